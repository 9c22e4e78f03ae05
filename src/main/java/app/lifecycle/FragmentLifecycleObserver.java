/*
 * Lifecycle callbacks that only log, at debug priority under the tag FragmentLifecycle, when a
 * fragment is attached, created, gets its view, or is detached. Each message is the event name
 * followed by the fragment's toString. The field kind is stored but never read, and every other
 * lifecycle event keeps the base class's empty method.
 */
package app.lifecycle;

import android.util.Log;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.update.Logger;

/** Logs the fragments' lifecycle in MainActivity. */
public final class FragmentLifecycleObserver extends FragmentManager.FragmentLifecycleCallbacks {
    public final int kind;

    public FragmentLifecycleObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        // Goes through the app's Logger rather than android.util.Log directly, with Log.DEBUG
        // passed only as the priority value.
        Logger.log(Log.DEBUG, "FragmentLifecycle", "onFragmentAttached: " + f);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        Logger.log(Log.DEBUG, "FragmentLifecycle", "onFragmentCreated: " + f);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        Logger.log(Log.DEBUG, "FragmentLifecycle", "onFragmentViewCreated: " + f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        Logger.log(Log.DEBUG, "FragmentLifecycle", "onFragmentDetached: " + f);
    }
}
