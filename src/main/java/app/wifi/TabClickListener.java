/*
 * Handles clicks in two roles chosen by kind. Kind 0 discards pending box settings: it clears
 * them, reloads device info into the activity's SettingsViewModel, shows the tab's resolved
 * fragment and sets forceRootMode. Any other kind deletes the history entry at index from the
 * page's list and from the stored "ConnectedWifiHistory". When the only remaining entry is
 * deleted, the activity's container is first replaced with a newly created fragment.
 */
package app.wifi;

import android.util.Log;
import android.content.SharedPreferences;
import android.view.View;

import cn.quamemex.boxsettings.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.lifecycle.ViewModelProvider;

import app.core2.CallbackWrapper;
import app.http.BoxManager;
import app.settings.SettingsViewModel;
import evnonix.model.WifiInfo2;
import app.update.Logger;
import app.update.TaggedCallbacks;

public final class TabClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final int index;

    public TabClickListener(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CallbackWrapper wrapper = (CallbackWrapper) target;
                BoxManager.getInstance().pendingSettings.clear();
                // In this role index is used as a tab id, not as a list position.
                int i = index;
                Logger.log(Log.DEBUG, "BottomNavManager", "showSettingChangeDialog: discard changes, completing deferred tab switch to " + i);
                BottomNavManager mgr = (BottomNavManager) wrapper.target;
                // The pages' values are the box's again, so a page opened later queues nothing.
                new ViewModelProvider(mgr.dialogHost).get(SettingsViewModel.class).fetchDeviceInfo(mgr.dialogHost);
                // showFragment does not read forceRootMode, so the flag takes effect on the next
                // setPage, which first clears the back stack of that call's target tab.
                mgr.forceRootMode = true;
                mgr.showFragment(mgr.getTabFragment(i));
                mgr.currentTab = i;
                return;
            default:
                ConnectHistoryFragment frag = (ConnectHistoryFragment) target;
                // Deleting the only remaining entry sets "firstConnect" to true and replaces the
                // activity's container before the entry is removed.
                if (frag.historyItems.size() == 1 && frag.connectManager != null) {
                    TaggedCallbacks.getInstance().putPreference(Boolean.TRUE, "firstConnect");
                    TaggedCallbacks callbacks = frag.connectManager;
                    Logger.log(Log.DEBUG, "MainActivity", "noHistory replaceContainer createFirstFragment");
                    MainActivity mainActivity = (MainActivity) callbacks.target;
                    mainActivity.replaceContainer(app.factory.ByteStrings.createFragment(0));
                }
                frag.historyItems.remove(index);
                TaggedCallbacks callbacks = TaggedCallbacks.getInstance();
                if ((SharedPreferences) callbacks.target != null) {
                    ArrayList<WifiInfo2> history = callbacks.readConnectedWifiHistory();
                    // The stored list is trimmed at the same index only when the index is in
                    // range. It is then saved again as a JSON array built from each entry's
                    // toJson().
                    if (!history.isEmpty() && index >= 0 && index < history.size()) {
                        history.remove(index);
                        try {
                            JSONArray arr = new JSONArray();
                            for (WifiInfo2 item : history) {
                                arr.put(item.toJson());
                            }
                            ((SharedPreferences) callbacks.target).edit().putString("ConnectedWifiHistory", arr.toString()).apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // An emptied list removes the preference key entirely; otherwise the page
                // refreshes its connected state and Wi‑Fi list.
                if (frag.historyItems.isEmpty()) {
                    SharedPreferences prefs = (SharedPreferences) TaggedCallbacks.getInstance().target;
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.remove("ConnectedWifiHistory");
                        editor.apply();
                    }
                } else {
                    frag.refreshConnectedState();
                    frag.refreshWifi(true);
                }
                // The adapter is notified on every path, so the removed row disappears even after
                // the container has been replaced.
                frag.historyAdapter.notifyDataSetChanged();
                return;
        }
    }
}
