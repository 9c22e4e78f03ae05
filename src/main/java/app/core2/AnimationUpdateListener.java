/*
 * Animator update listener that sends each animated Float to one of three targets, chosen by kind.
 * Kind 0 pushes the value into a BottomSheetBehavior's background drawable, kind 1 hands it to a
 * TextInputLayout, and any other kind fades a ScrollIndicator. The constructor must pair kind with
 * a target of the matching type, because every branch casts target on each frame.
 */
package app.core2;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import scroll.ScrollIndicator;

import shape.BackgroundDrawable;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;

    public final Object target;

    public AnimationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                BackgroundDrawable background = bottomSheetBehavior.i;
                // Nothing happens when there is no drawable or the value is unchanged, so frames
                // that repeat a fraction cause no redraw. Otherwise the dirty flag is set before
                // the drawable is invalidated.
                if (!(background == null || background.state.interpolation == floatValue)) {
                    background.state.interpolation = floatValue;
                    background.dirty = true;
                    background.invalidateSelf();
                    return;
                }
                return;
            case 1:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                textInputLayout.v0.k((Float) valueAnimator.getAnimatedValue());
                return;
            default:
                // The fraction is scaled to an alpha from 0 to 255 and truncated, so 0.5 gives
                // 127. Thumb and track get the same alpha, then the host view is redrawn.
                int intValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                ScrollIndicator indicator = (ScrollIndicator) this.target;
                indicator.thumbDrawable.setAlpha(intValue);
                indicator.trackDrawable.setAlpha(intValue);
                indicator.hostView.invalidate();
                return;
        }
    }
}
