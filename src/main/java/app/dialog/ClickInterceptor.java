/*
 * Consulted on the cancel click of AlertPopupDialog; when it returns false, ConfirmClickListener
 * dismisses the dialog.
 */
package app.dialog;

public interface ClickInterceptor {
    boolean canDismiss(AlertPopupDialog dialog);
}
