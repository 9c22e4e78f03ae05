package app.widget;

/**
 * Told when the delete icon of a DeletableImageView is tapped; the listener knows which item the
 * view shows and removes it.
 */
public interface OnDeleteListener {
    /**
     * There is no argument, so each listener must already know its item.
     */
    void onDelete();
}
