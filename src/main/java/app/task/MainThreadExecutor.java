/*
 * Gives one process-wide object for posting Runnables to the main thread. getInstance builds the
 * singleton lazily with double-checked locking on the volatile field. postToMain creates the owned
 * TaskExecutor's main-looper Handler on first use, guarded by that executor's lock, then posts
 * through it. Callers may therefore post from any thread without any setup call first.
 */
package app.task;

import android.os.Looper;

import androidx.fragment.app.x_2;

/**
 * 用于在主线程执行任务的executor
 * Access a global instance that can be used to post to the main thread.
 */
public final class MainThreadExecutor extends x_2 {
    public static volatile MainThreadExecutor instance;

    public final TaskExecutor taskExecutor = new TaskExecutor();

    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void postToMain(Runnable runnable) {
        TaskExecutor taskExecutor = this.taskExecutor;
        // The unlocked check lets later calls skip the lock; the locked recheck ensures the
        // Handler is built only once even when several threads post first at the same time.
        if (taskExecutor.mainHandler == null) {
            synchronized (taskExecutor.lock) {
                if (taskExecutor.mainHandler == null) {
                    taskExecutor.mainHandler = TaskExecutor.createMainHandler(Looper.getMainLooper());
                }
            }
        }
        taskExecutor.mainHandler.post(runnable);
    }
}
