/*
 * Describes a Wi-Fi network and writes it to JSON; its identity for equality and hashing is the
 * BSSID alone.
 */
package evnonix.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class WifiInfo2 {
    public String bssid;
    public boolean connected;
    public long connectTime;
    public String ssid;

    /**
     * A null ssid or bssid is written as an empty string, and connected is not written at all.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject itemJsonObject = new JSONObject();
        String ssidValue = this.ssid;
        if (ssidValue == null) {
            ssidValue = "";
        }
        itemJsonObject.put("ssid", ssidValue);
        String bssidValue = this.bssid;
        if (bssidValue == null) {
            bssidValue = "";
        }
        itemJsonObject.put("bssid", bssidValue);
        itemJsonObject.put("connectTime", this.connectTime);
        return itemJsonObject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WifiInfo2)) {
            return false;
        }
        WifiInfo2 wifiInfo = (WifiInfo2) obj;
        String ownBssid = this.bssid;
        // Instances with a null bssid equal only themselves, which agrees with hashCode returning
        // 0 for them.
        return ownBssid != null && ownBssid.equals(wifiInfo.bssid);
    }

    @Override
    public final int hashCode() {
        String ownBssid = this.bssid;
        return ownBssid != null ? ownBssid.hashCode() : 0;
    }
}
