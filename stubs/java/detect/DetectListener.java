/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package detect;

/** Told whether the car link answered a status request as running. */
public interface DetectListener {
    void onDetected(boolean running);
}
