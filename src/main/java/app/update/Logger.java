package app.update;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logger: every line goes to logcat and, once {@link #init(Context)} has run, to the
 * daily file {@code app_yyyyMMdd.log} in {@link #getLogDir(Context)}, which the log upload reads.
 * Crash reports are appended to {@link #logPath}.
 */
public final class Logger {

    /** File that crash logs are appended to (set by MainActivity). */
    public static String logPath;
    /** True while lines are also written to the daily log file. */
    public static boolean enabled;
    /** True while the daily log file is open for appending. */
    public static boolean xlogOpen;

    private static File logDir;
    private static Writer writer;
    private static String writerDay;

    private Logger() {
    }

    /** Directory holding the daily log files. */
    public static File getLogDir(Context context) {
        // External app storage can be unavailable, and internal files are used then. The method
        // returns null only if the directory cannot be created.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static synchronized void init(Context context) {
        // With no directory, file logging stays off and lines go to logcat only.
        logDir = getLogDir(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        enabled = logDir != null;
    }

    /** Flushes and closes the daily log file; {@link #init(Context)} opens it again. */
    public static synchronized void close() {
        // Also runs when the day changes or a write fails. While enabled stays true, the next line
        // written reopens the file.
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
        writer = null;
        writerDay = null;
        xlogOpen = false;
    }

    public static void log(int priority, String tag, String msg) {
        // In logcat a null message shows as "null" and a null tag as "Logger". The file line
        // writes a null tag as "null".
        String text = msg == null ? "null" : msg;
        Log.println(priority, tag == null ? "Logger" : tag, text);
        if (enabled) {
            writeLine(priority, tag, text);
        }
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    /**
     * Same level as info.
     */
    public static void print(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * Logs at error level, the same as error.
     */
    public static void write(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /** Appends a crash report to {@link #logPath} (or the daily file when no path is set). */
    public static synchronized void writeCrashLog(String text) {
        Log.e("CrashHandler", text);
        // With neither logPath nor init, there is no file to write to and the report reaches
        // logcat only.
        File file = logPath != null ? new File(logPath) : dailyFile();
        if (file == null) {
            return;
        }
        // Opened in append mode for each report and closed right after. On the daily file it
        // appends next to the open daily writer.
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(stamp() + " CRASH\n" + text + "\n");
        } catch (IOException e) {
            Log.e("Logger", "writeCrashLog: " + e.getMessage());
        }
    }

    private static File dailyFile() {
        if (logDir == null) {
            return null;
        }
        return new File(logDir, "app_" + today() + ".log");
    }

    private static String today() {
        // The current day in the default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    private static synchronized void writeLine(int priority, String tag, String text) {
        try {
            String day = today();
            // Reopens when no file is open or the day has changed. For example, the first line
            // after midnight starts the next day's file.
            if (writer == null || !day.equals(writerDay)) {
                close();
                File file = dailyFile();
                if (file == null) {
                    return;
                }
                writer = new FileWriter(file, true);
                writerDay = day;
                xlogOpen = true;
            }
            // The letter index is the priority minus one, clamped to 0..6. DEBUG (3) gives 'D',
            // ERROR (6) 'E', 7 and above 'A', and 1 or below 'V'.
            writer.write(stamp() + " " + "VVDIWEA".charAt(Math.max(0, Math.min(priority, 7) - 1)) + "/" + tag + ": " + text + "\n");
            // Flushed after every line so the file is complete when the upload reads it or the
            // process dies.
            writer.flush();
        } catch (IOException e) {
            Log.e("Logger", "write failed: " + e.getMessage());
            // A failed write closes the file; the next line tries to open it again.
            close();
        }
    }
}
