/*
 * Runs one of four deferred UI actions chosen by kind, casting target to the type that kind
 * expects. The actions are: refresh Wi-Fi on the history fragment, reapply the custom density on
 * the activity, reset the logo-pick flag, or compute a TopBar touch threshold.
 */
package app.wifi;

import app.core.BaseActivity;
import app.settings.SettingsCallback;
import cn.quamemex.boxsettings.widget.TopBar;

public final class DeferredTask implements Runnable {

    public DeferredTask(int mode, Object target) {
        this.kind = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ConnectHistoryFragment) ((StateCallback) this.target).target).refreshWifi(true);
                return;
            case 1:
                BaseActivity activity = (BaseActivity) ((OtherSettingsFragment) this.target).getActivity();
                // Skipped when the fragment is no longer attached to an activity.
                if (activity != null) {
                    activity.getApplication();
                    activity.setCustomDensity(activity);
                }
                return;
            case 2:
                ((SettingsCallback) this.target).page.pickLogoLive.postValue(Boolean.FALSE);
                return;
            default:
                final TopBar topBar = (TopBar) this.target;
                if (topBar.getChildCount() > 0) {
                    topBar.leftIcon = topBar.iconView;
                    boolean rtl = topBar.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
                    topBar.isRtl = rtl;
                    if (!rtl) {
                        // The threshold lies 160 px past the left icon's far edge. In LTR, an icon
                        // at x 20 with width 48 gives 228; in RTL, x 900 with width 48 gives 692.
                        topBar.touchThreshold = (int) (topBar.leftIcon.getX() + topBar.leftIcon.getWidth() + 160.0f);
                        return;
                    } else {
                        topBar.touchThreshold = (int) ((topBar.leftIcon.getX() - topBar.leftIcon.getWidth()) - 160.0f);
                        return;
                    }
                }
                return;
        }
    }

    public final Object target;
    public final int kind;
}
