package androidx.databinding;

/**
 * Stand-in for androidx data binding's DataBindingComponent (the per-app holder of binding
 * adapters). The app's bindings only take it as a constructor argument and always pass null.
 */
public interface DataBindingComponent {
}
