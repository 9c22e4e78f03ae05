package app.core2;

import viewutil.AnimationPoster;
import viewutil.ViewCompatStore;

import views.AttachStateListener;

import tasklog.TaskLog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.activity.k_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.K_2;
import androidx.fragment.app.x_2;
import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import recycler.RecyclerItemAnimator;
import recycler.ItemViewHolder;

import autoscroll.ClampedScroller;
import autoscroll.ScrollAnimatorRunnable;
import autoscroll.ScrollUtils;

import cn.quamemex.boxsettings.CompatActivity;
import cn.quamemex.boxsettings.EmptyActivity;
import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.SplashActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.mars.xlog.Log;

import appbar.ToolbarMenuHost;

import evnonix.manager.AppConfig;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import app.http.UpdateUploadCallback;
import app.http.UpdateManager;
import app.http.BoxInfoCallback;

import logs.NetworkLogger;

import menu.MenuBuilder;

import nav.FragmentTarget;

import widget.UpdateContext;
import widget.PressableView;

import app.core.SplashButtonListener;

import app.dialog.ClickableLinkSpan;
import app.dialog.ActionButtonListener;
import dialogs.PrivacyPolicyFragment;
import app.dialog.PrivacyPolicyView;
import app.dialog.UpdateActionHandler;
import app.dialog.LoadingDialogFragment;

import app.wifi.AboutFragment;
import settings.AboutPolicyAction;
import settings.SettingsPageFragment;
import app.wifi.UpdateProgressFragment;

import tasks.TaskNode;
import tasks.TaskRunner;

import app.update.Logger;
import app.update.TaggedCallbacks;

// Runs one of several deferred actions against the target; kind selects the action.
public final class DelayedRunnable implements Runnable {
    /**
     * Each case casts target to a different type. A target that doesn't match its kind throws
     * ClassCastException only when run() executes, not at construction.
     */
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void cleanPendingReferences() {
        // Note that this lock is on the runnable itself, not on the target.
        synchronized (this) {
            ((androidx.databinding.h_2) this.target).f = false;
        }
        // Drains every queued reference before deciding what to do with the view, so none is left
        // for the next pass.
        while (true) {
            Reference poll = androidx.databinding.h_2.s.poll();
            if (poll == null) {
                break;
            } else if (poll instanceof androidx.databinding.i_2) {
                ((androidx.databinding.i_2) poll).a();
            }
        }
        if (((androidx.databinding.h_2) this.target).h.isAttachedToWindow()) {
            ((androidx.databinding.h_2) this.target).G0();
            return;
        }
        View view = ((androidx.databinding.h_2) this.target).h;
        AttachStateListener listener = androidx.databinding.h_2.t;
        // Removing before adding keeps the shared listener registered at most once, even when this
        // runs repeatedly while detached.
        view.removeOnAttachStateChangeListener(listener);
        ((androidx.databinding.h_2) this.target).h.addOnAttachStateChangeListener(listener);
    }

    private final void deliverPendingValue() {
        Object obj;
        // f is read and replaced with the sentinel k under the lock. j is called only after the
        // lock is released, with the value taken while it was held.
        synchronized (((y_2) this.target).a) {
            obj = ((y_2) this.target).f;
            ((y_2) this.target).f = y_2.k;
        }
        ((y_2) this.target).j(obj);
    }

    @Override 
    public final void run() {
        switch (this.kind) {
            case 0:
                BottomSheetCallbackTask bottomSheetCallbackTask = (BottomSheetCallbackTask) this.target;
                // Cleared first so the task can be posted again while this run continues settling.
                bottomSheetCallbackTask.isPosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) bottomSheetCallbackTask.behavior;
                drag.DragHelper dragHelper = bottomSheetBehavior.M_3;
                // Keeps stepping the settle animation while the drag helper reports more to do.
                // Once it stops, C is applied only when L_3 is 2; any other value ends the task.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    bottomSheetCallbackTask.continueSettlingToState(bottomSheetCallbackTask.targetState);
                    return;
                } else if (bottomSheetBehavior.L_3 == 2) {
                    bottomSheetBehavior.C(bottomSheetCallbackTask.targetState);
                    return;
                } else {
                    return;
                }
            case 1:
                ScrollAnimatorRunnable scrollAnimatorRunnable = (ScrollAnimatorRunnable) this.target;
                if (scrollAnimatorRunnable.animating) {
                    if (scrollAnimatorRunnable.needsReset) {
                        scrollAnimatorRunnable.needsReset = false;
                        ClampedScroller startScroller = scrollAnimatorRunnable.scroller;
                        long resetTime = AnimationUtils.currentAnimationTimeMillis();
                        startScroller.startTime = resetTime;
                        // Reset marks the scroller as running (stopTime -1) and sets deltaTime to
                        // now, so the first frame's elapsed time is about zero and the check below
                        // cannot throw.
                        startScroller.stopTime = -1L;
                        startScroller.deltaTime = resetTime;
                        startScroller.stopValue = 0.5f;
                    }
                    ClampedScroller scroller = scrollAnimatorRunnable.scroller;
                    // Runs while not stopped, or until rampDownDuration has passed since stopTime.
                    // For example, with stopTime 1000 and ramp 500, frames continue until time
                    // 1500.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + ((long) scroller.rampDownDuration)) {
                        if (!scrollAnimatorRunnable.shouldAnimate()) {
                            scrollAnimatorRunnable.animating = false;
                            return;
                        }
                        // Sends one synthetic touch event to the target view once per start, then
                        // recycles it.
                        if (scrollAnimatorRunnable.needsCancel) {
                            scrollAnimatorRunnable.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            View targetView = scrollAnimatorRunnable.targetView;
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        ClampedScroller deltaScroller = scrollAnimatorRunnable.scroller;
                        // A deltaTime of 0 means the scroller was never started or reset.
                        if (deltaScroller.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = deltaScroller.getValueAt(currentTime);
                        // scale = 4v(1 - v). This is 0 at v = 0 and v = 1 and peaks at 1.0 when v
                        // = 0.5; v = 0.25 gives 0.75.
                        float scale = (4.0f * value) + ((-4.0f * value) * value);
                        long elapsed = currentTime - deltaScroller.deltaTime;
                        deltaScroller.deltaTime = currentTime;
                        // For example, 16 ms elapsed at scale 1.0 and targetVelocityY 0.5 scrolls
                        // 8 px. The int cast truncates, so a product below 1 scrolls nothing that
                        // frame.
                        ScrollUtils.scrollListBy(scrollAnimatorRunnable.scrollTarget, (int) (((float) elapsed) * scale * scrollAnimatorRunnable.scroller.targetVelocityY));
                        WeakHashMap viewMap = ViewCompatStore.viewMap;
                        // Reposts itself every animation frame. The loop ends only through the
                        // animating flag or the time check above.
                        AnimationPoster.postOnAnimation(scrollAnimatorRunnable.targetView, this);
                        return;
                    }
                    scrollAnimatorRunnable.animating = false;
                    return;
                }
                return;
            case 2:
                ((drag.DragHelper) this.target).setDragState(0);
                return;
            case 3:
                // Drains tasks until nextTask returns null. nextTask is called under the runner's
                // monitor.
                while (true) {
                    TaskRunner taskRunner = (TaskRunner) this.target;
                    TaskNode taskNode;
                    synchronized (taskRunner) {
                        taskNode = taskRunner.nextTask();
                    }
                    if (taskNode == null) {
                        return;
                    }
                    tasks.TaskQueue queue = taskNode.queue;
                    checks.NullChecks.checkNotNull(queue);
                    TaskRunner runner = (TaskRunner) this.target;
                    // nanoTime is set to -1 when FINE logging is off and is read only when it is
                    // on.
                    boolean isLoggable = TaskRunner.logger.isLoggable(Level.FINE);
                    long nanoTime;
                    if (isLoggable) {
                        nanoTime = System.nanoTime();
                        TaskLog.log(taskNode, queue, "starting");
                    } else {
                        nanoTime = -1L;
                    }
                    try {
                        TaskRunner.runTask(runner, taskNode);
                    } catch (Throwable th) {
                        // Before rethrowing, this same runnable is handed back to the executor so
                        // the remaining tasks still get a thread. The failure is logged in either
                        // case.
                        try {
                            ((ThreadPoolExecutor) runner.backend.executor).execute(this);
                            throw th;
                        } finally {
                            if (isLoggable) {
                                TaskLog.log(taskNode, queue, "failed a run in ".concat(TaskLog.formatDuration(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (isLoggable) {
                        TaskLog.log(taskNode, queue, "finished run in ".concat(TaskLog.formatDuration(System.nanoTime() - nanoTime)));
                    }
                }
            case 4:
                ((BoxInfoCallback) this.target).callback.invoke();
                return;
            case 5:
                UpdateManager updateManager = (UpdateManager) ((UpdateUploadCallback) this.target).manager;
                updateManager.getClass();
                // Carries a single parameter.
                ConcurrentHashMap stateParams = new ConcurrentHashMap(1);
                stateParams.put("cmd", "upgradeState");
                updateManager.client.request("server.cgi", stateParams, new app.http.RoutedCallback(0, updateManager));
                return;
            case 6:
                try {
                    k_2.i((k_2) this.target);
                    return;
                } catch (IllegalStateException e) {
                    // Swallows only these two exact exception messages; any other
                    // IllegalStateException or NullPointerException is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    if (TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e;
                }
            case 7:
                cleanPendingReferences();
                return;
            case 8:
                androidx.fragment.app.d_2 fragmentAnim = (androidx.fragment.app.d_2) this.target;
                fragmentAnim.a.endViewTransition(fragmentAnim.b);
                fragmentAnim.c.d();
                return;
            case 9:
                androidx.fragment.app.m_2 dialogFragment = (androidx.fragment.app.m_2) this.target;
                dialogFragment.X.onDismiss(dialogFragment.f0);
                return;
            case 10:
                ((K_2) this.target).w(true);
                return;
            case 11:
                deliverPendingValue();
                return;
            case 12:
                recycler.ScrollBarController scrollBar = (recycler.ScrollBarController) this.target;
                int animationState = scrollBar.animationState;
                ValueAnimator valueAnimator = scrollBar.showHideAnimator;
                // Fades out only from state 1, whose running animation is cancelled first, or from
                // state 2. Any other state leaves the scrollbar alone.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                scrollBar.animationState = 3;
                // Starts from the current animated value rather than 1, so an interrupted
                // animation has no jump. This requires the animator to hold float values.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 13:
                RecyclerView recyclerView = (RecyclerView) this.target;
                RecyclerItemAnimator itemAnimator = recyclerView.I;
                if (itemAnimator != null) {
                    recycler.FadeItemAnimator fadeAnimator = (recycler.FadeItemAnimator) itemAnimator;
                    ArrayList pendingRemovals = fadeAnimator.pendingRemovals;
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = fadeAnimator.pendingMoves;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = fadeAnimator.pendingChanges;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = fadeAnimator.pendingAdditions;
                    boolean additionsEmpty = pendingAdditions.isEmpty();
                    // Does nothing unless at least one pending list has entries. The empty flags
                    // are taken before any list is cleared, because they drive the delays below.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator removalIterator = pendingRemovals.iterator();
                        while (removalIterator.hasNext()) {
                            ItemViewHolder itemViewHolder = (ItemViewHolder) removalIterator.next();
                            View itemView = itemViewHolder.itemView;
                            ViewPropertyAnimator animate = itemView.animate();
                            fadeAnimator.removeAnimations.add(itemViewHolder);
                            animate.setDuration(fadeAnimator.removeDuration).alpha(0.0f).setListener(new recycler.RemoveAnimationListener(fadeAnimator, itemViewHolder, animate, itemView)).start();
                        }
                        pendingRemovals.clear();
                        if (!movesEmpty) {
                            // Each batch is copied and recorded in its tracking list before the
                            // pending list is cleared, so items queued during the animation go
                            // into a new batch.
                            ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            fadeAnimator.movesList.add(moves);
                            pendingMoves.clear();
                            recycler.PendingBatchRunnable movesRunnable = new recycler.PendingBatchRunnable(fadeAnimator, moves, 0);
                            // Moves and changes start at once when nothing is removed; otherwise
                            // they wait removeDuration. The delayed batch is posted on the first
                            // item's view.
                            if (removalsEmpty) {
                                movesRunnable.run();
                            } else {
                                View moveView = ((recycler.MoveInfo) moves.get(0)).holder.itemView;
                                WeakHashMap viewMap = ViewCompatStore.viewMap;
                                AnimationPoster.postOnAnimationDelayed(moveView, movesRunnable, fadeAnimator.removeDuration);
                            }
                        }
                        if (!changesEmpty) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            fadeAnimator.changesList.add(changes);
                            pendingChanges.clear();
                            recycler.PendingBatchRunnable changesRunnable = new recycler.PendingBatchRunnable(fadeAnimator, changes, 1);
                            if (removalsEmpty) {
                                changesRunnable.run();
                            } else {
                                View changeView = ((recycler.ChangeInfo) changes.get(0)).oldHolder.itemView;
                                WeakHashMap viewMap = ViewCompatStore.viewMap;
                                AnimationPoster.postOnAnimationDelayed(changeView, changesRunnable, fadeAnimator.removeDuration);
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(pendingAdditions);
                            fadeAnimator.additionsList.add(additions);
                            pendingAdditions.clear();
                            recycler.PendingBatchRunnable additionsRunnable = new recycler.PendingBatchRunnable(fadeAnimator, additions, 2);
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                additionsRunnable.run();
                            } else {
                                // Additions wait for removals plus the longer of moves and
                                // changes. For example, remove 120, move 250 and change 200 gives
                                // 120 + 250 = 370 ms.
                                long removeDelay = removalsEmpty ? 0 : fadeAnimator.removeDuration;
                                long totalDelay = Math.max(movesEmpty ? 0 : fadeAnimator.moveDuration, changesEmpty ? 0 : fadeAnimator.changeDuration) + removeDelay;
                                View addView = ((ItemViewHolder) additions.get(0)).itemView;
                                WeakHashMap viewMap = ViewCompatStore.viewMap;
                                AnimationPoster.postOnAnimationDelayed(addView, additionsRunnable, totalDelay);
                            }
                        }
                    }
                }
                // j0 is cleared whether or not an item animator is set.
                recyclerView.j0 = false;
                return;
            case 14:
                ((StaggeredGridLayoutManager) this.target).y0();
                return;
            case 15:
                ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
                appbar.MenuWindowCallback windowCallback = menuHost.windowCallback;
                Menu panelMenu = menuHost.getPanelMenu();
                MenuBuilder menuBuilder = panelMenu instanceof MenuBuilder ? (MenuBuilder) panelMenu : null;
                // Change notifications are suspended during the rebuild. The finally block
                // restores them even if a callback throws; a menu that isn't a MenuBuilder gets no
                // suspension.
                if (menuBuilder != null) {
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    panelMenu.clear();
                    // If either callback declines, the menu is cleared so no partly built menu
                    // remains.
                    if (!windowCallback.onCreatePanelMenu(0, panelMenu) || !windowCallback.onPreparePanel(0, null, panelMenu)) {
                        panelMenu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 16:
                drawables.StateDrawable stateDrawable = (drawables.StateDrawable) this.target;
                stateDrawable.refresh(true);
                stateDrawable.invalidateSelf();
                return;
            case 17:
                PressableView pressableView = (PressableView) this.target;
                pressableView.stateRunnable = null;
                pressableView.drawableStateChanged();
                return;
            case 18:
                ((Toolbar) this.target).w();
                return;
            case 19:
                EmptyActivity emptyActivity = (EmptyActivity) this.target;
                Intent launchIntentForPackage = emptyActivity.getPackageManager().getLaunchIntentForPackage(emptyActivity.getPackageName());
                // A missing launch intent skips the relaunch, but the process is still killed.
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addFlags(268468224);
                    emptyActivity.startActivity(launchIntentForPackage);
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                return;
            case 20:
                MainActivity mainActivity = ((app.core.WifiCheckRunnable) this.target).activity;
                FragmentTarget fragmentTarget = mainActivity.pendingTarget;
                mainActivity.openPage((String) fragmentTarget.tag, (String) fragmentTarget.title, (String) fragmentTarget.data);
                return;
            case 21:
                // Target is the wrapper posted by kind 22, and the splash activity is that
                // wrapper's target.
                SplashActivity splashActivity = (SplashActivity) ((DelayedRunnable) this.target).target;
                int mode = SplashActivity.launchMode;
                splashActivity.getClass();
                // Users who already agreed go straight on. Otherwise a dialog fragment is shown
                // when not connected, and a popup over the decor view when connected.
                if (!TaggedCallbacks.getInstance().readBoolean("AgreePrivacyPolicy")) {
                    if (!AppConfig.getInstance().connected) {
                        K_2 fragmentManager = splashActivity.n();
                        SplashButtonListener splashButtonListener = new SplashButtonListener(splashActivity, 2);
                        SplashButtonListener splashButtonListener2 = new SplashButtonListener(splashActivity, 3);
                        PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                        privacyPolicyFragment.positiveListener = splashButtonListener;
                        privacyPolicyFragment.negativeListener = splashButtonListener2;
                        privacyPolicyFragment.T(fragmentManager, "TermsPrivacyDialog");
                        return;
                    }
                    SplashButtonListener splashButtonListener3 = new SplashButtonListener(splashActivity, 0);
                    SplashButtonListener splashButtonListener4 = new SplashButtonListener(splashActivity, 1);
                    View decorView = splashActivity.getWindow().getDecorView();
                    PrivacyPolicyView privacyPolicyView = new PrivacyPolicyView(decorView);
                    privacyPolicyView.agreeListener = splashButtonListener3;
                    privacyPolicyView.host = splashActivity;
                    privacyPolicyView.disagreeListener = splashButtonListener4;
                    privacyPolicyView.ensurePopup();
                    PopupWindow popupWindow = (PopupWindow) privacyPolicyView.popup;
                    // The popup is set up and shown only if it exists and is not already showing,
                    // which keeps repeated runs from stacking popups.
                    if (popupWindow == null || popupWindow.isShowing()) {
                        return;
                    }
                    privacyPolicyView.ensurePopup();
                    Resources resources = ((app.core.BaseActivity) privacyPolicyView.host).getResources();
                    privacyPolicyView.setSize(privacyPolicyView.panel, resources.getInteger(2131361813), resources.getInteger(2131361810));
                    int buttonWidth = resources.getInteger(2131361809);
                    int buttonHeight = resources.getInteger(2131361807);
                    int buttonTextSize = resources.getInteger(2131361808);
                    privacyPolicyView.setSize(privacyPolicyView.agreeButton, buttonWidth, buttonHeight);
                    privacyPolicyView.setTextSize(privacyPolicyView.agreeButton, buttonTextSize);
                    privacyPolicyView.setSize(privacyPolicyView.disagreeButton, buttonWidth, buttonHeight);
                    privacyPolicyView.setTextSize(privacyPolicyView.disagreeButton, buttonTextSize);
                    privacyPolicyView.setTextSize(privacyPolicyView.titleView, resources.getInteger(2131361812));
                    privacyPolicyView.setTextSize(privacyPolicyView.contentView, resources.getInteger(2131361811));
                    ((PopupWindow) privacyPolicyView.popup).showAtLocation(privacyPolicyView.anchor.getRootView(), 17, 0, 0);
                    View agreeButton = privacyPolicyView.agreeButton;
                    if (agreeButton != null) {
                        agreeButton.setOnClickListener(new ActionButtonListener(privacyPolicyView, 0));
                    }
                    View disagreeButton = privacyPolicyView.disagreeButton;
                    if (disagreeButton == null) {
                        return;
                    }
                    disagreeButton.setOnClickListener(new ActionButtonListener(privacyPolicyView, 1));
                    return;
                }
                splashActivity.goNext();
                return;
            case 22:
                SplashActivity splash = (SplashActivity) this.target;
                splash.getApplication();
                splash.setup(splash);
                ((ViewStub) splash.findViewById(2131296852)).inflate();
                // Shows the privacy step 300 ms after the stub is inflated. The posted runnable
                // wraps this one so kind 21 can reach the activity.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(21, this), 300);
                return;
            case 23:
                if (Logger.xlogOpen) {
                    Log.i("INFO", "\n\n" + Log.getSysInfo());
                    Log.appenderClose();
                }
                Logger.enabled = false;
                // Blocks the calling thread for one second between closing and reinitializing the
                // logger; any exception from sleep is ignored.
                try {
                    Thread.sleep(1000L);
                } catch (Exception unused) {
                }
                Logger.init((Context) this.target);
                return;
            case 24:
                LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) this.target;
                Logger.log(4, "LoadingDialog", "hideRunnable isShow=" + loadingDialogFragment.isShow + ",pendingHide=" + loadingDialogFragment.pendingHide);
                // Acts only while the dialog is marked shown. It cancels the queued runnable and
                // resets the flags before dismissing, so a later show starts clean.
                if (loadingDialogFragment.isShow) {
                    loadingDialogFragment.handler.removeCallbacks(loadingDialogFragment.delayedRunnable);
                    loadingDialogFragment.pendingHide = false;
                    loadingDialogFragment.isShow = false;
                    loadingDialogFragment.showTime = 0L;
                    Logger.log(5, "LoadingDialog", "dismiss: ");
                    loadingDialogFragment.R(false, false);
                    return;
                }
                return;
            case 25:
                ClickableLinkSpan clickableLinkSpan = (ClickableLinkSpan) this.target;
                Context fragmentContext = ((PrivacyPolicyFragment) clickableLinkSpan.owner).l();
                Intent intent = new Intent(fragmentContext, CompatActivity.class);
                intent.putExtra("showPrivacy", true);
                intent.putExtra("langId", TaggedCallbacks.getInstance().readLanguageId());
                ((PrivacyPolicyFragment) clickableLinkSpan.owner).J().startActivity(intent);
                return;
            case 26:
                ClickableLinkSpan popupLinkSpan = (ClickableLinkSpan) this.target;
                Context popupContext = ((PrivacyPolicyView) popupLinkSpan.owner).context;
                Intent popupIntent = new Intent(popupContext, CompatActivity.class);
                popupIntent.putExtra("showPrivacy", true);
                popupIntent.putExtra("langId", TaggedCallbacks.getInstance().readLanguageId());
                popupIntent.addFlags(268435456);
                ((PrivacyPolicyView) popupLinkSpan.owner).context.startActivity(popupIntent);
                return;
            case 27:
                UpdateActionHandler updateActionHandler = (UpdateActionHandler) this.target;
                UpdateContext updateContext = updateActionHandler.updateContext;
                StringBuilder builder = new StringBuilder();
                String packageId = updateActionHandler.packageId;
                String fileName = NetworkLogger.append(builder, packageId, ".apk");
                File downloadDir = (File) updateContext.downloadDir;
                File apkFile = new File(downloadDir, fileName);
                app.http.BoxManager boxManager = app.http.BoxManager.getInstance();
                String absolutePath = apkFile.getAbsolutePath();
                UpdateProgressFragment progressFragment = (UpdateProgressFragment) updateActionHandler.updateContext.progressFragment;
                // Creates the update manager lazily on first use and reuses it afterwards.
                if (boxManager.updateManager == null) {
                    box.BoxHttpClient boxClient = boxManager.client;
                    boxManager.updateManager = new UpdateManager(boxClient);
                }
                UpdateManager apkUpdateManager = boxManager.updateManager;
                apkUpdateManager.progressListener = progressFragment;
                String uuid = boxManager.deviceInfo.uuid;
                x_2.i("UpdateBox", "downApk: " + absolutePath);
                HashMap downloadParams = new HashMap();
                downloadParams.put("ver", updateActionHandler.version);
                downloadParams.put("id", packageId);
                downloadParams.put("uuid", uuid);
                File targetFile = new File(absolutePath);
                // An existing file larger than 10 bytes is installed directly. Anything smaller or
                // missing is downloaded again to the same path.
                if (targetFile.isFile() && targetFile.length() > 10L) {
                    apkUpdateManager.installApk(targetFile.getPath(), packageId + ".apk");
                } else {
                    // Assigning headers replaces the client's whole header map, not just the
                    // Authorization entry.
                    ConcurrentHashMap headers = new ConcurrentHashMap();
                    headers.put("Authorization", updateActionHandler.token);
                    box.BoxHttpClient client = apkUpdateManager.client;
                    client.headers = headers;
                    client.download("https://api.update.example/a//upgrade/down", downloadParams, targetFile.getPath(), new box.DownloadCallback(apkUpdateManager, targetFile, packageId));
                }
                return;
            case 28:
                AboutPolicyAction aboutPolicyAction = (AboutPolicyAction) this.target;
                AboutFragment aboutFragment = aboutPolicyAction.fragment;
                ui.PolicyPageFragment policyPage = new ui.PolicyPageFragment();
                policyPage.source = null;
                policyPage.showBack = true;
                policyPage.content = aboutPolicyAction.content;
                AboutFragment.showPage(aboutFragment, policyPage, "privacyPolicy");
                return;
            // Covers kind 29 and any other unlisted kind. Nothing happens once the fragment has no
            // activity.
            default:
                app.core.BaseActivity activity = (app.core.BaseActivity) ((SettingsPageFragment) this.target).j();
                if (activity != null) {
                    activity.getApplication();
                    activity.setup(activity);
                    return;
                }
                return;
        }
    }
}
