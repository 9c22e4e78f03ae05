/*
 * Reacts to the outcome of an HttpClient request in one of two modes. Success is ignored in every
 * mode. Failure logs under a label chosen by mode (0 for setting the base URL by IP, any other
 * value for a websocket reconnect) and then turns the client's websocket off.
 */
package app.http;

import app.update.Logger;

// 结果回调
public final class BaseUrlCallback implements ResultCallback {
    public final HttpClient client;
    public final int mode;

    public BaseUrlCallback(HttpClient client, int mode) {
        this.mode = mode;
        this.client = client;
    }
    @Override
    public void onSuccess(String result) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;

        }
    }

    @Override
    public void onFailure(String error) {
        switch (this.mode) {
            case 0:
                Logger.error("HttpRequest", "setBaseUrlByIp->failure: " + error);
                client.setWebSocketEnabled(false);
                break;
            default:
                Logger.error("HttpRequest", "webSocketReconnect->failure: " + error);
                client.setWebSocketEnabled(false);
                break;
        }
    }
}
