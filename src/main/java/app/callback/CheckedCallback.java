package app.callback;

/**
 * Checked-change callback of a data-bound page: each bound switch's listener
 * (app.wifi.CheckedListener, kind 1) reports the switch's source id and new state here.
 */
public interface CheckedCallback {
    /**
     * sourceId names the bound switch; checked is its state after the change.
     */
    void onItemChecked(int sourceId, boolean checked);
}
