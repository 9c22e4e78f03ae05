/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package carapi;

/** Result of a car command: code 0 is success. */
public class ConnectResult {
    public int code;
    public String message;

    public ConnectResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
