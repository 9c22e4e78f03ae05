package binding;

/**
 * Receiver of the clicks that app.adapter.ClickListener (mode 1) forwards from a bound layout:
 * onItemClick gets the id the binding gave the listener.
 */
public interface CheckedChangeListener {
    /**
     * One receiver can serve several bound listeners and tell them apart by id.
     */
    void onItemClick(int id);
}
