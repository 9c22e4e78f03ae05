/*
 * Passes a request result to a listener and, on success only, asks the BoxManager to fetch box
 * info again. A non-zero mode casts the listener to BoxCallbackHolder and always calls it. Mode 0
 * skips a null listener, and then no refresh is requested either.
 */
package app.http;

import app.box.BoxCallbackHolder;

// 转发结果并刷新盒子信息
public final class ListenerForwardCallback implements ResultCallback {
    public final BoxManager box;
    public final ResultListener listener;
    public final int mode;
    public ListenerForwardCallback(BoxManager box, ResultListener callback, int mode) {
        this.mode = mode;
        this.box = box;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String result) {
        if (this.mode != 0) {
            ((BoxCallbackHolder)this.listener).onSuccess(result);
            this.box.getBoxInfo();
        } else if (this.listener != null) {
            this.listener.onSuccess(result);
            this.box.getBoxInfo();
        }
    }

    @Override
    public void onFailure(String error) {
        if (this.mode != 0) {
            ((BoxCallbackHolder)this.listener).onFailure(error);
        } else if (this.listener != null) {
            this.listener.onFailure(error);
        }
    }
}
