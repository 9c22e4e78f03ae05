/*
 * Host for the bottom navigation. onCreate settles whether the box is connected, and asks
 * BoxManager for box info when it is, or when the activity's current address belongs to the box.
 * onViewCreated builds the BottomNavManager over the child fragment manager and posts
 * ConnectionStateTask 0, which reads the connected flag to pick the starting tab. onDetach clears
 * every child fragment.
 */
package app.wifi;

import android.util.Log;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.http.BoxManager;
import app.update.Logger;

import cn.quamemex.boxsettings.MainActivity;

import java.util.List;

public class MainFragment extends Fragment {
    public BottomNavManager presenter;
    public RadioGroup radioGroup;
    /**
     * Read by ConnectionStateTask to choose the service tab, and assigned only in onCreate.
     */
    public boolean connected = false;

    public MainFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Logger.log(Log.DEBUG, "MainFragment", "onAttach: ");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(Log.DEBUG, "MainFragment", "onCreate: ");
        BaseBundle args = getArguments();
        // When arguments are present they take precedence over BoxManager's live flag, even if
        // they lack the key, which then reads as false.
        if (args != null) {
            connected = args.getBoolean("Connected", false);
        } else {
            connected = BoxManager.getInstance().bConnected;
        }
        // An empty box uuid overrides both sources. For example, arguments with Connected=true but
        // no uuid yield false.
        if (TextUtils.isEmpty(BoxManager.getInstance().boxInfo.uuid)) {
            connected = false;
        }
        if (connected) {
            BoxManager.getInstance().getBoxInfo();
        } else if (isAdded()) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                String address = activity.getCurrentAddress();
                if (BoxManager.getInstance().isBoxIp(address)) {
                    Logger.log(Log.DEBUG, "MainFragment", "onCreate: getBoxInfo->" + address);
                    BoxManager.getInstance().getBoxInfo();
                } else {
                    Logger.error("MainFragment", "onCreate: " + address);
                }
            }
        }
        Logger.log(Log.DEBUG, "MainFragment", "onCreate: bConnected=" + connected);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492939, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        radioGroup = (RadioGroup) view.findViewById(2131296605);
        presenter = new BottomNavManager(getChildFragmentManager(), radioGroup);
        presenter.dialogHost = getActivity();
        // A zero delay still defers the task until after the current main-thread message, so
        // onViewCreated finishes and presenter is assigned before a tab is chosen.
        new Handler(Looper.getMainLooper()).postDelayed(new ConnectionStateTask(this, 0), 0);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Logger.log(Log.DEBUG, "MainFragment", "onDetach: ");
        FragmentManager manager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // Removes every child fragment in one transaction
        for (Fragment item : manager.getFragments()) {
            Logger.log(Log.DEBUG, "MainFragment", "onDetach: " + item);
            transaction.remove(item);
        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once state
        // has been saved, which can already be the case by onDetach.
        transaction.commitAllowingStateLoss();
    }
}
