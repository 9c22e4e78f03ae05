/*
 * Gives one object for each of several listener roles, with `type` choosing the role and `value`
 * holding the owner the handlers act on. Most handlers cast `value` to the class their role needs,
 * so a delegate built with a mismatched pair fails with ClassCastException only when the callback
 * fires. onFailure, onSuccess, onConfirm(), onChange and onConfirm(boolean) branch on `type`.
 * onConnectionChanged, onCancel and onCarConnectResult ignore it. The handlers act through
 * singletons such as LoadingDialogFragment, TaggedCallbacks, BoxManager and EvnoNixManager.
 */
package app.ui2;

import android.util.Log;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import android.content.Context;

import app.common.NetworkLogger;
import app.core.DispatchHolder;
import app.core.WifiCheckRunnable;
import app.dialog.CancelListener;
import app.dialog.ConfirmListener2;
import app.dialog.LoadingDialogFragment;
import app.http.BoxManager;
import app.http.ResultListener;
import app.settings.SettingsViewModel;
import app.settings.binding.EditTextBinding;
import app.settings.binding.EditTextBindingImpl;
import app.settings.binding.SettingsBinding;
import app.update.LogUploader;
import app.update.Logger;
import app.update.TaggedCallbacks;
import app.wifi.BooleanCallback;
import app.wifi.BottomNavManager;
import app.wifi.BoxInfoClickListener;
import app.wifi.CarInfoFragment;
import app.settings.CarInfoViewModel;
import app.wifi.MultiCallback;

import carapi.CarConnectListener;
import carapi.ConnectResult;

import evnonix.CarConnectResult;
import evnonix.EvnoNixManager;
import evnonix.OpenChannelCallback;
import evnonix.manager.AppConfig;
import evnonix.manager.PrivacyCallback;

import carservice.CarServiceClient;

import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.R;
import cn.quamemex.boxsettings.SplashActivity;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;

import java.util.ArrayList;

/**
 * The app's small callbacks, one role per type: 20 location consent given, 21 car-link state,
 * 22 IP-address consent refused, 23 car connect result, 24 app-log upload result, 25/26 settings
 * bindings, 27 send-all-settings result, 28/29 selection pages done, 30 location consent refused.
 */
public class TypedDelegate implements CancelListener, ConfirmListener2, CarConnectListener, ResultListener, InverseBindingListener, BooleanCallback {
    public static TypedDelegate instance;

    /**
     * Fixed at construction; a value no switch names falls into the default branch of each
     * switching method.
     */
    public final int type;

    /**
     * Owner for the role, typed as Object; the handler casts it to the class it expects.
     */
    public Object value;

    public TypedDelegate(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public void onConnectionChanged(boolean isConnect) {
        Logger.log(Log.DEBUG, "MainActivity", "onConnectChanged: " + isConnect);
        // Ignores `type`: value must be a WifiCheckRunnable whatever the role number.
        WifiCheckRunnable checkRunnable = (WifiCheckRunnable) this.value;

        if (isConnect) {
            checkRunnable.activity.connectToDraleRia();
        } else {
            MainActivity activity = checkRunnable.activity;

            // All three target fields are reset to empty strings before message 1 is sent, so the
            // message is queued only after the target is cleared.
            activity.connectTarget.ssid = "";
            activity.connectTarget.bssid = "";
            activity.connectTarget.password = "";

            activity.appHelper.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure(String str) {
        // Type 24 forwards the upload result to the LogUploader's listener; every other type is
        // taken as a send-all-settings failure and only logged.
        switch (this.type) {
            case 24:
                NetworkLogger.log("uploadCarAppLog->app->failure: ", str, Log.DEBUG, "UploadLogUtil");
                MultiCallback multiCallback = ((LogUploader) this.value).updateListener;
                // With no listener registered the failure is logged and nothing else happens.
                if (multiCallback != null) {
                    multiCallback.onUploadFailure();
                }
                return;
            default:
                NetworkLogger.log("sendAllSettingsData->failure reason=", str, Log.DEBUG, "BottomNavManager");
        }
    }

    @Override
    public void onSuccess(String str) {
        switch (this.type) {
            case 24:
                NetworkLogger.log("uploadCarAppLog->app->success: ", str, Log.DEBUG, "UploadLogUtil");
                MultiCallback multiCallback = ((LogUploader) this.value).updateListener;
                if (multiCallback != null) {
                    multiCallback.onUploadSuccess();
                }
                return;
            default:
                Logger.log(Log.DEBUG, "BottomNavManager", "sendAllSettingsData->success response=" + str);
                // Default branch: value must be a BottomNavManager, whose activity becomes the
                // dialog's fragmentManager.
                LoadingDialogFragment logger = LoadingDialogFragment.getInstance();
                BottomNavManager bottomNavManager = (BottomNavManager) this.value;

                logger.fragmentManager = bottomNavManager.activity;
                // Owner, 12-second minimum and text are set on the instance before it is shown,
                // then forceRootMode is raised after the dialog is shown.
                logger.setMinDisplaySeconds(12);
                logger.setText(R.string.binding_update_tips);
                LoadingDialogFragment.getInstance().showWithoutIcon();
                bottomNavManager.forceRootMode = true;
        }
    }

    @Override
    public void onCancel() {
        // Builds a list of only the location permissions not yet granted (a check result other
        // than 0, PERMISSION_GRANTED).
        ArrayList<String> arrayList = new ArrayList<>();
        TaggedCallbacks taggedCallbacks = (TaggedCallbacks) this.value;
        if (ContextCompat.checkSelfPermission((MainActivity) taggedCallbacks.target, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        MainActivity mainActivity = (MainActivity) taggedCallbacks.target;
        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            arrayList.add("android.permission.ACCESS_FINE_LOCATION");
        }
        // Requests only when something is missing, under request code 100; e.g. with coarse
        // granted and fine denied, only ACCESS_FINE_LOCATION is requested.
        if (!arrayList.isEmpty()) {
            ActivityCompat.requestPermissions(mainActivity, (String[]) arrayList.toArray(new String[0]), 100);
        }
    }

    @Override
    public void onConfirm() {
        // Type 30 only stores its flag and returns; it neither reads `value` nor navigates.
        if (this.type == 30) {
            // Location access refused: remembered so the scan pages do not ask again.
            TaggedCallbacks.getInstance().putPreference(Boolean.TRUE, "RefuseGetLocation");
            return;
        }
        // Any other type stores the IP-address refusal, then value must be the SplashActivity,
        // which is told to start MainActivity with false.
        TaggedCallbacks.getInstance().putPreference(Boolean.TRUE, "RefuseGetIPAddress");
        ((SplashActivity) this.value).startMainActivity(false);
    }

    @Override
    public void onCarConnectResult(Object result) {
        // The incoming Object must be a CarConnectResult, which is held here as a ConnectResult.
        ConnectResult evnoNixResult = (CarConnectResult) result;

        Logger.info("EvnoNixManager", "connectCar->onResult: " + evnoNixResult.code + "," + evnoNixResult.message);
        // Only result code 0 goes on to open a channel; any other code is logged and dropped.
        if (evnoNixResult.code == 0) {
            AppConfig config = (AppConfig) this.value;
            Context context = (Context) config.contextRef.get();
            Logger.debug("EvnoNixManager", "openChannel context=" + context);
            EvnoNixManager manager = EvnoNixManager.getInstance();
            PrivacyCallback callback = new PrivacyCallback(config);
            // Its only effect is a NullPointerException if getInstance returned null.
            manager.getClass();
            // When the config's context reference yields null, no channel request is made and no
            // error is reported.
            if (context != null) {
                // OpenChannelCallback receives the manager plus a PrivacyCallback wrapping the
                // same AppConfig, so the config travels on to the channel result.
                CarServiceClient.request(context, new DispatchHolder("openChannel", 6, "request car service"), new OpenChannelCallback(manager, callback));
            }
        }
    }

    /**
     * Type 25 pushes the selected radio index into transModeLive; other types push the edit
     * text into the summary. Either is skipped when the view model or its live data is null.
     */
    @Override
    public void onChange() {
        switch (this.type) {
            case 25:
                SettingsBinding settingsBinding = (SettingsBinding) this.value;
                TitleRadioGroupView titleRadioGroupView = settingsBinding.radioGroupFirst;
                int i = TitleRadioGroupView.DEFAULT_VALUE;
                int selectedIndex = titleRadioGroupView.getSelectedIndex();
                SettingsViewModel settingsViewModel = settingsBinding.mModel;
                MutableLiveData settingLiveData;
                if (settingsViewModel == null || (settingLiveData = settingsViewModel.transModeLive) == null) {
                    return;
                }
                // LiveData.setValue must run on the main thread, as binding listeners normally do.
                settingLiveData.setValue(selectedIndex);
                return;
            default:
                // Value must be the EditTextBindingImpl itself, though it is used through the
                // EditTextBinding type.
                EditTextBinding editTextBinding = (EditTextBindingImpl) this.value;
                String text = editTextBinding.editText.editText.getText().toString();
                SettingsViewModel settingsViewModel2 = editTextBinding.viewModel;
                MutableLiveData settingLiveData2;
                // Unlike type 25, the target LiveData comes from getSummary() rather than a field.
                if (settingsViewModel2 == null || (settingLiveData2 = settingsViewModel2.getSummary()) == null) {
                    return;
                }
                settingLiveData2.setValue(text);
        }
    }

    /**
     * Type 28 only refreshes the owner; otherwise the flag is stored and the box's car model is
     * pushed to the fragment's view model.
     */
    @Override
    public void onConfirm(boolean shouldSend) {
        switch (this.type) {
            case 28:
                // Type 28 ignores shouldSend entirely.
                BoxInfoClickListener listener = (BoxInfoClickListener) this.value;
                listener.fragment.updateBluetoothName();
                return;
            default:
                CarInfoFragment carInfoFragment = (CarInfoFragment) this.value;
                // The flag is stored on the fragment before its car model is refreshed.
                carInfoFragment.shouldSend = shouldSend;

                CarInfoViewModel data = carInfoFragment.viewModel;
                // The car model is read from the BoxManager singleton's current boxInfo each time,
                // and whatever is there, null included, is set on the view model.
                String str = BoxManager.getInstance().boxInfo.carModel;
                data.carModel.setValue(str);
                return;
        }
    }
}
