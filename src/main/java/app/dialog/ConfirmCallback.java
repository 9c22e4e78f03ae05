/*
 * Receives the outcome of UpdateDialog's buttons through ButtonClickListener.
 */
package app.dialog;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
