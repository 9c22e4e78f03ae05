/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package evnonix;

import carapi.ConnectResult;

public final class CarConnectResult extends ConnectResult {
    public CarConnectResult(int code, String message) {
        super(code, message);
    }
}
