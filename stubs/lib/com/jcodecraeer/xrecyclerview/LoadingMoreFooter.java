// Stand-in for com.jcodecraeer.xrecyclerview.LoadingMoreFooter (XRecyclerView library): the load-more row (spinner + hint).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0, STATE_COMPLETE = 1, STATE_NOMORE = 2;
    private final ProgressBar mProgress;
    private final TextView mText;
    private String mLoadingHint = "正在加载...", mNoMoreHint = "没有更多了";

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(2 * pad, 2 * pad));
        mText = new TextView(context);
        mText.setText(mLoadingHint);
        addView(mText);
    }

    /** The library's animation styles all show as the one platform spinner here. */
    public void setProgressStyle(int style) {
    }

    public void setLoadingHint(String hint) {
        mLoadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        mNoMoreHint = hint;
    }

    public void setState(int state) {
        mProgress.setVisibility(state == STATE_NOMORE ? View.GONE : View.VISIBLE);
        mText.setText(state == STATE_NOMORE ? mNoMoreHint : mLoadingHint);
        setVisibility(state == STATE_COMPLETE ? View.GONE : View.VISIBLE);
    }
}
