/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package transport;

import android.content.Context;
import android.os.Bundle;

import channel.ChannelCallbackAdapter;
import channel.ChannelManager;
import evnonix.CarConnectResult;

/** Sends a car command ("connectCar"); it succeeds while the car link is running. */
public final class ChannelSender {
    private ChannelSender() {
    }

    public static void send(Context context, CarCommand command, ChannelCallbackAdapter adapter) {
        Bundle bundle = command.buildCommandBundle(context);
        String method = bundle.getString("carCommandMethod");
        CarConnectResult result;
        if (!"connectCar".equals(method)) {
            result = new CarConnectResult(-2, "unknown method " + method);
        } else if (!ChannelManager.getInstance().isRunning(context)) {
            result = new CarConnectResult(-1, "car link not running");
        } else {
            result = new CarConnectResult(0, "success");
        }
        adapter.deliver(result);
    }
}
