/*
 * Holds several unrelated roles in one object whose two untyped fields are read differently for
 * each kind. It builds a car-command Bundle, keeps a keyed registry of delayed tasks on the main
 * thread, reacts to upload and download results through ResultListener, and attaches or releases a
 * long-press listener on a view. Each method casts first and second to the types its own kind
 * expects, so it must only be called on a holder of that kind. The lazily created singleton is a
 * kind-0 holder, used for the long-press role.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.settings.SettingsViewModel;
import app.update.AnalyticsTracker;
import app.update.Logger;
import app.update.LogUploader;
import app.wifi.MultiCallback;
import app.http.DispatchTask;
import app.http.ResultListener;
import app.common.NetworkLogger;

import cn.quamemex.boxsettings.MyApplication;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Multi-purpose holder; what {@code first} and {@code second} hold depends on {@code kind}:
 * 0 the hidden long-press log upload, 6 a car command, 7 keyed main-thread tasks, 8 the app-log
 * upload result, 9 the car-logo download result.
 */
public final class DispatchHolder implements ResultListener, transport.CarCommand {
    /**
     * Set at construction and never changed; in onSuccess and onFailure, 8 takes the upload branch
     * and every other value takes the logo branch.
     */
    public final int kind;
    /**
     * For kind 7 these are created by the int constructor; for kind 0 they stay null until
     * attachLongClickListener fills them.
     */
    public Object first, second;

    /**
     * Used for the result and command kinds, where the caller supplies both slots directly; no map
     * or Handler is created here.
     */
    public DispatchHolder(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * For a kind-6 holder, first must be the method name and second the request info, both
     * Strings, since they are cast without checks. commandData is always empty, and the timestamp
     * and random trackingId are made fresh on each call, so two bundles built from one holder
     * differ in those two fields.
     */
    @Override
    public Bundle buildCommandBundle(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("commandData", "");
        bundle.putString("requestInfo", (String) this.second);
        bundle.putString("carCommandMethod", (String) this.first);
        bundle.putString("requestPkgName", context.getPackageName());
        bundle.putString("version", "V1.0.0");
        bundle.putLong("timeStamp", System.currentTimeMillis());
        bundle.putString("trackingId", UUID.randomUUID().toString());
        return bundle;
    }
    /**
     * Needs a kind-7 holder. A null or empty key posts the runnable at once with no delay and no
     * bookkeeping, so it can never be cancelled. A non-empty key records a DispatchTask in the map
     * and posts it after delayMillis; posting key save twice within the delay runs only the second
     * runnable.
     */
    public void postDelayedWithKey(final String key, long delayMillis, Runnable r) {
        boolean empty = TextUtils.isEmpty(key);
        Handler handler = (Handler) this.second;
        if (empty) {

            handler.post(r);
            return;
        }
        // Cancelling first keeps at most one pending task per key; otherwise the older task would
        // stay queued while its map entry was overwritten, leaving it impossible to cancel.
        this.cancelDelayed(key);
        final DispatchTask task = new DispatchTask(this, key, r);
        ((ConcurrentHashMap) this.first).put(key, task);
        handler.postDelayed(task, delayMillis);
    }
    /**
     * Removes the queued task from the Handler and drops its map entry; an unknown key does
     * nothing, while a null key throws because ConcurrentHashMap rejects null lookups.
     */
    public void cancelDelayed(final String key) {
        ConcurrentHashMap tasks = (ConcurrentHashMap) this.first;
        Runnable remove = (Runnable) tasks.get(key);
        if (remove != null) {
            ((Handler) this.second).removeCallbacks(remove);
            tasks.remove(key);
        }
    }
    /**
     * Routes to the static AnalyticsTracker.POOL holder, so keyed tasks posted from anywhere share
     * one registry.
     */
    public static void postDelayed(String key, long delayMillis, Runnable runnable) {
        AnalyticsTracker.POOL.postDelayedWithKey(key, delayMillis, runnable);
    }

    @Override
    public void onSuccess(String s) {
        switch (this.kind) {
            case 8:
                NetworkLogger.logWithPrefix("uploadFeedback->app->success: ", s, Log.DEBUG, "UploadLogUtil");

                ((File)this.second).delete();

                // Only plain files directly in the log directory are deleted; subdirectories are
                // skipped, and a missing directory or a null listing skips the cleanup.
                File cacheDir = Logger.getLogDir(MyApplication.instance.getApplicationContext());
                if (cacheDir != null) {
                    File[] listFiles;
                    if ((listFiles = cacheDir.listFiles()) != null) {
                        File[] array = listFiles;
                        for (int length = array.length, i = 0; i < length; ++i) {
                            File file = array[i];
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                }
                LogUploader ins = (LogUploader) this.first;
                // With no remark set beforehand, the response's code field becomes the remark; a
                // body that is not JSON or lacks code leaves it empty, and the exception is
                // ignored. For example, {"code":"A12"} gives remark A12 and onUploadSuccess, while
                // a plain-text body gives onUploadFailure. A remark already set counts as success
                // whatever the body says.
                if (TextUtils.isEmpty(ins.remark)) {
                    try {
                        JSONObject jobj = new JSONObject(s);
                        if (jobj.has("code")) {
                            ins.remark = jobj.getString("code");
                        }
                    } catch (Exception e) {

                    }
                }
                if (TextUtils.isEmpty(ins.remark)) {
                    MultiCallback callback = ins.updateListener;
                    if (callback != null) {
                        callback.onUploadFailure();
                    }
                } else {
                    MultiCallback callback = ins.updateListener;
                    if (callback != null) {
                        callback.onUploadSuccess();
                    }
                }
                break;
            default:
                NetworkLogger.logWithPrefix("refresh->success: ", s, Log.DEBUG, "SettingsViewModel");

                // The file in second is decoded into a Drawable, which is null when decoding
                // fails; postValue lets this run from any thread and delivers the value to
                // observers on the main thread.
                Drawable createFromPath = Drawable.createFromPath(((File)this.second).getPath());
                ((SettingsViewModel)this.first).logoLive.postValue(createFromPath);
                break;
        }
    }

    @Override
    public void onFailure(String s) {
        switch (this.kind) {
            // Only the upload kind reacts to failure, by telling its listener; the logo branch
            // just logs and leaves the current logo unchanged.
            case 8:
                NetworkLogger.logWithPrefix("uploadFeedback->app->failure: ", s, Log.DEBUG, "UploadLogUtil");
                MultiCallback callback = ((LogUploader)this.first).updateListener;
                if (callback != null) {
                    callback.onUploadFailure();
                }
                break;
            default:
                Logger.error("SettingsViewModel", "failure: " + s);
                break;
        }
    }
    /**
     * Skips a finishing or destroyed activity and a null view. Releasing first means only one view
     * carries the listener at a time; the view and listener are stored for releaseLongClick.
     */
    public void attachLongClickListener(FragmentActivity activity, View view) {
        if (activity.isFinishing() || activity.isDestroyed() || view == null) {
            return;
        }
        Logger.log(Log.DEBUG, "MultiLongClickManager", "init");
        releaseLongClick();
        this.second = view;
        final MultiClickListener clickListener = new MultiClickListener(activity);
        this.first = clickListener;
        view.setOnLongClickListener(clickListener);
    }
    /**
     * Clears the listener from the stored view when both are set, then empties both slots; with
     * nothing attached it only logs.
     */
    public void releaseLongClick() {
        Logger.log(Log.DEBUG, "MultiLongClickListener", "release");
        View lc = (View) this.second;
        if (lc != null && (MultiClickListener)this.first != null) {
            lc.setOnLongClickListener(null);
        }
        this.second = null;
        this.first = null;
    }
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built holder
     * to other threads.
     */
    public static volatile DispatchHolder sInstance;
    /**
     * Only kind 7 gets slots here: a concurrent map of pending tasks and a Handler on the main
     * looper, so every keyed task runs on the main thread. Other kinds leave both slots null.
     */
    public DispatchHolder(int i) {
        this.kind = i;
        if (this.kind != 7) {
            return;
        }
        this.first = new ConcurrentHashMap<String, Runnable>();
        this.second = new Handler(Looper.getMainLooper());
    }
    /**
     * The unlocked read avoids locking after creation, and the second check inside the lock stops
     * two threads from each creating a holder.
     */
    public static DispatchHolder getInstance() {
        if (sInstance == null) {
            synchronized (DispatchHolder.class) {
                if (sInstance == null) {
                    sInstance = new DispatchHolder(0);
                }
            }
        }
        return sInstance;
    }
}
