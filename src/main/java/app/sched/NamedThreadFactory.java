/*
 * Wraps another ThreadFactory and renames each thread it makes to http-pool- plus the next value
 * of a shared counter; a counter at 5 yields http-pool-5, then http-pool-6.
 */
package app.sched;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final AtomicLong counter;

    public NamedThreadFactory(ThreadFactory delegate, AtomicLong counter) {
        this.delegate = delegate;
        this.counter = counter;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = delegate.newThread(r);
        long idx = counter.getAndIncrement();
        t.setName("http-pool-" + idx);
        return t;
    }
}
