/*
 * Holds the shared lock and the lazily set main Handler used by MainThreadExecutor.
 * createMainHandler builds that Handler for a given Looper. On Android P and later it delegates to
 * MainHandlerFactory. Earlier releases go through reflection with a fallback. Creation and
 * assignment of mainHandler are left to the caller, which guards them with `lock`.
 */
package app.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.x_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

/**
 * 持有后台线程池和主线程 Handler。
 */
public final class TaskExecutor extends x_2 {
    /**
     * Monitor that callers hold while checking and setting mainHandler.
     */
    public final Object lock = new Object();

    /**
     * Volatile so that a Handler set under `lock` is seen by threads that read it without locking.
     */
    public volatile Handler mainHandler;

    public TaskExecutor() {
        Executors.newFixedThreadPool(4, new TaskThreadFactory());
    }

    public static Handler createMainHandler(Looper looper) {
        Handler handler;
        // 低版本通过隐藏构造器创建 Handler，失败时退回普通 Handler
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            handler = MainHandlerFactory.create(looper);
        } else {
            try {
                Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(
                        Looper.class, Handler.Callback.class, boolean.class
                );
                // The hidden three-argument constructor's boolean is the async flag, so true asks
                // for a Handler whose messages are marked asynchronous.
                handler = constructor.newInstance(looper, null, true);
            } catch (IllegalAccessException ignored) {
                // Each of the four reflection failures falls back to a plain Handler on the same
                // Looper, so callers always get a Handler and never a checked exception.
                handler = new Handler(looper);
            } catch (InstantiationException ignored) {
                handler = new Handler(looper);
            } catch (NoSuchMethodException ignored) {
                handler = new Handler(looper);
            } catch (InvocationTargetException e) {
                handler = new Handler(looper);
            }
        }
        return handler;
    }
}
