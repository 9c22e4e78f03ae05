package app.throttle;

import android.os.Handler;
import android.os.Looper;

/** Main-thread poster that callers use at most once per interval (they read lastPostTime). */
public final class ScanThrottle {
    public final int kind;
    /**
     * This class never updates it; it stays 0 until a caller sets it.
     */
    public long lastPostTime;
    public final Object handler = new Handler(Looper.getMainLooper());

    public ScanThrottle(int kind) {
        this.kind = kind;
    }
}
