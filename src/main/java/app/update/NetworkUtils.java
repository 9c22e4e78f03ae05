package app.update;

import P1.C_2;
import P1.Callback;
import P1.r_2;

import T1.RealCall;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.Xml;
import android.view.animation.Animation;

import androidx.fragment.app.G_2;
import androidx.fragment.app.K_2;
import androidx.fragment.app.x_2;

import b0.d0_2;

import app.http.BoxManager;
import app.http.ResultListener;

import app.wifi.BaseFragment;
import app.wifi.UpdateListener;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * One class serving several roles through the untyped fields first and second. Each method casts
 * them to the types its role needs, so calling a method on an instance built for another role
 * fails with ClassCastException.
 */
public final class NetworkUtils implements Callback, ResultListener {
    public static volatile NetworkUtils instance;
    public Object first;
    public Object second;

    public NetworkUtils(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Double-checked locking. The volatile field makes the fully constructed instance visible to
     * threads that skip the lock.
     */
    public static NetworkUtils getInstance() {
        if (NetworkUtils.instance == null) {
            synchronized (NetworkUtils.class) {
                if (NetworkUtils.instance == null) {
                    instance = new NetworkUtils();
                }
            }
        }
        return instance;
    }

    public static boolean isValidMacAddress(String address) {
        address = address == null ? null : address.trim();
        // After trimming, null, empty, "02:00:00:00:00:00" and "00:00:00:00:00:00" are rejected.
        // Otherwise six colon-separated hex pairs in any case are required: "aa:BB:cc:00:11:22"
        // passes, "aabbccddeeff" fails.
        if(address != null && (address = address.isEmpty() || "02:00:00:00:00:00".equalsIgnoreCase(address) ? null : (!"00:00:00:00:00:00".equalsIgnoreCase(address) ? address : null)) != null) {
            return address.matches("(?i)^[0-9a-f]{2}(:[0-9a-f]{2}){5}$");
        }
        return false;
    }

    /**
     * Builds an instance whose first is an empty Intent and whose second holds the input and
     * output Uris under the UCrop extra keys. startCropActivity consumes it.
     */
    public static NetworkUtils ofUris(Uri inputUri, Uri outputUri) {
        NetworkUtils cropRequest = new NetworkUtils();
        cropRequest.first = new Intent();
        Bundle extras = new Bundle();
        cropRequest.second = extras;
        extras.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
        extras.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        return cropRequest;
    }

    @Override
    public void onFailure(String message) {
        C.LogHelper.log("downAppLog->failure: ", message, 3, "UploadLogUtil");
        // Here second must be a LogUploader. A null listener means the failure is only logged.
        UpdateListener listener = ((LogUploader) this.second).updateListener;
        if (listener != null) {
            listener.onUploadFailure();
        }
    }

    @Override
    public void onResponse(RealCall call, C_2 response) {
        T1.e_2 exchange = response.m;
        T1.m_2 streams;
        try {
            ((c2.g) this.first).a(response, exchange);
            streams = exchange.d();
        } catch (IOException e) {
            ((c2.g) this.first).c(e);
            Q1.c_2.d(response);
            if (exchange != null) {
                exchange.c(true, true, null);
            }
            return;
        }
        // Parse the permessage-deflate parameters of the Sec-WebSocket-Extensions headers.
        P1.p_2 headers = response.f;
        int size = headers.size();
        boolean perMessageDeflate = false;
        boolean clientNoContextTakeover = false;
        boolean serverNoContextTakeover = false;
        boolean unexpectedValues = false;
        Integer clientMaxWindowBits = null;
        Integer serverMaxWindowBits = null;
        for (int i = 0; i < size; i++) {
            if (O1.l_2.e0(headers.b(i), "Sec-WebSocket-Extensions")) {
                String header = headers.d(i);
                int pos = 0;
                while (pos < header.length()) {
                    int extensionEnd = Q1.c_2.h(header, ',', pos, 0, 4);
                    int extensionTokenEnd = Q1.c_2.f(header, ';', pos, extensionEnd);
                    String extensionToken = Q1.c_2.A(header, pos, extensionTokenEnd);
                    // Skips past the ';' so parameter parsing starts at the first parameter name.
                    // Any extension token other than permessage-deflate is flagged below.
                    pos = extensionTokenEnd + 1;
                    if (extensionToken.equalsIgnoreCase("permessage-deflate")) {
                        // A second permessage-deflate offer, in the same header or a later one, is
                        // flagged. Its parameters still overwrite the earlier values.
                        if (perMessageDeflate) {
                            unexpectedValues = true;
                        }
                        // Parameter rules: a name seen twice, a *_no_context_takeover that carries
                        // a value, a *_max_window_bits with no value or an unparsed one, and any
                        // unknown name all mark the response unexpected. Only the branches that
                        // end in continue skip the fallthrough.
                        while (pos < extensionEnd) {
                            int parameterEnd = Q1.c_2.f(header, ';', pos, extensionEnd);
                            int equalsIndex = Q1.c_2.f(header, '=', pos, parameterEnd);
                            String name = Q1.c_2.A(header, pos, equalsIndex);
                            String value;
                            if (equalsIndex < parameterEnd) {
                                value = Q1.c_2.A(header, equalsIndex + 1, parameterEnd);
                                // Surrounding double quotes are stripped, so
                                // client_max_window_bits="15" is read as 15. A lone quote
                                // character is left as it is.
                                if (value.length() >= 2 && O1.l_2.j0(value, "\"", false) && value.endsWith("\"")) {
                                    value = value.substring(1, value.length() - 1);
                                }
                            } else {
                                value = null;
                            }
                            pos = parameterEnd + 1;
                            if (name.equalsIgnoreCase("client_max_window_bits")) {
                                if (clientMaxWindowBits != null) {
                                    unexpectedValues = true;
                                }
                                if (value != null) {
                                    clientMaxWindowBits = O1.k_2.d0(value);
                                } else {
                                    clientMaxWindowBits = null;
                                }
                                if (clientMaxWindowBits != null) {
                                    continue;
                                }
                            } else {
                                if (name.equalsIgnoreCase("client_no_context_takeover")) {
                                    if (clientNoContextTakeover) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        unexpectedValues = true;
                                    }
                                    clientNoContextTakeover = true;
                                    continue;
                                }
                                if (name.equalsIgnoreCase("server_max_window_bits")) {
                                    if (serverMaxWindowBits != null) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        serverMaxWindowBits = O1.k_2.d0(value);
                                    } else {
                                        serverMaxWindowBits = null;
                                    }
                                    if (serverMaxWindowBits != null) {
                                        continue;
                                    }
                                } else if (name.equalsIgnoreCase("server_no_context_takeover")) {
                                    if (serverNoContextTakeover) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        unexpectedValues = true;
                                    }
                                    serverNoContextTakeover = true;
                                    continue;
                                }
                            }
                            unexpectedValues = true;
                        }
                        perMessageDeflate = true;
                        continue;
                    }
                    unexpectedValues = true;
                }
            }
        }
        // The parsed extensions are stored on the socket before they are validated, so they are
        // recorded even when the handshake is then rejected.
        c2.h_2 extensions = new c2.h_2(perMessageDeflate, clientMaxWindowBits, clientNoContextTakeover,
                serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
        ((c2.g) this.first).d = extensions;
        // The server window size must lie within 8..15 and nothing else may be unexpected.
        checkExtensions: {
            // The handshake is rejected if any parsing flag was raised, if the server sent
            // client_max_window_bits at all, or if server_max_window_bits falls outside 8..15. No
            // extension parameters, or a lone server value such as 12, passes.
            if (!unexpectedValues && clientMaxWindowBits == null) {
                if (serverMaxWindowBits == null) {
                    break checkExtensions;
                }
                L1.a_2 windowBitsRange = new L1.c_2(8, 15, 1);
                int windowBits = serverMaxWindowBits;
                if (8 <= windowBits && windowBits <= windowBitsRange.b) {
                    break checkExtensions;
                }
            }
            // Rejecting clears webSocket.o and calls b with code 1010 under the socket's lock.
            // Execution then still reaches the open sequence below.
            c2.g webSocket = (c2.g) this.first;
            synchronized (webSocket) {
                webSocket.o.clear();
                webSocket.b("unexpected Sec-WebSocket-Extensions in response header", 1010);
            }
        }
        try {
            String name = Q1.c_2.g + " WebSocket " + ((r_2) ((LocationProvider) this.second).primary).f();
            ((c2.g) this.first).d(name, streams);
            x_2.t("WebSocketUtil", "WebSocketListener->onOpen: " + response.toString());
            BoxManager boxManager = BoxManager.getInstance();
            boxManager.boxInfoRequesting = false;
            boxManager.getBoxInfo();
            ((c2.g) this.first).e();
        } catch (Exception e) {
            ((c2.g) this.first).c(e);
        }
    }

    @Override
    public void onSuccess(String result) {
        File logFile = (File) this.first;
        AppLogger.log(3, "UploadLogUtil", "downAppLog->success: " + logFile.getAbsolutePath());
        AppLogger.log(3, "UploadLogUtil", "downAppLog->success: " + result);
        LogUploader uploader = (LogUploader) this.second;
        String absolutePath = logFile.getAbsolutePath();
        Handler handler = uploader.handler;
        Message message = Message.obtain();
        // The saved file's absolute path is handed to the uploader's handler as message 5.
        message.what = 5;
        message.obj = absolutePath;
        handler.sendMessage(message);
    }

    /**
     * Returns {ssid, ipAddress, bssid}. ssid and ipAddress are "" when unknown, and bssid is null
     * when no valid one is found.
     */
    public String[] getWifiAddresses() {
        WifiManager wifiManager = (WifiManager) this.first;
        String ipAddress = "";
        String ssid;
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                ssid = connectionInfo.getSSID();
                if (ssid != null) {
                    // getSSID() wraps UTF-8 names in quotes and reports "<unknown ssid>" when the
                    // name is hidden. Both forms are normalised here.
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                    if ("<unknown ssid>".equalsIgnoreCase(ssid)) {
                        ssid = "";
                    }
                } else {
                    ssid = "";
                }
            } else {
                ssid = "";
            }
        } else {
            ssid = "";
        }
        // Prefer the address of a Wi-Fi Direct (p2p) interface, otherwise use the Wi-Fi IP.
        findIpAddress: {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    if (networkInterface.isLoopback()) {
                        continue;
                    }
                    String displayName = networkInterface.getDisplayName();
                    if (!"dummy0".equals(displayName) && !displayName.startsWith("rmnet_data")
                            && !displayName.startsWith("rmnet")) {
                        for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                            InetAddress inetAddress = interfaceAddress.getAddress();
                            // An address is taken only from an interface whose name contains "p2p"
                            // and whose address contains one of the two prefixes. substring(1)
                            // drops the leading '/' of InetAddress.toString().
                            if (!inetAddress.toString().contains("192.168.43.")
                                    && !inetAddress.toString().contains("192.168.50.") || !displayName.contains("p2p")) {
                                continue;
                            }
                            ipAddress = inetAddress.toString().substring(1);
                            break findIpAddress;
                        }
                    }
                }
            } catch (SocketException ignored) {
            }
            if (wifiManager != null) {
                long ip = wifiManager.getConnectionInfo().getIpAddress();
                ipAddress = (ip & 0xffL) + "." + (ip >> 8 & 0xffL) + "." + (ip >> 16 & 0xffL) + "." + (ip >> 24 & 0xffL);
            }
        }
        String bssid;
        findBssid: {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                if (connectivityManager != null) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        // Transport 1 is Wi-Fi. Transport info is only read on API 29 and above.
                        // Any Throwable here falls back to WifiManager's BSSID.
                        if (networkCapabilities != null && networkCapabilities.hasTransport(1)
                                && Build.VERSION.SDK_INT >= 29) {
                            TransportInfo transportInfo = networkCapabilities.getTransportInfo();
                            if (transportInfo instanceof WifiInfo) {
                                String activeBssid = ((WifiInfo) transportInfo).getBSSID();
                                if (isValidMacAddress(activeBssid)) {
                                    // BSSIDs are returned upper-case, whichever source supplied
                                    // them.
                                    bssid = activeBssid.toUpperCase();
                                    break findBssid;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            WifiInfo connectionInfo;
            String wifiBssid;
            if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null
                    && isValidMacAddress(wifiBssid = connectionInfo.getBSSID())) {
                bssid = wifiBssid.toUpperCase();
            } else {
                bssid = null;
            }
        }
        return new String[]{ssid, ipAddress, bssid};
    }

    public void ensureCapacity(int position) {
        int[] data = (int[]) this.first;
        if (data == null) {
            // The first allocation holds at least 11 slots, all -1. Position 3 gives 11 slots and
            // position 20 gives 21.
            int[] created = new int[Math.max(position, 10) + 1];
            this.first = created;
            Arrays.fill(created, -1);
        } else if (position >= data.length) {
            int length;
            // Double the size until the position fits.
            for (length = data.length; length <= position; length *= 2) {}
            int[] grown = new int[length];
            this.first = grown;
            System.arraycopy(data, 0, grown, 0, data.length);
            Arrays.fill(grown, data.length, grown.length, -1);
        }
    }

    @Override
    public void onFailure(RealCall call, IOException e) {
        ((c2.g) this.first).c(e);
    }

    public Network findNetworkByAddress(String address) {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
        if (connectivityManager == null) {
            return null;
        }
        for (Network network : connectivityManager.getAllNetworks()) {
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            if (linkProperties == null) continue;
            String interfaceName = linkProperties.getInterfaceName();
            // Interfaces named dummy0 or starting with rmnet are skipped, the same filter
            // getWifiAddresses applies.
            if (interfaceName != null && ("dummy0".equals(interfaceName) || interfaceName.startsWith("rmnet_data") || interfaceName.startsWith("rmnet"))) continue;
            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                InetAddress inetAddress = linkAddress.getAddress();
                // Only an exact IPv4 string match counts. Returns null when no network carries the
                // address.
                if (!(inetAddress instanceof Inet4Address) || !address.equals(inetAddress.getHostAddress())) continue;
                return network;
            }
        }
        return null;
    }

    public String getIpAddress2(Network network) {
        if (network != null) {
            // Needs a non-null ConnectivityManager in second. The first IPv4 address wins, and ""
            // is returned for a null network or when none is found.
            LinkProperties linkProperties = ((ConnectivityManager) this.second).getLinkProperties(network);
            if (linkProperties != null) {
                for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                    InetAddress inetAddress = linkAddress.getAddress();
                    if (inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        return "";
    }

    public void insertSlots(int position, int count) {
        int[] data = (int[]) this.first;
        // A missing array or a position past its end makes this a no-op, and item positions stay
        // untouched.
        if (data == null) return;
        if (position >= data.length) {
            return;
        }
        // ensureCapacity(end) makes index end valid before shifting. For length 11, position 2 and
        // count 3, slots 2..7 move to 5..10, the last three entries drop off, and slots 2..4
        // become -1.
        int end = position + count;
        this.ensureCapacity(end);
        int[] grown = (int[]) this.first;
        System.arraycopy(grown, position, grown, end, grown.length - position - count);
        Arrays.fill((int[]) this.first, position, end, -1);
        List<?> items = (ArrayList<?>) this.second;
        if (items == null) return;
        // Items at or after position move up by count so they keep pointing at the same slot.
        for (int i = items.size() - 1; i >= 0; i--) {
            d0_2 item = (d0_2) ((ArrayList<?>) this.second).get(i);
            int itemPosition = item.a;
            if (itemPosition >= position) {
                item.a = itemPosition + count;
            }
        }
    }

    public void removeSlots(int position, int count) {
        int[] data = (int[]) this.first;
        if (data == null) return;
        if (position >= data.length) {
            return;
        }
        int end = position + count;
        this.ensureCapacity(end);
        int[] grown = (int[]) this.first;
        // Slots after the removed range move down by count, and the freed tail is refilled with
        // -1.
        System.arraycopy(grown, end, grown, position, grown.length - position - count);
        int[] current = (int[]) this.first;
        Arrays.fill(current, current.length - count, current.length, -1);
        List<?> items = (ArrayList<?>) this.second;
        if (items == null) return;
        // The loop walks backwards so remove(i) does not skip the next item. Items inside the
        // removed range are dropped and later items move down by count.
        for (int i = items.size() - 1; i >= 0; --i) {
            d0_2 item = (d0_2) ((ArrayList<?>) this.second).get(i);
            int itemPosition = item.a;
            if (itemPosition >= position) {
                if (itemPosition < end) {
                    ((ArrayList<?>) this.second).remove(i);
                } else {
                    item.a = itemPosition - count;
                }
            }
        }
    }

    public void loadConstraints(Context context, XmlResourceParser parser) {
        v.l_2 constraintSet = new v.l_2();
        int attributeCount = parser.getAttributeCount();
        // Only the first "id" attribute is handled, because the method returns after it. With no
        // such attribute nothing is stored.
        for (int i = 0; i < attributeCount; ++i) {
            if (!"id".equals(parser.getAttributeName(i))) continue;
            String attributeValue = parser.getAttributeValue(i);
            int id;
            // A value containing '/' is resolved through resources by the name after the first
            // '/'. A value without '/' is parsed as an integer after its first character, so "@5"
            // gives 5, and a non-numeric rest throws NumberFormatException.
            if (attributeValue.contains("/")) {
                String name = attributeValue.substring(attributeValue.indexOf(47) + 1);
                id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            } else {
                id = -1;
            }
            if (id == -1 && attributeValue.length() > 1) {
                id = Integer.parseInt(attributeValue.substring(1));
            }
            try {
                int eventType = parser.getEventType();
                v.g constraint = null;
                // Event types 2 and 3 are start and end tags. Reading stops at end of document (1)
                // or at the closing ConstraintSet tag.
                for (; eventType != 1; eventType = parser.next()) {
                    if (eventType != 0) {
                        if (eventType != 2) {
                            if (eventType == 3) {
                                String name = parser.getName();
                                if ("ConstraintSet".equals(name)) {
                                    break;
                                }
                                // A constraint is committed to the set, keyed by its a field, only
                                // when a closing Constraint tag is seen.
                                if (name.equalsIgnoreCase("Constraint")) {
                                    constraintSet.c.put(constraint.a, constraint);
                                    constraint = null;
                                }
                            }
                        } else {
                            String name = parser.getName();
                            int tagType;
                            switch (name) {
                                case "Layout":
                                    tagType = 5;
                                    break;
                                case "Motion":
                                    tagType = 6;
                                    break;
                                case "PropertySet":
                                    tagType = 3;
                                    break;
                                case "Transform":
                                    tagType = 4;
                                    break;
                                case "Guideline":
                                    tagType = 1;
                                    break;
                                case "Barrier":
                                    tagType = 2;
                                    break;
                                case "CustomAttribute":
                                    tagType = 7;
                                    break;
                                case "Constraint":
                                    tagType = 0;
                                    break;
                                default:
                                    tagType = -1;
                                    break;
                            }
                            switch (tagType) {
                                case 0:
                                    constraint = v.l_2.d(context, Xml.asAttributeSet(parser));
                                    break;
                                case 1:
                                    constraint = v.l_2.d(context, Xml.asAttributeSet(parser));
                                    constraint.d.a = true;
                                    break;
                                case 2:
                                    constraint = v.l_2.d(context, Xml.asAttributeSet(parser));
                                    constraint.d.c0 = 1;
                                    break;
                                // PropertySet, Transform, Layout, Motion and CustomAttribute must
                                // appear inside an open constraint, otherwise parsing fails with
                                // the XML line number.
                                case 3:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    constraint.b.a(context, Xml.asAttributeSet(parser));
                                    break;
                                case 4:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    constraint.e.a(context, Xml.asAttributeSet(parser));
                                    break;
                                case 5:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    constraint.d.a(context, Xml.asAttributeSet(parser));
                                    break;
                                case 6:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    constraint.c.a(context, Xml.asAttributeSet(parser));
                                    break;
                                case 7:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    v.a_2.a(context, parser, constraint.f);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        parser.getName();
                    }
                }
            }
            catch (XmlPullParserException e) {
                // Parse errors are only printed. The partly filled set is still stored under id
                // below.
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            ((SparseArray) this.second).put(id, constraintSet);
            return;
        }
    }

    public void startCropActivity(Context context, BaseFragment baseFragment) {
        Intent intent = (Intent) this.first;
        intent.setClass(context, UCropActivity.class);
        intent.putExtras((Bundle) this.second);
        // The fragment must be attached, and its manager must have a launcher v, otherwise
        // IllegalStateException is thrown before anything is launched.
        if (baseFragment.t == null) {
            throw new IllegalStateException("Fragment " + baseFragment + " not attached to Activity");
        }
        K_2 k_2 = baseFragment.n();
        if (k_2.v == null) {
            throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
        }
        String who = baseFragment.f;
        // The fragment's who and 69 are pushed onto k_2.y before v.a(intent) is called.
        G_2 launchedInfo = new G_2();
        launchedInfo.a = who;
        launchedInfo.b = 69;
        k_2.y.addLast(launchedInfo);
        k_2.v.a(intent);
    }

    public NetworkUtils() {
    }

    /**
     * second gets a CopyOnWriteArrayList so it can be iterated while other threads modify it.
     */
    public NetworkUtils(Runnable runnable) {
        this.second = new CopyOnWriteArrayList<>();
        new HashMap<>();
        this.first = runnable;
    }

    public NetworkUtils(Animation animation) {
        this.first = animation;
        this.second = null;
    }

}
