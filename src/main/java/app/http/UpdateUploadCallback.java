/*
 * Handles a file upload to the box in one of two modes, set by the constructor used. With a
 * SettingsCallback (mode 1) it logs the car logo result and forwards it. With an UpdateManager
 * (mode 0) it reads the reply code. It then either reports the outcome to the progress fragment or
 * starts the manager's upgrade monitor, and clears the continue-update path recorded by
 * updateFile.
 */
package app.http;

import android.util.Log;

import app.update.Logger;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.DelayedRunnable;
import app.settings.SettingsCallback;
import app.wifi.UpdateProgressFragment;

// 文件上传回调
public final class UpdateUploadCallback implements ProgressCallback {
    public final String path;
    public final Object callback;
    public final int mode;
    public UpdateUploadCallback(String path, SettingsCallback callback) {
        this.mode = 1;
        this.path = path;
        this.callback = callback;
    }
    public UpdateUploadCallback(UpdateManager manager, String path) {
        this.mode = 0;
        this.callback = manager;
        this.path = path;
    }
    @Override
    public void onStart(int max) {
        if (this.mode != 0) {
            Logger.info("BoxSdk", "updateCarLogo->start: " + max + ", path=" + this.path);
        } else {
            // The width-6 field pads small sizes: max 1024 logs as "  1024----" followed by its
            // sizeText form.
            Logger.debug("UpdateBox", "update->upload->start: max=" + String.format(Locale.getDefault(),"%6d----%s", max, DownloadCallback.sizeText(max)));
        }
    }
    /**
     * Progress is ignored in both modes.
     */
    @Override
    public void onProgress(int length) { }
    @Override
    public void onSuccess(String result) {
        if (this.mode != 0) {
            Logger.info("BoxSdk", "updateCarLogo->success: " + result);
            ((SettingsCallback)this.callback).onSuccess(result);
        } else {
            Logger.info("UpdateBox", "update->upload->success: " + result);

            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                // Any non-zero code is a failed update.
                if (code != 0) {
                    UpdateProgressFragment callback = (UpdateProgressFragment)((UpdateManager)this.callback).callback;
                    if (callback != null) {
                        callback.onUpdateFinished("", false);
                    }
                    BoxManager.getInstance().setContinueUpdatePath("", "");
                    return;
                } else {
                    UpdateProgressFragment callback;
                    // The suffix check is case-sensitive. a.apk finishes at once as a success,
                    // while a.APK or any other file goes on to progress monitoring.
                    if (this.path.endsWith(".apk")) {
                        callback = (UpdateProgressFragment)((UpdateManager)this.callback).callback;
                        if (callback != null) {
                            callback.onUpdateFinished("", true);
                        }
                        BoxManager.getInstance().setContinueUpdatePath("", "");
                        return;
                    } else {
                        // 请求状态：GetUpdateProgress()
                        Logger.info("UpdateBox", "update->upload->success: getUpdateProgress Timer");
                        ((UpdateManager)this.callback).state.startUpgradeMonitor(new DelayedRunnable(5, this));
                        // The path is cleared right after the monitor starts with a
                        // DelayedRunnable from code 5 and this callback. That monitor runs on the
                        // StateStore that RoutedCallback mode 0 stops on err 2 or 3.
                        BoxManager.getInstance().setContinueUpdatePath("", "");
                        return;
                    }
                }
            } catch (JSONException e) {
                Logger.error("UpdateBox", "update->upload->success: " + Log.getStackTraceString(e));
                // Every mode 0 success path, unreadable JSON included, clears the continue-update
                // path.
                BoxManager.getInstance().setContinueUpdatePath("", "");
            }
        }
    }
    @Override
    public void onFailure(String error) {
        if (this.mode != 0) {
            Logger.error("BoxSdk", "updateCarLogo->success: " + error);
            ((SettingsCallback)this.callback).onFailure(error);
        } else {
            // A mode 0 failure is only logged; the continue-update path and the fragment are left
            // as they are.
            Logger.info("UpdateBox", "update->upload->failure: " + error);
        }
    }
}
