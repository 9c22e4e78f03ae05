/*
 * Holds string details of one device and formats them in toString as DeviceInfo{...} text, with
 * NetworkLogger.finish given the builder, the last link time and the closing text.
 */
package device;

import app.common.NetworkLogger;

public final class DevItem {
    public String deviceId;
    public String deviceType;
    public String deviceName;
    public String deviceIndex;
    public String lastLinkTime;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeviceInfo{id='");
        sb.append(deviceId);
        sb.append("', type='");
        sb.append(deviceType);
        sb.append("', name='");
        sb.append(deviceName);
        sb.append("', index='");
        sb.append(deviceIndex);
        sb.append("', lastLinkTime='");
        return NetworkLogger.finish(sb, lastLinkTime, "'}");
    }
}
