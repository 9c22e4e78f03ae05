package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.http.BoxManager;
import app.update.Throttle;

import java.lang.ref.WeakReference;

/**
 * Car info page model: car brand, model and year (and the car screen caption) copied from
 * BoxManager's boxInfo into LiveData. The constructor and refresh apply the same rules.
 */
public final class CarInfoViewModel extends ViewModel {
    public WeakReference fragmentRef;
    public final MutableLiveData hide;
    public final MutableLiveData carModel;
    public final MutableLiveData carBrand;
    public final MutableLiveData captionLive;
    public final MutableLiveData carYear;
    /**
     * Sends the car info once the values have been still for its delay; restarted on each change.
     */
    public final Throttle throttle;
    private final ViewModelObserver restartObserver;

    public CarInfoViewModel() {
        this.throttle = new Throttle(this);
        this.carBrand = new MutableLiveData();
        this.carModel = new MutableLiveData();
        this.carYear = new MutableLiveData();
        this.captionLive = new MutableLiveData();
        this.hide = new MutableLiveData(Boolean.FALSE);
        this.carBrand.setValue(BoxManager.getInstance().boxInfo.carBrand);
        this.carModel.setValue(BoxManager.getInstance().boxInfo.carModel);
        // A year of 0 (none reported) is shown as "0".
        this.carYear.setValue(String.valueOf(BoxManager.getInstance().boxInfo.carYear));
        // The car screen "0x0" (unknown) is shown as empty text and sets hide false. Any other value,
        // null included, sets it true and is shown as is.
        if ("0x0".equals(BoxManager.getInstance().boxInfo.carScreen)) {
            this.captionLive.setValue("");
            this.hide.setValue(Boolean.FALSE);
        } else {
            this.hide.setValue(Boolean.TRUE);
            this.captionLive.setValue(BoxManager.getInstance().boxInfo.carScreen);
        }
        // Registered after the values are set. observeForever delivers a current value at once, so
        // construction itself restarts the throttle three times and schedules a send.
        this.restartObserver = new ViewModelObserver(4, this);
        this.carBrand.observeForever(this.restartObserver);
        this.carModel.observeForever(this.restartObserver);
        this.carYear.observeForever(this.restartObserver);
    }

    /**
     * Observers added with observeForever are tied to no lifecycle, so they are removed here.
     * Cancelling the throttle stops a send from running after the model is gone.
     */
    @Override
    protected final void onCleared() {
        this.carBrand.removeObserver(this.restartObserver);
        this.carModel.removeObserver(this.restartObserver);
        this.carYear.removeObserver(this.restartObserver);
        this.throttle.cancel();
    }

    /**
     * Re-reads boxInfo; call this after boxInfo changes, because nothing here observes it.
     */
    public final void refresh() {
        // setValue must run on the main thread. Every setValue of brand, model or year restarts
        // the throttle, even when the value is unchanged.
        String str = BoxManager.getInstance().boxInfo.carBrand;
        this.carBrand.setValue(str);
        String str2 = BoxManager.getInstance().boxInfo.carModel;
        this.carModel.setValue(str2);
        String valueOf = String.valueOf(BoxManager.getInstance().boxInfo.carYear);
        this.carYear.setValue(valueOf);
        if ("0x0".equals(BoxManager.getInstance().boxInfo.carScreen)) {
            this.captionLive.setValue("");
            this.hide.setValue(Boolean.FALSE);
            return;
        }
        this.hide.setValue(Boolean.TRUE);
        this.captionLive.setValue(BoxManager.getInstance().boxInfo.carScreen);
    }
}
