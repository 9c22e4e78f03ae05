package app.http;

import androidx.fragment.app.x_2;

// 结果回调：仅记录日志
public final class LogCallback implements ResultCallback {
    /**
     * Mode 0 logs the updateCarInfo reply; any other mode logs only a fixed success text.
     */
    public final int mode;
    public LogCallback(int mode) {
        this.mode = mode;
    }
    @Override
    public void onSuccess(String result) {
        if (this.mode != 0) {
            x_2.i("BoxSdk", "sampleRequest2 postByOkHttp success=");
        } else {
            try {
                x_2.i("BoxSdk", "updateCarInfo->success: " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onFailure(String error) {
        // Failures are logged only in mode 0; other modes drop them silently.
        if (this.mode == 0) {
            x_2.l("BoxSdk", "failure: " + error);
        }
    }
}
