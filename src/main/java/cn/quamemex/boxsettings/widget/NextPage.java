/*
 * Card-style row that inflates its own layout and fills the title and subtitle from XML
 * attributes, with a static setter that changes the subtitle at runtime. The constructor reads
 * index 0 of ThemeAttrs.cardAttrs as the title, index 1 as the subtitle and index 2 as the
 * subtitle color. The subtitle starts hidden when its attribute is empty, and setSubtitle makes it
 * visible again whenever it writes new text.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.quamemex.boxsettings.R;

import app.core.ThemeAttrs;

public class NextPage extends ConstraintLayout {
    public final TextView subtitleView;
    public final ImageView arrowView;


    public NextPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.online_update_base_card, this);

        TextView titleView = findViewById(R.id.titleView);
        subtitleView = findViewById(R.id.subtitleView);
        arrowView = findViewById(R.id.arrowView);


        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.cardAttrs);
            titleView.setText(typedArray.getText(0));
            subtitleView.setTextColor(typedArray.getColor(2, Color.parseColor("#C9CDD4")));
            if (TextUtils.isEmpty(typedArray.getText(1))) {
                subtitleView.setVisibility(View.GONE);
            }else{
                subtitleView.setText(typedArray.getText(1));
            }

            typedArray.recycle();
        }
    }


    public static void setSubtitle(NextPage view, String newSubtitle) {

        if (view == null) return;
        TextView tv = view.subtitleView;
        CharSequence current = tv.getText();
        if (newSubtitle == current) return;

        // A null value and an empty current text count as equal, so clearing an already empty
        // subtitle leaves it hidden. A null over non-empty text falls through and clears it with
        // setText(null).
        if (newSubtitle == null && current.length() == 0) return;
        // Skip the update when the shown text is already the same
        if ((Object) newSubtitle instanceof Spanned) {
            if (newSubtitle.equals(current)) return;
        } else if ((newSubtitle == null) == (current == null)) {
            if (newSubtitle == null) return;
            if (newSubtitle.contentEquals(current)) return;
        }

        // Shown on every real change, even to a null value, which undoes the GONE set at
        // inflation.
        tv.setVisibility(View.VISIBLE);
        tv.setText(newSubtitle);

    }

}
