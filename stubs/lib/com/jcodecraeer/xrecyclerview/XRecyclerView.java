// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView in the fork the app was built on (members the app's
// XXRecyclerView touches are protected, init() overridable, setFootView(View), setNoneNetView, MIN_SHOW_HEAD).
// As upstream: the adapter is wrapped as [pull-refresh header][header views][items][load-more footer], getAdapter()
// returns the app's adapter, and that adapter's notifications reach the list unshifted (the app adds the header rows).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000, TYPE_FOOTER = 10001, HEADER_INIT_INDEX = 10002;
    /** Milliseconds the "done" refresh header stays before it folds away. */
    public static int MIN_SHOW_HEAD = 200;
    protected boolean isLoadingData, isNoMore, loadingMoreEnabled = true;
    protected int mLoadingMoreProgressStyle = -1;
    protected View mFootView;
    private boolean pullRefreshEnabled = true;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private RefreshHeader mRefreshHeader;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private View mEmptyView, mNoneNetView;
    private float mLastY = -1;
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override public void onChanged() { checkEmpty(); }
        @Override public void onItemRangeInserted(int positionStart, int itemCount) { checkEmpty(); }
        @Override public void onItemRangeRemoved(int positionStart, int itemCount) { checkEmpty(); }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mRefreshHeader = new RefreshHeader(getContext());
        LoadingMoreFooter footView = new LoadingMoreFooter(getContext());
        footView.setProgressStyle(mLoadingMoreProgressStyle);
        mFootView = footView;
        mFootView.setVisibility(GONE);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled && mFootView instanceof LoadingMoreFooter) ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    /** The header's spinner style; the text header here has none. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
        if (mFootView instanceof LoadingMoreFooter) ((LoadingMoreFooter) mFootView).setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setFootView(View view) {
        mFootView = view;
    }

    public void setFootViewText(String loading, String noMore) {
        if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setLoadingHint(loading);
            ((LoadingMoreFooter) mFootView).setNoMoreHint(noMore);
        }
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) mWrapAdapter.adapter.notifyDataSetChanged();
    }

    /** Shown instead of the list while the adapter is empty. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    /** Shown instead of the empty view while the adapter is empty and the device has no network. */
    public void setNoneNetView(View view) {
        mNoneNetView = view;
        checkEmpty();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (mFootView instanceof LoadingMoreFooter) ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (mFootView instanceof LoadingMoreFooter)
            ((LoadingMoreFooter) mFootView).setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        setNoMore(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        checkEmpty();
    }

    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter != null && mWrapAdapter.isOwnRow(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled || mWrapAdapter == null) return;
        LayoutManager lm = getLayoutManager();
        int items = mWrapAdapter.adapter.getItemCount();
        if (lm instanceof LinearLayoutManager && lm.getChildCount() > 0 && items > 0 && !isNoMore && mRefreshHeader.state < RefreshHeader.REFRESHING
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mWrapAdapter.heads() + items - 1) {
            isLoadingData = true;
            if (mFootView instanceof LoadingMoreFooter) ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        int action = ev.getActionMasked();
        boolean onTop = pullRefreshEnabled && mRefreshHeader.getParent() != null;
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            if (onTop && mRefreshHeader.state < RefreshHeader.REFRESHING) {
                mRefreshHeader.onMove((int) (dy / 3));
                if (mRefreshHeader.visibleHeight() > 0) return false;
            }
        } else {
            mLastY = -1;
            if (onTop && mRefreshHeader.releaseAction() && mLoadingListener != null) mLoadingListener.onRefresh();
        }
        return super.onTouchEvent(ev);
    }

    private void checkEmpty() {
        if (mWrapAdapter == null || (mEmptyView == null && mNoneNetView == null)) return;
        boolean empty = mWrapAdapter.adapter.getItemCount() == 0;
        View shown = mNoneNetView != null && !online() ? mNoneNetView : mEmptyView;
        if (mEmptyView != null) mEmptyView.setVisibility(GONE);
        if (mNoneNetView != null) mNoneNetView.setVisibility(GONE);
        if (empty && shown != null) shown.setVisibility(VISIBLE);
        setVisibility(empty && shown != null ? GONE : VISIBLE);
    }

    private boolean online() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Pull-to-refresh row: its height follows the finger; past its full height a release starts the refresh. */
    private static class RefreshHeader extends TextView {
        static final int NORMAL = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, DONE = 3;
        int state;
        final int fullHeight;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            fullHeight = (int) (50 * getResources().getDisplayMetrics().density);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(NORMAL);
        }

        int visibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            getLayoutParams().height = Math.max(0, height);
            requestLayout();
        }

        void setState(int s) {
            state = s;
            setText(s == NORMAL ? "下拉刷新" : s == RELEASE_TO_REFRESH ? "释放立即刷新" : s == REFRESHING ? "正在刷新..." : "刷新完成");
        }

        void onMove(int delta) {
            if (delta == 0 || (delta < 0 && visibleHeight() == 0)) return;
            setVisibleHeight(visibleHeight() + delta);
            setState(visibleHeight() > fullHeight ? RELEASE_TO_REFRESH : NORMAL);
        }

        boolean releaseAction() {
            if (state == RELEASE_TO_REFRESH) {
                setState(REFRESHING);
                setVisibleHeight(fullHeight);
                return true;
            }
            if (state < REFRESHING) setVisibleHeight(0);
            return false;
        }

        void refreshComplete() {
            if (visibleHeight() == 0) return;
            setState(DONE);
            postDelayed(() -> {
                setState(NORMAL);
                setVisibleHeight(0);
            }, MIN_SHOW_HEAD);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int heads() {
            return mHeaderViews.size() + 1;
        }

        boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        boolean isOwnRow(int position) {
            return position < heads() || isFooter(position);
        }

        @Override
        public int getItemCount() {
            return heads() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position < heads()) return HEADER_INIT_INDEX + position - 1;
            if (isFooter(position)) return TYPE_FOOTER;
            return adapter.getItemViewType(position - heads());
        }

        @Override
        public long getItemId(int position) {
            return isOwnRow(position) ? NO_ID : adapter.getItemId(position - heads());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View own = viewType == TYPE_REFRESH_HEADER ? mRefreshHeader : viewType == TYPE_FOOTER ? mFootView
                    : viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size() ? mHeaderViews.get(viewType - HEADER_INIT_INDEX) : null;
            if (own == null) return adapter.onCreateViewHolder(parent, viewType);
            return new ViewHolder(own) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isOwnRow(position)) adapter.onBindViewHolder(holder, position - heads(), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            adapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            adapter.unregisterAdapterDataObserver(observer);
        }
    }
}
