/*
 * Receives the result of an update check and passes it to the handler held as target. The
 * handler's type depends on mode: ErrorHandler for any non-zero mode, AppUpdateHandler for mode 0.
 * When flag is set, a successful reply is first read for its sdkToken. The token is sent to the
 * box as a token command before the handler gets the unchanged reply.
 */
package app.http;

import app.update.Logger;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.core2.ErrorHandler;
import app.update.AppUpdateHandler;

// 检测更新结果回调
public final class ConditionalCallback implements ResultCallback {
    public final BoxManager box;
    /**
     * Passed in as useWebSocket; it only decides whether the token is forwarded.
     */
    public final boolean flag;
    public final Object target;
    public final int mode;

    public ConditionalCallback(BoxManager box, boolean useWebSocket, Object target, int mode) {
        this.mode = mode;
        this.box = box;
        this.flag = useWebSocket;
        this.target = target;
    }

    @Override
    public void onSuccess(String result) {
        if (this.mode != 0) {
            if (this.flag) {
                // A reply without sdkToken, or one that is not valid JSON, throws here and is
                // swallowed, so the handler below still receives the same reply.
                try {
                    // 响应中含有 sdkToken，不写入日志
                    Logger.info("BoxSdk", "checkUpdate->success");
                    JSONObject json = new JSONObject(result);
                    String token = json.getString("sdkToken");

                    ConcurrentHashMap params = new ConcurrentHashMap();
                    params.put("cmd", "baiduToken");
                    params.put("token", token);
                    this.box.sendRequest(params);
                } catch (Exception e) {
                }
            }

            ((ErrorHandler)this.target).handleUpdateResult(result);
        } else {
            if (this.flag) {
                try {
                    // 响应中含有 sdkToken，不写入日志
                    Logger.info("BoxSdk", "checkModulesUpdate->success");
                    JSONObject json = new JSONObject(result);
                    String token = json.getString("sdkToken");

                    ConcurrentHashMap params = new ConcurrentHashMap();
                    params.put("cmd", "baiduToken");
                    params.put("token", token);
                    this.box.sendRequest(params);
                } catch (Exception e) {
                }
            }

            ((AppUpdateHandler)this.target).handleResponse(result);
        }
    }

    @Override
    public void onFailure(String error) {
        // Failures have no token step; only the non-zero mode logs before notifying its handler.
        if (this.mode != 0) {
            Logger.error("BoxSdk", "checkUpdate->check2Box->failure: " + error);
            ((ErrorHandler)this.target).handleUpdateFailure();
        } else {
            ((AppUpdateHandler)this.target).handleFailure();
        }
    }
}
