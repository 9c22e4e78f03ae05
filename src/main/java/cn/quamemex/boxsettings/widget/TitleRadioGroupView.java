/*
 * Titled single-choice row that builds one RadioButton per entry of a string-array attribute and
 * keeps the chosen position in selectedIndex. The constructor styles the title and reads the
 * items, background, text size and colors from ThemeAttrs.switchAttrs. It then adds the buttons,
 * registers a RadioCheckListener that holds this view, and checks the first button. selectIndex
 * and setSelectedIndex change the choice from code, and raise updatingSelection around the check
 * so that code running during it can tell a change from code apart from a tap.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.ArrayList;
import java.util.List;

import cn.quamemex.boxsettings.R;

import app.core.ThemeAttrs;

import app.widget.RadioCheckListener;

/**
 * 一组基于 RadioButton 的横向选择器组件
 *
 * <p>
 * 适用于用户在多个选项中进行单选。
 *
 */
public class TitleRadioGroupView extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;

    public int selectedIndex = 0;
    public boolean updatingSelection = false;

    public final RadioGroup radioGroup;
    public final TextView titleView;
    public final ImageView iconView;

    public InverseBindingListener bindings;

    public TitleRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.custom_radiogroup_layout, this, true);
        titleView = findViewById(R.id.title_view);
        radioGroup = findViewById(R.id.radioGroup);
        iconView = findViewById(R.id.icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.switchAttrs);

        String title = typedArray.getString(6);
        int titleColor = typedArray.getColor(7, getResources().getColor(android.R.color.black));
        float titlePaddingBottom = typedArray.getDimension(5, 0);
        // Title size and bottom padding are pixel dimensions. The size fallback 16 means 16 px,
        // because it is applied with COMPLEX_UNIT_PX.
        float titleSize = typedArray.getDimension(8, 16);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(titleColor);
        titleView.setPadding(
                titleView.getPaddingLeft(),
                titleView.getPaddingTop(),
                titleView.getPaddingRight(),
                (int) titlePaddingBottom
        );
        int allSelector = typedArray.getResourceId(4, 0);
        int itemsResId = typedArray.getResourceId(3, 0);
        List<String> itemTexts = new ArrayList<>();
        // Without an items array no buttons are added, the group stays empty and nothing is
        // checked.
        if (itemsResId != 0) {
            String[] items = getResources().getStringArray(itemsResId);
            for (String item : items) itemTexts.add(item);
        }

        float textSize = typedArray.getDimension(2, 16);
        // 设置背景
        if (allSelector != 0) {
            radioGroup.setBackgroundResource(allSelector);
        }
        // Index 1 must name a color state list resource, since each button loads it with
        // getColorStateList so its text can follow the checked state.
        int radioTextColor = typedArray.getResourceId(1, R.color.radio_text);
        int buttonBack = typedArray.getResourceId(0, 0);

        if(!typedArray.getBoolean(10,false)){
            iconView.setVisibility(GONE);
        }else{
            iconView.setVisibility(VISIBLE);

        }
        typedArray.recycle();
        // 动态生成RadioButton
        for (int i = 0; i < itemTexts.size(); i++) {
            RadioButton rb = new RadioButton(context);
            // Buttons are added in array order, so a button's child index equals its item
            // position; selectIndex and setSelectedIndex rely on this.
            rb.setText(itemTexts.get(i));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // 设置样式
            rb.setButtonDrawable(null);
            rb.setGravity(Gravity.CENTER);
            rb.setBackgroundResource(buttonBack);
            rb.setTextColor(context.getResources().getColorStateList(radioTextColor));

            // 设置权重为1，使所有选项均匀分布
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    0, // width 为0，通过weight来均分
                    LayoutParams.MATCH_PARENT
            );
            params.weight = 1f;
            radioGroup.addView(rb, params);
        }

        // 设置监听器
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

        // 初始化默认选中项
        if (selectedIndex >= 0 && selectedIndex < radioGroup.getChildCount()) {
            ((RadioButton) radioGroup.getChildAt(selectedIndex)).setChecked(true);
        } else if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    public static void selectIndex(TitleRadioGroupView view, int index) {
        // An out-of-range index is ignored without error, and selecting the current index again
        // returns early.
        if (index >= 0 && index < view.radioGroup.getChildCount()) {
            if(view.selectedIndex == index){
                return;
            }

            view.selectedIndex = index;
            // The flag is true only for the synchronous setChecked call, during which the group's
            // check listener runs.
            view.updatingSelection = true;
            RadioButton rb = (RadioButton) view.radioGroup.getChildAt(index);
            rb.setChecked(true);
            view.updatingSelection = false;
        }
    }

    public static void bindIconClickListener(TitleRadioGroupView titleRadioGroupView, OnClickListener listener) {
        titleRadioGroupView.iconView.setOnClickListener(listener);
    }



    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Values up to 4 are treated as indexes. Above 4, only 25, 30 and 60 are translated; for
        // example, 60 becomes 2 and checks the third button if it exists. Any other large value
        // stays as it is and fails the range check below.
        if (index > 4) {
            // 将 25/30/60 等取值映射为对应索引
            switch (index) {
                case 30:
                    index = 1;
                    break;
                case 25:
                    index = 0;
                    break;
                case 60:
                    index = 2;
                    break;
            }
        }
        // Unlike selectIndex, this skips an unchanged index in the same test that checks the
        // bounds.
        if (index != selectedIndex && index >= 0 && index < radioGroup.getChildCount()) {
            selectedIndex = index;
            updatingSelection = true;
            ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
            updatingSelection = false;
        }
    }

}
