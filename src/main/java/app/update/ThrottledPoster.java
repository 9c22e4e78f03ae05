/*
 * Rate-limits work posted to the owner's Handler. A runnable is wrapped in a DataLoader and posted
 * only when inFlight is false and more than intervalMs has passed since the last post; otherwise
 * it is dropped, not queued.
 */
package app.update;

import android.os.Handler;

import app.loader.DataLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ThrottledPoster {
    public final ResolutionChoiceListener owner;
    public final AtomicBoolean inFlight;
    public long lastRunTime;
    public long intervalMs;

    public ThrottledPoster(ResolutionChoiceListener resolutionChoiceListener) {
        this.owner = resolutionChoiceListener;
        this.inFlight = new AtomicBoolean(false);
        this.lastRunTime = 0L;
        this.intervalMs = 1000L;
    }

    public final void postThrottled(Runnable runnable) {
        if (!this.inFlight.get()) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - this.lastRunTime;
            // Post only when more than the interval has passed since the last run.
            if (elapsed >= 0 && elapsed > this.intervalMs) {
                this.lastRunTime = currentTimeMillis;
                ((Handler) this.owner.handler)
                        .post(
                                new DataLoader(
                                        this,
                                        runnable,
                                        6,
                                        false));
            }
        }
    }
}
