package app.update;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.http.BoxManager;
import app.settings.CarInfoViewModel;

import java.util.Objects;

/**
 * Countdown with two modes. With kind 0, onFinish calls the task in target. With kind 1, it may
 * send the device info once the delay ends.
 */
public final class Throttle extends CountDownTimer {
    public final int kind;
    public Object target;
    /** The observer kind whose task waits in target; -1 when none waits. */
    private int pendingKind = -1;

    public Throttle(CarInfoViewModel carInfoViewModel) {
        // Runs for 6000 ms with 1000 ms ticks, so onFinish fires after about six seconds.
        super(6000, 1000);
        this.kind = 1;
        this.target = carInfoViewModel;
    }

    public final void onFinish() {
        switch (this.kind) {
            case 0:
                // The long constructor never sets target, so nothing happens unless queue() has
                // assigned it first.
                Task task = (Task) this.target;
                this.pendingKind = -1;
                if (task != null) {
                    task.run();
                    return;
                }
                return;
            default:
                CarInfoViewModel carInfoViewModel = (CarInfoViewModel) this.target;
                MutableLiveData model = carInfoViewModel.carBrand;
                // Model, manufacturer and OS version must all be non-empty before any comparison
                // is made.
                if (!TextUtils.isEmpty((CharSequence) model.getValue())) {
                    MutableLiveData manufacturer = carInfoViewModel.carModel;
                    if (!TextUtils.isEmpty((CharSequence) manufacturer.getValue())) {
                        MutableLiveData osVersion = carInfoViewModel.carYear;
                        // Only send a request when one of the values differs from the stored info.
                        if (!TextUtils.isEmpty((CharSequence) osVersion.getValue())
                                && (!Objects.equals(
                                                osVersion.getValue(),
                                                String.valueOf(BoxManager.getInstance().boxInfo.carYear))
                                        || !Objects.equals(
                                                model.getValue(),
                                                String.valueOf(BoxManager.getInstance().boxInfo.carBrand))
                                        || !Objects.equals(
                                                manufacturer.getValue(),
                                                String.valueOf(
                                                        BoxManager.getInstance().boxInfo.carModel)))) {
                            // Stored values are compared through String.valueOf, so a null stored
                            // field compares as "null" and counts as different.
                            BoxManager.getInstance()
                                    .requestCarInfo(
                                            (String) model.getValue(),
                                            (String) manufacturer.getValue(),
                                            (String) osVersion.getValue());
                        }
                    }
                }
                return;
        }
    }

    public final void onTick(long j) {
        if (this.kind != 0) {}
    }

    private final void onStart(long j) {}

    private final void onStop(long j) {}

    /**
     * Puts next in target for the observer kind given. A task still waiting for another kind runs
     * at once, so a change to a second setting within the delay doesn't drop the first.
     */
    public final void queue(int observerKind, Task next) {
        if (this.pendingKind != -1 && this.pendingKind != observerKind) {
            ((Task) this.target).run();
        }
        this.pendingKind = observerKind;
        this.target = next;
    }

    /**
     * Timer whose length is given by the caller, with kind 0.
     */
    public Throttle(long j) {
        super(j, 1000);
        this.kind = 0;
    }
}
