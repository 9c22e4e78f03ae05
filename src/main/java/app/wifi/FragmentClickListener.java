/*
 * Handles clicks on the Wi-Fi list screen. Action 0 closes the fragment, and any other action
 * shows the shared loading dialog without an icon and asks BoxManager to restart the box.
 */
package app.wifi;

import android.view.View;

import app.dialog.LoadingDialogFragment;
import app.http.BoxManager;
import cn.quamemex.boxsettings.R;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final WifiListFragment owner;

    public FragmentClickListener(WifiListFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.removeSelf();
                return;
            default:
                LoadingDialogFragment loadingDialog = LoadingDialogFragment.getInstance();
                loadingDialog.fragmentManager = this.owner.getParentFragmentManager();
                // The reboot message stays up for at least 10 seconds, even if the restart returns
                // sooner.
                loadingDialog.setMinDisplaySeconds(10);
                loadingDialog.setText(R.string.connect_wait_reboot);
                LoadingDialogFragment.getInstance().showWithoutIcon();
                BoxManager.getInstance().restart();
                break;
        }
    }
}
