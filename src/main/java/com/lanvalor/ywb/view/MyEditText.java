package com.lanvalor.ywb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 多行输入框：键盘弹出时内容在框内滑动，键盘收起时交给外层滑动
 */
public class MyEditText extends AppCompatEditText {

    private boolean keyShow;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyShow(boolean keyShow) {
        this.keyShow = keyShow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyShow && (canScrollVertically(1) || canScrollVertically(-1))) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
