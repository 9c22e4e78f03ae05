package androidx.databinding;

/**
 * Stand-in for androidx data binding's DataBindingComponent, under the short name some of the
 * app's bindings use for it. The app never supplies a component, so the type only carries null.
 */
public interface c_2 {
}
