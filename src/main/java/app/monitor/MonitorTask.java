package app.monitor;

import app.sched.StateStore;

/** Periodic task of a {@link StateStore} key: runs its runnable only while the key is enabled. */
public final class MonitorTask implements Runnable {
    public final StateStore store;
    public final String key;
    public final Runnable runnable;
    public final int kind;

    public MonitorTask(StateStore store, String key, Runnable runnable, int kind) {
        this.store = store;
        this.key = key;
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A key that is missing or mapped to null counts as disabled. The run is then skipped
        // without throwing.
        if (Boolean.TRUE.equals(this.store.enabled.get(this.key))) {
            this.runnable.run();
        }
    }
}
