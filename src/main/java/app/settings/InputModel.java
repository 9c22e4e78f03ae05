package app.settings;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.http.BoxManager;

/**
 * Values shown beside the labels of the feedback page: the phone model, its Android version and
 * the box firmware version, so a report says what it was sent from.
 */
public final class InputModel extends ViewModel {
    public final MutableLiveData errorLive = new MutableLiveData(Build.MANUFACTURER + " " + Build.MODEL);
    public final MutableLiveData detailLive = new MutableLiveData("Android " + Build.VERSION.RELEASE);
    public final MutableLiveData valueLive = new MutableLiveData(BoxManager.getInstance().boxInfo.version);
}
