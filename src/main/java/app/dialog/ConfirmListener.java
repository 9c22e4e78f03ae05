/*
 * Single no-argument callback, which DismissClickListener runs after it closes its dialog.
 */
package app.dialog;

public interface ConfirmListener {
    void onConfirm();
}
