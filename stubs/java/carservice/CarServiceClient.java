/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package carservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import channel.ChannelManager;
import channel.ChannelResult;
import evnonix.OpenChannelCallback;
import transport.CarCommand;

/**
 * Requests a car service ("openChannel"). The channel opens while the car link runs and the host
 * has given an address; the answer carries that address as channel info and as "wifiAddr".
 */
public final class CarServiceClient {
    private CarServiceClient() {
    }

    public static void request(Context context, CarCommand command, OpenChannelCallback callback) {
        Bundle bundle = command.buildCommandBundle(context);
        String method = bundle.getString("carCommandMethod");
        ChannelManager manager = ChannelManager.getInstance();
        String address = manager.getWifiAddress(context);
        ChannelResult result;
        if (!"openChannel".equals(method)) {
            result = new ChannelResult(-2, "", "{}");
        } else if (!manager.isRunning(context) || TextUtils.isEmpty(address)) {
            result = new ChannelResult(-1, "", "{}");
        } else {
            String response;
            try {
                response = new JSONObject().put("wifiAddr", address).toString();
            } catch (JSONException e) {
                response = "{}";
            }
            result = new ChannelResult(0, address, response);
        }
        callback.deliver(result);
    }
}
