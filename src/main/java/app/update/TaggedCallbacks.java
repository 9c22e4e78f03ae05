/*
 * Bundles unrelated callbacks in one class, where kind records the role an instance plays and
 * target holds the object it acts on, cast to whatever type that role needs. The lazily created
 * shared instance has kind 0 and starts with a null target; its preference methods read and write
 * a SharedPreferences target and return false, 0 or an empty list while target is null.
 * onClickWifi filters repeated or redundant Wi-Fi clicks before asking MainActivity to connect,
 * and onSuccess and onFailure drive LogUploader's file-by-file upload through its handler.
 */
package app.update;

import android.util.Log;
import android.content.SharedPreferences;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.dialog.AlertDialogFragment;
import app.dialog.CancelListener;
import app.http.BoxManager;
import app.http.ResultListener;
import app.settings.SettingsViewModel;
import app.settings.binding.ConnectionSettingsBinding;
import app.settings.binding.SettingsBinding;
import app.ui2.TypedDelegate;
import app.wifi.BooleanCallback;
import app.wifi.BoxInfoClickListener;
import app.wifi.MainFragment;
import app.wifi.MultiCallback;

import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.SplashActivity;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;

import evnonix.model.WifiInfo2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The preferences store (the kind-0 singleton over the "config" SharedPreferences) and the app's
 * small callbacks: kind 24 is MainActivity's connect manager, 25 the IP-address consent, 26 the
 * feedback-file upload result, 27/28 the settings radio-group bindings, 29 the Wi-Fi selection page.
 */
public class TaggedCallbacks implements CancelListener, ResultListener, androidx.databinding.InverseBindingListener, BooleanCallback {
    /**
     * Fixed at construction; only onChange switches on it, and the other methods cast target
     * directly, throwing ClassCastException when the instance's target has another type.
     */
    public final int kind;
    public Object target;
    public static volatile TaggedCallbacks instance = null;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that see it non-null without taking the lock.
     */
    public static TaggedCallbacks getInstance() {
        if(instance == null) {
            synchronized (TaggedCallbacks.class) {
                if(instance == null) {
                    instance = new TaggedCallbacks(0, false);
                }
            }
        }
        return instance;
    }

    public static TaggedCallbacks fallbackInstance;

    public TaggedCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null; the boolean argument is ignored.
     */
    public TaggedCallbacks(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * A key that was never stored reads as false.
     */
    public boolean readBoolean(final String s) {
        SharedPreferences sp = (SharedPreferences) target;
        if (sp == null) return false;
        return (sp.getBoolean(s,false));
    }
    /**
     * Parses the stored JSON array into WifiInfo2 entries marked connected; on malformed JSON the
     * error is printed and entries parsed before it are still returned.
     */
    public ArrayList readConnectedWifiHistory() {
        ArrayList historyList = new ArrayList();
        SharedPreferences sp = (SharedPreferences) target;
        if (sp == null) return historyList;
        final String json = sp.getString("ConnectedWifiHistory", null);
        if (json != null && !json.isEmpty()) {
            try {
                JSONArray jarray = new JSONArray(json);
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject ji = jarray.getJSONObject(i);
                    WifiInfo2 item = new WifiInfo2();
                    item.connected = true;
                    item.ssid = ji.optString("ssid", "");
                    item.bssid = ji.optString("bssid", "");
                    item.connectTime = ji.optLong("connectTime", 0);
                    // Entries with no SSID, with "<unknown ssid>" in any case and ignoring
                    // surrounding spaces, or with no BSSID are dropped.
                    if(!TextUtils.isEmpty(item.ssid)
                            && !"<unknown ssid>".equalsIgnoreCase(item.ssid.trim())
                            && !TextUtils.isEmpty(item.bssid)) {
                        historyList.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return historyList;
    }

    public void onClickWifi(String ssid, String bssid, boolean isScanned) {
        Logger.log(Log.DEBUG, "MainActivity",
                "firstFragmentCallback->onClickWifi: " + ssid + ",mac=" + bssid + ",BoxConnected=" + BoxManager.getInstance().bConnected + ", auto="+isScanned);
        // A scan-triggered click is ignored while the box is already connected; a manual click
        // goes on.
        if(isScanned && BoxManager.getInstance().bConnected)
            return;

        MainActivity activity = (MainActivity) target;

        Fragment fragment = null;

        // Only the first fragment in the manager is examined, and only a MainFragment with a
        // presenter gets its tab sub-pages cleared.
        List fs = activity.getSupportFragmentManager().getFragments();
        if(!fs.isEmpty())
            fragment = (Fragment) fs.get(0);

        if(fragment != null) {
            if (fragment instanceof MainFragment) {
                MainFragment mainFragment = (MainFragment) fragment;
                Logger.log(Log.WARN, "MainFragment", "changeConnect: =");
                if (mainFragment.presenter != null) {
                    mainFragment.presenter.clearTabSubPages(2131296704);
                    mainFragment.presenter.clearTabSubPages(2131296703);
                    mainFragment.presenter.clearTabSubPages(2131296705);
                }
            }
        }

        // A click matching the current target's SSID and BSSID stops here, after the tab sub-pages
        // were already cleared.
        if(activity.connectTarget.ssid.equals(ssid)) {
            if (activity.connectTarget.bssid.equals(bssid)) {
                Logger.write("MainActivity","firstFragmentCallback->onClickWifi: Wi-Fi information is the same as before.");
                return;
            }
        }

        if (isScanned) {
            String currentGateway = activity.getCurrentAddress();
            Logger.log(Log.DEBUG, "MainActivity","firstFragmentCallback->onClickWifi: address=" + currentGateway);
            // On the box's own Wi-Fi the app binds to that network instead of connecting, fetching
            // box info only when no devices are known, and returns even when no network matches
            // the address.
            if (BoxManager.getInstance().isOwnWifi(currentGateway)) {
                Network network = NetworkUtils.getInstance().findNetworkByAddress(currentGateway);
                if (network != null) {
                    BoxManager.getInstance().setNetwork(network, 1);
                    if (BoxManager.getInstance().boxInfo.devices.isEmpty())
                        BoxManager.getInstance().getBoxInfo();
                }
                return;
            }

            // Unless an update is pending, scan-triggered connects within 3000 ms of
            // lastConnectTime are dropped: an elapsed time of 2500 returns here, 3001 proceeds.
            if(!BoxManager.getInstance().hasContinueUpdate()) {
                long elapsedRealTime = SystemClock.elapsedRealtime();
                long elapsed = elapsedRealTime - activity.lastConnectTime;
                if(elapsed <= 3000) {
                    Logger.log(Log.DEBUG, "MainActivity", "firstFragmentCallback->onClickWifi: skipped, elapsed="+elapsed);
                    return;
                }
            }
        }

        activity.isConnecting = true;

        // BoxManager receives the BSSID before the connect call starts.
        BoxManager.getInstance().setBssid(bssid);
        activity.connectWifi(ssid, "12345678", bssid);
    }

    /**
     * Shows dialog type 1 with two TypedDelegate callbacks wrapping this instance, of kinds 20 and
     * 30.
     */
    public void requestLocationAccess() {
        AlertDialogFragment.show(((MainActivity) target).getSupportFragmentManager(), 1, new TypedDelegate(20, this), new TypedDelegate(30, this));
    }

    /**
     * Stores a Boolean, Integer, String or Long under key; any other type still calls apply on an
     * empty edit, so nothing changes. apply writes asynchronously.
     */
    public void putPreference(Object v, String key) {
        SharedPreferences sp = (SharedPreferences) target;
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (v instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) v).booleanValue());
            } else if (v instanceof Integer) {
                editor.putInt(key, ((Integer) v).intValue());
            } else if (v instanceof String) {
                editor.putString(key, (String) v);
            } else if (v instanceof Long) {
                editor.putLong(key, ((Long) v).longValue());
            }
            editor.apply();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        Logger.log(Log.DEBUG, "UploadLogUtil", "uploadFeedbackImage->uploadFeedbackFile->failure: "+errorMessage);
        // A null update listener leaves the failure unreported.
        MultiCallback callback = ((LogUploader) target).updateListener;
        if (callback != null) {
            callback.onUploadFailure();
        }
    }

    @Override
    public void onSuccess(final String response) {
        Logger.log(Log.DEBUG, "UploadLogUtil", "uploadFeedbackImage->uploadFeedbackFile->success: "+response);
        JSONObject resObj;
        int err;
        String fileName;
        try {
            // A reply that is not JSON or lacks err is printed and dropped without informing the
            // listener.
            resObj = new JSONObject(response);
            err = resObj.getInt("err");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        LogUploader uploader = (LogUploader) target;

        if (err == 0) {
            try {
                // path must be present although only name is kept; a missing path or name ends the
                // call without notifying anyone.
                resObj.getString("path");
                fileName = resObj.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // The queue size is the index of the next pending file: with three pending files, the
            // first success gives size 1 and sends pendingFiles[1] as message 1, the third gives
            // size 3 and sends message 2.
            uploader.queue.add(fileName);
            if (uploader.queue.size() < uploader.pendingFiles.size()) {
                String pendingFile = (String) uploader.pendingFiles.get(uploader.queue.size());
                Message message = Message.obtain();
                message.what = 1;
                message.obj = pendingFile;
                uploader.handler.sendMessage(message);
            } else {
                uploader.handler.sendEmptyMessage(2);
            }
            return;
        } else {
            try {
                // Only err 255 notifies the listener; other non-zero codes end with no callback.
                if (255 == resObj.getInt("err")) {
                    MultiCallback callback = uploader.updateListener;
                    if (callback != null) {
                        callback.onUploadFailure();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel() {
        // Records consent in the shared store before the main screen starts.
        TaggedCallbacks.getInstance().putPreference(true, "AgreeGetIPAddress");
        ((SplashActivity) target).startMainActivity(true);
    }

    public void addToWifiHistory(final WifiInfo2 entry) {
        // Nothing is stored without a preferences target or when the entry has no BSSID.
        if ((SharedPreferences) target != null && entry.bssid != null) {
            ArrayList list = readConnectedWifiHistory();
            // remove uses WifiInfo2.equals to drop an earlier copy, then the entry goes to the
            // front, so the newest connection comes first.
            list.remove(entry);
            list.add(0, entry);
            List lst;

            // Caps the saved history at 50 by cutting from the end: 51 entries keep indexes 0 to
            // 49, dropping the oldest.
            if (list.size() > 50)
                lst = list.subList(0, 50);
            else
                lst = list;
            try {
                JSONArray arr = new JSONArray();
                for (WifiInfo2 i : (List<WifiInfo2>) lst) {
                    arr.put(i.toJson());
                }
                ((SharedPreferences) target).edit().putString("ConnectedWifiHistory", arr.toString()).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int readLanguageId() {
        SharedPreferences sp = (SharedPreferences) target;
        // Returns 0 both with no preferences and when LanguageID was never stored.
        if (sp == null) return 0;
        return (sp.getInt("LanguageID",0));
    }

    /**
     * Pushes the radio group's selected index into the view model, from the connection settings
     * binding for kind 28 or the general settings binding otherwise; nothing happens without a
     * view model or selection.
     */
    @Override
    public void onChange() {
        switch (kind) {
            case 28:
                {
                    ConnectionSettingsBinding binding = (ConnectionSettingsBinding) target;
                    TitleRadioGroupView view = binding.mboundView9;
                    int selectedIndex = view.getSelectedIndex();
                    SettingsViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData selection = viewModel.connectedModeLive;
                        if (selection != null) {
                            selection.setValue(selectedIndex);
                        }
                    }
                    return;
                }
            default:
                {
                    SettingsBinding binding = (SettingsBinding) target;
                    TitleRadioGroupView view = binding.radioGroupSecond;
                    int selectedIndex = view.getSelectedIndex();
                    SettingsViewModel viewModel = binding.mModel;
                    if (viewModel != null) {
                        MutableLiveData selection = viewModel.returnModeLive;
                        if (selection != null) {
                            selection.setValue(selectedIndex);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Ignores the flag and only refreshes the Wi-Fi name on the listener's fragment.
     */
    @Override
    public void onConfirm(boolean z) {
        ((BoxInfoClickListener)target).fragment.updateWifiName();
    }
}
