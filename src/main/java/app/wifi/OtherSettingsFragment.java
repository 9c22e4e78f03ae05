/*
 * Settings page for device options and the car logo. The activity-scoped SettingsViewModel fills
 * the binding, and device info is fetched when the view is built and again when the page becomes
 * visible. A logo comes either from the photo picker registered in onAttach or from an activity
 * result with request code 101, and both go to startCrop, which launches a square 180x180 PNG crop
 * into the cache. The crop result arrives on request code 69: files over 200 KiB are rejected, and
 * smaller ones are uploaded through the view model after a one-second delay.
 */
package app.wifi;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.BaseActivity;
import app.dialog.AlertPopupDialog;
import app.dialog.LoadingDialogFragment;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import app.settings.binding.OptionBinding;
import app.settings.binding.ConnectionSettingsBinding;
import app.update.AnalyticsTracker;
import app.update.NetworkUtils;
import app.update.Logger;

import java.io.File;

public class OtherSettingsFragment extends BaseFragment {
    public OptionBinding binding;
    public SettingsViewModel viewModel;
    public androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> pickMediaLauncher;

    public OtherSettingsFragment() {
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // viewModel is null between onDestroyView and the next onCreateView, so a visibility
        // change in that window does nothing.
        if (!hidden && viewModel != null) {
            viewModel.fetchDeviceInfo(getContext());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.log(Log.DEBUG, "OtherSettingsFragment", "onViewCreated: ");
        binding.topBar.setOnClickListener(new PageClickListener(15, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // registerForActivityResult has to be called before the fragment reaches STARTED, and
        // onAttach satisfies that.
        pickMediaLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), uri -> {
            // A picked image goes on to the cropper; cancelling the picker gives null.
            if (uri != null) {
                startCrop(uri);
            }
        });
        Logger.log(Log.DEBUG, "OtherSettingsFragment", "onAttach: pickMedia=" + pickMediaLauncher);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(Log.DEBUG, "OtherSettingsFragment", "onCreate: ");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(Log.DEBUG, "OtherSettingsFragment", "onCreateView: ");
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, 2131492941, container, false);
        binding.setLifecycleOwner(this);
        // The model is scoped to the activity, so other fragments using the same provider share
        // this instance.
        viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        viewModel.setLifecycleOwner(this);
        viewModel.setFragment(this);
        viewModel.toggleSyncMode();
        // Assigning the field, raising the dirty flag, notifying the property and requesting a
        // rebind push the model into the generated binding by hand.
        ConnectionSettingsBinding bindingImpl = (ConnectionSettingsBinding) binding;
        bindingImpl.viewModel = viewModel;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 0x200000L;
        }
        bindingImpl.notifyPropertyChanged(6);
        bindingImpl.requestRebind();
        viewModel.fetchDeviceInfo(getContext());
        SettingsViewModel2 switches = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel2.class);
        binding.setOption(switches);
        // The activity is the observer's owner, so the observer outlives this view, which is why
        // onDestroyView removes it before the next view adds another.
        viewModel.pickLogoLive.observe(requireActivity(), new LogoPicker(2, this));
        return binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // removeObservers drops every pickLogoLive observer tied to the activity, not only the one
        // added in onCreateView.
        viewModel.pickLogoLive.removeObservers(requireActivity());
        viewModel = null;
        pickMediaLauncher = null;
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Request 101 with RESULT_OK and data passes the chosen URI straight to the cropper, and
        // other result codes are ignored.
        if (reqCode == LOGO_REQ_CODE) {
            if (resCode == Activity.RESULT_OK) {
                if (data != null) {
                    startCrop(data.getData());
                } else {
                    Logger.error("OtherSettingsFragment", "onActivityResult: data=null, resultCode=" + resCode + ",requestCode=" + reqCode);
                }
            }
        } else if (reqCode == 69) {
            AnalyticsTracker.POOL.postDelayedWithKey("updateDisplayMetrics", 1000, new DeferredTask(1, this));
            if (resCode == Activity.RESULT_OK) {
                if (data != null) {
                    final Uri outputUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (outputUri != null) {
                        long fileSize = FeedbackFragment.getUriSize(getContext(), outputUri);
                        Logger.error("OtherSettingsFragment", "onActivityResult: logo fileSize=" + android.text.format.Formatter.formatFileSize(getContext(), fileSize) + ",path=" + outputUri.getPath());
                        // The limit is 200 * 1024 = 204800 bytes. For example, a 250 KB file shows
                        // the alert, while a 150 KB file is uploaded.
                        if (fileSize > 200 * 1024) {
                            AlertPopupDialog.showRes((BaseActivity) requireActivity(), 2131821069);
                        } else {
                            String path = outputUri.getPath();
                            Logger.log(Log.DEBUG, "OtherSettingsFragment", "onActivityResult: path=" + path);
                            AnalyticsTracker.POOL.postDelayedWithKey("updateDisplayMetrics", 1000, new DeferredTask(1, this));
                            LoadingDialogFragment.getInstance().showIfNotShowing();
                            // The model is captured in a local so the delayed upload still has it
                            // if onDestroyView nulls the field during the one-second wait.
                            final SettingsViewModel uploadModel = viewModel;
                            AnalyticsTracker.POOL.postDelayedWithKey("setCarLogo", 1000, () -> uploadModel.uploadCarLogo(path));
                        }
                    }
                } else {
                    Logger.error("OtherSettingsFragment", "onActivityResult: data=null, resultCode=" + resCode + ",requestCode=" + reqCode);
                }
            } else if (resCode == 96) {
                if (data != null) {
                    Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                    boolean enabled = Logger.enabled;
                    Logger.error("OtherSettingsFragment", "onActivityResult: " + Log.getStackTraceString(cropError));
                } else {
                    Logger.error("OtherSettingsFragment", "onActivityResult: data=null, resultCode=" + resCode + ",requestCode=" + reqCode);
                }
            } else if (resCode == Activity.RESULT_CANCELED) {
                Logger.log(Log.DEBUG, "OtherSettingsFragment", "onActivityResult: RESULT_CANCELED");
            }
        }
    }

    public final void startCrop(Uri uri) {
        // Every crop writes to the same cache path, car.png, so each result replaces the previous
        // one.
        Uri destinationUri = Uri.fromFile(new File(requireContext().getCacheDir(), "car.png"));
        Bundle options = new Bundle();
        options.putInt("com.yalantis.ucrop.ToolbarColor", androidx.core.content.ContextCompat.getColor(requireContext(), 2131100422));
        options.putBoolean("com.yalantis.ucrop.StatusBarLight", false);
        options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
        options.putInt("com.yalantis.ucrop.CompressionQuality", 100);
        options.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        options.putBoolean("com.yalantis.ucrop.ShowCropGrid", true);
        options.putBoolean("com.yalantis.ucrop.ShowCropFrame", true);
        options.putString("com.yalantis.ucrop.UcropToolbarTitleText", "180x180");
        // ofUris pairs the source with the destination, and its second holds the extras bundle
        // that the crop activity reads.
        NetworkUtils crop = NetworkUtils.ofUris(uri, destinationUri);
        Bundle cropOptions = (Bundle) crop.second;
        cropOptions.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
        cropOptions.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
        cropOptions.putInt("com.yalantis.ucrop.MaxSizeX", 180);
        cropOptions.putInt("com.yalantis.ucrop.MaxSizeY", 180);
        // The general options are merged after the aspect ratio and size caps. No keys overlap, so
        // both sets reach the cropper.
        cropOptions.putAll(options);
        crop.startCropActivity(requireContext(), this);
        AnalyticsTracker.POOL.postDelayedWithKey("updateDisplayMetrics", 1000, new DeferredTask(1, this));
    }

    private static final int LOGO_REQ_CODE = 101;
}
