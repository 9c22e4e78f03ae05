package app.core;

import android.view.View;

import app.http.BoxManager;
import cn.quamemex.boxsettings.MainActivity;

/** "Reconnect" in the replug-the-box popup: drops the box session and checks the connection again. */
public final class ReconnectClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReconnectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The session is dropped first, so the check starts from no connection rather than the old
        // one.
        BoxManager.getInstance().disconnect();
        this.activity.checkConnection();
    }
}
