/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package channel;

import android.os.Handler;
import android.os.Looper;

import carapi.CarConnectListener;

/** Hands a car command's result to its listener on the main thread. */
public final class ChannelCallbackAdapter {
    public final CarConnectListener listener;

    public ChannelCallbackAdapter(CarConnectListener listener) {
        this.listener = listener;
    }

    public void deliver(final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCarConnectResult(result);
            }
        });
    }
}
