/*
 * Shows the saved Wi-Fi connection history and the current scan results in two RecyclerViews
 * backed by lists the fragment owns. onAttach creates both lists and their adapters and registers
 * a receiver for scan-result and Wi-Fi-state broadcasts, so the view setup in onViewCreated can
 * bind the adapters and load history from TaggedCallbacks. refreshWifi checks stored consents and
 * the location permission in a fixed order before it starts a scan and spins the refresh icon. The
 * other methods mutate the shared lists in place and then notify the matching adapter. onDetach
 * undoes the registrations.
 */
package app.wifi;

import android.os.Bundle;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HistoryAdapter;
import app.core.DispatchHolder;
import app.core.WifiListAdapter;
import app.dialog.AlertDialogFragment;
import app.http.BoxManager;
import evnonix.model.WifiInfo2;
import app.sched.StateStore;
import app.update.AnalyticsTracker;
import app.update.Logger;
import app.update.TaggedCallbacks;
import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ConnectHistoryFragment extends BaseFragment {
    public TextView emptyView;
    public WifiManager wifiManager;
    public StateStore scanTask;
    public ObjectAnimator refreshAnimator;
    public ReconnectTimer scanTimer;
    public ReconnectTimer reconnectTimer;
    public long lastRefreshTime = 0;
    public boolean refreshing = false;
    /**
     * Created once in onAttach and passed to the adapters as the same instances, so they are
     * cleared and refilled in place, never reassigned, or the adapters would keep showing the old
     * lists.
     */
    public ArrayList historyItems, scanResults;
    public HistoryAdapter historyAdapter;
    public WifiListAdapter scanAdapter;
    public boolean autoRefresh = true;
    public RecyclerView historyRecycler, scanRecycler;
    public TaggedCallbacks connectManager;
    public ImageView refreshIcon;
    /**
     * Final so that onDetach unregisters exactly the instance that onAttach registered.
     */
    public final WifiStateReceiver scanReceiver = new WifiStateReceiver(this, 2);
    /**
     * Added to BoxManager in onViewCreated and removed again in onDetach.
     */
    public final StateCallback connectListener = new StateCallback(1, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_history, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken from the hosting MainActivity only while unset. onDetach clears it, so a later
        // onViewCreated reads it again.
        if (connectManager == null) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                connectManager = activity.settings;
            }
        }
        BoxManager.getInstance().addListener(connectListener);
        refreshIcon = view.findViewById(R.id.refresh_icon);
        emptyView = view.findViewById(R.id.no_wifi_history);

        // 初始化动画
        refreshAnimator = ObjectAnimator.ofInt((RotateDrawable) refreshIcon.getDrawable(), "level", 0, 10000);
        // Animating the level over 0..10000, RotateDrawable's full level range, gives one full
        // rotation every 2000 ms, repeated without end at constant speed because of the linear
        // interpolator.
        refreshAnimator.setDuration(2000);
        refreshAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        refreshAnimator.setRepeatMode(ObjectAnimator.RESTART);
        refreshAnimator.setInterpolator(new LinearInterpolator());
        // One decoration serves both lists. Its ShapeDrawable has the divider_height dimension and
        // paint color 0, which is fully transparent ARGB, so it adds spacing without a visible
        // line.
        androidx.recyclerview.widget.DividerItemDecoration dividerDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setIntrinsicHeight((int) (getResources().getDimension(R.dimen.divider_height)));
        shapeDrawable.getPaint().setColor(0);
        dividerDecoration.setDrawable(shapeDrawable);
        historyRecycler = view.findViewById(R.id.rv_wifi_history);
        historyRecycler.addItemDecoration(dividerDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        historyRecycler.setLayoutManager(layoutManager);
        // historyAdapter and scanAdapter were built in onAttach, which runs before the view
        // exists, so they are non-null here.
        historyRecycler.setAdapter(historyAdapter);
        historyRecycler.setNestedScrollingEnabled(false);
        scanRecycler = view.findViewById(R.id.rv_wifi_list);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        scanRecycler.setLayoutManager(layoutManager2);
        scanRecycler.setAdapter(scanAdapter);
        scanRecycler.addItemDecoration(dividerDecoration);
        scanRecycler.setNestedScrollingEnabled(false);
        scanRecycler.setOnTouchListener(new MoveTouchListener(0));
        historyRecycler.setOnTouchListener(new MoveTouchListener(1));
        // A tap on the refresh icon is a manual refresh, so refused consents are asked again.
        refreshIcon.setOnClickListener(v -> refreshWifi(false));
        historyAdapter.onMonitorClickListener = new MonitorCallback(this);
        scanAdapter.scanResultListener = new OtherDeviceClickHandler(this);
        // Shut down again in onDetach.
        scanTask = new StateStore(1);

        // init & 读取保存
        historyItems.clear();
        historyItems.addAll(TaggedCallbacks.getInstance().readConnectedWifiHistory());
        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "onViewCreated historySize=" + historyItems.size());
        // refreshConnectedState reloads the history a second time and marks the box's BSSID.
        // refreshWifi(true) is the automatic path, so it stops silently at any consent that was
        // refused before instead of asking again.
        refreshConnectedState();
        refreshWifi(true);
    }

    /**
     * Gives callers null instead of an exception when the fragment is detached or
     * getParentFragmentManager throws because the fragment has no manager yet.
     */
    public final FragmentManager parentFragmentManager() {
        if (isDetached()) return null;
        try {
            return getParentFragmentManager();
        } catch (Throwable th) {
            Logger.error("ConnectHistoryFragment", "getMyParentFragmentManager: " + th.getMessage());
            return null;
        }
    }

    /**
     * Gates run in order: Wi-Fi list consent, location permission, IP address consent, then the
     * scan. With showDialog true, a stored refusal ends the call quietly. With false, refusal
     * flags are skipped and only the Agree flags count. Example: RefuseGetWifiList true,
     * AgreeGetWifiList false; refreshWifi(true) returns at the first check, while
     * refreshWifi(false) shows dialog 4.
     */
    public final void refreshWifi(boolean showDialog) {
        if (isDetached()) return;
        if (showDialog && TaggedCallbacks.getInstance().readBoolean("RefuseGetWifiList")) {
            return;
        }
        boolean agreeWifiList = TaggedCallbacks.getInstance().readBoolean("AgreeGetWifiList");
        if (!agreeWifiList) {
            AlertDialogFragment.show(this.parentFragmentManager(), 4, new PermissionDecisionHandler(this, showDialog, 4), new RefusalListener(7));
            return;
        }
        // Without a context the location step is skipped entirely and the flow goes on to the IP
        // address consent.
        if (getContext() != null) {
            if (showDialog && TaggedCallbacks.getInstance().readBoolean("RefuseGetLocation")) {
                return;
            }
            boolean bHaveLocationPermission = false;
            if (getContext() != null) {
                // 0 is PackageManager.PERMISSION_GRANTED. Either fine or coarse location is enough
                // to go on.
                bHaveLocationPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0;
            }
            if (!bHaveLocationPermission) {
                // The permission request is handed to the activity's settings object. If that is
                // null, the call just returns and no scan starts.
                if (this.connectManager != null) {
                    this.connectManager.requestLocationAccess();
                }
                return;
            }
        }
        if (showDialog && TaggedCallbacks.getInstance().readBoolean("RefuseGetIPAddress")) {
            return;
        }
        boolean agreeIPAddress = TaggedCallbacks.getInstance().readBoolean("AgreeGetIPAddress");
        if (!agreeIPAddress) {
            AlertDialogFragment.show(this.parentFragmentManager(), 3, new OtherDeviceClickHandler(this), new RefusalListener(6));
            return;
        }
        // The spinner starts before the scan and a task is posted under the key
        // imgRefreshAnimation to run 3000 ms later.
        refreshAnimator.start();
        DispatchHolder.postDelayed("imgRefreshAnimation", 3000L, new AutoConnectTask(this, 0));

        // When startScan succeeds, the results arrive later through the
        // SCAN_RESULTS_AVAILABLE_ACTION broadcast that scanReceiver listens for. The platform can
        // refuse scans, for example when they are throttled.
        boolean bStartScan = wifiManager.startScan();
        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "refresh: bStartScan = " + bStartScan);
        if (!bStartScan) {
            // startScan failed , use cached scan results
            Logger.log(Log.WARN, "ConnectHistoryFragment", "refresh: startScan failed, fallback to cached results");
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                // A check under the key CheckScanResult is posted 1000 ms later, and only while
                // Wi-Fi is enabled.
                AnalyticsTracker.POOL.postDelayedWithKey("CheckScanResult", 1000L, new AutoConnectTask(this, 1));
            }
            StringBuilder sb = new StringBuilder();
            sb.append("isConnected=").append(BoxManager.getInstance().bConnected)
                    .append(",isContinueUpdate=").append(BoxManager.getInstance().hasContinueUpdate());
            Logger.log(Log.DEBUG, "ConnectHistoryFragment", sb.toString());

            // The reconnect timer runs only when BoxManager reports a continued update. An
            // existing timer is started again rather than a second one being made.
            if (!BoxManager.getInstance().hasContinueUpdate()) return;
            Logger.log(Log.DEBUG, "ConnectHistoryFragment", "updateReconnect waiting connect first");
            CountDownTimer timer = this.reconnectTimer;
            if (timer == null) {
                this.reconnectTimer = new ReconnectTimer(this, 1);
                this.reconnectTimer.start();
                return;
            }
            timer.start();
        }
    }

    // ─── Connected 区刷新 ───────────────────────────────────────────────
    public final void refreshConnectedState() {
        // The history is re-read from storage each time, so the list matches what TaggedCallbacks
        // has saved.
        historyItems.clear();
        historyItems.addAll(TaggedCallbacks.getInstance().readConnectedWifiHistory());
        String deviceBssid = BoxManager.getInstance().boxInfo.mac;
        if (!TextUtils.isEmpty(deviceBssid) && historyAdapter != null) {
            // A non-empty box MAC becomes the adapter's connectedBssid, which the history rows are
            // compared against.
            historyAdapter.connectedBssid = deviceBssid;
            historyAdapter.notifyDataSetChanged();
            historyAdapter.notifyDataSetChanged();
        }

        if (deviceBssid == null) return;
        // Removes the first scan entry whose BSSID equals the box MAC ignoring case, so the box's
        // network is not also listed as available. break stops after one match, so any later
        // duplicate stays. scanAdapter is notified even if nothing was removed.
        for (Iterator it = scanResults.iterator(); it.hasNext(); ) {
            ScanResult sr = (ScanResult) it.next();
            if (sr == null || !deviceBssid.equalsIgnoreCase(sr.BSSID)) continue;
            it.remove();
            break;
        }
        if (scanAdapter != null) scanAdapter.notifyDataSetChanged();
    }

    // ─── 同步历史记录的 SSID ────────────────────────────────────────────
    public final void syncHistorySsid(List scanResultList) {
        if (scanResultList.isEmpty() || historyItems == null || historyItems.isEmpty()) return;
        HashMap bssidToSsid = new HashMap();
        Iterator resultIter = scanResultList.iterator();
        while (resultIter.hasNext()) {
            ScanResult sr = (ScanResult) resultIter.next();
            if (!TextUtils.isEmpty(sr.BSSID) && sr.SSID != null) {
                bssidToSsid.put(sr.BSSID.toUpperCase(Locale.US), sr.SSID);
            }
        }
        Iterator historyIter = historyItems.iterator();
        while (historyIter.hasNext()) {
            WifiInfo2 item = (WifiInfo2) historyIter.next();
            String bssid = item.bssid;
            if (TextUtils.isEmpty(bssid)) continue;
            String ssid = (String) bssidToSsid.get(bssid.toUpperCase(Locale.US));
            if (ssid != null && !ssid.equals(item.ssid)) {
                Logger.log(Log.DEBUG, "ConnectHistoryFragment", "syncHistorySsid: BSSID=" + bssid + ", old=" + item.ssid + ", new=" + ssid);
                item.ssid = ssid;
                TaggedCallbacks.getInstance().addToWifiHistory(item);
            }
        }
    }

    // ─── 标记历史匹配状态 ──────────────────────────────────────────────
    public final void markHistoryBssids(HashSet scanBssidSet) {
        Iterator it = historyItems.iterator();
        while (it.hasNext()) {
            WifiInfo2 item = (WifiInfo2) it.next();
            String bssid = item.bssid;
            if (!TextUtils.isEmpty(bssid)) {
                item.connected = scanBssidSet.contains(bssid.toUpperCase());
            }
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        Logger.log(Log.INFO, "ConnectHistoryFragment", "onAttach");
        // The application context's WifiManager is used so it does not hold on to the activity.
        this.wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The receiver is registered on the attach context. onDetach unregisters it through
        // requireContext(), which is the same host.
        activity.registerReceiver(this.scanReceiver, filter);
        this.historyItems = new ArrayList();
        this.historyAdapter = new HistoryAdapter(activity, this.historyItems);
        this.scanResults = new ArrayList();
        this.scanAdapter = new WifiListAdapter(activity, this.scanResults);
        this.scanAdapter.iconRes = R.drawable.ic_chevron_right_gray;
        this.scanAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.scanTimer != null) {
            this.scanTimer.cancel();
            this.scanTimer = null;
        }
        if (this.reconnectTimer != null) {
            this.reconnectTimer.cancel();
            this.reconnectTimer = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Logger.log(Log.INFO, "ConnectHistoryFragment", "onDetach");
        this.connectManager = null;
        this.requireContext().unregisterReceiver(this.scanReceiver);
        BoxManager.getInstance().removeListener(this.connectListener);
        if (this.scanTask != null) {
            this.scanTask.shutdown();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "onHiddenChanged: " + hidden);
        if (!hidden) {
            Logger.log(Log.DEBUG, "ConnectHistoryFragment", "onHiddenChanged hideWaitingTips");
            this.refreshWifi(true);

        }
    }

}
