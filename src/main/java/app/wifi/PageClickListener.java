package app.wifi;

import android.util.Log;
import android.view.View;

import app.common.NetworkLogger;
import app.dialog.AlertPopupDialog;
import app.http.BoxManager;
import app.settings.SettingsViewModel;
import app.widget.DeletableImageView;

/**
 * Click handler shared by the pages. Kinds 8 to 15 and 17 are the top bars (back); kind 13 is the
 * edit page's top bar, which first saves the edited value; kind 16 is the OK button of the second
 * pending-settings dialog, kind 18 its Discard; kind 19 is the delete icon of a feedback thumbnail.
 */
public final class PageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PageClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every kind not listed below falls to the default and needs a BaseFragment target.
        switch (this.kind) {
            case 13: {
                SelectionFragment page = (SelectionFragment) this.target;
                // Saves before the listener is told, so it sees the stored value, and before
                // removeSelf takes the page away.
                boolean changed = saveEditedValue(page);
                if (page.listener != null) {
                    page.listener.onConfirm(changed);
                }
                page.removeSelf();
                return;
            }
            case 16: {
                // The second stage of the pending-settings dialog: send everything now.
                ServiceCallback callback = (ServiceCallback) this.target;
                BoxManager.getInstance().sendAllSettings(new ServiceResponseCallback(callback.fragment, 0));
                return;
            }
            case 18: {
                // Its Discard: the queue is dropped and the pages show the box's values again.
                ServiceFragment page = ((ServiceCallback) this.target).fragment;
                BoxManager.getInstance().pendingSettings.clear();
                page.appViewModel.fetchDeviceInfo(page.requireContext());
                return;
            }
            case 19: {
                DeletableImageView deletableView = (DeletableImageView) this.target;
                // A view with no delete listener ignores the tap.
                if (deletableView.onDeleteListener != null) {
                    deletableView.onDeleteListener.onDelete();
                }
                return;
            }
            default:
                ((BaseFragment) this.target).removeSelf();
                return;
        }
    }

    /**
     * Stores the text of the edit page where its key belongs: car brand and model in the box info
     * (sent later with the car info), Wi-Fi and Bluetooth names as pending settings. Returns
     * whether the value changed.
     */
    public static boolean saveEditedValue(SelectionFragment page) {
        SettingsViewModel viewModel = page.viewModel;
        // With no view model, key or summary, nothing is stored and no change is reported.
        if (viewModel == null || page.infoType == null || viewModel.getSummary() == null) {
            return false;
        }
        String value = viewModel.getSummary().getValue();
        if (value == null) {
            return false;
        }
        // Surrounding spaces are dropped before comparing, so " MyBox " equals a stored "MyBox".
        value = value.trim();
        BoxManager manager = BoxManager.getInstance();
        String old;
        switch (page.infoType) {
            case "carBrand":
                // Car brand and model are written even when empty or unchanged.
                old = manager.boxInfo.carBrand;
                manager.boxInfo.carBrand = value;
                break;
            case "carModel":
                old = manager.boxInfo.carModel;
                manager.boxInfo.carModel = value;
                break;
            case "wifi":
                // A queued name wins over the box's own, and an empty or missing queue entry falls
                // back to boxInfo.
                old = manager.getSetting("wifiName");
                if (old == null || old.isEmpty()) {
                    old = manager.boxInfo.wifiName;
                }
                // Empty and unchanged names are not queued.
                if (!value.isEmpty() && !value.equals(old)) {
                    manager.saveSetting("wifiName", value);
                }
                break;
            case "bluetooth":
                old = manager.getSetting("btName");
                if (old == null || old.isEmpty()) {
                    old = manager.boxInfo.btName;
                }
                if (!value.isEmpty() && !value.equals(old)) {
                    manager.saveSetting("btName", value);
                }
                break;
            default:
                return false;
        }
        // Compares with the old name for every key, including cases where nothing was queued.
        boolean changed = !value.equals(old);
        NetworkLogger.log("saveEditedValue " + page.infoType + " changed=", String.valueOf(changed), Log.DEBUG, "SelectionFragment");
        return changed;
    }
}
