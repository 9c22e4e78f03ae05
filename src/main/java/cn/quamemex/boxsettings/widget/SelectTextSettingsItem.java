/*
 * Settings row that shows a title on the start side and a value text with an optional end icon,
 * styled from ThemeAttrs.tabAttrs. The constructor inflates the layout, applies colors, pixel
 * sizes, text and gravity to both texts, toggles the arrow, and attaches any icon as the value
 * text's end compound drawable. The row registers itself as its own touch listener and consumes
 * presses that land on its start half. setTextIfChanged and the setText overloads update only the
 * value text.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import cn.quamemex.boxsettings.R;

import app.core.ThemeAttrs;

public class SelectTextSettingsItem  extends LinearLayout implements View.OnTouchListener{

    public final TextView textView;
    public final ImageView iconView;
    public final ImageView arrowView;
    public int curIndex;

    public SelectTextSettingsItem(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.select_text_settings_item,this);

        TextView title_select_text = findViewById(R.id.titleView);
        iconView = findViewById(R.id.indicatorIcon);
        textView = findViewById(R.id.subtitleView);
        arrowView = findViewById(R.id.icon);

        // 从属性获取图标
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.tabAttrs);

        // Index 7 is a flag that defaults to false, so the arrow stays hidden unless the layout
        // turns it on.
        boolean arrowEnabled = typedArray.getBoolean(7,false);
        if(!arrowEnabled){
            arrowView.setVisibility(GONE);
        }else{
            arrowView.setVisibility(VISIBLE);
        }


        title_select_text.setTextColor(typedArray.getColor(8,Color.BLACK));
        // Sizes are read as pixel dimensions and applied with COMPLEX_UNIT_PX, so they are not
        // scaled for density a second time. The fallback 12 means 12 px, not 12 sp.
        title_select_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimensionPixelSize(10,12));

        title_select_text.setText(typedArray.getString(11));
        title_select_text.setGravity(typedArray.getInt(9, Gravity.CENTER_VERTICAL));


        textView.setTextColor(typedArray.getColor(0,Color.BLACK));
        float defTextSize = typedArray.getDimensionPixelSize(5,12);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,defTextSize);
        textView.setText(typedArray.getString(6));
        textView.setGravity(typedArray.getInt(4, Gravity.END | Gravity.CENTER_VERTICAL));


        int iconResId = typedArray.getResourceId(1,0);

        if(iconResId != 0){
            Drawable drawable = AppCompatResources.getDrawable(getContext(),iconResId);
            if(drawable != null) {
                int iconWidth = drawable.getIntrinsicWidth();
                int iconHeight = drawable.getIntrinsicHeight();

                int defaultIconWidth = (int) iconWidth;
                int defaultIconHeight = (int) iconHeight;

                // Width comes from index 3 and height from index 2, and each defaults to the
                // drawable's intrinsic size. For example, a 24x24 vector given only a width of 36
                // px ends up 36x24.
                int textIconWidth = typedArray.getDimensionPixelSize(3, defaultIconWidth);
                int textIconHeight = typedArray.getDimensionPixelSize(2, defaultIconHeight);

                Context context1 = getContext();
                // 1. 创建空白Bitmap
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

// 2. 将原 Drawable 绘制到以上 Bitmap 中（仅适用于 VectorDrawable 和 BitmapDrawable ）
                if (drawable instanceof VectorDrawable) {
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } else if (drawable instanceof BitmapDrawable) {
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
// 3. 创建旋转矩阵
                Matrix matrix = new Matrix();
                matrix.postRotate(90);

// 4. 创建旋转后的 Bitmap
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

// 5. 将旋转后的 Bitmap 转换为 Drawable
                Drawable rotatedDrawable = new BitmapDrawable(context1.getResources(), rotatedBitmap);

                // The TextView draws with these bounds, because setCompoundDrawablesRelative keeps
                // a drawable's existing bounds instead of using its intrinsic size. This call must
                // come after the bitmap steps, which set the bounds to the canvas size.
                drawable.setBounds(0,0,textIconWidth,textIconHeight);


                textView.setCompoundDrawablesRelative(null,null,drawable,null);
                // The gap between text and icon scales with the text size: a 40 px value text gets
                // a 34 px gap.
                textView.setCompoundDrawablePadding((int) (defTextSize * 0.85f));
            }
        }

        typedArray.recycle();
        setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the initial press is examined; moves and releases return false and go to the view's
        // normal handling.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;

        // Half-width test: with a width of 400 in a left-to-right locale, a press at x=150 is
        // consumed and one at x=250 is not. The RTL check mirrors this, so the consumed side is
        // the start side.
        if (event.getX() < (getWidth() / 2F) && !isRtl) {
            return true;
        }
        if (event.getX() > (getWidth() / 2F) && isRtl) {
            return true;
        }
        textView.getX();
        textView.getY();
        return false;
    }

    public void setImageRotation(float rotation){
        if(iconView != null){
            iconView.setRotation(rotation);
        }
    }
    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * Compares case-insensitively after mapping null to an empty string. So "on" over "ON" changes
     * nothing, and null over an empty text is skipped.
     */
    public static void setTextIfChanged(SelectTextSettingsItem textSettingsItem , String text) {
        if(textSettingsItem == null){
            return;
        }
        String oldText = textSettingsItem.textView.getText() == null ? "" :  textSettingsItem.textView.getText().toString();
        if(text == null)
            text = "";
        if (oldText.equalsIgnoreCase(text)) {
            return;
        }
        textSettingsItem.setText(text);
    }




    public void setText(String s) {
        textView.setText(s);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public Object getListPopupWindowUtil() {
       return null;
    }
    public void setListPopupWindowUtil(Object listListener) {
        throw null;
    }
}
