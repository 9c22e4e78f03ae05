package app.dialog;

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
import util.DelayedRunnable;

public class LoadingDialogFragment extends androidx.fragment.app.m_2 {
    public static volatile LoadingDialogFragment instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ImageCardBindingBase binding;
    public long showStartTime = 0;
    public long minDisplayMillis = 0;
    public boolean hidePending = false;
    public final DelayedRunnable hideTask = new DelayedRunnable(24, this);
    public String defaultText = "";
    public boolean iconHidden = false;
    public int textResId = -1;
    public boolean showing = false;
    public androidx.fragment.app.K_2 fragmentManager;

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
    public final void D() {
        Dialog dialog = this.f0;
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(0);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0.7f);
                int k = androidx.fragment.app.x_2.k(K(), 300.0f);
                int j = androidx.fragment.app.x_2.k(K(), 300.0f);
                WindowManager.LayoutParams attributes = window.getAttributes();
                window.setAttributes(attributes);
                window.setLayout(k, j);
            }
        }
        super.D();
    }

    @Override
    public final void F(View view) {
        if (this.textResId != -1) {
            this.binding.captionView.setText(this.textResId);
        } else {
            this.binding.captionView.setText(this.defaultText);
        }
        if (this.iconHidden) {
            this.binding.coverImage.setVisibility(8);
        }
        DispatchHolder.getInstance().attachLongClickListener(J(), this.binding.contentLayout);
    }

    @Override
    public final void T(androidx.fragment.app.K_2 fragmentManager, String str) {
        Logger.log(5, "LoadingDialog", "show: ");
        super.T(fragmentManager, "Loading");
        this.showing = true;
        this.hidePending = false;
        this.handler.removeCallbacks(this.hideTask);
        this.showStartTime = System.currentTimeMillis();
        if (this.minDisplayMillis > 0) {
            this.handler.postDelayed(this.hideTask, this.minDisplayMillis);
        }
    }

    public final void hide() {
        Logger.log(3, "LoadingDialog", "hide");
        this.iconHidden = false;
        ImageCardBindingBase imageCardBindingBase = this.binding;
        if (imageCardBindingBase != null) {
            imageCardBindingBase.coverImage.setVisibility(0);
        }
        if (this.showing) {
            // The dialog stays up for at least the minimum display time.
            long elapsed = System.currentTimeMillis() - this.showStartTime;
            if (elapsed >= this.minDisplayMillis) {
                this.handler.removeCallbacks(this.hideTask);
                this.hidePending = false;
                this.showing = false;
                this.minDisplayMillis = 0;
                Logger.log(5, "LoadingDialog", "dismiss: ");
                R(false, false);
                return;
            }
            this.hidePending = true;
            this.handler.removeCallbacks(this.hideTask);
            this.handler.postDelayed(this.hideTask, this.minDisplayMillis - elapsed);
        }
    }

    public final void setMinDisplaySeconds(int minDisplaySeconds) {
        this.minDisplayMillis = minDisplaySeconds * 1000L;
    }

    public final void setText(Integer text) {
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
        Logger.log(3, "LoadingDialog", "setText isShow: " + this.showing);
        if (!showing) {
            showIfNotShowing();
        }
    }

    public final void showIfNotShowing() {
        Logger.log(3, "LoadingDialog", "show: " + this.showing);
        if (!showing) {
            T(fragmentManager, "Loading");
        }
    }

    public final void showWithoutIcon() {
        Logger.log(3, "LoadingDialog", "icon showWithoutIcon");
        this.iconHidden = true;
        ImageCardBindingBase imageCardBindingBase = this.binding;
        if (imageCardBindingBase != null) {
            imageCardBindingBase.coverImage.setVisibility(8);
        }
        showIfNotShowing();
    }

    @Override
    public final View v(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ImageCardBindingBase imageCardBindingBase = (ImageCardBindingBase) androidx.databinding.d_2.a(2131492921, layoutInflater, viewGroup);
        this.binding = imageCardBindingBase;
        return imageCardBindingBase.h;
    }

    @Override
    public final void x() {
        this.handler.removeCallbacks(this.hideTask);
        this.hidePending = false;
        this.showing = false;
        DispatchHolder.getInstance().releaseLongClick();
        super.x();
    }
}
