/*
 * Loads one of two agreement pages into a WebView in the language chosen by languageIndex, and
 * closes by revealing an earlier fragment of the same navigation module. The caller sets
 * showPrivacy and languageIndex before the view is created, because onViewCreated reads them once
 * to build the page address and the title. If inflation fails, a plain error text replaces the
 * layout and binding stays null, which turns off the rest of the setup. Back presses and the close
 * image both go through removeSelf, and onHiddenChanged refreshes the density of the running
 * MainActivity.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import app.settings.binding.WebBinding;
import app.update.Logger;
import app.update.TaggedCallbacks;
import app.common.NetworkLogger;

import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.MyApplication;
import cn.quamemex.boxsettings.R;

import java.util.Locale;

/**
 * Shows the privacy policy or the terms of use in a WebView.
 */
public class PrivacyPolicyFragment extends Fragment {
    public TaggedCallbacks settingsStore;
    /**
     * true picks the privacy policy page and title, false the terms of use.
     */
    public boolean showPrivacy = true;
    /**
     * Feeds both the lang query value and the title locale, so the page and the title share one
     * language.
     */
    public int languageIndex = 0;
    public WebBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // Any exception during inflation, not only a WebView error, leads to the fallback view
        // below.
        try {
            binding = (WebBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy, container, false);
            binding.setLifecycleOwner(this);
            return binding.root;
        } catch (Exception e) {
            String procName = "unknown";
            // Before API 28 Application.getProcessName is unavailable, so the package name is
            // logged instead; any error here keeps the name unknown.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    procName = Application.getProcessName();
                } else {
                    procName = requireActivity().getApplicationContext().getPackageName();
                }
            } catch (Exception ignored) {}
            Logger.error("PrivacyPolicyFragment", "WebView inflate failed in process: " + procName + ",  " + e);
            // A full-size centered text stands in for the page; binding is not assigned on this
            // path, so onViewCreated returns early.
            TextView errorView = new TextView(requireContext());
            errorView.setText("WebView inflate error");
            errorView.setGravity(Gravity.CENTER);
            errorView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return errorView;
        }
    }
    /**
     * Does nothing when the binding did not inflate, as after the fallback path.
     */
    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        if (binding == null) return;
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        String languageStr = LanguageUtils.getLanguage(languageIndex).toString();

        // The two addresses differ only in their type value; theme is fixed to dark, and lang
        // comes from languageIndex.
        String url = showPrivacy ? "https://docs.example/agreements/?type=aprivacy&theme=dark&lang=" + languageStr : "https://docs.example/agreements/?type=terms&theme=dark&lang=" + languageStr;
        Logger.log(Log.DEBUG, "PrivacyPolicyFragment", "url" + url.toString());
        binding.webView.loadUrl(url);

        Context context = MyApplication.instance;
        int index = languageIndex;
        // The title is read through a context with the chosen locale and layout direction, so it
        // matches the page language rather than the app's current language.
        Configuration config = context.getResources().getConfiguration();
        Locale locale = LanguageUtils.getLocale(index);
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        context = context.createConfigurationContext(config);
        if (!showPrivacy) {
            binding.textView.setText(context.getResources().getString(R.string.settingsActivity_about_terms));
        } else {
            binding.textView.setText(context.getResources().getString(R.string.Privacy_Policy));
        }
        // 监听 BackPressedCallback
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Bound to the view lifecycle, so the callback is dropped when the view is destroyed;
        // enabled from the start, so it takes back presses before the activity's default handling.
        dispatcher.addCallback(viewLifecycleOwner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                removeSelf();
            }
        });

        binding.imageView.setOnClickListener(v -> {
            removeSelf();
        });
    }

    @Override
    public final void onHiddenChanged(boolean status) {
        // Looks through the stack kept by CrashHandler for the first MainActivity and asks it to
        // recompute its density; with no stack or no MainActivity, nothing happens.
        CrashHandler.getInstance().getClass();
        BaseActivity baseActivity = null;
        if (CrashHandler.activityStack != null) {
            for (int i = 0; i < CrashHandler.activityStack.size(); i++) {
                if (CrashHandler.activityStack.get(i) != null) {
                    Activity activity = (Activity) CrashHandler.activityStack.get(i);
                    if (activity instanceof MainActivity) {
                        baseActivity = (MainActivity) activity;
                        break;
                    }
                }
            }
        }
        if (baseActivity != null) baseActivity.updateActivityDensity();
    }

    /**
     * Does nothing once the fragment is no longer added. Only tags with one of the three module
     * prefixes can find a target; any other tag, or no target found, logs an error and leaves this
     * fragment in place.
     */
    public final void removeSelf() {
        if (!isAdded()) return;
        FragmentManager fragmentManager = getParentFragmentManager();
        String myTag = getTag();

        String prefix = null;
        if (!TextUtils.isEmpty(myTag)) {
            if (myTag.startsWith("nav_list_")) prefix = "nav_list_";
            else if (myTag.startsWith("nav_service_")) prefix = "nav_service_";
            else if (myTag.startsWith("nav_user_")) prefix = "nav_user_";
        }

        Fragment target = null;
        if (prefix != null) {
            // Pass 1: 在同一 stack entry 的 fragment 中找（跳过自己）
            int entryCount = fragmentManager.getBackStackEntryCount();
            // Starts one entry below the top and walks down, taking the nearest entry of the same
            // module whose fragment is still added. With tag nav_list_wifi and entries
            // nav_list_home, nav_list_wifi, entryCount is 2, so i starts at 0 and picks
            // nav_list_home.
            for (int i = entryCount - 2; i >= 0; i--) {
                String entryName = fragmentManager.getBackStackEntryAt(i).getName();
                if (entryName != null && !myTag.equals(entryName)
                        && entryName.startsWith(prefix)) {
                    Fragment f = fragmentManager.findFragmentByTag(entryName);
                    if (f != null && f.isAdded() && f != this) {
                        target = f;
                        break;
                    }
                }
            }
            // Pass 2: 全局找同 module 的 root（跨模块从二级页返回栈底）
            if (target == null) {
                // The module root's tag is the prefix with root_ in front, so nav_list_ becomes
                // root_nav_list_.
                String rootPrefix = prefix.replace("nav_", "root_nav_");
                Fragment f = fragmentManager.findFragmentByTag(rootPrefix);
                if (f != null && f.isAdded() && f != this) {
                    target = f;
                }
            }
        }

        if (target == null) {
            Logger.error("BaseFragment", "removeSelf ABORT: No valid target, tag=" + myTag);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A detached target is attached again and a hidden one is shown; a target that is already
        // visible needs neither.
        if (target.isDetached()) {
            transaction.attach(target);
        } else if (target.isHidden()) {
            transaction.show(target);
        }

        // Every other visible fragment is hidden, so only the target shows after the commit.
        for (Fragment other : fragmentManager.getFragments()) {
            if (other != null && other != this && other != target) {
                if (other.isAdded() && !other.isHidden() && !other.isDetached()) {
                    transaction.hide(other);
                }
            }
        }
        transaction.detach(this);

        transaction.remove(this);
        try {
            // The change is applied at once; if the manager refuses the synchronous commit with
            // IllegalStateException, the same transaction is queued asynchronously instead. Both
            // commits allow state loss, so they also go through after the activity has saved its
            // state.
            transaction.commitNowAllowingStateLoss();
            Logger.log(Log.DEBUG, "BaseFragment", "removeSelf DONE, tag=" + myTag);
        } catch (IllegalStateException e) {
            NetworkLogger.logWithPrefix("removeSelf fallback to async commit, tag=", myTag, Log.WARN, "BaseFragment");
            transaction.commitAllowingStateLoss();
        }
    }

}
