/*
 * Handles clicks on the crop screen's controls, with action choosing the behaviour. 0 applies an
 * aspect-ratio button, 1 turns the image back to zero rotation and 2 turns it by 90 degrees. Any
 * other value switches the activity's widget state to the clicked view's id, unless that view is
 * already selected. Actions 0 to 2 work on the activity's GestureCropImageView and end by
 * re-fitting the image to the crop bounds.
 */
package ucrop.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import cropview.CropImageBase;
import cropview.TransformListener;

import java.util.Locale;

public final class ControlClickListener implements View.OnClickListener {

    public final int action;
    public final UCropActivity activity;

    public ControlClickListener(UCropActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                CropImageBase gestureCropImageView = activity.mGestureCropImageView;
                // The clicked view is a container whose first child is the ratio label that holds
                // the ratio values.
                AspectRatioTextView ratioTextView = (AspectRatioTextView) ((ViewGroup) view).getChildAt(0);
                if (view.isSelected()) {
                    // Tapping the selected ratio again swaps its x and y parts
                    if (ratioTextView.mAspectRatio != 0.0f) {
                        // Swaps the parts so x takes the old y: 4:3 becomes x 3 and y 4, and
                        // mAspectRatio is recomputed as new x over new y, 3/4 = 0.75.
                        float ratioX = ratioTextView.mAspectRatioX;
                        float ratioY = ratioTextView.mAspectRatioX = ratioTextView.mAspectRatioY;
                        ratioTextView.mAspectRatioY = ratioX;
                        ratioTextView.mAspectRatio = ratioY / ratioX;
                    }
                    ratioTextView.setTitle();
                }
                // Applied on every click, so both choosing a new button and flipping the current
                // one reset the crop ratio.
                gestureCropImageView.setTargetAspectRatio(ratioTextView.mAspectRatio);
                activity.mGestureCropImageView.setImageToWrapCropBounds(true);
                // Moves the selection to this container and clears it on the others; a repeat tap
                // leaves the selection as it is.
                if (!view.isSelected()) {
                    for (ViewGroup cont : activity.mCropAspectRatioViews) {
                        cont.setSelected(cont == view);
                    }
                }
            }
            case 1 -> {
                // Resets the rotation to zero
                GestureCropImageView cropView = activity.mGestureCropImageView;
                // Turning by the negative of the current angle brings it to zero; for example, 30
                // degrees leads to a -30 degree turn about the crop center.
                float angle = -cropView.getCurrentAngle();
                RectF cropRect = cropView.mCropRect;
                float centerX = cropRect.centerX();
                float centerY = cropRect.centerY();
                if (angle != 0.0f) {
                    Matrix imageMatrix = cropView.mCurrentImageMatrix;
                    imageMatrix.postRotate(angle, centerX, centerY);
                    cropView.setImageMatrix(imageMatrix);
                    // The angle label is refreshed through the image's transform listener, which
                    // must be a ScaleRotateListener whose target is the activity, or the casts
                    // fail.
                    TransformListener listener = cropView.mTransformImageListener;
                    if (listener != null) {
                        float[] matrixValues = cropView.mMatrixValues;
                        imageMatrix.getValues(matrixValues);
                        double skewX = matrixValues[1];
                        imageMatrix.getValues(matrixValues);
                        // For a rotation by θ, matrix index 1 holds -sin θ and index 0 holds cos
                        // θ, so atan2 gives -θ. Negating that and multiplying by 180/π gives the
                        // angle in degrees for the one-decimal label.
                        float currentAngle = (float) -(Math.atan2(skewX, matrixValues[0]) * 57.29577951308232);
                        TextView angleText = ((UCropActivity) ((ScaleRotateListener) listener).target).mTextViewRotateAngle;
                        if (angleText != null) {
                            angleText.setText(String.format(Locale.getDefault(), "%.1f°", Float.valueOf(currentAngle)));
                        }
                    }
                }
                activity.mGestureCropImageView.setImageToWrapCropBounds(true);
            }
            case 2 -> {
                // Rotates the image by 90 degrees
                GestureCropImageView cropView = activity.mGestureCropImageView;
                // Fixed 90-degree step about the crop center; the label update below works as in
                // action 1.
                float angle = 90;
                RectF cropRect = cropView.mCropRect;
                float centerX = cropRect.centerX();
                float centerY = cropRect.centerY();
                if (angle != 0.0f) {
                    Matrix imageMatrix = cropView.mCurrentImageMatrix;
                    imageMatrix.postRotate(angle, centerX, centerY);
                    cropView.setImageMatrix(imageMatrix);
                    TransformListener listener = cropView.mTransformImageListener;
                    if (listener != null) {
                        float[] matrixValues = cropView.mMatrixValues;
                        imageMatrix.getValues(matrixValues);
                        double skewX = matrixValues[1];
                        imageMatrix.getValues(matrixValues);
                        float currentAngle = (float) -(Math.atan2(skewX, matrixValues[0]) * 57.29577951308232);
                        TextView angleText = ((UCropActivity) ((ScaleRotateListener) listener).target).mTextViewRotateAngle;
                        if (angleText != null) {
                            angleText.setText(String.format(Locale.getDefault(), "%.1f°", Float.valueOf(currentAngle)));
                        }
                    }
                }
                activity.mGestureCropImageView.setImageToWrapCropBounds(true);
            }
            default -> {
                // A click on the widget that is already selected does nothing.
                if (!view.isSelected()) {
                    int id = view.getId();
                    // Touches UCropActivity so that its static state is initialized
                    Bitmap.CompressFormat compressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT;
                    activity.setWidgetState(id);
                }
            }
        }
    }
}
