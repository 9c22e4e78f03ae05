/*
 * "Mine" tab page whose three rows are wired to MineClickListener indexes 0, 1 and 2. Each row
 * pushes its sub-page through navigateTo onto the parent fragment manager's back stack.
 */
package app.wifi;

import android.util.Log;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.settings.binding.NextPageBinding;
import app.update.Logger;

public class MineFragment extends Fragment {
    public NextPageBinding binding;
    public MineFragment() {
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.pageFirst.setOnClickListener(new MineClickListener(this, 0));
        // The binding names do not follow the index order: pageThird gets index 1 (store listing)
        // and pageSecond gets index 2 (language).
        binding.pageThird.setOnClickListener(new MineClickListener(this, 1));
        binding.pageSecond.setOnClickListener(new MineClickListener(this, 2));
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, 2131492940, container, false);
        binding.setLifecycleOwner(this);
        return binding.root;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
    public final void navigateTo(BaseFragment newFragment, String tag) {
        Logger.log(Log.DEBUG, "MineFragment", "nextPage: " + newFragment + ",name=" + tag);
        // The tag is prefixed through BottomNavManager and reused as the back-stack name, so
        // popping that name removes the page.
        tag = BottomNavManager.prefixedTag(tag, 2131296705);
        FragmentManager manager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // Using add rather than replace keeps the current page underneath, so going back returns
        // to it.
        transaction.add(2131296388, newFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
