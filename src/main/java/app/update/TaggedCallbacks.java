package app.update;

import P1.E_2;

import android.animation.Animator;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.G_2;
import androidx.fragment.app.K_2;
import androidx.fragment.app.V_2;
import androidx.fragment.app.s_2;
import androidx.fragment.app.v_2;
import androidx.lifecycle.y_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import b0.H_2;
import b0.I_2;
import b0.h0_2;

import app.dialog.AlertDialogFragment;
import app.dialog.CancelListener;
import app.http.BoxManager;
import app.http.ResultListener;
import app.model.WifiRecord;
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

import app.ui.t_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import m.k1_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many unrelated callback roles; kind selects the role and fixes what target must
 * hold, so each method casts target to the type its role expects and fails with ClassCastException
 * if called on the wrong kind.
 */
public class TaggedCallbacks implements G0.a_2, K.f_2, Z.e_2, G.c_2, androidx.activity.result.b_2, h0_2, l.j_2, m.m_2, CancelListener, ResultListener, androidx.databinding.e_2, BooleanCallback {
    public final int kind;
    public Object target;
    public static volatile TaggedCallbacks instance = null;

    /**
     * Double-checked locking relies on instance being volatile so other threads never see a partly
     * built object. The singleton has kind 0 and a null target until a SharedPreferences is
     * assigned, which is why the preference methods check for null.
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

    public TaggedCallbacks(int kind, boolean unused) {
        this.kind = kind;
    }

    public TaggedCallbacks(TextView view) {
        kind = 8;
        target = new U.g(view);
    }

    /**
     * Kind 6 holds a flat name/value list, kind 7 a route set, kind 9 a lock object; every other
     * kind gets an accessibility node provider chosen by platform level.
     */
    public TaggedCallbacks(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                target = new ArrayList<>(20);
                return;
            case 7:
                target = new LinkedHashSet<>();
                return;
            case 9:
                target = new Object();
                new Handler(Looper.getMainLooper(), new W0.e_2(this));
                return;
            default:
                // API 26 and above use the newer provider variant; older releases fall back to the
                // basic one.
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new L.l_2(this);
                } else {
                    target = new L.k_2(this);
                }
                return;
        }
    }

    public TaggedCallbacks(ContentInfo info) {
        kind = 3;
        Objects.requireNonNull(info);
        target = info;
    }

    /**
     * Returns false both when the key is absent and when no preferences are attached yet.
     */
    public boolean readBoolean(final String s) {
        SharedPreferences sp = (SharedPreferences) target;
        if (sp == null) return false;
        return (sp.getBoolean(s,false));
    }
    /**
     * Never returns null: an empty list comes back on missing preferences, missing or empty JSON,
     * or a parse error, and entries parsed before a parse error are kept.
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
                    WifiRecord item = new WifiRecord();
                    item.fromHistory = true;
                    item.ssid = ji.optString("ssid", "");
                    item.bssid = ji.optString("bssid", "");
                    item.connectTime = ji.optLong("connectTime", 0);
                    // Entries with no SSID, the placeholder SSID reported without location access,
                    // or no BSSID are dropped, so stored junk never reaches the list.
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

    public void reloadWifiList() {
        ((v_2) target).q.J();
    }

    public void onClickWifi(String ssid, String bssid, boolean isScanned) {
        Logger.log(3, "MainActivity",
                "firstFragmentCallback->onClickWifi: " + ssid + ",mac=" + bssid + ",BoxConnected=" + BoxManager.getInstance().bConnected + ", auto="+isScanned);
        // Automatic scan results are ignored while the box is connected; only a user tap may
        // switch networks then.
        if(isScanned && BoxManager.getInstance().bConnected)
            return;

        MainActivity activity = (MainActivity) target;

        s_2 fragment = null;

        List fs = activity.n().c.v();
        if(!fs.isEmpty())
            fragment = (s_2)fs.get(0);

        if(fragment != null) {
            if (fragment instanceof MainFragment) {
                MainFragment mainFragment = (MainFragment) fragment;
                Logger.log(5, "MainFragment", "changeConnect: =");
                if (mainFragment.connectView != null) {
                    mainFragment.connectView.refreshItem(2131296704);
                    mainFragment.connectView.refreshItem(2131296703);
                    mainFragment.connectView.refreshItem(2131296705);
                }
            }
        }

        // Same SSID and BSSID as the last attempt means nothing changes, so no reconnect is
        // started.
        if(activity.lastWifi.c.equals(ssid)) {
            if (((String) activity.lastWifi.d).equals(bssid)) {
                Logger.write("MainActivity","firstFragmentCallback->onClickWifi: Wi-Fi information is the same as before.");
                return;
            }
        }

        if (isScanned) {
            String currentGateway = activity.getGatewayAddress();
            Logger.log(3, "MainActivity","firstFragmentCallback->onClickWifi: address=" + currentGateway);
            // Already on the box's own Wi-Fi: bind to that network instead of reconnecting, and
            // fetch box info only if none is cached yet.
            if (BoxManager.getInstance().isOwnWifi(currentGateway)) {
                Network network = NetworkUtils.getInstance().findNetwork(currentGateway);
                if (network != null) {
                    BoxManager.getInstance().setNetwork(network, 1);
                    if (BoxManager.getInstance().boxInfo.details.isEmpty())
                        BoxManager.getInstance().getBoxInfo();
                }
                return;
            }

            // Without a pending continued update, scan-triggered connects within 3000 ms of the
            // last connect are dropped to avoid reconnect storms; user taps skip this throttle.
            if(!BoxManager.getInstance().hasContinueUpdate()) {
                long elapsedRealTime = SystemClock.elapsedRealtime();
                long elapsed = elapsedRealTime - activity.lastConnectTime;
                if(elapsed <= 3000) {
                    Logger.log(3, "MainActivity", "firstFragmentCallback->onClickWifi: skipped, elapsed="+elapsed);
                    return;
                }
            }
        }

        // The flag is set before connectWifi so callbacks fired during the connect see it.
        activity.isConnecting = true;

        BoxManager.getInstance().setBssid(bssid);
        activity.connectWifi(ssid, "12345678", bssid);
    }

    public void requestLocationAccess() {
        AlertDialogFragment.show(((MainActivity) target).n(), 1, new TypedDelegate(20, this), new U0.e_2(16));
    }

    public void syncOnTarget() {
        synchronized (target) {
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Bundle intent) {
        return false;
    }
    /**
     * The list stores pairs as name at even index, value at odd. Removing index i twice drops both
     * halves of a pair; stepping i back by 2 rechecks the pair that shifted into place. Matching
     * ignores case.
     */
    public void removeFromWifiHistory(String ssid) {
        for(int i = 0; i < ((ArrayList)target).size(); i += 2) {
            if (ssid.equalsIgnoreCase((String) ((ArrayList<?>) target).get(i))) {
                ((ArrayList<?>) target).remove(i);
                ((ArrayList<?>) target).remove(i);
                i -=2;
            }
        }
    }
    /**
     * Only Boolean, Integer, String and Long are written; any other type still triggers an empty
     * apply.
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
        Logger.log(3, "UploadLogUtil", "uploadFeedbackImage->uploadFeedbackFile->failure: "+errorMessage);
        MultiCallback callback = ((LogUploader) target).updateListener;
        if (callback != null) {
            callback.onUploadFailure();
        }
    }

    @Override
    public int b() {
        return ((ContentInfo) target).getSource();
    }

    /**
     * On err 0 the returned name is queued and the next pending file is posted as message 1, or
     * message 2 once every file is uploaded. Uploads advance strictly one at a time, indexed by
     * queue size. Only err 255 notifies the listener; other nonzero codes are silent.
     */
    @Override
    public void onSuccess(final String response) {
        Logger.log(3, "UploadLogUtil", "uploadFeedbackImage->uploadFeedbackFile->success: "+response);
        JSONObject resObj;
        int err;
        String fileName;
        try {
            resObj = new JSONObject(response);
            err = resObj.getInt("err");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        LogUploader uploader = (LogUploader) target;

        if (err == 0) {
            try {
                // Read only so a reply missing path aborts before anything is queued.
                resObj.getString("path");
                fileName = resObj.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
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
    public void onStart() {
        // Records consent before moving on so the splash prompt is not shown again.
        TaggedCallbacks.getInstance().putPreference(true, "AgreeGetIPAddress");
        ((SplashActivity) target).startMainActivity(true);
    }

    @Override
    public int e() {
        H_2 fVar = (H_2) target;
        return fVar.o - fVar.B();
    }

    @Override
    public ClipData f() {
        return ((ContentInfo)target).getClip();
    }

    @Override
    public int g() {
        return ((H_2) target).E();
    }

    @Override
    public void h(int code, Serializable data) {
        if (code == 6 || code == 7 || code == 8) {
            Throwable error = (Throwable) data;
        }
        ((ProfileInstallReceiver) target).setResultCode(code);
    }

    @Override
    public void i() {
        switch (kind) {
            case 11:
                ((Animator) target).end();
                return;
            default:
                ((V_2) target).a();
                return;
        }
    }

    /**
     * Maps each permission grant to 0 for granted or -1 for denied, in map order, and clears the
     * oldest pending request for the fragment that launched it.
     */
    @Override
    public void j(Object result) {
        Map map = (Map) result;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList<>(map.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            grantResults[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
        }
        K_2 fragmentManager = (K_2) target;
        G_2 launchedInfo = (G_2) fragmentManager.y.pollFirst();
        if (launchedInfo != null) {
            String who = launchedInfo.a;
            fragmentManager.c.l(who);
        }
    }

    @Override
    public int k() {
        return ((ContentInfo)target).getFlags();
    }

    @Override
    public ContentInfo l() {
        return (ContentInfo)target;
    }

    /**
     * Moves the entry to the front, removing its old copy by equals, and caps stored history at 50
     * newest records. Entries with a null BSSID are never stored.
     */
    public void addToWifiHistory(final WifiRecord entry) {
        if ((SharedPreferences) target != null && entry.bssid != null) {
            ArrayList list = readConnectedWifiHistory();
            list.remove(entry);
            list.add(0, entry);
            List lst;

            if (list.size() > 50)
                lst = list.subList(0, 50);
            else
                lst = list;
            try {
                JSONArray arr = new JSONArray();
                for (WifiRecord i : (List<WifiRecord>) lst) {
                    arr.put(i.toJson());
                }
                ((SharedPreferences) target).edit().putString("ConnectedWifiHistory", arr.toString()).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int n(final View view) {
        ViewGroup.MarginLayoutParams m = (I_2) view.getLayoutParams();
        ((H_2) target).getClass();
        return view.getBottom() + ((I_2) view.getLayoutParams()).b.bottom + m.bottomMargin;
    }

    /**
     * Appends a name then its value, keeping the even/odd pairing that build and
     * removeFromWifiHistory rely on.
     */
    public void addNameValue(String name, String value) {
        ArrayList pairs = (ArrayList) target;
        pairs.add(name);
        pairs.add(O1.d_2.y0(value).toString());
    }

    public P1.p_2 build() {
        return new P1.p_2((String[]) ((ArrayList) target).toArray(new String[0]));
    }

    public synchronized void removeRoute(E_2 route) {
        ((LinkedHashSet) target).remove(route);
    }

    public L.j_2 createNodeInfo(int virtualViewId) {
        return null;
    }

    public L.j_2 findFocusedNode(int focus) {
        return null;
    }

    @Override
    public int t(final View view) {
        ViewGroup.MarginLayoutParams m = (I_2) view.getLayoutParams();
        ((H_2) target).getClass();
        return view.getTop() - ((I_2) view.getLayoutParams()).b.top - m.topMargin;
    }

    @Override
    public String toString() {
        if (kind == 3)
            return "ContentInfoCompat{" + ((ContentInfo)target).toString() + "}";
        return super.toString();
    }

    @Override
    public boolean u(l.l_2 menuBuilder, MenuItem item) {
        switch (kind) {
            case 18:
                return false;
            default:
                {
                    m.m_2 listener = ((ActionMenuView) target).B;
                    boolean handled = false;
                    if (listener != null) {
                        Toolbar toolbar = (Toolbar) ((TaggedCallbacks) listener).target;
                        // Any registered menu provider makes this throw, so selection only
                        // proceeds with none registered.
                        Iterator iterator = ((CopyOnWriteArrayList) toolbar.H.c).iterator();
                        if (iterator.hasNext()) {
                            iterator.next().getClass();
                            throw new ClassCastException();
                        }
                        k1_2 menuListener = toolbar.J;
                        if (menuListener != null ? ((f.H_2) menuListener).a.f.b.onMenuItemSelected(0, item) : false) {
                            handled = true;
                        }
                    }
                    return handled;
                }
        }
    }

    @Override
    public void v(l.l_2 menuBuilder) {
        switch (kind) {
            case 18:
                {
                    f.I_2 menuCallback = (f.I_2) target;
                    boolean isOverflowShowing = menuCallback.e.a.q();
                    t_2 windowCallback = menuCallback.f;
                    // Toggles the overflow panel: closes it if showing, otherwise opens it only
                    // when the window callback agrees to prepare it.
                    if (isOverflowShowing) {
                        windowCallback.onPanelClosed(108, menuBuilder);
                    } else if (windowCallback.onPreparePanel(0, null, menuBuilder)) {
                        windowCallback.onMenuOpened(108, menuBuilder);
                    }
                    return;
                }
            default:
                {
                    l.j_2 j_2Var = ((ActionMenuView) target).w;
                    if (j_2Var != null) {
                        j_2Var.v(menuBuilder);
                    }
                    return;
                }
        }
    }

    /**
     * Returns 0 when no preferences are attached or the key is unset.
     */
    public int readLanguageId() {
        SharedPreferences sp = (SharedPreferences) target;
        if (sp == null) return 0;
        return (sp.getInt("LanguageID",0));
    }

    /**
     * Pushes the radio group's selected index into the view model, from the connection settings
     * binding for kind 27 or the general settings binding otherwise; nothing happens without a
     * view model or selection.
     */
    @Override
    public void x() {
        switch (kind) {
            case 27:
                {
                    ConnectionSettingsBinding binding = (ConnectionSettingsBinding) target;
                    TitleRadioGroupView view = binding.radioGroup;
                    int selectedIndex = view.getSelectedIndex();
                    SettingsViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        y_2 selection = viewModel.connectionSelection;
                        if (selection != null) {
                            selection.j(selectedIndex);
                        }
                    }
                    return;
                }
            default:
                {
                    SettingsBinding binding = (SettingsBinding) target;
                    TitleRadioGroupView view = binding.radioGroup;
                    int selectedIndex = view.getSelectedIndex();
                    SettingsViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        y_2 selection = viewModel.generalSelection;
                        if (selection != null) {
                            selection.j(selectedIndex);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public View y(int i) {
        return ((H_2) target).u(i);
    }

    @Override
    public void onConfirm(boolean z) {
        ((BoxInfoClickListener)target).host.refresh();
    }
}
