/*
 * Callback whose effect depends on which entry point runs. A device-deletion result updates a
 * WifiListFragment list, OkHttp callbacks forward outcomes to an HttpClient, a dialog interception
 * rebinds an AlertPopupDialog for a BottomNavManager, and a delete callback trims a
 * FeedbackFragment's thumbnails. Each entry point casts target to its own type, so an instance may
 * receive only the calls that match the target it was built with.
 */
package app.core2;

import android.os.BaseBundle;
import android.util.Log;
import android.view.View;

import app.core.BaseActivity;
import app.core.ScanClickListener;
import app.dialog.AlertPopupDialog;
import app.dialog.ClickInterceptor;
import app.dialog.ConfirmClickListener;
import app.dialog.DialogListener;
import app.http.HttpClient;
import app.http.ResultListener;
import app.update.Logger;
import app.widget.OnDeleteListener;
import app.wifi.ActionClickListener2;
import app.wifi.BottomNavManager;
import app.wifi.FeedbackFragment;
import app.wifi.FragmentClickListener;
import app.wifi.TabClickListener;
import app.wifi.WifiListFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class in several roles. The constructor's target fixes what index means: list position with
 * a WifiListFragment, request id with an HttpClient, tab id with a BottomNavManager, thumbnail
 * position with a FeedbackFragment, previous language id with a LanguageFragment.
 */
public final class CallbackWrapper implements Callback, ClickInterceptor, ResultListener, OnDeleteListener {
    /**
     * Public and not final, so it can change after construction; each callback uses the value it
     * holds when it runs.
     */
    public int index;
    public final Object target;

    public CallbackWrapper(int index, Object target) {
        this.target = target;
        this.index = index;
    }

    // ResultListener
    @Override
    public void onSuccess(String response) {
        // err starts at 0, so when the response cannot be parsed the JSONException is only logged
        // and the removal below still runs.
        int err = 0;
        Logger.info("DeviceFragment", "delDevice success");
        Logger.info("DeviceFragment", "response=" + response);
        try {
            JSONObject jSONObject = new JSONObject(response);
                err = jSONObject.getInt("err");

        } catch (JSONException jSONException) {
            Logger.error("DeviceFragment", ",delete device: \n" + Log.getStackTraceString(jSONException));
        }
        if (err == 0) {
                WifiListFragment wiFiListFragment = (WifiListFragment)this.target;

                    // remove(int) drops the row at the stored position. If the list is then empty,
                    // the empty icon and text are shown and the list view is hidden before the
                    // adapter is notified.
                    wiFiListFragment.wifiItems.remove(this.index);

                if (wiFiListFragment.wifiItems.isEmpty()) {
                    wiFiListFragment.emptyIcon.setVisibility(View.VISIBLE);
                    wiFiListFragment.emptyText.setVisibility(View.VISIBLE);
                    wiFiListFragment.listView.setVisibility(View.GONE);
                }
            wiFiListFragment.wifiItemAdapter.notifyDataSetChanged();

            // After the row is removed, four string resources feed a text popup on the fragment's
            // activity, with a FragmentClickListener on this fragment and a DialogListener as its
            // handlers.
            String str = wiFiListFragment.requireContext().getString(2131820627);
            String str2 = wiFiListFragment.requireContext().getString(2131820982);
            String str3 = wiFiListFragment.requireContext().getString(2131820657);
            String str4 = wiFiListFragment.requireContext().getString(2131820635);
            AlertPopupDialog.showText((BaseActivity)wiFiListFragment.getActivity(), str, str2, str4, str3, new FragmentClickListener(wiFiListFragment, 1), new DialogListener(2));
        }
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An unsuccessful response is reported as failure with the text "code=" followed by the code.
        if (!response.isSuccessful()) {
                StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append("code=");

                        stringBuilder.append(response.code());
            HttpClient httpClient = (HttpClient)this.target;
            httpClient.sendResult(this.index, stringBuilder.toString(), false);
            return;
        }
        ResponseBody body = response.body();
        if (body != null) {
            // Only text after a single '$' is kept. A body of "abc$def" splits into two parts and
            // sends "def"; a body with no '$', or with two or more, is sent whole.
            String str = body.string();
                String[] parts = str.split("\\$");
                    if (parts.length == 2)
                        str = parts[1];
            HttpClient httpClient = (HttpClient)this.target;
            httpClient.sendResult(this.index, str, true);
            return;
        }
        // A successful response that has no body is still reported to the client as a failure.
        HttpClient httpClient1 = (HttpClient)this.target;
        httpClient1.sendResult(this.index, "responseBody=null", false);
    }
    @Override
    public void onFailure(Call call, IOException exception) {
        // The exception message is passed on unchanged and may be null.
        String str = exception.getMessage();
            HttpClient httpClient = (HttpClient)this.target;
                httpClient.sendResult(this.index, str, false);
    }

    @Override
    public void onFailure(String reason) {
        // A failed deletion request is only logged, and the list is left as it was.
        StringBuilder builder = new StringBuilder();

            builder.append("failure,reason=");

                builder.append(reason);
        Logger.info("DeviceFragment", builder.toString());
    }

    // ClickInterceptor
    @Override
    public boolean canDismiss(AlertPopupDialog dialog) {
        // The open dialog is reused: its argument bundle gets new text resource ids, and
        // bindContent refreshes its views from them.
        BaseBundle baseBundle = dialog.args;
        baseBundle.putInt("titleResId", 2131820694);
        baseBundle.putInt("tipsResId", 2131820695);
        baseBundle.putInt("okTextResId", 2131820995);
        baseBundle.putInt("cancelTextResId", 2131820713);
        dialog.bindContent();
        // The listener is always stored. The button click is attached only when the button view
        // exists.
        // OK sends the pending settings, as the first stage's OK does.
        View.OnClickListener okListener = dialog.okListener = new ActionClickListener2((BottomNavManager) this.target, 1);
        View view = dialog.okButton;
        if (view != null)
            view.setOnClickListener(new ScanClickListener(dialog, 1, okListener));

        // Cancel is stored as a TabClickListener that holds the tab id and this wrapper, and the
        // dialog callback is cleared. The cancel button gets a ConfirmClickListener with code 2,
        // but only when the button view exists.
        TabClickListener cancelListener = new TabClickListener(this.index, 0, this);
        dialog.cancelListener = cancelListener;
        dialog.callback = null;
        view = dialog.cancelButton;
        if (view != null)
            view.setOnClickListener(new ConfirmClickListener(dialog, 2));
        return true;
    }

    // OnDeleteListener: the thumbnail at index is dropped with its file, then the row is redrawn.
    @Override
    public void onDelete() {
        FeedbackFragment fragment = (FeedbackFragment) this.target;
        // Each list is bounds-checked on its own, so an index past the end of either list leaves
        // that list untouched.
        if (this.index < fragment.thumbnailPaths.size()) {
            fragment.thumbnailPaths.remove(this.index);
        }
        if (this.index < fragment.filePaths.size()) {
            fragment.filePaths.remove(this.index);
        }
        // The edit position follows the removal. If it pointed at the removed item it becomes -1;
        // if it came after it, it moves down by one, so editIndex 3 with index 1 becomes 2.
        if (fragment.editIndex == this.index) {
            fragment.editIndex = -1;
        } else if (fragment.editIndex > this.index) {
            fragment.editIndex--;
        }
        fragment.refreshThumbnails();
    }
}
