/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package carapi;

public interface CarConnectListener {
    void onCarConnectResult(Object result);
}
