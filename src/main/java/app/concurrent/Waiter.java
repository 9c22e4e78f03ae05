package app.concurrent;

/**
 * A node wrapping a waiting thread in a linked list of waiters.
 */
public final class Waiter {
    /**
     * Sentinel built without a thread.
     */
    public static final Waiter NONE = new Waiter(0);
    public volatile Thread thread;
    public volatile Waiter next;

    /**
     * Creates a waiter without a thread, used for the sentinel.
     */
    public Waiter(int ignored) {
    }

    /**
     * Creates a waiter holding the current thread.
     */
    public Waiter() {
        // The store goes through whichever helper AbstractFuture has installed.
        AbstractFuture.helper.z(this, Thread.currentThread());
    }
}
