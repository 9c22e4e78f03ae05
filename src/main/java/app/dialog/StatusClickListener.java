/*
 * Click handler whose kind 0 swallows the click and does nothing, while any other kind calls
 * BoxManager restart. The popups here use kind 0 for their cancel views.
 */
package app.dialog;

import android.view.View;

import app.http.BoxManager;

public final class StatusClickListener implements android.view.View.OnClickListener {

    public final int kind;

    public StatusClickListener(int kind) {
        this.kind = kind;
    }

    private void ignoreClick(View view) {
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                return;
            default:
                BoxManager.getInstance().restart();
            break;
        }
    }
}
