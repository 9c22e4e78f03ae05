/*
 * Writes a successful OkHttp download to destPath and reports to its HttpClient: a start with the
 * expected size (code 2), then the running byte total after each chunk (code 3), then one result
 * per call. A failed call, a non-200 status, a missing body or any exception while writing each
 * end in a failed result carrying the message.
 */
package callback;

import app.http.HttpClient;
import app.update.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams the reply of an OkHttp download into its file, reporting to the HttpClient's handler as
 * HttpClient.downloadInner does for the HttpURLConnection path.
 */
public final class OkCallback implements Callback {
    public final HttpClient client;
    public final int id;
    public final String destPath;

    public OkCallback(HttpClient client, int id, String destPath) {
        this.client = client;
        this.id = id;
        this.destPath = destPath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.error("HttpRequest", "OkCallback: " + e.getMessage());
        client.sendResult(id, e.getMessage(), false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response r = response) {
            ResponseBody body = r.body();
            // A non-200 status or missing body stops here, before the file is opened, so destPath
            // is left untouched.
            if (r.code() != 200 || body == null) {
                client.sendResult(id, "ResponseCode " + r.code(), false);
                return;
            }
            long contentLength = body.contentLength();
            // The handler hands sizes on as int (ProgressCallback.onStart/onProgress).
            client.sendProgress(id, 2, (int) contentLength);
            long total = 0;
            try (InputStream is = body.byteStream(); FileOutputStream os = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                    total += read;
                    client.sendProgress(id, 3, (int) total);
                }
            }
            // With a Content-Length of 5000, reading 5000 bytes reports "----5000" as complete. A
            // body that stops at 4096 reports "----5000" as incomplete.
            boolean complete = total == contentLength;
            // An unknown length takes any data received as complete.
            if (contentLength < 0 && total > 0) {
                contentLength = total;
                complete = true;
            }
            client.sendResult(id, "----" + contentLength, complete);
        } catch (Exception e) {
            Logger.error("HttpRequest", "OkCallback: " + e.getMessage());
            client.sendResult(id, e.getMessage(), false);
        }
    }
}
