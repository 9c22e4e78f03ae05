/*
 * Tracks whether any activity of the app is started, and switches the app's networking between
 * foreground and background modes. onActivityStarted and onActivityStopped keep a count of started
 * activities. Only the change from zero to one and from one back to zero calls setAppForeground,
 * guarded by the inForeground flag. The activities list holds every created activity until it is
 * destroyed. The lazily created singleton only receives events once it is registered as the
 * application's lifecycle callbacks.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.http.BoxManager;
import app.http.HttpClient;
import app.websocket.WebSocketUtil;

import java.util.LinkedList;
import java.util.concurrent.ThreadPoolExecutor;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static ForegroundTracker instance = null;
    /**
     * Number of activities between onStart and onStop. Going from 0 to 1 enters the foreground and
     * going from 1 to 0 leaves it, so moving between two activities causes no switch as long as
     * the next one starts before the previous one stops.
     */
    public int activityCount = 0;
    public final LinkedList<Activity> activities = new LinkedList<>();
    public boolean inForeground;

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                }
            }
        }
        return instance;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.activities.add(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        this.activities.remove(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        this.activityCount++;
        if (!this.inForeground && this.activityCount > 0) {
            setAppForeground(true);
            this.inForeground = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        this.activityCount--;
        if (this.inForeground && this.activityCount == 0) {
            setAppForeground(false);
            this.inForeground = false;
        }
    }

    // Foreground: rebind the networks; background: close the websocket and stop its executor.
    public static void setAppForeground(boolean foreground) {
        HttpClient httpClient = BoxManager.getInstance().httpClient;
        if (foreground) {
            httpClient.rebindNetworks();
        } else {
            WebSocketUtil webSocketUtil = httpClient.webSocket;
            if (webSocketUtil != null && webSocketUtil.webSocket != null) {
                // Callbacks are cleared before the socket is closed with status 1000, and the
                // OkHttp client's dispatcher executor is shut down after that. Nothing happens
                // when no socket is open.
                webSocketUtil.callbacks.clear();
                webSocketUtil.webSocket.close(1000, "正常关闭");
                webSocketUtil.httpClient.dispatcher().executorService().shutdown();
            }
        }
    }
}
