/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package callback;

/** Receives the car link's state changes and the result of opening a channel. */
public interface ConnectionCallback {
    void onConnectionChanged(boolean connected);

    void onResult(Object result);
}
