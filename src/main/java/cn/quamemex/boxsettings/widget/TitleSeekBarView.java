/*
 * A LinearLayout composite that inflates a title label, a seek bar and a progress label, and
 * styles all three from attributes read by index in the constructor. Progress enters through
 * setProgress, which is also used by the static binding adapter and by state restore; it moves the
 * seek bar and rewrites the label as the number followed by progressSuffix. Seek bar changes go to
 * a ProgressChangeListener built with this view. Saved state is the parent's state and the current
 * progress, stored together in one Bundle.
 */
package cn.quamemex.boxsettings.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.g;

import cn.quamemex.autoltbx.R;

import m1.ProgressChangeListener;

import s.StyleAttrs;

public class TitleSeekBarView extends LinearLayout {

    public static final int DEFAULT_STYLE_ATTR = 0;

    /**
     * Assigned by bindProgressListener; stays null until something assigns it.
     */
    public g progressChangedListener;

    public TextView titleView;
    public TextView progressView;
    public SeekBar seekBar;

    /**
     * Appended to the number in the progress label; when the attribute is absent it stays empty,
     * so the label shows only the number.
     */
    public String progressSuffix = "";

    @SuppressLint("CustomViewStyleable")
    public TitleSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Attaching to the root adds the layout's children to this view, so the lookups below must
        // come after inflation.
        LayoutInflater.from(context).inflate(R.layout.view_title_seek_bar, this, true);
        titleView = findViewById(R.id.tsb_title);
        seekBar = findViewById(R.id.tsb_seek_bar);
        progressView = findViewById(R.id.tsb_progress);

        // Attributes are read by their index in the styleable array
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.TITLE_SEEK_BAR_VIEW);
        try {
            String titleText = typedArray.getString(13);
            int titleColor = typedArray.getColor(16, getResources().getColor(android.R.color.black));
            // The fallback is in pixels, since setTextSize below uses COMPLEX_UNIT_PX, so an unset
            // size means 16 px, not 16 sp.
            float titleSize = typedArray.getDimension(17, 16.0F);
            titleView.setText(titleText);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

            int progressColor = typedArray.getColor(6, getResources().getColor(android.R.color.black));
            float progressSize = typedArray.getDimension(7, 14.0F);
            String suffix = typedArray.getString(18);
            progressSuffix = suffix != null ? suffix : "";
            progressView.setTextColor(progressColor);
            progressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressSize);

            int max = typedArray.getInt(0, 100);
            int min = typedArray.getInt(1, 0);
            int progress = typedArray.getInt(2, 0);

            Drawable thumb = typedArray.getDrawable(10);
            Drawable progressDrawable = typedArray.getDrawable(3);

            // The max is set before the progress so the progress is not clamped to the default
            // range: with max 200 and progress 150, setting the progress first would clamp it to
            // 100.
            seekBar.setMax(max);
            // setMin exists only from API 26; on older versions the min attribute is ignored and
            // the minimum stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                seekBar.setMin(min);
            }
            seekBar.setProgress(progress);
            // Keeps the track drawn as one line under the thumb, with no gap cut around it.
            seekBar.setSplitTrack(false);
            if (thumb != null) {
                seekBar.setThumb(thumb);
            }
            if (progressDrawable != null) {
                seekBar.setProgressDrawable(progressDrawable);
            }

            float maxHeight = typedArray.getDimension(9, -1);
            float minHeight = typedArray.getDimension(8, -1);
            // The height limits exist only on API 29 and up; when they are unset, the seek bar
            // keeps its own limits.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (maxHeight >= 0) {
                    seekBar.setMaxHeight((int) maxHeight);
                }
                if (minHeight >= 0) {
                    seekBar.setMinHeight((int) minHeight);
                }
            }

            float thumbWidth = typedArray.getDimension(12, -1);
            float thumbHeight = typedArray.getDimension(11, -1);
            // Resizing runs only when a positive width or height was given and the thumb has a
            // positive intrinsic width. A missing dimension falls back to the intrinsic size: a
            // width of 24 px with no height on a 30x30 thumb gives 24x30.
            if ((thumbWidth > 0 || thumbHeight > 0) && thumb != null && thumb.getIntrinsicWidth() > 0) {
                int width = thumbWidth > 0 ? (int) thumbWidth : thumb.getIntrinsicWidth();
                int height = thumbHeight > 0 ? (int) thumbHeight : thumb.getIntrinsicHeight();
                Drawable sizedThumb = thumb;
                // setLayerSize exists only from API 23; on older versions the original thumb is
                // kept and only its bounds change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LayerDrawable layer = new LayerDrawable(new Drawable[]{thumb});
                    layer.setLayerSize(0, width, height);
                    sizedThumb = layer;
                }
                thumb.setBounds(0, 0, width, height);
                // Setting the thumb again with its requested size makes the seek bar lay out
                // with the new size.
                seekBar.setThumb(sizedThumb);
            }

            // These fallbacks are also in pixels.
            float titlePaddingHorizontal = typedArray.getDimension(15, 15.0F);
            float titlePaddingBottom = typedArray.getDimension(14, 14.0F);
            float progressPaddingLeft = typedArray.getDimension(4, 6.0F);
            float progressPaddingRight = typedArray.getDimension(5, 15.0F);
            // The title gets the same padding on the left and right, while its top padding is
            // kept.
            titleView.setPadding((int) titlePaddingHorizontal, titleView.getPaddingTop(), (int) titlePaddingHorizontal, (int) titlePaddingBottom);
            progressView.setPadding((int) progressPaddingLeft, progressView.getPaddingTop(), (int)progressPaddingRight, progressView.getPaddingBottom());

            // The label is written here because the seek bar listener is attached only afterwards
            // and never reports the initial progress.
            updateProgressText(progress);

            seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));

        } finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            typedArray.recycle();
        }
    }

    // Sets the progress of the given view from data binding
    public static void bindProgress(TitleSeekBarView view, int progress) {
        view.setProgress(progress);
    }

    // Stores the listener notified when the progress changes
    public static void bindProgressListener(TitleSeekBarView view, g listener) {
        view.progressChangedListener = listener;
    }

    public final void updateProgressText(int progress) {
        progressView.setText(progress + progressSuffix);
    }

    public int getProgress(){
        return seekBar.getProgress();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unwrapped; any other state goes to the parent unchanged.
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setProgress(bundle.getInt("progress"));
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The keys "superState" and "progress" must match the ones read in onRestoreInstanceState.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("progress", getProgress());
        return bundle;
    }

    /**
     * The seek bar clamps the value to its range, while the label shows the value exactly as
     * passed.
     */
    public void setProgress(int progress){
        seekBar.setProgress(progress);
        updateProgressText(progress);
    }
}
