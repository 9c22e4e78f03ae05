package app.ui2;

import action.UpdateAction;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.e_2;
import androidx.emoji2.text.i_2;
import androidx.emoji2.text.k_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.P_2;
import androidx.lifecycle.T_2;
import androidx.lifecycle.y_2;

import app.core.DispatchHolder;
import app.core.WifiCheckRunnable;
import app.dialog.CancelListener;
import app.dialog.ConfirmListener2;
import app.dialog.LoadingDialogFragment;
import app.http.BoxManager;
import app.http.DispatchTask;
import app.http.ResultListener;
import app.settings.SettingsHelper;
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
import app.wifi.MultiCallback;

import callback.ResultCallback;

import carapi.CarConnectListener;
import carapi.ConnectResult;

import evnonix.CarConnectResult;
import evnonix.EvnoNixManager;
import evnonix.OpenChannelCallback;

import carservice.CarServiceClient;

import checks.Checks;

import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.R;
import cn.quamemex.boxsettings.SplashActivity;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;

import com.google.android.material.behavior.SwipeDismissBehavior;

import common.NetworkLogger;

import compat.Listener;
import compat.ViewCompatHelper;
import compat.ViewCompatStore;

import connection.AppConfig;
import connection.PrivacyCallback;

import content.ContentInfoBuilder;

import emoji.InitCallback;

import input.ContentTarget;
import input.FragmentTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import l.E_2;
import l.l_2;
import l.n_2;

import m.j_2;

import menu.MenuCallback;
import menu.MenuPresenter;
import menu.MenuPresenterCallback;
import menu.MenuView;

import menuwidget.ItemCollection;
import menuwidget.MenuItemSelector;

import permission.PermissionChecker;

import recycler.DecoratedLayoutParams;
import recycler.ExtrasHolder;
import recycler.OrientationHelper;

import request.PermissionRequester;

import source.ItemSource;

import tasks.SharedRunner;

import threads.WorkerThreadFactory;

import viewmodel.Initializer;

import X.c_2;

/**
 * 按 type 区分用途的通用回调实现，value 保存对应的目标对象
 */
public class TypedDelegate implements ResultCallback, ItemSource, Listener, T_2, i_2, ExtrasHolder, ItemCollection, MenuCallback, MenuItemSelector, MenuPresenter, CancelListener, ConfirmListener2, CarConnectListener, ResultListener, e_2, BooleanCallback {
    public static TypedDelegate instance;

    public final int type;

    public Object value;

    /**
     * Each type expects a different kind of value; callers pass the matching object, and methods
     * cast value to that kind without checking.
     */
    public TypedDelegate(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Lazily creates one shared type 0 instance whose value is a HashMap with initial capacity 12;
     * synchronized so concurrent first calls build only one.
     */
    public static synchronized TypedDelegate getInstance() {
        if (instance == null) {
            instance = new TypedDelegate(0);
            HashMap map = new HashMap<>(12);
            instance.value = map;
        }
        return instance;
    }

    public static TypedDelegate obtainCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        AccessibilityNodeInfo.CollectionItemInfo collectionItem = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan,
                columnIndex, columnSpan, false, selected);
        return new TypedDelegate(4, collectionItem);
    }

    public TypedDelegate(EditText text) {
        this(8);
        this.value = new DispatchHolder(text);
    }

    public TypedDelegate(ClipData clip, int source) {
        this(3);
        this.value = ContentInfoBuilder.create(clip, source);
    }

    /**
     * Only type 6 fills value here, with an UpdateAction that runs on SharedRunner and counts in
     * minutes; every other type leaves value null for the calling constructor to set.
     */
    public TypedDelegate(int type) {
        this.type = type;
        switch (this.type) {
            case 6:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Checks.checkNotNullParameter(timeUnit, "timeUnit");
                UpdateAction updateAction = new UpdateAction(SharedRunner.INSTANCE, timeUnit);
                this.value = updateAction;
                break;
        }
    }

    public TypedDelegate(Context context) {
        this(11);
        Context appContext = context.getApplicationContext();
        this.value = appContext;
    }

    /**
     * API 25 and above get a ContentTarget, older versions get a FragmentTarget; both receive the
     * same three arguments.
     */
    public TypedDelegate(Uri contentUri, ClipDescription description, Uri linkUri) {
        this(5);
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new ContentTarget(contentUri, description, linkUri);
        } else {
            this.value = new FragmentTarget(contentUri, description, linkUri);
        }
    }

    public TypedDelegate(Initializer[] initializers) {
        this(10);
        Checks.checkNotNullParameter(initializers, "initializers");
        this.value = initializers;
    }

    /**
     * No core threads, effectively unbounded maximum, and a SynchronousQueue, so each task that
     * finds no idle thread starts a new one; idle threads end after 60 seconds.
     */
    public TypedDelegate(WorkerThreadFactory threadFactory) {
        this(7);
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilder.setFlags((ContentInfo.Builder) value, flags);
    }

    /**
     * Only works on the map built by getInstance; any non-null entry throws ClassCastException
     * before the map is cleared, so the map is cleared only when it is empty or all its values are
     * null.
     */
    public void clearValues() {
        synchronized (this) {
            HashMap map = (HashMap) this.value;
            for (Object o : map.values()) {
                // 任何非空的值都会导致类型转换异常
                if (o != null) throw new ClassCastException();
            }

            map.clear();
        }
    }

    /**
     * Value must be a WifiCheckRunnable. On disconnect the stored ssid, bssid and password are
     * blanked before message 1 is sent, so the handler for that message sees them empty.
     */
    public void onConnectionChanged(boolean isConnect) {
        Logger.log(3, "MainActivity", "onConnectChanged: " + isConnect);
        WifiCheckRunnable checkRunnable = (WifiCheckRunnable) this.value;

        if (isConnect) {
            checkRunnable.activity.connectToDraleRia();
        } else {
            MainActivity activity = checkRunnable.activity;

            activity.fragmentTarget.ssid = "";
            activity.fragmentTarget.bssid = "";
            activity.fragmentTarget.password = "";

            activity.appHelper.sendEmptyMessage(1);
        }
    }

    /**
     * Type 24 reports to the LogUploader listener if one is set; every other type only logs, under
     * the BottomNavManager tag.
     */
    @Override
    public void onFailure(String str) {
        switch (this.type) {
            case 24:
                NetworkLogger.log("uploadCarAppLog->app->failure: ", str, 3, "UploadLogUtil");
                MultiCallback multiCallback = ((LogUploader) this.value).updateListener;
                if (multiCallback != null) {
                    multiCallback.onUploadFailure();
                }
                return;
            default:
                NetworkLogger.log("sendAllSettingsData->failure reason=", str, 3, "BottomNavManager");
        }
    }

    @Override
    public void onMenuVisibilityChanged(l_2 menuBuilder, boolean closing) {
        if (menuBuilder instanceof E_2) {
            ((E_2) menuBuilder).z.k().c(false);
        }
        MenuCallback menuCallback = ((j_2) this.value).f;
        if (menuCallback != null) {
            menuCallback.onMenuVisibilityChanged(menuBuilder, closing);
        }
    }

    /**
     * The default branch shows the loading dialog for at least 12 seconds and then sets
     * forceRootMode; value must be a BottomNavManager.
     */
    @Override
    public void onSuccess(String str) {
        switch (this.type) {
            case 24:
                NetworkLogger.log("uploadCarAppLog->app->success: ", str, 3, "UploadLogUtil");
                MultiCallback multiCallback = ((LogUploader) this.value).updateListener;
                if (multiCallback != null) {
                    multiCallback.onUploadSuccess();
                }
                return;
            default:
                Logger.log(3, "BottomNavManager", "sendAllSettingsData->success response=" + str);
                LoadingDialogFragment logger = LoadingDialogFragment.getInstance();
                BottomNavManager bottomNavManager = (BottomNavManager) this.value;

                logger.fragmentManager = bottomNavManager.activity;
                logger.setMinDisplaySeconds(12);
                logger.setText(R.string.binding_update_tips);
                LoadingDialogFragment.getInstance().showWithoutIcon();
                bottomNavManager.forceRootMode = true;
        }
    }

    /**
     * Only the location permissions not yet granted are requested, with request code 100; nothing
     * is requested when both are already held.
     */
    @Override
    public void onCancel() {
        ArrayList<String> arrayList = new ArrayList<>();
        TaggedCallbacks taggedCallbacks = (TaggedCallbacks) this.value;
        if (PermissionChecker.checkSelfPermission((MainActivity) taggedCallbacks.target, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        MainActivity mainActivity = (MainActivity) taggedCallbacks.target;
        if (PermissionChecker.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            arrayList.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (!arrayList.isEmpty()) {
            PermissionRequester.requestPermissions(mainActivity, (String[]) arrayList.toArray(new String[0]), 100);
        }
    }

    @Override
    public int getRemainingSpace() {
        OrientationHelper orientationHelper = (OrientationHelper) value;
        // Space between the start and end padding, e.g. endAfterPadding 900 and startAfterPadding
        // 40 gives 860.
        return orientationHelper.endAfterPadding - orientationHelper.getStartAfterPadding();
    }

    /**
     * Every initializer registered for cls is tried and the last match wins; with no match this
     * throws IllegalArgumentException naming the class.
     */
    @Override
    public P_2 f(Class cls, c_2 creationExtras) {
        P_2 viewModel = null;
        Initializer[] initializers = (Initializer[]) this.value;
        for (Initializer initializer : initializers) {
            if (initializer.clazz.equals(cls)) {
                viewModel = (P_2) J_2.a.b(creationExtras);
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }

    @Override
    public int getItemCount() {
        return ((OrientationHelper) this.value).getCount();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoBuilder.setExtras((ContentInfo.Builder) this.value, bundle);
    }

    @Override
    public void onSelected(int i) {
    }

    @Override
    public Iterator iterator() {
        return ((List) this.value).iterator();
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoBuilder.setLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public void cancelPending(l_2 menuBuilder, n_2 menuItemImpl) {
        ((MenuView) this.value).handler.removeCallbacksAndMessages(menuBuilder);
    }

    /**
     * Plain class-only creation is refused; callers must go through the overload that takes
     * creation extras.
     */
    @Override
    public P_2 l(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /**
     * A pool of at most one thread whose idle thread ends after 15 seconds, since core timeout is
     * allowed; tasks queue in an unbounded deque.
     */
    @Override
    public void m(InitCallback initCallback) {
        String threadName = "EmojiCompatInitializer";
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2(threadName);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new k_2(this, initCallback, threadPoolExecutor));
    }

    @Override
    public int getMarginEnd(View view) {
        DecoratedLayoutParams decoratedLayoutParams = (DecoratedLayoutParams) view.getLayoutParams();
        ((OrientationHelper) this.value).getClass();
        // Right edge including the decoration inset and right margin, e.g. right 300, inset 8,
        // margin 12 gives 320.
        return view.getRight() + ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.right + decoratedLayoutParams.rightMargin;
    }

    /**
     * Earlier pending posts are dropped first. If menuBuilder is not in the list nothing is
     * scheduled; otherwise the next entry, or null for the last one, is passed to a task that runs
     * 200 ms later with menuBuilder as token so cancelPending can remove it.
     */
    @Override
    public void scheduleShow(l_2 menuBuilder, n_2 menuItemImpl) {
        MenuView menuView = (MenuView) this.value;
        menuView.handler.removeCallbacksAndMessages(null);
        List list = menuView.items;
        int size = list.size();
        int i = 0;
        while (true) {
            if (i < size) {
                if (menuBuilder == ((MenuPresenterCallback) list.get(i)).menu) {
                    break;
                } else {
                    i += 1;
                }
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        MenuPresenterCallback menuPresenterCallback = i2 < list.size() ? (MenuPresenterCallback) list.get(i2) : null;
        DispatchTask runnable = new DispatchTask(this, menuPresenterCallback, menuItemImpl, menuBuilder, 2);
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        menuView.handler.postAtTime(runnable, menuBuilder, uptimeMillis);
    }

    /**
     * The menu already held by the presenter is never selectable; other menus defer to the
     * presenter callback, and are not selectable when there is none.
     */
    @Override
    public boolean isSelectable(l_2 menuBuilder) {
        j_2 actionMenuPresenter = (j_2) this.value;
        l_2 current = actionMenuPresenter.d;
        boolean selectable = false;
        if (menuBuilder == current) {
            return false;
        }
        ((E_2) menuBuilder).A.getClass();
        actionMenuPresenter.getClass();
        MenuCallback callback = actionMenuPresenter.f;
        return callback != null ? callback.isSelectable(menuBuilder) : selectable;
    }

    @Override
    public void onConfirm() {
        TaggedCallbacks.getInstance().putPreference(Boolean.TRUE, "RefuseGetIPAddress");
        int flag = SplashActivity.DEFAULT_FLAG;
        ((SplashActivity) this.value).startMainActivity(false);
    }

    /**
     * Swipes left in a left-to-right layout when d is 0, or in a right-to-left layout when d is 1,
     * and right otherwise; the view is moved off by its own width and made fully transparent.
     */
    @Override
    public boolean onSwipe(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.value;
        if (swipeDismissBehavior.r(view)) {
            WeakHashMap weakHashMap = ViewCompatStore.tags;
            boolean z = ViewCompatHelper.getLayoutDirection(view) == 1;
            int i = swipeDismissBehavior.d;
            boolean z2 = false;
            boolean z3 = i == 0 && z;
            boolean z4 = i == 1 && !z;
            if (z3 || z4) {
                z2 = true;
            }
            view.offsetLeftAndRight(z2 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public K.g build() {
        return new K.g(new TaggedCallbacks(((ContentInfo.Builder) value).build()));
    }

    @Override
    public int getLeftBound(View view) {
        DecoratedLayoutParams decoratedLayoutParams = (DecoratedLayoutParams) view.getLayoutParams();
        ((OrientationHelper) this.value).getClass();
        // Left edge including the decoration inset and left margin, e.g. left 100, inset 8, margin
        // 12 gives 80.
        return view.getLeft() - ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.left - decoratedLayoutParams.leftMargin;
    }

    @Override
    public boolean onMenuItemSelected(l_2 menuBuilder, MenuItem menuItem) {
        TaggedCallbacks taggedCallbacks = ((Toolbar) this.value).P;
        return false;
    }

    /**
     * Any listener in toolbar.H while no presenter is showing causes a ClassCastException, so the
     * prepare callback below runs only when that list is empty or the presenter is showing.
     */
    @Override
    public void onPrepare(l_2 menuBuilder) {
        Toolbar toolbar = (Toolbar) this.value;
        j_2 actionMenuPresenter = toolbar.b.u;
        if (actionMenuPresenter == null || !actionMenuPresenter.h()) {
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.H.c).iterator();
            if (iterator.hasNext()) {
                iterator.next().getClass();
                // 列表中的元素无法转换为期望的类型
                throw new ClassCastException();
            }
        }
        TaggedCallbacks taggedCallbacks = toolbar.P;
        if (taggedCallbacks != null) {
            taggedCallbacks.prepareMenu(menuBuilder);
        }
    }

    /**
     * A channel is opened only when code is 0 and the context behind the stored reference is still
     * alive.
     */
    @Override
    public void onCarConnectResult(Object result) {
        ConnectResult evnoNixResult = (CarConnectResult) result;

        androidx.fragment.app.x_2.i("EvnoNixManager", "connectCar->onResult: " + evnoNixResult.code + "," + evnoNixResult.message);
        if (evnoNixResult.code == 0) {
            AppConfig config = (AppConfig) this.value;
            Context context = (Context) config.contextRef.get();
            androidx.fragment.app.x_2.t("EvnoNixManager", "openChannel context=" + context);
            EvnoNixManager manager = EvnoNixManager.getInstance();
            PrivacyCallback callback = new PrivacyCallback(config);
            manager.getClass();
            if (context != null) {
                CarServiceClient.request(context, new DispatchHolder("openChannel", 6, "request car service"), new OpenChannelCallback(manager, callback));
            }
        }
    }

    /**
     * Type 25 pushes the selected radio index into volumeDetailLive; other types push the edit
     * text into the summary. Either is skipped when the view model or its live data is null.
     */
    @Override
    public void x() {
        switch (this.type) {
            case 25:
                SettingsBinding settingsBinding = (SettingsBinding) this.value;
                TitleRadioGroupView titleRadioGroupView = settingsBinding.radioGroupFirst;
                int i = TitleRadioGroupView.DEFAULT_VALUE;
                int selectedIndex = titleRadioGroupView.getSelectedIndex();
                SettingsViewModel settingsViewModel = settingsBinding.settingsViewModel;
                y_2 settingLiveData;
                if (settingsViewModel == null || (settingLiveData = settingsViewModel.volumeDetailLive) == null) {
                    return;
                }
                settingLiveData.j(selectedIndex);
                return;
            default:
                EditTextBinding editTextBinding = (EditTextBindingImpl) this.value;
                String text = editTextBinding.editText.topBar.getText().toString();
                SettingsViewModel settingsViewModel2 = editTextBinding.viewModel;
                y_2 settingLiveData2;
                if (settingsViewModel2 == null || (settingLiveData2 = settingsViewModel2.getSummary()) == null) {
                    return;
                }
                settingLiveData2.j(text);
        }
    }


    @Override
    public View findChildView(int i) {
        return ((OrientationHelper) this.value).getChildAt(i);
    }

    /**
     * Type 28 only refreshes the owner; otherwise the flag is stored and the current box display
     * text is pushed to the fragment's live data.
     */
    @Override
    public void onConfirm(boolean shouldSend) {
        switch (this.type) {
            case 28:
                BoxInfoClickListener listener = (BoxInfoClickListener) this.value;
                listener.owner.refresh();
                return;
            default:
                CarInfoFragment carInfoFragment = (CarInfoFragment) this.value;
                carInfoFragment.shouldSend = shouldSend;

                SettingsHelper data = carInfoFragment.viewModel;
                data.getClass();
                String str = BoxManager.getInstance().boxInfo.displayText;
                data.settingLive.j(str);
                return;
        }
    }

}
