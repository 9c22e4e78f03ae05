/*
 * Settings row that combines a title, an optional icon and a SwitchCompat, set up from
 * ThemeAttrs.sliderAttrs. Index 1 gives the title, index 0 the starting checked state and index 2
 * whether the icon shows. Listeners go to the inner switch, either at once through the static
 * binders or one second later through setOnCheckedChangeListener.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.quamemex.boxsettings.R;

import app.core.ThemeAttrs;

/**
 * Switch的复合组件，可以配置ICON和Title
 *
 */
public class SwitchX extends ConstraintLayout {
    public static final int DEFAULT_STATE = 0;

    public final TextView titleView;
    public final SwitchCompat switchView;
    public final ImageView iconView;

    public SwitchX(Context context, AttributeSet attrs){
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.switch_base_settings_item, this);
        titleView = findViewById(R.id.titleView);
        switchView = findViewById(R.id.switcher);
        iconView = findViewById(R.id.icon);

        // 从属性获取图标
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.sliderAttrs);
            titleView.setText(typedArray.getText(1));
            // DEFAULT_STATE is 0, so the comparison yields false and a switch without the
            // attribute starts unchecked.
            switchView.setChecked(typedArray.getBoolean(0, DEFAULT_STATE == 1));
            boolean haveIcon = typedArray.getBoolean(2,false);
            if(!haveIcon){
                iconView.setVisibility(GONE);
            }else{
                iconView.setVisibility(VISIBLE);
            }

            typedArray.recycle();
        }
    }

    public void setChecked(boolean state){
        // Writes only on a real change, so setting the current state again does not fire the
        // switch's checked-change listener.
        if (!(switchView.isChecked() == state)) {
            switchView.setChecked(state);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            // The listener is attached 1000 ms later on the calling thread's looper. Any toggle
            // within that second, including state applied during setup, is not reported to it.
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(() -> switchView.setOnCheckedChangeListener(listener), 1000);
    }

    /**
     * Binding helper that attaches the listener straight to the inner switch, with no delay.
     */
    public static void bindCheckedListener(SwitchX switchX, CompoundButton.OnCheckedChangeListener changedListener) {
        switchX.switchView.setOnCheckedChangeListener(changedListener);
    }

    public static void bindIconClickListener(SwitchX view, OnClickListener listener) {
        view.iconView.setOnClickListener(listener);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }
}
