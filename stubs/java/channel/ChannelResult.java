/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package channel;

/** Result of opening a channel: code 0 is success; responseInfo is JSON carrying "wifiAddr". */
public final class ChannelResult {
    public int code;
    public String channelInfo;
    public String responseInfo;

    public ChannelResult(int code, String channelInfo, String responseInfo) {
        this.code = code;
        this.channelInfo = channelInfo;
        this.responseInfo = responseInfo;
    }
}
