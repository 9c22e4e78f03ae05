/*
 * Turns download events into updates on the shared UpdateManager. The total length is kept on the
 * manager, and each position becomes a percentage for its optional UI callback. A finished
 * download is handed to updateFile under baseName plus ".apk".
 */
package app.http;

import app.update.Logger;


import java.io.File;

/**
 * APK下载结果回调。
 */
public final class ApkDownloadCallback implements ProgressCallback {

    public final UpdateManager state;
    public final File targetFile;
    public final String baseName;

    public ApkDownloadCallback(UpdateManager state, File targetFile, String baseName) {
        this.state = state;
        this.targetFile = targetFile;
        this.baseName = baseName;
    }

    @Override
    public void onStart(int file_len) {
        Logger.info("UpdateBox", "downApk->start: " + file_len);
        // onProgress divides by this stored total, so onStart must come first.
        state.timestamp = file_len;
        if (state.callback != null) state.callback.setIndeterminate(false);
    }

    @Override
    public void onProgress(int position) {
        Logger.info("UpdateBox", "downApk->progress: " + position);
        if (state.callback != null) {
            // The long factor 100L keeps the product from overflowing an int: a length of
            // 2,000,000 at position 500,000 gives 50,000,000 / 2,000,000 = 25.
            state.callback.setProgressPercent(100L * position / state.timestamp);
        }
    }

    @Override
    public void onSuccess(String result) {
        Logger.info("UpdateBox", "downApk->success: " + result);
        if (state.callback != null) {
            state.callback.onDownloadFinished(true);
        }
        state.updateFile(targetFile.getPath(), baseName + ".apk");
    }

    @Override
    public void onFailure(String reason) {
        Logger.info("UpdateBox", "downApk->failure: " + reason);
        if (state.callback != null) {
            state.callback.onDownloadFinished(false);
        }
    }
}
