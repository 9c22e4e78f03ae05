package androidx.databinding;

import android.view.View;

import java.lang.ref.ReferenceQueue;

/**
 * Stand-in for the part of androidx data binding's ViewDataBinding that the app reaches under its
 * short name (app.core2.DelayedRunnable kind 7, app.wifi.CheckedListener): the root view, the
 * "rebind already posted" flag, the queue of LiveData listeners whose binding was collected, the
 * listener that runs a postponed rebind once the root is attached, and executePendingBindings
 * (G0). ViewDataBinding extends it, so every binding is also an h_2.
 */
public abstract class h_2 {

    /** Listeners (i_2) whose binding was garbage collected land here; they are unregistered. */
    public static final ReferenceQueue<ViewDataBinding> s = new ReferenceQueue<>();

    /**
     * Added to a root that was detached when its rebind came due: once the root is attached, the
     * binding held in its data-binding tag runs the rebind.
     */
    public static final View.OnAttachStateChangeListener t = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            ViewDataBinding binding = ViewDataBinding.getBinding(v);
            if (binding != null) {
                binding.rebindNow();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /** True while a rebind is posted and has not run yet. */
    public boolean f;

    /** The root view of the layout. */
    public final View h;

    protected h_2(View root) {
        this.h = root;
    }

    /** executePendingBindings(). */
    public abstract void G0();

    /** Takes every queued dead listener off the LiveData it was observing. */
    static void drainDeadListeners() {
        Object ref;
        while ((ref = s.poll()) != null) {
            if (ref instanceof i_2) {
                ((i_2) ref).a();
            }
        }
    }
}
