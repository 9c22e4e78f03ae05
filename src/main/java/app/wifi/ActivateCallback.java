/*
 * Handles the reply to an activation check for ServiceFragment. Failures are only logged. A
 * success is parsed, and if the page is still attached and the reply's err is 0, its fields are
 * forwarded to BoxManager as a command. A reply whose is equals 0 also logs a warning, but the
 * command is sent either way.
 */
package app.wifi;

import android.util.Log;
import app.calendar.CalendarItemStyle;
import app.http.BoxManager;
import app.http.ResultCallback;
import app.common.NetworkLogger;
import app.update.Logger;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivateCallback implements ResultCallback {

    public final ServiceFragment fragment;

    public ActivateCallback(ServiceFragment serviceFragment) {
        this.fragment = serviceFragment;
    }

    @Override // app.http.ResultCallback
    public void onFailure(String str) {
        NetworkLogger.log("checkA->failure: ", str, Log.DEBUG, "ServiceFragment");
    }

    @Override // app.http.ResultCallback
    public void onSuccess(String str) {
        NetworkLogger.log("checkA->success: ", str, Log.DEBUG, "ServiceFragment");

        final ServiceFragment serviceFragment = this.fragment;
        // Stops when the fragment has left its host, so nothing is sent for a page that is gone.
        if (!serviceFragment.isAdded() || serviceFragment.isDetached()) {
            Logger.warn("ServiceFragment", "checkA->success: isAdded=" + serviceFragment.isAdded() + ",isDetached=" + serviceFragment.isDetached());
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getInt("err") == 0) {
                // The is field is required: if it is missing, getInt throws JSONException, the
                // catch below logs it and no command goes out. The other fields fall back to 0 or
                // an empty string.
                int i = jSONObject.getInt("is");
                int i2 = jSONObject.has("tabId") ? jSONObject.getInt("tabId") : 0;
                String string = jSONObject.has("code") ? jSONObject.getString("code") : "";
                String string2 = jSONObject.has("sign") ? jSONObject.getString("sign") : "";
                String string3 = jSONObject.has("burnType") ? jSONObject.getString("burnType") : "";

                if (i == 0) {
                    Logger.log(Log.WARN, "ServiceFragment", "Please contact the dealer to activate and use");
                } else {
                    if (jSONObject.has("time")) {
                        jSONObject.getString("time");
                    }
                    BoxManager.getInstance().boxInfo.getClass();
                }

                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
                concurrentHashMap.put("is", String.valueOf(i));
                concurrentHashMap.put("tabId", String.valueOf(i2));
                concurrentHashMap.put("code", string);
                // The reply's sign value is sent under the shorter key sg. Example:
                // {"err":0,"is":1} gives is=1, tabId=0 and empty code, sg and burnType.
                concurrentHashMap.put("sg", string2);
                concurrentHashMap.put("burnType", string3);
                BoxManager.getInstance().sendCommand(concurrentHashMap, new CalendarItemStyle(19));
            }
        } catch (JSONException e) {
            Logger.log(Log.DEBUG, "ServiceFragment", "checkA->success: " + e.getMessage());
        }
    }
}
