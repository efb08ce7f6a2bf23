/*
 * ViewPager that stops taking over touch gestures while MySwipeLayout reports that clicks are
 * disabled, that an item was open at touch down, or that swiping is disabled.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.obdalia.MySwipeLayout;

public class CanCtrlSlideViewPager extends ViewPager {
    public CanCtrlSlideViewPager(@NonNull Context context) {
        super(context);
    }

    public CanCtrlSlideViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flags are checked on every event. When any is set, this pager and its parents stop
        // intercepting, so child views keep the gesture.
        if(MySwipeLayout.sDisableClick|| MySwipeLayout.wasOpenOnDown|| MySwipeLayout.sDisableSwipe){
                requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

}
