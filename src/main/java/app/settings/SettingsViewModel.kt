/*
 * Backs the settings pages: it holds display values and switch states as LiveData, sends each
 * change to the box or stores it for later, and opens the logo, Wi-Fi channel and option dialogs.
 * setFragment must come first, since every dialog method dereferences its weak fragment references
 * with !!. setLifecycleOwner then ties the picker observers to a page. Construction starts a
 * DataLoader thread to fetch device info and subscribes to summaryLive forever. isOnline, shared
 * with the owned cameraViewModel, chooses between BoxManager.setBoxItem and saveSetting;
 * toggleSyncMode turns both models offline and replaces their throttles.
 */
package app.settings

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.core.BaseActivity
import app.dialog.AlertDialogFragment2
import app.dialog.AlertPopupDialog
import app.dialog.CarLogoDialog
import app.dialog.DialogListener
import app.dialog.NumberPickerView
import app.dialog.ResetLogoClickListener
import app.dialog.StatusClickListener
import app.http.BoxManager
import app.http.ResultListener
import app.http.UpdateUploadCallback
import app.http.UploadTask
import app.loader.DataLoader
import app.picker.ListItemListener
import app.update.Logger
import app.update.Throttle
import app.listener.ViewClickListener
import cn.quamemex.boxsettings.R
import device.BoxSettings
import evnonix.manager.AppConfig
import java.lang.ref.WeakReference

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField var fragmentManagerRef: WeakReference<FragmentManager>? = null
    @JvmField var fragmentRef: WeakReference<Fragment?>? = null

    /**
     * Built directly, not through a ViewModelProvider, so no ViewModelStore clears it. setFragment
     * and toggleSyncMode keep its fragment references and online state in step with this model.
     */
    @JvmField val cameraViewModel = CameraSettingsViewModel(application)
    /**
     * Gets the same fragment reference in setFragment.
     */
    @JvmField val dialogHelper = SettingsDialogHelper()

    /**
     * showDeviceMenu compares this channel number with each item's number to preselect it.
     */
    @JvmField val wifiChannelLive = MutableLiveData<Int?>()
    @JvmField val tiltLive = MutableLiveData<String>()
    @JvmField val panLive = MutableLiveData<String>()
    @JvmField val hdrLive = MutableLiveData<String>()
    @JvmField val backRecordingLive = MutableLiveData<Boolean?>()
    @JvmField val gyroLive = MutableLiveData<String>()
    @JvmField val mirrorLive = MutableLiveData<String>()
    @JvmField val flipLive = MutableLiveData<String>()
    @JvmField val codecLive = MutableLiveData<String>()
    @JvmField val bitrateLive = MutableLiveData<String>()
    @JvmField val micModeLabelLive = MutableLiveData<String>()

    @JvmField val spsPpsModeLabelLive = MutableLiveData<String>()
    @JvmField val ipLive = MutableLiveData<String>()
    @JvmField val nameLive = MutableLiveData<String>()
    @JvmField val passLive = MutableLiveData<String>()
    /**
     * The resolution label and deviceTitleLive start as the configuration string until device info
     * is loaded.
     */
    @JvmField val resolutionLabelLive = MutableLiveData<String?>(
        getApplication<Application>().getString(R.string.configuration)
    )
    @JvmField val deviceTitleLive = MutableLiveData<String?>(
        getApplication<Application>().getString(R.string.configuration)
    )

    /**
     * Each field in this group gets a ValueObserver with its own index in setLifecycleOwner.
     */
    @JvmField val micTypeLive = MutableLiveData<Int?>()
    @JvmField val autoDisplayLive = MutableLiveData<Int?>()
    @JvmField val connectedModeLive = MutableLiveData<Int?>()
    @JvmField val returnModeLive = MutableLiveData<Int?>()
    @JvmField val transModeLive = MutableLiveData<Int?>()
    @JvmField val bitRateLive = MutableLiveData<String>()
    @JvmField val videoEncodeModeLive = MutableLiveData<Int?>()
    @JvmField val screenDpiLive = MutableLiveData<String>()
    @JvmField val displaySizeLive = MutableLiveData<Int?>()

    @JvmField val logoLive = MutableLiveData<Drawable?>(null)
    @JvmField val tempLive = MutableLiveData<String>()
    @JvmField val fovLive = MutableLiveData<String>()
    @JvmField val mediaDelayLive = MutableLiveData<String>()
    @JvmField val echoDelayLive = MutableLiveData<String>()
    @JvmField val fpsLive = MutableLiveData<String>()
    @JvmField val fpsIndexLive = MutableLiveData<Int?>()
    @JvmField val startDelayLive  = MutableLiveData<String>()

    @JvmField val zoomLive = MutableLiveData<String>()
    @JvmField val focusLive = MutableLiveData<String>()

    @JvmField val versionLive = MutableLiveData<String>()
    @JvmField val macLive = MutableLiveData<String>()
    @JvmField val serialLive = MutableLiveData<String>()
    @JvmField val firmwareLive = MutableLiveData<String>()
    @JvmField val languageLive = MutableLiveData<String>()
    @JvmField val timezoneLive = MutableLiveData<String>()
    @JvmField val dateLive = MutableLiveData<String>()
    @JvmField val storageLive = MutableLiveData<String>()
    @JvmField val echoDelayLabelLive = MutableLiveData<String>()
    @JvmField val themeLive = MutableLiveData<String>()
    @JvmField val layoutLive = MutableLiveData<String>()
    @JvmField val dpiLive = MutableLiveData<String>()
    @JvmField val regionLive = MutableLiveData<String>()
    @JvmField val channelLive = MutableLiveData<String>()
    @JvmField val frequencyLive = MutableLiveData<String>()
    @JvmField val contrastLive = MutableLiveData<String>()
    @JvmField val saturationLive = MutableLiveData<String>()

    /**
     * Display labels of the picker values: bitRate with "mbps", startDelay with "s", mediaDelay
     * with "ms"; the Wi-Fi channel shown in the other settings page.
     */
    @JvmField val bitRateLabelLive = MutableLiveData<String>()
    @JvmField val startDelayLabelLive = MutableLiveData<String>()
    @JvmField val mediaDelayLabelLive = MutableLiveData<String>()
    @JvmField val wifiChannelLabelLive = MutableLiveData<String>()

    /**
     * On/off settings shown by the switches (the switches send their changes themselves with
     * sendFlag): gps, bgMode, syncMode, mouseMode, Udisk, KnobMode, autoConn, autoRefresh, autoPlay,
     * autoUpdate, fastConnect, improvedFluency, BtAudio, btCall, micGain, TtsVolumGain, VrVolumGain,
     * RepeatKeyFrame, originalRes, emptyFrame, heartBeat, SuperResolutionMode.
     */
    @JvmField val gpsChecked = MutableLiveData<Boolean?>()
    @JvmField val bgModeChecked = MutableLiveData<Boolean?>()
    @JvmField val syncModeLive = MutableLiveData<Boolean?>()
    @JvmField val mouseModeChecked = MutableLiveData<Boolean?>()
    @JvmField val uDiskLive = MutableLiveData<Boolean?>()
    @JvmField val knobModeChecked = MutableLiveData<Boolean?>()
    @JvmField val autoConnChecked = MutableLiveData<Boolean?>()
    @JvmField val autoRefreshChecked = MutableLiveData<Boolean?>()
    @JvmField val autoPlayLive = MutableLiveData<Boolean?>()
    @JvmField val autoUpdateLive = MutableLiveData<Boolean?>()
    @JvmField val fastConnectChecked = MutableLiveData<Boolean?>()
    @JvmField val improvedFluencyLive = MutableLiveData<Boolean?>()
    @JvmField val btAudioLive = MutableLiveData<Boolean?>()
    @JvmField val btCallLive = MutableLiveData<Boolean?>()
    @JvmField val micGainLive = MutableLiveData<Boolean?>()
    @JvmField val ttsVolumeGainLive = MutableLiveData<Boolean?>()
    @JvmField val vrVolumeGainLive = MutableLiveData<Boolean?>()
    @JvmField val repeatKeyFrameLive = MutableLiveData<Boolean?>()
    @JvmField val originalResLive = MutableLiveData<Boolean?>()
    @JvmField val emptyFrameChecked = MutableLiveData<Boolean?>()
    @JvmField val heartBeatChecked = MutableLiveData<Boolean?>()
    @JvmField val superResolutionModeLive = MutableLiveData<Boolean?>()

    /**
     * Raised to open the car-logo image picker of the page that observes it.
     */
    @JvmField val pickLogoLive = MutableLiveData<Boolean?>(false)

    /**
     * Also handed to each logo upload's callback in uploadCarLogo.
     */
    @JvmField val actionListener = SettingsCallback(this, 1)

    /**
     * Must run before any dialog method: they read these references with !!, which throws on null
     * or on a collected fragment. parentFragmentManager also throws if the fragment is not
     * attached.
     */
    fun setFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
        fragmentManagerRef = WeakReference(fragment.parentFragmentManager)
        dialogHelper.fragmentRef = WeakReference(fragment)
        // Inside apply, the names resolve to cameraViewModel's fields; its fragment manager
        // reference is the field called activityRef.
        cameraViewModel.apply {
            activityRef = WeakReference(fragment.parentFragmentManager)
            fragmentRef = WeakReference(fragment)
        }
        Logger.log(Log.DEBUG, "SettingsViewModel", "setFragment: $fragment")
    }

    /**
     * Routes changes like CameraSettingsViewModel.applyOption but follows this model's isOnline;
     * the callback is passed on only when online.
     */
    fun sendOption(index: Int, value: String?, callback: ResultListener?) {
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
     * Each call runs DataLoader on a new plain thread, so repeated calls load in parallel;
     * anything set on LiveData from that thread has to use postValue.
     */
    fun fetchDeviceInfo(context: Context) {
        val dataItem = DataLoader(this, context, 10, false)
        Thread(dataItem).start()
    }

    /**
     * Switches encode on as "1" and off as "0"; the key is the box's setting name, not an index as
     * in sendOption.
     */
    fun sendFlag(key: String, isEnabled: Boolean, callback: ResultListener?) {
        val value = if (isEnabled) "1" else "0"
        if (isOnline) {
            BoxManager.getInstance().setBoxItem(key, value, callback)
        } else {
            BoxManager.getInstance().saveSetting(key, value)
        }
    }

    /**
     * Each call adds a fresh set of observers, which are removed when owner is destroyed, so a
     * second call for a live owner registers a second set. An observer added while the LiveData
     * already holds a value gets that value once the owner is started.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        Logger.log(Log.DEBUG, "SettingsViewModel", "setLifecycleOwner: owner=$owner")

        Logger.log(Log.DEBUG, "OtherSettingsViewModel", "setLifecycleOwner: owner=$owner")
        // Every observer gets its own index: 0 to 6 here for the camera values, and 0 to 13 for
        // this model's fields below, which are listed out of numeric order.
        cameraViewModel.mediaSoundLive.observe(owner, SettingsObserver(cameraViewModel, 0))
        cameraViewModel.callQualityLive.observe(owner, SettingsObserver(cameraViewModel, 1))
        cameraViewModel.naviAudioLive.observe(owner, SettingsObserver(cameraViewModel, 2))
        cameraViewModel.mediaPacketLenLive.observe(owner, SettingsObserver(cameraViewModel, 3))
        cameraViewModel.ttsPacketLenLive.observe(owner, SettingsObserver(cameraViewModel, 4))
        cameraViewModel.vrPacketLenLive.observe(owner, SettingsObserver(cameraViewModel, 5))
        cameraViewModel.naviVolumeLive.observe(owner, SettingsObserver(cameraViewModel, 6))

        mediaDelayLive.observe(owner, ValueObserver(this, 5))
        startDelayLive.observe(
            owner,
            ValueObserver(this, 10)
        )
        echoDelayLive.observe(owner, ValueObserver(this, 11))
        fpsLive.observe(
            owner,
            ValueObserver(this, 12)
        )
        fpsIndexLive.observe(
            owner,
            ValueObserver(this, 13)
        )
        displaySizeLive.observe(
            owner,
            ValueObserver(this, 0)
        )
        bitRateLive.observe(
            owner,
            ValueObserver(this, 1)
        )
        screenDpiLive.observe(
            owner,
            ValueObserver(this, 2)
        )
        micTypeLive.observe(
            owner,
            ValueObserver(this, 3)
        )
        autoDisplayLive.observe(
            owner,
            ValueObserver(this, 4)
        )
        connectedModeLive.observe(
            owner,
            ValueObserver(this, 6)
        )
        returnModeLive.observe(
            owner,
            ValueObserver(this, 7)
        )
        transModeLive.observe(
            owner,
            ValueObserver(this, 8)
        )
        videoEncodeModeLive.observe(
            owner,
            ValueObserver(this, 9)
        )
    }

    @JvmField val lastSavedLive = MutableLiveData<String>()
    @JvmField val saveStatusLive = MutableLiveData<String>()
    /**
     * Chooses which summary refreshSummary builds; it is read with !!, so it must be set first.
     */
    @JvmField var settingKey: String? = null
    /**
     * toggleSyncMode swaps this for a 100 ms throttle.
     */
    @JvmField var throttle = Throttle(5000L)

    @JvmField var isOnline = true
    /**
     * These four start non-null; each helper below recreates its field before posting if it has
     * been set to null.
     */
    @JvmField var resultShownLive: MutableLiveData<Boolean?>? = MutableLiveData<Boolean?>(false)
    @JvmField var syncLive: MutableLiveData<Boolean?>? = MutableLiveData<Boolean?>(false)

    @JvmField var summaryLive: MutableLiveData<String?>? = MutableLiveData<String?>()
    @JvmField var busyLive: MutableLiveData<Boolean?>? = MutableLiveData<Boolean?>(false)

    /**
     * Refreshes only when summaryLive was null; otherwise it returns the existing LiveData, which
     * holds whatever refreshSummary last posted.
     */
    fun getSummary(): MutableLiveData<String?>? {
        if (summaryLive == null) {
            summaryLive = MutableLiveData<String?>()
            refreshSummary()
        }
        return summaryLive
    }

    /**
     * Picks the summary text by settingKey; an unknown key posts the empty string. Every refresh
     * ends by hiding the progress indicator.
     */
    fun refreshSummary() {
        var summary: String? = ""

        when (settingKey!!) {
            "wifi" -> {
                // The value from getSetting wins; when it is null or empty, the name reported in
                // boxInfo is used instead.
                summary = BoxManager.getInstance().getSetting("wifiName")
                if (TextUtils.isEmpty(summary)) summary = BoxManager.getInstance().boxInfo.wifiName
            }

            "bluetooth" -> {
                summary = BoxManager.getInstance().getSetting("btName")
                if (TextUtils.isEmpty(summary)) summary = BoxManager.getInstance().boxInfo.btName
            }

            "screen" -> summary = BoxManager.getInstance().boxInfo.carScreen
            "carBrand" -> summary = BoxManager.getInstance().boxInfo.carBrand
            "carModel" -> summary = BoxManager.getInstance().boxInfo.carModel
            "carYears" -> summary = BoxManager.getInstance().boxInfo.carYear.toString()
        }

        // Posted rather than set, so this can run off the main thread; the LiveData is recreated
        // first if it was nulled.
        if (summaryLive == null) summaryLive = MutableLiveData<String?>()
        summaryLive!!.postValue(summary)
        setProgressVisible(false)
    }

    /**
     * Uses postValue, so any thread may call it; several posts made before the main thread runs
     * can collapse into the last one.
     */
    fun setProgressVisible(isVisible: Boolean) {
        if (busyLive == null) busyLive = MutableLiveData<Boolean?>(false)
        busyLive!!.postValue(isVisible)
    }

    /**
     * Shows the upload's result: resultShownLive always receives true; syncLive tells whether the
     * upload succeeded.
     */
    fun showUploadResult(synced: Boolean) {
        if (resultShownLive == null) resultShownLive = MutableLiveData<Boolean?>(false)
        resultShownLive!!.postValue(true)
        if (syncLive == null) syncLive = MutableLiveData<Boolean?>(false)
        syncLive!!.postValue(synced)
    }

    @JvmField val resolutionLive = MutableLiveData<String>()

    @JvmField val multipleDevicesLive = MutableLiveData<Boolean?>()

    /**
     * Sets both models offline, and this method has no path back to online; afterwards sendOption,
     * sendFlag and applyOption all go to saveSetting.
     */
    fun toggleSyncMode() {
        isOnline = false
        // a replaced throttle still pending would later save its stale value over a newer change
        cameraViewModel.throttle.cancel()
        throttle.cancel()
        // Inside apply, isOnline is cameraViewModel's own field, just set to false, so its new
        // throttle is 100 ms; this model's throttle below is likewise 100 ms.
        cameraViewModel.apply {
            isOnline = false
            throttle = Throttle(if (isOnline) 500L else 100L)
        }
        throttle = Throttle(if (isOnline) 5000L else 100L)
    }

    /**
     * Requires setFragment first and a host activity that is a BaseActivity; otherwise the cast
     * throws.
     */
    fun showConfirmPopup() {
        val title = fragmentRef!!.get()!!.resources.getString(R.string.logo_title)
        val activity = fragmentRef!!.get()!!.activity as BaseActivity
        // Index 4 sets this SettingsCallback apart from actionListener, which uses index 1.
        val disposal = SettingsCallback(this, 4)
        val decorView = activity.window.decorView
        val picker = CarLogoDialog()
        val context = decorView.context
        val view = LayoutInflater.from(context).inflate(2131492914, null)
        picker.rootView = view.findViewById<View>(2131296405)
        picker.titleView = view.findViewById<TextView>(2131296964)
        picker.subtitleView = view.findViewById<TextView>(2131296360)
        picker.button = view.findViewById<AppCompatButton>(2131296363)
        picker.textView = view.findViewById<TextView>(2131296356)
        val content = picker.rootView
        if (content != null) {
            content.setOnClickListener(StatusClickListener(0))
            content.isEnabled = false
        }
        picker.initPopup(view)
        // The close view is optional in the layout; the button, subtitle and text views are
        // dereferenced without a check, so they must exist.
        val closeView: View? = view.findViewById<View>(2131296642)
        closeView?.setOnClickListener(ViewClickListener(4, picker))
        // Indexes 0, 1 and 2 tell the three ResetLogoClickListener instances apart.
        picker.button.setOnClickListener(ResetLogoClickListener(picker, 0))
        picker.subtitleView.setOnClickListener(ResetLogoClickListener(picker, 1))
        picker.textView.setOnClickListener(ResetLogoClickListener(picker, 2))
        picker.activity = activity
        val titleView: TextView? = picker.titleView
        titleView?.text = title
        // The integer resource is scaled by screen density and rounded: 300 at density 2.0 gives
        // 600.5, which truncates to 600 px.
        val density = context.resources.displayMetrics.density
        val popupHeight = (context.resources.getInteger(2131361821) * density + 0.5f).toInt()
        picker.target = disposal

        // Shown only when the popup exists and is not already visible, so a second tap while it is
        // open does nothing.
        val popup = picker.popupWindow as PopupWindow?
        if (popup != null && !popup.isShowing) {
            // A zero or negative height leaves the inflated layout size as is; the height is also
            // skipped when the root has no layout params.
            if (popupHeight > 0) {
                val sizedView = picker.rootView
                if (sizedView != null) {
                    val layoutParams = sizedView.layoutParams
                    if (layoutParams != null) {
                        layoutParams.width = -1
                        layoutParams.height = popupHeight
                        sizedView.layoutParams = layoutParams
                    }
                }
            }
            val rootView = decorView.rootView
            (picker.popupWindow as PopupWindow).showAtLocation(rootView, 87, 0, 0)
        }
    }

    /**
     * The preview is posted before the upload starts, so the page shows the new logo while the
     * upload runs. createFromPath yields null for a missing or unreadable file, which clears the
     * preview.
     */
    fun uploadCarLogo(filePath: String?) {
        val drawable = Drawable.createFromPath(filePath)
        logoLive.postValue(drawable)

        val httpClient = BoxManager.getInstance()
        val uploadCallback = UpdateUploadCallback(filePath, actionListener)
        val requestClient = httpClient.httpClient
        // The upload runs on the HTTP client's thread pool and always sends the file as form field
        // "file" named "carlogo.png", whatever the local name; its result goes to
        // UpdateUploadCallback with actionListener.
        requestClient.threadPool.execute(
            UploadTask(
                requestClient, "upload.cgi", null, "file", filePath,
                "carlogo.png", uploadCallback
            )
        )
    }

    /**
     * Needs setFragment first; fragmentManagerRef is read only on the branch where AppConfig is
     * not connected.
     */
    fun showDeviceMenu() {
        // With no Wi-Fi channels there is nothing to pick; the alert style depends on connected and
        // the method returns early.
        if (BoxManager.getInstance().boxInfo.wifiChannels.isEmpty()) {
            if (AppConfig.getInstance().connected) {
                val ctx = fragmentRef!!.get()!!
                AlertPopupDialog.showRes(
                    ctx.activity as BaseActivity?,
                    R.string.no_device
                )
            } else {
                val mgr = fragmentManagerRef!!.get()!!
                val dialog = AlertDialogFragment2()
                dialog.callback = null
                val args = Bundle()
                args.putInt("tipsResId", R.string.no_device)
                args.putInt("okTextResId", R.string.cancel_text)
                args.putInt("cancelTextResId", 0)
                dialog.arguments = args
                dialog.show(mgr, "AlertDialog")
            }
            return
        }

        val activity = fragmentRef!!.get()!!.requireActivity() as BaseActivity
        val dialogDecor = activity.window.decorView
        // Throws if wifiChannelLive has never been set; zero or negative values fall back to 36.
        var savedRes: Int = wifiChannelLive.value!!

        val anchorRef = ListItemListener(8, this)
        val picker = NumberPickerView(dialogDecor)

        if (savedRes <= 0) {
            savedRes = 36
        }
        // Items of size 5000 and above go to the second list
        for (item in BoxManager.getInstance().boxInfo.wifiChannels) {
            val size = item.tag
            val name = item.digits
            val id = item.number
            if (size >= 5000) {
                val second = picker.secondaryItems
                // selectedIndex is the list size before the add, which is the new item's index:
                // with two secondary items already listed, a match becomes index 2. With no match
                // the picker keeps its own defaults; with several matches the last one wins.
                if (savedRes == id) {
                    picker.useSecondPicker = true
                    picker.selectedIndex = second.size
                }
                second.add(name)
            } else {
                val primary = picker.primaryItems
                if (savedRes == id) {
                    picker.useSecondPicker = false
                    picker.selectedIndex = primary.size
                }
                primary.add(name)
            }
        }

        picker.activity = activity
        picker.listener = anchorRef

        picker.setupPickers()
        val popup = picker.popupWindow as PopupWindow?
        if (popup != null && !popup.isShowing) {
            picker.setupPickers()
            val resources = activity.resources
            picker.setSize(picker.cancelView, -1, resources.getInteger(2131361816))
            val rootView = picker.anchorView.rootView
            (picker.popupWindow as PopupWindow).showAtLocation(rootView, 87, 0, 0)
        }
    }

    /**
     * The title and body come from the options and other_settings arrays at the same index, so
     * both arrays need an entry there or the lookup throws.
     */
    fun showOptionDialog(optionIndex: Int) {
        val title = fragmentRef!!.get()!!.resources.getStringArray(R.array.options)[optionIndex]
        val dataArray = fragmentRef!!.get()!!.resources.getStringArray(R.array.other_settings)
        val items = dataArray[optionIndex]
        val fnText = fragmentRef!!.get()!!.getString(R.string.fn)
        AlertPopupDialog.showText(
            fragmentRef!!.get()!!.requireActivity() as BaseActivity,
            title, items, "", fnText, DialogListener(5), null
        )
    }

    /**
     * Kept last because initializers and init blocks run in textual order; summaryLive!! below
     * would fail if this block moved above summaryLive's declaration.
     */
    init {
        fetchDeviceInfo(getApplication<Application>())
        // observeForever ignores any owner, so it is registered once for the view model's
        // lifetime: an edited name is stored under the page's settingKey.
        summaryLive!!.observeForever(ViewModelObserver(3, this))
    }
}
