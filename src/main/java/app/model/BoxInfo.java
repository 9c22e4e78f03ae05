package app.model;

import device.DevItem;
import device.DeviceItem;
import device.FileItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the box told about itself in its last {@code infos} reply (BoxInfo, CarInfo, DevList, LangList,
 * ModuleInfo, WifiChannelList). The box's Wi-Fi is wifiName (its SSID) and mac (its BSSID).
 * Strings start as "" because some request maps built from them do not take null.
 */
public final class BoxInfo {

    // BoxInfo block
    public String uuid = "";
    public String version = "";
    public String mfd = "";
    public String mac = "";
    public String firmwareName = "";
    public String logFileSuffix = "";
    public String productType = "";
    public String platform = "";
    public String btName = "";
    public String wifiName = "";
    /**
     * tabId starts as "0" rather than "", and reset puts it back to "0".
     */
    public String tabId = "0";
    public String code = "";
    public String boxType = "";
    public String boxName = "";
    public String cgiVer = "";
    public String mdLinkType = "";
    public String huLinkType = "";
    public String mdModelName = "";
    public String platformType = "";
    public String hardwareVer = "";
    public boolean needActive = false;
    public String sdkType = "";
    public String sdkToken = "";

    // CarInfo block
    public String carBrand = "";
    public String carModel = "";
    /**
     * Stays 0 until the box reports a year; CarInfoViewModel shows that as the text "0".
     */
    public int carYear = 0;
    public String carScreen = "";
    public String huid = "";

    /** DevList: the phones known to the box. */
    public final LinkedList<DevItem> devices = new LinkedList<DevItem>();
    /** LangList: the languages the box offers (id, name). */
    public final List<DeviceItem> languages = new ArrayList<DeviceItem>();
    /** WifiChannelList. */
    public final List<FileItem> wifiChannels = new ArrayList<FileItem>();
    /** ModuleInfo: module name to version. */
    public final ConcurrentHashMap<String, String> moduleVersions = new ConcurrentHashMap<String, String>();
    /** ModuleInfo names, comma-joined ("a,b,c"). */
    public String modules = "";

    // Sent with the box log upload; the box reply has no source for them.
    public String resolution = "";
    public String android = "";
    public String manufacturer = "";

    /** iPhone model identifiers to display names (MDModel). */
    public final Map<String, String> modelNames = new HashMap<String, String>();

    /**
     * The table is filled once per instance, and reset never clears it. Several identifiers share
     * a name; for example, "iPhone10,3" and "iPhone10,6" are both "iPhone X". An identifier that
     * is not listed has no entry, so get returns null for it.
     */
    public BoxInfo() {
        modelNames.put("iPhone10,3", "iPhone X");
        modelNames.put("iPhone10,6", "iPhone X");
        modelNames.put("iPhone11,2", "iPhone XS");
        modelNames.put("iPhone11,4", "iPhone XS Max");
        modelNames.put("iPhone11,6", "iPhone XS Max");
        modelNames.put("iPhone11,8", "iPhone XR");
        modelNames.put("iPhone12,1", "iPhone 11");
        modelNames.put("iPhone12,3", "iPhone 11 Pro");
        modelNames.put("iPhone12,5", "iPhone 11 Pro Max");
        modelNames.put("iPhone12,8", "iPhone SE (2nd generation)");
        modelNames.put("iPhone13,1", "iPhone 12 mini");
        modelNames.put("iPhone13,2", "iPhone 12");
        modelNames.put("iPhone13,3", "iPhone 12 Pro");
        modelNames.put("iPhone13,4", "iPhone 12 Pro Max");
        modelNames.put("iPhone14,2", "iPhone 13 Pro");
        modelNames.put("iPhone14,3", "iPhone 13 Pro Max");
        modelNames.put("iPhone14,4", "iPhone 13 mini");
        modelNames.put("iPhone14,5", "iPhone 13");
        modelNames.put("iPhone14,6", "iPhone SE (3rd generation)");
        modelNames.put("iPhone14,7", "iPhone 14");
        modelNames.put("iPhone14,8", "iPhone 14 Plus");
        modelNames.put("iPhone15,2", "iPhone 14 Pro");
        modelNames.put("iPhone15,3", "iPhone 14 Pro Max");
        modelNames.put("iPhone15,4", "iPhone 15");
        modelNames.put("iPhone15,5", "iPhone 15 Plus");
        modelNames.put("iPhone16,1", "iPhone 15 Pro");
        modelNames.put("iPhone16,2", "iPhone 15 Pro Max");
    }

    public boolean getNeedActive() {
        return needActive;
    }

    /** Forgets everything the box told (the extra box addresses live in BoxManager and stay). */
    public void reset() {
        // reset leaves modelNames alone, and it also leaves resolution, android and manufacturer,
        // which the box reply does not fill.
        uuid = version = mfd = mac = firmwareName = logFileSuffix = productType = platform = "";
        btName = wifiName = code = boxType = boxName = cgiVer = "";
        mdLinkType = huLinkType = mdModelName = platformType = hardwareVer = sdkType = sdkToken = "";
        tabId = "0";
        needActive = false;
        carBrand = carModel = carScreen = huid = "";
        carYear = 0;
        // The collections are final and are cleared in place. Code holding a reference to one sees
        // it empty, never an old copy.
        devices.clear();
        languages.clear();
        wifiChannels.clear();
        moduleVersions.clear();
        modules = "";
    }
}
