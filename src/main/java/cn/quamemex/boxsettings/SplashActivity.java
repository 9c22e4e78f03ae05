/*
 * Entry screen that decides, from saved consent flags, how the main screen starts. onCreate logs
 * the launch extras and records in AppConfig whether the launch came from the car side. It also
 * starts a service connection whose state is kept in AppConfig. If the privacy policy was already
 * accepted it goes straight to checkAgreement; otherwise it shows the splash layout and posts a
 * DelayedRunnable to run after 500 ms. checkAgreement either starts MainActivity with the
 * IP-address consent as an extra, or shows a consent prompt: a popup over the window when
 * AppConfig reports a connection, otherwise a dialog fragment.
 */
package cn.quamemex.boxsettings;

import app.core2.DelayedRunnable;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import app.core.BaseActivity;
import app.core.CrashHandler;
import app.core.SplashClickListener;

import app.ui.VersionHelper;

import app.ui2.TypedDelegate;

import app.update.Logger;
import app.update.TaggedCallbacks;

import app.dialog.AlertDialogFragment;
import app.dialog.EmptyStateClickListener;
import app.dialog.EmptyStateView;

import evnonix.manager.AppConfig;
import evnonix.manager.PrivacyCallback;

import draleria.DraleRiaServiceConnection;

import java.lang.ref.WeakReference;

import app.core.ViewPolicy;

public class SplashActivity extends BaseActivity {

	public static final int DEFAULT_FLAG = 0;

	//************ onCreate **************
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				if (value == null) continue;
				// Logs every non-null extra with its runtime class, which shows how the activity
				// was launched.
				Logger.debug("SplashActivity", ",onCreate:=="+key+"=="+value.getClass()+"=="+value);
			}
		}

		// Car mode holds if isDraleRiaMode is present, or if both the launcher key and a launch
		// display id are present; the launcher key alone is not enough.
		boolean bOpenedInCar = (this.getIntent().hasExtra("isDraleRiaMode")
			|| (this.getIntent().hasExtra("KEY_LAUNCHER_START_APP") && this.getIntent().hasExtra("android.activity.launchDisplayId")));
		Logger.log(android.util.Log.DEBUG, "SplashActivity", "onCreate: bOpenedInCar="+bOpenedInCar);
		AppConfig appConfig = AppConfig.getInstance();
		Context applicationContext = getApplicationContext();
		// The car flag and a weak reference to the application context live in the AppConfig
		// singleton, so other code can read them after this activity has finished.
		appConfig.openedInCar = bOpenedInCar;
		appConfig.contextRef = new WeakReference<>(applicationContext);
		try {
			Context appContext = applicationContext.getApplicationContext();
			PrivacyCallback privacyCallback = new PrivacyCallback(appConfig);
			DraleRiaServiceConnection connection = new DraleRiaServiceConnection();
			// The connection is fully wired (receiver, context and privacy listener) and published
			// in AppConfig.connectState before connect() is called. Any Throwable from setup or
			// connect is swallowed, so the splash carries on without the connection.
			connection.registered = false;
			connection.receiver = new VersionHelper(1, connection);
			connection.context = appContext;
			connection.listener = privacyCallback;
			appConfig.connectState = connection;
			connection.connect();
		} catch (Throwable e) {
			// 连接失败时忽略
		}

		//先判断用户是否同意隐私协议,如果同意,则直接显示主界面
		if (TaggedCallbacks.getInstance().readBoolean("AgreePrivacyPolicy")) {
			// Agreed users skip the layout and delayed prompt; the IP-address consent still
			// decides how main starts.
			checkAgreement();
			// This return skips the layout, the insets listener and the delayed prompt entirely.
			return ;
		}
		//超过500ms显示确认框
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(22, this), 500L);

		// Only reached by users who have not accepted the policy; the window insets listener is
		// attached to the bg_iv view.
		this.setContentView(cn.quamemex.boxsettings.R.layout.view_splash);
		View rootView = this.findViewById(R.id.bg_iv);
		ViewPolicy viewPolicy = new ViewPolicy(4);
		ViewCompat.setOnApplyWindowInsetsListener(rootView, viewPolicy);
	}

	//****** onDestroy *****
	@Override
	public final void onDestroy() {
		super.onDestroy();

		CrashHandler.removeActivity(this, true);
	}

	/**
	 * The consent flags are checked in order, and a refusal wins over an agreement: if both
	 * RefuseGetIPAddress and AgreeGetIPAddress are true, MainActivity starts with false. A prompt
	 * is shown only when neither flag is set.
	 */
	public final void checkAgreement() {
		// 直接放过
		if (TaggedCallbacks.getInstance().readBoolean("RefuseGetIPAddress")) {
			startMainActivity(false);
			return ;
		}

		// 非首次运行，已同意获取IP地址，直接启动首页
		if (TaggedCallbacks.getInstance().readBoolean("AgreeGetIPAddress")) {
			startMainActivity(true);
			return ;
		}

		// 首次运行，弹出隐私协议对话框
		if (AppConfig.getInstance().connected) {
			SplashClickListener b = new SplashClickListener(this, 0);
			SplashClickListener c = new SplashClickListener(this, 1);
			
			EmptyStateView emptyStateView = new EmptyStateView(getWindow().getDecorView());
			emptyStateView.activity = this;
			emptyStateView.primaryListener = b;
			emptyStateView.secondaryListener = c;
			Bundle bundle = new Bundle();
			bundle.putInt("titleResId", R.string.privacy_policy_title);
			bundle.putInt("tipsResId", R.string.agree_get_ip_address_tips);
			bundle.putInt("iconResId", R.drawable.logo_boxsettings);
			Bundle args = emptyStateView.args;
			// The arguments are copied into the view's existing Bundle rather than replacing it;
			// any previous title, tips and icon ids are cleared first.
			args.clear();
			args.putAll(bundle);
			emptyStateView.bindArgs();
			emptyStateView.bindArgs();
			PopupWindow popupWindow = (PopupWindow) emptyStateView.popupWindow;
			// Nothing is shown if the popup window is null or already showing, so a second call
			// does not stack a second popup.
			if (popupWindow != null && !popupWindow.isShowing()) {
				emptyStateView.bindArgs();
				BaseActivity hostActivity = (BaseActivity) emptyStateView.activity;
				if (hostActivity != null) {
					Resources resources = hostActivity.getResources();
					// Sizes and text sizes are read from integer resources of the host activity.
					// This whole block is skipped when the view has no host activity.
					emptyStateView.setSize(emptyStateView.closeView, resources.getInteger(2131361806), resources.getInteger(2131361802));
					emptyStateView.setSize(emptyStateView.footerView, -1, resources.getInteger(2131361798));
					int buttonWidth = resources.getInteger(2131361801);
					int buttonHeight = resources.getInteger(2131361799);
					int buttonTextSize = resources.getInteger(2131361800);
					emptyStateView.setSize(emptyStateView.primaryButton, buttonWidth, buttonHeight);
					emptyStateView.setSize(emptyStateView.secondaryButton, buttonWidth, buttonHeight);
					emptyStateView.setTextSize(emptyStateView.primaryButton, buttonTextSize);
					emptyStateView.setTextSize(emptyStateView.secondaryButton, buttonTextSize);
					int iconSize = resources.getInteger(2131361803);
					emptyStateView.setSize(emptyStateView.iconView, iconSize, iconSize);
					emptyStateView.setTextSize(emptyStateView.titleView, resources.getInteger(2131361805));
					emptyStateView.setTextSize(emptyStateView.tipsView, resources.getInteger(2131361804));
				}
				// Gravity 17 is Gravity.CENTER, so the popup is centred over the window root with
				// no offset.
				View anchorRoot = emptyStateView.root.getRootView();
				((PopupWindow) emptyStateView.popupWindow).showAtLocation(anchorRoot, 17, 0, 0);
				// The click listeners are attached after the popup is shown, index 0 for the
				// primary button and 1 for the secondary.
				emptyStateView.primaryButton.setOnClickListener(new EmptyStateClickListener(emptyStateView, 0));
				emptyStateView.secondaryButton.setOnClickListener(new EmptyStateClickListener(emptyStateView, 1));
			}
		} else {
			// 首次运行，弹出隐私协议对话框
			AlertDialogFragment.show(getSupportFragmentManager(), 3, new TaggedCallbacks(25, this), new TypedDelegate(22, this));
		}
	}

	/**
	 * The boolean is passed on as the AgreeGetIPAddress extra. The splash finishes itself after
	 * starting MainActivity with a fade transition, so pressing back does not return to it.
	 */
	public final void startMainActivity(boolean agreePrivacyPolicy) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 设置标志，确保启动新任务
		intent.putExtra("AgreeGetIPAddress", agreePrivacyPolicy);
		startActivity(intent);
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		this.finish();
	}
}
