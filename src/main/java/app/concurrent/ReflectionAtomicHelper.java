/*
 * Implements the r_2 operations with AtomicReferenceFieldUpdater instances that the caller
 * supplies. Three compare-and-set methods act on an AbstractFuture's state, value and waiters
 * fields, and two ordered writes link a Waiter to its next node or to its thread. The instance
 * keeps no mutable state of its own, so one helper can serve every future and waiter.
 */
package app.concurrent;

import androidx.emoji2.text.r_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReflectionAtomicHelper extends r_2 {
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    /**
     * The arguments arrive in the order thread, next, waiters, state, value, which differs from
     * the field declarations. All five are the same raw type, so swapping two would still compile
     * but point a method at the wrong field.
     */
    public ReflectionAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater,
                                  AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater stateUpdater,
                                  AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public boolean f(AbstractFuture future, FutureState expect) {
        AtomicReferenceFieldUpdater afu;
        FutureState futeState = FutureState.CLEARED;
        // Retries the compare-and-set while the state still equals expect, and returns false only
        // once another value is read. On success the state becomes CLEARED, so an expect of X
        // swaps X for CLEARED.
        do {
            afu = this.stateUpdater;
            if (afu.compareAndSet(future, expect, futeState)) {
                return true;
            }

            afu = this.stateUpdater;
        } while(afu.get(future) == expect);

        return false;
    }

    @Override
    public boolean g(AbstractFuture future, Object expect, Object update) {
        AtomicReferenceFieldUpdater afu;
        // Follows the same retry rule as f: it returns true after a swap from expect to update,
        // and false once the value field holds anything else. The comparison is by reference, not
        // equals().
        do {
            afu = this.valueUpdater;
            if (afu.compareAndSet(future, expect, update)) {
                return true;
            }

            afu = this.valueUpdater;
        } while(afu.get(future) == expect);

        return false;
    }

    @Override
    public boolean h(AbstractFuture future, Waiter expect, Waiter update) {
        AtomicReferenceFieldUpdater afu;
        // Same loop as g, applied to the head of the waiter list.
        do {
            afu = this.waitersUpdater;
            if (afu.compareAndSet(future, expect, update)) {
                return true;
            }

            afu = this.waitersUpdater;
        } while(afu.get(future) == expect);

        return false;
    }

    @Override
    public void y(Waiter waiter, Waiter next) {
        // lazySet is an ordered store that other threads may see with some delay, unlike a plain
        // volatile write.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public void z(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
