package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view drawn at 70% opacity while pressed and fully opaque otherwise.
 */
public class Pressed70AlphaTextView extends AppCompatTextView {

    public Pressed70AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha follows every pressed change, so both release and cancel restore full opacity.
        setAlpha(pressed ? 0.7f : 1.0f);
    }
}
