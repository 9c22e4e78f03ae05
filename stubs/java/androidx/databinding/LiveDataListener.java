package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

/**
 * Stand-in for androidx data binding's LiveData listener (ViewDataBinding.LiveDataListener): one per
 * local field slot of a binding. It observes the LiveData that
 * the binding last read for that slot, with the binding's lifecycle owner, and reports each change
 * back to the binding. It holds the binding weakly, so a dropped binding does not stay alive through
 * a long-lived view model; unregister() takes it off its LiveData.
 */
final class LiveDataListener extends WeakReference<ViewDataBinding> implements Observer<Object> {

    final int localFieldId;
    LiveData<?> target;
    private LifecycleOwner owner;

    LiveDataListener(ViewDataBinding binding, int localFieldId) {
        super(binding, ViewDataBinding.DEAD_LISTENERS);
        this.localFieldId = localFieldId;
    }

    /** Observes data instead of the previous LiveData (null just stops observing). */
    void setTarget(LiveData<?> data) {
        unregister();
        target = data;
        if (data != null && owner != null) {
            data.observe(owner, this);
        }
    }

    /** Moves the observation to another owner; without an owner nothing is observed. */
    void setLifecycleOwner(LifecycleOwner newOwner) {
        if (target != null) {
            target.removeObserver(this);
        }
        owner = newOwner;
        if (target != null && newOwner != null) {
            target.observe(newOwner, this);
        }
    }

    /** Unregisters: stops observing the current LiveData and forgets it. */
    boolean unregister() {
        LiveData<?> old = target;
        target = null;
        if (old != null) {
            old.removeObserver(this);
            return true;
        }
        return false;
    }

    @Override
    public void onChanged(Object value) {
        ViewDataBinding binding = get();
        if (binding == null) {
            unregister();
            return;
        }
        binding.onLiveDataChanged(localFieldId, target);
    }
}
