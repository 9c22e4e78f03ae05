/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package remote;

public final class ServiceCodes {
    public static final int CODE = 104000;

    private ServiceCodes() {
    }
}
