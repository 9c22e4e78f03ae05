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

    @JvmField var throttle = Throttle(500L)
    @JvmField var isOnline = true

    fun loadSettings(context: Context) {
        // Each value is the one queued to be sent when there is one, else the box's.
        // A stored fps of 0 is shown as 30fps; any other value is shown as stored, e.g. 60 gives
        // "60fps".
        val resolutionIndex3 = DataLoader.setting(3)
        if (resolutionIndex3 == 0) {
            fpsLabelLive.value = "30fps"
            fpsLive.value = 30
        } else {
            fpsLabelLive.value =
                DataLoader.setting(3)
                    .toString() + "fps"
            fpsLive.value = DataLoader.setting(3)
        }
        val videoQualityValue = DataLoader.setting(23)
        callQualityLive.value = videoQualityValue
        val videoSizeValue = DataLoader.setting(22)
        mediaSoundLive.value = videoSizeValue
        val audioSettingValue = DataLoader.setting(44)
        displaySizeLive.value = audioSettingValue
        var selectedLabel = context.getString(R.string.configuration)
        langLabelLive.value = selectedLabel
        val selectedDeviceOption = DataLoader.setting(7)
        // Cleared first so observers see false even when the device list is empty.
        hasMultipleLanguagesLive.value = false
        val deviceCount = BoxManager.getInstance().boxInfo.languages.size
        if (deviceCount <= 1) {
            hasMultipleLanguagesLive.value = false
        } else {
            hasMultipleLanguagesLive.value = true
        }
        // The last device whose id matches setting 7 wins; with no match the label stays the
        // configuration string.
        for (device in BoxManager.getInstance().boxInfo.languages) {
            if (device.code == selectedDeviceOption) {
                selectedLabel = device.label
                langLabelLive.value = selectedLabel
            }
        }
        // Setting 36 is 1-based and clamped to 0..4 before indexing photo_delay, so a stored 0 and
        // a stored 1 both pick the first entry and anything above 5 picks the fifth.
        var bitrateIndex = DataLoader.setting(36) - 1
        if (bitrateIndex > 4) bitrateIndex = 4 else if (bitrateIndex < 0) bitrateIndex = 0
        val intervalString = context.resources.getStringArray(R.array.photo_delay)[bitrateIndex]
        carLinkTypeLabelLive.value = intervalString
        val videoExposureValue = DataLoader.setting(24)
        naviAudioLive.value = videoExposureValue
        // Settings 48, 49 and 50 each feed a raw value and an "ms" label, e.g. 120 gives "120" and
        // "120ms".
        val iridDelay = DataLoader.setting(48).toString()
        mediaPacketLenLive.value = iridDelay
        val iridLabel = DataLoader.setting(48).toString() + "ms"
        mediaPacketLenLabelLive.value = iridLabel
        val motorDelay = DataLoader.setting(49).toString()
        ttsPacketLenLive.value = motorDelay
        val motorLabel = DataLoader.setting(49).toString() + "ms"
        ttsPacketLenLabelLive.value = motorLabel
        val blindDelay = DataLoader.setting(50).toString()
        vrPacketLenLive.value = blindDelay
        val blindLabel = DataLoader.setting(50).toString() + "ms"
        vrPacketLenLabelLive.value = blindLabel
        // Setting 25 gets a "%" label, e.g. 80 gives "80%".
        val brightnessIndex = DataLoader.setting(25).toString()
        naviVolumeLive.value = brightnessIndex
        val brightnessValue = DataLoader.setting(25).toString() + "%"
        naviVolumeLabelLive.value = brightnessValue
    }

    /**
     * While online the value is sent to the box with the callback; offline it is only saved
     * locally and the callback is never invoked.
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
     * Runs after all property initializers above, so every LiveData exists before loadSettings
     * writes to it.
     */
    init {
        loadSettings(getApplication<Application>())
    }
}
