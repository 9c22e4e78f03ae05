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

import androidx.activity.z_2;
import androidx.fragment.app.C_2;
import androidx.fragment.app.K_2;
import androidx.fragment.app.Q_2;
import androidx.fragment.app.S_2;

import app.settings.binding.WebBinding;
import app.update.Logger;
import app.update.TaggedCallbacks;
import app.common.NetworkLogger;

import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.MyApplication;
import cn.quamemex.boxsettings.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows the privacy policy or the terms of use in a WebView.
 */
public class PrivacyPolicyFragment extends androidx.fragment.app.s_2 {
    public TaggedCallbacks settingsStore;
    public boolean showPrivacy = true;
    public int languageIndex = 0;
    public WebBinding binding;

    /**
     * When layout inflation throws, a centered error text is shown instead of the page.
     */
    @Override
    public final View v(LayoutInflater inflater, ViewGroup container) {
        try {
            binding = (WebBinding) androidx.databinding.d_2.a(R.layout.activity_web, inflater, container);
            binding.R0(this);
            return binding.h;
        } catch (Exception e) {
            String procName = "unknown";
            try {
                // Application.getProcessName exists only from API 28; below that the package name
                // is logged instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    procName = Application.getProcessName();
                } else {
                    procName = j().getApplicationContext().getPackageName();
                }
            } catch (Exception ignored) {}
            Logger.error("PrivacyPolicyFragment", "WebView inflate failed in process: " + procName + ",  " + e);
            TextView errorView = new TextView(K());
            errorView.setText("WebView inflate error");
            errorView.setGravity(Gravity.CENTER);
            errorView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return errorView;
        }
    }
    /**
     * Assumes the binding inflated; after the fallback path the binding is null here.
     */
    @Override
    public final void F(View view) {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        String languageStr = LanguageUtils.getLanguage(languageIndex).toString();

        String url = showPrivacy ? "https://docs.example/agreements/?type=aprivacy&theme=dark&lang=" + languageStr : "https://docs.example/agreements/?type=terms&theme=dark&lang=" + languageStr;
        Logger.log(Log.DEBUG, "PrivacyPolicyFragment", "url" + url.toString());
        binding.webView.loadUrl(url);

        // Titles come from a context set to the chosen language, not the device locale, so they
        // match the loaded page.
        Context context = MyApplication.instance;
        int index = languageIndex;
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
        z_2 dispatcher = J().k();
        // The view lifecycle owner is null outside the view's lifetime, so back handling is bound
        // here, after the view exists.
        S_2 viewLifecycleOwner = N;
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        dispatcher.a(viewLifecycleOwner, new C_2(1, this));

        binding.imageView.setOnClickListener(v -> {
            removeSelf();
        });
    }

    /**
     * Tells the first live main activity in the tracked list about the state change; nothing
     * happens if none is found.
     */
    @Override
    public final void A(boolean status) {
        CrashHandler.getInstance().getClass();
        BaseActivity baseActivity = null;
        if (CrashHandler.activities != null) {
            for (int i = 0; i < CrashHandler.activities.size(); i++) {
                if (CrashHandler.activities.get(i) != null) {
                    Activity activity = (Activity) CrashHandler.activities.get(i);
                    if (activity instanceof MainActivity) {
                        baseActivity = (MainActivity) activity;
                        break;
                    }
                }
            }
        }
        if (baseActivity != null) baseActivity.onFragmentStateChanged();
    }

    /**
     * Returns without effect unless this fragment is added and its tag has one of the three known
     * prefixes.
     */
    public final void removeSelf() {
        if (!q()) return;
        K_2 fragmentManager = n();
        String myTag = y;

        String prefix = null;
        if (!TextUtils.isEmpty(myTag)) {
            if (myTag.startsWith("nav_list_")) prefix = "nav_list_";
            else if (myTag.startsWith("nav_service_")) prefix = "nav_service_";
            else if (myTag.startsWith("nav_user_")) prefix = "nav_user_";
        }

        androidx.fragment.app.s_2 target = null;
        if (prefix != null) {
            // Pass 1: 在同一 stack entry 的 fragment 中找（跳过自己）
            int entryCount = fragmentManager.A();
            // Starts one below the top entry, which is this page, and walks down to find the
            // nearest earlier page of the same module.
            for (int i = entryCount - 2; i >= 0; i--) {
                androidx.fragment.app.a_2 entry = (androidx.fragment.app.a_2) fragmentManager.d.get(i);
                String entryName = entry.i;
                if (entryName != null && !myTag.equals(entryName)
                        && entryName.startsWith(prefix)) {
                    androidx.fragment.app.s_2 f = fragmentManager.z(entryName);
                    if (f != null && f.q() && f != this) {
                        target = f;
                        break;
                    }
                }
            }
            // Pass 2: 全局找同 module 的 root（跨模块从二级页返回栈底）
            if (target == null) {
                // For example "nav_user_" becomes "root_nav_user_", which is looked up as an exact
                // tag.
                String rootPrefix = prefix.replace("nav_", "root_nav_");
                androidx.fragment.app.s_2 f = fragmentManager.z(rootPrefix);
                if (f != null && f.q() && f != this) {
                    target = f;
                }
            }
        }

        if (target == null) {
            Logger.error("BaseFragment", "removeSelf ABORT: No valid target, tag=" + myTag);
            return;
        }
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

        // The target is shown or attached as needed, every other visible fragment is hidden, then
        // this one is removed.
        if (target.A_3) {
            transaction.b(new Q_2(7, target));
        } else if (target.z) {
            transaction.l(target);
        }

        for (androidx.fragment.app.s_2 other : (List<androidx.fragment.app.s_2>) fragmentManager.c.v()) {
            if (other != null && other != this && other != target) {
                if (other.q() && !other.z && !other.A_3) {
                    transaction.j(other);
                }
            }
        }
        transaction.g(this);

        transaction.k(this);
        // A synchronous commit is tried first; if state forbids it, an allowing-state-loss async
        // commit is used.
        try {
            // Commits the transaction synchronously
            if (transaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.h = false;
            K_2 manager = transaction.q;
            if (manager.p != null && !manager.C_3) {
                manager.v(true);
                transaction.a(manager.E, manager.F);
                manager.b = true;
                try {
                    manager.O(manager.E, manager.F);
                } finally {
                    manager.d();
                }
                manager.Y();
                if (manager.D) {
                    manager.D = false;
                    manager.X();
                }
                ((HashMap) manager.c.d).values().removeAll(Collections.singleton(null));
            }
            Logger.log(Log.DEBUG, "BaseFragment", "removeSelf DONE, tag=" + myTag);
        } catch (IllegalStateException e) {
            NetworkLogger.logWithPrefix("removeSelf fallback to async commit, tag=", myTag, Log.WARN, "BaseFragment");
            transaction.f(true);
        }
    }

}
