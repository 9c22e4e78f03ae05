package app.websocket;

import P1.Callback;
import P1.Response;
import P1.ResponseBody;

import android.util.Log;

import androidx.fragment.app.x_2;

import c2.RealWebSocket;

import java.io.IOException;

import app.http.ResultCallback;

import org.json.JSONObject;

import T1.RealCall;

public final class WebSocketEventHandler implements Callback {

    public final WebSocketUtil webSocketUtil;

    public WebSocketEventHandler(WebSocketUtil wsUtil) {
        this.webSocketUtil = wsUtil;
    }

    public void onWebSocketFailure(RealWebSocket webSocket, Exception exc) {
        String traceString = android.util.Log.getStackTraceString(exc);
        String message = exc.getMessage();
        x_2.l("WebSocketUtil", "WebSocketListener->onFailure: \n" + traceString);
        x_2.l("WebSocketUtil", "WebSocketListener->onFailure: " + message);
        if (traceString.contains("java.io.EOFException")) {
            message = "WS:EOFException";
        } else if (traceString.contains("ECONNREFUSED (Connection refused)")) {
            message = "WS:ECONNREFUSED";
        }
        x_2.l("WebSocketUtil", "WebSocketListener->onFailure: " + message);
        for (Object cmd : webSocketUtil.callbacks.keySet()) {
            ResultCallback callback = (ResultCallback) webSocketUtil.callbacks.get((String) cmd);
            if (callback != null) {
                callback.onFailure(message);
            }
        }
        webSocketUtil.callbacks.clear();
    }

    @Override
    public void onResponse(RealCall call, Response response) throws IOException {
        if (!response.p()) {
            x_2.i("WebSocketUtil", "TalkToServerResponseCallback->onResponse: " + response.d);
            return;
        }
        ResponseBody body = response.g;
        if (body != null) {
            String result = body.q();
            x_2.i("WebSocketUtil", "TalkToServerResponseCallback->onResponse: result=".concat(result));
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
    public void onFailure(RealCall call, IOException exc) {

    }
}
