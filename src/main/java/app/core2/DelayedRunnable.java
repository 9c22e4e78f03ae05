/*
 * Bundles many unrelated deferred actions into one Runnable so any of them can be posted to a
 * Handler or run directly: the int kind picks a branch of run(), and target carries whatever
 * object that branch needs, cast to the expected type only when run() executes. Some branches
 * chain: the splash branch inflates its stub and posts a new instance of kind 21 wrapping itself,
 * which 300 ms later reads the splash activity back through that wrapper. Other branches touch
 * shared objects, such as the box manager's lazily created upgrader and the logger's static flags,
 * so their effects outlast the call.
 */
package app.core2;

import android.util.Log;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import cn.quamemex.boxsettings.CompatActivity;
import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.SplashActivity;

import evnonix.manager.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.http.UpdateUploadCallback;
import app.http.UpdateManager;
import app.http.BoxInfoCallback;

import app.common.NetworkLogger;

import app.update.UpdateContext;

import app.core.PrivacyPolicyFragment;
import app.core.SplashButtonListener;

import app.dialog.ClickableLinkSpan;
import app.dialog.ActionButtonListener;
import app.dialog.PrivacyPolicyView;
import app.dialog.UpdateActionHandler;
import app.dialog.LoadingDialogFragment;

import app.wifi.AboutFragment;
import app.wifi.CarInfoFragment;
import app.wifi.PolicyClickListener;
import app.wifi.UpdateProgressFragment;

import app.update.Logger;
import app.update.TaggedCallbacks;

/**
 * Runs one of the app's deferred actions against the target; kind selects the action: 4 retry
 * getBoxInfo, 5 poll the box's upgrade state, 20 connect to the box Wi-Fi, 21 privacy consent,
 * 22 splash content, 23 restart the logger, 24 hide the loading dialog, 25/26 open the policy page,
 * 27 app-update APK, 28 About's policy page, 29 re-apply the custom density.
 */
public final class DelayedRunnable implements Runnable {
    /**
     * Chooses the branch in run(); any value without a case of its own falls to the default
     * branch, so an unknown kind still runs the density code.
     */
    public final int kind;
    /**
     * Not checked when stored: a target whose type does not match the kind fails with
     * ClassCastException only when run() executes.
     */
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public final void run() {
        switch (this.kind) {
            case 4:
                ((BoxInfoCallback) this.target).box.getBoxInfo();
                return;
            case 5:
                UpdateManager updateManager = (UpdateManager) ((UpdateUploadCallback) this.target).callback;
                // Throws NullPointerException here, before any request is built, if the callback
                // field holds no manager.
                updateManager.getClass();
                // A single-entry map asks server.cgi for the upgrade state, and the reply is
                // routed back to the same manager through a RoutedCallback of kind 0.
                ConcurrentHashMap stateParams = new ConcurrentHashMap(1);
                stateParams.put("cmd", "upgradeState");
                updateManager.client.post("server.cgi", stateParams, new app.http.RoutedCallback(0, updateManager));
                return;
            case 20:
                MainActivity mainActivity = ((app.core.WifiCheckRunnable) this.target).activity;
                // Reconnects with the ssid, password and bssid saved in connectTarget, so that
                // object must be set before this is posted or the call throws.
                mainActivity.connectWifi(mainActivity.connectTarget.ssid, mainActivity.connectTarget.password, mainActivity.connectTarget.bssid);
                return;
            case 21:
                // The target here is the kind-22 instance that posted this one, so the activity is
                // reached through that instance's target.
                SplashActivity splashActivity = (SplashActivity) ((DelayedRunnable) this.target).target;
                splashActivity.getClass();
                // Consent is asked only while AgreePrivacyPolicy reads false; once it reads true
                // the branch goes straight to checkAgreement.
                if (!TaggedCallbacks.getInstance().readBoolean("AgreePrivacyPolicy")) {
                    // When not connected, consent is asked through a dialog fragment whose buttons
                    // use SplashButtonListener kinds 2 and 3; when connected, a popup over the
                    // window's decor view uses kinds 0 and 1.
                    if (!AppConfig.getInstance().connected) {
                        FragmentManager fragmentManager = splashActivity.getSupportFragmentManager();
                        SplashButtonListener splashButtonListener = new SplashButtonListener(splashActivity, 2);
                        SplashButtonListener splashButtonListener2 = new SplashButtonListener(splashActivity, 3);
                        app.dialog.PrivacyPolicyFragment privacyPolicyFragment = new app.dialog.PrivacyPolicyFragment();
                        privacyPolicyFragment.okListener = splashButtonListener;
                        privacyPolicyFragment.cancelListener = splashButtonListener2;
                        privacyPolicyFragment.show(fragmentManager, "TermsPrivacyDialog");
                        return;
                    }
                    SplashButtonListener splashButtonListener3 = new SplashButtonListener(splashActivity, 0);
                    SplashButtonListener splashButtonListener4 = new SplashButtonListener(splashActivity, 1);
                    View decorView = splashActivity.getWindow().getDecorView();
                    PrivacyPolicyView privacyPolicyView = new PrivacyPolicyView(decorView);
                    privacyPolicyView.confirmListener = splashButtonListener3;
                    privacyPolicyView.activity = splashActivity;
                    privacyPolicyView.cancelListener = splashButtonListener4;
                    privacyPolicyView.bindContent();
                    PopupWindow popupWindow = (PopupWindow) privacyPolicyView.popupWindow;
                    // Leaves without resizing or showing when the popup was not created or is
                    // already up, so a second post does not show it again.
                    if (popupWindow == null || popupWindow.isShowing()) {
                        return;
                    }
                    privacyPolicyView.bindContent();
                    Resources resources = ((app.core.BaseActivity) privacyPolicyView.activity).getResources();
                    // Sizes come from integer resources; both buttons share one width, height and
                    // text size, while the cancel view, title and tips get their own values.
                    privacyPolicyView.setSize(privacyPolicyView.cancelView, resources.getInteger(2131361813), resources.getInteger(2131361810));
                    int buttonWidth = resources.getInteger(2131361809);
                    int buttonHeight = resources.getInteger(2131361807);
                    int buttonTextSize = resources.getInteger(2131361808);
                    privacyPolicyView.setSize(privacyPolicyView.confirmButton, buttonWidth, buttonHeight);
                    privacyPolicyView.setTextSize(privacyPolicyView.confirmButton, buttonTextSize);
                    privacyPolicyView.setSize(privacyPolicyView.cancelButton, buttonWidth, buttonHeight);
                    privacyPolicyView.setTextSize(privacyPolicyView.cancelButton, buttonTextSize);
                    privacyPolicyView.setTextSize(privacyPolicyView.titleView, resources.getInteger(2131361812));
                    privacyPolicyView.setTextSize(privacyPolicyView.tipsView, resources.getInteger(2131361811));
                    ((PopupWindow) privacyPolicyView.popupWindow).showAtLocation(privacyPolicyView.root.getRootView(), 17, 0, 0);
                    // Click handlers are attached only after the popup is shown; a null button is
                    // skipped instead of failing, and the two buttons get ActionButtonListener
                    // kinds 0 and 1.
                    View agreeButton = privacyPolicyView.confirmButton;
                    if (agreeButton != null) {
                        agreeButton.setOnClickListener(new ActionButtonListener(privacyPolicyView, 0));
                    }
                    View disagreeButton = privacyPolicyView.cancelButton;
                    if (disagreeButton == null) {
                        return;
                    }
                    disagreeButton.setOnClickListener(new ActionButtonListener(privacyPolicyView, 1));
                    return;
                }
                splashActivity.checkAgreement();
                return;
            case 22:
                SplashActivity splash = (SplashActivity) this.target;
                splash.getApplication();
                splash.setCustomDensity(splash);
                ((ViewStub) splash.findViewById(2131296852)).inflate();
                // Order matters for the chain: the stub is inflated first, then the consent step
                // is posted on the main looper 300 ms later with this instance as its target.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(21, this), 300);
                return;
            case 23:
                // Closes the log only if it is open, then disables logging before it is
                // initialized again.
                if (Logger.xlogOpen) {
                    Logger.close();
                }
                Logger.enabled = false;
                try {
                    // Blocks the thread running this for one second between shutdown and init; an
                    // interrupt is swallowed and init still runs.
                    Thread.sleep(1000L);
                } catch (Exception unused) {
                }
                Logger.init((Context) this.target);
                return;
            case 24:
                LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) this.target;
                Logger.log(Log.INFO, "LoadingDialog", "hideRunnable isShow=" + loadingDialogFragment.showing + ",pendingHide=" + loadingDialogFragment.hidePending);
                // Acts only while the dialog is showing, so a late or repeated run does nothing.
                if (loadingDialogFragment.showing) {
                    // Cancels any still-queued hideTask and clears the flags and start time before
                    // dismissing, so no queued task dismisses the dialog a second time.
                    loadingDialogFragment.handler.removeCallbacks(loadingDialogFragment.hideTask);
                    loadingDialogFragment.hidePending = false;
                    loadingDialogFragment.showing = false;
                    loadingDialogFragment.showStartTime = 0L;
                    Logger.log(Log.WARN, "LoadingDialog", "dismiss: ");
                    loadingDialogFragment.dismiss();
                    return;
                }
                return;
            case 25:
                ClickableLinkSpan clickableLinkSpan = (ClickableLinkSpan) this.target;
                // Opens the privacy page from the consent dialog fragment; requireActivity throws
                // IllegalStateException if the fragment is no longer attached.
                Context fragmentContext = ((app.dialog.PrivacyPolicyFragment) clickableLinkSpan.data).getContext();
                Intent intent = new Intent(fragmentContext, CompatActivity.class);
                intent.putExtra("showPrivacy", true);
                // langId carries the language id read from TaggedCallbacks, alongside the
                // showPrivacy flag.
                intent.putExtra("langId", TaggedCallbacks.getInstance().readLanguageId());
                ((app.dialog.PrivacyPolicyFragment) clickableLinkSpan.data).requireActivity().startActivity(intent);
                return;
            case 26:
                ClickableLinkSpan popupLinkSpan = (ClickableLinkSpan) this.target;
                // The popup variant starts the page from the context stored on PrivacyPolicyView
                // rather than from an activity, and adds a launch flag before doing so.
                Context popupContext = ((PrivacyPolicyView) popupLinkSpan.data).context;
                Intent popupIntent = new Intent(popupContext, CompatActivity.class);
                popupIntent.putExtra("showPrivacy", true);
                popupIntent.putExtra("langId", TaggedCallbacks.getInstance().readLanguageId());
                popupIntent.addFlags(268435456);
                ((PrivacyPolicyView) popupLinkSpan.data).context.startActivity(popupIntent);
                return;
            case 27:
                UpdateActionHandler updateActionHandler = (UpdateActionHandler) this.target;
                UpdateContext updateContext = updateActionHandler.context;
                // The app update's handler is built as (version, id, token): title holds the
                // version, version the package id and downloadUrl the token.
                StringBuilder builder = new StringBuilder();
                String packageId = updateActionHandler.version;
                // The APK file name is built from the package id and .apk, and resolved inside the
                // update context's download directory.
                String fileName = NetworkLogger.append(builder, packageId, ".apk");
                File downloadDir = (File) updateContext.downloadDir;
                File apkFile = new File(downloadDir, fileName);
                app.http.BoxManager boxManager = app.http.BoxManager.getInstance();
                String absolutePath = apkFile.getAbsolutePath();
                UpdateProgressFragment progressFragment = (UpdateProgressFragment) updateActionHandler.context.progressFragment;
                // The box manager keeps one upgrader, created on first use over its HTTP client
                // and reused afterwards.
                if (boxManager.upgrader == null) {
                    boxManager.upgrader = new UpdateManager(boxManager.httpClient);
                }
                UpdateManager apkUpdateManager = boxManager.upgrader;
                // Reassigning callback routes this manager's progress to the update progress
                // fragment, replacing whatever callback an earlier use set.
                apkUpdateManager.callback = progressFragment;
                String uuid = boxManager.boxInfo.uuid;
                Logger.info("UpdateBox", "downApk: " + absolutePath);
                HashMap downloadParams = new HashMap();
                downloadParams.put("ver", updateActionHandler.title);
                downloadParams.put("id", packageId);
                downloadParams.put("uuid", uuid);
                File targetFile = new File(absolutePath);
                // An existing file longer than 10 bytes counts as already downloaded and goes
                // straight to updateFile; a missing or empty file, or for example an 8-byte one,
                // is downloaded again to the same path.
                if (targetFile.isFile() && targetFile.length() > 10L) {
                    apkUpdateManager.updateFile(targetFile.getPath(), packageId + ".apk");
                } else {
                    ConcurrentHashMap headers = new ConcurrentHashMap();
                    // The token from the handler becomes the Authorization header, set on the
                    // client object itself rather than passed with this one request.
                    headers.put("Authorization", updateActionHandler.downloadUrl);
                    app.http.HttpClient client = apkUpdateManager.client;
                    client.requestHeaders = headers;
                    client.download("https://api.update.example/a//upgrade/down", downloadParams, targetFile.getPath(), new app.http.ApkDownloadCallback(apkUpdateManager, targetFile, packageId));
                }
                return;
            case 28:
                PolicyClickListener aboutPolicyAction = (PolicyClickListener) this.target;
                AboutFragment aboutFragment = aboutPolicyAction.owner;
                // Opens the policy page inside About's own page navigation rather than a new
                // activity: privacy mode on, no settings store, and the listener's value as the
                // language index.
                PrivacyPolicyFragment policyPage = new PrivacyPolicyFragment();
                policyPage.settingsStore = null;
                policyPage.showPrivacy = true;
                policyPage.languageIndex = aboutPolicyAction.value;
                AboutFragment.nextPage(aboutFragment, policyPage, "privacyPolicy");
                return;
            default:
                // Every kind without its own case lands here, 29 among them; the target must then
                // be a CarInfoFragment.
                app.core.BaseActivity activity = (app.core.BaseActivity) ((CarInfoFragment) this.target).getActivity();
                // A fragment not attached to an activity returns null here, and the branch then
                // does nothing.
                if (activity != null) {
                    activity.getApplication();
                    activity.setCustomDensity(activity);
                    return;
                }
                return;
        }
    }
}
