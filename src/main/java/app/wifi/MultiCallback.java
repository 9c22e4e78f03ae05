package app.wifi;

import viewcompat.InsetsCompat;
import viewcompat.InsetsImpl;
import viewcompat.OnApplyInsetsListener;
import viewcompat.ViewCompatApi;
import viewcompat.ViewCompatStore;

import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.dialog.ConfirmListener;
import app.dialog.LoadingDialogFragment;
import app.http.BoxManager;
import app.settings.SettingsCallback;
import app.update.Logger;
import app.upload.UploadCallback;
import app.websocket.WebSocketUtil;

import cn.quamemex.boxsettings.R;

import compat.ObjectsHelper;
import coordinator.ChildLayoutParams;

import java.io.IOException;
import java.util.Locale;
import java.util.WeakHashMap;

import netclient.HttpBody;
import netclient.HttpCallback;
import netclient.HttpResponse;
import netclient.internal.HttpCall;

import org.json.JSONObject;

import textformat.IntFormatter;

/**
 * One callback object shared by several listener roles; each method casts target to the type that
 * role expects, so the object passed in must match whichever role the instance is registered for.
 */
public final class MultiCallback implements IntFormatter, OnApplyInsetsListener, ConfirmListener, HttpCallback, UploadCallback {
    public final Object target;

    public MultiCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public String format(int value) {
        // The target is used as the format pattern with the integer as its only argument, in the
        // device locale; a pattern without an integer placeholder fails when formatted.
        return String.format(Locale.getDefault(), (String) this.target, value);
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) throws IOException {
        WebSocketUtil webSocketUtil = (WebSocketUtil) this.target;
        // Failed responses are only logged with the status message; nothing is sent back over the
        // socket.
        if (response.isSuccessful()) {
            HttpBody body = response.body;
            if (body != null) {
                String result = body.readString();
                Logger.info("WebSocketUtil", "ConnectServerResponse->onResponse: result=".concat(result));
                // The proxy reply is sent only when the body is empty; a non-empty result is
                // logged and otherwise dropped.
                if (TextUtils.isEmpty(result)) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("cmd", "LongExsitProxy");
                        jSONObject.put("ConnectServer", "suc");
                        jSONObject.put("action", "ap");
                        jSONObject.put("category", "update");
                        // The fingerprint goes out as the decimal text of a double, e.g. 3.0
                        // becomes "3.0".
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
        Logger.info("WebSocketUtil", "ConnectServerResponse->onResponse: " + response.message);
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat windowInsetsCompat) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Identical insets are a no-op, which avoids a redundant layout pass and redraw on
        // repeated dispatch.
        if (!ObjectsHelper.areEqual(coordinatorLayout.o, windowInsetsCompat)) {
            coordinatorLayout.o = windowInsetsCompat;
            boolean topInset = windowInsetsCompat.getTopInset() > 0;
            coordinatorLayout.p = topInset;
            // Drawing stays enabled when there is a top inset or a background, otherwise the view
            // can skip onDraw.
            coordinatorLayout.setWillNotDraw(!topInset && coordinatorLayout.getBackground() == null);
            InsetsImpl insets = windowInsetsCompat.impl;
            if (!insets.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                // Walks the children that fit system windows and have a behavior; stops once the insets are consumed
                for (int i10 = 0; i10 < childCount; i10++) {
                    View childAt = coordinatorLayout.getChildAt(i10);
                    WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                    if (ViewCompatApi.getFitsSystemWindows(childAt)
                            && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && insets.isConsumed()) {
                        break;
                    }
                }
            }
            // Layout is requested whenever the stored insets change, even if no child handled
            // them.
            coordinatorLayout.requestLayout();
        }
        // The insets are returned unchanged, so the parent's dispatch sees them unconsumed.
        return windowInsetsCompat;
    }

    public void onUploadFailure() {
        LoadingDialogFragment.getInstance().hide();
        Logger.log(3, "FeedbackFragment", "upLoadLog onFailure");
        ((FeedbackFragment) this.target).viewModel.setUploadSuccess(false);
    }

    @Override
    public void onConfirm() {
        SettingsCallback settingsCallback = (SettingsCallback) this.target;
        // The restarting dialog appears only while the page is offline; the restart is requested
        // either way.
        if (!settingsCallback.page.isOnline) {
            LoadingDialogFragment loadingFragment = LoadingDialogFragment.getInstance();
            loadingFragment.fragmentManager = (androidx.fragment.app.FragmentManager) settingsCallback.page.fragmentManagerRef.get();
            // The dialog stays up at least 12 seconds.
            loadingFragment.setMinDisplaySeconds(12);
            loadingFragment.setText(R.string.menu_restarting);
            LoadingDialogFragment.getInstance().showWithoutIcon();
        }
        BoxManager.getInstance().restart();
    }

    @Override
    public void onFailure(HttpCall call, IOException e8) {
    }

    public void onUploadSuccess() {
        LoadingDialogFragment.getInstance().hide();
        FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
        feedbackFragment.viewModel.setUploadSuccess(true);
        Logger.log(3, "FeedbackFragment", "upLoadLog onSuccess");
        // The footer keeps its previous text when the uploader returned no remark.
        if (!TextUtils.isEmpty(feedbackFragment.uploader.remark)) {
            feedbackFragment.binding.footerText.setText(feedbackFragment.uploader.remark);
        }
    }
}
