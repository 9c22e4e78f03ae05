package app.dialog;

import android.view.View;

/**
 * Button listener of an AlertPopupDialog that has nothing left to do: the dialog closes itself
 * before it runs the listener. Kinds: 1 car info incomplete (OK), 2 Wi-Fi list, 4
 * connection settings, 5 option help (cancel or OK).
 */
public final class DialogListener implements View.OnClickListener {
    public final int kind;

    public DialogListener(int kind) {
        this.kind = kind;
    }

    /**
     * Does nothing for any kind; the dialog has already closed itself.
     */
    @Override
    public void onClick(View view) {
    }
}
