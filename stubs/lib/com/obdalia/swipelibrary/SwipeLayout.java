// Stand-in for com.obdalia.swipelibrary.SwipeLayout, the renamed daimajia AndroidSwipeLayout, in the one mode the app
// uses (ShowMode.PullOut from DragEdge.Right): the last child (surface) is dragged left and pulls the first child
// (the menu, laid out past the right edge) in with it; released past half the menu it opens, else it closes.
package com.obdalia.swipelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode {PullOut}

    public enum DragEdge {Right}

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mSwipeEnabled = true, mOpen, mDragging;
    private float mDownX, mDownY, mStartOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menu();
        if (menu != null) menu.layout(right - left, 0, right - left + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    private boolean canSwipe() {
        return mSwipeEnabled && menu() != null;
    }

    private void startDrag() {
        mDragging = true;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void offset(float x, boolean smooth) {
        x = Math.max(-menu().getWidth(), Math.min(0, x));
        for (View v : new View[]{menu(), surface()}) {
            v.animate().cancel();
            if (smooth) v.animate().translationX(x).setDuration(200);
            else v.setTranslationX(x);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mStartOffset = surface().getTranslationX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) startDrag();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mStartOffset = surface().getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) startDrag();
                if (mDragging) offset(mStartOffset + dx, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    if (surface().getTranslationX() < -menu().getWidth() / 2f) open();
                    else close(true);
                }
                mDragging = false;
                break;
        }
        return true;
    }

    private void open() {
        offset(-menu().getWidth(), true);
        if (mOpen) return;
        mOpen = true;
        for (SwipeListener l : new ArrayList<>(mListeners)) l.onOpen(this);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        if (menu() != null) offset(0, smooth);
        if (!mOpen) return;
        mOpen = false;
        for (SwipeListener l : new ArrayList<>(mListeners)) l.onClose(this);
    }
}
