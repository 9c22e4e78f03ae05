package app.settings;

import android.text.TextUtils;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

import app.http.BoxManager;
import app.update.Throttle;
import app.wifi.CarInfoFragment;
import app.wifi.OtherSettingsFragment;

/**
 * Observer of the settings view models, by kind. Kinds 1 and 2: the "pick a car logo" request
 * (pendingValue true) opens the image picker of CarInfoFragment or OtherSettingsFragment. Kind 3:
 * an edited Wi-Fi or Bluetooth name from the text page is sent under its setting. Kind 4: a change of
 * the car info restarts the delayed send of CarInfoViewModel.
 */
public final class ViewModelObserver implements Observer {
    public final int kind;
    public final Object target;

    public ViewModelObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private static PickVisualMediaRequest imageRequest() {
        return new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 1:
                if (Boolean.TRUE.equals(obj)) {
                    ((CarInfoFragment) this.target).pickMediaLauncher.launch(imageRequest());
                }
                return;
            case 2:
                if (Boolean.TRUE.equals(obj)) {
                    ((OtherSettingsFragment) this.target).pickMediaLauncher.launch(imageRequest());
                }
                return;
            case 3: {
                SettingsViewModel viewModel = (SettingsViewModel) this.target;
                String text = (String) obj;
                String key = viewModel.settingKey;
                if (TextUtils.isEmpty(text) || key == null) {
                    return;
                }
                BoxManager box = BoxManager.getInstance();
                switch (key) {
                    case "wifi": {
                        String current = box.getSetting("wifiName");
                        if (TextUtils.isEmpty(current)) current = box.boxInfo.wifiName;
                        if (!text.equals(current)) viewModel.sendOption(52, text, viewModel.actionListener);
                        return;
                    }
                    case "bluetooth": {
                        String current = box.getSetting("btName");
                        if (TextUtils.isEmpty(current)) current = box.boxInfo.btName;
                        if (!text.equals(current)) viewModel.sendOption(53, text, viewModel.actionListener);
                        return;
                    }
                    // car brand and model are stored when their page is confirmed (PageClickListener kind 13),
                    // which tells the car-info page whether they changed
                    default:
                        return;
                }
            }
            default: {
                Throttle throttle = ((CarInfoViewModel) this.target).throttle;
                throttle.cancel();
                throttle.start();
                return;
            }
        }
    }
}
