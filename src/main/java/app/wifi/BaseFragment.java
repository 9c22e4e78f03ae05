package app.wifi;

import android.os.Bundle;
import android.text.TextUtils;

import app.config.AppConfig;
import app.logging.NetworkLogger;
import app.update.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Base for pages in the tagged nav stacks; removeSelf pops back to the nearest live page of the
 * same stack.
 */
public class BaseFragment extends androidx.fragment.app.s_2 {
    public void removeSelf() {
        // Not added means there is no fragment manager to act on.
        if (!q()) {
            return;
        }
        androidx.fragment.app.K_2 fragmentManager = n();
        String str = this.y;

        // Tag prefix of the navigation stack this fragment belongs to
        String strConcat = null;
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith("nav_list_")) {
                strConcat = "nav_list_";
            } else if (str.startsWith("nav_service_")) {
                strConcat = "nav_service_";
            } else if (str.startsWith("nav_user_")) {
                strConcat = "nav_user_";
            }
        }

        androidx.fragment.app.s_2 targetFragment = null;

        if (strConcat != null) {
            // The scan starts at size minus 2, skipping the top entry, and walks toward the
            // bottom.
            for (int i = fragmentManager.A() - 2; i >= 0; i--) {
                String str2 = ((androidx.fragment.app.a_2) fragmentManager.d.get(i)).i;
                if (str2 != null && !str.equals(str2) && str2.startsWith(strConcat)) {
                    androidx.fragment.app.s_2 fCandidate = fragmentManager.z(str2);
                    if (fCandidate != null && fCandidate.q() && fCandidate != this) {
                        targetFragment = fCandidate;
                        break;
                    }
                }
            }

            if (targetFragment == null) {
                // Example: "nav_list_" becomes "root_nav_list_", the stack's root page, used when
                // no entry matches.
                String str3 = strConcat.replace("nav_", "root_nav_");
                androidx.fragment.app.s_2 fRoot = fragmentManager.z(str3);
                if (fRoot != null && fRoot.q() && fRoot != this) {
                    targetFragment = fRoot;
                }
            }
        }

        if (targetFragment == null) {
            Logger.warn("BaseFragment", "removeSelf ABORT: No valid target, tag=" + str);

            // With no target, only an untagged fragment is still removed; tagged ones stay put.
            if (TextUtils.isEmpty(str)) {
                androidx.fragment.app.K_2 fm = n();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
                transaction.k(this);
                transaction.e();
            }
            return;
        }

        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

        androidx.fragment.app.s_2 targetFinal = targetFragment;
        // A detached target is reattached, a hidden one shown.
        if (targetFinal.A_3) {
            transaction.b(new androidx.fragment.app.Q_2(7, targetFinal));
        } else if (targetFinal.z) {
            transaction.l(targetFinal);
        }

        // Every other visible page is hidden, so only the target is seen.
        for (androidx.fragment.app.s_2 other : (List<androidx.fragment.app.s_2>) fragmentManager.c.v()) {
            if (other != null && other != this && other != targetFinal && other.q() && !other.z && !other.A_3) {
                transaction.j(other);
            }
        }

        transaction.g(this);
        transaction.k(this);

        // Runs the transaction now, which only works when the manager is not already executing.
        try {
            if (transaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.h = false;
            androidx.fragment.app.K_2 manager = transaction.q;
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
            Logger.log(3, "BaseFragment", "removeSelf DONE, tag=" + str);
        } catch (IllegalStateException e) {
            NetworkLogger.log("removeSelf fallback to async commit, tag=", str, 5, "BaseFragment");
            transaction.f(true);
        }
    }

    @Override // androidx.fragment.app.s_2
    public void t(Bundle bundle) {
        super.t(bundle);
        // Registers a back handler tied to this fragment's lifecycle.
        J().k().a(this, new androidx.fragment.app.C_2(2, this));
    }

    @Override // androidx.fragment.app.s_2
    public final void u() {
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.getClass();
    }

    @Override // androidx.fragment.app.s_2
    public void x() {
        // On destroy the class name is sent as the "BACK" result: at once when the listener is at
        // least STARTED, otherwise stored until it is.
        Bundle bundle = new Bundle();
        bundle.putString("name", getClass().getName());
        androidx.fragment.app.K_2 fragmentManager = n();
        androidx.fragment.app.H_2 resultListener = (androidx.fragment.app.H_2) fragmentManager.k.get("BACK");
        if (resultListener != null) {
            androidx.lifecycle.n_2 startedState = androidx.lifecycle.n_2.STARTED;
            if (resultListener.a.c.compareTo(startedState) >= 0) {
                resultListener.b.b(bundle);
            } else {
                fragmentManager.j.put("BACK", bundle);
            }
        } else {
            fragmentManager.j.put("BACK", bundle);
        }
        this.D = true;
    }
}
