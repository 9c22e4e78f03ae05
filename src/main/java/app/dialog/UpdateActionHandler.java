/*
 * ConfirmCallback for an update prompt, with kind selecting the flow. onConfirm records that the
 * version should be ignored. onCancel shows the progress fragment and, after a one-second delay,
 * starts the download or update. The UpdateContext fields are cast to concrete types, so each must
 * hold that type or the cast throws.
 */
package app.dialog;

import app.update.TaggedCallbacks;
import app.core.DispatchHolder;
import app.http.BoxManager;
import app.update.UpdateContext;
import app.core2.DelayedRunnable;
import app.wifi.RadioGroupBinding;
import app.wifi.UpdateProgressFragment;

public final class UpdateActionHandler implements ConfirmCallback {

    public final int kind;
    public final UpdateContext context;
    public final String downloadUrl;
    public final String title;
    public final String version;

    public UpdateActionHandler(UpdateContext ctx, String str, String str2, String str3, int type) {
        this.kind = type;
        this.context = ctx;
        this.title = str;
        this.version = str2;
        this.downloadUrl = str3;
    }

    private void noAction() {
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 0:
                break;
            case 1:
                // Stores IgnoreVersion under the box uuid joined to title with an underscore; for
                // uuid abc and title 1.2 the key is abc_1.2.
                TaggedCallbacks.getInstance().putPreference(BoxManager.getInstance().boxInfo.uuid + "_" + this.title, "IgnoreVersion");
            break;
            default:
                TaggedCallbacks.getInstance().putPreference(BoxManager.getInstance().boxInfo.uuid + "_" + this.title, "IgnoreVersion");
            break;
        }
    }

    @Override
    public void onCancel() {
        switch (kind) {
            case 0: {
                // The fragment manager rejects adding a fragment that is already added, so this
                // succeeds only once per progress fragment.
                final androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) context.fragmentManager;
                fragmentManager.beginTransaction()
                        .add(2131296404, (UpdateProgressFragment) context.progressFragment, null)
                        .commit();
                RadioGroupBinding radioGroupBinding = (RadioGroupBinding) context.radioBinding;
                if (radioGroupBinding != null) {
                    // The radio binding may be null; when present it is reset before the download
                    // starts.
                    radioGroupBinding.reset();
                }
                // Passes title, version and downloadUrl as the runnable's fileName, url and
                // signature, in that order.
                DispatchHolder.postDelayed("UpdateBox", 1000, new ApkDownloadRunnable(this, this.title, this.version, this.downloadUrl, 0));
            }
            break;
            case 1: {
                final androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) context.fragmentManager;
                fragmentManager.beginTransaction()
                        .add(2131296404, (UpdateProgressFragment) context.progressFragment, null)
                        .commit();

                // Kind 1 skips the radio reset and instead posts a DelayedRunnable with code 27
                // under the UpdateApp tag.
                DispatchHolder.postDelayed("UpdateApp", 1000, new DelayedRunnable(27, this));
            }
            break;
            default: {
                final androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) context.fragmentManager;
                fragmentManager.beginTransaction()
                        .add(2131296404, (UpdateProgressFragment) context.progressFragment, null)
                        .commit();
                RadioGroupBinding radioGroupBinding = (RadioGroupBinding) context.radioBinding;
                if (radioGroupBinding != null) {
                    radioGroupBinding.reset();
                }
                // Unlike kind 0, version goes in as fileName and title as url; downloadUrl is
                // still the signature.
                DispatchHolder.postDelayed("UpdateBox", 1000, new ApkDownloadRunnable(this, this.version, this.title, this.downloadUrl, 1));
            }
            break;
        }
    }
}
