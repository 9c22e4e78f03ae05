/*
 * Callback that takes no arguments, stored as AlertDialogFragment.positiveListener and called by
 * CallbackClickListener.
 */
package app.dialog;

public interface CancelListener {
    void onCancel();
}
