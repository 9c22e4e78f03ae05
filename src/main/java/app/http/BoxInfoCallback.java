/*
 * Parses the box's replies into the BoxManager it is given. With a non-zero mode it handles the
 * full box-info reply. It resets the in-flight flag, then fills box config, app detail, car
 * fields, devices, modules, settings, languages and Wi-Fi channels, and tells each listener. On
 * failure in that mode it reports to each listener and schedules a delayed follow-up on the main
 * thread. With mode 0 it rebuilds the box's LAN address list from a comma-separated field.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.update.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core2.DelayedRunnable;
import app.model.BoxInfo;
import device.FileItem;

// 获取盒子信息结果回调
public final class BoxInfoCallback implements ResultCallback {
    public final BoxManager box;
    /**
     * 0 selects LAN-address parsing; any other value selects box-info handling, in both onSuccess
     * and onFailure.
     */
    public final int mode;
    public BoxInfoCallback(BoxManager box, int mode) {
        this.mode = mode;
        this.box = box;
    }
    @Override
    public void onSuccess(String result) {
        if (this.mode != 0) {
            // 请求盒子信息：getBoxInfo()
            Logger.info("BoxSdk", "getBoxInfo->success: " + result);

            BoxInfo boxInfo = box.boxInfo;
            // Reset first, so the flag is cleared even when the reply is empty or fails to parse.
            box.boxInfoRequesting = false;
            if (!TextUtils.isEmpty(result)) {
                // Any missing required key throws JSONException, and only the error is logged. The
                // required keys are BoxInfo, CarInfo, Settings, DevList, LangList and every car
                // field except huid. The exception skips every later step, including the listener
                // notification.
                try {
                    JSONObject json = new JSONObject(result);
                    box.parseBoxConfig(json.getJSONObject("BoxInfo"));
                    if (json.has("AppInfo")) {
                        // bStarted reflects only whether AppInfo is present in this reply.
                        box.bStarted = true;

                        JSONObject appObj = json.getJSONObject("AppInfo");
                        box.parseBoxDetail(appObj);
                    } else {
                        box.bStarted = false;
                    }
                    JSONObject carObj = json.getJSONObject("CarInfo");
                    boxInfo.carBrand = carObj.getString("brand");
                    boxInfo.carModel = carObj.getString("model");
                    boxInfo.carYear = carObj.getInt("year");
                    boxInfo.carScreen = carObj.getString("screen");
                    if (carObj.has("huid")) {
                        boxInfo.huid = carObj.getString("huid");
                    }
                    // DevList must exist, but a value that is not an array is skipped; LangList
                    // below follows the same rule.
                    Object devObj = json.get("DevList");
                    if (devObj instanceof JSONArray) {
                        box.parseDevList((JSONArray)devObj);
                    }
                    if (json.has("ModuleInfo")) {
                        devObj = json.get("ModuleInfo");
                        if (devObj instanceof JSONArray) {
                            box.parseModules((JSONArray)devObj);
                        }
                    }
                    box.parseSettings(json.getJSONObject("Settings"));
                    devObj = json.get("LangList");
                    if (devObj instanceof JSONArray) {
                        box.parseIdNameList((JSONArray)devObj);
                    }
                    if (json.has("WifiChannelList")) {
                        JSONArray array = json.getJSONArray("WifiChannelList");
                        if (array != null && array.length() > 0) {
                            // Each entry is parsed on its own, so one malformed channel is skipped
                            // without losing the rest.
                            for(int i = 0; i < array.length(); ++i) {
                                try {
                                    JSONObject obj = array.getJSONObject(i);
                                    FileItem item = new FileItem(obj.getString("id"), obj.getInt("wifiFreq"));
                                    boxInfo.wifiChannels.add(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Reached only after every step above succeeded; null entries in the listener
                    // list are skipped.
                    List<?> callbacks = box.listeners;
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        TaskListener callback = (TaskListener)iterator.next();
                        if (callback != null) {
                            callback.onGetBoxInfo();
                        }
                    }
                } catch (JSONException e) {
                    Logger.error("BoxSdk", "updateBoxInfo: " + e.getMessage());
                }
            }
            // Set for every non-zero-mode success, even when the reply was empty or failed to
            // parse.
            box.bConnected = true;
        } else {
            try {
                JSONObject json = new JSONObject(result);
                String lan = json.getString("LAN");
                // The old list is cleared before parsing.
                box.boxIps.clear();
                // Example: a LAN value of "123,x" adds the text for 123 and logs x. An empty LAN
                // splits into one empty entry, which fails parsing and leaves boxIps empty.
                String[] ips = lan.split(",");
                String[] parts = ips;
                int count = ips.length;

                for(int index = 0; index < count; ++index) {
                    String ip = parts[index];
                    // Each entry is a decimal number, converted to text by ipText; a non-numeric
                    // or empty entry is skipped.
                    long ipLong;
                    try {
                        ipLong = Long.parseLong(ip);
                    } catch (NumberFormatException e) {
                        Logger.error("BoxSdk", "requestBoxWifiConfig: bad LAN entry: " + ip);
                        continue;
                    }
                    String ipText = BoxManager.ipText(ipLong);
                    Logger.info("BoxSdk", "requestBoxWifiConfig->success: " + ipText);
                    box.boxIps.add(ipText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public void onFailure(String error) {
        // Only a non-zero mode reacts; a mode 0 failure is dropped without logging.
        if (this.mode != 0) {
            Logger.error("BoxSdk", "getBoxInfo->failure: " + error + ", callbacks=" + this.box.listeners.size());
            Iterator iterator = this.box.listeners.iterator();
            while(iterator.hasNext()) {
                TaskListener callback = (TaskListener)iterator.next();
                if (callback != null) {
                    callback.onException("GetBoxInfo:" + error);
                }
            }
            // The in-flight flag is reset after listeners hear of the error. A DelayedRunnable
            // built from code 4 and this callback is then posted to the main looper 800 ms later.
            box.boxInfoRequesting = false;
            (new Handler(Looper.getMainLooper())).postDelayed(new DelayedRunnable(4, this), 800L);
        }
    }
}
