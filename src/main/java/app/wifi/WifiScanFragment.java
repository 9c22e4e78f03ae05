/*
 * Walks the user from a home panel through a Wi-Fi scan to a result list, a not-found panel or a
 * connect-fail panel; the showPage argument picks the first panel. A scan goes refreshWifiList,
 * then the Wi-Fi list consent, location permission and IP consent checks, then
 * WifiManager.startScan. executeScan also posts two named delayed tasks on the shared
 * DispatchHolder pool, one after 3 s and one after 10 s, to handle the results. pageState records
 * where the flow is: executeScan and onResume act only in states 3 and 6, so a scan waiting on a
 * permission screen continues when the fragment resumes. Two broadcast receivers and a BoxManager
 * listener are registered in onAttach and onViewCreated and removed in onDestroyView and onDetach.
 */
package app.wifi;

import android.util.Log;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseActivity;
import app.core.DispatchHolder;
import app.core.WifiListAdapter;
import app.dialog.AlertDialogFragment;
import app.dialog.AlertPopupDialog;
import app.dialog.NumberPickerPopup;
import app.dialog.StatusClickListener;
import app.http.BoxManager;
import app.common.NetworkLogger;
import app.update.AnalyticsTracker;
import app.update.LocationProvider;
import app.update.Logger;
import app.update.TaggedCallbacks;

import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.R;
import cn.quamemex.boxsettings.widget.EditTextX;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public class WifiScanFragment extends androidx.fragment.app.Fragment {

    // 所有类字段
    public TextView titleText;
    public ConstraintLayout homeLayout;
    public TextView statusText;
    public ArrayList wifiList;
    public ConstraintLayout noDeviceLayout;
    public ConstraintLayout wifiListLayout;
    public EditTextX ssidInput;
    public Button retryButton;
    public TextView noticeText;
    public ImageView refreshIcon;
    public ConstraintLayout bottomNavLayout;
    public TaggedCallbacks appController;
    public AlertPopupDialog dialog;
    public Button nextButton;
    public InputMethodManager inputMethodManager;
    public TextView yearText;
    public ImageView wifiStatusIcon;
    public ConstraintLayout emptyLayout;
    public ImageView lockIcon;
    public ConstraintLayout failLayout;
    public WifiListAdapter wifiAdapter;
    public ObjectAnimator scanAnimator;
    public ConstraintLayout scanAnimLayout;
    public EditTextX passwordInput;
    public TextView subtitleText;
    public WifiManager wifiManager;
    public ImageView scanIcon;
    /**
     * Only 3 and 6 let executeScan and onResume run a scan, and 8 makes checkAndNotifyHasHistory
     * return false. onViewCreated and onConnectFail set it back to 1.
     */
    public int pageState = 1; // 当前页面状态
    /**
     * Set by startManualScan and cleared by cancelScanTimers, so it lasts only until the scan's
     * timers are cancelled.
     */
    public boolean manualScan = false; // 是否是手动点击刷新
    public int showPage = 0; // 显示页面:0=默认, 1=自动扫描, 2=列表, 3=未找到, 4=连接失败
    /**
     * Cleared at the start of every executeScan and by resetScanState.
     */
    public boolean scanDone = false;
    /**
     * Index 0 listens for location and locale broadcasts and is registered on the context in
     * onViewCreated. Index 1 listens for scan results and Wi-Fi state and is registered on the
     * activity in onAttach.
     */
    public final WifiStateReceiver locationReceiver = new WifiStateReceiver(this, 0);
    /**
     * Added to the BoxManager singleton in onViewCreated and removed in onDetach.
     */
    public final StateCallback boxListener = new StateCallback(2, this);
    public final WifiStateReceiver wifiReceiver = new WifiStateReceiver(this, 1);



    // ===================== Fragment生命周期方法 =====================

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        Logger.log(Log.INFO, "FirstFragment", "onAttach");
        // Looked up on the application context, so the WifiManager is not tied to the activity's
        // lifetime.
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The same list object is handed to the adapter; prepareWifiScan recreates it only when it
        // is null.
        wifiList = new ArrayList();
        wifiAdapter = new WifiListAdapter(activity, wifiList);
        // 注册WiFi扫描结果广播
        IntentFilter f = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        f.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// wifi状态改变
        // Registered here and unregistered in onDetach. The two calls must stay paired, or the
        // receiver leaks past detach.
        activity.registerReceiver(wifiReceiver, f);
    }

    @Override
    public final void onCreate(Bundle args) {
        super.onCreate(args);
        // With no arguments, or no showPage key, the page is 0, which shows the home panel and
        // bottom navigation.
        Bundle args1 = getArguments();
        if (args1 != null) {
            this.showPage = args1.getInt("showPage", 0);
        } else {
            this.showPage = 0;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492934, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Read only while the field is null. onDetach clears it, so it is fetched again after a
        // reattach. The cast requires the host to be MainActivity.
        if (appController == null) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                appController = activity.settings;
            }
        }

        // Paired with removeListener in onDetach, so box events stop once the fragment detaches.
        BoxManager.getInstance().addListener(boxListener);

        // 监听定位开关状态变化
        IntentFilter f = new IntentFilter();
        f.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        f.addAction(LocationManager.MODE_CHANGED_ACTION);
        f.addAction(Intent.ACTION_LOCALE_CHANGED); // 语言切换广播
        // Registered on the fragment's context, the same context onDestroyView unregisters it
        // from.
        getContext().registerReceiver(locationReceiver, f);

        // ========== layout ==========
        homeLayout = view.findViewById(R.id.constraintLayout_home);
        noDeviceLayout = view.findViewById(R.id.constraintLayout_noDevice);
        scanAnimLayout = view.findViewById(R.id.constraintLayout_scanWifiAnim);
        wifiListLayout = view.findViewById(R.id.constraintLayout_wifiList);
        emptyLayout = view.findViewById(R.id.constraintLayout_empty);
        failLayout = view.findViewById(R.id.constraintLayout_fail);
        bottomNavLayout = view.findViewById(R.id.showBottomNav);

        // ========== scanIcon - 连接中 ==========
        scanIcon = view.findViewById(R.id.imageView_connecting);
        nextButton = view.findViewById(R.id.button_next);
        retryButton = view.findViewById(R.id.button_retry);
        // ColorStateList takes the first state set that matches, so a disabled button keeps
        // translucent white text even while pressed, and the empty set is the fallback for every
        // other state.
        int[] colors = new int[] {
                Color.parseColor("#B3FFFFFF"), // disabled
                Color.parseColor("#B3FFFFFF"), // pressed
                Color.parseColor("#FFFFFF")  // default
        };
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled },
                new int[] { android.R.attr.state_pressed },
                new int[]{},
        };
        ColorStateList csl = new ColorStateList(states, colors);
        nextButton.setTextColor(csl);

        // ========== 状态栏 ==========
        statusText = view.findViewById(R.id.textView_status);
        titleText = view.findViewById(R.id.textView_scanTitle);
        subtitleText = view.findViewById(R.id.textView_scanSubTitle);
        noticeText = view.findViewById(R.id.textView_connectNotice);
        wifiStatusIcon = view.findViewById(R.id.imageView_wifiIcon);
        lockIcon = view.findViewById(R.id.imageView_lock);
        refreshIcon = view.findViewById(R.id.imageView_refresh);

        // ========== 输入框 ==========
        ssidInput = view.findViewById(R.id.inputFieldSsid);
        passwordInput = view.findViewById(R.id.inputFieldWifiPassword);
        yearText = view.findViewById(R.id.et_select_year);
        // 设置光标样式
        ssidInput.setTextCursorDrawable(2131230922);
        passwordInput.setTextCursorDrawable(2131230922);

        // 初始化旋转动画
        scanAnimator = ObjectAnimator.ofFloat(scanIcon, "rotation", 0f, 360f);
        scanAnimator.setDuration(3000); // 3秒一圈

        scanAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scanAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scanAnimator.setInterpolator(new LinearInterpolator());

        // ========== RecyclerView设置 ==========
        androidx.recyclerview.widget.DividerItemDecoration spacingDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);

        // 高度
        ShapeDrawable divider = new ShapeDrawable();
        divider.setIntrinsicHeight(app.dialog.DisplayUtils.dpToPx(getContext(), 10.0F));
        divider.getPaint().setColor(0x00000000);
        spacingDecoration.setDrawable(divider);

        RecyclerView rv = view.findViewById(R.id.recyclerView_wifi);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv.setAdapter(wifiAdapter);
        rv.addItemDecoration(spacingDecoration);
        rv.setNestedScrollingEnabled(false);
        // Clicks on list items are reported to a WifiListListener bound to this fragment.
        wifiAdapter.scanResultListener = new WifiListListener(this);

        // ActionClickListener switches on its index. 0 and 1 are used by the dialogs in
        // ensureLocationEnabled and checkWifiEnabled, and 2 to 7 by the views wired here.
        view.findViewById(R.id.button_expand_more).setOnClickListener(new ActionClickListener(this, 2));
        view.findViewById(R.id.button_skip).setOnClickListener(new ActionClickListener(this, 3));

        retryButton.setOnClickListener(new ActionClickListener(this, 4));
        // 设置状态文本长按监听
        DispatchHolder.getInstance().attachLongClickListener(requireActivity(), statusText);

        nextButton.setOnClickListener(new ActionClickListener(this, 5));

        yearText.setOnClickListener(new ActionClickListener(this, 6));
        view.findViewById(2131296564).setOnClickListener(new ActionClickListener(this, 7));

        // ssid 监听
        ssidInput.setTextWatcherListener(new CredentialTextWatcher(this, 0));

        // password 监听
        passwordInput.setTextWatcherListener(new CredentialTextWatcher(this, 1));

        // ========== 根据传入的参数决定显示哪个页面 ==========
        pageState = 1;

        Logger.log(Log.DEBUG, "FirstFragment", "onViewCreated curPage=" + this.showPage);

        // A value outside 0 to 4 matches no case and leaves the layouts as they were inflated.
        int i = this.showPage;
        if (i != 0) {
            switch (i) {
                case 1: // 自动扫描
                    // true makes a stored refusal of a consent stop the automatic scan quietly
                    // instead of prompting again.
                    refreshWifiList(true);
                    pageState = 3;
                    showScanAnimLayout();
                    break;
                case 2: // 显示列表
                    showScanListLayout();
                    break;
                case 3: // 未找到设备
                    showNotFoundOrFailLayout(false);
                    break;
                case 4: // 连接失败
                    showNotFoundOrFailLayout(true);
                    break;
            }
        } else {
            // 默认显示底部导航
            showBottomNav();
        }
        // Runs after every listener is set, over the whole view tree.
        bindTouchToHideKeyboard(view);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so each new view registers it only once.
        requireContext().unregisterReceiver(locationReceiver);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Logger.log(Log.INFO, "FirstFragment", "onDetach");
        // Every later use of the controller checks for null first, so callbacks arriving after
        // detach skip it.
        appController = null;

        // 取消监听
        BoxManager.getInstance().removeListener(boxListener);
        // Matches the registration in onAttach. Pending scan and delayed tasks are also cancelled,
        // so none of them run after detach.
        requireContext().unregisterReceiver(wifiReceiver);
        // Also clears manualScan.
        cancelScanTimers();
        AnalyticsTracker.POOL.cancelDelayed("onDisconnect_refresh");
        AnalyticsTracker.POOL.cancelDelayed("save_car_info_delay");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.log(Log.DEBUG, "FirstFragment", "onResume: state=".concat(NetworkLogger.stateName(pageState)));
        // Runs on every resume, so turning Wi-Fi off in system settings brings the prompts back on
        // return.
        checkWifiEnabled();
        // With Wi-Fi list consent given, box info is requested only when the value from
        // getCurrentAddress is recognised by isOwnWifi.
        if(TaggedCallbacks.getInstance().readBoolean("AgreeGetWifiList")){
            final MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                String ssid = activity.getCurrentAddress();
                boolean isOwnWifi = BoxManager.getInstance().isOwnWifi(ssid);
                if(isOwnWifi){
                    BoxManager.getInstance().getBoxInfo();
                }
            }
        }
        // 如果当前是扫描状态,检查权限并继续执行扫描
        if ( pageState == 3 || pageState == 6) {
            boolean hasLocationPerm = hasLocationPermission();
            if (hasLocationPerm) {
                Logger.log(Log.DEBUG, "FirstFragment", "onResume: location permission granted, executing scan");
                // The location prompt is only shown; the scan goes ahead in the same step.
                ensureLocationEnabled();
                executeScan();
            } else {
                Logger.log(Log.WARN, "FirstFragment", "onResume: location permission denied, showing fail layout");
                // Timers are cancelled first, so neither delayed scan task runs after the
                // not-found panel is shown.
                cancelScanTimers();
                showNotFoundOrFailLayout(false);
            }
        }
        // 在onResume中重新注册状态文本的长按监听
        if (statusText != null) {
            // Attached again on every resume because onDestroy releases it.
            DispatchHolder.getInstance().attachLongClickListener(requireActivity(), statusText);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log(Log.DEBUG, "FirstFragment", "onDestroy");
        if (scanAnimator != null) {
            // Listeners are removed as well as cancelled, so no animator callback reaches this
            // fragment after destroy.
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }
        
        // 释放长按监听器
        DispatchHolder.getInstance().releaseLongClick();
        
        cancelScanTimers();
        AnalyticsTracker.POOL.cancelDelayed("onDisconnect_refresh");
        AnalyticsTracker.POOL.cancelDelayed("save_car_info_delay");
    }

    // ===================== 辅助方法 =====================

    public final void cancelScanTimers() {
        // Tasks in the shared pool are keyed by name, so cancelling these two names stops both
        // tasks posted by executeScan.
        DispatchHolder holder = AnalyticsTracker.POOL;
        holder.cancelDelayed("scan_animation_delay");
        holder.cancelDelayed("scan_timeout_fallback");
        manualScan = false;
    }

    /** Detached or not added: the views and timers of this page must not be touched. */
    public final boolean isDestroyed() {
        return isDetached() || !isAdded();
    }

    /** Clears the "results arrived" flag of the current scan. */
    public final void resetScanState() {
        scanDone = false;
    }

    /** Makes sure the list the scan results are written into exists. */
    public final void prepareWifiScan() {
        if (wifiList == null) {
            wifiList = new ArrayList();
        }
    }

    public final void ensureLocationEnabled() {
        // Any earlier location dialog is closed first; the field then holds at most the one shown
        // below.
        if (dialog != null) {
            dialog.dismiss();
        }
        // 判断定位服务是否开启
        LocationProvider provider = LocationProvider.getInstance();
        LocationManager manager = (LocationManager) provider.secondary;
        boolean enabled = false;
        if (manager != null) {
            // From API 28 LocationManager reports the switch directly. Older versions read
            // Settings.Secure location_mode, where 0 means off. If that setting is missing,
            // location counts as on when either the gps or the network provider is on. A null
            // manager leaves enabled false, so the dialog is shown.
            if (Build.VERSION.SDK_INT >= 28) {
                enabled = manager.isLocationEnabled();
            } else {
                try {
                    if (Settings.Secure.getInt(((Context) ((WeakReference) provider.primary).get()).getContentResolver(),
                            "location_mode") != 0) {
                        enabled = true;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    boolean gpsEnabled = manager.isProviderEnabled("gps");
                    boolean networkEnabled = manager.isProviderEnabled("network");
                    if (gpsEnabled || networkEnabled) {
                        enabled = true;
                    }
                }
            }
        }
        if (!enabled) {
            // The returned dialog is kept so the next call can dismiss it.
            dialog = AlertPopupDialog.showText((BaseActivity) getActivity(),
                    getContext().getString(2131820919),
                    getContext().getString(2131820935),
                    getContext().getString(2131820635),
                    getContext().getString(2131820740),
                    new ActionClickListener(this, 0),new StatusClickListener(0));
        }
    }

    /**
     * Returns false and prompts only when a WifiManager exists and Wi-Fi is off; a null manager
     * counts as enabled. The location prompt can appear first, so two dialogs may be shown
     * together.
     */
    public final boolean checkWifiEnabled() {
        // 检查WiFi是否开启
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            // 如果定位服务没开,提示用户去开
            ensureLocationEnabled();
            // 提示用户开启WiFi
            AlertPopupDialog.showResIds(
                    (BaseActivity) getActivity(),
                    2131820936,
                    2131820937,
                    2131820635,
                    2131820657,
                    new ActionClickListener(this, 1),new StatusClickListener(0));
            return false;
        }
        return true;
    }

    public final void executeScan() {
        if (isDetached() || getContext() == null)
            return;
        // 只有在扫描或重试扫描状态下才执行
        if (pageState == 3 || pageState == 6) {
            // Cleared before the scan starts, so only results from this scan can set it.
            scanDone = false;
            Logger.log(Log.DEBUG, "FirstFragment", "executeScan: starting refresh and scan");
            // 开始实际扫描
            refreshWifiList(false);
            // 动画结束后显示结果
            DispatchHolder.postDelayed("scan_animation_delay", 3000L, new WifiScanTask(this, 1));
            DispatchHolder.postDelayed("scan_timeout_fallback", 10000L, new WifiScanTask(this, 2));
            TaggedCallbacks controller = appController;
            if (controller != null) {
                // Clears the SSID, BSSID and password of the activity's connect target at the
                // start of each scan.
                app.target.FragmentTarget reporter = ((MainActivity) controller.target).connectTarget;
                reporter.ssid = "";
                reporter.bssid = "";
                reporter.password = "";
            }
        }
    }

    /**
     * Checks run in this order: Wi-Fi list consent, location permission (only while a context
     * exists), IP consent, then startScan. Each failing check returns at once, leaving its dialog
     * or permission request to continue the flow. With showDialog true, a stored refusal of the
     * Wi-Fi list or location ends the call silently.
     */
    public final void refreshWifiList(boolean showDialog) {
        if (isDetached())
            return;
        // 检查用户同意协议
        if (!checkWifiListAgreement(showDialog)) {
            return;
        }
        // 检查位置权限（通过回调）
        if (getContext() != null) {
            if (showDialog && TaggedCallbacks.getInstance().readBoolean("RefuseGetLocation")) {
                return;
            }
            if (!hasLocationPermission()) {
                TaggedCallbacks controller = appController;
                if (controller != null) {
                    // The scan is not retried here; onResume picks it up for states 3 and 6.
                    controller.requestLocationAccess();
                }
                return;
            }
        }
        if (!checkIpAddressAgreement(showDialog)) {
            return;
        }
        // The boolean is only logged; results arrive through wifiReceiver as
        // SCAN_RESULTS_AVAILABLE_ACTION.
        boolean bStartScan = wifiManager.startScan();
        Logger.log(Log.DEBUG, "FirstFragment", "refresh: bStartScan=" + bStartScan);
    }

    /**
     * With b true, a stored refusal returns false without a prompt. Without consent, dialog type 4
     * is shown with decision handlers 0 and 1, both carrying b. The result is true only when
     * consent is already stored.
     */
    public final boolean checkWifiListAgreement(boolean b) {
        if (b && TaggedCallbacks.getInstance().readBoolean("RefuseGetWifiList")) {
            return false;
        }
        // 检查WiFi列表权限同意
        if (!TaggedCallbacks.getInstance().readBoolean("AgreeGetWifiList")) {
            AlertDialogFragment.show(getParentFragmentManagerOrNull(), 4,
                    new PermissionDecisionHandler(this, b, 0),
                    new PermissionDecisionHandler(this, b, 1));
            return false;
        }
        return true;
    }

    /**
     * Same pattern for the IP address consent: dialog type 3, decision handlers 2 and 3.
     */
    public final boolean checkIpAddressAgreement(boolean b) {
        if (b && TaggedCallbacks.getInstance().readBoolean("RefuseGetIPAddress")) {
            return false;
        }
        // 检查IP地址权限同意
        if (!TaggedCallbacks.getInstance().readBoolean("AgreeGetIPAddress")) {
            AlertDialogFragment.show(getParentFragmentManagerOrNull(), 3,
                    new PermissionDecisionHandler(this, b, 2),
                    new PermissionDecisionHandler(this, b, 3));
            return false;
        }
        return true;
    }

    /**
     * getParentFragmentManager throws IllegalStateException when the fragment has no manager. Here
     * that case, or a detached fragment, gives null instead.
     */
    public final androidx.fragment.app.FragmentManager getParentFragmentManagerOrNull() {
        if (isDetached())
            return null;
        try {
            return getParentFragmentManager();
        } catch (Throwable e) {
            Logger.error("FirstFragment", "getMyParentFragmentManager: " + e.getMessage());
            return null;
        }
    }

    /**
     * Keeps state 6 when it is already set, otherwise enters 3. The animation is shown before any
     * check. The checks run Wi-Fi list, IP, then location, with false so stored refusals do not
     * block a manual refresh.
     */
    public final void startManualScan() {
        Logger.log(Log.DEBUG, "FirstFragment", "startManualScan");
        // 手动点击刷新按钮,进入扫描状态
        if (pageState != 6) {
            pageState = 3;
        }
        manualScan = true;
        // 显示动画界面
        showScanAnimLayout();
        // 使用统一的加载方法(会检查IP权限和位置权限)
        boolean hasWifiListAgreement = checkWifiListAgreement(false);
        if (!hasWifiListAgreement) {
            Logger.log(Log.DEBUG, "FirstFragment", "startManualScan: waiting for wifi list agreement");
            return;
        }
        boolean hasIpAddressAgreement = checkIpAddressAgreement(false);
        if (!hasIpAddressAgreement) {
            Logger.log(Log.DEBUG, "FirstFragment", "startManualScan: waiting for ip address agreement");
            return;
        }
        // 检查位置权限
        boolean hasPermission = hasLocationPermission();
        if (hasPermission) {
            Logger.log(Log.DEBUG, "FirstFragment", "startManualScan: location permission already granted, executing scan");
            // executeScan goes through refreshWifiList, which repeats the consent checks; both
            // pass at this point.
            executeScan();
        } else {
            // The scan continues in onResume once the permission screen returns.
            Logger.log(Log.DEBUG, "FirstFragment", "startManualScan: requesting location permission, will resume in onResume");
            TaggedCallbacks controller = appController;
            if (controller != null) {
                controller.requestLocationAccess();
            }
        }
    }

    /**
     * 绑定触摸监听器到视图及其子视图(EditText除外)
     */
    public final void bindTouchToHideKeyboard(View view) {
        // EditText views get no listener, so touching a field does not hide the keyboard. Their
        // children, if any, are still visited by the recursion below.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new HideKeyboardTouchListener(this));
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                bindTouchToHideKeyboard(child);
            }
        }
    }

    /**
     * Either fine or coarse location is enough; without a context the answer is false.
     */
    public final boolean hasLocationPermission() {
        if (getContext() == null) {
            return false;
        }
        return androidx.core.content.ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true whenever the saved history is non-empty, even when no navigation follows (no
     * controller, or a box that is connected but not yet configured on a first connect). State 8
     * returns false before the history is read.
     */
    public final boolean checkAndNotifyHasHistory() {
        // 输出当前页面状态
        Logger.log(Log.DEBUG, "FirstFragment", "currentPageState=".concat(NetworkLogger.stateName(pageState)));

        if (pageState == 8) {
            return false;
        }

        if (!TaggedCallbacks.getInstance().readConnectedWifiHistory().isEmpty()) {
            Logger.log(Log.DEBUG, "FirstFragment", "checkAndNotifyHasHistory: history records found, notifying callback");
            TaggedCallbacks controller = appController;
            if (controller != null) {
                Logger.log(Log.DEBUG, "MainActivity", "hasHistory replaceContainer createMainFragment");
                
                boolean connected = BoxManager.getInstance().bConnected;
                MainActivity activity = (MainActivity) controller.target;
                // 已连接到盒子,检查连接状态
                if (connected) {
                    // While connected, the container is replaced only if the box is configured or
                    // firstConnect is not set; while disconnected it is always replaced.
                    if (MainActivity.isBoxConfigured() || !TaggedCallbacks.getInstance().readBoolean("firstConnect")) {
                        activity.replaceContainer(app.factory.ByteStrings.create());
                    }
                } else {
                    activity.replaceContainer(app.factory.ByteStrings.create());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike the two scan layouts, this does not clear the input fields.
     */
    public final void showBottomNav() {
        Logger.log(Log.DEBUG, "FirstFragment", "showBottomNav");
        homeLayout.setVisibility(View.VISIBLE);
        noDeviceLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        scanAnimLayout.setVisibility(View.GONE);
        wifiListLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        bottomNavLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    /** The box Wi-Fi could not be joined while this page is shown: the same panel as showPage 4. */
    public final void onConnectFail() {
        // Back to state 1 with the timers cancelled, so a later onResume does not restart the
        // scan.
        cancelScanTimers();
        pageState = 1;
        showNotFoundOrFailLayout(true);
    }

    public final void showNotFoundOrFailLayout(boolean isConnectFail) {
        Logger.log(Log.DEBUG, "FirstFragment", "showNotFoundOrConnectFailLayout isConnectFail=" + isConnectFail);
        // Posted to the UI thread so broadcast and box callbacks can call it. requireActivity
        // throws if the fragment is not attached.
        requireActivity().runOnUiThread(new ScanViewUpdater(this, isConnectFail));
    }

    public final void showYearPicker() {
        // 年份列表从2010开始
        int count = Calendar.getInstance().get(Calendar.YEAR) - 2008;
        ArrayList years = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < count; i++) {
            String year = String.valueOf(i + 2010);
            years.add(year);
            // When yearText holds the placeholder from resetScanLayout, nothing matches and
            // selected stays 0, which is 2010.
            if (year.equals(yearText.getText().toString())) {
                selected = i;
            }
        }
        // The picked year is reported to a WifiListListener bound to this fragment.
        NumberPickerPopup.show((BaseActivity) getActivity(), getContext().getString(2131820962), years, selected, new WifiListListener(this));
    }

    public final void showScanAnimLayout() {
        Logger.log(Log.DEBUG, "FirstFragment", "showScanWifiAnimaLayout");
        scanAnimLayout.setVisibility(View.VISIBLE);
        wifiListLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        // The reset runs after the visibility changes and clears the SSID, password and year
        // fields on each visit.
        resetScanLayout();
        if (scanAnimator != null) {
            scanAnimator.start();
        }
    }

    public final void showScanListLayout() {
        Logger.log(Log.DEBUG, "FirstFragment", "showScanWifiListLayout");
        scanAnimLayout.setVisibility(View.GONE);
        wifiListLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // The animator is stopped before the fields are reset, so the list panel never shows a
        // spinning icon.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        resetScanLayout();
    }

    // 切换到扫描页面并清空输入
    public final void resetScanLayout() {
        bottomNavLayout.setVisibility(View.GONE);
        homeLayout.setVisibility(View.GONE);
        noDeviceLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        ssidInput.setText("");
        passwordInput.setText("");
        // Placeholder text in grey. The next button stays hidden and disabled; the ColorStateList
        // set in onViewCreated gives it translucent text while disabled.
        yearText.setText(2131821008);
        yearText.setTextColor(Color.parseColor("#86909C"));
        nextButton.setEnabled(false);
    }

    /**
     * True only when the car brand and model are both non-empty and the year is set: the fields
     * the car-info form writes.
     */
    public static boolean hasSavedCredentials() {
        return !TextUtils.isEmpty(BoxManager.getInstance().boxInfo.carBrand) &&
                !TextUtils.isEmpty(BoxManager.getInstance().boxInfo.carModel) &&
                BoxManager.getInstance().boxInfo.carYear != 0;
    }

}
