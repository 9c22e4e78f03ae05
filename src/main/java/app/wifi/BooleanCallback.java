/*
 * Declares a one-method callback that receives a single boolean result.
 */
package app.wifi;

public interface BooleanCallback {
    void onConfirm(boolean z);
}
