/*
 * Runs a three-tab bottom navigation on one FragmentManager. Each tab has a root fragment that is
 * created the first time it is needed. Its sub-pages are fragments whose tags and back-stack entry
 * names start with the tab's prefix: "nav_list_", "nav_service_" or "nav_user_". setPage switches
 * tabs: it can block the service tab until a box is connected, stores the leaving tab's visible
 * sub-page tag in tabPages, and passes the fragment from getTabFragment to showFragment. If box
 * settings are still pending after a switch, setPage opens a dialog whose callbacks receive the
 * tab id.
 */
package app.wifi;

import android.util.Log;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.core2.CallbackWrapper;
import app.calendar.CalendarItemStyle;
import app.core.BaseActivity;
import app.dialog.AlertPopupDialog;
import app.dialog.LoadingDialogFragment;
import app.http.BoxManager;
import app.update.Logger;
import evnonix.manager.AppConfig;

public final class BottomNavManager {

    /**
     * FragmentManager used for every transaction, fragment lookup and back-stack query in this
     * class.
     */
    public final FragmentManager activity;
    /**
     * Not set by the constructor. setPage casts it to BaseActivity whenever it shows a dialog, and
     * the discard path in TabClickListener uses it as the owner of the SettingsViewModel.
     */
    public androidx.fragment.app.FragmentActivity dialogHost;
    /**
     * Maps a tab id to the tag of the sub-page that tab last showed. An entry is written when the
     * user leaves the tab, and dropped when its fragment is no longer added or the tab's back
     * stack is cleared.
     */
    public final SparseArray tabPages = new SparseArray();
    public final RadioButton listTabButton;
    public final RadioButton serviceTabButton;
    /**
     * Starts as the list tab's id, so the first switch to another tab tries to save the list tab's
     * visible sub-page.
     */
    public int currentTab = 2131296703;
    public ConnectHistoryFragment connectHistoryFragment;
    public ServiceFragment serviceFragment;
    public MineFragment mineFragment;
    /**
     * When set, the next setPage pops every back-stack entry of its target tab before resolving
     * the fragment, and then resets the flag, so it acts once.
     */
    public boolean forceRootMode = false;
    public int settingsVersion = 0;
    /**
     * Registered with BoxManager while the service tab waits for box info. On either a result or
     * an error it hides the loading dialog and unregisters itself.
     */
    public final StateCallback disconnectCallback = new StateCallback(0, this);

    /**
     * Binds the three tab buttons, gives each one a listener carrying its index 0 to 2, and sets a
     * top icon on each.
     */
    public BottomNavManager(FragmentManager activity, RadioGroup bottomNav) {
        this.activity = activity;
        listTabButton = (RadioButton) bottomNav.findViewById(2131296703);
        listTabButton.setOnCheckedChangeListener(new PrivacyToggleListener(this, 0));
        serviceTabButton = (RadioButton) bottomNav.findViewById(2131296704);
        serviceTabButton.setOnCheckedChangeListener(new PrivacyToggleListener(this, 1));
        RadioButton mineTabButton = (RadioButton) bottomNav.findViewById(2131296705);
        mineTabButton.setOnCheckedChangeListener(new PrivacyToggleListener(this, 2));
        setTabIcon(listTabButton, 2131230946);
        setTabIcon(serviceTabButton, 2131231097);
        setTabIcon(mineTabButton, 2131231022);
        // Registers a holder as the fragment manager's back-stack listener.
        activity.addOnBackStackChangedListener(new CallbackHolder(this));
    }

    /**
     * Builds a tab-scoped tag. For example, the suffix "info_settings_wifi" on the service tab
     * gives "nav_service_info_settings_wifi". An unknown tab id adds no prefix.
     */
    public static String prefixedTag(String suffix, int tabId) {
        return tabPrefix(tabId).concat(suffix);
    }

    /**
     * Any other id returns the empty string. Callers that filter by prefix check for that case
     * first, because an empty prefix would match every tag.
     */
    public static String tabPrefix(int tabId) {
        if (tabId == 2131296703) {
            return "nav_list_";
        }
        if (tabId == 2131296704) {
            return "nav_service_";
        }
        if (tabId == 2131296705) {
            return "nav_user_";
        }
        return "";
    }

    public static void setTabIcon(RadioButton button, int drawableRes) {
        Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(button.getContext(), drawableRes);
        if (icon != null) {
            // Icons are sized to 24 dp converted to pixels, so all three tabs share one
            // icon size.
            int size = app.dialog.DisplayUtils.dpToPx(button.getContext(), 24.0F);
            icon.setBounds(0, 0, size, size);
            button.setCompoundDrawables(null, icon, null, null);
        }
    }

    /**
     * Checking the button runs the checked-change listener attached in the constructor.
     */
    public final void selectListTab() {
        listTabButton.setChecked(true);
    }

    /**
     * Pops, inclusively, each back-stack entry whose name carries the tab's prefix, and then
     * forgets the tab's saved sub-page. Names are collected before any popping, so the scan's
     * indices are not disturbed. A pop that throws is logged and the remaining names are still
     * tried.
     */
    private void clearTabBackStack(int tabId) {
        String prefix = tabPrefix(tabId);
        ArrayList toRemove = new ArrayList();
        for (int i = 0; i < activity.getBackStackEntryCount(); i++) {
            String tag = activity.getBackStackEntryAt(i).getName();
            if (tag != null && tag.startsWith(prefix)) {
                toRemove.add(tag);
            }
        }
        for (String tag : (ArrayList<String>) toRemove) {
            try {
                activity.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                Logger.print("BottomNavManager", "clearTabBackStack failed for tag=" + tag +
                        ", error=" + e.getMessage());
            }
        }
        Logger.log(Log.DEBUG, "BottomNavManager", "clearTabBackStack: removed " + toRemove.size() +
                " entries for prefix=" + prefix);
        tabPages.remove(tabId);
    }

    /**
     * Scans getFragments() from the newest end and returns the first tag with the tab's prefix
     * whose fragment is added and not hidden. Returns null for an unknown tab or when no such
     * fragment exists. Roots are tagged "root_nav_...", which does not start with "nav_...", so a
     * root never matches.
     */
    public final String findTabTag(int tabId) {
        String prefix = tabPrefix(tabId);
        if (prefix.isEmpty()) {
            return null;
        }
        List fragments = activity.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment frag = (Fragment) fragments.get(i);
            String tag = frag.getTag();
            if (tag != null && tag.startsWith(prefix) && !frag.isHidden() && frag.isAdded()) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Lookup order: the remembered tag if its fragment is still isAdded(), then the newest matching
     * back-stack entry, then the tab's root. A stale remembered tag is forgotten.
     */
    public final Fragment getTabFragment(int tabId) {
        String savedTag = (String) tabPages.get(tabId);
        if (savedTag != null) {
            Fragment frag = activity.findFragmentByTag(savedTag);
            if (frag != null && frag.isAdded()) {
                return frag;
            }
            tabPages.remove(tabId);
        }
        String prefix = tabPrefix(tabId);
        for (int i = activity.getBackStackEntryCount() - 1; i >= 0; i--) {
            String tag = activity.getBackStackEntryAt(i).getName();
            if (tag != null && tag.startsWith(prefix)) {
                Fragment frag = activity.findFragmentByTag(tag);
                if (frag != null && frag.isAdded()) {
                    return frag;
                }
            }
        }
        // Falls back to the root field, which is still null if setPage has not created it yet.
        if (tabId == 2131296703) {
            return connectHistoryFragment;
        }
        if (tabId == 2131296704) {
            return serviceFragment;
        }
        if (tabId == 2131296705) {
            return mineFragment;
        }
        return null;
    }

    /**
     * Pops the tab's prefixed back-stack entries, skipping one named exactly as the tab's root
     * tag, and forgets the tab's saved sub-page. An unknown tab id returns before anything
     * changes.
     */
    public final void clearTabSubPages(int tabId) {
        String prefix = tabPrefix(tabId);
        if (prefix.isEmpty()) {
            return;
        }
        tabPages.remove(tabId);
        Fragment rootForTab = null;
        if (tabId == 2131296703) {
            rootForTab = connectHistoryFragment;
        } else if (tabId == 2131296704) {
            rootForTab = serviceFragment;
        } else if (tabId == 2131296705) {
            rootForTab = mineFragment;
        }
        String rootTag = null;
        if (rootForTab == connectHistoryFragment) {
            rootTag = "root_nav_list_";
        } else if (rootForTab == serviceFragment) {
            rootTag = "root_nav_service_";
        } else if (rootForTab == mineFragment) {
            rootTag = "root_nav_user_";
        }
        ArrayList toRemove = new ArrayList();
        for (int i = 0; i < activity.getBackStackEntryCount(); i++) {
            String tag = activity.getBackStackEntryAt(i).getName();
            if (tag != null && tag.startsWith(prefix) && !tag.equals(rootTag)) {
                toRemove.add(tag);
            }
        }
        for (String tag : (ArrayList<String>) toRemove) {
            try {
                activity.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                Logger.print("BottomNavManager", "physicallyClearTabSubPages failed: " + e.getMessage());
            }
        }
        Logger.log(Log.DEBUG, "BottomNavManager", "physicallyClearTabSubPages: cleared " + toRemove.size() +
                " sub-pages for tab=" + tabId);
    }

    /**
     * Switches the visible tab. On the service tab with no connected box or an empty uuid there
     * are three cases. If box info is being requested, a loading dialog is shown and
     * disconnectCallback is registered. If either connected flag is true, the dialog stays up for
     * at least 3 seconds. Otherwise a disconnect alert appears, the service button is unchecked,
     * and the method returns without switching. In both loading cases the switch still goes ahead.
     */
    public final void setPage(int tabId) {
        if (tabId == 2131296704) {
            Logger.log(Log.DEBUG, "BottomNavManager", "setPage isConnected=" + BoxManager.getInstance().bConnected +
                    ", getUuid=" + BoxManager.getInstance().boxInfo.uuid +
                    ", isOpenedInCar=" + AppConfig.getInstance().openedInCar +
                    ", isDraleRiaConnected=" + AppConfig.getInstance().connected);
            if (!BoxManager.getInstance().bConnected || TextUtils.isEmpty(BoxManager.getInstance().boxInfo.uuid)) {
                if (BoxManager.getInstance().boxInfoRequesting) {
                    BoxManager.getInstance().addListener(disconnectCallback);
                    LoadingDialogFragment loading = LoadingDialogFragment.getInstance();
                    loading.fragmentManager = activity;
                    loading.setText(2131821089);
                    loading.showWithoutIcon();
                } else if (BoxManager.getInstance().bConnected || AppConfig.getInstance().connected) {
                    LoadingDialogFragment loading = LoadingDialogFragment.getInstance();
                    loading.fragmentManager = activity;
                    loading.setText(2131821089);
                    // Connected without a uuid, or connected over DraleRia, keeps the dialog up for
                    // at least 3 seconds and still opens the tab.
                    loading.setMinDisplaySeconds(3);
                    loading.showWithoutIcon();
                } else {
                    Logger.print("BottomNavManager", "setPage: box disconnect ");
                    AlertPopupDialog.showMixed((BaseActivity) dialogHost,
                            2131820660, 2131820661, "", 2131820770,
                            new ActionClickListener2(this, 0),
                            new CalendarItemStyle(18));
                    serviceTabButton.setChecked(false);
                    return;
                }
            }
        }
        // Creates the target root on first use. An unknown tab id leaves targetRoot null and ends
        // the switch here.
        Fragment targetRoot = null;
        if (tabId == 2131296703) {
            if (connectHistoryFragment == null) {
                connectHistoryFragment = new ConnectHistoryFragment();
                Logger.log(Log.DEBUG, "BottomNavManager", "getOrCreateRootFragment: newInstance connectHistoryFragment " + connectHistoryFragment);
            }
            targetRoot = connectHistoryFragment;
        } else if (tabId == 2131296704) {
            if (serviceFragment == null) {
                serviceFragment = new ServiceFragment();
                Logger.log(Log.DEBUG, "BottomNavManager", "getOrCreateRootFragment: newInstance serviceFragment " + serviceFragment);
            }
            targetRoot = serviceFragment;
        } else if (tabId == 2131296705) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                Logger.log(Log.DEBUG, "BottomNavManager", "getOrCreateRootFragment: newInstance mineFragment " + mineFragment);
            }
            targetRoot = mineFragment;
        }
        if (targetRoot == null) {
            Logger.log(Log.DEBUG, "BottomNavManager", "setPage targetRoot = null");
            return;
        }
        Logger.log(Log.DEBUG, "BottomNavManager", "setPage forceRootMode =" + forceRootMode);
        if (forceRootMode) {
            Logger.log(Log.DEBUG, "BottomNavManager", "setPage: forceRootMode=true, clearing sub-pages for tab=" + tabId);
            clearTabBackStack(tabId);
            forceRootMode = false;
        }
        // The target is resolved before the leaving tab is saved. For example, with "nav_list_x"
        // visible on the list tab, switching to the mine tab stores tabPages[list] = "nav_list_x",
        // so returning to the list tab shows that page again.
        Fragment fragmentToShow = getTabFragment(tabId);
        if (currentTab != -1 && currentTab != tabId) {
            String currentTabTag = findTabTag(currentTab);
            if (currentTabTag != null) {
                tabPages.put(currentTab, currentTabTag);
            }
        }
        // currentTab changes only after the transaction is committed. A null fragmentToShow makes
        // showFragment do nothing, but currentTab still moves.
        showFragment(fragmentToShow);
        currentTab = tabId;
        Logger.log(Log.INFO, "BottomNavManager", "setPage：getSettingsDataSize=" + BoxManager.getInstance().pendingSettings.size() + ",isConnected=" + BoxManager.getInstance().bConnected + ",targetTop=" + fragmentToShow);
        // The settings dialog appears only when the box is connected, settings are pending, a
        // fragment was shown, and the target is not the service tab. By then the tab has already
        // switched; the tab id goes into the CallbackWrapper handed to the dialog.
        if (tabId != 2131296704 && BoxManager.getInstance().bConnected && BoxManager.getInstance().pendingSettings.size() != 0 && fragmentToShow != null) {
            Logger.log(Log.DEBUG, "BottomNavManager", "showSettingChangeDialog");
            AlertPopupDialog.showMixed((BaseActivity) dialogHost,
                    2131820627, 2131820982, 2131820635, 2131820657,
                    new ActionClickListener2(this, 1),
                    new CallbackWrapper(tabId, this));
        }
    }

    /**
     * Hides every added, visible fragment except the target and any fragment sharing the target's
     * tab prefix. It then shows the target if it is already added, or adds it to the container
     * otherwise. A target tagged "nav_service_x" leaves other "nav_service_" pages visible. A root
     * tagged "root_nav_..." matches no prefix, so every other fragment is hidden. Only the three
     * roots get a tag on add; any other fragment that is not yet added is added untagged.
     */
    public final void showFragment(Fragment targetFragment) {
        if (targetFragment == null) {
            return;
        }
        FragmentManager fm = activity;
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        String targetTag = targetFragment.getTag();
        String targetTabPrefix = null;
        if (targetTag != null) {
            if (targetTag.startsWith("nav_list_")) {
                targetTabPrefix = "nav_list_";
            } else if (targetTag.startsWith("nav_service_")) {
                targetTabPrefix = "nav_service_";
            } else if (targetTag.startsWith("nav_user_")) {
                targetTabPrefix = "nav_user_";
            }
        }
        List allFragments = fm.getFragments();
        for (Fragment frag : (List<Fragment>) allFragments) {
            if (frag != null && !frag.isHidden() && frag.isAdded() && frag != targetFragment) {
                String fragTag = frag.getTag();
                boolean sameTab = (targetTabPrefix != null) && fragTag != null && fragTag.startsWith(targetTabPrefix);
                if (!sameTab) {
                    transaction.hide(frag);
                }
            }
        }
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            String rootTag = null;
            if (targetFragment == connectHistoryFragment) {
                rootTag = "root_nav_list_";
            } else if (targetFragment == serviceFragment) {
                rootTag = "root_nav_service_";
            } else if (targetFragment == mineFragment) {
                rootTag = "root_nav_user_";
            }
            transaction.add(2131296388, targetFragment, rootTag);
        }
        // Commits allowing state loss here, while openPage uses commit.
        transaction.commitAllowingStateLoss();
    }
}
