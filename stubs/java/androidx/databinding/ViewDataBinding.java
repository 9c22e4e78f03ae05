package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;

import cn.quamemex.boxsettings.R;

/**
 * Stand-in for androidx data binding's ViewDataBinding, the base of the app's hand-kept binding
 * classes (app.settings.binding). It does the runtime's part of the job:
 * <ul>
 * <li>mapBindings walks an inflated layout and files its views into slots, by their
 * "binding_N" tag, by the layout root tag (slot 0), by the id table of the binding, and binds
 * included layouts through the mapper;</li>
 * <li>requestRebind posts one pass on the main thread (postponed until the lifecycle owner is
 * started and the root attached); executePendingBindings runs it; the subclass hook
 * (executeBindings) writes the dirty values into the views;</li>
 * <li>updateLiveDataRegistration keeps one LiveData observed per local field slot, with the
 * lifecycle owner from setLifecycleOwner; a change goes to the subclass's onFieldChange, and when
 * that dirtied something a rebind is requested.</li>
 * </ul>
 */
public abstract class ViewDataBinding implements Observable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Listeners whose binding was garbage collected land here; they are unregistered. */
    static final ReferenceQueue<ViewDataBinding> DEAD_LISTENERS = new ReferenceQueue<>();

    /**
     * Added to a root that was detached when its rebind came due: once the root is attached, the
     * binding held in its data-binding tag runs the rebind.
     */
    private static final View.OnAttachStateChangeListener REBIND_ON_ATTACH = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            ViewDataBinding binding = getBinding(v);
            if (binding != null) {
                binding.rebindNow();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /** The root view. */
    public final View root;

    /** True while a rebind is posted and has not run yet. */
    private boolean rebindPending;

    /** The root view, under the real API's name. */
    public View getRoot() {
        return root;
    }

    /** The binding whose layout includes this one; it runs this one's rebinds. */
    private ViewDataBinding containingBinding;

    private final LiveDataListener[] liveDataListeners;
    private LifecycleOwner lifecycleOwner;
    private OnStartRebind onStartRebind;
    private boolean executing;
    private boolean registering;
    private List<OnPropertyChangedCallback> propertyCallbacks;

    private final Runnable rebindRunnable = this::rebindNow;

    /**
     * The bindingComponent argument is dropped here; the library keeps it and passes it on to
     * included bindings and binding adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.liveDataListeners = new LiveDataListener[localFieldCount];
    }

    // ---- hooks of the generated subclasses ----

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /**
     * The observable of local field localFieldId changed; returns true when the subclass marked
     * something dirty.
     */
    public abstract boolean onFieldChange(int localFieldId, int fieldId, Object observable);

    // ---- rebinding ----

    public void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = lifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // The owner's ON_START runs the pending bindings.
            return;
        }
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        // This is a plain main-thread post; on current platform levels the library posts a
        // Choreographer frame callback, so its pass lands before the next frame.
        MAIN.post(rebindRunnable);
    }

    /** The posted pass: runs now if the root is attached, else once it gets attached. */
    void rebindNow() {
        synchronized (this) {
            rebindPending = false;
        }
        drainDeadListeners();
        if (root.isAttachedToWindow()) {
            executePendingBindings();
        } else {
            root.removeOnAttachStateChangeListener(REBIND_ON_ATTACH);
            root.addOnAttachStateChangeListener(REBIND_ON_ATTACH);
        }
    }

    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    /** An including binding runs the pass of an included one after its own. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Links an included binding to this one, which then runs its rebinds. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Runs this binding's own pass. */
    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    // ---- root tag ----

    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    /** Takes every queued dead listener off the LiveData it was observing. */
    private static void drainDeadListeners() {
        Object ref;
        while ((ref = DEAD_LISTENERS.poll()) != null) {
            ((LiveDataListener) ref).unregister();
        }
    }

    /** The binding a root view was tagged with, or null. */
    static ViewDataBinding getBinding(View view) {
        Object tag = view != null ? view.getTag(R.id.dataBinding) : null;
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    // ---- LiveData ----

    /**
     * Makes local field slot localFieldId observe data (null: observe nothing). Returns true when
     * the slot now observes another LiveData than before.
     */
    public boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveDataListener listener = liveDataListeners[localFieldId];
        if (data == null) {
            return listener != null && listener.unregister();
        }
        if (listener == null) {
            listener = new LiveDataListener(this, localFieldId);
            liveDataListeners[localFieldId] = listener;
            if (lifecycleOwner != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        } else if (listener.target == data) {
            return false;
        }
        // observe() hands the current value over at once when the owner is started; the pass that
        // registers already reads that value, so that first delivery is not a change.
        registering = true;
        try {
            listener.setTarget(data);
        } finally {
            registering = false;
        }
        return true;
    }

    void onLiveDataChanged(int localFieldId, Object observable) {
        if (registering) {
            return;
        }
        if (onFieldChange(localFieldId, 0, observable)) {
            requestRebind();
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null && onStartRebind != null) {
            lifecycleOwner.getLifecycle().removeObserver(onStartRebind);
            onStartRebind = null;
        }
        lifecycleOwner = owner;
        if (owner != null) {
            onStartRebind = new OnStartRebind();
            owner.getLifecycle().addObserver(onStartRebind);
        }
        for (LiveDataListener listener : liveDataListeners) {
            if (listener != null) {
                listener.setLifecycleOwner(owner);
            }
        }
    }

    /**
     * This inner observer keeps the binding strongly reachable from the owner's lifecycle; the
     * library's start listener holds the binding through a weak reference.
     */
    private final class OnStartRebind implements DefaultLifecycleObserver {
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            executePendingBindings();
        }
    }

    // ---- Observable (bindings announce their variables by BR id) ----

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyCallbacks == null) {
            propertyCallbacks = new ArrayList<>();
        }
        propertyCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyCallbacks != null) {
            propertyCallbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        if (propertyCallbacks == null) {
            return;
        }
        for (OnPropertyChangedCallback callback : new ArrayList<>(propertyCallbacks)) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    // ---- view mapping ----

    /** Which layouts are included under which slot, and the slots their bindings go to. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }

    /**
     * Files the views of the layout under root into count slots: the root (tagged "layout/..._0")
     * in slot 0, a view tagged "binding_N" in slot N, a view whose id is in viewsWithIds in the slot
     * given there, and the root of a layout included under slot P (includes.layouts[P]) as the
     * binding of that layout in the slot includes.indexes[P] names. A view that already belongs to
     * another binding is left out with its subtree. The first view found for a slot keeps it.
     */
    public static Object[] mapBindings(View root, int count, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] slots = new Object[count];
        mapView(root, slots, includes, viewsWithIds, true);
        return slots;
    }

    private static void mapView(View view, Object[] slots, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        int slot = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout")) {
                // The root always takes slot 0 here; the library reads the slot from the number
                // after the tag's last underscore.
                slot = 0;
            } else if (text.startsWith("binding_")) {
                slot = parseSlot(text, "binding_".length());
            }
        }
        if (slot < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        // A slot number past count is ignored here, while the library indexes the array directly
        // and throws.
        if (slot >= 0 && slot < slots.length && slots[slot] == null) {
            slots[slot] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = null;
        if (includes != null && slot >= 0 && slot < includes.layouts.length) {
            included = includes.layouts[slot];
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (included != null && bindInclude(child, included, includes.indexes[slot], includes.layoutIds[slot], slots)) {
                continue;
            }
            mapView(child, slots, includes, viewsWithIds, false);
        }
    }

    /** Binds child as an included layout if its root tag names one of layouts; true if it did. */
    private static boolean bindInclude(View child, String[] layouts, int[] indexes, int[] layoutIds, Object[] slots) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return false;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        // Only a single-root include is bound here; the library also binds an included merge
        // layout from all its roots, which here stay unbound.
        if (!text.startsWith("layout") || slash < 0 || !text.endsWith("_0")) {
            return false;
        }
        String name = text.substring(slash + 1, text.length() - 2);
        for (int k = 0; k < layouts.length; k++) {
            if (layouts[k].equals(name)) {
                if (slots[indexes[k]] == null) {
                    slots[indexes[k]] = DataBindingUtil.bind(child, layoutIds[k]);
                }
                return true;
            }
        }
        return false;
    }

    private static int parseSlot(String text, int start) {
        int value = 0;
        if (start >= text.length()) {
            return -1;
        }
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    // ---- helpers the generated code calls ----

    public static Object getFromList(List<?> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }
}
