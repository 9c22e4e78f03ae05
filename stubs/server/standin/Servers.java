/*
 * Runs the stand-in box and vendor servers (not part of the app) on one loopback port and points the app at it
 * through its test setting, the system property "boxsettings.server": the box's paths (/cgi-bin/..., the
 * WebSocket) go to the box stand-in, every other path to the vendor stand-in.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class Servers extends Dispatcher {
    public final BoxStandIn box = new BoxStandIn();
    public final VendorStandIn vendor;
    private final MockWebServer server = new MockWebServer();

    public Servers(File uploadFolder) {
        vendor = new VendorStandIn(uploadFolder);
        server.setDispatcher(this);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        boolean forBox = "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))
                || String.valueOf(request.getPath()).startsWith("/cgi-bin/");
        return forBox ? box.dispatch(request) : vendor.dispatch(request);
    }

    /** Starts the server and points the app at it. */
    public Servers start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("boxsettings.server", server.getHostName() + ":" + server.getPort());
        return this;
    }

    public void stop() throws IOException {
        System.clearProperty("boxsettings.server");
        server.shutdown();
    }
}
