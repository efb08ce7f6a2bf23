package com.lanvalor.ywb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * RadioGroup that places children left to right. It wraps to a new row when the next child would
 * pass the right padding.
 */
public class FlowRadioGroup extends RadioGroup {
    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowRadioGroup(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int height = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // RadioGroup children get LinearLayout.LayoutParams, which extend MarginLayoutParams,
            // so this cast holds for them.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // Example: width 300, padding 10 on each side, 120px children without margins. The
            // second child needs 130+120+10 = 260 ≤ 300. The third would need 250+120+10 = 380, so
            // it wraps.
            if (paddingLeft + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + getPaddingRight() > (r - l)) {
                paddingLeft = getPaddingLeft();
                paddingTop += height;
                // A new row starts with the wrapping child's height. An over-wide first child
                // still lands on row one, because the height added is 0.
                height = getChildAt(i).getMeasuredHeight()+ lp.topMargin + lp.bottomMargin;
            } else {
                //记录当前行的最大高度
                height = Math.max(height, child.getMeasuredHeight()+ lp.topMargin + lp.bottomMargin);
            }
            //计算填充的x和y坐标
            final int childLeft = paddingLeft + lp.leftMargin;
            final int childTop = paddingTop + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            paddingLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            // This must match the wrap test in onLayout, or the measured rows and laid-out rows
            // differ.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight()> maxWidth) {
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            if (i == count - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // Non-EXACTLY modes report the widest row and the summed row heights plus padding. With no
        // children that is just the padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? maxWidth : width, heightMode == MeasureSpec.EXACTLY ? maxHeight : height);
    }
}
