/*
 * Keeps one shared record of the connected box and turns app actions into HTTP commands sent to
 * the box's server.cgi endpoint. The parse methods fill boxInfo, boxDetail and settings from JSON
 * replies. Later calls read those objects: sendCommand checks cgiVer, uploadLog builds its log
 * metadata and startUpgrade reads uuid and firmwareName. setNetwork, isOwnWifi and setBssid set up
 * the HttpClient's OkHttp clients, base URL and websocket flag, and disconnect clears that state
 * again. saveSetting stages settings edits in pendingSettings and sendAllSettings sends them,
 * setting bReadyRestart so that sendRequest lets only a restart command through.
 */
package app.http;

import app.box.BoxCallbackHolder;

import app.calendar.CalendarItemStyle;
import app.wifi.UpdateProgressFragment;


import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import app.update.Logger;

import java.io.File;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.BoxDetail;
import app.model.BoxInfo;
import device.BoxSettings;
import device.DevItem;
import device.DeviceItem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.websocket.WebSocketUtil;

/**
 * 管理与box的消息连接
 */
public final class BoxManager {

    /**
     * Each entry is a width x height string in pixels.
     */
    public static final String[] resolutionsWide = { "800x480", "1024x600",
            "1280x720", "1920x1080", "1280x480", "1920x720" };
    public static final String[] resolutionsMedium = { "800x480", "960x540",
            "1280x720", "1920x720" };
    public static final String[] resolutionsStandard = { "800x480",
            "1280x720", "1920x1080" };
    public static final String[] resolutionsMixed = { "800x480", "1024x600",
            "1280x480", "1280x720", "1920x720", "1920x1080" };

    //唯一实例对象,线程安全
    public static volatile BoxManager instance = null;
    // 使用单例模式,提供公共静态方法。
    public static BoxManager getInstance() {
        //防止多线程访问
        if (instance == null) {
            synchronized (BoxManager.class) {
                // The second check runs under the class lock, so two threads that both saw null
                // create only one instance. Because instance is volatile, the unlocked first check
                // sees a fully built object.
                if (instance == null) {
                    instance = new BoxManager();
                }
            }
        }
        return instance;
    }


    /**
     * 请求
     */
    //创建http客户端
    public final HttpClient httpClient = new HttpClient();

    /**
     * Created lazily by startUpgrade on the first upgrade that cannot use the websocket, then
     * reused, keeping its callback and path fields between upgrades.
     */
    public UpdateManager upgrader=null;

    /**
     * mac地址检测函数
     */
    public static boolean isBoxMac(String mac) {

        //已知box网卡的MAC前缀
        if(mac.toUpperCase().startsWith("00:E0:4C")
                ||mac.toUpperCase().startsWith("68:4E:05")
                ||mac.toUpperCase().startsWith("02:E0:4C")
                ||mac.toUpperCase().startsWith("68:8F:C9"))
            return true;

        // The prefix match ignores case because mac is upper-cased first. A null mac throws at
        // toUpperCase before this line is reached.
        return false;

    }


    //phone number
    public final String phoneNumber="";

    /**
     * Returns the lowercase 32-character hex MD5 of the UTF-8 bytes, or "" for null input or when
     * the digest fails.
     */
    public static String md5(String strSrc) {

        if (strSrc == null)
            return "";

        byte[] bt=null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strSrc.getBytes("UTF-8"));
            bt=md.digest();
        }catch (Exception e){
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder(32);
        for (byte b : bt) {
            // Masking with 255 turns the signed byte into 0..255. Values below 16 get a leading
            // zero so every byte is two hex digits: 0x0A becomes "0a", not "a", and -1 becomes
            // "ff".
            if (((int) b & 255) < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString((int) b & 255));
        }
        return stringBuilder.toString();

    }

    //运行状态
    public boolean bStarted=false;
    /**
     * Set by getBoxInfo so that repeated calls do not send another infos request. disconnect
     * clears it, and so does setNetwork with type 1.
     */
    public boolean boxInfoRequesting=false;
    /**
     * isOwnWifi sets this when the current IP matches a box subnet. An empty IP or disconnect
     * clears it.
     */
    public boolean bConnected=false;//已连接
    /**
     * sendAllSettings sets this. While it is true, getBoxInfo returns early and sendRequest drops
     * every command except restart. disconnect clears it.
     */
    public boolean bReadyRestart=false;

    /**
     * 常用命令实现
     */
    //继续升级标记
    public final String continueUpdateInfo[] = new String[]{"", ""};

    /**
     * Changes the caller's map: any existing cmd value is replaced by "a" before sending.
     */
    public void sendCommand(ConcurrentHashMap<String, String> params,CalendarItemStyle callback)
    {
        //put cmd a
        params.put("cmd","a");

        // parseBoxConfig stores cgiVer as fixed-width yyyyMMddHHmmss digits, so string compareTo
        // orders it by time. Versions up to and including the threshold go through sendCGICmd,
        // which rewrites the signature key. Newer versions post the map as it is.
        if (boxInfo.cgiVer.compareTo("20221216155614") <= 0) {
            sendCGICmd(params,callback);
        }else{
            httpClient.post("server.cgi", params,new RoutedCallback(5,callback));
        }
    }

    private void sendCGICmd(ConcurrentHashMap<String, String> params,CalendarItemStyle callback)
    {
        // A missing or empty sg is sent as an empty sign. Otherwise each + in it is replaced by
        // the literal text %2B before it is renamed.
        String sg=params.get("sg");
        if(TextUtils.isEmpty(sg))
            sg="";
        else
            sg = sg.replaceAll("\\+","%2B");

        //del sg key
        params.remove("sg");
        //put new key
        params.put("sign",sg);

        httpClient.post("server.cgi", params,new RoutedCallback(5,callback));

    }

    public void requestCarInfo( String brand, String type, String date) {
        // userid is always sent as "0". The reply goes only to a LogCallback, so no result comes
        // back to the caller.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "carInfo");
        params.put("brand", brand);
        params.put("model", type);
        params.put("year", date);
        params.put("userid", "0");
        httpClient.post("server.cgi", params, new LogCallback(0));
    }

    /**
     * 设置box参数
     * @param name 名字
     * @param val  值
     */
    public void setBoxItem(String name, String val, final ResultListener listener) {
        final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("cmd", "set");
        params.put("item", name);
        params.put("val", val);

        // Uses post with forwarding mode 0. sendSetting, by contrast, uses executeRequest with
        // mode 1 and a BoxCallbackHolder.
        httpClient.post("server.cgi", params,new ListenerForwardCallback(this,listener,0));


    }

    //==========================================================
    //                      log↓
    //==========================================================


    /**
     * 发送单项box设置
     */
    public void sendSetting(String name, String val, BoxCallbackHolder CallbackHolder) {
        //通过连接请求命令
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("cmd", "set");
        params.put("item", name);
        params.put("val", val);

        // Goes straight to executeRequest rather than through sendRequest, so settings are still
        // sent while bReadyRestart is true. sendAllSettings relies on this during its batch.
        httpClient.executeRequest(0,"server.cgi", params, new ListenerForwardCallback(this,CallbackHolder,1));

    }

    /**
     * 日志实现
     */
    //上传日志，logType:1=box,2=APP,3=CAR_APP
    public void uploadLog(int logType, String file, String remark, String attach, final ConcurrentHashMap<String, String> params,final ResultListener callback) {

        //初始化基本值
        final HashMap<String, String> logInfo = new HashMap<String, String>();
        // Fields added later with the same key replace this one, including keys from the caller's
        // params.
        logInfo.put("notes", remark);//注释

        // Stays empty when logType is not 1, 2 or 3. The upload then carries only the common
        // fields below.
        String fileName="";

        //【DVR或APP属性】尺寸,分辨率
        final BoxInfo temp = boxInfo;

        if (logType == 1) { //box

            logInfo.put("resolution", temp.resolution);
            logInfo.put("android", String.valueOf(temp.android));
            logInfo.put("version", temp.version);
            logInfo.put("uuid", temp.uuid);
            logInfo.put("manufacturer", temp.manufacturer);
            logInfo.put("model", temp.carModel);
            logInfo.put("huid", temp.huid);

            // Example: mac "00:11:22:33:44:55" with suffix "x" gives "001122334455_box_x.log".
            fileName = temp.mac.replace(":", "") + "_box_" + temp.logFileSuffix + ".log";

        } else if (logType == 2) { //APP

            logInfo.put("resolution", temp.resolution);
            logInfo.put("android", String.valueOf(temp.android));
            logInfo.put("version", temp.version);

            String uuid = temp.uuid;
            // md5 returns a 32-character hex string, so the upload always carries a uuid-shaped
            // value for this branch.
            if (TextUtils.isEmpty(uuid)) {  // Android无xlog UUID，直接使用手机厂商md5值
                uuid = md5(Build.MANUFACTURER);
            }
            logInfo.put("uuid", uuid);
            logInfo.put("manufacturer", temp.manufacturer);
            logInfo.put("model", temp.carModel);

            //phone number - APP上传log用单独文件名
            String phone = phoneNumber;
            // "+86" is removed first and then any other plus sign, so "+86123" becomes "123" and
            // the file name becomes "123_app.xlog".
            phone = phone.replace("+86", "").replace("+", "");
            if (!TextUtils.isEmpty(phone)) {
                fileName = phone + "_app.xlog";
            } else if (!TextUtils.isEmpty(temp.mac) && !TextUtils.isEmpty(temp.logFileSuffix)) {
                fileName = temp.mac.replace(":", "") + "_app_" + temp.logFileSuffix + ".xlog";
            } else {
                // Used when there is no phone number and either the MAC or the log suffix is
                // missing.
                fileName = "123456_app.xlog";
            }

        } else if (logType == 3) { //CAR_APP

            // The car-app log takes size, version, uuid and model from boxDetail. Platform, mfd
            // and the log suffix still come from boxInfo.
            final BoxDetail box = boxDetail;

            logInfo.put("resolution", box.size);
            logInfo.put("android", String.valueOf(temp.android));
            logInfo.put("version", box.version);
            logInfo.put("uuid", box.uuid);

            logInfo.put("manufacturer", temp.manufacturer);
            logInfo.put("model", box.model);

            //fileName
            final String mac = box.mac;
            // Uses the box detail's own MAC when it has one, and otherwise falls back to the MAC
            // from the box config.
            if (!TextUtils.isEmpty(mac)) {
                fileName = box.mac.replace(":", "") + "_app_" + temp.logFileSuffix + ".xlog";

            } else {
                fileName = temp.mac.replace(":", "") + "_app_" + temp.logFileSuffix + ".xlog";
            }
        }


        logInfo.put("platform", temp.platform);
        logInfo.put("mfd", temp.mfd);
        logInfo.put("ufn", temp.firmwareName);
        logInfo.put("attach", attach);
        logInfo.put("coord", "");


        // 额外参数
        for( String key : params.keySet() ){
            // The caller's extra parameters are copied last, so they override any built-in field
            // of the same name, such as notes.
            logInfo.put( key, params.get( key ) );
        }

        // The result reaches the caller's listener through this wrapper with mode 2.
        final ForwardCallback logUploadedCallback = new ForwardCallback(callback, 2);

        //在http客户端的线程池中上传
        final HttpClient client = httpClient;
        // Runs on the HttpClient's thread pool, so uploadLog returns before the upload finishes.
        // The task gets the field name "log", the local file path and the file name built above.
        client.threadPool.execute(new UploadTask(client, "https://api.carbox.example/a/upload/log", logInfo, "log", file, fileName, logUploadedCallback));

    }

    /**
     * 从box获取状态等信息
     */

    public void parseDevList(JSONArray devInfos) {


        // A null or empty array returns before the list is cleared, so the previous device list is
        // kept.
        if (devInfos == null || devInfos.length() <= 0)
            return;

        final BoxInfo temp = boxInfo;

        temp.devices.clear();

        for (int i = 0; i < devInfos.length(); i++) {
            try {
                String id;
                String type;
                String name;
                String index;

                JSONObject obj = devInfos.getJSONObject(i);
                type = obj.has("type") ? obj.getString("type") : "";
                index = obj.has("index") ? obj.getString("index") : "0";
                // Only id is required. An entry without it throws, is logged and skipped, and the
                // remaining entries are still added. type, name and index default to "", "" and
                // "0".
                id = obj.getString("id");
                name = obj.has("name") ? obj.getString("name") : "";

                final DevItem item = new DevItem();
                item.deviceId = id;
                item.deviceType = type;
                item.deviceName = name;
                item.deviceIndex = index;
                if (obj.has("time")) {
                    item.lastLinkTime = obj.getString("time");
                }

                temp.devices.add(item);

            } catch (JSONException e) {
                Logger.error("BoxSdk", "parseDevList: " + e.getMessage());
            }

        }
    }

    public void parseBoxDetail(JSONObject data)  throws JSONException{

        // A reply without uuid leaves boxDetail unchanged.
        if (!data.has("uuid"))
            return;


        // version, model, size, lang and code are required. A missing one throws to the caller
        // after the earlier fields are already written, leaving boxDetail partly updated.
        boxDetail.uuid = data.getString("uuid");
        boxDetail.version = data.getString("version");
        boxDetail.model = data.getString("model");

        if (data.has("mac")) {
            boxDetail.mac = data.getString("mac");
        }

        boxDetail.size= data.getString("size");
        // A missing or non-integer lang still throws here, so code is not updated.
        data.getInt("lang");// 只读取，不保存
        boxDetail.code = data.getInt("code");

    }

    public void parseIdNameList(JSONArray devlist) {

        BoxInfo temp = boxInfo;

        // Cleared even when devlist is null or empty, unlike parseDevList, which keeps the old
        // list.
        temp.languages.clear();

        if (devlist != null && devlist.length() > 0)
            for (int i = 0; i < devlist.length(); i++) {
                try {
                    JSONObject dev = devlist.getJSONObject(i);

                    String id = dev.getString("id");
                    String name = dev.getString("name");

                    DeviceItem item = new DeviceItem();

                    item.label = name;
                    // A non-numeric id throws NumberFormatException. The JSONException handler
                    // does not catch it, so it leaves the method and the remaining entries are not
                    // added.
                    item.code = Integer.parseInt(id);

                    temp.languages.add(item);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

    }

    //box基本信息：uuid、版本、MAC地址、产品类型、蓝牙与WiFi名称、sdk类型等
    public void parseBoxConfig(JSONObject data) throws JSONException {

        final BoxInfo temp = boxInfo;

        // Each getString here is required. A missing key throws and stops parsing, and the fields
        // set before it keep their new values.
        temp.uuid = data.getString("uuid");
        temp.version = data.getString("ver");//当前固件版本号

        temp.mfd = data.getString("mfd");
        temp.mac = data.getString("mac");//MAC地址
        temp.firmwareName = data.getString("fileName");
        temp.logFileSuffix = data.getString("logFileSuffix");//日志文件名后缀

        final String productType = data.getString("productType");//产品类型
        temp.productType = productType;

        //截产品类型
        int i = productType.lastIndexOf("_");
        // platform is the text before the last underscore: "abc_v2" gives "abc". When there is no
        // underscore, or the only one comes first (i == 0), the whole product type is used.
        if (i > 0) {
            temp.platform = productType.substring(0, i);
        }else{
            temp.platform = productType;
        }

        temp.btName = data.getString("bt");
        temp.wifiName = data.getString("wifi");

        if (data.has("tabId")) {
            String tabid = data.getString("tabId");
            // An empty tabId is stored as "0". When the key is absent, the previous tabId is kept.
            if (TextUtils.isEmpty(tabid)) {
                tabid = "0";
            }
            temp.tabId = tabid;
        }

        temp.code = data.getString("code");
        temp.boxType=data.getString("boxType");
        if (data.has("boxName"))
            temp.boxName = data.getString("boxName");


        if (data.has("wifiChipType")) {
            data.getInt("wifiChipType");// 只读取，不保存
        }

        if (data.has("cgiVer")) {
            String ver = data.getString("cgiVer");

            // Parses English text such as "MMM dd yyyy HH:mm:ss", moves it forward eight hours and
            // reformats it as 14 digits, which is the form sendCommand compares. If parsing fails,
            // the raw text is stored.
            DateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
            DateFormat f = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA);
            try {
                Date d = sdf.parse(ver);
                if (d != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(d);
                    calendar.add(Calendar.HOUR_OF_DAY, 8);
                    ver = f.format(calendar.getTime());

                }
            }catch (ParseException e) {
                e.printStackTrace();
            }
            temp.cgiVer = ver;
        }

        if (data.has("customCode")) {
            data.getString("customCode");// 只读取，不保存
        }

        if (data.has("MDLinkType"))
            temp.mdLinkType = data.getString("MDLinkType");

        if (data.has("HULinkType"))
            temp.huLinkType = data.getString("HULinkType");

        if (data.has("MDModel")) {
            String m = data.getString("MDModel");
            // iPhone identifiers are mapped through modelNames. When there is no mapping, or the
            // model is not an iPhone and mdModelName is already empty, the raw model text is used.
            // A non-iPhone model replaces mdModelName only when it is empty.
            if(m.startsWith("iPhone"))
                temp.mdModelName=temp.modelNames.get(m);

            if(TextUtils.isEmpty(temp.mdModelName))
                temp.mdModelName=m;

        }

        if (data.has("MDOSVersion"))
            data.getString("MDOSVersion");// 只读取，不保存

        if (data.has("MDLinkVersion")) {
            data.getString("MDLinkVersion");// 只读取，不保存
        }

        if (data.has("platformType"))
            temp.platformType = data.getString("platformType");

        if (data.has("hardwareVer")) {
            temp.hardwareVer = data.getString("hardwareVer");
        }

        if (data.has("needActive")) {
            // Only the value 1 counts as true. Any other integer sets false.
            temp.needActive = data.getInt("needActive") == 1 ? true : false;
        }

        //百度sdk专用
        if (data.has("BaiduSDKInfo")) {
            JSONObject sdkinfo = data.getJSONObject("BaiduSDKInfo");
            temp.sdkType = sdkinfo.getString("sdktype");

            String token = sdkinfo.getString("token");
            // Only tokens longer than 256 characters are kept. Shorter ones are stored as empty.
            if (token.length() <= 256) {
                token = "";
            }
            temp.sdkToken = token;
        }
    }

    //parseModuleInfo
    public void parseModules(JSONArray versionList) throws JSONException {

        // Builds a comma-joined list in array order: names "a" and "b" give "a,b".
        String moduleNames="";
        BoxInfo temp=boxInfo;

        for (int i = 0; i < versionList.length(); ++i) {
            JSONObject entry = versionList.getJSONObject(i);
            final String name = entry.getString("name");
            final String version = entry.getString("version");
            Logger.debug("BoxSdk", "parseModuleInfo: name=" + name + ", version=" + version);

            if(TextUtils.isEmpty(moduleNames)){
                moduleNames=name;
            }else{
                moduleNames+=","+name;
            }

            // moduleVersions is never cleared, so names from earlier replies stay in the map even
            // though modules lists only this reply's names. For a repeated name, the last version
            // wins.
            temp.moduleVersions.put(name,version);

        }

        temp.modules=moduleNames;
        Logger.info("BoxSdk", "parseModuleInfo: " + moduleNames);
    }

    //更新设置参数
    public void parseSettings(JSONObject settingItems) {
        BoxSettings temp=settings;
        // Cleared before the null check, so a null argument leaves no user values.
        temp.userValues.clear();

        if (settingItems != null) {
            try {
                int id;
                String name;

                // Walks the known id-to-name table and looks up each name in the JSON, so keys
                // missing from the table are ignored. A non-integer value throws and ends the
                // loop, keeping the values already stored.
                for(Map.Entry<Integer,String> entry : ((Map<Integer,String>) BoxSettings.idToName).entrySet()){
                    id = entry.getKey();
                    name = entry.getValue();
                    if (settingItems.has(name)) {
                        id = entry.getKey();
                        int value = settingItems.getInt(name);
                        temp.userValues.put(id, value);

                    }
                }
            } catch (JSONException e) {
                Logger.info("BoxSdk", "parseSettings: " + e.getMessage());
            }
        }
    }

    /**
     * Both objects are final and shared with the parse methods. disconnect resets them in place
     * rather than replacing them.
     */
    public final BoxDetail boxDetail = new BoxDetail();
    public final BoxInfo boxInfo = new BoxInfo();

    /**
     * 对外的基本功能
     */

    /**
     * box settings
     */
    public final BoxSettings settings = new BoxSettings();//全局


    /**
     * Add and remove may run from any thread. Duplicates are allowed, and remove takes out one
     * occurrence.
     */
    public final CopyOnWriteArrayList<TaskListener> listeners=new CopyOnWriteArrayList<TaskListener>();

    public void addListener(TaskListener l) {
        listeners.add(l);
    }

    //移除监听
    public void removeListener(TaskListener l) {
        listeners.remove(l);
    }

    /**
     * wifi相关
     */
    public final LinkedList<String> boxIps = new LinkedList<String>();

    /** An IPv4 address held as WifiInfo does (first byte lowest) as dotted text. */
    public static String ipText(long ip) {
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }

    public void disconnect() {

        Logger.error("BoxSdk", "disconnect: ");

        bConnected = false;
        bReadyRestart = false;
        boxInfoRequesting = false;

        //reset bssid
        setBssid("");
        Logger.warn("BoxSdk", "disconnect: info reset");

        //cancel connection request
        final HttpClient client = httpClient;
        // Drops all pending callbacks and cancels the WiFi client's queued and running calls. The
        // cellular client is left as it is.
        ConcurrentHashMap<?, ?> pendingCalls = client.callbacks;
        if (pendingCalls != null) {
            pendingCalls.clear();
        }
        OkHttpClient wifiClient = client.primaryClient;
        if (wifiClient != null) {
            wifiClient.dispatcher().cancelAll();
        }
        boxDetail.reset();

        //reset box info
        boxInfo.reset();
    }

    public void setNetwork(Network network, int netWorkType) {
        Logger.debug("BoxSdk", "setNetwork: " + network + ",type="+netWorkType);

        // Switching to WiFi clears the in-flight flag so that getBoxInfo can request again on the
        // new network.
        if (netWorkType == 1) {
            boxInfoRequesting = false;
        }

        //为http客户端绑定网络：0=移动网络，1=WiFi
        final HttpClient client = httpClient;
        Logger.info("HttpRequest", "setNetwork: " + netWorkType + "(0=TRANSPORT_CELLULAR,1=TRANSPORT_WIFI)");
        if (netWorkType == 0) {
            // With a network, host names resolve through that network and sockets are bound to it.
            // With null, system DNS and default sockets are used.
            Dns dns = network == null ? Dns.SYSTEM : new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    return Arrays.asList(network.getAllByName(hostname));
                }
            };
            TimeUnit unit = TimeUnit.SECONDS;
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(60L, unit)
                    .readTimeout(60L, unit).writeTimeout(60L, unit).dns(dns);
            if (network != null) {
                builder.socketFactory(network.getSocketFactory());
            }
            // Replaced on every type-0 call, even when network is null. Any netWorkType other than
            // 0 or 1 only logs.
            client.secondaryClient = builder.build();
            client.remoteNetwork = network;
        } else if (netWorkType == 1) {
            if (network == null) {
                // A null WiFi network removes the primary client, so later calls have no
                // WiFi-bound client until a network is set again.
                client.primaryClient = null;
                client.localNetwork = null;
            } else {
                TimeUnit unit = TimeUnit.SECONDS;
                client.primaryClient = new OkHttpClient.Builder().connectTimeout(60L, unit).readTimeout(60L, unit)
                        .writeTimeout(60L, unit).socketFactory(network.getSocketFactory()).build();
                client.localNetwork = network;
            }
        }
    }

    public void setBssid(final String bssid) {
        Logger.info("BoxSdk", "setCurrentBssid: bssid=" + bssid);

        if (TextUtils.isEmpty(bssid))
            return;

        // Enables the websocket only for BSSIDs with this prefix, ignoring case. Any other
        // non-empty BSSID disables it.
        final boolean result = bssid.toUpperCase().startsWith("68:8F:C9");
        httpClient.setWebSocketEnabled(result);
    }

    //是否是box的wifi
    public boolean isBoxIp(String ip) {
        // A null ip becomes "", and the method returns false.
        ip = ip instanceof String ? ip.toString() : "";

        if(TextUtils.isEmpty(ip))
            return false;

        final String prefix = ip.substring(0, ip.lastIndexOf(".") + 1);
        for (String item : boxIps) {
            if (item.startsWith(prefix)) {
                return true;
            }
        }

        // Used only when no known box IP shares the subnet.
        boolean result = (ip.startsWith("192.168.43.")) ||
                (ip.startsWith("192.168.77.")) ||
                (ip.startsWith("192.168.50.")) ||
                (ip.startsWith("192.168.58."));

        return result;
    }

    //是否关联我的wifi
    public boolean isOwnWifi(String currentIp) {
        Logger.info("BoxSdk", "isMyWifi: " + "currentIp=" + currentIp + ", bConnected=" + bConnected);

        if (TextUtils.isEmpty(currentIp)) {
            bConnected = false;
            return false;
        }
        // The first entry in boxIps order that shares the current IP's prefix becomes the base
        // URL.
        String prefix = currentIp.substring(0, currentIp.lastIndexOf(".") + 1);
        for (String item : boxIps) {
            if (item.startsWith(prefix)) {
                Logger.info("BoxSdk", "isMyWifi: " + "ip=" + item + ", prefix=" + prefix);

                httpClient.setBaseUrlByIp(item);
                bConnected = true;
                return true;
            }
        }

        if ((currentIp.startsWith("192.168.43."))
                || (currentIp.startsWith("192.168.77."))
                || (currentIp.startsWith("192.168.50."))
                || (currentIp.startsWith("192.168.58.")) ) {

            String ip="";
            if(currentIp.startsWith("192.168.50."))
                ip="192.168.50.2";
            else if(currentIp.startsWith("192.168.43."))
                ip="192.168.43.1";
            else if(currentIp.startsWith("192.168.58."))
                ip="192.168.58.2";
            else if(currentIp.startsWith("192.168.77."))
                ip="192.168.77.7";

            httpClient.setBaseUrlByIp(ip);
            bConnected = true;

            return true;
        }

        return false;
    }

    public void getBoxInfo() {
        // Returns early while a restart is pending or a request is already in flight.
        if(bReadyRestart) {
            Logger.info("BoxSdk", "getBoxInfo: bReadyRestart=true");
            return;
        }
        if(boxInfoRequesting) {
            Logger.info("BoxSdk", "getBoxInfo: boxInfoRequesting=true");
            return;
        }

        // Set before sending so that calls made before the reply returns do not send a second
        // request.
        boxInfoRequesting=true;
        Logger.info("BoxSdk", "getBoxInfo: ######");

        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("cmd", "infos");

        httpClient.executeRequest(0,"server.cgi", params, new BoxInfoCallback(this,1));

    }

    public final void restart() {
        // Clears the staged edits first, so edits that were not sent are discarded. The request
        // goes through sendRequest, which lets restart through even while bReadyRestart is set.
        pendingSettings.clear();

        final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>(1);
        params.put("cmd", "restart");
        sendRequest( params );
    }

    //准备重启时只放行restart命令
    public final synchronized void sendRequest(ConcurrentHashMap<String, String> params) {
        Logger.info("BoxSdk", "sampleRequest cmd=" + params.get("cmd") + ",bReadyRestart=" + bReadyRestart);
        // Synchronized on the manager. Other commands are dropped silently during a pending
        // restart. Only this method applies the check.
        if (bReadyRestart && !"restart".equals(params.get("cmd"))) {
            return;
        }
        Logger.info("BoxSdk", "sampleRequest2 cmd=" + params.get("cmd"));
        httpClient.executeRequest(0, "server.cgi", params, new LogCallback(1));
    }

    /**
     * Keyed by setting name, with values as text. saveSetting adds and removes entries, restart
     * clears the map, and sendAllSettings takes a copy to send.
     */
    public final ConcurrentHashMap<String, String> pendingSettings = new ConcurrentHashMap<String, String>();// cache setting for next time save

    //获取设置数据 filter via pendingSettingsData
    public String getSetting(String key) {

        ConcurrentHashMap<String, String> data = pendingSettings;
        // An empty map returns null, the same as a key that is not there.
        if (data == null || data.isEmpty()) {
            return null;
        }

        Logger.info("BoxSdk", "getSettingsDataByKey item" + key);

        //return setting from queue
        return data.get(key);
    }

    //该项设置是否已经修改
    public boolean isSettingChanged(String key, String value) {
        // Compares against the staged value, not the box's value. With "5" staged, asking about
        // "5" gives false and "6" gives true. An unstaged key gives false.
        if (!pendingSettings.containsKey(key)) {
            return false;

        } else {
            String settingValue = (String) pendingSettings.get(key);
            return !value.equals(settingValue);
        }
    }

    //是否有继续更新的路径和名称 path，name
    public boolean hasContinueUpdate() {
        String[] data = continueUpdateInfo;

        if (!TextUtils.isEmpty(data[0]) && !TextUtils.isEmpty(data[1])) {
            return true;
        }

        return false;
    }

    //将 path,name写入全局
    public void setContinueUpdatePath(String path, String name) {
        Logger.info("BoxSdk", "setContinueUpdate path" + path + ",name" + name);

        String[] data = continueUpdateInfo;

        // An empty path clears both fields whatever the name is. Otherwise an empty name is stored
        // as given, and hasContinueUpdate then returns false.
        if (TextUtils.isEmpty(path)) {
            data[0] = "";
            data[1] = "";

        } else {
            data[0] = path;
            data[1] = name;
        }
    }

    // 保存全局设置,设置用户修改后的 值
    public void saveSetting(String item, String text) {
        Logger.info("BoxSdk", "saveBoxSettings: item=" + item + ", text=" + text);

        // Unknown names are logged and ignored, so nothing is staged for them.
        Integer id = (Integer)BoxSettings.nameToId.get(item);

        if ( id == null ){
            Logger.error("BoxSdk", "saveBoxSettings: " + item + " id=null");

            return;
        }

        int oldValue = settings.lookup(id);

        // id为3的设置项旧值为0时按30处理
        if(id == 3 && oldValue == 0){
            oldValue = 30;
        }
        Logger.info("BoxSdk", "oldValue" + oldValue + ",new value=" + text);

        // Compares as text. If the old value is 30, "30" removes the staged entry, undoing an
        // earlier edit, while "45" is staged. "030" counts as a change.
        if (String.valueOf(oldValue).equals(text)) {
            pendingSettings.remove(item);

        } else {
            pendingSettings.put( item, text );
        }
    }

    //发送所有修改设置
    public void sendAllSettings( ResultListener resultListener){
        // Set before the batch starts, so sendRequest blocks other commands while the settings are
        // sent. The catch blocks below leave it set.
        bReadyRestart=true;
        try {
            ArrayList<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(pendingSettings.entrySet());

            Logger.info("BoxSdk", "sendAllSettingsData entries: " + entries.isEmpty());
            // An empty pendingSettings reports failure to the listener, and bReadyRestart is
            // cleared again since no restart will follow.
            if(entries.isEmpty()){
                bReadyRestart=false;
                resultListener.onFailure("no settings changed");
                return;

            } else if (entries.size() <= 0) {
                restart();
                resultListener.onSuccess("all box setting set successful");
                return;
            }

            // The list is a snapshot, so later saveSetting calls do not change this batch. Only
            // the first entry is sent here, and the holder receives index 0, the whole list and
            // the listener.
            Map.Entry<String, String> entry = entries.get(0);
            sendSetting(entry.getKey(), entry.getValue(), new BoxCallbackHolder(this,0,entries,resultListener));
        } catch (Error e) {
            Logger.info("BoxSdk", "sendAllSettingsData: " + e.getMessage());
            resultListener.onFailure(e.getMessage());
        }catch (Exception e) {
            Logger.info("BoxSdk", "sendAllSettingsData: " + e.getMessage());
            resultListener.onFailure(e.getMessage());
        }
    }

    //websocket可用时直接通知box升级，否则下载升级包后再升级
    public void startUpgrade(String fileName, String version, String id, String token, UpdateProgressFragment receiver){
        final HttpClient client = httpClient;
        // With the websocket enabled, only the version is sent, as an upgrade action. The receiver
        // is told that the upgrade started and then becomes the websocket's response target.
        if (client.webSocketEnabled) {
            WebSocketUtil webSocket = client.webSocket;
            JSONObject object = new JSONObject();
            try {
                object.put("action", "upgrade");
                object.put("category", "update");
                object.put("version", version);
            } catch (Exception e) {}
            webSocket.sendMessage(object.toString());
            receiver.onUpdateStart();
            webSocket.response = receiver;

        }else{
            if (upgrader == null) {
                upgrader = new UpdateManager(client);
            }
            // The shared updater gets this call's receiver and the firmware name from boxInfo,
            // replacing what an earlier upgrade left there.
            final UpdateManager updater = upgrader;
            updater.callback = receiver;
            final BoxInfo temp = boxInfo;
            String uuid = temp.uuid;
            String ufn = temp.firmwareName;
            Logger.info("UpdateBox", "down: " + fileName);
            updater.path = ufn;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ver", version);
            params.put("id", id);
            params.put("uuid", uuid);

            File file = new File(fileName);
            // A regular file longer than 10 bytes is treated as already downloaded and installed
            // directly, with no request.
            if (file.isFile() && file.length() > 10L) {
                Logger.info("UpdateBox", "down: \u5df2\u4e0b\u8f7d\uff0c\u76f4\u63a5\u66f4\u65b0");
                updater.updateFile(file.getPath(), updater.path);
            } else {
                ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<String, String>();
                // The caller's token is sent as the Authorization header. This replaces the
                // downloader client's whole header map.
                headers.put("Authorization", token);
                HttpClient downloader = updater.client;
                downloader.requestHeaders = headers;
                // Downloads with ver, id and uuid as parameters into the same file path, and the
                // callback receives the updater and the file.
                downloader.download("https://api.carbox.example/a//upgrade/down", params, file.getPath(), new DownloadCallback(updater, file, 1));
            }
        }
    }
}
