/*
 * Contract for receiving either a request's response text or its error text.
 */
package app.http;

// 网络结果回调
public interface ResultListener {
    void onSuccess(String response);

    void onFailure(String error);
}
