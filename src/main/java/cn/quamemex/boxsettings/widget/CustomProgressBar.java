/*
 * Draws a progress value from 0 to 100, either as a horizontal rounded bar (mode 0) or as a ring
 * (any other mode). Colours, stroke width, mode and initial progress are read from the iconAttrs
 * styled attributes. Both shapes are stroked with the same width, and the ring starts at the top
 * and runs clockwise. In bar mode a touch down sets the progress from the touch position;
 * setProgress clamps the value and redraws.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.core.ThemeAttrs;

public class CustomProgressBar extends View {
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public int mode = 0; // 0: 长条形, 1: 圆形
    public float progress;
    public final int progressColor;
    public final int backgroundColor;
    public final float strokeWidth;
    public final RectF arcRect = new RectF();

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.iconAttrs);

        this.mode = a.getInt(3, 0);
        this.progressColor = a.getColor(2, 0xFF0000FF);
        this.backgroundColor = a.getColor(1, 0xFF888888);
        // When attribute 4 is absent, the stroke width defaults to 10 dp converted to pixels.
        this.strokeWidth = a.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        this.progress = a.getFloat(0, 0);

        a.recycle();

        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.backgroundPaint.setColor(this.backgroundColor);

        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(this.progressColor);

        // Round caps are set only in ring mode; the bar gets its rounded ends from drawRoundRect
        // instead.
        if (this.mode == 1) {
            this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
            this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.mode == 0) {
            // 绘制长条形进度条
            float adjustment = this.strokeWidth / 2;
            float startY = (getHeight() - this.strokeWidth) / 2;
            float cornerRadius = this.strokeWidth / 2;

            canvas.drawRoundRect(getPaddingLeft() + adjustment, startY, getWidth() - getPaddingRight() - adjustment, startY + this.strokeWidth, cornerRadius, cornerRadius, this.backgroundPaint);

            // 根据进度绘制进度条
            float progressWidth = Math.max(2 * cornerRadius, (this.progress / 100f) * (getWidth() - getPaddingLeft() - getPaddingRight()));
            // progressWidth is at least one stroke wide, so a low value still shows a round dot.
            // Example: content width 200 at progress 25 gives 50 pixels.
            canvas.drawRoundRect(getPaddingLeft() + adjustment, startY, getPaddingLeft() + progressWidth - adjustment, startY + this.strokeWidth, cornerRadius, cornerRadius, this.progressPaint);
        } else {
            // 绘制圆形进度条
            float radius = this.strokeWidth / 2;
            // The arc rectangle is inset by half the stroke so the ring stays inside the padding.
            this.arcRect.set(getPaddingLeft() + radius, getPaddingTop() + radius, getWidth() - radius - getPaddingRight(), getHeight() - radius - getPaddingBottom());

            canvas.drawArc(this.arcRect, 0, 360, false, this.backgroundPaint);

            float sweepAngle = (this.progress / 100) * 360;
            // A start angle of -90 puts the start at twelve o'clock; progress 50 sweeps 180
            // degrees.
            canvas.drawArc(this.arcRect, -90, sweepAngle, false, this.progressPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 100 dp. In bar mode the width follows the width spec while the
        // height resolves the 100 dp default. In ring mode the width spec alone decides one size
        // used for both sides, which makes the view square.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        if (this.mode == 0) {
            // 长条形进度条：宽度任意，高度固定
            int minDimension = resolveSize(defaultSize, heightMeasureSpec);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), minDimension);
        } else {
            // 圆形进度条：宽度和高度相同
            int minDimension = resolveSize(defaultSize, widthMeasureSpec);
            setMeasuredDimension(minDimension, minDimension);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.mode == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
            // 根据触摸位置设置进度
            float touchX = event.getX();
            float totalWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            // The touch x is mapped over the content width. A touch in the left padding gives a
            // negative value and one past the right padding gives more than 100; setProgress
            // clamps both. Example: paddingLeft 10, content 200, touch at 60 gives 25.
            float newProgress = ((touchX - this.getPaddingLeft()) / totalWidth) * 100f;
            this.setProgress(newProgress);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setProgress(float progress) {
        // Clamps the value to 0..100 and requests a redraw.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }
}
