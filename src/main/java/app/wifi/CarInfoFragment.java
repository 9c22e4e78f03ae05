/*
 * Lets the user edit the car's brand, model, year and logo for the connected box. onAttach
 * registers a photo picker, and onCreateView inflates the data binding and links the
 * activity-scoped view models into it. It also observes pickLogoLive with a LogoPicker. A picked
 * image goes through startCrop to the uCrop activity, and the crop result in onActivityResult is
 * size-checked and uploaded after a delay. removeSelf keeps the user on the page until brand,
 * model and year are all set, and sends them first when shouldSend is true. onDestroyView drops
 * the references.
 */
package app.wifi;

import app.core2.DelayedRunnable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.BaseActivity;
import app.dialog.AlertPopupDialog;
import app.dialog.DialogListener;
import app.http.BoxManager;
import app.settings.CarInfoViewModel;
import app.settings.SettingsViewModel;
import app.settings.binding.NextPageBaseBinding;
import app.settings.binding.YearPickerBinding;
import app.update.AnalyticsTracker;
import app.update.Logger;
import app.update.NetworkUtils;
import cn.quamemex.boxsettings.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class CarInfoFragment extends BaseFragment {

    public NextPageBaseBinding binding;
    public CarInfoViewModel viewModel;
    public SettingsViewModel settingsViewModel;
    /**
     * When true, leaving the page sends the stored brand, model and year to the box. It starts as
     * false.
     */
    public boolean shouldSend = false;
    /**
     * Registered in onAttach and cleared in onDestroyView. Its callback passes picked images to
     * startCrop.
     */
    public androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> pickMediaLauncher;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // viewModel is null after onDestroyView, hence the guard.
        CarInfoViewModel viewModel1 = this.viewModel;
        if (viewModel1 != null) {
            viewModel1.refresh();
        }
        this.binding.topBar.setOnClickListener(
                new PageClickListener(10, this)
        );
        this.binding.nextPageOne.setOnClickListener(new CarInfoClickListener2(this, 0));
        this.binding.nextPageTwo.setOnClickListener(new CarInfoClickListener2(this, 1));
    }

    @Override
    public final void removeSelf() {
        // Leaving is blocked while the brand or model is empty or the year is 0, which counts as
        // unset. A dialog is shown and the page stays.
        if (TextUtils.isEmpty(BoxManager.getInstance().boxInfo.carModel) || TextUtils.isEmpty(BoxManager.getInstance().boxInfo.carBrand) || BoxManager.getInstance().boxInfo.carYear == 0) {
            AlertPopupDialog.showResIds((BaseActivity) requireActivity(), 2131821020, 2131821019, 0, 2131820770, new DialogListener(1), null);
            return;
        }
        if (shouldSend) {
            // The year is sent as its decimal string.
            BoxManager.getInstance().requestCarInfo(BoxManager.getInstance().boxInfo.carBrand, BoxManager.getInstance().boxInfo.carModel, String.valueOf(BoxManager.getInstance().boxInfo.carYear));
        }
        super.removeSelf();
    }

    public final void startCrop(Uri uri) {
        // Each crop writes to the same car.png in the cache directory, replacing the previous
        // image.
        Uri destinationUri = Uri.fromFile(new File(requireContext().getCacheDir(), "car.png"));
        Bundle bundle = new Bundle();
        bundle.putInt("com.yalantis.ucrop.ToolbarColor", androidx.core.content.ContextCompat.getColor(requireContext(), 2131100422));
        bundle.putBoolean("com.yalantis.ucrop.StatusBarLight", false);
        bundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
        bundle.putInt("com.yalantis.ucrop.CompressionQuality", 100);
        bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", true);
        bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", true);
        bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", "180x180");
        // The request's second field is the options Bundle. A 1:1 aspect ratio and a 180×180
        // maximum are set there, and then the UI options built above are merged in with putAll.
        NetworkUtils cropRequest = NetworkUtils.ofUris(uri, destinationUri);
        Bundle options = (Bundle) cropRequest.second;
        options.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
        options.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
        BaseBundle sizeOptions = (Bundle) cropRequest.second;
        sizeOptions.putInt("com.yalantis.ucrop.MaxSizeX", 180);
        sizeOptions.putInt("com.yalantis.ucrop.MaxSizeY", 180);
        ((Bundle) cropRequest.second).putAll(bundle);
        cropRequest.startCropActivity(requireContext(), this);
        // Posts a keyed task to run one second later. The same task is posted again when the crop
        // result arrives.
        AnalyticsTracker.POOL.postDelayedWithKey("updateDisplayMetrics", 1000L, new DelayedRunnable(29, this));
    }

    public final void nextPage(final SelectionFragment selectionFragment) {
        Logger.log(Log.DEBUG, "CarInfoFragment", "nextPage: " + selectionFragment + ",name=" + "InfosSettings");
        // The same tag names both the fragment and its back-stack entry. Using add rather than
        // replace keeps this page underneath.
        final String tag = BottomNavManager.prefixedTag("InfosSettings", 2131296704);
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(2131296388, selectionFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 101, a result of -1 (RESULT_OK) sends the returned image URI to the cropper.
        // Any other result is ignored.
        if (requestCode == 101) {
            if (resultCode == -1) {
                if (data != null) {
                    startCrop(data.getData());
                    return;
                } else {
                    Logger.print("CarInfoFragment", "onActivityResult: data=null, resultCode=" + resultCode + ",requestCode=" + requestCode);
                    return;
                }
            }
            return;
        }
        // Request 69 delivers the crop result. The keyed delayed task is posted whatever the
        // outcome.
        if (requestCode == 69) {
            AnalyticsTracker.POOL.postDelayedWithKey("updateDisplayMetrics", 1000L, new DelayedRunnable(29, this));
            if (resultCode == -1) {
                if (data != null) {
                    Uri outputUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (outputUri != null) {
                        long fileSize = FeedbackFragment.getUriSize(getContext(), outputUri);
                        Logger.print("CarInfoFragment", "onActivityResult: logo fileSize=" + android.text.format.Formatter.formatFileSize(getContext(), fileSize) + ",path=" + outputUri.getPath());
                        // 204800 bytes is 200 KiB. For example, a 250,000-byte logo is refused
                        // with a dialog and is not uploaded.
                        if (fileSize > 204800) {
                            AlertPopupDialog.showRes((BaseActivity) requireActivity(), 2131821069);
                            return;
                        }
                        String path = outputUri.getPath();
                        Logger.log(Log.DEBUG, "CarInfoFragment", "onActivityResult: path=" + path);
                        AnalyticsTracker.POOL.postDelayedWithKey("updateDisplayMetrics", 1000L, new DelayedRunnable(29, this));
                        // The view model is copied to a local variable so that the lambda, which
                        // runs 800 ms later, still holds it even if onDestroyView has nulled the
                        // field.
                        final SettingsViewModel uploadModel = settingsViewModel;
                        AnalyticsTracker.POOL.postDelayedWithKey("setCarLogo", 800L, () -> uploadModel.uploadCarLogo(path));
                    }
                    return;
                }
                Logger.print("CarInfoFragment", "onActivityResult: data=null, resultCode=" + resultCode + ",requestCode=" + requestCode);
                return;
            }
            // Result 96 carries a crop error in its extras. Result 0 (RESULT_CANCELED) is only
            // logged, and any other code is ignored.
            if (resultCode != 96) {
                if (resultCode == 0) {
                    Logger.log(Log.DEBUG, "CarInfoFragment", "onActivityResult: RESULT_CANCELED");
                    return;
                }
                return;
            } else {
                if (data != null) {
                    Throwable error = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                    boolean loggingEnabled = Logger.enabled;
                    Logger.print("CarInfoFragment", "onActivityResult: " + Log.getStackTraceString(error));
                    return;
                }
                Logger.print("CarInfoFragment", "onActivityResult: data=null, resultCode=" + resultCode + ",requestCode=" + requestCode);
                return;
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The launcher must be registered before the fragment starts, and onAttach guarantees
        // that.
        pickMediaLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), uri -> {
            // A picked image goes on to the cropper; cancelling the picker gives null.
            if (uri != null) {
                startCrop(uri);
            }
        });
        Logger.log(Log.DEBUG, "CarInfoFragment", "onAttach: pickMedia=" + pickMediaLauncher);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (NextPageBaseBinding) androidx.databinding.DataBindingUtil.inflate(inflater, 2131492930, container, false);
        binding.setLifecycleOwner(this);
        // Both view models are scoped to the activity, so they outlive this view and are shared
        // with the activity's other fragments.
        viewModel = (CarInfoViewModel) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(CarInfoViewModel.class);
        settingsViewModel = (SettingsViewModel) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        settingsViewModel.setLifecycleOwner(this);
        settingsViewModel.setFragment(this);
        settingsViewModel.toggleSyncMode();
        // A weak reference lets the view model reach the fragment without keeping it alive.
        viewModel.fragmentRef = new WeakReference<>(this);
        YearPickerBinding yearPickerBinding = (YearPickerBinding) binding;
        // The field is set directly, so the binding has to be told about the change by hand below.
        yearPickerBinding.mSettingsModel = settingsViewModel;
        // mark the settings view model binding dirty, then notify and rebind
        synchronized (yearPickerBinding) {
            yearPickerBinding.mDirtyFlags |= 0x40L;
        }
        yearPickerBinding.notifyPropertyChanged(6);
        yearPickerBinding.requestRebind();
        binding.setCarViewModel(viewModel);
        // The observer's owner is the activity, so it would outlive this view; onDestroyView
        // removes it.
        settingsViewModel.pickLogoLive.observe(requireActivity(), new LogoPicker(1, this));
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        settingsViewModel.pickLogoLive.removeObservers(requireActivity());
        // Because these references are nulled here, onViewCreated checks viewModel for null.
        viewModel = null;
        pickMediaLauncher = null;
        settingsViewModel = null;
    }
}
