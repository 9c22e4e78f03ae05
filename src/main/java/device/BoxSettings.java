package device;

import androidx.emoji2.text.r_2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps between numeric setting ids and their names; the static maps are shared by all instances.
 */
public final class BoxSettings {

    public static final ConcurrentHashMap idToName;
    /**
     * Holds 19 of the ids, each with the same name as in the pairs listed below.
     */
    public static final ConcurrentHashMap idToNameExtra;
    /**
     * Inverse of idToName, built only after every id is added; the names are distinct, so each
     * name maps back to one id.
     */
    public static final ConcurrentHashMap nameToId;


    public final ConcurrentHashMap userValues;

    static {
        ConcurrentHashMap idToNameMap = new ConcurrentHashMap();
        idToName = idToNameMap;
        ConcurrentHashMap idToNameExtraMap = new ConcurrentHashMap();
        idToNameExtra = idToNameExtraMap;
        ConcurrentHashMap nameToIdMap = new ConcurrentHashMap();
        nameToId = nameToIdMap;
        r_2.d(1, idToNameMap, "ScreenDPI", 2, "bitRate");
        r_2.d(3, idToNameMap, "fps", 4, "resolutionWidth");
        r_2.d(5, idToNameMap, "resolutionHeight", 6, "gps");
        r_2.d(7, idToNameMap, "lang", 8, "bgMode");
        r_2.d(9, idToNameMap, "syncMode", 10, "mouseMode");
        r_2.d(11, idToNameMap, "Udisk", 12, "KnobMode");
        r_2.d(13, idToNameMap, "MicMode", 14, "transMode");
        r_2.d(15, idToNameMap, "connectedMode", 16, "returnMode");
        r_2.d(17, idToNameMap, "VideoEncodeMode", 18, "SpsPpsMode");
        r_2.d(19, idToNameMap, "echoDelay", 20, "startDelay");
        r_2.d(21, idToNameMap, "mediaDelay", 22, "mediaSound");
        r_2.d(23, idToNameMap, "CallQuality", 24, "NaviAudio");
        r_2.d(25, idToNameMap, "naviVolume", 26, "autoConn");
        r_2.d(27, idToNameMap, "autoRefresh", 28, "autoPlay");
        r_2.d(29, idToNameMap, "autoDisplay", 30, "autoUpdate");
        r_2.d(31, idToNameMap, "backRecording", 32, "fastConnect");
        r_2.d(33, idToNameMap, "improvedFluency", 34, "BtAudio");
        r_2.d(35, idToNameMap, "btCall", 36, "carLinkType");
        r_2.d(37, idToNameMap, "micType", 38, "micGain");
        r_2.d(39, idToNameMap, "TtsVolumGain", 40, "VrVolumGain");
        r_2.d(41, idToNameMap, "wifi5GSwitch", 42, "wifiChannel");
        r_2.d(43, idToNameMap, "RepeatKeyFrame", 44, "displaySize");
        r_2.d(45, idToNameMap, "originalRes", 46, "emptyFrame");
        r_2.d(47, idToNameMap, "heartBeat", 48, "MediaPacketLen");
        r_2.d(49, idToNameMap, "TtsPacketLen", 50, "VrPacketLen");
        r_2.d(51, idToNameMap, "SuperResolutionMode", 52, "wifiName");
        // Id 53 is the last entry, added on its own.
        idToNameMap.put(53, "btName");
        // Running this loop before all entries are added would leave names missing from nameToId.
        for (Map.Entry entry : (Set<Map.Entry>) idToNameMap.entrySet()) {
            nameToIdMap.put((String) entry.getValue(), (Integer) entry.getKey());
        }
        idToNameExtraMap.put(39, "TtsVolumGain");
        idToNameExtraMap.put(40, "VrVolumGain");
        idToNameExtraMap.put(19, "echoDelay");
        idToNameExtraMap.put(48, "MediaPacketLen");
        idToNameExtraMap.put(49, "TtsPacketLen");
        idToNameExtraMap.put(50, "VrPacketLen");
        idToNameExtraMap.put(43, "RepeatKeyFrame");
        idToNameExtraMap.put(33, "improvedFluency");
        idToNameExtraMap.put(45, "originalRes");
        idToNameExtraMap.put(51, "SuperResolutionMode");
        idToNameExtraMap.put(18, "SpsPpsMode");
        idToNameExtraMap.put(9, "syncMode");
        idToNameExtraMap.put(38, "micGain");
        idToNameExtraMap.put(11, "Udisk");
        idToNameExtraMap.put(30, "autoUpdate");
        idToNameExtraMap.put(14, "transMode");
        idToNameExtraMap.put(16, "returnMode");
        idToNameExtraMap.put(36, "carLinkType");
        idToNameExtraMap.put(13, "MicMode");

    }

    /**
     * Per-instance values keyed by setting id.
     */
    public BoxSettings() {
        this.userValues = new ConcurrentHashMap();
    }

    /**
     * Returns 0 for an id with no stored value, the same as for a stored 0.
     */
    public final int lookup(int id) {
        Integer value = (Integer) this.userValues.get(id);
        if (value == null) {
            return 0;
        }
        return value;
    }

}
