/*
 * Handles the cancel and confirm buttons of InputDialogFragment. Cancel (action 0) just dismisses.
 * Confirm reads the entered text and rejects empty input with a message. It records in
 * TaggedCallbacks whether the text is the factory code, and on a match adds the dialog's target
 * fragment to the host's back stack. Last, it compares the text with the dialog's password and
 * dismisses on a match or when no password is set.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import navigation.FragmentTarget;
import app.popup.BoxCallbackHolder;
import app.update.TaggedCallbacks;
import app.wifi.BaseFragment;
import app.wifi.GeneralSettingsFragment;

public final class InputDialogClickListener implements View.OnClickListener {
    /**
     * 0 is cancel, and any other value is confirm. InputDialogFragment wires 0 and 1.
     */
    public final int action;

    public InputDialogClickListener(InputDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final InputDialogFragment dialog;

    @Override
    public final void onClick(View v) {
        // Confirm only ever dismisses inside the branch where target is non-null. With a null
        // target, non-empty input leaves the dialog open and shows nothing.
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                InputDialogFragment dialog = this.dialog;
                String string = dialog.binding.inputField.getText().toString();
                boolean isEmpty = TextUtils.isEmpty(string);
                if (!isEmpty) {
                    FragmentTarget fragmentTarget = dialog.target;
                    if (fragmentTarget != null) {
                        // The factory code also opens the factory settings screen.
                        if (string.equals("12345678")) {
                            TaggedCallbacks.getInstance().putPreference(Boolean.TRUE, "EnterFactorySettings");
                            // The host must be a GeneralSettingsFragment and the fragment a
                            // BaseFragment. Otherwise these casts throw. The same tag names both
                            // the added fragment and its back-stack entry, so Back pops exactly
                            // this screen.
                            FragmentManager fragmentManager = ((GeneralSettingsFragment) fragmentTarget.host).getParentFragmentManager();
                            fragmentManager.beginTransaction()
                                    .add(2131296388, (BaseFragment) fragmentTarget.fragment, (String) fragmentTarget.tag)
                                    .addToBackStack((String) fragmentTarget.tag)
                                    .commit();
                        } else {
                            TaggedCallbacks.getInstance().putPreference(Boolean.FALSE, "EnterFactorySettings");
                        }
                        // The factory check above runs before this password check. Entering the
                        // factory code therefore adds the screen even when the text then fails the
                        // password and the dialog stays open with an error.
                        if (TextUtils.isEmpty(dialog.password)) {
                            dialog.dismiss();
                            break;
                        } else if (dialog.password.equals(string)) {
                            dialog.dismiss();
                            break;
                        } else {
                            BoxCallbackHolder.make(dialog.getView(), 2131820943, 2000).show();
                        }
                    }
                } else {
                    BoxCallbackHolder.make(dialog.getView(), 2131820764, 2000).show();
                }
                break;
        }
    }
}
