/*
 * Wraps an EditText from widget_editx_layout with two icons. The clear icon shows only while the
 * field has focus and text; the eye icon switches between masked and plain text. The constructor
 * wires the click listeners, text watcher and focus listener first. Then, only when attributes are
 * given, it applies input type, text size, colours, hint, icon sizes and drawables. The text
 * watcher reports back through onEditTextChanged, and touches handled in onTouchEvent end in
 * togglePasswordVisibility or in clearing the text.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ThemeAttrs;

import app.widget.EditTextClickListener;
import app.widget.EditTextWatcher;

/**
 * Text field with an optional password eye icon and a clear icon, configured from the viewAttrs
 * attributes.
 */
public class EditTextX extends ConstraintLayout {
    public final EditText editText;
    public final ImageView passwordToggleIcon;
    public final ImageView clearIcon;
    public Drawable showPasswordDrawable;
    public Drawable hidePasswordDrawable;
    /**
     * Starts false because a password field begins masked; togglePasswordVisibility flips it.
     */
    public boolean passwordVisible = false; // 初始状态为隐藏密码
    public static final int DEFAULT_FLAG = 0;
    /**
     * Updated only by setText, not by typing.
     */
    public String currentText = "";
    public EditTextX(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(cn.quamemex.boxsettings.R.layout.widget_editx_layout, this);

        editText = this.findViewById(cn.quamemex.boxsettings.R.id.edit_text);
        clearIcon = this.findViewById(cn.quamemex.boxsettings.R.id.clear_icon);
        passwordToggleIcon = this.findViewById(cn.quamemex.boxsettings.R.id.password_toggle_icon);

        // 设置清除图标的点击事件
        clearIcon.setOnClickListener(new EditTextClickListener(this, 0));

        // 设置密码显示/隐藏的点击事件
        passwordToggleIcon.setOnClickListener(new EditTextClickListener(this, 1));

        // 监听输入文本的变化
        editText.addTextChangedListener(new EditTextWatcher(null, this));

        // 监听焦点变化
        // The clear icon shows only while the field has focus and text.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setClearIcon(editText.getText());
            } else {
                clearIcon.setVisibility(GONE);
            }
        });

        // Without attributes the widget keeps the layout's defaults, including the eye icon's
        // visibility from the layout.
        if (attrs == null) return ;

        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.viewAttrs);
        int e_inputType = a.getInt(4, InputType.TYPE_CLASS_TEXT);
        editText.setInputType(e_inputType);

        // 密码输入类型时以密码方式显示，否则隐藏密码切换图标
        if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) == e_inputType) {
            editText.setTypeface(Typeface.DEFAULT);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordToggleIcon.setVisibility(GONE);
        }
        // The text size falls back to 12 and is applied in raw pixels, not sp.
        int e_textSize = a.getDimensionPixelSize(0, 12);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, e_textSize);

        CharSequence e_hint = a.getText(3);
        editText.setHint(e_hint);

        int e_textColor = a.getColor(1, Color.parseColor("#C9CDD4"));
        int e_color_hint = a.getColor(2, Color.parseColor("#C9CDD4"));
        editText.setTextColor(e_textColor);
        editText.setHintTextColor(e_color_hint);

        // A plain number input is limited to 6 characters; number types carrying extra flags get
        // no limit.
        if (InputType.TYPE_CLASS_NUMBER == e_inputType) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        // Each icon dimension defaults to 24 pixels. The same width and height become both the
        // view size and the drawable bounds.
        int e_drawableIconWidth = a.getDimensionPixelSize(11, 24);
        int e_drawableIconHeight = a.getDimensionPixelSize(8, 24);
        // The layout's children must use ConstraintLayout.LayoutParams or this cast fails.
        ViewGroup.MarginLayoutParams eyeLayoutParams = (ConstraintLayout.LayoutParams) passwordToggleIcon.getLayoutParams();
        eyeLayoutParams.width = e_drawableIconWidth;
        eyeLayoutParams.height = e_drawableIconHeight;
        passwordToggleIcon.setLayoutParams(eyeLayoutParams);

        // 加载显示密码图标
        showPasswordDrawable = a.getDrawable(9);
        // 加载隐藏密码图标
        hidePasswordDrawable = a.getDrawable(10);

        if (showPasswordDrawable != null) {
            showPasswordDrawable.setBounds(0, 0, e_drawableIconWidth, e_drawableIconHeight);
            passwordToggleIcon.setImageDrawable(showPasswordDrawable); // 设置默认图标
        }
        if (hidePasswordDrawable != null) {
            hidePasswordDrawable.setBounds(0, 0, e_drawableIconWidth, e_drawableIconHeight);
        }

        int e_drawableClearIconWidth = a.getDimensionPixelSize(7, 24);
        int e_drawableClearIconHeight = a.getDimensionPixelSize(6, 24);
        ViewGroup.MarginLayoutParams clearLayoutParams = (ConstraintLayout.LayoutParams) clearIcon.getLayoutParams();
        clearLayoutParams.width = e_drawableClearIconWidth;
        clearLayoutParams.height = e_drawableClearIconHeight;
        // The clear icon gets a 16 dp right margin only while the eye icon is visible, which
        // leaves room for the eye icon.
        if (passwordToggleIcon.getVisibility() == VISIBLE) {
            clearLayoutParams.rightMargin = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.getResources().getDisplayMetrics()));
        }
        clearIcon.setLayoutParams(clearLayoutParams);

        Drawable drawableClear = a.getDrawable(5);

        if (drawableClear != null) {
            clearIcon.setImageDrawable(drawableClear); // 设置清除图标
        }
        a.recycle();
    }

    // 由文本监听回调，根据内容显示/隐藏清除图标
    public static void onEditTextChanged(EditTextX editTextX, Editable s) {
        editTextX.setClearIcon(s);
    }

    /**
     * Visibility here depends only on the content; losing focus is handled by the focus listener,
     * which hides the icon regardless.
     */
    private void setClearIcon(Editable s) {
        if (TextUtils.isEmpty(s) || s.toString().isEmpty()) {
            // 如果输入框为空，隐藏清除图标
            clearIcon.setVisibility(GONE);
        } else {
            // 否则显示清除图标
            clearIcon.setVisibility(VISIBLE);
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    // 切换密码的可见性
    public final void togglePasswordVisibility() {
        // The icon shows the action available next: showPasswordDrawable while the text is masked,
        // hidePasswordDrawable while it is plain. Either drawable is null if its attribute was
        // missing, and then the icon is cleared.
        if (passwordVisible) {
            passwordToggleIcon.setImageDrawable(showPasswordDrawable); // 显示“显示密码”图标
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
        } else {
            passwordToggleIcon.setImageDrawable(hidePasswordDrawable); // 显示“隐藏密码”图标
            this.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
        }
        passwordVisible = !passwordVisible; // 切换密码可见性标志
        // 将光标移动到输入框末尾
        this.editText.setSelection(this.editText.getText().length());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A touch reaching this layout toggles the password when its x is right of the eye icon's
        // left edge. It clears the text when x falls within the clear icon's horizontal span. y is
        // not checked, both can happen on one event, and any touch action counts, not only a
        // press.
        if (this.passwordToggleIcon.getVisibility() == VISIBLE && event.getX() > this.passwordToggleIcon.getX()) {
            this.togglePasswordVisibility();
        }
        if (this.clearIcon.getVisibility() == VISIBLE && (event.getX() > this.clearIcon.getLeft() && event.getX() < this.clearIcon.getRight())) {
            this.editText.setText("");
        }
        return super.onTouchEvent(event);
    }

    public void setInputType(int inputType) {
        this.editText.setInputType(inputType);
        this.editText.setTextDirection(3);
    }

    public void setText(String text) {
        this.editText.setText(text);
        // The clear icon follows the new content directly, even when the field has no focus.
        this.currentText = text;
        setClearIcon(this.editText.getText());
    }

    public void setTextCursorDrawable(int resId) {
        if (this.editText != null) {
            this.editText.setTextCursorDrawable(resId);
        }
    }

    public void setTextWatcherListener(TextWatcher textWatcher) {
        if (this.editText != null) {
            // Adds this watcher next to the internal one; watchers added earlier stay registered.
            this.editText.addTextChangedListener(textWatcher);
        }
    }
}
