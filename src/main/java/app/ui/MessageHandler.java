/*
 * Routes messages to one of six kinds of target, chosen by the constructor used, and always holds
 * that target through a weak reference. Mode 0 forwards dialog button clicks and dismissals. Mode
 * 1 passes HTTP results to callbacks keyed by request id. Mode 2 asks the main activity to
 * disconnect Wi-Fi. Mode 3 drives the steps of collecting and uploading logs and feedback files.
 * Mode 4 handles the service fragment's box info, daily sync, car selection prompt and update or
 * activation check. All other modes are handled by the default branch, which parses JSON text from
 * the WebSocket into callbacks and update progress. Each constructor picks a different looper,
 * which decides which thread the handling runs on.
 */
package app.ui;

import android.util.Log;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.core.BaseActivity;
import app.dialog.AlertPopupDialog;
import app.http.BoxManager;
import app.http.ForwardCallback;
import app.http.HttpClient;
import app.http.ProgressCallback;
import app.http.ResultCallback;
import app.http.RoutedCallback;
import app.http.UploadTask;
import app.update.LocationProvider;
import app.update.LogUploader;
import app.update.Logger;
import app.update.NetworkUtils;
import app.update.ResolutionChoiceListener;
import app.update.TaggedCallbacks;
import app.update.UpdateManager;
import app.ui2.TypedDelegate;
import app.websocket.WebSocketUtil;
import app.wifi.ActivateCallback;
import app.wifi.CarInfoClickListener;
import app.wifi.ServiceFragment;
import app.wifi.ServiceResponseCallback;

import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.factory.ByteStrings;
import app.sched.StateStore;
import app.model.BoxInfo;

public final class MessageHandler extends Handler {
    // Selects which kind of target this handler serves.
    public final int mode;
    /**
     * Weak, so this handler does not keep its target alive. After the target is collected, get()
     * returns null.
     */
    public WeakReference target;

    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's Looper and fails
     * if that thread has none.
     */
    public MessageHandler() {
        this.mode = 0;
    }

    public MessageHandler(HttpClient httpClient) {
        super(Looper.myLooper());
        this.mode = 1;
        this.target = new WeakReference(httpClient);
    }

    public MessageHandler(MainActivity mainActivity) {
        // Fails at once with NullPointerException when the creating thread has no Looper.
        super(Objects.requireNonNull(Looper.myLooper()));
        this.mode = 2;
        this.target = new WeakReference(mainActivity);
    }

    public MessageHandler(LogUploader logUploader) {
        super(Looper.myLooper());
        this.mode = 3;
        this.target = new WeakReference(logUploader);
    }

    public MessageHandler(ServiceFragment serviceFragment) {
        // Always uses the main looper, so fragment work runs on the UI thread whichever thread
        // builds the handler.
        super(Looper.getMainLooper());
        this.mode = 4;
        this.target = new WeakReference(serviceFragment);
    }

    public MessageHandler(WebSocketUtil webSocketUtil) {
        // Falls back to the main looper when the calling thread has none.
        super(Objects.requireNonNull(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper()));
        this.mode = 5;
        this.target = new WeakReference(webSocketUtil);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                int i3 = message.what;
                // These values match DialogInterface's neutral, negative and positive button
                // constants. In that case obj must be the click listener, and it gets the dialog
                // and the button value. Any other value except 1 is ignored.
                if (i3 == -3 || i3 == -2 || i3 == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) this.target.get(), message.what);
                    return;
                } else {
                    if (i3 != 1) {
                        return;
                    }
                    ((DialogInterface) message.obj).dismiss();
                    return;
                }
            case 1:
                super.handleMessage(message);
                WeakReference weakReference = this.target;
                if (weakReference != null) {
                    HttpClient httpClient = (HttpClient) weakReference.get();
                    if (httpClient != null) {
                        ResultCallback resultCallback;
                        ConcurrentHashMap map = httpClient.callbacks;
                        // arg1 is the request id, and it is autoboxed to an Integer key for both
                        // get and remove. When the map is empty or has no callback for that id,
                        // the message is dropped.
                        if (map != null && !map.isEmpty() && (resultCallback = (ResultCallback) map.get(message.arg1)) != null) {
                            int i4 = message.what;
                            // Only failure (0) and success (1) end a request, so the callback is
                            // removed before it is called. Start (2), progress (3) and timing (4)
                            // leave it registered. For example, the sequence 2, 3, 3, 1 reaches
                            // the same callback four times and removes it on the last.
                            if (i4 == 0 || i4 == 1) {
                                map.remove(Integer.valueOf(message.arg1));
                            }
                            switch (message.what) {
                                case 0:
                                    resultCallback.onFailure((String) message.obj);
                                    break;
                                case 1:
                                    resultCallback.onSuccess((String) message.obj);
                                    break;
                                case 2:
                                    // Start and progress values are Integers and reach only a
                                    // ProgressCallback. Any other callback type skips them.
                                    if (resultCallback instanceof ProgressCallback) {
                                        ((ProgressCallback) resultCallback).onStart((Integer) message.obj);
                                        break;
                                    }
                                    break;
                                case 3:
                                    if (resultCallback instanceof ProgressCallback) {
                                        ((ProgressCallback) resultCallback).onProgress((Integer) message.obj);
                                        break;
                                    }
                                    break;
                                case 4:
                                    // The timing value is a Long in milliseconds. It is only
                                    // logged, and only for an ActivateCallback. The callback
                                    // itself is not called.
                                    if (resultCallback instanceof ActivateCallback) {
                                        Logger.log(Log.DEBUG, "ServiceFragment", "responseTime: time=" + ((Long) message.obj).longValue() + "ms");
                                        break;
                                    }
                                    break;
                            }
                        }
                    }
                }
                return;
            case 2:
                super.handleMessage(message);
                // Only what 1 acts, and only while the activity is still reachable.
                if (message.what == 1 && this.target.get() != null) {
                    ((MainActivity) this.target.get()).disconnectWifi();
                    return;
                }
                return;
            case 3:
                super.handleMessage(message);
                // Steps by what: 1 uploads the feedback file in obj, 2 collects logs, 3 uploads
                // with the joined queue, 4 downloads the app log, and 5 uploads with type 3. Any
                // other value does nothing.
                int i4 = message.what;
                if (i4 != 1) {
                    if (i4 != 2) {
                        if (i4 != 3) {
                            if (i4 != 4) {
                                if (i4 == 5) {
                                    LogUploader logUploader = (LogUploader) this.target.get();
                                    String str = (String) message.obj;
                                    logUploader.getClass();
                                    // loc is always sent. issueTypes is added only when it is
                                    // non-empty.
                                    ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
                                    concurrentHashMap.put("loc", LocationProvider.getInstance().getAddressLine());
                                    if (!TextUtils.isEmpty(logUploader.issueTypes)) {
                                        concurrentHashMap.put("issueTypes", logUploader.issueTypes);
                                    }
                                    BoxManager.getInstance().uploadLog(3, str, logUploader.uploadId, "", concurrentHashMap, new TypedDelegate(24, logUploader));
                                }
                            } else {
                                LogUploader logUploader2 = (LogUploader) this.target.get();
                                logUploader2.getClass();
                                // Names the cache file after elapsedRealtime in milliseconds, so
                                // 123456 gives "123456.xlog". NetworkUtils carries both the file
                                // and the uploader to the download callback.
                                File file = new File(logUploader2.context.getCacheDir(), SystemClock.elapsedRealtime() + ".xlog");
                                Logger.log(Log.DEBUG, "UploadLogUtil", "downAppLog: " + file.getAbsolutePath());
                                BoxManager boxManager = BoxManager.getInstance();
                                String absolutePath = file.getAbsolutePath();
                                NetworkUtils networkUtils = new NetworkUtils();
                                networkUtils.second = logUploader2;
                                networkUtils.first = file;
                                boxManager.getClass();
                                HashMap hashMap = new HashMap(1);
                                hashMap.put("cmd", "appLogFile");
                                boxManager.httpClient.download("server.cgi", hashMap, absolutePath, new ForwardCallback(networkUtils, 1));
                            }
                        } else {
                            LogUploader logUploader3 = (LogUploader) this.target.get();
                            String str2 = (String) message.obj;
                            // Joins queue entries with commas and no leading comma, so a, b, c
                            // gives "a,b,c" and an empty queue gives "". The same builder is
                            // handed to the listener.
                            StringBuilder sb = new StringBuilder();
                            Iterator it = logUploader3.queue.iterator();
                            while (it.hasNext()) {
                                String str3 = (String) it.next();
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(str3);
                            }
                            ConcurrentHashMap concurrentHashMap2 = new ConcurrentHashMap();
                            concurrentHashMap2.put("loc", LocationProvider.getInstance().getAddressLine());
                            if (!TextUtils.isEmpty(logUploader3.issueTypes)) {
                                concurrentHashMap2.put("issueTypes", logUploader3.issueTypes);
                            }
                            BoxManager.getInstance().uploadLog(1, str2, logUploader3.uploadId, sb.toString(), concurrentHashMap2, new ResolutionChoiceListener(logUploader3, 8, sb));
                        }
                    } else {
                        Logger.log(Log.DEBUG, "UploadLogUtil", "handleMessage MSG_DOWN_BOX_LOG uploadOnlyAppLog= " + ((LogUploader) this.target.get()).isDebug);
                        // Because && binds tighter than ||, this means (not connected and no uuid)
                        // or isDebug. For example, a connected box with an empty uuid takes the
                        // box-log download branch unless isDebug is true.
                        if (!BoxManager.getInstance().bConnected && TextUtils.isEmpty(BoxManager.getInstance().boxInfo.uuid) || ((LogUploader) this.target.get()).isDebug) {
                            LogUploader logUploader4 = (LogUploader) this.target.get();
                            StringBuilder sb2 = new StringBuilder();
                            Iterator it2 = logUploader4.queue.iterator();
                            while (it2.hasNext()) {
                                String str4 = (String) it2.next();
                                if (sb2.length() > 0) {
                                    sb2.append(",");
                                }
                                sb2.append(str4);
                            }
                            logUploader4.uploadAppLog(sb2.toString());
                        } else {
                            LogUploader logUploader5 = (LogUploader) this.target.get();
                            logUploader5.getClass();
                            // The box log gets a ".log" name, while the app log above gets
                            // ".xlog".
                            File file2 = new File(logUploader5.context.getCacheDir(), SystemClock.elapsedRealtime() + ".log");
                            BoxManager boxManager2 = BoxManager.getInstance();
                            String absolutePath2 = file2.getAbsolutePath();
                            ResolutionChoiceListener resolutionChoiceListener = new ResolutionChoiceListener(logUploader5, 7, file2);
                            boxManager2.getClass();
                            HashMap hashMap2 = new HashMap(1);
                            hashMap2.put("cmd", "logFile");
                            boxManager2.httpClient.download("server.cgi", hashMap2, absolutePath2, new ForwardCallback(resolutionChoiceListener, 0));
                        }
                    }
                } else if (((LogUploader) this.target.get()).queue.size() < ((LogUploader) this.target.get()).pendingFiles.size()) {
                    LogUploader logUploader6 = (LogUploader) this.target.get();
                    String str5 = (String) message.obj;
                    logUploader6.getClass();
                    Logger.log(Log.DEBUG, "UploadLogUtil", "uploadFeedbackImage: " + str5);
                    BoxManager boxManager3 = BoxManager.getInstance();
                    TaggedCallbacks taggedCallbacks = new TaggedCallbacks(26, logUploader6);
                    boxManager3.getClass();
                    // The path must be non-empty and at least four characters long. The name is
                    // the text after the last "/", or the whole path when there is no slash, since
                    // -1 + 1 is 0. For example, "/sdcard/a.png" gives "a.png".
                    if (!TextUtils.isEmpty(str5) && str5.length() >= 4) {
                        String substring = str5.substring(str5.lastIndexOf("/") + 1);
                        // The .png, .jpeg and .jpg checks are case-sensitive, but .mp4 is checked
                        // in lower case. So "clip.MP4" becomes video, while "pic.PNG" fails with
                        // "File Not Support".
                        String str6 = str5.endsWith(".png") ? "image" : (str5.endsWith(".jpeg") || str5.endsWith(".jpg")) ? "image" : str5.toLowerCase().endsWith(".mp4") ? "video" : null;
                        if (str6 == null) {
                            taggedCallbacks.onFailure("File Not Support");
                        } else {
                            HashMap hashMap3 = new HashMap();
                            BoxInfo boxInfo = boxManager3.boxInfo;
                            // When the box has no uuid, the MD5 of the device manufacturer is sent
                            // instead.
                            hashMap3.put("uuid", TextUtils.isEmpty(boxInfo.uuid) ? BoxManager.md5(Build.MANUFACTURER) : boxInfo.uuid);
                            hashMap3.put("type", str6);
                            HttpClient httpClient2 = boxManager3.httpClient;
                            String str7 = "http://file.vendor.example/feedback/upload";
                            ForwardCallback forwardCallback = new ForwardCallback(taggedCallbacks, 3);
                            // The upload runs on the client's thread pool, not on this handler's
                            // thread. Its result comes back through the ForwardCallback.
                            httpClient2.threadPool.execute(new UploadTask(httpClient2, str7, hashMap3, "file", str5, substring, forwardCallback));
                        }
                    } else {
                        taggedCallbacks.onFailure("path empty");
                    }
                }
                return;
            case 4:
                super.handleMessage(message);
                Logger.log(Log.DEBUG, "ServiceFragment", "handleMessage: what=" + message.what);
                int i6 = message.what;
                // Steps by what: 100 loads box info, 101 sends the daily sync, 102 runs the update
                // or activation check, and 103 shows the car prompt.
                if (i6 == 100) {
                    ((ServiceFragment) this.target.get()).onGetBoxInfo();
                    return;
                }
                if (i6 == 101) {
                    ServiceFragment serviceFragment2 = (ServiceFragment) this.target.get();
                    String str8 = (String) message.obj;
                    // Holds the fragment's monitor while checking and cancelling boxMonitor. A
                    // null monitor counts as running, so the sync is still sent.
                    synchronized (serviceFragment2) {
                        StateStore stateStore = serviceFragment2.boxMonitor;
                        // The sync is sent while the monitor runs and there is data to send; the
                        // monitor pauses until the sync's answer restarts it.
                        if ((stateStore == null || stateStore.isBoxMonitorRunning()) && !TextUtils.isEmpty(str8)) {
                            if (serviceFragment2.boxMonitor != null) {
                                Logger.log(Log.DEBUG, "ServiceFragment", "handleDailyActiveInfo: cancel BoxMonitor");
                                serviceFragment2.boxMonitor.cancelTask("BoxMonitor");
                            }
                            BoxManager boxManager4 = BoxManager.getInstance();
                            ServiceResponseCallback serviceResponseCallback = new ServiceResponseCallback(serviceFragment2, 2);
                            boxManager4.getClass();
                            HashMap hashMap4 = new HashMap(7);
                            hashMap4.put("data", str8);
                            // The sync body carries the data text from obj and the box uuid.
                            hashMap4.put("uuid", boxManager4.boxInfo.uuid);
                            boxManager4.httpClient.executeRequest(1, "https://api.vendor.example/a/sync/time", hashMap4, new RoutedCallback(6, serviceResponseCallback));
                            return;
                        }
                        return;
                    }
                }
                if (i6 != 102) {
                    if (i6 != 103) {
                        return;
                    }
                    Logger.log(Log.DEBUG, "ServiceFragment", "handleMessage showSetCarDialog");
                    ServiceFragment serviceFragment3 = (ServiceFragment) this.target.get();
                    serviceFragment3.getClass();
                    Logger.log(Log.DEBUG, "ServiceFragment", "showSetCarDialog checkCarInfo=" + ServiceFragment.hasCarInfo() + ",isHidden" + serviceFragment3.isHidden() + ",setCarInfoDialogShow=" + serviceFragment3.pendingUpdate);
                    // pendingUpdate is set true just before the dialog is shown, so later 103
                    // messages return here. This branch never clears it.
                    if (serviceFragment3.pendingUpdate) {
                        return;
                    }
                    // The prompt is skipped while box info is still being requested, when the
                    // fragment is hidden, or when car info already exists.
                    if (!BoxManager.getInstance().boxInfoRequesting) {
                        if (serviceFragment3.isHidden() || ServiceFragment.hasCarInfo()) {
                            return;
                        }
                        serviceFragment3.pendingUpdate = true;
                        AlertPopupDialog.showMixed((BaseActivity) serviceFragment3.getActivity(), R.string.tipSelectCar, R.string.guideSelectCar, 0, R.string.done, new CarInfoClickListener(serviceFragment3, 0), new ByteStrings(20));
                        return;
                    }
                    Logger.log(Log.WARN, "ServiceFragment", "showSetCarDialog: isBoxInfoRequesting");
                    return;
                }
                ServiceFragment serviceFragment4 = (ServiceFragment) this.target.get();
                serviceFragment4.getClass();
                Logger.log(Log.DEBUG, "ServiceFragment", "autoCheckUpdate checkCarInfo=" + ServiceFragment.hasCarInfo() + ",isHidden" + serviceFragment4.isHidden() + ",updateTipsDialogShow=" + serviceFragment4.resumed);
                // Proceeds only when the fragment is visible, car info exists and resumed is
                // false. resumed is set true when a module update check starts, so repeated 102
                // messages do not start another one.
                if (serviceFragment4.isHidden() || !ServiceFragment.hasCarInfo() || serviceFragment4.resumed) {
                    return;
                }
                Logger.log(Log.DEBUG, "ServiceFragment", "getNeedActive=" + BoxManager.getInstance().boxInfo.getNeedActive());
                // If the box needs no activation, it cancels the monitor and may check module
                // updates. Otherwise it asks the server for activation status.
                if (!BoxManager.getInstance().boxInfo.getNeedActive()) {
                    StateStore stateStore2 = serviceFragment4.boxMonitor;
                    if (stateStore2 != null) {
                        stateStore2.cancelTask("BoxMonitor");
                    }
                    SharedPreferences prefs = (SharedPreferences) TaggedCallbacks.getInstance().target;
                    // A missing preferences object counts as an empty IgnoreVersion. Any non-empty
                    // IgnoreVersion stops the update check.
                    if (!TextUtils.isEmpty(prefs != null ? prefs.getString("IgnoreVersion", "") : "")) {
                        return;
                    }
                    serviceFragment4.boxHelper.callback = serviceFragment4.callback;
                    if (!BoxManager.getInstance().httpClient.webSocketEnabled) {
                        UpdateManager updateManager = serviceFragment4.pager;
                        // No new check starts while one is running or while errors are being
                        // shown, or when WebSocket mode is on.
                        if (updateManager.checking || updateManager.showErrors) {
                            return;
                        }
                        serviceFragment4.resumed = true;
                        updateManager.checkModuleUpdate();
                        return;
                    }
                    return;
                }
                BoxManager boxManager5 = BoxManager.getInstance();
                ActivateCallback activateCallback = new ActivateCallback(serviceFragment4);
                boxManager5.getClass();
                ConcurrentHashMap concurrentHashMap3 = new ConcurrentHashMap();
                BoxInfo boxInfo2 = boxManager5.boxInfo;
                concurrentHashMap3.put("uuid", boxInfo2.uuid);
                concurrentHashMap3.put("mfd", boxInfo2.mfd);
                concurrentHashMap3.put("ver", boxInfo2.version);
                concurrentHashMap3.put("boxType", boxInfo2.boxType);
                // The three phone fields are always sent empty. phone is added only when it is
                // set.
                concurrentHashMap3.put("phoneInfo", "");
                concurrentHashMap3.put("phoneScreen", "");
                concurrentHashMap3.put("phoneLang", "");
                String str9 = boxManager5.phoneNumber;
                if (!TextUtils.isEmpty(str9)) {
                    concurrentHashMap3.put("phone", str9);
                }
                concurrentHashMap3.put("carScreen", boxInfo2.carScreen);
                concurrentHashMap3.put("carBrand", boxInfo2.carBrand);
                concurrentHashMap3.put("carModel", boxInfo2.carModel);
                concurrentHashMap3.put("code", boxInfo2.code);
                concurrentHashMap3.put("productType", boxInfo2.productType);
                concurrentHashMap3.put("tabId", boxInfo2.tabId);
                boxManager5.httpClient.post("https://api.vendor.example/a/activate/v2/is", concurrentHashMap3, activateCallback);
                return;
            default:
                super.handleMessage(message);
                // Messages are ignored once the WebSocket target has been collected. Only what 0
                // and 1 act.
                if (this.target.get() != null) {
                    int i7 = message.what;
                    // obj is raw JSON text. The branches are tested in order and only the first
                    // match runs. For example, {"cmd":"x","url":"u"} without seq reaches
                    // handleServerCommand, and {"cmd":"x"} alone completes the callback for x with
                    // "".
                    if (i7 == 0) {
                        WebSocketUtil webSocketUtil = (WebSocketUtil) this.target.get();
                        String str10 = (String) message.obj;
                        webSocketUtil.getClass();
                        try {
                            JSONObject jSONObject = new JSONObject(str10);
                            boolean has = jSONObject.has("cmd");
                            LinkedHashMap map2 = webSocketUtil.callbacks;
                            // A reply carrying cmd, seq and data either goes to a dedicated
                            // handler or completes the pending callback registered under that cmd.
                            // The callback is removed before its single use, so one it registers
                            // anew under the same cmd stays.
                            if (has && jSONObject.has("seq") && jSONObject.has("data")) {
                                String string = jSONObject.getString("cmd");
                                if ("carLogo".equals(string)) {
                                    webSocketUtil.handleCarLogo(jSONObject);
                                } else if ("logFile".equals(string)) {
                                    webSocketUtil.handleLogFile(jSONObject);
                                } else {
                                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                                    String string2 = jSONObject.getString("cmd");
                                    ResultCallback resultCallback2 = (ResultCallback) map2.get(string2);
                                    if (resultCallback2 != null) {
                                        map2.remove(string2);
                                        resultCallback2.onSuccess(jSONObject2.toString());
                                    }
                                }
                            } else if (jSONObject.has("err") && jSONObject.has("data") && jSONObject.has("seq")) {
                                webSocketUtil.handleLogFile(jSONObject);
                            } else if (jSONObject.has("job") && jSONObject.has("stat")) {
                                if (jSONObject.has("newVersion")) {
                                    webSocketUtil.handleCheckUpdate(jSONObject);
                                } else if (jSONObject.has("percent")) {
                                    // Strips "%" before parsing, so "42%" gives 42.
                                    webSocketUtil.response.updateProgress(Integer.parseInt(jSONObject.getString("percent").replace("%", "")));
                                } else {
                                    String string3 = jSONObject.getString("job");
                                    String string4 = jSONObject.getString("stat");
                                    // "No err" at the end of an update posts what 1 to
                                    // connectionHelper after 8000 ms. Any other errinfo reports
                                    // failure with that text.
                                    if ("update".equals(string3) && "end".equals(string4)) {
                                        String string5 = jSONObject.getString("errinfo");
                                        if ("No err".equals(string5)) {
                                            webSocketUtil.connectionHelper.sendEmptyMessageDelayed(1, 8000L);
                                        } else {
                                            webSocketUtil.response.onUpdateFinished(string5, false);
                                        }
                                    }
                                }
                            } else if (jSONObject.has("url") && jSONObject.has("cmd")) {
                                webSocketUtil.handleServerCommand(jSONObject);
                            } else if (jSONObject.has("cmd")) {
                                String string6 = jSONObject.getString("cmd");
                                Logger.info("WebSocketUtil", "handleMessage: cmd=" + string6);
                                ResultCallback resultCallback3 = (ResultCallback) map2.get(string6);
                                if (resultCallback3 != null) {
                                    map2.remove(string6);
                                    resultCallback3.onSuccess("");
                                } else {
                                    Logger.error("WebSocketUtil", "handleMessage: callback = null");
                                }
                            }
                            return;
                        } catch (Exception e) {
                            Logger.error("WebSocketUtil", "handleMessage: " + e.getMessage());
                            return;
                        }
                    }
                    // Reports success once and then clears response, so repeated what 1 messages
                    // do nothing.
                    if (i7 == 1) {
                        WebSocketUtil webSocketUtil2 = (WebSocketUtil) this.target.get();
                        if (webSocketUtil2.response != null) {
                            webSocketUtil2.response.onUpdateFinished("", true);
                            webSocketUtil2.response = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
