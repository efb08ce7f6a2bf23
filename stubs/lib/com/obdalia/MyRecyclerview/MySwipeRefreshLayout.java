// Stand-in for com.obdalia.MyRecyclerview.MySwipeRefreshLayout (obdalia recycler library): wraps one scrolling child;
// pulled down while the child is at its top (and enabled), it shows a spinner and calls the OnMyRefreshListener.
package com.obdalia.MyRecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MySwipeRefreshLayout extends FrameLayout {
    public interface OnMyRefreshListener {
        void onRefresh();
    }

    private OnMyRefreshListener mListener;
    private ProgressBar mProgress;
    private boolean mRefreshing;
    private float mDownY;
    private final int mTouchSlop, mTrigger;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnMyRefreshListener(OnMyRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mProgress == null) {
            mProgress = new ProgressBar(getContext());
            addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
        mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        mProgress.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getChildCount() == 0) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && ev.getY() - mDownY > mTrigger) {
            setRefreshing(true);
            if (mListener != null) mListener.onRefresh();
        }
        return action != MotionEvent.ACTION_CANCEL;
    }
}
