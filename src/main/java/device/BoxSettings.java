/*
 * Maps numeric setting ids to setting names and back, and holds each instance's setting values
 * keyed by id. The static block fills idToName with ids 1 through 53, builds nameToId as its
 * inverse, and fills idToNameExtra with nineteen of those ids under the same names. The three
 * static maps are shared by all instances, while each BoxSettings owns its own userValues map.
 */
package device;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BoxSettings {

    /**
     * Holds 53 entries, ids 1 to 53, each with a distinct name.
     */
    public static final ConcurrentHashMap idToName;
    /**
     * Nineteen ids taken from idToName, each with the same name there.
     */
    public static final ConcurrentHashMap idToNameExtra;
    /**
     * Inverse of idToName; for example "fps" maps to 3 and "btName" to 53.
     */
    public static final ConcurrentHashMap nameToId;


    /**
     * This instance's setting values by id, read through lookup.
     */
    public final ConcurrentHashMap userValues;

    static {
        ConcurrentHashMap idToNameMap = new ConcurrentHashMap();
        idToName = idToNameMap;
        ConcurrentHashMap idToNameExtraMap = new ConcurrentHashMap();
        idToNameExtra = idToNameExtraMap;
        ConcurrentHashMap nameToIdMap = new ConcurrentHashMap();
        nameToId = nameToIdMap;
        // Each call adds two consecutive ids, so the 26 calls cover 1 to 52 and id 53 is added on
        // its own below.
        putPair(1, idToNameMap, "ScreenDPI", 2, "bitRate");
        putPair(3, idToNameMap, "fps", 4, "resolutionWidth");
        putPair(5, idToNameMap, "resolutionHeight", 6, "gps");
        putPair(7, idToNameMap, "lang", 8, "bgMode");
        putPair(9, idToNameMap, "syncMode", 10, "mouseMode");
        putPair(11, idToNameMap, "Udisk", 12, "KnobMode");
        putPair(13, idToNameMap, "MicMode", 14, "transMode");
        putPair(15, idToNameMap, "connectedMode", 16, "returnMode");
        putPair(17, idToNameMap, "VideoEncodeMode", 18, "SpsPpsMode");
        putPair(19, idToNameMap, "echoDelay", 20, "startDelay");
        putPair(21, idToNameMap, "mediaDelay", 22, "mediaSound");
        putPair(23, idToNameMap, "CallQuality", 24, "NaviAudio");
        putPair(25, idToNameMap, "naviVolume", 26, "autoConn");
        putPair(27, idToNameMap, "autoRefresh", 28, "autoPlay");
        putPair(29, idToNameMap, "autoDisplay", 30, "autoUpdate");
        putPair(31, idToNameMap, "backRecording", 32, "fastConnect");
        putPair(33, idToNameMap, "improvedFluency", 34, "BtAudio");
        putPair(35, idToNameMap, "btCall", 36, "carLinkType");
        putPair(37, idToNameMap, "micType", 38, "micGain");
        putPair(39, idToNameMap, "TtsVolumGain", 40, "VrVolumGain");
        putPair(41, idToNameMap, "wifi5GSwitch", 42, "wifiChannel");
        putPair(43, idToNameMap, "RepeatKeyFrame", 44, "displaySize");
        putPair(45, idToNameMap, "originalRes", 46, "emptyFrame");
        putPair(47, idToNameMap, "heartBeat", 48, "MediaPacketLen");
        putPair(49, idToNameMap, "TtsPacketLen", 50, "VrPacketLen");
        putPair(51, idToNameMap, "SuperResolutionMode", 52, "wifiName");
        idToNameMap.put(53, "btName");
        // Must run after every idToName entry is in place, since the inverse is built once from
        // its contents; an id added later would get no name-to-id entry.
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

    /** Adds two id-name pairs to map. */
    private static void putPair(int id1, Map map, String name1, int id2, String name2) {
        map.put(id1, name1);
        map.put(id2, name2);
    }

    public BoxSettings() {
        this.userValues = new ConcurrentHashMap();
    }

    /**
     * Returns 0 for an id without a stored value, so an absent setting and a stored 0 read the
     * same.
     */
    public final int lookup(int id) {
        Integer value = (Integer) this.userValues.get(id);
        if (value == null) {
            return 0;
        }
        return value;
    }

}
