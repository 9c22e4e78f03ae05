/*
 * Runnable that picks the starting bottom-navigation tab for a MainFragment, with switch_field
 * choosing one of two jobs. Index 0 is posted from MainFragment.onViewCreated after the presenter
 * is built, so presenter is set when it runs. Any other index selects the service tab only when
 * BoxManager reports a live connection and the fragment is still added with a presenter.
 */
package app.wifi;

import android.util.Log;
import android.text.TextUtils;

import evnonix.manager.AppConfig;
import app.core.BaseActivity;
import app.http.BoxManager;
import app.update.Logger;

public final class ConnectionStateTask implements Runnable {
    public final int switch_field;
    public final MainFragment fragment;

    public ConnectionStateTask(MainFragment fragment, int i) {
        this.switch_field = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.switch_field) {
            case 0:
                // Density is reapplied only while the fragment is attached, because
                // requireActivity throws otherwise.
                if (fragment.isAdded()) {
                    BaseActivity mainActivity = (BaseActivity) fragment.requireActivity();
                    mainActivity.getApplication();
                    mainActivity.setCustomDensity(mainActivity);
                }
                // The service tab wins if the fragment was created connected, or if the app config
                // marks a connection with a non-empty hotspot IP. For example, a connected config
                // with an empty IP falls back to the list tab.
                if (fragment.connected || (AppConfig.getInstance().connected && !TextUtils.isEmpty(AppConfig.getInstance().getHotspotIp()))) {
                    fragment.presenter.serviceTabButton.setChecked(true);
                } else {
                    fragment.presenter.selectListTab();
                }
                return;
            default:
                Logger.log(Log.DEBUG, "MainFragment", "change2Service->run: " + BoxManager.getInstance().bConnected);
                if (BoxManager.getInstance().bConnected && fragment.isAdded() && fragment.presenter != null) {
                    fragment.presenter.serviceTabButton.setChecked(true);
                }
                return;
        }
    }
}
