/*
 * Swaps XRecyclerView's footer for an XXLoadingMoreFooter and routes footer calls to it.
 * Scrolling, completion and the no-more flag set its state to 0, 1 or 2. Most overrides cast
 * mFootView, so they rely on init having installed that footer.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class XXRecyclerView extends XRecyclerView {

    public XXRecyclerView(Context context) {
        super(context);
    }

    public XXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // The footer is replaced only if loading more is already enabled when init runs.
        if (loadingMoreEnabled) {
            mFootView = new XXLoadingMoreFooter(getContext());
            mFootView.setVisibility(View.GONE);
        }
        // MIN_SHOW_HEAD is a static field, so this value applies to every XRecyclerView in the
        // process.
        XRecyclerView.MIN_SHOW_HEAD = 800;
    }

    @Override
    public void setNoMore(boolean noMore) {
        super.setNoMore(noMore);

        // Below 5 adapter items, noMore hides the footer instead of setting its state. From 5
        // items on, the state follows isNoMore as set by super. Example: 3 items with noMore true
        // leaves the footer hidden.
        int c = this.getAdapter().getItemCount();
        if (c >= 5) {
            ((XXLoadingMoreFooter) mFootView).setState(isNoMore ? 2 : 1);
        } else {
            if (noMore) {
                mFootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
        ((XXLoadingMoreFooter) mFootView).setProgressStyle(style);
    }

    @Override
    public void setFootViewText(String loading, String nomore) {
        ((XXLoadingMoreFooter) mFootView).setLoadingHint(loading);
        ((XXLoadingMoreFooter) mFootView).setNoMoreHint(nomore);
    }

    @Override
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling resets the footer state to 1, while enabling leaves the footer as it is.
        if (!enabled) {
            ((XXLoadingMoreFooter) mFootView).setState(1);
        }
    }

    @Override
    public void loadMoreComplete() {
        // Does not call super; it clears isLoadingData and sets the footer state itself.
        isLoadingData = false;
        ((XXLoadingMoreFooter) mFootView).setState(1);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // While a load is running, each scroll-state change sets the footer state to 0.
        if (isLoadingData) {
            ((XXLoadingMoreFooter) mFootView).setState(0);
        }
    }

    @Override
    public void setFootView(View footer) {
        super.setFootView(footer);
    }

}
