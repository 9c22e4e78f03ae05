package app.model;

/**
 * The box's car-side app (the AppInfo block of the {@code infos} reply); filled only while that app runs.
 */
public final class BoxDetail {
    public String uuid = "";
    public String version = "";
    public String model = "";
    public String mac = "";
    /** Screen size of the car-side app, e.g. "1920x720". */
    public String size = "";
    public int code = 0;

    /** Resolution sent with the app update check ("r"). */
    public String getResolution() {
        return size;
    }

    /**
     * Every field goes back to the value it starts with, which is the state while the car-side app
     * is not running.
     */
    public void reset() {
        uuid = version = model = mac = size = "";
        code = 0;
    }
}
