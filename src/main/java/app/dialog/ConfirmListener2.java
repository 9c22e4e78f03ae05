/*
 * Callback that takes no arguments, stored as AlertDialogFragment.negativeListener and called by
 * CallbackClickListener.
 */
package app.dialog;

public interface ConfirmListener2 {
    void onConfirm();
}
