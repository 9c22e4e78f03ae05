/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package evnonix;

import android.os.Handler;
import android.os.Looper;

import callback.ConnectionCallback;
import channel.ChannelResult;

/** Hands the result of "openChannel" to the app's connection callback on the main thread. */
public final class OpenChannelCallback {
    public final EvnoNixManager manager;
    public final ConnectionCallback callback;

    public OpenChannelCallback(EvnoNixManager manager, ConnectionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void deliver(final ChannelResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
