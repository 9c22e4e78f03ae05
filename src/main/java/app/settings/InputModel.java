package app.settings;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Values shown beside the labels of the feedback page: the phone model, its Android version, so a
 * report says what it was sent from, and the report id (none until a report is sent).
 */
public final class InputModel extends ViewModel {
    /**
     * Read once when the model is created. These values describe the running phone, not the box.
     */
    public final MutableLiveData errorLive = new MutableLiveData(Build.MANUFACTURER + " " + Build.MODEL);
    public final MutableLiveData detailLive = new MutableLiveData("Android " + Build.VERSION.RELEASE);
    public final MutableLiveData valueLive = new MutableLiveData("");
}
