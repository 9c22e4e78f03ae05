/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package callback;

import android.os.Bundle;

/** Answer of a request to the car service. */
public interface ConnectCallback {
    void onError(int code);

    void onResult(Bundle result);
}
