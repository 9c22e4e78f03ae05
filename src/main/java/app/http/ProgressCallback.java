/*
 * Adds start and position events, used for percentages, to ResultCallback.
 */
package app.http;

/**
 * 进度结果回调。
 */
public interface ProgressCallback extends ResultCallback {

    void onStart(int file_len);

    void onProgress(int position);
}
