package app.wifi;

import android.os.Bundle;

/**
 * Builds the activity's top-level pages: the first-run page with the panel to show first
 * (0 home, 1 automatic scan, 2 list, 3 not found, 4 connect failed), and the home page.
 */
public final class PageFactory {

    private PageFactory() {
    }

    public static WifiScanFragment createFragment(int showPage) {
        WifiScanFragment fragment = new WifiScanFragment();
        Bundle args = new Bundle();
        args.putInt("showPage", showPage);
        fragment.setArguments(args);
        return fragment;
    }

    public static MainFragment createMainFragment() {
        return new MainFragment();
    }
}
