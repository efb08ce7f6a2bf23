/*
 * A ScrollView whose measured height is capped at DeviceUtils.dp2px(150). Shorter content measures
 * smaller, and longer content scrolls inside the cap.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.util.DeviceUtils;

public class ScrollViewYhq extends ScrollView {
    /**
     * Stored by both constructors so that onMeasure can convert the cap to pixels.
     */
    private Context context;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced outright with AT_MOST, so even an exact height from
        // the parent is ignored. If the conversion throws, the original spec is passed on
        // unchanged.
        try {
            // 高度最多150dp
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    DeviceUtils.dp2px(context, 150.0F), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ScrollViewYhq(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ScrollViewYhq(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }
}
