/*
 * Lays children out left to right and wraps to a new row when the next child, margins included,
 * would pass the available width. onMeasure and onLayout repeat the same wrapping rule, so the two
 * must change together. Each row is as tall as its tallest child plus that child's vertical
 * margins. Child layout params must be MarginLayoutParams, which LinearLayout's own params are.
 */
package cn.quamemex.boxsettings.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AutoWrapLinearLayout extends LinearLayout {

    public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures as a plain LinearLayout first; the size it sets is then
        // overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 测量子View并支持Margin
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int currentWidth = 0;
        int currentHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: with width 300 and children 120, 120 and 100 wide with no margins, the
            // third would reach 340. The row's height is therefore added and the third child
            // starts a new row at x 0. A child wider than the whole width still gets a row of its
            // own.
            if (currentWidth + childWidth > width) {
                // 换行逻辑
                height += currentHeight;
                currentWidth = 0;
                currentHeight = 0;
            }
            currentWidth += childWidth;
            currentHeight = Math.max(currentHeight, childHeight);
        }
        height += currentHeight;
        // The width is always the spec size, whatever the spec mode, and the height is the sum of
        // the row heights.
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so layout starts at 0,0 and takes no account of
        // padding.
        int width = r - l;
        int currentWidth = 0;
        int currentHeight = 0;
        int top = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int leftMargin = lp.leftMargin;
            int rightMargin = lp.rightMargin;
            int topMargin = lp.topMargin;

            if (currentWidth + childWidth + leftMargin + rightMargin > width) {
                // 换行逻辑
                top += currentHeight;
                currentWidth = 0;
                currentHeight = 0;
            }

            // The child's left edge sits after its left margin; the running width then advances by
            // the child's full width plus both margins.
            int childLeft = currentWidth + leftMargin;
            int childTop = top + topMargin;

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

            currentWidth += childWidth + lp.leftMargin + lp.rightMargin;
            currentHeight = Math.max(currentHeight, childHeight + lp.topMargin + lp.bottomMargin);
        }
    }
}
