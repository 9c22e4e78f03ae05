/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package detect;

import android.content.Context;
import android.os.Bundle;

import callback.ConnectCallback;

/** Turns a status request's answer into running / not running for its listener. */
public final class HiCarCheck implements ConnectCallback {
    public final HiCarDetector detector;
    public final DetectListener listener;
    public final Context context;

    public HiCarCheck(HiCarDetector detector, DetectListener listener, Context context) {
        this.detector = detector;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onError(int code) {
        listener.onDetected(false);
    }

    @Override
    public void onResult(Bundle result) {
        listener.onDetected(result != null && result.getInt("status", 0) == 1);
    }
}
