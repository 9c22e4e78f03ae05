/*
 * Handles uncaught exceptions for the process. It logs the throwable with its cause chain, writes
 * a crash log, waits three seconds, finishes every activity held in the static activityStack and
 * ends the process. getInstance lazily creates one shared instance, using double-checked locking
 * on the volatile field. contextRef has to be set before a crash is handled, and activityStack has
 * to be assigned before finishAllActivities runs, because that method calls size() on it directly.
 */
package app.core;

import android.util.Log;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import app.update.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Stack;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static Stack activityStack = null;
    public static volatile CrashHandler instance = null;
    public WeakReference contextRef;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the activity from activityStack and finishes it when asked. Any exception, including
     * one caused by a null stack, is printed and swallowed.
     */
    public static void removeActivity(BaseActivity baseActivity, boolean finish) {
        try {
            activityStack.remove(baseActivity);
            if (finish) {
                baseActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishAllActivities() {
        Logger.log(Log.DEBUG, "CrashHandler", "activityStack.size() = " + activityStack.size());
        // Finishes each non-null entry by index, then empties the stack.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                ((Activity) activityStack.get(i)).finish();
            }
        }
        activityStack.clear();
    }

    // Logs the full stack trace, waits briefly, then closes all activities and exits.
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        Logger.error("BoxSettings", "CrashHandler,handleException: " + throwable.getMessage());
        StringBuilder sb = new StringBuilder();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        sb.append(stringWriter.toString());
        Logger.error("CrashHandler", "CrashInfo: \n\n" + sb.toString());
        Logger.writeCrashLog(sb.toString());
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // If the weak reference has been cleared, context is null and the call below throws, which
        // sends control to the fallback branch.
        Context context = (Context) this.contextRef.get();
        try {
            // killBackgroundProcesses needs its own permission. Any exception in this block, such
            // as a security exception, falls back to killing this process by its pid and exiting
            // with status 1.
            finishAllActivities();
            ((ActivityManager) context.getSystemService("activity")).killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception unused) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
