package app.update;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.wifi.ServiceCallback;
import app.wifi.UpdateProgressFragment;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * What the update dialogs need from the service page that starts them: its context and activity,
 * the fragment manager that shows the progress page, and where downloads are saved.
 */
public final class UpdateContext {
    public final Context context;
    public final WeakReference<Context> contextRef;
    public final WeakReference<Activity> activityRef;
    public final FragmentManager fragmentManager;
    /** Where firmware images and app packages are downloaded to. */
    public final File downloadDir;
    /** The service page's callback; cancelled before an update dialog opens. */
    public ServiceCallback callback;
    public UpdateProgressFragment progressFragment;
    /** The service page's radio group binding, reset before a box update starts. */
    public Object radioBinding;

    public UpdateContext(Fragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        // The application context outlives the page; the activity is held only weakly.
        this.context = activity.getApplicationContext();
        this.contextRef = new WeakReference<Context>(activity);
        this.activityRef = new WeakReference<Activity>(activity);
        // The progress page goes into the activity's fragment container.
        this.fragmentManager = activity.getSupportFragmentManager();
        // External storage can be unavailable. The cache directory is then used, which the system
        // may clear.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        this.downloadDir = dir != null ? dir : context.getCacheDir();
    }

    /** True once the page's activity is gone or finishing. */
    public boolean isDestroyed() {
        Activity activity = activityRef.get();
        // A finishing activity counts as gone, so nothing is shown on a closing page.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
