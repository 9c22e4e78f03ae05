/*
 * Posted task that starts a download through BoxManager.startUpgrade, and both kinds do the same
 * work. The owner, cast to UpdateActionHandler, supplies an UpdateContext with a download
 * directory and a progress fragment. fileName is resolved against that directory into an absolute
 * target path.
 */
package app.dialog;

import java.io.File;

import app.http.BoxManager;
import app.update.UpdateContext;
import app.wifi.UpdateProgressFragment;

public final class ApkDownloadRunnable implements Runnable {
    public final int kind;
    public final ConfirmCallback owner;

    public final String fileName;
    public final String url;
    public final String signature;

    public ApkDownloadRunnable(ConfirmCallback owner, String str, String str2, String str3, int type) {
        kind = type;
        this.owner = owner;
        this.fileName = str;
        this.url = str2;
        this.signature = str3;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // The owner must be an UpdateActionHandler and context.downloadDir must be a File,
                // or the casts throw ClassCastException.
                UpdateContext context = ((UpdateActionHandler) this.owner).context;
                BoxManager.getInstance().startUpgrade(new File((File) context.downloadDir, this.fileName).getAbsolutePath(), this.url, this.fileName, this.signature, (UpdateProgressFragment) context.progressFragment);
            }
            break;
            default: {
                UpdateContext context = ((UpdateActionHandler) this.owner).context;
                BoxManager.getInstance().startUpgrade(new File((File) context.downloadDir, this.fileName).getAbsolutePath(), this.url, this.fileName, this.signature, (UpdateProgressFragment) context.progressFragment);
            }
            break;
        }
    }
}
