package app.wifi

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
import app.settings.SettingsModel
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

class ServiceFragment : androidx.fragment.app.s_2(), TaskListener {

    lateinit var binding: CheckBoxBinding
    var carInfoModel: ListViewModel? = null
    var settingsModel: SettingsModel? = null
    var appViewModel: SettingsViewModel? = null
    var boxStateModel: SettingsViewModel2? = null
    var boxMonitor: StateStore? = null
    var pendingUpdate = false
    val callback = ServiceCallback(this)
    lateinit var pager: UpdateManager
    lateinit var handler: MessageHandler
    var resumed = false
    lateinit var boxHelper: UpdateContext

    override fun onViewCreated(lyt: View, savedInstanceState: Bundle?) {
        Logger.log(3, "ServiceFragment", "onViewCreated: ")
        handler = MessageHandler(this)
        boxMonitor = StateStore(1)

        LoadingDialogFragment.getInstance().fragmentManager = childFragmentManager

        lyt.findViewById<View>(R.id.animator_image2).setOnClickListener(
            SettingsClickListener2(this, 0)
        )
        lyt.findViewById<View>(R.id.status_fab).setOnClickListener(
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

        parentFragmentManager.setFragmentResultListener("BACK", this, ServiceResponseCallback(this, 1))
        // Polls every 500 ms after a 200 ms start delay until box info arrives; this task is
        // separate from the "BoxMonitor" task scheduled in onGetBoxInfo.
        boxMonitor?.scheduleTask("WaitBoxInfo", DisconnectTask(this, 1), 200L, 500L)
        val delayTask = UpdateContext(this)
        delayTask.callback = callback
        boxHelper = delayTask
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

    fun nextPage(fragment: BaseFragment, name: String) {
        Logger.log(3, "ServiceFragment", "nextPage: $fragment,name=${name}")
        val tag = BottomNavManager.prefixedTag(name, 2131296704)
        // Set before the pause and the transaction so the pager is already in the checking state
        // when the new page appears.
        pager.checking = true
        if (boxMonitor != null) {
            Logger.log(
                3, "ServiceFragment",
                "nextPage: BoxMonitor ${boxMonitor?.isBoxMonitorRunning()}"
            )
            // The status poll is paused while another page covers this one, so it does not run in
            // the background.
            boxMonitor?.cancelTask("BoxMonitor")
        }
        // The transaction is added to the back stack under the same prefixed tag it uses for the
        // fragment, so the tag can find the entry again later.
        parentFragmentManager.beginTransaction().let {
            it.add(2131296388, fragment, tag)
            it.addToBackStack(tag)
            it
        }.commit()
    }

    override fun onMessage(msg: String?) = Unit

    override fun onException(error: String?) = Unit

    override fun onGetBoxInfo() {
        // The first three boxes follow the hotspot MAC and the last two follow the Bluetooth
        // address; an empty or null value leaves a box unchecked.
        binding.checkBoxSecond.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.hotspotMac
        )
        binding.checkBoxFirst.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.hotspotMac
        )
        binding.checkBoxThird.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.hotspotMac
        )
        binding.checkBoxFifth.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.btAddress
        )
        binding.checkBoxFourth.isChecked = !android.text.TextUtils.isEmpty(
            BoxManager.getInstance().boxInfo.btAddress
        )

        settingsModel?.load()
        carInfoModel?.load()
        appViewModel?.fetchDeviceInfo(requireContext())
        val stateModel = boxStateModel
        if (stateModel != null) {
            val list = stateModel.featureStates
            // Assumes featureStates holds at least 54 entries and the settings table can be read
            // at indexes 0 to 53; an entry is marked present only when the table item at the same
            // index is non-null.
            for (i in 0 until 54) {
                list[i].j(BoxManager.getInstance().settingsTable.items.get(i) != null)
            }
            val model = BoxManager.getInstance().boxInfo.boxModel
            // Overrides index 4 from the loop above: models starting with "A15" always hide it and
            // every other model shows it, whatever the settings table held.
            if (model.startsWith("A15")) {
                list[4].j(false)
            } else {
                list[4].j(true)
            }
            // defaults, then adjusted per box model below
            val option3: MutableLiveData<*> = stateModel.option3Visible
            option3.j(false)
            val option2: MutableLiveData<*> = stateModel.option2Visible
            option2.j(false)
            val option1: MutableLiveData<*> = stateModel.option1Visible
            option1.j(true)
            val option4: MutableLiveData<*> = stateModel.option4Visible
            option4.j(false)
            val option5: MutableLiveData<*> = stateModel.option5Visible
            option5.j(false)
            val option6: MutableLiveData<*> = stateModel.option6Visible
            option6.j(true)
            val option7: MutableLiveData<*> = stateModel.option7Visible
            option7.j(true)
            val option8: MutableLiveData<*> = stateModel.option8Visible
            option8.j(true)
            val option9: MutableLiveData<*> = stateModel.option9Visible
            option9.j(true)
            val option10: MutableLiveData<*> = stateModel.option10Visible
            option10.j(true)
            val option11: MutableLiveData<*> = stateModel.option11Visible
            option11.j(false)
            val option12: MutableLiveData<*> = stateModel.option12Visible
            option12.j(false)
            val option13: MutableLiveData<*> = stateModel.option13Visible
            option13.j(false)
            val option14: MutableLiveData<*> = stateModel.option14Visible
            option14.j(false)
            val option15: MutableLiveData<*> = stateModel.option15Visible
            option15.j(false)
            val option16: MutableLiveData<*> = stateModel.option16Visible
            option16.j(false)
            val option18: MutableLiveData<*> = stateModel.option18Visible
            option18.j(false)
            val option20: MutableLiveData<*> = stateModel.option20Visible
            option20.j(true)
            val option19: MutableLiveData<*> = stateModel.option19Visible
            option19.j(true)
            val option21: MutableLiveData<*> = stateModel.option21Visible
            option21.j(false)
            val option22: MutableLiveData<*> = stateModel.option22Visible
            option22.j(false)
            val option23: MutableLiveData<*> = stateModel.option23Visible
            option23.j(false)
            val option24: MutableLiveData<*> = stateModel.option24Visible
            option24.j(false)
            val option25: MutableLiveData<*> = stateModel.option25Visible
            option25.j(false)
            val option26: MutableLiveData<*> = stateModel.option26Visible
            option26.j(false)
            val option27: MutableLiveData<*> = stateModel.option27Visible
            option27.j(false)
            val option28: MutableLiveData<*> = stateModel.option28Visible
            option28.j(false)
            val option17: MutableLiveData<*> = stateModel.option17Visible
            option17.j(false)
            val option29: MutableLiveData<*> = stateModel.option29Visible
            option29.j(true)
            val option31: MutableLiveData<*> = stateModel.option31Visible
            option31.j(false)
            val option30: MutableLiveData<*> = stateModel.option30Visible
            option30.j(false)
            val option32: MutableLiveData<*> = stateModel.option32Visible
            option32.j(false)
            // Applied after all the defaults above, so each case only lists the options that
            // differ from them; a model with no case keeps the defaults unchanged.
            when (model) {
                "O2W" -> {
                    option15.j(true)
                    option1.j(false)
                    option8.j(false)
                    option9.j(false)
                    option10.j(false)
                    option11.j(true)
                    option13.j(true)
                    option12.j(true)
                    option7.j(false)
                    option6.j(false)
                    option2.j(true)
                }
                "U2W" -> {
                    option8.j(false)
                    option7.j(false)
                    option6.j(false)
                    option14.j(false)
                    option29.j(false)
                    option3.j(true)
                }
                "TEST", "Test", "test" -> {
                    option1.j(true)
                    option4.j(true)
                    option5.j(true)
                    option6.j(true)
                    option7.j(true)
                    option8.j(true)
                    option9.j(true)
                    option10.j(true)
                    option11.j(true)
                    option12.j(true)
                    option13.j(true)
                    option14.j(true)
                    option15.j(true)
                    option16.j(true)
                    option18.j(true)
                    option20.j(true)
                    option19.j(true)
                    option21.j(true)
                    option22.j(true)
                    option23.j(true)
                    option24.j(true)
                    option25.j(true)
                    option26.j(true)
                    option27.j(true)
                    option28.j(true)
                    option17.j(true)
                    option29.j(true)
                    option31.j(true)
                    option30.j(true)
                    option3.j(true)
                    option32.j(true)
                }
                "U2AC" -> {
                    option8.j(false)
                    option7.j(false)
                    option6.j(false)
                    option14.j(false)
                    option29.j(true)
                    option18.j(true)
                    option2.j(true)
                    option3.j(true)
                }
                "U2AW" -> {
                    option8.j(false)
                    option13.j(true)
                    option7.j(false)
                    option6.j(false)
                    option15.j(true)
                    option3.j(true)
                }
                "U2HW" -> {
                    option17.j(true)
                    option14.j(true)
                    option29.j(true)
                    option3.j(true)
                }
                "UC2W" -> {
                    option4.j(true)
                    option5.j(true)
                    option12.j(true)
                    option9.j(false)
                    option10.j(false)
                    option7.j(false)
                    option6.j(false)
                    option20.j(false)
                    option19.j(true)
                    option21.j(true)
                    option22.j(true)
                    option23.j(true)
                    option24.j(true)
                    option25.j(true)
                    option26.j(true)
                    option27.j(true)
                    option28.j(true)
                    option31.j(true)
                    option30.j(true)
                }
                "UC2AW" -> {
                    option5.j(true)
                    option16.j(true)
                    option12.j(true)
                    option14.j(true)
                    option15.j(true)
                    option6.j(false)
                    option7.j(false)
                    option9.j(false)
                    option10.j(false)
                    option20.j(false)
                    option19.j(true)
                    option21.j(true)
                    option22.j(true)
                    option23.j(true)
                    option24.j(true)
                    option25.j(true)
                    option26.j(true)
                    option27.j(true)
                    option28.j(true)
                    option31.j(true)
                    option30.j(true)
                    option2.j(true)
                }
                "UC2HW" -> {
                    option10.j(false)
                    option9.j(false)
                    option12.j(true)
                    option5.j(true)
                    option16.j(true)
                    option14.j(true)
                    option17.j(true)
                    option4.j(true)
                    option20.j(false)
                    option19.j(true)
                    option21.j(true)
                    option22.j(true)
                    option23.j(true)
                    option24.j(true)
                    option25.j(true)
                    option26.j(true)
                    option27.j(true)
                    option28.j(true)
                    option31.j(true)
                    option30.j(true)
                    option2.j(true)
                }
                else -> Unit
            }
        }

        // onDestroyView releases and nulls boxMonitor, so a box-info callback after a new view is
        // created may find it null and needs a fresh one before scheduling.
        if (boxMonitor == null) boxMonitor =
            StateStore(1)
        Logger.log(3, "ServiceFragment", "onGetBoxInfo: BoxMonitor ${boxMonitor?.isBoxMonitorRunning()},$this,===,$this")
        // Scheduling and then pausing straight away registers the task without running it yet;
        // onHiddenChanged resumes it when the fragment becomes visible and pauses it again when
        // hidden.
        boxMonitor?.scheduleTask("BoxMonitor", DisconnectTask(this, 2), 3000L, 2500L)
        boxMonitor?.cancelTask("BoxMonitor")
        Logger.log(3, "ServiceFragment", "isHidden=$isHidden,checkCarInfo=${hasCarInfo()}")
        // Message 103 is only queued when car info is incomplete, 400 ms later.
        if (!hasCarInfo()) {
            handler.sendEmptyMessageDelayed(
                103, 400L
            )
        }
        // Message 102 is sent at once when a continued update is pending, otherwise after 2500 ms.
        handler.sendEmptyMessageDelayed(
            102,
            if (BoxManager.getInstance()
                    .hasContinueUpdate()
            ) 0L else 2500L
        )
        Logger.log(
            3,
            "ServiceFragment",
            "onGetBoxInfo isDraleRiaConnected=${AppConfig.getInstance().connected}, EvnoNixManager getIp=${AppConfig.getInstance().getHotspotIp()}"
        )
        // When DraleRia is connected the loading dialog is hidden here, since nothing else on this
        // path hides it.
        if (AppConfig.getInstance().connected) {
            LoadingDialogFragment.getInstance().hide()
        }
        val logoModel = appViewModel
        if (logoModel != null) {
            val context: Context = logoModel.getApplication<Application>()
            val cacheDir = context.cacheDir
            // The logo is always written to the same file in the app cache dir, so each download
            // replaces the previous one.
            val targetFile = File(cacheDir, "carlogo.png")
            val manager = BoxManager.getInstance()
            val path = targetFile.path
            val logoCallback = DispatchHolder(logoModel, 9, targetFile)
            val params = ConcurrentHashMap<String, String>()
            // The request parameters are only cmd=carLogo, sent to server.cgi; DispatchHolder
            // receives the target file together with the result.
            params["cmd"] = "carLogo"
            val forward = ForwardCallback(logoCallback, 4)
            manager.httpClient.download("server.cgi", params, path, forward)
        }

    }

    override fun onDestroyView() {
        D = true
        Logger.print("ServiceFragment", "onDestroyView: $this")
        // Listener removal comes first, before the monitor is released and the models are nulled.
        BoxManager.getInstance().removeListener(this)
        // Needs boxMonitor to be non-null at this point; a second destroy without onViewCreated in
        // between would throw here.
        boxMonitor?.shutdown()
        boxMonitor = null
        // The view models are dropped so callbacks after destroy find null and skip their work,
        // because every use in onGetBoxInfo is null-checked.
        appViewModel = null
        carInfoModel = null
        settingsModel = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_service, container, false)
        // All the view models come from the same provider built on the activity, so they are shared
        // with any other fragment that uses that same owner.
        carInfoModel = ViewModelProvider(requireActivity()).let {
            it.get(ListViewModel::class.java) as ListViewModel
        }
        val cameraVm: CameraSettingsViewModel = ViewModelProvider(requireActivity()).let {
            it.get(CameraSettingsViewModel::class.java) as CameraSettingsViewModel }
        appViewModel = ViewModelProvider(requireActivity()).let {
            it.get(SettingsViewModel::class.java) as SettingsViewModel
        }
        settingsModel = ViewModelProvider(requireActivity()).let {
            it.get(SettingsModel::class.java) as SettingsModel
        }
        boxStateModel = ViewModelProvider(requireActivity()).let {
            it.get(SettingsViewModel2::class.java) as SettingsViewModel2
        }
        // The settings view model keeps a reference to this fragment; onDestroyView nulls the
        // field here but does not clear it on the model side.
        appViewModel!!.setFragment(this)
        return binding.root


    }

    companion object {
        @JvmStatic
        fun hasCarInfo(): Boolean {
            return !android.text.TextUtils.isEmpty(
                BoxManager.getInstance().boxInfo.carName
            ) && !android.text.TextUtils.isEmpty(
                BoxManager.getInstance().boxInfo.bluetoothMac
            ) && BoxManager.getInstance()
                .boxInfo.connectionStatus != 0
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Logger.log(
            3, "ServiceFragment",
            "onHiddenChanged: $hidden, isContinueUpdate=${
                BoxManager.getInstance().hasContinueUpdate()
            }"
        )
        // A pending continued update takes priority over the normal hide/show handling: monitoring
        // stays paused and the progress view is shown whatever the value of hidden.
        if (BoxManager.getInstance().hasContinueUpdate()) {
            boxMonitor?.cancelTask("BoxMonitor")
            hidden.let {
                val activity = pager.host
                // The progress fragment is created only once per host activity and reused later,
                // so it is not rebuilt on every visibility change.
                if (activity.progressFragment as UpdateProgressFragment? == null) {
                    activity.progressFragment = UpdateProgressFragment.newInstance(
                        false, BoxManager.getInstance().httpClient.webSocketEnabled
                    )
                }
                val dialog = activity.progressFragment as UpdateProgressFragment
                // Adding is skipped while the dialog is already added, which keeps the same
                // fragment instance from being added twice.
                if (!dialog.isAdded) {
                    val t = (activity.fragmentManager as FragmentManager).beginTransaction()
                    t.add(R.id.fragment_container, dialog, null)
                    t.commit()
                }
            }
            // The update runnable is posted under the key "UpdateBox" and runs 1000 ms after the
            // progress view is added.
            DispatchHolder.postDelayed(
                "UpdateBox", 1000L,
                UpdateRunnable(10, pager.host)
            )
        } else {
            if (hidden) {
                boxMonitor?.cancelTask("BoxMonitor")
            } else {
                Logger.log(
                    3, "ServiceFragment", "isContinueUpdate=${
                        BoxManager.getInstance().hasContinueUpdate()
                    }"
                )
                boxMonitor?.restartBoxMonitor()
                Logger.log(3, "ServiceFragment", "onHiddenChanged showSetCarDialog")
                handler.sendEmptyMessageDelayed(
                    103, 400L
                )
                Logger.log(
                    3,
                    "ServiceFragment",
                    "onHiddenChanged getSettingsData=${
                        BoxManager.getInstance().pendingSettings.size
                    }"
                )
                // A non-empty pendingSettings list makes the user confirm a version prompt before
                // going on.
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

    override fun onResume() {
        super.onResume()
        Logger.log(3, "ServiceFragment", "onResume: ")
    }
}
