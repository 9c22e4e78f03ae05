/*
 * Top bar that inflates a title-and-icon layout, takes its title from index 0 of
 * ThemeAttrs.shapeAttrs, and posts a DeferredTask holding this bar to run after construction.
 * Press handling works only once leftIcon is non-null. Presses on the tap side, split at
 * touchThreshold and mirrored by isRtl, dim the icon, and a release there calls the listener
 * stored by setOnClickListener.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.quamemex.boxsettings.R;

import app.core.ThemeAttrs;

import app.wifi.DeferredTask;

public class TopBar extends ConstraintLayout {
    public final TextView titleView;
    public final ImageView iconView;
    public ImageView leftIcon = null;

    public int touchThreshold = 0;
    public boolean isRtl = false;

    public View.OnClickListener clickListener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.online_update_base_topbar, this);
        titleView = findViewById(R.id.titleView);
        iconView = findViewById(R.id.iconView);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.shapeAttrs);
            titleView.setText(typedArray.getText(0));
            typedArray.recycle();
        }

        post(new DeferredTask(3, this));


    }



    public final boolean isOnTapSide(MotionEvent event) {
        // With the defaults touchThreshold 0 and isRtl false, no press at x of 0 or more counts.
        // With a threshold of 120 in left-to-right layout, x=80 is on the tap side and x=200 is
        // not.
        return (event.getX() < touchThreshold && !isRtl) ||
                (event.getX() > touchThreshold && isRtl);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (leftIcon != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_POINTER_DOWN ||
                    event.getAction() == MotionEvent.ACTION_MOVE ||
                    event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                if (isOnTapSide(event)) {
                    // 0xB2 is 178 of 255, about 70% opacity, as pressed feedback. Consuming the
                    // down event keeps the following events coming to this view.
                    iconView.setImageAlpha(0xB2);
                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                iconView.setImageAlpha(0xFF);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                iconView.setImageAlpha(0xFF);
                // Releasing after sliding off the tap side restores the icon but fires no click.
                if (isOnTapSide(event)) {
                    clickListener.onClick(iconView);
                }
            }
        }
        return super.onTouchEvent(event);
    }




    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is stored instead of being passed to View, so the bar's normal click
        // handling never calls it; only the ACTION_UP branch above does.
        this.clickListener = listener;
    }

    /**
     * True when the bar is laid out right-to-left, so its leading side is on the right.
     */
    public boolean checkRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public void setTitle(String text) {
        if (titleView != null){
            titleView.setText(text);
            
        }
    }

}
