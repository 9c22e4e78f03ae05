/*
 * Serves two click roles by kind: kind 0 passes the tapped Wi-Fi scan result to the adapter's
 * listener, and any other kind dismisses a popup dialog and then forwards the click.
 */
package app.core;

import android.net.wifi.ScanResult;
import android.view.View;

import app.dialog.AlertPopupDialog;

public final class ScanClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner, extra;
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WifiListAdapter adapter = (WifiListAdapter)this.owner;
                adapter.getClass();
                // The position is -1 when the holder is no longer bound, so that click is dropped
                // instead of indexing scanResults.
                int pos = ((WifiViewHolder)this.extra).getBindingAdapterPosition();
                ScanResultListener listener = adapter.scanResultListener;
                if (listener != null && pos != -1) {
                    listener.onScanResult((ScanResult) adapter.scanResults.get(pos));
                }
                break;
            default:
                AlertPopupDialog dialog = (AlertPopupDialog)this.owner;
                // The dialog closes even when no follow-up listener was given.
                dialog.dismiss();
                View.OnClickListener listener2 = (View.OnClickListener)this.extra;
                if (listener2 != null) {
                    listener2.onClick(view);
                    break;
                }
                break;
        }
    }
    public ScanClickListener(Object obj0, int i, Object obj1) {
        this.kind = i;
        this.owner = obj0;
        this.extra = obj1;
    }
}
