package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XXRecyclerView的加载更多底部视图（0 加载中，1 加载完成，2 没有更多）
 */
public class XXLoadingMoreFooter extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";

    public XXLoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(pad, 0, 0, 0);
        textView.setTextColor(0xFF999999);
        addView(textView);
    }

    /** 菊花样式：小于0的样式（系统样式）用系统进度条，其余用大号进度条 */
    public void setProgressStyle(int style) {
        progressBar.setScaleX(style < 0 ? 1f : 1.2f);
        progressBar.setScaleY(style < 0 ? 1f : 1.2f);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    public void setState(int state) {
        if (state == 0) {
            progressBar.setVisibility(VISIBLE);
            textView.setText(loadingHint);
            setVisibility(VISIBLE);
        } else if (state == 1) {
            setVisibility(GONE);
        } else {
            progressBar.setVisibility(GONE);
            textView.setText(noMoreHint);
            setVisibility(VISIBLE);
        }
    }
}
