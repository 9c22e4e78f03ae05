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
import app.config.AppConfig
import app.core.BaseActivity
import app.dialog.AlertDialogFragment2
import app.dialog.AlertPopupDialog
import app.dialog.CarLogoDialog
import app.dialog.DialogButtonListener
import app.dialog.DialogClickListener
import app.dialog.DialogListener
import app.dialog.NumberPickerView
import app.http.BoxManager
import app.http.Callback
import app.http.UpdateUploadCallback
import app.http.UploadTask
import app.model.BoxSettings
import app.task.DataLoader
import app.ui.ListItemListener
import app.update.Logger
import app.update.Throttle
import app.view.ViewClickListener
import java.lang.ref.WeakReference

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    var fragmentManagerRef: WeakReference<FragmentManager>? = null
    var fragmentRef: WeakReference<Fragment?>? = null

    val cameraViewModel = CameraSettingsViewModel(application)

    val speedLive = MutableLiveData<Int?>()
    val tiltLive = MutableLiveData<String>()
    val panLive = MutableLiveData<String>()
    val hdrLive = MutableLiveData<String>()
    val rotateLive = MutableLiveData<String>()
    val gyroLive = MutableLiveData<String>()
    val mirrorLive = MutableLiveData<String>()
    val flipLive = MutableLiveData<String>()
    val codecLive = MutableLiveData<String>()
    val bitrateLive = MutableLiveData<String>()
    val gopLive = MutableLiveData<String>()

    val audioLive = MutableLiveData<String>()
    val ipLive = MutableLiveData<String>()
    val nameLive = MutableLiveData<String>()
    val passLive = MutableLiveData<String>()
    /**
     * Both device labels start as the configuration string until device info is loaded.
     */
    val deviceNameLive = MutableLiveData<String?>(
        getApplication<Application>().getString(R.string.configuration)
    )
    val deviceTitleLive = MutableLiveData<String?>(
        getApplication<Application>().getString(R.string.configuration)
    )

    val screenDetailLive = MutableLiveData<String>()
    val carBrandDetailLive = MutableLiveData<String>()
    val carModelDetailLive = MutableLiveData<String>()
    val carYearDetailLiveB = MutableLiveData<String?>()
    val volumeDetailLive = MutableLiveData<String>()
    val wifiDetailLive = MutableLiveData<String>()
    val brightnessLive = MutableLiveData<String?>()
    val bluetoothDetailLive = MutableLiveData<String>()
    val carYearDetailLive = MutableLiveData<String>()

    val logoLive = MutableLiveData<Drawable?>(null)
    val tempLive = MutableLiveData<String>()
    val fovLive = MutableLiveData<String>()
    val wifiLive = MutableLiveData<String>()
    val screenLive = MutableLiveData<String>()
    val carBrandLive = MutableLiveData<String>()
    val carModelLive = MutableLiveData<String>()
    val bluetoothLive  = MutableLiveData<String>()

    val zoomLive = MutableLiveData<String>()
    val focusLive = MutableLiveData<String>()

    val versionLive = MutableLiveData<String>()
    val macLive = MutableLiveData<String>()
    val serialLive = MutableLiveData<String>()
    val firmwareLive = MutableLiveData<String>()
    val languageLive = MutableLiveData<String>()
    val timezoneLive = MutableLiveData<String>()
    val dateLive = MutableLiveData<String>()
    val storageLive = MutableLiveData<String>()
    val modeLive = MutableLiveData<String>()
    val themeLive = MutableLiveData<String>()
    val layoutLive = MutableLiveData<String>()
    val dpiLive = MutableLiveData<String>()
    val regionLive = MutableLiveData<String>()
    val channelLive = MutableLiveData<String>()
    val frequencyLive = MutableLiveData<String>()
    val contrastLive = MutableLiveData<String>()
    val saturationLive = MutableLiveData<String>()

    /**
     * Declared after the LiveData fields so they are initialized before this listener receives
     * this instance.
     */
    val actionListener = SettingsCallback(this, 1)

    /**
     * The camera view model shares the same fragment and manager, so both must be set here before
     * any dialog is opened.
     */
    fun setFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
        fragmentManagerRef = WeakReference(fragment.parentFragmentManager)
        cameraViewModel.apply {
            activityRef = WeakReference(fragment.parentFragmentManager)
            fragmentRef = WeakReference(fragment)
        }
        Logger.b(Log.DEBUG, "SettingsViewModel", "setFragment: $fragment")
    }

    /**
     * Same online/offline split as the camera view model: offline saves locally and drops the
     * callback.
     */
    fun sendOption(index: Int, value: String?, callback: Callback?) {
        if (isOnline) {
            BoxManager.getInstance()
                .setBoxItem(BoxSettings.keys[index], value, callback)
        } else {
            BoxManager.getInstance().saveSetting(
                BoxSettings.keys[index],
                value
            )
        }
    }

    /**
     * DataLoader runs on a separate thread, so results must reach LiveData with postValue rather
     * than setValue.
     */
    fun fetchDeviceInfo(context: Context) {
        val dataItem = DataLoader(this, context, 10, false)
        Thread(dataItem).start()
    }

    /**
     * Booleans go to the box as "1" or "0".
     */
    fun sendFlag(key: String, isEnabled: Boolean, callback: Callback?) {
        val value = if (isEnabled) "1" else "0"
        if (isOnline) {
            BoxManager.getInstance().setBoxItem(key, value, callback)
        } else {
            BoxManager.getInstance().saveSetting(key, value)
        }
    }

    /**
     * Each observer gets a fixed index that identifies which setting it writes back; reusing an
     * index sends a change to the wrong setting.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        Logger.b(Log.DEBUG, "SettingsViewModel", "setLifecycleOwner: owner=$owner")

        Logger.b(Log.DEBUG, "OtherSettingsViewModel", "setLifecycleOwner: owner=$owner")
        cameraViewModel.videoSizeLive.observe(owner, CameraOption(cameraViewModel, 0))
        cameraViewModel.videoQualityLive.observe(owner, CameraOption(cameraViewModel, 1))
        cameraViewModel.exposureLive.observe(owner, CameraOption(cameraViewModel, 2))
        cameraViewModel.delay1Live.observe(owner, CameraOption(cameraViewModel, 3))
        cameraViewModel.delay2Live.observe(owner, CameraOption(cameraViewModel, 4))
        cameraViewModel.delay3Live.observe(owner, CameraOption(cameraViewModel, 5))
        cameraViewModel.percentLive.observe(owner, CameraOption(cameraViewModel, 6))

        wifiLive.observe(owner, SettingsObserver(this, index = 5))
        bluetoothLive.observe(
            owner,
            SettingsObserver(this, index = 10)
        )
        screenLive.observe(owner, SettingsObserver(this, index = 11))
        carBrandLive.observe(
            owner,
            SettingsObserver(this, index = 12)
        )
        carModelLive.observe(
            owner,
            SettingsObserver(this, index = 13)
        )
        carYearDetailLive.observe(
            owner,
            SettingsObserver(this, index = 0)
        )
        wifiDetailLive.observe(
            owner,
            SettingsObserver(this, index = 1)
        )
        bluetoothDetailLive.observe(
            owner,
            SettingsObserver(this, index = 2)
        )
        // observeForever ignores the owner, so this observer stays registered for the view model's
        // lifetime rather than the owner's.
        summaryLive!!.observeForever(
            androidx.fragment.app.k_2(3, this)
        )
        screenDetailLive.observe(
            owner,
            SettingsObserver(this, index = 3)
        )
        carBrandDetailLive.observe(
            owner,
            SettingsObserver(this, index = 4)
        )
        carModelDetailLive.observe(
            owner,
            SettingsObserver(this, index = 6)
        )
        carYearDetailLiveB.observe(
            owner,
            SettingsObserver(this, index = 7)
        )
        volumeDetailLive.observe(
            owner,
            SettingsObserver(this, index = 8)
        )
        brightnessLive.observe(
            owner,
            SettingsObserver(this, index = 9)
        )
    }

    val lastSavedLive = MutableLiveData<String>()
    val saveStatusLive = MutableLiveData<String>()
    var settingKey: String? = null
    var throttle = Throttle(5000L)

    var isOnline = true
    var loadingLive: MutableLiveData<Boolean?>? = MutableLiveData<Boolean?>(false)
    var syncLive: MutableLiveData<Boolean?>? = MutableLiveData<Boolean?>(false)

    var summaryLive: MutableLiveData<String?>? = MutableLiveData<String?>()
    var busyLive: MutableLiveData<Boolean?>? = MutableLiveData<Boolean?>(false)

    /**
     * Only a null summaryLive triggers a refresh; an existing one is returned as is.
     */
    fun getSummary(): MutableLiveData<String?>? {
        if (summaryLive == null) {
            summaryLive = MutableLiveData<String?>()
            refreshSummary()
        }
        return summaryLive
    }

    /**
     * Requires settingKey to be set, otherwise the !! throws. Unknown keys post an empty summary.
     */
    fun refreshSummary() {
        var summary: String? = ""

        when (settingKey!!) {
            "wifi" -> {
                // The locally saved name is preferred; the box-reported name is used only when it
                // is null or empty.
                summary = BoxManager.getInstance().getSetting("wifiName")
                if (TextUtils.isEmpty(summary)) summary = BoxManager.getInstance().boxInfo.wifiName
            }

            "bluetooth" -> {
                summary = BoxManager.getInstance().getSetting("btName")
                if (TextUtils.isEmpty(summary)) summary = BoxManager.getInstance().boxInfo.btName
            }

            "screen" -> summary = BoxManager.getInstance().boxInfo.screen
            "carBrand" -> summary = BoxManager.getInstance().boxInfo.carBrand
            "carModel" -> summary = BoxManager.getInstance().boxInfo.carModel
            "carYears" -> summary = BoxManager.getInstance().boxInfo.carYears.toString()
        }

        if (summaryLive == null) summaryLive = MutableLiveData<String?>()
        summaryLive!!.postValue(summary)
        // Posting the summary also ends the busy state.
        setProgressVisible(false)
    }

    fun setProgressVisible(isVisible: Boolean) {
        if (busyLive == null) busyLive = MutableLiveData<Boolean?>(false)
        busyLive!!.postValue(isVisible)
    }

    /**
     * loadingLive always receives true; only syncLive follows the argument.
     */
    fun setLoading(isLoading: Boolean) {
        if (loadingLive == null) loadingLive = MutableLiveData<Boolean?>(false)
        loadingLive!!.postValue(true)
        if (syncLive == null) syncLive = MutableLiveData<Boolean?>(false)
        syncLive!!.postValue(isLoading)
    }

    val resolutionLive = MutableLiveData<String>()

    val multipleDevicesLive = MutableLiveData<Boolean?>()

    /**
     * Sets isOnline to false before the throttles are rebuilt, so both conditions take the 100ms
     * branch.
     */
    fun toggleSyncMode() {
        isOnline = false
        cameraViewModel.apply {
            isOnline = false
            throttle = Throttle(if (isOnline) 500L else 100L)
        }
        throttle = Throttle(if (isOnline) 5000L else 100L)
    }

    fun showConfirmPopup() {
        val title = fragmentRef!!.get()!!.resources.getString(R.string.logo_title)
        val activity = fragmentRef!!.get()!!.activity as BaseActivity
        val disposal = SettingsCallback(this, 4)
        val decorView = activity.window.decorView
        val picker = CarLogoDialog()
        // Height is zeroed while the views are wired so no sizing happens before the real height
        // is computed.
        picker.popupHeight = 0
        val context = decorView.context
        val view = LayoutInflater.from(context).inflate(2131492914, null)
        picker.contentView = view.findViewById<View>(2131296405)
        picker.titleView = view.findViewById<TextView>(2131296964)
        picker.negativeButton = view.findViewById<TextView>(2131296360)
        picker.positiveButton = view.findViewById<AppCompatButton>(2131296363)
        picker.neutralButton = view.findViewById<TextView>(2131296356)
        val content = picker.contentView
        if (content != null) {
            content.setOnClickListener(DialogClickListener(0))
            // The content view takes a click listener but is disabled, so it does not respond
            // until something enables it.
            picker.contentView.isEnabled = false
        }
        picker.setupPopup(view)
        val closeView: View? = view.findViewById<View>(2131296642)
        closeView?.setOnClickListener(ViewClickListener(4, picker))
        picker.positiveButton.setOnClickListener(DialogButtonListener(picker, 0))
        picker.negativeButton.setOnClickListener(DialogButtonListener(picker, 1))
        picker.neutralButton.setOnClickListener(DialogButtonListener(picker, 2))
        picker.context = activity
        val titleView: TextView? = picker.titleView
        titleView?.text = title
        val density = context.resources.displayMetrics.density
        // Converts a dp integer resource to pixels with rounding, e.g. 300 at density 2.75 gives
        // 825.
        picker.popupHeight = (context.resources.getInteger(2131361821) * density + 0.5f).toInt()
        picker.listener = disposal

        // Only shown when the popup exists and is not already visible, so repeated calls do not
        // stack popups.
        val popup = picker.popupWindow as PopupWindow?
        if (popup != null && !popup.isShowing) {
            if (picker.popupHeight > 0) {
                val sizedView = picker.contentView
                if (sizedView != null) {
                    val layoutParams = sizedView.layoutParams
                    if (layoutParams != null) {
                        // -1 is MATCH_PARENT, so the content fills the width with the computed
                        // height.
                        layoutParams.width = -1
                        layoutParams.height = picker.popupHeight
                        picker.contentView.layoutParams = layoutParams
                    }
                }
            }
            val rootView = decorView.rootView
            (picker.popupWindow as PopupWindow).showAtLocation(rootView, 87, 0, 0)
        }
    }

    fun uploadCarLogo(filePath: String?) {
        // The preview is posted before the upload starts, so it shows even if the upload fails.
        val drawable = Drawable.createFromPath(filePath)
        logoLive.postValue(drawable)

        val httpClient = BoxManager.getInstance()
        val uploadCallback = UpdateUploadCallback(filePath, actionListener)
        val requestClient = httpClient.requestClient
        // The upload runs on the request client's executor, off the calling thread.
        requestClient.executor.execute(
            UploadTask(
                requestClient, "upload.cgi", null, "file", filePath,
                "carlogo.png", uploadCallback
            )
        )
    }

    fun showDeviceMenu() {
        // With no files there is nothing to pick; the alert style depends on usePopupAlerts and
        // the method returns early.
        if (BoxManager.getInstance().boxInfo.files.isEmpty()) {
            if (AppConfig.getInstance().usePopupAlerts) {
                val ctx = fragmentRef!!.get()!!
                AlertPopupDialog.showRes(
                    ctx.activity as BaseActivity?,
                    R.string.no_device
                )
            } else {
                val mgr = fragmentManagerRef!!.get()!!
                val dialog = AlertDialogFragment2()
                dialog.setCallback(null)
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
        // Throws if speedLive has never been set; zero or negative values fall back to 36.
        var savedRes: Int = speedLive.value!!

        val anchorRef = ListItemListener(8, this)
        val picker = NumberPickerView(dialogDecor)

        if (savedRes <= 0) {
            savedRes = 36
        }
        // Items of size 5000 and above go to the second list
        for (item in BoxManager.getInstance().boxInfo.files) {
            val size = item.size
            val name = item.path
            val id = item.index
            // selectedIndex is the list size before the add, i.e. the matching item's position in
            // its own list; if ids repeat, the last match wins.
            if (size >= 5000) {
                val second = picker.secondaryItems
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

        picker.context = activity
        picker.listener = anchorRef

        picker.build()
        val popup = picker.popupWindow as PopupWindow?
        if (popup != null && !popup.isShowing) {
            // build runs again once the popup is known to exist and be hidden, before the layout
            // is sized and shown.
            picker.build()
            val resources = (picker.context as BaseActivity).resources
            picker.setLayoutSize(picker.rootLayout, -1, resources.getInteger(2131361816))
            val rootView = picker.anchorView.rootView
            (picker.popupWindow as PopupWindow).showAtLocation(rootView, 87, 0, 0)
        }
    }

    fun showOptionDialog(optionIndex: Int) {
        // optionIndex must be valid for both options and other_settings, which are read at the
        // same position.
        val title = fragmentRef!!.get()!!.resources.getStringArray(R.array.options)[optionIndex]
        val dataArray = fragmentRef!!.get()!!.resources.getStringArray(R.array.other_settings)
        val items = dataArray[optionIndex]
        val fnText = fragmentRef!!.get()!!.getString(R.string.fn)
        AlertPopupDialog.showText(
            fragmentRef!!.get()!!.requireActivity() as BaseActivity,
            title, items, "", fnText, DialogListener(5), null
        )
    }

    init {
        fetchDeviceInfo(getApplication<Application>())
    }
}
