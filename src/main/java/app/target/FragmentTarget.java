package app.target;

/** The box Wi-Fi MainActivity is connecting to (empty strings when none). */
public final class FragmentTarget {
    /**
     * All three start as "", so "no target" is an empty string, never null.
     */
    public String ssid = "";
    public String bssid = "";
    public String password = "";
}
