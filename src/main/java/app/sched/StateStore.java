/*
 * Runs named periodic jobs on one scheduled pool sized to the processor count. For each key it
 * keeps the live Future, the job, its period and an enabled flag in concurrent maps, and every
 * method is synchronized so these maps change together. Scheduling a key first cancels its
 * previous Future, so these methods keep at most one run series per key. After shutdown the pool
 * cannot accept new jobs.
 */
package app.sched;

import app.loader.DataLoader;

import app.core2.DelayedRunnable;

import app.monitor.MonitorTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StateStore {
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
    public final ConcurrentHashMap<String, Future<?>> futures = new ConcurrentHashMap<String, Future<?>>();
    public final ConcurrentHashMap<String, Object> tasks = new ConcurrentHashMap<String, Object>();
    public final ConcurrentHashMap<String, Long> delays = new ConcurrentHashMap<String, Long>();
    public final ConcurrentHashMap<String, Boolean> enabled = new ConcurrentHashMap<String, Boolean>();

    public StateStore(int variant) {
        // Every variant sets up the same executor and maps.
    }

    public synchronized void scheduleTask(String key, Runnable delegate, long initialDelay, long periodMs) {
        cancelTask(key);
        tasks.put(key, delegate);
        delays.put(key, periodMs);
        enabled.put(key, true);
        final MonitorTask wrapper = new MonitorTask(this, key, delegate, 3);
        // With a fixed delay, each gap runs from the end of one run to the start of the next:
        // initialDelay 0 and periodMs 500 start now, then wait 500 ms after each finish. As with
        // any ScheduledExecutorService, a run that throws stops all later runs.
        Future<?> f = executor.scheduleWithFixedDelay(
                (Runnable) wrapper, initialDelay, periodMs, TimeUnit.MILLISECONDS);
        futures.put(key, f);
    }

    public synchronized void cancelTask(String key) {
        // The flag is cleared even when no Future exists; cancel(true) interrupts a run already in
        // progress.
        enabled.put(key, Boolean.FALSE);
        final Future<?> f = futures.get(key);
        if (f != null && !f.isCancelled()) {
            f.cancel(true);
        }
        futures.remove(key);
    }

    public synchronized boolean isBoxMonitorRunning() {
        final Boolean running = enabled.get("BoxMonitor");
        // A missing entry gives null, which counts as not running.
        return Boolean.TRUE.equals(running);

    }

    public synchronized void stopUpgradeMonitor() {
        enabled.put("UPGRADE_STATE", Boolean.FALSE);
        final Future<?> f = futures.get("UPGRADE_STATE");
        if (f != null && !f.isCancelled()) {
            f.cancel(true);
        }
        futures.remove("UPGRADE_STATE");
    }

    public synchronized void startUpgradeMonitor(DelayedRunnable runnable) {
        stopUpgradeMonitor();
        tasks.put("UPGRADE_STATE", runnable);
        delays.put("UPGRADE_STATE", 1000L);
        enabled.put("UPGRADE_STATE", true);
        final Runnable wrapper = new DataLoader(this, runnable, 3, false);
        Future<?> fNew = executor.scheduleWithFixedDelay(
                wrapper, 1000L, 1000L, TimeUnit.MILLISECONDS);
        futures.put("UPGRADE_STATE", fNew);
    }

    public synchronized void restartBoxMonitor() {
        final Runnable runnable = (Runnable) tasks.get("BoxMonitor");
        final Long delay = delays.get("BoxMonitor");
        // Returns silently unless scheduleTask registered BoxMonitor earlier; the stored period
        // becomes both the initial delay and the period.
        if (runnable == null || delay == null) {
            return;
        }
        cancelTask("BoxMonitor");
        enabled.put("BoxMonitor", true);
        final Future<?> fNew = executor.scheduleWithFixedDelay(
                (Runnable) new MonitorTask(this, "BoxMonitor", runnable, 3), delay, delay, TimeUnit.MILLISECONDS);
        futures.put("BoxMonitor", fNew);
    }

    public synchronized void shutdown() {
        // cancelTask removes keys while this loop walks the key set, which ConcurrentHashMap's
        // weakly consistent iterator allows without ConcurrentModificationException.
        for (String k : futures.keySet()) cancelTask(k);
        executor.shutdownNow();
        futures.clear();
        tasks.clear();
        delays.clear();
        enabled.clear();
    }
}
