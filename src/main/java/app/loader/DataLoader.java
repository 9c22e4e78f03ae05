package app.loader;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core.NetworkChangeReceiver;
import app.http.BoxManager;
import app.sched.StateStore;
import app.settings.SettingsViewModel;
import app.update.LocationProvider;
import app.update.Logger;

import cn.quamemex.boxsettings.R;

import device.BoxSettings;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Posted work: kind 3 runs the upgrade-state poll while "UPGRADE_STATE" is enabled in its
 * StateStore; kind 4 connects to the scanned box network whose name was saved as "WifiName";
 * kind 5 (on its own thread, one per location fix) turns the Location into the LocationProvider's
 * address, which getAddressLine reads; kind 10 (SettingsViewModel.fetchDeviceInfo, on its own
 * thread) posts the box's settings into the SettingsViewModel LiveData the settings pages show, and has
 * its CameraSettingsViewModel read them again.
 */
public final class DataLoader implements Runnable {
    public final Object owner;
    public final Object value;
    public final int kind;
    public final boolean flag;

    public DataLoader(Object owner, Object value, int kind, boolean flag) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 3:
                // Boolean.TRUE.equals treats a missing or null flag as disabled, so the poll is
                // skipped.
                if (Boolean.TRUE.equals(((StateStore) this.owner).enabled.get("UPGRADE_STATE"))) {
                    ((Runnable) this.value).run();
                }
                return;
            case 5:
                LocationProvider provider = (LocationProvider) this.owner;
                Location location = (Location) this.value;
                // The context is held weakly; once it has been collected, the lookup ends here.
                WeakReference contextRef = (WeakReference) provider.primary;
                Context context = contextRef == null ? null : (Context) contextRef.get();
                // Without a Geocoder backend no address is looked up.
                if (context == null || location == null || !Geocoder.isPresent()) {
                    return;
                }
                try {
                    // getFromLocation blocks on I/O, which is why this kind runs on its own
                    // thread; one result is enough.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // An empty result keeps the earlier address.
                    if (addresses != null && !addresses.isEmpty()) {
                        provider.address = addresses.get(0);
                    }
                } catch (Exception e) {
                    // A failed lookup is only logged; the earlier address stays.
                    Logger.warn("LocationUtils", "getFromLocation: " + e);
                }
                return;
            case 10:
                loadSettings((SettingsViewModel) this.owner, (Context) this.value);
                return;
            default:
                // Every kind not listed above, kind 4 among them, ends here.
                ScanResult result = (ScanResult) this.value;
                ((NetworkChangeReceiver) this.owner).activity.settings.onClickWifi(result.SSID, result.BSSID, true);
        }
    }

    /**
     * Kind 10. A value queued to be sent (BoxManager.pendingSettings) is shown instead of the box's
     * own, as the pages show queued names. Switches get Booleans (1 = on), radio groups the index
     * the box uses (fps 25/30/60 as 0/1/2), pickers their number as text and the label beside it.
     */
    private static void loadSettings(SettingsViewModel vm, Context context) {
        // postValue because this runs off the main thread. If several values are posted before the
        // main thread runs, only the last is delivered.
        vm.gpsChecked.postValue(setting(6) == 1);
        vm.bgModeChecked.postValue(setting(8) == 1);
        vm.syncModeLive.postValue(setting(9) == 1);
        vm.mouseModeChecked.postValue(setting(10) == 1);
        vm.uDiskLive.postValue(setting(11) == 1);
        vm.knobModeChecked.postValue(setting(12) == 1);
        vm.autoConnChecked.postValue(setting(26) == 1);
        vm.autoRefreshChecked.postValue(setting(27) == 1);
        vm.autoPlayLive.postValue(setting(28) == 1);
        vm.autoUpdateLive.postValue(setting(30) == 1);
        vm.backRecordingLive.postValue(setting(31) == 1);
        vm.fastConnectChecked.postValue(setting(32) == 1);
        vm.improvedFluencyLive.postValue(setting(33) == 1);
        vm.btAudioLive.postValue(setting(34) == 1);
        vm.btCallLive.postValue(setting(35) == 1);
        vm.micGainLive.postValue(setting(38) == 1);
        vm.ttsVolumeGainLive.postValue(setting(39) == 1);
        vm.vrVolumeGainLive.postValue(setting(40) == 1);
        vm.repeatKeyFrameLive.postValue(setting(43) == 1);
        vm.originalResLive.postValue(setting(45) == 1);
        vm.emptyFrameChecked.postValue(setting(46) == 1);
        vm.heartBeatChecked.postValue(setting(47) == 1);
        vm.superResolutionModeLive.postValue(setting(51) == 1);

        int fps = setting(3);
        // 25 maps to 0, 60 to 2, and anything else, 30 or an absent 0 included, to 1.
        vm.fpsIndexLive.postValue(fps == 25 ? 0 : fps == 60 ? 2 : 1);
        vm.transModeLive.postValue(setting(14));
        vm.connectedModeLive.postValue(setting(15));
        vm.returnModeLive.postValue(setting(16));
        vm.videoEncodeModeLive.postValue(setting(17));
        vm.autoDisplayLive.postValue(setting(29));
        vm.micTypeLive.postValue(setting(37));
        vm.displaySizeLive.postValue(setting(44));

        // The picker values are checked against their ranges when they change: one the box doesn't have stays unset.
        if (has(1)) {
            vm.screenDpiLive.postValue(String.valueOf(setting(1)));
        }
        if (has(2)) {
            vm.bitRateLive.postValue(String.valueOf(setting(2)));
            vm.bitRateLabelLive.postValue(setting(2) + "mbps");
        }
        if (has(19)) {
            vm.echoDelayLive.postValue(String.valueOf(setting(19)));
            vm.echoDelayLabelLive.postValue(setting(19) + "ms");
        }
        if (has(20)) {
            vm.startDelayLive.postValue(String.valueOf(setting(20)));
            vm.startDelayLabelLive.postValue(setting(20) + "s");
        }
        if (has(21)) {
            vm.mediaDelayLive.postValue(String.valueOf(setting(21)));
            vm.mediaDelayLabelLive.postValue(setting(21) + "ms");
        }

        int width = setting(4);
        int height = setting(5);
        // Both 0 shows the default label; otherwise, for example, 1280x720.
        vm.resolutionLabelLive.postValue(width == 0 && height == 0
                ? context.getString(R.string.resolution_default) : width + "x" + height);

        // The option lists of the SpsPpsMode (18) and MicMode (13) pickers, in their order.
        int[] modes = {R.string.resolution_default, R.string.option_mode_one, R.string.option_mode_two,
                R.string.option_mode_three, R.string.option_mode_four};
        int spsPps = setting(18);
        // A value outside the checked range shows the first label.
        vm.spsPpsModeLabelLive.postValue(context.getString(modes[spsPps >= 0 && spsPps < 4 ? spsPps : 0]));
        int micMode = setting(13);
        vm.micModeLabelLive.postValue(context.getString(modes[micMode >= 0 && micMode < 5 ? micMode : 0]));

        int channel = setting(42);
        vm.wifiChannelLive.postValue(channel);
        // Channel 0 or absent gives an empty label.
        vm.wifiChannelLabelLive.postValue(channel > 0 ? String.valueOf(channel) : "");
        // The camera model reads its values again too (after a Discard they would still be the discarded
        // ones); it sets them with setValue, so it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> vm.cameraViewModel.loadSettings(context));
    }

    /** Whether the box reports the setting or a value of it is queued. */
    private static boolean has(int id) {
        // Either source is enough, so a queued value counts even when the box doesn't report the
        // setting.
        return BoxManager.getInstance().settings.userValues.get(id) != null
                || BoxManager.getInstance().getSetting((String) BoxSettings.idToName.get(id)) != null;
    }

    /** The setting's queued value when it is a number, else the box's value (0 when absent). */
    public static int setting(int id) {
        String queued = BoxManager.getInstance().getSetting((String) BoxSettings.idToName.get(id));
        // Digits only and fewer than 10 of them, so at most 999999999 and parseInt cannot
        // overflow. "-1" or "1.5" falls back to the box's value.
        if (!TextUtils.isEmpty(queued) && TextUtils.isDigitsOnly(queued) && queued.length() < 10) {
            return Integer.parseInt(queued);
        }
        return BoxManager.getInstance().settings.lookup(id);
    }
}
