package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.K_2;
import androidx.fragment.app.x_2;

import b0.g0_2;
import b0.h0_2;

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
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Multi-purpose holder; what {@code first} and {@code second} hold depends on {@code kind}.
 */
public final class DispatchHolder implements ResultListener {
    /**
     * Meaning of both slots is fixed by the constructor that ran: 1 gradient colors and stops, 2
     * bounds, 3 edit text and watcher, 4 manager and holder list, 5 flags and layout callback, 7
     * keyed tasks and main handler, 8 uploader and file.
     */
    public final int kind;
    public Object first, second;

    public DispatchHolder(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 4 only. The parent's manager is notified first, always with recursive true, then each
     * registered holder in this list.
     */
    public void dispatchPause(boolean recursive) {
        androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchPause(true);
        }

        // Iterating a CopyOnWriteArrayList walks a snapshot, so holders added or removed during
        // dispatch do not disturb this loop.
        for (androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }

    }

    public void dispatchFragmentAttached(androidx.fragment.app.s_2 fragment, boolean recursive) {

        // The host value is read but not used further in this method.
        f.g host = ((K_2) this.first).p.o;
        androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchFragmentAttached(fragment, true);
        }

        for (androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
            Logger.log(Log.DEBUG, "FragmentLifecycle", "onFragmentAttached: " + fragment);
        }
    }

    public void dispatchFragmentCreated(final androidx.fragment.app.s_2 fragment, boolean recursive) {
        androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchFragmentCreated(fragment, true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();

            Logger.log(Log.DEBUG, "FragmentLifecycle", "onFragmentCreated: " + fragment);
        }
    }

    public void dispatchResume(boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchResume(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }
    }

    public void dispatchFragmentDetached(final androidx.fragment.app.s_2 fragment, boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchFragmentDetached(fragment, true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
            Logger.log(Log.DEBUG, "FragmentLifecycle", "onFragmentDetached: " + fragment);
        }
    }

    public void dispatchStop(boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchStop(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }
    }

    public void dispatchDestroy(final boolean recursive) {

        f.g host = ((K_2) this.first).p.o;
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchDestroy(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }
    }

    public void dispatchDestroyView(boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchDestroyView(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }
    }

    public void dispatchStart(boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchStart(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }
    }

    public void dispatchCreate(boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchCreate(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }
    }

    public void dispatchPreCreate(boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchPreCreate(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }
    }

    public void dispatchActivityCreated(boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchActivityCreated(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }
    }

    public void dispatchFragmentViewCreated(final androidx.fragment.app.s_2 fragment, boolean recursive) {
        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchFragmentViewCreated(fragment, true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
            Logger.log(Log.DEBUG, "FragmentLifecycle", "onFragmentViewCreated: " + fragment);
        }
    }

    public void dispatchViewDestroyed(boolean recursive) {

        final androidx.fragment.app.s_2 parent = ((K_2) this.first).r;
        if (parent != null) {
            parent.n().m.dispatchViewDestroyed(true);
        }

        for (final androidx.fragment.app.A_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.A_2>) this.second) {
            if (recursive) {
                holder.getClass();
            }

            holder.a.getClass();
        }

    }
    /**
     * Kind 5 only. Walks children from start toward limit, in either direction, and returns the
     * first view matching the child flags at once.
     */
    public View findMatchingView(int start, int limit, int child, int noparent) {
        h0_2 callback = (h0_2) this.second;
        final int boundsStart = callback.g();
        final int boundsEnd = callback.e();
        // The step follows the direction: start 5 and limit 0 visits 5, 4, 3, 2, 1, and limit
        // itself is excluded.
        final int inc = limit > start ? 1 : -1;
        View found = null;
        // If start equals limit the loop never runs and null is returned.
        for (int i = start; i != limit; i += inc) {
            final View view = callback.y(i);
            final int viewStart = callback.t(view);
            final int viewEnd = callback.n(view);
            g0_2 flags = (g0_2) this.first;
            flags.b = boundsStart;
            flags.c = boundsEnd;
            flags.d = viewStart;
            flags.e = viewEnd;
            // A zero flag set skips that test, so passing 0 for both always yields null.
            if (child != 0) {
                flags.a = child;
                if (flags.a()) {
                    return view;
                }
            }
            // The fallback match is overwritten on each hit, so the last matching view in walk
            // order wins unless a child match returns first.
            if (noparent != 0) {
                flags.a = noparent;
                if (flags.a()) {
                    found = view;
                }
            }
        }
        return found;
    }
    /**
     * Kind for method and request strings: second is the request info, first is the method name.
     * Each call gets a fresh timestamp and a random tracking id.
     */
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
    @Override
    public String toString() {
        // Only kind 2 has a readable form; second is printed as lower and first as upper.
        switch (this.kind) {
            case 2:
                return "Bounds{lower=" + (C.c_2) this.second + " upper=" + (C.c_2) this.first + "}";
            default: return super.toString();
        }

    }
    public DispatchHolder(K_2 k_2) {
        kind = 4;
        this.second = new CopyOnWriteArrayList<>();
        this.first = k_2;
    }
    /**
     * The flag object is shared across calls and its fields are overwritten each time, so this is
     * not safe for concurrent use.
     */
    public DispatchHolder(h0_2 callback) {
        this.kind = 5;
        this.second = callback;
        this.first = new g0_2();
        ((g0_2)this.first).a = 0;
    }
    public boolean isLongClickHit(View view) {
        h0_2 callback = (h0_2) this.second;
        final int boundsStart = callback.g();
        final int boundsEnd = callback.e();
        final int viewStart = callback.t(view);
        final int viewEnd = callback.n(view);
        g0_2 flags = (g0_2) this.first;
        flags.b = boundsStart;
        flags.c = boundsEnd;
        flags.d = viewStart;
        flags.e = viewEnd;
        // A fixed flag set is tested against the view and bounds read just above.
        flags.a = 24579;
        return flags.a();
    }
    /**
     * Kind 7 only. An empty or null key posts at once and is not tracked, so it cannot be
     * cancelled later.
     */
    public void postDelayedWithKey(final String key, long delayMillis, Runnable r) {
        boolean empty = TextUtils.isEmpty(key);
        Handler handler = (Handler) this.second;
        if (empty) {

            handler.post(r);
            return;
        }
        // Any pending task with the same key is cancelled first, so only the latest run per key
        // stays scheduled.
        this.cancelDelayed(key);
        final DispatchTask task = new DispatchTask(this, key, r);
        ((ConcurrentHashMap) this.first).put(key, task);
        handler.postDelayed(task, delayMillis);
    }
    /**
     * Unknown keys are ignored; the entry is dropped only after its callback is removed from the
     * handler.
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
     * Two colors get stops 0 and 1; three get 0, 0.5 and 1.
     */
    public DispatchHolder(final int n, final int n2) {
        kind = 1;
        this.second = new int[] { n, n2 };
        this.first = new float[] { 0.0f, 1.0f };
    }
    public DispatchHolder(final int n, final int n2, final int n3) {
        kind = 1;
        this.second = new int[] { n, n2, n3 };
        this.first = new float[] { 0.0f, 0.5f, 1.0f };
    }
    public static void postDelayed(String key, long delayMillis, Runnable runnable) {
        AnalyticsTracker.mainDispatcher.postDelayedWithKey(key, delayMillis, runnable);
    }

    /**
     * Both lists are read by the same index, so the stop list must be at least as long as the
     * color list.
     */
    public DispatchHolder(final ArrayList<Integer> list, final ArrayList<Float> list2) {

        kind = 1;
        final int size = list.size();
        this.second = new int[size];
        this.first = new float[size];
        for (int i = 0; i < size; ++i) {

            ((int[])this.second)[i] = list.get(i);
            ((float[])this.first)[i] = list2.get(i);
        }
    }

    @Override
    public void onSuccess(String s) {
        // Kind 8 handles a log upload; any other kind treats second as a downloaded image file for
        // the settings view.
        switch (this.kind) {
            case 8:
                NetworkLogger.logWithPrefix("uploadFeedback->app->success: ", s, Log.DEBUG, "UploadLogUtil");

                ((File)this.second).delete();

                // After a successful upload every plain file in this cache directory is deleted;
                // subdirectories are kept.
                File cacheDir = x_2.n(MyApplication.instance.getApplicationContext());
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
                // A remark taken from the response "code" field is used only when none was set;
                // parse errors leave it empty.
                if (TextUtils.isEmpty(ins.remark)) {
                    try {
                        JSONObject jobj = new JSONObject(s);
                        if (jobj.has("code")) {
                            ins.remark = jobj.getString("code");
                        }
                    } catch (Exception e) {

                    }
                }
                // Success is reported only when a remark exists, so a reply without a code counts
                // as a failure.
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

                // A file that cannot be decoded gives a null drawable, which is still posted.
                Drawable createFromPath = Drawable.createFromPath(((File)this.second).getPath());
                ((SettingsViewModel)this.first).logoLive.g(createFromPath);
                break;
        }
    }

    @Override
    public void onFailure(String s) {
        switch (this.kind) {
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

    public DispatchHolder(C.c_2 minBound, C.c_2 maxBound) {
        kind = 2;
        this.second = minBound;
        this.first = maxBound;
    }
    /**
     * Does nothing for a finishing or destroyed activity or a null view, and any earlier view is
     * released before the new one is bound.
     */
    public void attachLongClickListener(f.g activity, View view) {
        if (activity.isFinishing() || activity.isDestroyed() || view == null) {
            return;
        }
        Logger.log(3, "MultiLongClickManager", "init");
        releaseLongClick();
        this.second = view;
        final MultiClickListener clickListener = new MultiClickListener(activity);
        this.first = clickListener;
        view.setOnLongClickListener(clickListener);
    }
    public void releaseLongClick() {
        Logger.log(Log.DEBUG, "MultiLongClickListener", "release");
        View lc = (View) this.second;
        // Clearing the listener is only needed while both are set; both slots are cleared either
        // way.
        if (lc != null && (MultiClickListener)this.first != null) {
            lc.setOnLongClickListener(null);
        }
        this.second = null;
        this.first = null;
    }
    public static volatile DispatchHolder sInstance;
    /**
     * Only kind 7 creates its map and a main-looper handler; any other kind leaves both slots
     * null.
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
     * Double-checked lazy creation, made safe by the volatile field; the instance is built with
     * kind 0.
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

    /**
     * Kind 3. The editable factory is created once per process under a lock; a failed class lookup
     * is swallowed so creation still finishes.
     */
    public DispatchHolder(final EditText editText) {
        this.kind = 3;
        this.second = editText;
        final U.i_2 watcher = new U.i_2(editText);
        this.first = watcher;
        editText.addTextChangedListener(watcher);
        if (U.a_2.b == null) {
            synchronized (U.a_2.a) {
                if (U.a_2.b == null) {

                    final U.a_2 factory = new U.a_2();
                    try {
                        U.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, U.a_2.class.getClassLoader());
                    } catch (Throwable ex) {}
                    U.a_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(U.a_2.b);
    }
}
