/*
 * Only logs request outcomes. A non-zero mode logs a fixed success line without the reply and
 * ignores failures. Mode 0 logs the reply on success and the error on failure.
 */
package app.http;

import app.update.Logger;

// 结果回调：仅记录日志
public final class LogCallback implements ResultCallback {
    public final int mode;
    public LogCallback(int mode) {
        this.mode = mode;
    }
    @Override
    public void onSuccess(String result) {
        if (this.mode != 0) {
            Logger.info("BoxSdk", "sampleRequest2 postByOkHttp success=");
        } else {
            try {
                Logger.info("BoxSdk", "updateCarInfo->success: " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onFailure(String error) {
        if (this.mode == 0) {
            Logger.error("BoxSdk", "failure: " + error);
        }
    }
}
