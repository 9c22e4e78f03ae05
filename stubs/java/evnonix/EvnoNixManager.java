/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package evnonix;

public final class EvnoNixManager {
    private static EvnoNixManager instance;

    public static synchronized EvnoNixManager getInstance() {
        if (instance == null) {
            instance = new EvnoNixManager();
        }
        return instance;
    }
}
