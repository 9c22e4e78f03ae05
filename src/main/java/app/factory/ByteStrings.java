package app.factory;

import android.util.Log;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.AlertPopupDialog;
import app.dialog.ClickInterceptor;
import app.update.Logger;
import app.wifi.MainFragment;
import app.wifi.WifiScanFragment;

/**
 * Kind 19 is MainActivity's fragment factory: the home page (MainFragment with its tabs) and the
 * first-connect page (WifiScanFragment) opened on a given "showPage". Kind 20 is the interceptor of
 * the "select your car" popup: it never holds the popup open.
 */
public final class ByteStrings implements ClickInterceptor {
    public final int kind;

    public ByteStrings(int kind) {
        this.kind = kind;
    }

    public static Fragment createHomeFragment() {
        return new MainFragment();
    }

    /**
     * Each call builds a new MainFragment, the same as createHomeFragment.
     */
    public static Fragment create() {
        return createHomeFragment();
    }

    /** showPage: 0 default, 1 auto scan, 2 list, 3 not found, 4 connect failed. */
    public static Fragment createFragment(int showPage) {
        WifiScanFragment fragment = new WifiScanFragment();
        Bundle args = new Bundle();
        args.putInt("showPage", showPage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The same as createFragment; each call builds a new page.
     */
    public static Fragment get(int showPage) {
        return createFragment(showPage);
    }

    /** Shows the existing home page again instead of building a new one. */
    public static void reattachFragment(Fragment fragment) {
        Logger.log(Log.DEBUG, "FragmentFactoryImpl", "reattachFragment: " + fragment);
        // A fragment not added to a manager is left alone, and a visible one needs nothing.
        if (!fragment.isAdded()) {
            return;
        }
        FragmentManager fm = fragment.getParentFragmentManager();
        if (fragment.isHidden()) {
            // Allows state loss so it can run after the activity saved its state; the show may
            // then be lost when state is restored.
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean canDismiss(AlertPopupDialog dialog) {
        // Returns false for every dialog.
        return false;
    }
}
