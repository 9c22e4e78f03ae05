package androidx.databinding;

/**
 * Stand-in for androidx data binding's InverseBindingListener under the short name that the app's
 * widgets store (TitleRadioGroupView) and its merged listener classes implement. x() is called when
 * the user changed a bound view, so the listener writes the view's value back into the model.
 */
public interface e_2 {
    void x();
}
