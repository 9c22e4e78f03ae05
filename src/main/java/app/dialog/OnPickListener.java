/*
 * Receives the chosen text and its index from PickerClickListener.
 */
package app.dialog;

public interface OnPickListener {
    void onPick(String nm, int id);
}
