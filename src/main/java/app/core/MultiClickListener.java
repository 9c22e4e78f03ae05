/*
 * Counts long presses on a view. When four arrive with no gap over two seconds between one press
 * and the next, it hides the shared loading dialog and adds a feedback fragment, set to upload
 * only the app log, to the activity's back stack.
 */
package app.core;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.LoadingDialogFragment;
import app.update.Logger;
import app.wifi.FeedbackFragment;
import cn.quamemex.boxsettings.MainActivity;

import java.lang.ref.WeakReference;

public final class MultiClickListener implements View.OnLongClickListener {
    public final WeakReference activityRef;
    public final int targetCount;
    public final long timeoutMillis;
    public long lastClickTime;
    public int clickCount;
    /**
     * The threshold is fixed at four presses and the allowed gap at 2000 ms. The activity is held
     * only weakly, so the listener does not keep it alive.
     */
    public MultiClickListener(FragmentActivity activity) {
        this.activityRef = new WeakReference(activity);
        this.targetCount = 4;
        this.timeoutMillis = 2000;
    }

    @Override  // android.view.View$OnLongClickListener
    public final boolean onLongClick(View v) {
        long now = System.currentTimeMillis();
        // Only the gap since the previous press counts, not the time since the first. Presses at
        // 0, 1500, 3000 and 4500 ms each fall within 2000 ms of the one before, so the fourth
        // triggers. A gap of 2001 ms restarts the count, and the increment below then sets it to
        // 1.
        if(now - this.lastClickTime > this.timeoutMillis) {
            this.clickCount = 0;
        }

        Logger.log(Log.DEBUG, "MultiLongClickListener", "mLastTime=" + this.lastClickTime + ",mTimeout=" + this.timeoutMillis);
        this.lastClickTime = now;
        ++this.clickCount;
        Logger.log(Log.DEBUG, "MultiLongClickListener", "mTargetCount=" + this.targetCount + ",mCount=" + this.clickCount);
        if(this.clickCount >= this.targetCount) {
            // The count is reset before the activity check, so a trigger that finds no usable
            // activity still needs four new presses.
            this.clickCount = 0;
            LoadingDialogFragment.getInstance().hide();
            MainActivity mainActivity = (MainActivity)this.activityRef.get();
            // A cleared, finishing or destroyed activity gets no transaction, and only the log
            // line below is written.
            if(mainActivity != null && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                FragmentManager fm = mainActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                FeedbackFragment feedbackFragment = new FeedbackFragment();
                feedbackFragment.uploadOnlyAppLog = true;
                ft.add(2131296404, feedbackFragment, null);
                ft.addToBackStack("Feedback");
                ft.commit();
                return true;
            }

            Logger.log(Log.DEBUG, "MultiLongClickListener", "onTrigger activity = null");
        }

        // Returning true consumes every long press, whether or not it triggered.
        return true;
    }
}
