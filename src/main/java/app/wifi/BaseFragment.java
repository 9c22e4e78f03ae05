/*
 * Base page for tabbed navigation, where each page's tag starts with a tab prefix. Closing a page
 * shows an earlier page of the same tab and removes this one in one transaction. onCreate
 * registers a back callback that calls removeSelf, except on hidden pages and tab roots, which
 * pass the press on. onDestroyView posts a BACK fragment result carrying the class name to the
 * parent manager.
 */
package app.wifi;

import android.util.Log;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.NetworkLogger;
import app.update.Logger;
import evnonix.manager.AppConfig;

public class BaseFragment extends Fragment {
    /**
     * Returns at once unless the page is added. Example: with own tag nav_service_B and back stack
     * names [nav_service_A, nav_service_B], the scan starts at index 0, finds nav_service_A and
     * shows it. With only its own entry the loop does not run and root_nav_service_ is tried
     * instead.
     */
    public void removeSelf() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        String str = getTag();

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

        Fragment targetFragment = null;

        if (strConcat != null) {
            // The scan starts one below the top entry and runs downward, so the newest earlier
            // page of the same tab wins. An entry counts only if its fragment is found, is added
            // and is not this page.
            for (int i = fragmentManager.getBackStackEntryCount() - 2; i >= 0; i--) {
                String str2 = fragmentManager.getBackStackEntryAt(i).getName();
                if (str2 != null && !str.equals(str2) && str2.startsWith(strConcat)) {
                    Fragment fCandidate = fragmentManager.findFragmentByTag(str2);
                    if (fCandidate != null && fCandidate.isAdded() && fCandidate != this) {
                        targetFragment = fCandidate;
                        break;
                    }
                }
            }

            if (targetFragment == null) {
                // Maps the prefix to its tab's root tag, for example nav_list_ to root_nav_list_.
                String str3 = strConcat.replace("nav_", "root_nav_");
                Fragment fRoot = fragmentManager.findFragmentByTag(str3);
                if (fRoot != null && fRoot.isAdded() && fRoot != this) {
                    targetFragment = fRoot;
                }
            }
        }

        if (targetFragment == null) {
            Logger.warn("BaseFragment", "removeSelf ABORT: No valid target, tag=" + str);

            // Only an untagged page removes itself here; a tagged page with no target stays in
            // place.
            if (TextUtils.isEmpty(str)) {
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commit();
            }
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment targetFinal = targetFragment;
        if (targetFinal.isDetached()) {
            transaction.attach(targetFinal);
        } else if (targetFinal.isHidden()) {
            transaction.show(targetFinal);
        }

        // Every other visible page is hidden so that only the target is left showing.
        for (Fragment other : fragmentManager.getFragments()) {
            if (other != null && other != this && other != targetFinal && other.isAdded() && !other.isHidden()
                    && !other.isDetached()) {
                transaction.hide(other);
            }
        }

        transaction.detach(this);
        transaction.remove(this);

        try {
            // The synchronous commit applies the change before returning. If it throws
            // IllegalStateException, the same transaction is committed asynchronously instead.
            transaction.commitNowAllowingStateLoss();
            Logger.log(Log.DEBUG, "BaseFragment", "removeSelf DONE, tag=" + str);
        } catch (IllegalStateException e) {
            NetworkLogger.log("removeSelf fallback to async commit, tag=", str, Log.WARN, "BaseFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A hidden page (another tab's) leaves the back to the page on show, a tab's root page to the activity.
                if (isHidden() || (getTag() != null && getTag().startsWith("root_nav_"))) {
                    // Disabling this callback before re-dispatching makes the dispatcher skip it,
                    // so the press reaches the next handler instead of looping back here. The
                    // callback is enabled again afterwards.
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                    return;
                }
                removeSelf();
            }
        });
    }

    public final void u() {
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.getClass();
    }

    @Override
    public void onDestroyView() {
        Bundle bundle = new Bundle();
        bundle.putString("name", getClass().getName());
        getParentFragmentManager().setFragmentResult("BACK", bundle);
        super.onDestroyView();
    }
}
