/*
 * Extends a swipe layout so that, while a row is marked open, the first touch movement inside it
 * is intercepted and reported through a close callback instead of being passed on. Open and
 * inactive flags are set from outside and cleared by either close overload. A shared static flag
 * records on each down whether the row was open. Each down resets a guard, so the callback fires
 * at most once between downs.
 */
package com.obdalia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdalia.swipelibrary.SwipeLayout;

public class MySwipeLayout extends SwipeLayout {
    /**
     * Written only by setOpen and the close overloads; it decides whether a move is intercepted.
     */
    private boolean open;
    private boolean noActive;
    private boolean isFirst;
    private CloseCallBack callBack;
    private float downX, downY;
    public static boolean sDisableClick = false;

    private float totalDeltaX = 0f;
    private float totalDeltaY = 0f;

    private long clickDuration;
    private float lastDistance;
    private float dragOffset;
    private long downTime;
    private boolean closeHandled;
    /**
     * Static, so it is shared by every instance; each down stores the touched row's open state
     * here, except when isFirst is set, where the previous value is kept.
     */
    public static boolean wasOpenOnDown = false;
    public static boolean sDisableSwipe = false;

    public MySwipeLayout(Context context) {
        super(context);
        init();
    }

    private boolean isEventInView(View view, MotionEvent event) {
        // 这里获取的是控件在屏幕上的位置
        int[] point = new int[2];
        view.getLocationOnScreen(point);

        // 获取当前控件的left、top
        int left = point[0];
        int top = point[1];
        if (event.getX() < left || event.getRawX() > left + view.getWidth()) {
            return false;
        }

        return !(event.getRawY() < top || event.getY() > top + view.getHeight());
    }

    public boolean getIsNoActive(){
        return noActive;
    }

    public boolean getIsOpen(){
        return open;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting here lets the close callback fire again for the new gesture.
                closeHandled =false;
                if(!isFirst){
                    wasOpenOnDown = open;
                }
                break;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_CANCEL:
                clickDuration = System.currentTimeMillis() - downTime;
                // A cancel within 300 ms, with both deltas under 20, counts as a tap: 120 ms after
                // down fires the callback and consumes the event, while 400 ms falls through to
                // the library.
                if ((clickDuration < 300 && totalDeltaX < 20 && totalDeltaY < 20) && !closeHandled) {
                    // 明显是一次点击
                    closeHandled = true;
                    if (callBack != null) callBack.closeTheOpen();
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if(open && !closeHandled){
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // Any nonzero offset from the down point counts, so even a 1-pixel move on an
                    // open row fires the callback once and takes the gesture away from child
                    // views.
                    if(Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                        closeHandled =true;
                        if(callBack != null) callBack.closeTheOpen();
                        return true;
                    }
                }
        }
        // Events not consumed above go to the library's own swipe interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    public void setCallBack(CloseCallBack closeCallBackt) {
        callBack = closeCallBackt;
    }

    /**
     * Called from the interception code on a tap-like cancel or the first move of an open row.
     */
    public interface CloseCallBack {
        public void closeTheOpen();
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setNoActive(boolean noActive) {
        this.noActive = noActive;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public void close() {
        open = false;
        // Both close overloads clear open and mark the row inactive before the library closes it.
        noActive = true;
        super.close();
    }

    @Override
    public void close(boolean isSmooth) {
        open = false;
        noActive = true;
        super.close(isSmooth);
    }

    public MySwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }
}
