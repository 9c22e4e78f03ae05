package cn.quamemex.libnumberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the number-picker library (cn.quamemex.libnumberpicker.NumberPicker), which cannot
 * be had here. A wheel of rows over the range [minValue, maxValue]: the middle row is the value,
 * the rows above and below show its neighbours (or the displayed values). Dragging moves the value
 * by one row per row height; tapping a row picks it. Only the members the app calls.
 */
public class NumberPicker extends View {

    /** Told when the value changes through the user. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private boolean wrapSelectorWheel = true;
    private float textSize;
    private float selectedTextSize;
    private int textColor = 0xFF797B81;
    private int selectedTextColor = 0xFF000000;
    private int dividerColor;
    private int wheelItemCount = 3;
    private OnValueChangeListener listener;
    private float downY;
    private int downValue;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        selectedTextSize = textSize;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    public void setMinValue(int min) {
        minValue = min;
        if (maxValue < minValue) maxValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int max) {
        maxValue = max;
        if (minValue > maxValue) minValue = maxValue;
        setValue(value);
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setValue(int newValue) {
        value = Math.max(minValue, Math.min(maxValue, newValue));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        wrapSelectorWheel = wrap;
    }

    /** Row text size from a dimension resource. */
    public void setTextSize(int dimenResId) {
        textSize = getResources().getDimension(dimenResId);
        invalidate();
    }

    /** Middle-row text size from a dimension resource. */
    public void setSelectedTextSize(int dimenResId) {
        selectedTextSize = getResources().getDimension(dimenResId);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /** Rows shown at once; made odd so one row is in the middle. */
    public void setWheelItemCount(int count) {
        wheelItemCount = Math.max(1, count | 1);
        requestLayout();
        invalidate();
    }

    public void setFadingEdgeEnabled(boolean enabled) {
        setVerticalFadingEdgeEnabled(enabled);
    }

    /** Lays the wheel out again after its settings changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener l) {
        listener = l;
    }

    private String label(int v) {
        if (displayedValues != null && v - minValue >= 0 && v - minValue < displayedValues.length) {
            return displayedValues[v - minValue];
        }
        return String.valueOf(v);
    }

    private float rowHeight() {
        float h = getHeight() > 0 ? getHeight() / (float) wheelItemCount : 0;
        return h > 0 ? h : Math.max(textSize, selectedTextSize) * 2;
    }

    /** Value shown at a row offset from the middle, or minValue - 1 when there is none. */
    private int valueAt(int offset) {
        int v = value + offset;
        int span = maxValue - minValue + 1;
        if (v < minValue || v > maxValue) {
            if (!wrapSelectorWheel || span <= 0) return minValue - 1;
            v = minValue + (((v - minValue) % span) + span) % span;
        }
        return v;
    }

    private void changeTo(int newValue) {
        int old = value;
        setValue(newValue);
        if (old != value && listener != null) {
            listener.onValueChange(this, old, value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (Math.max(textSize, selectedTextSize) * 2 * wheelItemCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        int half = wheelItemCount / 2;
        float cx = getWidth() / 2f;
        for (int i = -half; i <= half; i++) {
            int v = valueAt(i);
            if (v < minValue) continue;
            boolean selected = i == 0;
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setColor(selected ? selectedTextColor : textColor);
            float cy = (i + half) * row + row / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(label(v), cx, cy, paint);
        }
        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            canvas.drawLine(0, half * row, getWidth(), half * row, paint);
            canvas.drawLine(0, (half + 1) * row, getWidth(), (half + 1) * row, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int rows = Math.round((downY - event.getY()) / rowHeight());
                int target = downValue + rows;
                if (wrapSelectorWheel) {
                    int span = maxValue - minValue + 1;
                    target = minValue + (((target - minValue) % span) + span) % span;
                }
                changeTo(target);
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < rowHeight() / 4) {
                    int offset = (int) (event.getY() / rowHeight()) - wheelItemCount / 2;
                    int v = valueAt(offset);
                    if (v >= minValue) changeTo(v);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
