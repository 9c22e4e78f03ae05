/*
 * Drives the crop image from the rotation and scale wheels. onStart stops running animations,
 * onProgress rotates (mode 1) or zooms (any other mode) about the crop rectangle's center, and
 * onStop re-fits the image to the crop bounds. target holds the activity whose
 * GestureCropImageView is changed, and updateScaleText writes that activity's scale label.
 */
package ucrop.ui;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.TextView;

import app.playback.PlaybackListener;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import cropview.TransformListener;

import java.util.Locale;

public final class ScaleRotateListener implements TransformListener, PlaybackListener {

    /**
     * Built with mode 4 and a null target; every callback casts and dereferences target, so it
     * must be assigned before use.
     */
    public static final ScaleRotateListener DEFAULT_INSTANCE = new ScaleRotateListener();

    public final int mode;
    public Object target;

    public ScaleRotateListener() {
        mode = 4;
    }

    public ScaleRotateListener(UCropActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public void onStart() {
        // Every mode does the same here: a running re-fit stops while the wheel is dragged.
        switch (mode) {
            case 1 -> ((UCropActivity) target).mGestureCropImageView.cancelAllAnimations();
            default -> ((UCropActivity) target).mGestureCropImageView.cancelAllAnimations();
        }
    }

    @Override
    public void onProgress(float progress) {
        switch (mode) {
            case 1 -> {
                // Rotation wheel: rotates the image around the crop rectangle's center
                GestureCropImageView mGestureCropImageView = ((UCropActivity) target).mGestureCropImageView;
                // Progress is divided by 42, so a step of 84 turns the image by 2 degrees.
                float angle = progress / 42.0f;
                RectF rectF = mGestureCropImageView.mCropRect;
                float centerX = rectF.centerX();
                float centerY = rectF.centerY();
                double scale = 57.29577951308232;
                if (angle != 0.0f) {
                    Matrix mTempMatrix = mGestureCropImageView.mCurrentImageMatrix;
                    mTempMatrix.postRotate(angle, centerX, centerY);
                    mGestureCropImageView.setImageMatrix(mTempMatrix);
                    TransformListener rotateListener = mGestureCropImageView.mTransformImageListener;
                    if (rotateListener != null) {
                        float[] matrixValues = mGestureCropImageView.mMatrixValues;
                        mTempMatrix.getValues(matrixValues);
                        double skewX = matrixValues[1];
                        mTempMatrix.getValues(matrixValues);
                        double atan2 = Math.atan2(skewX, matrixValues[0]);
                        // Multiplying by 180/π converts the matrix angle from radians to degrees,
                        // and the sign flip undoes the -sin stored in the skew entry.
                        float angle2 = (float) -(atan2 * scale);
                        UCropActivity activity = (UCropActivity) ((ScaleRotateListener) rotateListener).target;
                        TextView textView = activity.mTextViewRotateAngle;
                        if (textView != null) {
                            textView.setText(String.format(Locale.getDefault(), "%.1f°", Float.valueOf(angle2)));
                        }
                    }
                }
            }
            default -> {
                // Scale wheel: zooms in or out around the crop rectangle's center
                UCropActivity activity = (UCropActivity) target;
                // Positive progress zooms in through zoomInImage, while zero or negative progress
                // goes through postScale below.
                if (progress > 0) {
                    GestureCropImageView mGestureCropImageView = activity.mGestureCropImageView;
                    float currentScale = mGestureCropImageView.getCurrentScale();
                    // The step is a share of the scale range in proportion to progress: max 10,
                    // min 1 and progress 1500 give 9 / 15000 × 1500 = 0.9.
                    float targetScale = (activity.mGestureCropImageView.getMaxScale() - activity.mGestureCropImageView.getMinScale()) / 15000.0f * progress;
                    float finalScale = currentScale + targetScale;
                    RectF rectF = mGestureCropImageView.mCropRect;
                    float centerX = rectF.centerX();
                    float centerY = rectF.centerY();
                    mGestureCropImageView.zoomInImage(finalScale, centerX, centerY);
                } else {
                    GestureCropImageView mGestureCropImageView = activity.mGestureCropImageView;
                    float currentScale = mGestureCropImageView.getCurrentScale();
                    float targetScale = (activity.mGestureCropImageView.getMaxScale() - activity.mGestureCropImageView.getMinScale()) / 15000.0f * progress;
                    float finalScale = currentScale + targetScale;
                    RectF rectF = mGestureCropImageView.mCropRect;
                    float centerX = rectF.centerX();
                    float centerY = rectF.centerY();
                    // Zooming out stops at the minimum scale, and a step that would pass it is
                    // dropped entirely. postScale takes a factor, so a current scale of 2 and a
                    // target of 1.1 scale by 0.55.
                    if (finalScale >= mGestureCropImageView.getMinScale()) {
                        mGestureCropImageView.postScale(finalScale / mGestureCropImageView.getCurrentScale(), centerX, centerY);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Once the wheel is released the image is re-fitted to the crop bounds.
        switch (mode) {
            case 1 -> ((UCropActivity) target).mGestureCropImageView.setImageToWrapCropBounds(true);
            default -> ((UCropActivity) target).mGestureCropImageView.setImageToWrapCropBounds(true);
        }
    }

    public void updateScaleText(float scale) {
        UCropActivity temp = (UCropActivity) target;
        TextView textView = temp.mTextViewScalePercent;
        if (textView != null) {
            // Shows the scale as a truncated whole percentage, so 1.257 appears as 125%.
            textView.setText(String.format(Locale.getDefault(), "%d%%", (int) (scale * 100)));
        }
    }

}
