/*
 * Keeps the shared AppConfig in step with the car connection and passes changes on to its
 * stateListener. A disconnect clears the channel data and notifies the listener at once, subject
 * to a one-second debounce. A connect sends a connectCar request through ChannelSender; the
 * listener hears of the connection only from onResult, and only on a zero result code.
 */
package evnonix.manager;

import android.content.Context;
import android.os.SystemClock;

import app.update.Logger;

import app.core.DispatchHolder;

import app.ui2.TypedDelegate;

import callback.ConnectionCallback;

import channel.ChannelCallbackAdapter;
import channel.ChannelManager;
import channel.ChannelResult;

import transport.ChannelSender;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrivacyCallback implements ConnectionCallback {
    public final AppConfig info;

    public PrivacyCallback(AppConfig config) {
        this.info = config;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        Logger.info("EvnoNixManager", "onConnectChanged: " + connected);
        AppConfig config = this.info;
        config.connected = connected;
        if (!connected) {
            // Cleared before the debounce check, so even an ignored disconnect drops the old
            // channel data.
            config.channelInfo = "";
            config.wifiAddress = "";
            long curTime = SystemClock.elapsedRealtime();
            // Disconnects reported within a second of the last one are ignored
            if (curTime - config.lastChangeTime <= 1000) {
                return;
            }
            // lastChangeTime only moves on accepted disconnects. Example: one accepted at 5000 ms
            // makes a repeat at 5600 ms ignored, yet one at 6100 ms passes because the reference
            // stays 5000.
            config.lastChangeTime = curTime;
            if (config.stateListener != null) {
                config.stateListener.onConnectionChanged(false);
                return;
            }
            return;
        }
        config.channelInfo = "";
        Logger.info("EvnoNixManager", "connectCar");
        ChannelManager.getInstance();
        Context context = (Context) config.contextRef.get();
        TypedDelegate delegate = new TypedDelegate(23, config);
        // With the context already collected, nothing is sent and the listener is not told.
        if (context == null) {
            return;
        }
        DispatchHolder actionWrapper = new DispatchHolder("connectCar", 6, "");
        ChannelCallbackAdapter adapter = new ChannelCallbackAdapter(delegate);
        ChannelSender.send(context, actionWrapper, adapter);
    }

    @Override
    public void onResult(Object obj) {
        ChannelResult result = (ChannelResult) obj;
        Logger.debug("EvnoNixManager", "openChannel->onResult: " + result.code);
        // Non-zero result codes are ignored, leaving channelInfo empty and the listener
        // unnotified.
        if (result.code == 0) {
            AppConfig config = this.info;
            config.channelInfo = result.channelInfo;
            StringBuilder sb = new StringBuilder("channelInfo=");
            String channelInfo = config.channelInfo;
            String responseInfo = result.responseInfo;
            sb.append(channelInfo);
            sb.append(",responseInfo=");
            sb.append(responseInfo);
            Logger.debug("EvnoNixManager", sb.toString());
            try {
                // A missing or unparsable wifiAddr leaves the wifi address empty; the listener is
                // still notified.
                config.wifiAddress = new JSONObject(responseInfo).getString("wifiAddr");
            } catch (JSONException e) {
                config.wifiAddress = "";
                Logger.info("EvnoNixManager", "wifiAddr unavailable: " + e.getMessage());
            }
            if (config.stateListener != null) {
                config.stateListener.onConnectionChanged(true);
            }
        }
    }
}
