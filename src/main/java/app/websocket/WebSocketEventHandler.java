/*
 * Handles events from the box's WebSocket and the HTTP replies to its TalkToServer relays,
 * forwarding both back through the owning WebSocketUtil. Socket text goes to the MessageHandler,
 * and a failure fails every pending callback on that Handler's thread. A successful HTTP reply is
 * wrapped as a LongExsitProxy command and sent back over the socket. WebSocketUtil builds two
 * instances of this class, one as the socket listener and one as the TalkToServer HTTP callback.
 */
package app.websocket;

import android.os.Message;

import app.http.BoxManager;
import app.http.ResultCallback;
import app.update.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

/**
 * Listener of the box WebSocket (open, incoming messages, failure) and the HTTP callback of the
 * box's TalkToServer requests.
 */
public final class WebSocketEventHandler extends WebSocketListener implements Callback {

    /**
     * The owning instance; the handler reads its connectionHelper, callbacks map and fingerprint,
     * and sends through its sendMessage.
     */
    public final WebSocketUtil webSocketUtil;

    public WebSocketEventHandler(WebSocketUtil wsUtil) {
        this.webSocketUtil = wsUtil;
    }

    /** Once the socket is open the box info is read through it. */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logger.debug("WebSocketUtil", "WebSocketListener->onOpen: " + response);
        BoxManager boxManager = BoxManager.getInstance();
        // The flag is cleared on every open, before getBoxInfo runs, so each new socket starts
        // from a reset state.
        boxManager.boxInfoRequesting = false;
        boxManager.getBoxInfo();
    }

    /** Each text message from the box goes to the connection's MessageHandler as what 0. */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Logger.debug("WebSocketUtil", "WebSocketListener->onMessage: " + text);
        // Handler.sendMessage queues the text as the message's obj, so parsing and dispatch run on
        // the Handler's Looper thread instead of OkHttp's reader thread.
        webSocketUtil.connectionHelper.sendMessage(Message.obtain(webSocketUtil.connectionHelper, 0, text));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        onWebSocketFailure(webSocket, t);
    }

    public void onWebSocketFailure(WebSocket webSocket, Throwable exc) {
        String traceString = android.util.Log.getStackTraceString(exc);
        String message = exc.getMessage();
        Logger.error("WebSocketUtil", "WebSocketListener->onFailure: \n" + traceString);
        Logger.error("WebSocketUtil", "WebSocketListener->onFailure: " + message);
        // The whole trace, causes included, is searched, so an EOFException wrapped inside another
        // exception still becomes "WS:EOFException"; other errors keep their raw message, which
        // may be null.
        if (traceString.contains("java.io.EOFException")) {
            message = "WS:EOFException";
        } else if (traceString.contains("ECONNREFUSED (Connection refused)")) {
            message = "WS:ECONNREFUSED";
        }
        Logger.error("WebSocketUtil", "WebSocketListener->onFailure: " + message);
        // The callbacks run on the connection's Handler thread, as the box's messages do: they
        // may show UI (the replug popup).
        final String failure = message;
        webSocketUtil.connectionHelper.post(new Runnable() {
            @Override
            public void run() {
                // Each pending callback, such as the "Connect" one from connect, gets the same
                // failure text, and the map is then emptied so none can fire again for this
                // socket.
                for (Object cmd : webSocketUtil.callbacks.keySet()) {
                    ResultCallback callback = (ResultCallback) webSocketUtil.callbacks.get((String) cmd);
                    if (callback != null) {
                        callback.onFailure(failure);
                    }
                }
                webSocketUtil.callbacks.clear();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Non-2xx replies are only logged; nothing is relayed to the box.
        if (!response.isSuccessful()) {
            Logger.info("WebSocketUtil", "TalkToServerResponseCallback->onResponse: " + response.code());
            return;
        }
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body and closes it, so it is consumed once here.
            String result = body.string();
            Logger.info("WebSocketUtil", "TalkToServerResponseCallback->onResponse: result=".concat(result));
            // With fingerprint 0.0 the box receives cmd "LongExsitProxy", the raw reply as
            // httpResponse, action "ap", category "update" and fingerprint "0.0"; JSON errors are
            // swallowed and nothing is sent.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("cmd", "LongExsitProxy");
                jSONObject.put("httpResponse", result);
                jSONObject.put("action", "ap");
                jSONObject.put("category", "update");
                jSONObject.put("fingerprint", Double.toString(webSocketUtil.fingerprint));
                webSocketUtil.sendMessage(jSONObject.toString());
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException exc) {

    }
}
