package app.concurrent;

import androidx.emoji2.text.r_2;

/**
 * Provides the same r_2 operations without field updaters, guarding each compare-and-set with the
 * future's own monitor so the check and the write happen as one step.
 */
public final class SynchronizedAtomicHelper extends r_2 {
    @Override
    public boolean f(AbstractFuture future, FutureState expect) {
        // All three compare-and-set methods lock the future, so they exclude each other, but they
        // do not hold back writes to these fields made outside a synchronized(future) block.
        synchronized(future) {
            if (future.state == expect) {
                future.state = FutureState.CLEARED;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean g(AbstractFuture future, Object expect, Object update) {
        synchronized(future) {
            if (future.value == expect) {
                future.value = update;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean h(AbstractFuture future, Waiter expect, Waiter update) {
        synchronized(future) {
            if (future.waiters == expect) {
                future.waiters = update;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void y(Waiter waiter, Waiter next) {
        // These are plain assignments to the volatile Waiter fields; no lock is taken because each
        // write is a single store.
        waiter.next = next;
    }

    @Override
    public void z(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
