/*
 * Process-wide loading overlay that can be held on screen for a minimum time. show records the
 * start time. hide either dismisses at once or re-posts hideTask on the main-thread handler for
 * the time that remains. The flags showing and hidePending track this cycle, and onDestroyView
 * resets them. Text and icon settings are kept in fields, so they are applied in onViewCreated
 * even when they are set before the view exists.
 */
package app.dialog;

import android.util.Log;
import android.os.Bundle;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.settings.binding.ImageCardBindingBase;
import app.core.DispatchHolder;
import app.update.Logger;
import app.core2.DelayedRunnable;

public class LoadingDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Volatile with double-checked locking, so concurrent first calls to getInstance create only
     * one instance.
     */
    public static volatile LoadingDialogFragment instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ImageCardBindingBase binding;
    public long showStartTime = 0;
    public long minDisplayMillis = 0;
    public boolean hidePending = false;
    public final DelayedRunnable hideTask = new DelayedRunnable(24, this);
    public String defaultText = "";
    public boolean iconHidden = false;
    /**
     * -1 means "use defaultText", and any other value is treated as a string resource id.
     */
    public int textResId = -1;
    public boolean showing = false;
    /**
     * Must be set by the caller before showIfNotShowing, setText or showWithoutIcon try to show
     * the dialog.
     */
    public androidx.fragment.app.FragmentManager fragmentManager;

    public static LoadingDialogFragment getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogFragment.class) {
                if (instance == null) {
                    instance = new LoadingDialogFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The user cannot cancel the overlay by Back or by touching outside. Only hide or
            // dismiss closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(0);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0.7f);
                int k = DisplayUtils.dpToPx(requireContext(), 300.0f);
                int j = DisplayUtils.dpToPx(requireContext(), 300.0f);
                WindowManager.LayoutParams attributes = window.getAttributes();
                window.setAttributes(attributes);
                window.setLayout(k, j);
            }
        }
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.textResId != -1) {
            this.binding.captionView.setText(this.textResId);
        } else {
            this.binding.captionView.setText(this.defaultText);
        }
        if (this.iconHidden) {
            this.binding.coverImage.setVisibility(View.GONE);
        }
        // The long-click listener attached here is released in onDestroyView, so each attach is
        // paired with a release.
        DispatchHolder.getInstance().attachLongClickListener(requireActivity(), this.binding.contentLayout);
    }

    @Override
    public final void show(androidx.fragment.app.FragmentManager fragmentManager, String str) {
        Logger.log(Log.WARN, "LoadingDialog", "show: ");
        // The tag argument is ignored, and every show uses "Loading".
        super.show(fragmentManager, "Loading");
        this.showing = true;
        this.hidePending = false;
        // A hideTask still queued from an earlier cycle is removed first, so it cannot end the new
        // cycle early.
        this.handler.removeCallbacks(this.hideTask);
        this.showStartTime = System.currentTimeMillis();
        // hideTask is queued at show time only if a minimum was set before show. For a minimum of
        // 0 nothing is queued.
        if (this.minDisplayMillis > 0) {
            this.handler.postDelayed(this.hideTask, this.minDisplayMillis);
        }
    }

    public final void hide() {
        Logger.log(Log.DEBUG, "LoadingDialog", "hide");
        // The icon is made visible again, so a later show starts with it unless showWithoutIcon is
        // called again.
        this.iconHidden = false;
        ImageCardBindingBase imageCardBindingBase = this.binding;
        if (imageCardBindingBase != null) {
            imageCardBindingBase.coverImage.setVisibility(View.VISIBLE);
        }
        // Calling hide when not showing changes only the icon state.
        if (this.showing) {
            // The dialog stays up for at least the minimum display time.
            long elapsed = System.currentTimeMillis() - this.showStartTime;
            if (elapsed >= this.minDisplayMillis) {
                this.handler.removeCallbacks(this.hideTask);
                this.hidePending = false;
                this.showing = false;
                this.minDisplayMillis = 0;
                Logger.log(Log.WARN, "LoadingDialog", "dismiss: ");
                dismiss();
                return;
            }
            // Too early, so the hide is deferred by the remaining time. For example, with
            // minDisplayMillis 3000 and hide called 1000 ms after show, hideTask is re-posted for
            // 2000 ms.
            this.hidePending = true;
            this.handler.removeCallbacks(this.hideTask);
            this.handler.postDelayed(this.hideTask, this.minDisplayMillis - elapsed);
        }
    }

    public final void setMinDisplaySeconds(int minDisplaySeconds) {
        // The multiplication is done in long, so large values do not overflow int. For example, 5
        // becomes 5000.
        this.minDisplayMillis = minDisplaySeconds * 1000L;
    }

    public final void setText(Integer text) {
        // The id is unboxed from Integer, so a null argument throws here. It is stored before the
        // binding check, so onViewCreated still applies it when the view is created later.
        this.textResId = text;
        if (this.binding == null) {
            Logger.error("LoadingDialog", "setText: layoutBinding=null");
            return;
        }
        if (this.textResId != -1) {
            this.binding.captionView.setText(this.textResId);
        } else {
            this.binding.captionView.setText(this.defaultText);
        }
        Logger.log(Log.DEBUG, "LoadingDialog", "setText isShow: " + this.showing);
        // Setting text also brings up the overlay when it is not on screen.
        if (!showing) {
            showIfNotShowing();
        }
    }

    /**
     * The showing flag guards against showing the same fragment twice.
     */
    public final void showIfNotShowing() {
        Logger.log(Log.DEBUG, "LoadingDialog", "show: " + this.showing);
        if (!showing) {
            show(fragmentManager, "Loading");
        }
    }

    public final void showWithoutIcon() {
        Logger.log(Log.DEBUG, "LoadingDialog", "icon showWithoutIcon");
        this.iconHidden = true;
        ImageCardBindingBase imageCardBindingBase = this.binding;
        if (imageCardBindingBase != null) {
            imageCardBindingBase.coverImage.setVisibility(View.GONE);
        }
        showIfNotShowing();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ImageCardBindingBase imageCardBindingBase = (ImageCardBindingBase) androidx.databinding.DataBindingUtil.inflate(layoutInflater, 2131492921, viewGroup, false);
        this.binding = imageCardBindingBase;
        return imageCardBindingBase.root;
    }

    @Override
    public final void onDestroyView() {
        // Clears any queued hideTask and the flags, so the next show starts a fresh cycle.
        this.handler.removeCallbacks(this.hideTask);
        this.hidePending = false;
        this.showing = false;
        DispatchHolder.getInstance().releaseLongClick();
        super.onDestroyView();
    }
}
