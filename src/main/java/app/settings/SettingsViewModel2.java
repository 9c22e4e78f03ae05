package app.settings;

import androidx.lifecycle.P_2;
import androidx.lifecycle.y_2;

import app.http.BoxManager;

import java.util.LinkedList;

/**
 * View-model of observable switch states for the settings screen.
 */
public final class SettingsViewModel2 extends P_2 {
    /**
     * Holds one entry per option key 0..53, in key order, so list index equals key.
     */
    public final LinkedList switchStates;
    public final y_2 notificationsEnabled;
    public final y_2 vibrateEnabled;
    public final y_2 autoStartEnabled;
    public final y_2 wifiOnly;
    public final y_2 secureMode;
    public final y_2 darkMode;
    public final y_2 sensorsEnabled;
    public final y_2 locationEnabled;
    public final y_2 soundEnabled;
    public final y_2 autoUpdate;
    public final y_2 cameraEnabled;
    public final y_2 micEnabled;
    public final y_2 proxyEnabled;
    public final y_2 cacheEnabled;
    public final y_2 timeoutSet;
    public final y_2 retryEnabled;
    public final y_2 compressEnabled;
    public final y_2 logEnabled;
    public final y_2 debugEnabled;
    public final y_2 syncEnabled;
    public final y_2 backupEnabled;
    public final y_2 hapticEnabled;
    public final y_2 subtitlesEnabled;
    public final y_2 loopEnabled;
    public final y_2 shuffleEnabled;
    public final y_2 repeatEnabled;
    public final y_2 muteEnabled;
    public final y_2 bootStartEnabled;
    public final y_2 pinEnabled;
    public final y_2 previewEnabled;
    public final y_2 fullscreenEnabled;
    public final y_2 captionEnabled;

    public SettingsViewModel2() {
        LinkedList linkedList = new LinkedList();
        this.switchStates = linkedList;
        // An entry starts true when the box settings hold a value for that key and false when none
        // is stored.
        for (int i = 0; i < 54; i++) {
            linkedList.add(new y_2(Boolean.valueOf(BoxManager.getInstance().settings.values.get(Integer.valueOf(i)) != null)));
        }
        // The named flags below are fixed defaults and do not read stored settings.
        this.notificationsEnabled = new y_2(Boolean.FALSE);
        this.vibrateEnabled = new y_2(Boolean.FALSE);
        this.autoStartEnabled = new y_2(Boolean.TRUE);
        this.wifiOnly = new y_2(Boolean.FALSE);
        this.secureMode = new y_2(Boolean.FALSE);
        this.darkMode = new y_2(Boolean.TRUE);
        this.sensorsEnabled = new y_2(Boolean.TRUE);
        this.locationEnabled = new y_2(Boolean.TRUE);
        this.soundEnabled = new y_2(Boolean.TRUE);
        this.autoUpdate = new y_2(Boolean.TRUE);
        this.cameraEnabled = new y_2(Boolean.FALSE);
        this.micEnabled = new y_2(Boolean.FALSE);
        this.proxyEnabled = new y_2(Boolean.FALSE);
        this.cacheEnabled = new y_2(Boolean.FALSE);
        this.timeoutSet = new y_2(Boolean.FALSE);
        this.retryEnabled = new y_2(Boolean.FALSE);
        this.compressEnabled = new y_2(Boolean.FALSE);
        this.logEnabled = new y_2(Boolean.TRUE);
        this.debugEnabled = new y_2(Boolean.TRUE);
        this.syncEnabled = new y_2(Boolean.FALSE);
        this.backupEnabled = new y_2(Boolean.FALSE);
        this.hapticEnabled = new y_2(Boolean.FALSE);
        this.subtitlesEnabled = new y_2(Boolean.FALSE);
        this.loopEnabled = new y_2(Boolean.FALSE);
        this.shuffleEnabled = new y_2(Boolean.FALSE);
        this.repeatEnabled = new y_2(Boolean.FALSE);
        this.muteEnabled = new y_2(Boolean.FALSE);
        this.bootStartEnabled = new y_2(Boolean.FALSE);
        this.pinEnabled = new y_2(Boolean.TRUE);
        this.previewEnabled = new y_2(Boolean.FALSE);
        this.fullscreenEnabled = new y_2(Boolean.FALSE);
        this.captionEnabled = new y_2(Boolean.FALSE);
    }
}
