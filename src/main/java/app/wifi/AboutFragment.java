/*
 * Shows the About page. onCreateView inflates the binding. onViewCreated then wires the top bar,
 * sets the title to a localized label followed by a fixed version text, and gives the previous and
 * next buttons a PolicyClickListener each, both carrying the language id read at that moment. A
 * long click hook is attached to the icon when the view is created and released in onDestroyView.
 * nextPage is the static helper those listeners use to push a policy page on top of this one.
 */
package app.wifi;

import android.util.Log;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.core.DispatchHolder;
import app.core.PrivacyPolicyFragment;
import app.update.Logger;

public class AboutFragment extends BaseFragment {
    public app.settings.binding.TopBarPageBindingBase binding;

    /**
     * The new page is added over the container rather than replacing it, and its back stack entry
     * gets the same name as its tag. BaseFragment.removeSelf relies on this, because it looks up
     * back stack names as fragment tags.
     */
    public static void nextPage(AboutFragment aboutFragment, PrivacyPolicyFragment privacyPolicyFragment, String str) {
        aboutFragment.getClass();
        Logger.log(Log.DEBUG, "AboutFragment", "nextPage: " + privacyPolicyFragment + ",name=" + str);
        String tag = BottomNavManager.prefixedTag(str, 2131296705);
        androidx.fragment.app.FragmentTransaction transaction = aboutFragment.getParentFragmentManager().beginTransaction();
        transaction.add(2131296388, privacyPolicyFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PageClickListener topBarListener = new PageClickListener(8, this);
        app.settings.binding.TopBarPageBindingBase topBarPageBindingBase = this.binding;
        topBarPageBindingBase.topBar.setOnClickListener(topBarListener);
        String versionLabel = getString(2131820588);
        int iReadLanguageId = app.update.TaggedCallbacks.getInstance().readLanguageId();
        this.binding.titleView.setText(versionLabel + " 1.9.19(13)");
        this.binding.previousPage.setOnClickListener(new PolicyClickListener(this, iReadLanguageId, 0));
        this.binding.nextPage.setOnClickListener(new PolicyClickListener(this, iReadLanguageId, 1));
        // The long click hook is released again in onDestroyView.
        DispatchHolder.getInstance().attachLongClickListener(requireActivity(), this.binding.iconView);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        app.settings.binding.TopBarPageBindingBase topBarPageBindingBase = (app.settings.binding.TopBarPageBindingBase) androidx.databinding.DataBindingUtil.inflate(layoutInflater, 2131492927, viewGroup, false);
        this.binding = topBarPageBindingBase;
        topBarPageBindingBase.setLifecycleOwner(this);
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DispatchHolder.getInstance().releaseLongClick();
    }
}
