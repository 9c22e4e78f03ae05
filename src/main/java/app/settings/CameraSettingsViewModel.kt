/*
 * Reads camera, audio and language settings by numeric id from DataLoader into LiveData and
 * formats their display labels; applyOption writes a changed option back by id. loadSettings runs
 * once from init, after every LiveData field has been created. The pickers then read and write
 * those same LiveData fields. applyOption routes each change by isOnline: online it goes straight
 * to the box with a callback, offline it is kept through BoxManager.saveSetting. SettingsViewModel
 * owns this instance: it fills the fragment references in setFragment, observes several of these
 * fields, and switches isOnline and throttle in toggleSyncMode.
 */
package app.settings

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.http.BoxManager
import app.http.ResultListener
import app.loader.DataLoader
import app.update.Throttle
import cn.quamemex.boxsettings.R
import device.BoxSettings
import java.lang.ref.WeakReference

class CameraSettingsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Weak so this view model does not keep a destroyed fragment or its manager alive;
     * SettingsViewModel.setFragment sets them, and they are null until then.
     */
    @JvmField var fragmentRef: WeakReference<Fragment>? = null
    @JvmField var activityRef: WeakReference<FragmentManager>? = null

    @JvmField val actionListener = ItemSelectionAction2(this, 2)

    @JvmField val fpsLive = MutableLiveData<Int?>()
    @JvmField val fpsLabelLive = MutableLiveData<String>()
    @JvmField val callQualityLive = MutableLiveData<Int?>()
    @JvmField val mediaSoundLive = MutableLiveData<Int?>()
    @JvmField val displaySizeLive = MutableLiveData<Int?>()
    @JvmField val langLabelLive = MutableLiveData<String>()
    @JvmField val naviAudioLive = MutableLiveData<Int>()
    @JvmField val carLinkTypeLabelLive = MutableLiveData<String>()
    @JvmField val mediaPacketLenLive = MutableLiveData<String?>()
    @JvmField val mediaPacketLenLabelLive = MutableLiveData<String>()
    @JvmField val ttsPacketLenLive = MutableLiveData<String>()
    @JvmField val ttsPacketLenLabelLive = MutableLiveData<String>()
    @JvmField val vrPacketLenLive = MutableLiveData<String>()
    @JvmField val vrPacketLenLabelLive = MutableLiveData<String>()
    @JvmField val naviVolumeLive = MutableLiveData<String>()
    @JvmField val naviVolumeLabelLive = MutableLiveData<String>()
    @JvmField val hasMultipleLanguagesLive = MutableLiveData<Boolean>()

    /**
     * SettingsViewModel.toggleSyncMode replaces this with a 100 ms throttle when it switches
     * offline.
     */
    @JvmField var throttle = Throttle(500L)
    /**
     * True sends changes to the box; false only stores them through saveSetting.
     */
    @JvmField var isOnline = true

    fun loadSettings(context: Context) {
        // Each value is the one queued to be sent when there is one, else the box's.
        // A stored fps of 0 is shown as 30fps; any other value is shown as stored, e.g. 60 gives
        // "60fps".
        val fps = DataLoader.setting(3)
        if (fps == 0) {
            fpsLabelLive.value = "30fps"
            fpsLive.value = 30
        } else {
            fpsLabelLive.value =
                DataLoader.setting(3)
                    .toString() + "fps"
            fpsLive.value = DataLoader.setting(3)
        }
        val callQuality = DataLoader.setting(23)
        callQualityLive.value = callQuality
        val mediaSound = DataLoader.setting(22)
        mediaSoundLive.value = mediaSound
        val displaySize = DataLoader.setting(44)
        displaySizeLive.value = displaySize
        var selectedLabel = context.getString(R.string.configuration)
        langLabelLive.value = selectedLabel
        val langCode = DataLoader.setting(7)
        // Cleared first so observers see false even when the language list is empty.
        hasMultipleLanguagesLive.value = false
        val languageCount = BoxManager.getInstance().boxInfo.languages.size
        // Fewer than two languages leave nothing to choose: 0 or 1 languages give false, 3 give
        // true.
        if (languageCount <= 1) {
            hasMultipleLanguagesLive.value = false
        } else {
            hasMultipleLanguagesLive.value = true
        }
        // The last language whose code matches setting 7 wins; with no match the label stays the
        // configuration string.
        for (language in BoxManager.getInstance().boxInfo.languages) {
            if (language.code == langCode) {
                selectedLabel = language.label
                langLabelLive.value = selectedLabel
            }
        }
        // Setting 36 counts from 1 and is clamped to indexes 0..4, so 3 picks entry 2, 0 picks
        // entry 0 and 9 picks entry 4; the array needs at least five entries.
        var carLinkTypeIndex = DataLoader.setting(36) - 1
        if (carLinkTypeIndex > 4) carLinkTypeIndex = 4 else if (carLinkTypeIndex < 0) carLinkTypeIndex = 0
        val carLinkTypeLabel = context.resources.getStringArray(R.array.photo_delay)[carLinkTypeIndex]
        carLinkTypeLabelLive.value = carLinkTypeLabel
        val naviAudio = DataLoader.setting(24)
        naviAudioLive.value = naviAudio
        // Each packet length is kept twice: as a bare number for the picker and as a label with a
        // unit, e.g. 120 gives "120" and "120ms". Setting 25 gets "%" instead of "ms".
        val mediaPacketLen = DataLoader.setting(48).toString()
        mediaPacketLenLive.value = mediaPacketLen
        val mediaPacketLenLabel = DataLoader.setting(48).toString() + "ms"
        mediaPacketLenLabelLive.value = mediaPacketLenLabel
        val ttsPacketLen = DataLoader.setting(49).toString()
        ttsPacketLenLive.value = ttsPacketLen
        val ttsPacketLenLabel = DataLoader.setting(49).toString() + "ms"
        ttsPacketLenLabelLive.value = ttsPacketLenLabel
        val vrPacketLen = DataLoader.setting(50).toString()
        vrPacketLenLive.value = vrPacketLen
        val vrPacketLenLabel = DataLoader.setting(50).toString() + "ms"
        vrPacketLenLabelLive.value = vrPacketLenLabel
        val naviVolume = DataLoader.setting(25).toString()
        naviVolumeLive.value = naviVolume
        val naviVolumeLabel = DataLoader.setting(25).toString() + "%"
        naviVolumeLabelLive.value = naviVolumeLabel
    }

    /**
     * The index picks the key name from BoxSettings.idToName; offline, the callback is not passed
     * on at all.
     */
    fun applyOption(index: Int, value: String?, callback: ResultListener?) {
        if (isOnline) {
            BoxManager.getInstance()
                .setBoxItem(BoxSettings.idToName[index] as String?, value, callback)
        } else {
            BoxManager.getInstance().saveSetting(
                BoxSettings.idToName[index] as String?,
                value
            )
        }
    }

    /**
     * Kept after every field because initializers run in textual order; if loadSettings ran
     * earlier, it would write to LiveData fields that do not exist yet.
     */
    init {
        loadSettings(getApplication<Application>())
    }
}
