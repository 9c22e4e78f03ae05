/*
 * Stateless string and logging helpers. concat, join and wrap return plain concatenations. finish,
 * logWithPrefix, logValue and logConcat only forward to append or log, and stateToString and
 * pageStateName only forward to stateName, which turns a first-connect page state into a readable
 * label.
 */
package app.common;

import app.update.Logger;

/** Small string and log helpers used across the app. */
public final class NetworkLogger {

    private NetworkLogger() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b) {
        return a + b;
    }

    public static String wrap(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Writes both strings into the caller's builder, so the builder is changed in place, and
     * returns its whole contents rather than just a + b. A builder already holding "x", given "y"
     * and "z", returns "xyz".
     */
    public static String append(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String finish(StringBuilder sb, String a, String b) {
        return append(sb, a, b);
    }

    /** Logs {@code prefix + value} with the given priority and tag. */
    public static void log(String prefix, String value, int priority, String tag) {
        Logger.log(priority, tag, prefix + value);
    }

    public static void logWithPrefix(String prefix, String value, int priority, String tag) {
        log(prefix, value, priority, tag);
    }

    public static void logValue(String prefix, String value, int priority, String tag) {
        log(prefix, value, priority, tag);
    }

    public static void logConcat(String prefix, String value, int priority, String tag) {
        log(prefix, value, priority, tag);
    }

    /** Readable name of a first-connect page state (WifiScanFragment.pageState). */
    public static String stateName(int state) {
        // Only 1, 3, 4, 5, 6 and 8 have names. Any other value, such as 2 or 7, falls to default,
        // so 2 gives "STATE_2".
        switch (state) {
            case 1:
                return "IDLE";
            case 3:
                return "SCANNING";
            case 4:
                return "CONNECTING";
            case 5:
                return "CAR_INFO";
            case 6:
                return "AUTO_SCANNING";
            case 8:
                return "STOPPED";
            default:
                return "STATE_" + state;
        }
    }

    public static String stateToString(int state) {
        return stateName(state);
    }

    public static String pageStateName(int state) {
        return stateName(state);
    }
}
