/*
 * Collects device details and today's app log, writes a Base64 copy of the log, and hands that
 * copy to BoxManager for upload. uploadAppLog builds the parameter map first and then looks for
 * the log in Logger's directory. If there is no log, updateListener hears success; if the copy
 * cannot be produced, it hears failure; an oversized log is deleted instead. issueTypes and
 * uploadId are read from the public fields at call time, so callers set them before calling.
 */
package app.update;

import android.util.Log;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;


import app.core.DispatchHolder;
import app.http.BoxManager;
import app.ui.MessageHandler;
import app.wifi.MultiCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class LogUploader {
    /**
     * May be null. When set, it hears success when there is no log to send and failure when the
     * encoded copy cannot be produced.
     */
    public MultiCallback updateListener;
    public String remark;
    public String uploadId;
    public String issueTypes;
    public final Context context;
    public final boolean isDebug;
    public LinkedList pendingFiles;
    public final LinkedList queue;
    public final MessageHandler handler;

    public LogUploader(Context context, boolean isDebug) {
        this.context = context;
        this.isDebug = isDebug;
        this.pendingFiles = new LinkedList();
        this.queue = new LinkedList();
        this.handler = new MessageHandler(this);
    }

    public final void uploadAppLog(String message) {
        // ConcurrentHashMap rejects null keys and values, so every value put here, including the
        // address line and Build fields, must be non-null or the put throws.
        ConcurrentHashMap params = new ConcurrentHashMap();
        params.put("loc", LocationProvider.getInstance().getAddressLine());
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("version", "2026.08.03.1738");
        StringBuilder androidVersion = new StringBuilder();
        androidVersion.append(Build.VERSION.RELEASE);
        androidVersion.append("(");
        androidVersion.append(Build.VERSION.SDK_INT);
        androidVersion.append(")");
        params.put("android", androidVersion.toString());
        // issueTypes is the only optional key and is sent only when non-empty; the other keys are
        // always present.
        if (!TextUtils.isEmpty(this.issueTypes)) {
            params.put("issueTypes", this.issueTypes);
        }

        File logDir = Logger.getLogDir(this.context.getApplicationContext());
        File logFile;
        if (logDir != null) {
            StringBuilder fileName = new StringBuilder();
            fileName.append("app_");
            // Only today's file by the device clock is looked at, named app_ plus the yyyyMMdd
            // date plus .log. If it is a directory or is absent, logFile ends up null.
            fileName.append(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
            fileName.append(".log");
            logFile = new File(logDir, fileName.toString());
            if (!logFile.isFile()) {
                logFile = null;
            }
        } else {
            logFile = null;
        }

        if (logFile != null) {
            // Logs over 20 MB are discarded instead of uploaded
            if (logFile.length() > 20971520L) {
                // The limit is 20 × 1024 × 1024 bytes, so a file of exactly that size is still
                // encoded. Past it, the log is deleted and the method returns without calling
                // updateListener.
                logFile.delete();
                return;
            }

            // The log is uploaded as a Base64 copy written next to the original
            File encodedFile = null;
            if (logFile.isFile()) {
                FileInputStream input = null;
                FileOutputStream output = null;

                try {
                    input = new FileInputStream(logFile);
                    // available() is taken as the whole file size and read in a single call. The
                    // copy is written only when that read returns exactly that many bytes;
                    // otherwise encodedFile stays null.
                    int available = input.available();
                    byte[] content = new byte[available];
                    if (input.read(content) == available) {
                        // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks. The
                        // copy's path is the original path plus .bs64, and opening it this way
                        // overwrites any earlier copy.
                        byte[] encoded = Base64.encode(content, 2);
                        File target = new File(logFile.getAbsolutePath() + ".bs64");
                        output = new FileOutputStream(target);
                        output.write(encoded);
                        encodedFile = target;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }

                        if (output != null) {
                            output.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // encodedFile stays null if reading or writing failed; nothing is uploaded then, and
            // the listener is told of the failure.
            if (encodedFile == null) {
                MultiCallback listener = this.updateListener;
                if (listener != null) {
                    listener.onUploadFailure();
                }
                return;
            }

            StringBuilder logMessage = new StringBuilder();
            logMessage.append("uploadAppLog: ######## appLogFile ");
            logMessage.append(encodedFile.getAbsolutePath());
            Logger.log(Log.WARN, "UploadLogUtil", logMessage.toString());
            // The encoded copy's path goes to BoxManager with uploadId, the caller's message and
            // params. The DispatchHolder carries this uploader and the encoded file into the
            // response handling.
            BoxManager.getInstance().uploadLog(2, encodedFile.getAbsolutePath(), this.uploadId, message, params, new DispatchHolder(this, 8, encodedFile));
        } else {
            // Having no log for today counts as success, even though nothing is uploaded.
            MultiCallback listener = this.updateListener;
            if (listener != null) {
                listener.onUploadSuccess();
            }
        }
    }
}
