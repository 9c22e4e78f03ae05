package app.wifi;

import app.dialog.ConfirmListener2;
import app.update.TaggedCallbacks;

/**
 * Refuse button of the history page's consent dialogs: kind 7 stores the Wi-Fi list refusal,
 * kind 6 the IP address refusal.
 */
public final class RefusalListener implements ConfirmListener2 {
    public final int kind;

    public RefusalListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        // Any kind other than 7 stores the IP address refusal, and the stored flag is always true.
        TaggedCallbacks.getInstance().putPreference(true, this.kind == 7 ? "RefuseGetWifiList" : "RefuseGetIPAddress");
    }
}
