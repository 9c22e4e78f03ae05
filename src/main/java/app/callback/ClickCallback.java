package app.callback;

/**
 * Click callback of a data-bound page: each bound view's click listener
 * (app.adapter.ClickListener, mode 1) reports the view's source id here.
 */
public interface ClickCallback {
    void onItemClick(int sourceId);
}
