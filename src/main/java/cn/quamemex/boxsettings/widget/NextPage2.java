/*
 * Row variant that inflates its own layout and fills the title from index 1, the subtitle from
 * index 4 and the pageIcon image from index 2 of ThemeAttrs.chipAttrs. An empty subtitle attribute
 * hides the subtitle view instead of leaving blank space. Only the subtitle view is kept as a
 * field, for callers to update.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.quamemex.boxsettings.R;

import app.core.ThemeAttrs;

public class NextPage2 extends ConstraintLayout {

    public final TextView subtitleView;

    public NextPage2(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.recycle_shape_theme, this);

        TextView titleView = findViewById(R.id.titleView);

        ImageView arrowView = findViewById(R.id.pageIcon);
        subtitleView = findViewById(R.id.subtitleView);

        ImageView arrowView2 = findViewById(R.id.arrowView);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.chipAttrs);
            titleView.setText(typedArray.getText(1));
            if (TextUtils.isEmpty(typedArray.getText(4))) {
                subtitleView.setVisibility(View.GONE);
            }else{
                subtitleView.setText(typedArray.getText(4));
            }
            // With no icon attribute the resource id is 0, and setImageResource(0) leaves the view
            // with no image.
            arrowView.setImageResource(typedArray.getResourceId(2, 0));
            typedArray.recycle();
        }


    }
}
