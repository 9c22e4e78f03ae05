package app.wifi;

/**
 * A radio group of the service page that UpdateContext.radioBinding may hold; it is reset before
 * a box update starts.
 */
public interface RadioGroupBinding {
    /**
     * Called with no argument before a box update, and each binding resets its own group.
     */
    void reset();
}
