/*
 * Shows the progress of an update or rollback. Its public methods take download progress and the
 * download and update results, and switch the page's views and status texts to match. The rollback
 * and websocket flags are read from the arguments in onCreate and pick the images, texts and
 * layout. After a successful update a 6 s countdown runs, then a 10 s timer that closes the page;
 * tapping the page or its status icon closes it sooner. closeFragment and onDestroyView both
 * cancel and clear the two timers.
 */
package app.wifi;

import android.util.Log;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.http.BoxManager;
import app.update.Logger;

import java.util.Locale;

public class UpdateProgressFragment extends androidx.fragment.app.Fragment {
    public cn.quamemex.boxsettings.widget.CustomProgressBar countdownBar;
    /**
     * The follow-up timer (mode 1), created when the first timer finishes. It is null until then,
     * and again after closeFragment or onDestroyView.
     */
    public UpdateCountDownTimer retryTimer;
    public TextView statusText;
    public TextView countdownText;
    public View progressView;
    /**
     * When true, updateLayout always takes the progress layout.
     */
    public boolean websocket = false;
    public cn.quamemex.boxsettings.widget.CustomProgressBar downloadBar;
    public View successView;
    public String platformType = "";
    public View doneView;
    public boolean rollback = false;
    public TextView retryText;
    /**
     * The countdown timer (mode 0), started by a successful onUpdateFinished and cleared the same
     * way as retryTimer.
     */
    public UpdateCountDownTimer finishTimer;
    public ImageView statusIcon;
    public cn.quamemex.boxsettings.widget.CustomProgressBar progressBar;
    /**
     * Set by a failed download and by every onUpdateFinished; closeFragment removes the page only
     * once this is true.
     */
    public boolean failed = false;
    public View failureView;

    /**
     * Static so that the click listeners and the finishing timer can close the page. The timers
     * are cancelled first so that no callback touches the page after removal. Removal is skipped
     * if the page is not added or not yet marked failed, and the commit is asynchronous.
     */
    public static void closeFragment(final UpdateProgressFragment updateProgressFragment) {
        UpdateCountDownTimer updateCountDownTimer = updateProgressFragment.finishTimer;
        if (updateCountDownTimer != null) {
            updateCountDownTimer.cancel();
            updateProgressFragment.finishTimer = null;
        }
        UpdateCountDownTimer updateCountDownTimer2 = updateProgressFragment.retryTimer;
        if (updateCountDownTimer2 != null) {
            updateCountDownTimer2.cancel();
            updateProgressFragment.retryTimer = null;
        }
        if (updateProgressFragment.isAdded() && updateProgressFragment.failed) {
            androidx.fragment.app.FragmentManager fragmentManager = updateProgressFragment.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(updateProgressFragment);
            transaction.commit();
        }
    }

    /**
     * The flags go through arguments so onCreate can restore them after recreation.
     */
    public static UpdateProgressFragment newInstance(boolean rollback, boolean websocket) {
        UpdateProgressFragment updateProgressFragment = new UpdateProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("rollback", rollback);
        bundle.putBoolean("websocket", websocket);
        updateProgressFragment.setArguments(bundle);
        return updateProgressFragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.downloadBar = (cn.quamemex.boxsettings.widget.CustomProgressBar) view.findViewById(2131296764);
        this.progressBar = (cn.quamemex.boxsettings.widget.CustomProgressBar) view.findViewById(2131296765);
        this.countdownBar = (cn.quamemex.boxsettings.widget.CustomProgressBar) view.findViewById(2131296413);
        this.statusText = (TextView) view.findViewById(2131296953);
        this.retryText = (TextView) view.findViewById(2131296955);
        this.statusIcon = (ImageView) view.findViewById(2131296558);
        this.countdownText = (TextView) view.findViewById(2131296937);
        this.successView = view.findViewById(2131296615);
        this.progressView = view.findViewById(2131296631);
        this.failureView = view.findViewById(2131296632);
        this.doneView = view.findViewById(2131296613);
        ImageView imageView = (ImageView) view.findViewById(2131296556);
        ImageView imageView2 = (ImageView) view.findViewById(2131296567);
        // Both images take either the rollback drawable or the normal one, depending on the flag
        // read in onCreate.
        if (this.rollback) {
            imageView.setImageResource(2131230882);
            imageView2.setImageResource(2131230882);
        } else {
            imageView.setImageResource(2131231137);
            imageView2.setImageResource(2131231137);
        }
        // The whole view and the status icon both close the page when clicked.
        view.setOnClickListener(new UpdateClickListener(this, 0));
        this.statusIcon.setOnClickListener(new UpdateClickListener(this, 1));
    }

    public void updateLayout(boolean showProgress) {
        // The progress layout shows both failureView and progressView, while the other layout
        // shows only successView. onUpdateStart always asks for the progress layout.
        if (this.websocket || showProgress) {
            this.failureView.setVisibility(View.VISIBLE);
            this.progressView.setVisibility(View.VISIBLE);
            this.successView.setVisibility(View.GONE);
        } else {
            this.progressView.setVisibility(View.GONE);
            this.successView.setVisibility(View.VISIBLE);
            this.failureView.setVisibility(View.GONE);
        }
    }

    public void onDownloadFinished(boolean isSuccess) {
        Logger.log(Log.DEBUG, "UpdateProgressFragment", "downFinish isSuccess=" + isSuccess);
        // On failure the page is marked failed, so a later close removes it, and the error icon is
        // shown. On success the progress layout is shown with its status text.
        if (!isSuccess) {
            this.failed = true;
            this.successView.setVisibility(View.GONE);
            this.statusIcon.setImageResource(2131230941);
            this.statusIcon.setVisibility(View.VISIBLE);
            return;
        }
        onUpdateStart();
        this.statusText.setText(2131821089);
    }

    /** Download length known (false): the percentage bar is shown; unknown (true): it is hidden. */
    public void setIndeterminate(boolean indeterminate) {
        this.progressBar.setVisibility(indeterminate ? View.INVISIBLE : View.VISIBLE);
    }

    public void setProgressPercent(long j) {
        this.progressBar.setProgress(j);
        // Example: with a label L and j = 42, the status reads L(42%).
        this.statusText.setText(String.format(Locale.getDefault(), "%s(%d%%)", this.getString(2131820700), j));
    }

    public void onUpdateFinished(String str, boolean isSuccess) {
        Logger.log(Log.DEBUG, "UpdateProgressFragment", "updateFinish isSuccess=" + isSuccess + ",reason=" + str);
        // The page is marked failed on both outcomes, so closeFragment removes it after any update
        // result.
        this.failed = true;
        this.progressView.setVisibility(View.GONE);
        this.statusText.setText(this.getString(this.rollback ? 2131820989 : 2131821061));
        if (isSuccess) {
            UpdateCountDownTimer updateCountDownTimer = this.finishTimer;
            // A repeated success restarts the existing countdown from the full 6 s instead of
            // creating a second timer.
            if (updateCountDownTimer == null) {
                UpdateCountDownTimer updateCountDownTimer2 = new UpdateCountDownTimer(this, 0);
                this.finishTimer = updateCountDownTimer2;
                updateCountDownTimer2.start();
            } else {
                updateCountDownTimer.cancel();
                this.finishTimer.start();
            }
            this.doneView.setVisibility(View.VISIBLE);
            this.statusIcon.setImageResource(2131231106);
        } else {
            // No timer starts on failure, so the retry text and error icon stay until the page is
            // closed.
            this.retryText.setVisibility(View.VISIBLE);
            this.statusIcon.setVisibility(View.VISIBLE);
            this.failureView.setVisibility(View.GONE);
            this.statusIcon.setImageResource(2131230941);
            this.statusText.setText(getString(this.rollback ? 2131821076 : 2131821078));
            this.retryText.setText(this.getString(2131821079));
        }
    }

    public void updateProgress(int i) {
        Logger.log(Log.DEBUG, "UpdateProgressFragment", "updateProgress progress" + i);
        this.downloadBar.setProgress(i);
        // The text is set only while added, because getString needs a host; the bar is set even
        // when not added.
        if (isAdded()) {
            // Example: progress 30 in rollback mode gives the rollback label followed by (30%).
            if (this.rollback) {
                this.statusText.setText(String.format(Locale.getDefault(), "%s(%d%%)", this.getString(2131820993), Integer.valueOf(i)));
            } else {
                this.statusText.setText(String.format(Locale.getDefault(), "%s(%d%%)", this.getString(2131821065), Integer.valueOf(i)));
            }
        }
    }

    public void onUpdateStart() {
        Logger.log(Log.DEBUG, "UpdateProgressFragment", "updateStart getPlatformType=" + BoxManager.getInstance().boxInfo.platformType + ",platformType=" + this.platformType);
        updateLayout(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Missing arguments leave both flags false.
        if (getArguments() != null) {
            this.rollback = getArguments().getBoolean("rollback", false);
            this.websocket = getArguments().getBoolean("websocket", false);
        }
        this.platformType = "";
        // Keeps the platform type BoxManager reported at creation, which onUpdateStart logs next
        // to the current one.
        this.platformType = BoxManager.getInstance().boxInfo.platformType;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout is inflated without attaching; the views are looked up in onViewCreated.
        return layoutInflater.inflate(2131492945, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks and finishes that would otherwise write to views of a
        // destroyed view.
        UpdateCountDownTimer updateCountDownTimer = this.finishTimer;
        if (updateCountDownTimer != null) {
            updateCountDownTimer.cancel();
            this.finishTimer = null;
        }
        UpdateCountDownTimer updateCountDownTimer2 = this.retryTimer;
        if (updateCountDownTimer2 != null) {
            updateCountDownTimer2.cancel();
            this.retryTimer = null;
        }
    }
}
