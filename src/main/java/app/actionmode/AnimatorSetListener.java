/*
 * Forwards animation callbacks for one of two kinds of owner, chosen by the constructor. Built
 * with a ViewPropertyAnimatorSet (type 0), one instance is shared by all animators of that set. It
 * forwards only the first start and, once every animator has ended, one end, and then clears the
 * set's running flag. Built with a VisibilityHolder (type 1), it shows the view on start and
 * applies a stored visibility on end unless a cancel came first.
 */
package app.actionmode;

import android.view.View;
import viewanim.AnimatorListener;

import widget.VisibilityHolder;

import common.AnimatorListenerAdapter;

// Type 0 reports start and end of a whole ViewPropertyAnimatorSet; type 1 shows a view
// while it animates and sets its final visibility unless the animation was cancelled.
public final class AnimatorSetListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object owner;
    /**
     * Type 0: whether the set's start was already forwarded. Type 1: set by a cancel, which
     * suppresses the final visibility.
     */
    public boolean started;
    /**
     * Type 0: animators ended so far. Type 1: the visibility applied on end.
     */
    public int count;

    public AnimatorSetListener(ViewPropertyAnimatorSet owner) {
        type = 0;
        this.owner = owner;
        started = false;
        count = 0;
    }

    @Override
    public final void onAnimationStart() {
        switch (type) {
            case 0:
                if (!started) {
                    started = true;
                    AnimatorListener analiytics = ((ViewPropertyAnimatorSet)owner).listener;
                    if (analiytics != null) {
                        analiytics.onAnimationStart();
                    }
                }
                break;
            default:
                VisibilityHolder h = (VisibilityHolder)owner;
                // The view shows while it animates.
                h.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (type) {
            case 0:
                count++;
                ViewPropertyAnimatorSet set = (ViewPropertyAnimatorSet)owner;
                // With 3 animators, the third end makes count 3 and fires the set's end; resetting
                // count, started and running lets the set run again.
                if (count == set.animators.size()) {
                    AnimatorListener listener = set.listener;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    count = 0;
                    started = false;
                    set.running = false;
                }
                break;
            default:
                VisibilityHolder h = (VisibilityHolder)owner;
                if (!started) {
                    h.view.setVisibility(count);
                }
        }
    }

    public AnimatorSetListener(VisibilityHolder owner, int vis) {
        type = 1;
        this.owner = owner;
        count = vis;
        started = false;
    }

    @Override
    public void onAnimationCancel(android.view.View v) {
        switch(type) {
            case 1:
                started = true;
                break;
            default:
        }
    }
}
