/*
 * Groups view animations so they start and cancel together, applying a shared duration and
 * interpolator at start time. The running flag makes a second start, or a cancel with nothing
 * running, do nothing. It is set by start and cleared by cancel, or by listenerAdapter once every
 * animator has ended. The listener gets one start and one end through listenerAdapter.
 */
package app.actionmode;

import viewanim.ViewAnimation;

import common.AnimatorListenerAdapter;

import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewPropertyAnimatorSet {
    public final ArrayList animators;

    public AnimatorListenerAdapter listener;

    public BaseInterpolator interpolator;
    public long duration;
    public final AnimatorSetListener listenerAdapter;
    public boolean running;

    public ViewPropertyAnimatorSet() {
        // -1 means no shared duration, so each animation keeps its own.
        this.duration = -1L;
        this.listenerAdapter = new AnimatorSetListener(this);
        this.animators = new ArrayList();
    }

    public final void cancel() {
        if (running) {
            Iterator iterator = animators.iterator();

            while (iterator.hasNext()) {
                ViewAnimation animation = (ViewAnimation) iterator.next();
                animation.cancel();
            }

            running = false;
        }
    }

    public final void start() {
        if (!running) {
            Iterator iterator = animators.iterator();

            while (iterator.hasNext()) {
                ViewAnimation animation = (ViewAnimation) iterator.next();
                long duration = this.duration;
                if (duration >= 0L) {
                    animation.setDuration(duration);
                }

                BaseInterpolator interpolator = this.interpolator;
                if (interpolator != null) {
                    // An animation whose view is no longer held gets no interpolator and is not
                    // started.
                    View view = (View) animation.viewRef.get();
                    if (view != null) {
                        view.animate().setInterpolator(interpolator);
                    }
                }

                // Without a listener the adapter is not attached, so running stays true until
                // cancel.
                if (listener != null) {
                    animation.setListener(listenerAdapter);
                }

                View view = (View) animation.viewRef.get();
                if (view != null) {
                    view.animate().start();
                }
            }

            running = true;
        }
    }
}
