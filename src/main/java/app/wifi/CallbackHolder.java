package app.wifi;

/**
 * Only holds a BottomNavManager reference.
 */
public final class CallbackHolder {
    public final BottomNavManager listener;

    public CallbackHolder(BottomNavManager bottomNavManager) {
        this.listener = bottomNavManager;
    }
}
