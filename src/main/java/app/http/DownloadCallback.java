/*
 * Reports download progress to the shared UpdateManager in two modes that differ only in logging.
 * Mode 0 logs each step with byte sizes, while any other mode logs start, success and failure but
 * not progress. Both store the total length on the manager and turn positions into percentages for
 * its optional UI callback. On success both hand the downloaded file to updateFile with the
 * manager's path as the second argument.
 */
package app.http;

import app.update.Logger;


import java.io.File;
import java.util.Locale;

/**
 * 下载结果回调。
 */
public final class DownloadCallback implements ProgressCallback {

    public final int mode;
    public final UpdateManager state;
    public final File targetFile;

    public DownloadCallback(UpdateManager state, File targetFile, int mode) {
        this.mode = mode;
        this.state = state;
        this.targetFile = targetFile;
    }

    @Override
    public void onStart(int file_len) {
        switch (mode) {
            case 0:
                // The format pads the raw count to eight characters using the default locale, then
                // appends the sizeText form, e.g. "    1536----1.50 KB" in an English locale.
                Logger.info("UpdateBox", "downModule->start: ".concat(String.format(Locale.getDefault(), "%8d----%s", file_len, sizeText(file_len))));
                // onProgress divides by this stored total, so it must be set before any progress
                // arrives.
                state.timestamp = file_len;
                if (state.callback != null) state.callback.setIndeterminate(false);
                break;
            default:
                Logger.info("UpdateBox", "down->start: " + file_len);
                state.timestamp = file_len;
                if (state.callback != null) state.callback.setIndeterminate(false);
                break;
        }
    }

    @Override
    public void onProgress(int position) {
        switch (mode) {
            case 0:
                Logger.info("UpdateBox", "downModule->progress: ".concat(String.format(Locale.getDefault(), "%8d----%s", position, sizeText(position))));
                if (state.callback != null) {
                    // Long arithmetic keeps 100 times the position in range: position 3,000,000 of
                    // 12,000,000 gives 25.
                    state.callback.setProgressPercent(100L * position / state.timestamp);
                }
                break;
            default:
                if (state.callback != null) {
                    state.callback.setProgressPercent(100L * position / state.timestamp);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        switch (mode) {
            case 0:
                Logger.info("UpdateBox", "downModule->success: " + result);
                if (state.callback != null) {
                    state.callback.onDownloadFinished(true);
                }
                // updateFile runs even when no UI callback is set.
                state.updateFile(targetFile.getPath(), state.path);
                break;
            default:
                Logger.info("UpdateBox", "down->success: " + result);
                if (state.callback != null) {
                    state.callback.onDownloadFinished(true);
                }
                Logger.warn("UpdateBox", "down->->success: 下载完成开始更新");
                state.updateFile(targetFile.getPath(), state.path);
                break;
        }
    }

    @Override
    public void onFailure(String reason) {
        switch (mode) {
            case 0:
                Logger.info("UpdateBox", "downModule->failure: " + reason);
                if (state.callback != null) {
                    state.callback.onDownloadFinished(false);
                }
                break;
            default:
                Logger.info("UpdateBox", "down->failure: " + reason);
                if (state.callback != null) {
                    state.callback.onDownloadFinished(false);
                }
                break;
        }
    }

    /** A byte count as text, e.g. "1.50 MB". */
    static String sizeText(long bytes) {
        // Thresholds are binary. Under 1024 stays in bytes and under 1,048,576 is shown in KB,
        // e.g. 1536 gives "1.50 KB". Larger values are shown in MB, e.g. 1,572,864 gives "1.50
        // MB", and Locale.ENGLISH keeps the decimal point a dot.
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.2f KB", bytes / 1024.0);
        }
        return String.format(Locale.ENGLISH, "%.2f MB", bytes / (1024.0 * 1024.0));
    }
}
