/*
 * Holds the switch states for a settings screen as LiveData. The constructor builds one Boolean
 * LiveData per index 0 to 53 from BoxManager's user values, then 32 named flags with fixed
 * starting values. All fields are final and nothing here writes to them later, so observers see
 * changes only when other code sets the LiveData.
 */
package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.http.BoxManager;

import java.util.LinkedList;

public final class SettingsViewModel2 extends ViewModel {
    /**
     * Position in the list equals the setting index used as the userValues key, so get(i) reads
     * index i.
     */
    public final LinkedList switchStates;
    /**
     * The named flags start from constants in the constructor, not from BoxManager, so they carry
     * no saved box values until set elsewhere.
     */
    public final MutableLiveData notificationsEnabled;
    public final MutableLiveData vibrateEnabled;
    public final MutableLiveData autoStartEnabled;
    public final MutableLiveData wifiOnly;
    public final MutableLiveData secureMode;
    public final MutableLiveData darkMode;
    public final MutableLiveData sensorsEnabled;
    public final MutableLiveData locationEnabled;
    public final MutableLiveData soundEnabled;
    public final MutableLiveData autoUpdate;
    public final MutableLiveData cameraEnabled;
    public final MutableLiveData micEnabled;
    public final MutableLiveData proxyEnabled;
    public final MutableLiveData cacheEnabled;
    public final MutableLiveData timeoutSet;
    public final MutableLiveData retryEnabled;
    public final MutableLiveData compressEnabled;
    public final MutableLiveData logEnabled;
    public final MutableLiveData debugEnabled;
    public final MutableLiveData syncEnabled;
    public final MutableLiveData backupEnabled;
    public final MutableLiveData hapticEnabled;
    public final MutableLiveData subtitlesEnabled;
    public final MutableLiveData loopEnabled;
    public final MutableLiveData shuffleEnabled;
    public final MutableLiveData repeatEnabled;
    public final MutableLiveData muteEnabled;
    public final MutableLiveData bootStartEnabled;
    public final MutableLiveData pinEnabled;
    public final MutableLiveData previewEnabled;
    public final MutableLiveData fullscreenEnabled;
    public final MutableLiveData captionEnabled;

    /**
     * Reads BoxManager.getInstance().settings at construction, so that instance must exist by
     * then, and whatever it holds at that moment fixes the 54 starting states.
     */
    public SettingsViewModel2() {
        LinkedList linkedList = new LinkedList();
        this.switchStates = linkedList;
        // Takes a one-time snapshot: a switch is on when userValues returns a non-null entry for
        // that index, whatever its value, and later changes to userValues do not update these
        // LiveData. With keys 3 and 7 present, positions 3 and 7 start true and the other 52 start
        // false.
        for (int i = 0; i < 54; i++) {
            linkedList.add(new MutableLiveData(Boolean.valueOf(BoxManager.getInstance().settings.userValues.get(Integer.valueOf(i)) != null)));
        }
        // Nine flags start true: autoStartEnabled, darkMode, sensorsEnabled, locationEnabled,
        // soundEnabled, autoUpdate, logEnabled, debugEnabled and pinEnabled; the other 23 start
        // false.
        this.notificationsEnabled = new MutableLiveData(Boolean.FALSE);
        this.vibrateEnabled = new MutableLiveData(Boolean.FALSE);
        this.autoStartEnabled = new MutableLiveData(Boolean.TRUE);
        this.wifiOnly = new MutableLiveData(Boolean.FALSE);
        this.secureMode = new MutableLiveData(Boolean.FALSE);
        this.darkMode = new MutableLiveData(Boolean.TRUE);
        this.sensorsEnabled = new MutableLiveData(Boolean.TRUE);
        this.locationEnabled = new MutableLiveData(Boolean.TRUE);
        this.soundEnabled = new MutableLiveData(Boolean.TRUE);
        this.autoUpdate = new MutableLiveData(Boolean.TRUE);
        this.cameraEnabled = new MutableLiveData(Boolean.FALSE);
        this.micEnabled = new MutableLiveData(Boolean.FALSE);
        this.proxyEnabled = new MutableLiveData(Boolean.FALSE);
        this.cacheEnabled = new MutableLiveData(Boolean.FALSE);
        this.timeoutSet = new MutableLiveData(Boolean.FALSE);
        this.retryEnabled = new MutableLiveData(Boolean.FALSE);
        this.compressEnabled = new MutableLiveData(Boolean.FALSE);
        this.logEnabled = new MutableLiveData(Boolean.TRUE);
        this.debugEnabled = new MutableLiveData(Boolean.TRUE);
        this.syncEnabled = new MutableLiveData(Boolean.FALSE);
        this.backupEnabled = new MutableLiveData(Boolean.FALSE);
        this.hapticEnabled = new MutableLiveData(Boolean.FALSE);
        this.subtitlesEnabled = new MutableLiveData(Boolean.FALSE);
        this.loopEnabled = new MutableLiveData(Boolean.FALSE);
        this.shuffleEnabled = new MutableLiveData(Boolean.FALSE);
        this.repeatEnabled = new MutableLiveData(Boolean.FALSE);
        this.muteEnabled = new MutableLiveData(Boolean.FALSE);
        this.bootStartEnabled = new MutableLiveData(Boolean.FALSE);
        this.pinEnabled = new MutableLiveData(Boolean.TRUE);
        this.previewEnabled = new MutableLiveData(Boolean.FALSE);
        this.fullscreenEnabled = new MutableLiveData(Boolean.FALSE);
        this.captionEnabled = new MutableLiveData(Boolean.FALSE);
    }
}
