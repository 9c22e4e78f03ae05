/*
 * Serves three unrelated callers through one target object, and each method casts target to the
 * type it needs. onResponse expects a WebSocketUtil, onConfirm a SettingsCallback, and the upload
 * methods a FeedbackFragment. An instance therefore works only for the methods that match the
 * object it was built with; any other call throws ClassCastException.
 */
package app.wifi;

import android.util.Log;
import android.text.TextUtils;

import app.dialog.ConfirmListener;
import app.dialog.LoadingDialogFragment;
import app.http.BoxManager;
import app.settings.SettingsCallback;
import app.update.Logger;
import app.websocket.WebSocketUtil;

import cn.quamemex.boxsettings.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;


public final class MultiCallback implements ConfirmListener, Callback {
    public final Object target;

    public MultiCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The cast happens before the response is checked, so a wrong target fails even for an
        // unsuccessful response.
        WebSocketUtil webSocketUtil = (WebSocketUtil) this.target;
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // body.string() reads the whole body and can be called only once per response.
                String result = body.string();
                Logger.info("WebSocketUtil", "ConnectServerResponse->onResponse: result=".concat(result));
                // Only an empty body leads to the LongExsitProxy success message; a non-empty
                // result is just logged. The fingerprint is sent as a decimal string from
                // Double.toString.
                if (TextUtils.isEmpty(result)) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("cmd", "LongExsitProxy");
                        jSONObject.put("ConnectServer", "suc");
                        jSONObject.put("action", "ap");
                        jSONObject.put("category", "update");
                        jSONObject.put("fingerprint", Double.toString(webSocketUtil.fingerprint));
                        webSocketUtil.sendMessage(jSONObject.toString());
                        return;
                    } catch (Exception e3) {
                        return;
                    }
                }
                return;
            }
            return;
        }
        // An unsuccessful HTTP status is only logged; nothing is sent to the socket.
        Logger.info("WebSocketUtil", "ConnectServerResponse->onResponse: " + response.message());
    }

    public void onUploadFailure() {
        // The loading dialog is hidden before the failure result is shown.
        LoadingDialogFragment.getInstance().hide();
        Logger.log(Log.DEBUG, "FeedbackFragment", "upLoadLog onFailure");
        ((FeedbackFragment) this.target).viewModel.showUploadResult(false);
    }

    @Override
    public void onConfirm() {
        SettingsCallback settingsCallback = (SettingsCallback) this.target;
        // The restarting dialog, shown for at least 12 seconds, appears only when the page is not
        // online. The restart is requested in both cases.
        if (!settingsCallback.page.isOnline) {
            LoadingDialogFragment loadingFragment = LoadingDialogFragment.getInstance();
            // The dialog uses the page's stored FragmentManager reference, which has to be set
            // before this call.
            loadingFragment.fragmentManager = (androidx.fragment.app.FragmentManager) settingsCallback.page.fragmentManagerRef.get();
            loadingFragment.setMinDisplaySeconds(12);
            loadingFragment.setText(R.string.menu_restarting);
            LoadingDialogFragment.getInstance().showWithoutIcon();
        }
        BoxManager.getInstance().restart();
    }

    @Override
    public void onFailure(Call call, IOException e8) {
    }

    public void onUploadSuccess() {
        LoadingDialogFragment.getInstance().hide();
        FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
        feedbackFragment.viewModel.showUploadResult(true);
        Logger.log(Log.DEBUG, "FeedbackFragment", "upLoadLog onSuccess");
        // The uploader's remark replaces the footer text only when it is non-empty; otherwise the
        // footer stays as it was.
        if (!TextUtils.isEmpty(feedbackFragment.uploader.remark)) {
            feedbackFragment.binding.footerText.setText(feedbackFragment.uploader.remark);
        }
    }
}
