package app.wifi;

import androidx.fragment.app.FragmentManager;

/**
 * Back-stack listener of the home page: after every change it remembers the current tab's top
 * page, so switching back to the tab shows that page.
 */
public final class CallbackHolder implements FragmentManager.OnBackStackChangedListener {
    public final BottomNavManager listener;

    public CallbackHolder(BottomNavManager bottomNavManager) {
        this.listener = bottomNavManager;
    }

    @Override
    public void onBackStackChanged() {
        String tag = this.listener.findTabTag(this.listener.currentTab);
        if (tag != null) {
            this.listener.tabPages.put(this.listener.currentTab, tag);
        }
    }
}
