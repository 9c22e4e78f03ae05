/*
 * Builds a horizontal or vertical pair of an image and a text label in code, from the gridAttrs
 * styled attributes. The constructor reads all the attributes and creates both child views. It
 * then adds them in an order and orientation chosen by mode, applying the margins to whichever
 * view comes first. setContentText changes the label afterwards.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.DisplayUtils;

import app.core.ThemeAttrs;

public class ImageTextView extends LinearLayout {

    public final Context context;
    public final AppCompatImageView imageView;
    public final TextView textView;

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ThemeAttrs.gridAttrs);
        // The try/finally recycles the TypedArray even if reading the attributes or setting up the
        // views throws.
        try {
            String textValue = typedArray.getString(3);
            // The image defaults to 20 pixels each way. The side margins default to 10 dp, and the
            // top and bottom margins to 0.
            float imageHeight = typedArray.getDimension(5, 20);
            float imageWidth = typedArray.getDimension(12, 20);
            Drawable drawable = typedArray.getDrawable(4);
            int textSize = typedArray.getDimensionPixelSize(0, 10);
            int textColor = typedArray.getColor(1, 0xFF000000);
            float marginLeft = typedArray.getDimension(8, DisplayUtils.dpToPx(context, 10));
            float marginRight = typedArray.getDimension(7, DisplayUtils.dpToPx(context, 10));
            float marginTop = typedArray.getDimension(9, 0);
            float marginBottom = typedArray.getDimension(6, 0);
            int mode = typedArray.getInt(10, 0);
            int img_width_height = typedArray.getResourceId(11, 0);

            // 设置布局方向为水平
            setOrientation(HORIZONTAL);

            this.context = context;
            // 直接在构造函数中初始化 ImageView 和 TextView
            imageView = new AppCompatImageView(context);
            textView = new TextView(context);

            // 设置 LayoutParams
            LayoutParams imageLayoutParams = new LayoutParams((int) imageWidth, (int) imageHeight);

            // 设置 ImageView 的基本属性
            imageView.setLayoutParams(imageLayoutParams);
            // Attribute 11 is used as the image resource; without it the drawable of attribute 4
            // is shown, if one is given.
            if (0 != img_width_height) {
                imageView.setImageResource(img_width_height);
            } else if (null != drawable) {
                imageView.setImageDrawable(drawable);
            }
            // A missing or empty text leaves the TextView without text.
            if (null != textValue && !textValue.isEmpty()) {
                textView.setText(textValue);
            }
            // The text size is applied in raw pixels, with a default of 10.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setAllCaps(false);

            // Clears any children so that only the two views created here remain.
            removeAllViews();

            // 布局图标和文字
            LayoutParams text_lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Modes 0 and 2 put the image first and give it the margins; modes 1 and 3 put the
            // text first and give it the margins. Modes 2 and 3 stack vertically, and any other
            // mode adds no children. Example: mode 1 with defaults gives the text 10 dp left and
            // right margins, and the image follows it.
            if (mode == 0) {
                setOrientation(HORIZONTAL);
                imageLayoutParams.setMargins((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);
                addView(imageView);
                addView(textView, text_lp);
            } else if (mode == 1) {
                setOrientation(HORIZONTAL);
                text_lp.setMargins((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);
                addView(textView, text_lp);
                addView(imageView);
            } else if (mode == 2) {
                setOrientation(VERTICAL);
                imageLayoutParams.setMargins((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);
                addView(imageView);
                addView(textView, text_lp);
            } else if (mode == 3) {
                setOrientation(VERTICAL);
                text_lp.setMargins((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);
                addView(textView, text_lp);
                addView(imageView);
            }
        } finally {
            // 回收 TypedArray
            typedArray.recycle();
        }
    }

    public void setContentText(String str) {
        this.textView.setText(str);
    }
}
