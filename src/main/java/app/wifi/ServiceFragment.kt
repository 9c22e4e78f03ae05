/*
 * Shows a settings page for a connected box and keeps it in step with the box's state.
 * onCreateView inflates the binding and takes the view models from the activity's provider.
 * onViewCreated wires the click listeners, starts the "WaitBoxInfo" poll and builds the
 * UpdateContext and UpdateManager. Each onGetBoxInfo callback then fills the check boxes and
 * switch LiveData, schedules the "BoxMonitor" poll, queues delayed handler messages and downloads
 * the car logo. onHiddenChanged pauses or resumes that poll, or shows update progress.
 * onDestroyView shuts the StateStore down, and onCreateView must run before onViewCreated because
 * binding is read there.
 */
package app.wifi

import android.util.Log
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import evnonix.manager.AppConfig
import app.core.BaseActivity
import app.core.DispatchHolder
import app.dialog.AlertPopupDialog
import app.dialog.LoadingDialogFragment
import app.http.BoxManager
import app.http.ForwardCallback
import app.http.TaskListener
import app.settings.CameraSettingsViewModel
import app.settings.ListViewModel
import app.settings.CarInfoViewModel
import app.settings.SettingsViewModel
import app.settings.SettingsViewModel2
import app.settings.binding.CheckBoxBinding
import app.sched.StateStore
import app.task.UpdateRunnable
import app.ui.MessageHandler
import app.update.Logger
import app.update.UpdateContext
import app.update.UpdateManager
import androidx.lifecycle.ViewModelProvider
import cn.quamemex.boxsettings.R
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class ServiceFragment : androidx.fragment.app.Fragment(), TaskListener {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CheckBoxBinding
    /**
     * The view models stay null until onCreateView and are read with safe calls, so a box callback
     * that arrives while one is null skips its refresh.
     */
    @JvmField var carInfoModel: ListViewModel? = null
    @JvmField var settingsModel: CarInfoViewModel? = null
    @JvmField var appViewModel: SettingsViewModel? = null
    @JvmField var boxStateModel: SettingsViewModel2? = null
    /**
     * Holds the named tasks "WaitBoxInfo" and "BoxMonitor". Created in onViewCreated, recreated in
     * onGetBoxInfo when null, and shut down and cleared in onDestroyView.
     */
    @JvmField var boxMonitor: StateStore? = null
    @JvmField var pendingUpdate = false
    /**
     * Passed to the UpdateContext built in onViewCreated, so update events from that context reach
     * this fragment.
     */
    @JvmField val callback = ServiceCallback(this)
    /**
     * Built at the end of onViewCreated. nextPage sets its checking flag and onHiddenChanged
     * reaches the host activity through it, so both need onViewCreated to have run first.
     */
    lateinit var pager: UpdateManager
    /**
     * Created in onViewCreated; onGetBoxInfo and onHiddenChanged post the delayed messages 102 and
     * 103 through it.
     */
    lateinit var handler: MessageHandler
    @JvmField var resumed = false
    lateinit var boxHelper: UpdateContext

    /**
     * Runs after onCreateView has set binding. The six click targets share one listener class and
     * are told apart by the index 0 to 5.
     */
    override fun onViewCreated(lyt: View, savedInstanceState: Bundle?) {
        Logger.log(Log.DEBUG, "ServiceFragment", "onViewCreated: ")
        handler = MessageHandler(this)
        boxMonitor = StateStore(1)

        // Points the shared loading dialog at this fragment's child manager. Each later
        // onViewCreated overwrites the manager it uses.
        LoadingDialogFragment.getInstance().fragmentManager = childFragmentManager

        // The `!!` throws NullPointerException if the inflated layout lacks this id.
        lyt.findViewById<View>(R.id.animator_image2)!!.setOnClickListener(
            SettingsClickListener2(this, 0)
        )
        lyt.findViewById<View>(R.id.status_fab)!!.setOnClickListener(
            SettingsClickListener2(this, 1)
        )
        binding.imageTextFirst.setOnClickListener(
            SettingsClickListener2(this, 2)
        )
        binding.imageTextSecond.setOnClickListener(
            SettingsClickListener2(this, 3)
        )
        binding.rootLayout.setOnClickListener(SettingsClickListener2(this, 4))
        binding.nextPage.setOnClickListener(
            SettingsClickListener2(this, 5)
        )

        // The listener is registered on the parent manager with this fragment as lifecycle owner,
        // so it is dropped once this fragment is destroyed. ServiceResponseCallback gets case 1.
        parentFragmentManager.setFragmentResultListener("BACK", this, ServiceResponseCallback(this, 1))
        // Starts polling under the name "WaitBoxInfo" with timing arguments of 200 and 500 ms; the
        // "BoxMonitor" task is scheduled separately once box info arrives.
        boxMonitor?.scheduleTask("WaitBoxInfo", DisconnectTask(this, 1), 200L, 500L)
        // The callback is set before the context is stored and handed to UpdateManager, so the
        // manager never holds a context without one.
        val delayTask = UpdateContext(this)
        delayTask.callback = callback
        boxHelper = delayTask
        // Reads the primary locale. For example, zh_CN gives type 0, zh_TW gives 1 and en_US gives
        // 2; the match ignores case, so "ZH"/"cn" also gives 0.
        val cfg = requireContext().resources.configuration.locale
        val lang = cfg.getLanguage()
        val cc = cfg.getCountry()
        // 0: simplified Chinese (China), 1: other Chinese, 2: any other language
        val type = when {
            "zh".equals(lang, ignoreCase = true) -> {
                if ("cn".equals(cc, ignoreCase = true)) 0 else 1
            }

            else -> 2
        }
        pager = UpdateManager(delayTask, type)

    }

    /**
     * Pushes a fragment on top of this one. It marks the pager as checking, stops the "BoxMonitor"
     * poll so it does not run behind the new page, then adds the fragment with a tag built from
     * name. The fragment is added rather than replaced, so this fragment stays in the manager
     * underneath.
     */
    fun nextPage(fragment: BaseFragment, name: String) {
        Logger.log(Log.DEBUG, "ServiceFragment", "nextPage: $fragment,name=${name}")
        val tag = BottomNavManager.prefixedTag(name, 2131296704)
        pager.checking = true
        if (boxMonitor != null) {
            Logger.log(Log.DEBUG, "ServiceFragment",
                "nextPage: BoxMonitor ${boxMonitor?.isBoxMonitorRunning()}"
            )
            boxMonitor?.cancelTask("BoxMonitor")
        }
        // The same tag names both the fragment and the back-stack entry. commit() is asynchronous
        // and throws IllegalStateException if the activity state is already saved.
        parentFragmentManager.beginTransaction().let {
            it.add(2131296388, fragment, tag)
            it.addToBackStack(tag)
            it
        }.commit()
    }

    /**
     * Text messages from the task source are ignored on this page.
     */
    override fun onMessage(msg: String?) = Unit

    /**
     * Errors from the task source are ignored here too, so a failed request changes nothing on
     * screen.
     */
    override fun onException(error: String?) = Unit

    /**
     * Called when box info arrives. Every LiveData write below uses setValue, so this must run on
     * the main thread. requireContext throws if the fragment is detached by then.
     */
    override fun onGetBoxInfo() {
        // The first three boxes follow the car-side link type (huLinkType) and the last two the
        // phone-side link type (mdLinkType); an empty or null value leaves a box unchecked.
        binding.checkBoxSecond.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.huLinkType
        )
        binding.checkBoxFirst.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.huLinkType
        )
        binding.checkBoxThird.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.huLinkType
        )
        binding.checkBoxFifth.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.mdLinkType
        )
        binding.checkBoxFourth.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.mdLinkType
        )

        // Each model refreshes from its own source; a null model is skipped.
        settingsModel?.refresh()
        carInfoModel?.refreshAppInfo()
        appViewModel?.fetchDeviceInfo(requireContext())
        // Copied into a local so the null check smart-casts for the rest of the block.
        val stateModel = boxStateModel
        if (stateModel != null) {
            @Suppress("UNCHECKED_CAST")
            val list = stateModel.switchStates as List<MutableLiveData<Any?>>
            // Assumes switchStates holds at least 54 entries and the settings table can be read
            // at indexes 0 to 53; an entry is marked present only when the table item at the same
            // index is non-null.
            for (i in 0 until 54) {
                list[i].setValue(BoxManager.getInstance().settings.userValues.get(i) != null)
            }
            // The prefix check overrides the table value the loop just wrote at index 4. For
            // example, "A15X" gives false and "U2W" gives true. A null platform would throw here.
            val model = BoxManager.getInstance().boxInfo.platform
            if (model.startsWith("A15")) {
                list[4].setValue(false)
            } else {
                list[4].setValue(true)
            }
            // defaults, then adjusted per box model below
            val option3: MutableLiveData<Any?> = stateModel.notificationsEnabled
            // Each optionN local is the same LiveData object as the stateModel field it was read
            // from. The default written here is therefore what observers see unless the model
            // branch below writes it again.
            option3.setValue(false)
            val option2: MutableLiveData<Any?> = stateModel.vibrateEnabled
            option2.setValue(false)
            val option1: MutableLiveData<Any?> = stateModel.autoStartEnabled
            option1.setValue(true)
            val option4: MutableLiveData<Any?> = stateModel.wifiOnly
            option4.setValue(false)
            val option5: MutableLiveData<Any?> = stateModel.secureMode
            option5.setValue(false)
            val option6: MutableLiveData<Any?> = stateModel.darkMode
            option6.setValue(true)
            val option7: MutableLiveData<Any?> = stateModel.sensorsEnabled
            option7.setValue(true)
            val option8: MutableLiveData<Any?> = stateModel.locationEnabled
            option8.setValue(true)
            val option9: MutableLiveData<Any?> = stateModel.soundEnabled
            option9.setValue(true)
            val option10: MutableLiveData<Any?> = stateModel.autoUpdate
            option10.setValue(true)
            val option11: MutableLiveData<Any?> = stateModel.cameraEnabled
            option11.setValue(false)
            val option12: MutableLiveData<Any?> = stateModel.micEnabled
            option12.setValue(false)
            val option13: MutableLiveData<Any?> = stateModel.proxyEnabled
            option13.setValue(false)
            val option14: MutableLiveData<Any?> = stateModel.cacheEnabled
            option14.setValue(false)
            val option15: MutableLiveData<Any?> = stateModel.timeoutSet
            option15.setValue(false)
            val option16: MutableLiveData<Any?> = stateModel.retryEnabled
            option16.setValue(false)
            val option18: MutableLiveData<Any?> = stateModel.compressEnabled
            option18.setValue(false)
            val option20: MutableLiveData<Any?> = stateModel.logEnabled
            option20.setValue(true)
            val option19: MutableLiveData<Any?> = stateModel.debugEnabled
            option19.setValue(true)
            val option21: MutableLiveData<Any?> = stateModel.syncEnabled
            option21.setValue(false)
            val option22: MutableLiveData<Any?> = stateModel.backupEnabled
            option22.setValue(false)
            val option23: MutableLiveData<Any?> = stateModel.hapticEnabled
            option23.setValue(false)
            val option24: MutableLiveData<Any?> = stateModel.subtitlesEnabled
            option24.setValue(false)
            val option25: MutableLiveData<Any?> = stateModel.loopEnabled
            option25.setValue(false)
            val option26: MutableLiveData<Any?> = stateModel.shuffleEnabled
            option26.setValue(false)
            val option27: MutableLiveData<Any?> = stateModel.repeatEnabled
            option27.setValue(false)
            val option28: MutableLiveData<Any?> = stateModel.muteEnabled
            option28.setValue(false)
            val option17: MutableLiveData<Any?> = stateModel.bootStartEnabled
            option17.setValue(false)
            val option29: MutableLiveData<Any?> = stateModel.pinEnabled
            option29.setValue(true)
            val option31: MutableLiveData<Any?> = stateModel.previewEnabled
            option31.setValue(false)
            val option30: MutableLiveData<Any?> = stateModel.fullscreenEnabled
            option30.setValue(false)
            val option32: MutableLiveData<Any?> = stateModel.captionEnabled
            option32.setValue(false)
            // The model is matched exactly and with case, so only the three listed spellings of
            // TEST match. Any other model, including an A15 one, keeps the defaults. setValue
            // notifies active observers at once, so a value reset below, such as option1 for
            // "O2W", is seen as true and then false. For example, "U2HW" sets option17, option14,
            // option29 and option3 to true and leaves every other default alone.
            when (model) {
                "O2W" -> {
                    option15.setValue(true)
                    option1.setValue(false)
                    option8.setValue(false)
                    option9.setValue(false)
                    option10.setValue(false)
                    option11.setValue(true)
                    option13.setValue(true)
                    option12.setValue(true)
                    option7.setValue(false)
                    option6.setValue(false)
                    option2.setValue(true)
                }
                "U2W" -> {
                    option8.setValue(false)
                    option7.setValue(false)
                    option6.setValue(false)
                    option14.setValue(false)
                    option29.setValue(false)
                    option3.setValue(true)
                }
                "TEST", "Test", "test" -> {
                    option1.setValue(true)
                    option4.setValue(true)
                    option5.setValue(true)
                    option6.setValue(true)
                    option7.setValue(true)
                    option8.setValue(true)
                    option9.setValue(true)
                    option10.setValue(true)
                    option11.setValue(true)
                    option12.setValue(true)
                    option13.setValue(true)
                    option14.setValue(true)
                    option15.setValue(true)
                    option16.setValue(true)
                    option18.setValue(true)
                    option20.setValue(true)
                    option19.setValue(true)
                    option21.setValue(true)
                    option22.setValue(true)
                    option23.setValue(true)
                    option24.setValue(true)
                    option25.setValue(true)
                    option26.setValue(true)
                    option27.setValue(true)
                    option28.setValue(true)
                    option17.setValue(true)
                    option29.setValue(true)
                    option31.setValue(true)
                    option30.setValue(true)
                    option3.setValue(true)
                    option32.setValue(true)
                }
                "U2AC" -> {
                    option8.setValue(false)
                    option7.setValue(false)
                    option6.setValue(false)
                    option14.setValue(false)
                    option29.setValue(true)
                    option18.setValue(true)
                    option2.setValue(true)
                    option3.setValue(true)
                }
                "U2AW" -> {
                    option8.setValue(false)
                    option13.setValue(true)
                    option7.setValue(false)
                    option6.setValue(false)
                    option15.setValue(true)
                    option3.setValue(true)
                }
                "U2HW" -> {
                    option17.setValue(true)
                    option14.setValue(true)
                    option29.setValue(true)
                    option3.setValue(true)
                }
                "UC2W" -> {
                    option4.setValue(true)
                    option5.setValue(true)
                    option12.setValue(true)
                    option9.setValue(false)
                    option10.setValue(false)
                    option7.setValue(false)
                    option6.setValue(false)
                    option20.setValue(false)
                    option19.setValue(true)
                    option21.setValue(true)
                    option22.setValue(true)
                    option23.setValue(true)
                    option24.setValue(true)
                    option25.setValue(true)
                    option26.setValue(true)
                    option27.setValue(true)
                    option28.setValue(true)
                    option31.setValue(true)
                    option30.setValue(true)
                }
                "UC2AW" -> {
                    option5.setValue(true)
                    option16.setValue(true)
                    option12.setValue(true)
                    option14.setValue(true)
                    option15.setValue(true)
                    option6.setValue(false)
                    option7.setValue(false)
                    option9.setValue(false)
                    option10.setValue(false)
                    option20.setValue(false)
                    option19.setValue(true)
                    option21.setValue(true)
                    option22.setValue(true)
                    option23.setValue(true)
                    option24.setValue(true)
                    option25.setValue(true)
                    option26.setValue(true)
                    option27.setValue(true)
                    option28.setValue(true)
                    option31.setValue(true)
                    option30.setValue(true)
                    option2.setValue(true)
                }
                "UC2HW" -> {
                    option10.setValue(false)
                    option9.setValue(false)
                    option12.setValue(true)
                    option5.setValue(true)
                    option16.setValue(true)
                    option14.setValue(true)
                    option17.setValue(true)
                    option4.setValue(true)
                    option20.setValue(false)
                    option19.setValue(true)
                    option21.setValue(true)
                    option22.setValue(true)
                    option23.setValue(true)
                    option24.setValue(true)
                    option25.setValue(true)
                    option26.setValue(true)
                    option27.setValue(true)
                    option28.setValue(true)
                    option31.setValue(true)
                    option30.setValue(true)
                    option2.setValue(true)
                }
                else -> Unit
            }
        }

        // Recreates the store if onDestroyView cleared it, so the poll below always has a store to
        // schedule on.
        if (boxMonitor == null) boxMonitor =
            StateStore(1)
        Logger.log(Log.DEBUG, "ServiceFragment", "onGetBoxInfo: BoxMonitor ${boxMonitor?.isBoxMonitorRunning()},$this,===,$this")
        // The poll runs while the page is visible; on a hidden page it is registered but paused
        // until onHiddenChanged resumes it, and it pauses again when hidden.
        boxMonitor?.scheduleTask("BoxMonitor", DisconnectTask(this, 2), 3000L, 2500L)
        if (isHidden) boxMonitor?.cancelTask("BoxMonitor")
        Logger.log(Log.DEBUG, "ServiceFragment", "isHidden=$isHidden,checkCarInfo=${hasCarInfo()}")
        // Message 103 goes out after 400 ms only while hasCarInfo() is false, that is, when brand,
        // model or year is missing.
        if (!hasCarInfo()) {
            handler.sendEmptyMessageDelayed(
                103, 400L
            )
        }
        // Message 102 goes out at once when the box reports an update to continue, otherwise after
        // 2.5 s.
        handler.sendEmptyMessageDelayed(
            102,
            if (BoxManager.getInstance()
                    .hasContinueUpdate()
            ) 0L else 2500L
        )
        Logger.log(Log.DEBUG,
            "ServiceFragment",
            "onGetBoxInfo isDraleRiaConnected=${AppConfig.getInstance().connected}, EvnoNixManager getIp=${AppConfig.getInstance().getHotspotIp()}"
        )
        // When DraleRia is connected the loading dialog is hidden here, since nothing else on this
        // path hides it.
        if (AppConfig.getInstance().connected) {
            LoadingDialogFragment.getInstance().hide()
        }
        // Downloads the car logo into the app cache as carlogo.png. Each call rewrites the same
        // file, and the result is routed through ForwardCallback to a DispatchHolder that carries
        // the view model and the target file. Nothing is downloaded while appViewModel is null.
        val logoModel = appViewModel
        if (logoModel != null) {
            val context: Context = logoModel.getApplication<Application>()
            val cacheDir = context.cacheDir
            val targetFile = File(cacheDir, "carlogo.png")
            val manager = BoxManager.getInstance()
            val path = targetFile.path
            val logoCallback = DispatchHolder(logoModel, 9, targetFile)
            val params = ConcurrentHashMap<String, String>()
            // The request to "server.cgi" carries a single parameter, cmd=carLogo.
            params["cmd"] = "carLogo"
            val forward = ForwardCallback(logoCallback, 4)
            manager.httpClient.download("server.cgi", params, path, forward)
        }

    }

    /**
     * Stops box events for this fragment and shuts down its polling. boxMonitor is cleared so a
     * later onGetBoxInfo builds a fresh store instead of reusing a shut-down one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.print("ServiceFragment", "onDestroyView: $this")
        BoxManager.getInstance().removeListener(this)
        boxMonitor?.shutdown()
        boxMonitor = null
        // These three models are cleared, so box callbacks that arrive before the next
        // onCreateView skip their refresh calls.
        appViewModel = null
        carInfoModel = null
        settingsModel = null
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_service, container, false)
        // All the view models come from the same provider built on the activity, so they are shared
        // with any other fragment that uses that same owner.
        carInfoModel = ViewModelProvider(requireActivity()).let {
            // Every model comes from the activity's provider, so the same instances return when
            // this fragment's view is rebuilt.
            it.get(ListViewModel::class.java) as ListViewModel
        }
        val cameraVm: CameraSettingsViewModel = ViewModelProvider(requireActivity()).let {
            it.get(CameraSettingsViewModel::class.java) as CameraSettingsViewModel }
        appViewModel = ViewModelProvider(requireActivity()).let {
            it.get(SettingsViewModel::class.java) as SettingsViewModel
        }
        settingsModel = ViewModelProvider(requireActivity()).let {
            it.get(CarInfoViewModel::class.java) as CarInfoViewModel
        }
        boxStateModel = ViewModelProvider(requireActivity()).let {
            it.get(SettingsViewModel2::class.java) as SettingsViewModel2
        }
        // Gives the settings model a reference to this fragment. The `!!` cannot fail here because
        // the value was assigned just above.
        appViewModel!!.setFragment(this)
        return binding.root


    }

    companion object {
        @JvmStatic
        fun hasCarInfo(): Boolean {
            return !android.text.TextUtils.isEmpty(
                BoxManager.getInstance().boxInfo.carBrand
            ) && !android.text.TextUtils.isEmpty(
                BoxManager.getInstance().boxInfo.carModel
            ) && BoxManager.getInstance()
                .boxInfo.carYear != 0
        }
    }

    /**
     * There are two paths. While an update is pending, the poll is stopped, an
     * UpdateProgressFragment is shown in the host activity and an UpdateRunnable is posted,
     * whether the page is being hidden or shown. Otherwise hiding pauses the poll, and showing
     * resumes it and re-runs the checks that onGetBoxInfo would make.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Logger.log(Log.DEBUG, "ServiceFragment",
            "onHiddenChanged: $hidden, isContinueUpdate=${
                BoxManager.getInstance().hasContinueUpdate()
            }"
        )
        if (BoxManager.getInstance().hasContinueUpdate()) {
            boxMonitor?.cancelTask("BoxMonitor")
            hidden.let {
                val activity = pager.host
                // The progress fragment is created once per host and reused. It is built with
                // false and the HTTP client's web-socket flag, and the cast throws if the host
                // holds a fragment of another type.
                if (activity.progressFragment as UpdateProgressFragment? == null) {
                    activity.progressFragment = UpdateProgressFragment.newInstance(
                        false, BoxManager.getInstance().httpClient.webSocketEnabled
                    )
                }
                val dialog = activity.progressFragment as UpdateProgressFragment
                // Adding is skipped while the dialog is already added, which keeps the same
                // fragment instance from being added twice.
                if (!dialog.isAdded) {
                    // The transaction uses the host activity's fragment manager, not this
                    // fragment's, so the progress fragment lives in the activity's container.
                    val t = (activity.fragmentManager as FragmentManager).beginTransaction()
                    t.add(R.id.fragment_container, dialog, null)
                    t.commit()
                }
            }
            // Posts UpdateRunnable(10, host) under the key "UpdateBox" after one second.
            DispatchHolder.postDelayed(
                "UpdateBox", 1000L,
                UpdateRunnable(10, pager.host)
            )
        } else {
            if (hidden) {
                boxMonitor?.cancelTask("BoxMonitor")
            } else {
                Logger.log(Log.DEBUG, "ServiceFragment", "isContinueUpdate=${
                        BoxManager.getInstance().hasContinueUpdate()
                    }"
                )
                // Resumes the poll that was cancelled on hide or in nextPage.
                boxMonitor?.restartBoxMonitor()
                Logger.log(Log.DEBUG, "ServiceFragment", "onHiddenChanged showSetCarDialog")
                // Unlike onGetBoxInfo, this path sends message 103 without checking hasCarInfo().
                handler.sendEmptyMessageDelayed(
                    103, 400L
                )
                Logger.log(Log.DEBUG,
                    "ServiceFragment",
                    "onHiddenChanged getSettingsData=${
                        BoxManager.getInstance().pendingSettings.size
                    }"
                )
                // A non-empty pendingSettings list brings up the version dialog each time the page
                // is shown. The OK button gets CarInfoClickListener case 1, and the dialog gets a
                // new ServiceCallback rather than the callback field.
                if (BoxManager.getInstance().pendingSettings.size != 0) {
                    AlertPopupDialog.showMixed(
                        requireActivity() as BaseActivity,
                        R.string.dialog_version,
                        R.string.mustVersion,
                        R.string.dialog_warning_ok,
                        R.string.cancel, CarInfoClickListener(
                            this, 1
                        ),
                        ServiceCallback(this)
                    )
                }
            }
        }
    }

    /**
     * Apart from logging, resuming does nothing; restarting the poll is left to onHiddenChanged
     * and onGetBoxInfo.
     */
    override fun onResume() {
        super.onResume()
        Logger.log(Log.DEBUG, "ServiceFragment", "onResume: ")
    }
}
