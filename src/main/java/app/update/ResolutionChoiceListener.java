package app.update;

import android.util.Log;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.dialog.OnPickListener;
import app.dialog.SizeInputDialog;
import app.http.BoxManager;
import app.http.ResultListener;
import app.settings.SettingValueCallback;
import app.settings.SettingsViewModel;
import app.wifi.MultiCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Two roles. The shared instance ({@link #getInstance()}) posts work to the main thread by key: a
 * new post under a key replaces the one still pending. Built with a LogUploader, it is one step of
 * the feedback log upload: kind 7 when the box log has been fetched into a file, kind 8 when that
 * box log has been uploaded. Built with a SettingsViewModel (kind 9), it takes the pick of the
 * video resolution picker, whose list is: the default entry, the "WxH" entries, the custom entry.
 */
public final class ResolutionChoiceListener implements ResultListener, OnPickListener {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    public static volatile ResolutionChoiceListener instance;

    public final int kind;
    public final LogUploader uploader;
    public final SettingsViewModel viewModel;
    public final Object data;
    public final Handler handler;
    public final ConcurrentHashMap<String, Runnable> pending = new ConcurrentHashMap<String, Runnable>();

    /**
     * Only this constructor creates the main-thread handler that postDelayed needs.
     */
    public ResolutionChoiceListener() {
        this.kind = 0;
        this.uploader = null;
        this.viewModel = null;
        this.data = null;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public ResolutionChoiceListener(SettingsViewModel viewModel, int kind, Object data) {
        this.kind = kind;
        this.uploader = null;
        this.viewModel = viewModel;
        this.data = data;
        // The handler is null, so postDelayed must not be called on this instance.
        this.handler = null;
    }

    public ResolutionChoiceListener(LogUploader uploader, int kind, Object data) {
        this.kind = kind;
        this.uploader = uploader;
        this.viewModel = null;
        this.data = data;
        this.handler = uploader.handler;
    }

    public static ResolutionChoiceListener getInstance() {
        // Threads that find the instance already set skip the lock. The volatile field makes the
        // instance built under the lock visible to them.
        if (instance == null) {
            synchronized (ResolutionChoiceListener.class) {
                if (instance == null) {
                    instance = new ResolutionChoiceListener();
                }
            }
        }
        return instance;
    }

    /** Runs r on the main thread after delayMs, replacing any task still pending under key. */
    public void postDelayed(final String key, long delayMs, final Runnable r) {
        // Removing the old task first keeps at most one task per key. For example, two posts under
        // "a" 100 ms apart leave only the second, which runs delayMs after its own post.
        Runnable old = pending.remove(key);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The two-argument remove drops only this task, so a newer task under the same key
                // stays pending.
                pending.remove(key, this);
                r.run();
            }
        };
        pending.put(key, task);
        handler.postDelayed(task, delayMs);
    }

    public void schedule(String key, long delayMs, Runnable r) {
        postDelayed(key, delayMs, r);
    }

    /**
     * Kind 9: the default entry sends resolution 0x0 (settings 4 and 5), a "WxH" entry sends its
     * width and height, and the last entry opens the dialog that asks for a custom size.
     */
    @Override
    public void onPick(String text, int index) {
        SettingsViewModel vm = viewModel;
        // data is the picker's list. Its last index is the custom entry, which sends nothing from
        // here.
        if (index == ((List<?>) data).size() - 1) {
            FragmentManager manager = vm.fragmentManagerRef.get();
            // When the fragment manager is gone, the custom pick is dropped.
            if (manager != null) {
                SizeInputDialog dialog = new SizeInputDialog();
                // The dialog's submit sends through the page of this callback.
                dialog.callback = new SettingValueCallback(vm, 4);
                dialog.show(manager, "SizeInputDialog");
            }
            return;
        }
        // The default entry, or text with no 'x' after its first character, sends 0 and 0. For
        // example, "1280x720" sends "1280" and "720", while "x720" sends 0 and 0.
        String width = "0";
        String height = "0";
        int x = text.indexOf('x');
        if (index != 0 && x > 0) {
            width = text.substring(0, x);
            height = text.substring(x + 1);
        }
        // Only the height send reports back through the action listener, so the pair gets one
        // result.
        vm.sendOption(4, width, null);
        vm.sendOption(5, height, vm.actionListener);
        // The label changes right away, before the box answers.
        vm.resolutionLabelLive.setValue(text);
    }

    @Override
    public void onSuccess(String response) {
        if (kind == 7) {
            // The box log is in the file: upload it (step 3).
            Logger.log(Log.DEBUG, "UploadLogUtil", "downBoxLog->success: " + response);
            // Message 3 carries the box log's path; the uploader's handler does the upload.
            Message message = Message.obtain();
            message.what = 3;
            message.obj = ((File) data).getAbsolutePath();
            uploader.handler.sendMessage(message);
        } else if (kind == 8) {
            Logger.log(Log.DEBUG, "UploadLogUtil", "uploadBoxLog->success: " + response);
            // The reply's code is the report id shown to the user.
            if (TextUtils.isEmpty(uploader.remark)) {
                // A remark that is already set is kept. A reply that is not JSON, or that has no
                // code, leaves the remark unchanged.
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("code")) {
                        uploader.remark = json.getString("code");
                    }
                } catch (Exception ignored) {
                }
            }
            // If the car-side app is not running, the upload ends here and success is reported.
            if (BoxManager.getInstance().bStarted) {
                // The car-side app runs: fetch and upload its log too (steps 4 and 5).
                uploader.handler.sendEmptyMessage(4);
            } else {
                MultiCallback listener = uploader.updateListener;
                if (listener != null) {
                    listener.onUploadSuccess();
                }
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // A failure at any step ends the whole upload with one failure callback. Instances without
        // an uploader report nothing.
        Logger.log(Log.DEBUG, "UploadLogUtil", "uploadLog step " + kind + "->failure: " + error);
        MultiCallback listener = uploader != null ? uploader.updateListener : null;
        if (listener != null) {
            listener.onUploadFailure();
        }
    }
}
