/*
 * Provides two timers for UpdateProgressFragment, chosen by mode. Mode 0 is the 6 s countdown
 * started after a successful update, and mode 1 is the 10 s follow-up that closes the page. When
 * mode 0 finishes, it resets the status views and starts the fragment's mode 1 timer; when mode 1
 * finishes, it calls closeFragment.
 */
package app.wifi;

import android.util.Log;
import android.view.View;

import app.update.Logger;

public final class UpdateCountDownTimer extends android.os.CountDownTimer {

    public final int mode;

    public final UpdateProgressFragment fragment;

    public UpdateCountDownTimer(UpdateProgressFragment updateProgressFragment, int i) {
        // The length follows the mode: 10000 ms for mode 1 and 6000 ms otherwise, with a tick
        // every second.
        super(i == 1 ? 10000L : 6000L, 1000L);
        this.mode = i;
        this.fragment = updateProgressFragment;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        int i = this.mode;
        UpdateProgressFragment updateProgressFragment = this.fragment;
        switch (i) {
            case 0:
                Logger.log(Log.DEBUG, "UpdateProgressFragment", "isAdded" + updateProgressFragment.isAdded() + ",isDetached=" + updateProgressFragment.isDetached());
                // The views are reset only while the page is in its host, but the follow-up timer
                // starts either way.
                if (updateProgressFragment.isAdded()) {
                    if (!updateProgressFragment.isDetached()) {
                        updateProgressFragment.failureView.setVisibility(View.GONE);
                        updateProgressFragment.doneView.setVisibility(View.GONE);
                        updateProgressFragment.statusIcon.setVisibility(View.VISIBLE);
                        updateProgressFragment.statusText.setText(updateProgressFragment.getString(updateProgressFragment.rollback ? 2131821077 : 2131821080));
                    }
                }
                // The follow-up timer is created once and kept in retryTimer, so closeFragment and
                // onDestroyView can cancel it. An existing one is restarted.
                UpdateCountDownTimer updateCountDownTimer = updateProgressFragment.retryTimer;
                if (updateCountDownTimer == null) {
                    UpdateCountDownTimer updateCountDownTimer2 = new UpdateCountDownTimer(updateProgressFragment, 1);
                    updateProgressFragment.retryTimer = updateCountDownTimer2;
                    updateCountDownTimer2.start();
                } else {
                    updateCountDownTimer.start();
                }
                break;
            default:
                UpdateProgressFragment.closeFragment(updateProgressFragment);
                break;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        switch (this.mode) {
            case 0:
                int i = (int) j;
                // Shows the whole seconds left and fills the bar from the elapsed time: at 6000 ms
                // left the bar gets (7000-6000)/60 = 16, and at 1000 ms left it gets 6000/60 =
                // 100.
                int i2 = i / 1000;
                UpdateProgressFragment updateProgressFragment = this.fragment;
                updateProgressFragment.countdownText.setText(String.valueOf(i2));
                updateProgressFragment.countdownBar.setProgress((int) ((7000L - j) / 60L));
                break;
            default:
                UpdateProgressFragment updateProgressFragment2 = this.fragment;
                View view = updateProgressFragment2.retryText;
                // Mode 1 ticks only show the retry text, and skip it while that view is unset.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    updateProgressFragment2.retryText.setText(2131821090);
                }
                break;
        }
    }
}
