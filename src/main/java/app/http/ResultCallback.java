/*
 * Reports a request's end: response text on success, reason on failure.
 */
package app.http;

/**
 * 结果回调。
 */
public interface ResultCallback {

    void onSuccess(String response);

    void onFailure(String reason);
}
