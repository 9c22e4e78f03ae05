package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import draleria.DraleRiaServiceConnection;

/**
 * Receiver of the car service's start/stop broadcasts (kind 1): a start connects the car link
 * again, a stop drops it.
 */
public final class VersionHelper extends BroadcastReceiver {
    public final int kind;
    public final DraleRiaServiceConnection connection;

    public VersionHelper(int kind, DraleRiaServiceConnection connection) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action matches neither branch and is ignored. The constant is
        // compared first, so a null action cannot throw.
        String action = intent == null ? null : intent.getAction();
        if ("com.huawei.draleria.ACTION_DRALERIA_STARTED".equals(action)) {
            this.connection.connect();
        } else if ("com.huawei.draleria.ACTION_DRALERIA_STOPPED".equals(action)) {
            this.connection.setConnected(false);
        }
    }
}
