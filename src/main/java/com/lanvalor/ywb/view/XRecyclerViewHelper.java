/*
 * Keeps paging state beside an XRecyclerView whose adapter must be a BaseRecyclerAdapter.
 * setupRecyclerView installs a loading listener that sets isLoadingMore and moves currentPage
 * before it calls the caller's onRefresh or onLoadMore. Refresh sets the page to 1 and load more
 * adds one, and both keep the previous page in savedPage. The caller then requests page
 * getCurrentPageNumber and hands the result to bindData. bindData appends or replaces the items,
 * closes the running indicator and sets the no-more flag. If the request fails, finishRestore puts
 * the page back.
 */
package com.lanvalor.ywb.view;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.HighlightUtil;

import com.lanvalor.ywb.YwbApplication;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * XRecyclerView 的分页辅助类，管理刷新、加载更多与页码。
 * "没有更多"的判断以 adapter 数据集的大小为准。
 */
public class XRecyclerViewHelper<T> {
    /**
     * finishLoad treats a batch smaller than this as the last page.
     */
    public static final int PAGE_SIZE = 10;
    private int currentPage = 1;

    public static final int REFRESH_STYLE_NONE = -1;
    public static final int LOADING_MORE_STYLE = 7;
    public static final int VERTICAL = 17;
    public static final int HORIZONTAL = 18;

    private XRecyclerView recyclerView;
    private boolean isLoadingMore = false;
    /**
     * Page number before the latest refresh or load more; finishRestore returns to it.
     */
    private int savedPage ;
    /**
     * Optional stricter last-page threshold, where 0 turns it off. Batches under PAGE_SIZE already
     * end paging, so only values above 10 change the result.
     */
    public int minCount = 0;

    public XRecyclerViewHelper(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private void resetState() {
        this.currentPage = 1;
        this.isLoadingMore = false;
    }
    /**
     * Closes whichever indicator is running, chosen by isLoadingMore, then sets the footer.
     * Example: a batch of 7 with items in the list sets noMore true, a batch of 10 sets it false,
     * and with minCount 20 a batch of 15 also sets it true. When the list holds nothing, noMore
     * stays false even after a short batch.
     */
    private void finishLoad(int total) {
        if (isLoadingMore) {
            recyclerView.loadMoreComplete();
        }else {
            recyclerView.refreshComplete();
        }
        if ((minCount != 0 && total < minCount)
                || total < PAGE_SIZE) {
            if(((BaseRecyclerAdapter)recyclerView.getAdapter()).getDataList().size()>=1) {
                recyclerView.setNoMore(true);
            }else{
                recyclerView.setNoMore(false);
            }
        }else {
            recyclerView.setNoMore(false);
        }
        this.isLoadingMore = false;
    }

    public void setNoMore(boolean noMore){
        this.recyclerView.setNoMore(noMore);
        this.isLoadingMore = false;
    }

    /**
     * Rollback after a failed request. Example: on page 3, a load more moves currentPage to 4 and
     * savedPage to 3. Calling this puts the page back to 3, so the next load more asks for 4
     * again. An empty list also gets notifyDataSetChanged.
     */
    public void finishRestore() {
        this.currentPage = this.savedPage;

        if (isLoadingMore) {
            recyclerView.loadMoreComplete();
        }else {
            recyclerView.refreshComplete();
        }

        this.isLoadingMore = false;
        if(((BaseRecyclerAdapter)recyclerView.getAdapter()).getDataList().size()==0) {
            notifyDataChanged();
        }
    }

    /**
     * Applies the same page-state change as the pull-to-refresh callback, for refreshes started in
     * code. Pair it with finishRestore if the request fails.
     */
    public void saveState() {
        this.isLoadingMore = false;
        this.savedPage = this.currentPage;
        this.currentPage = 1;
    }

    /**
     * isLoadingMore decides between addAll and update, so it must still match the request this
     * data answers; finishLoad clears it afterward. A list that HighlightUtil.isEmpty reports as
     * empty counts as 0 items.
     */
    public void bindData(List items) {
        if (isLoadingMore) {
            ((BaseRecyclerAdapter<T>)recyclerView.getAdapter()).addAll(items);
        } else {
            ((BaseRecyclerAdapter<T>)recyclerView.getAdapter()).update(items);
        }
        finishLoad(HighlightUtil.isEmpty(items)?0:items.size());
    }

    public XRecyclerViewHelper addHeader(View v) {
        recyclerView.addHeaderView(v);
        return this;
    }

    public XRecyclerViewHelper addDivider(int orientation, int dividerHeight, int dividerColorResId) {
        // Any value other than HORIZONTAL, VERTICAL included, gives a vertical divider.
        int mmaterialOrientation = orientation==HORIZONTAL?LinearLayoutManager.HORIZONTAL:LinearLayoutManager.VERTICAL;
        int color = YwbApplication.getInstance().getResources().getColor(dividerColorResId);
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                YwbApplication.getInstance(), mmaterialOrientation, dividerHeight, color));

        return this;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener){
        this.recyclerView.addOnScrollListener(listener);
    }

    /**
     * Clears the items and the page number but leaves isLoadingMore and savedPage untouched.
     */
    public void clearData(){
        ((BaseRecyclerAdapter<T>)this.recyclerView.getAdapter()).clear();
        this.currentPage = 1;
    }
    /*
     * 返回起始页码
     */
    public int resetPage() {
        this.currentPage = 1;
        this.isLoadingMore = false;
        return currentPage;
    }
    public int resetPageWithLoadMore(boolean more){
        return resetPage();
    }

    public int getCurrentPageNumber() {
        return this.currentPage;
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A non-null layoutManager takes precedence over direction. Without one, VERTICAL gives a
     * vertical list and any other value a horizontal one.
     */
    public XRecyclerViewHelper setupRecyclerView(RecyclerView.Adapter adapter,
                                                 View emptyView,
                                                 int direction,
                                                 boolean enableRefresh,
                                                 boolean enableLoadMore,
                                                 RecyclerView.LayoutManager layoutManager,
                                                 final LoadingListener listener) {
        this.currentPage = 1;
        this.isLoadingMore = false;

        recyclerView.setFootViewText("正在加载..", "没有更多了...");

        if (layoutManager!=null){
            recyclerView.setLayoutManager(layoutManager);
        }else{
            if (direction == VERTICAL) {
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(YwbApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
            } else {
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(YwbApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false)
                );
            }
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setRefreshProgressStyle(REFRESH_STYLE_NONE);
        recyclerView.setLoadingMoreProgressStyle(LOADING_MORE_STYLE);
        recyclerView.setPullRefreshEnabled(enableRefresh);
        recyclerView.setLoadingMoreEnabled(enableLoadMore);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // With a null listener, pull gestures leave the page state unchanged.
                if (listener != null) {
                    isLoadingMore = false;
                    savedPage = currentPage;
                    currentPage = 1;
                    listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (listener != null) {
                    isLoadingMore = true;
                    savedPage = currentPage;
                    currentPage++;

                    listener.onLoadMore();
                }
            }
        });

        // The same view serves as both the empty view and the no-network view.
        if (emptyView != null) {
            recyclerView.setEmptyView(emptyView);
            recyclerView.setNoneNetView(emptyView);
        }
        if (adapter != null)
            recyclerView.setAdapter(adapter);

        return this;
    }

    public XRecyclerViewHelper setupVertical(RecyclerView.Adapter adapter, View emptyView, boolean enableRefresh,
                                             boolean enableLoadMore, LoadingListener listener) {
        return setupRecyclerView(adapter, emptyView,VERTICAL, enableRefresh, enableLoadMore,null, listener);
    }

    public XRecyclerViewHelper setupWithLayoutManager(RecyclerView.Adapter adapter, boolean enableRefresh,
                                             boolean enableLoadMore, RecyclerView.LayoutManager layoutManager,LoadingListener loadingListener) {
        return setupRecyclerView(adapter, null,VERTICAL, enableRefresh, enableLoadMore,layoutManager,  loadingListener);
    }

    public boolean isLoadingMoreFlag() {
        return this.isLoadingMore;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Ends only the load-more indicator; the no-more flag and the page number stay as they are.
     */
    public void finishLoadMoreNoMore() {
        recyclerView.loadMoreComplete();
        this.isLoadingMore = false;
    }

    public void notifyDataChanged(){
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void finishRefresh() {
        if (isLoadingMore) {
            recyclerView.loadMoreComplete();
        }else {
            recyclerView.refreshComplete();
        }
        this.resetState();
        // The page is already back at 1 here, and an empty list gets notifyDataSetChanged.
        if(((BaseRecyclerAdapter)recyclerView.getAdapter()).getDataList().size()==0) {
            notifyDataChanged();
        }
    }

    public void clearAndNoMore() {
        if (isLoadingMore) {
            recyclerView.loadMoreComplete();
        }else {
            recyclerView.refreshComplete();
        }
        ((BaseRecyclerAdapter<T>)recyclerView.getAdapter()).clear();
        recyclerView.setNoMore(true);
        this.resetState();
        // savedPage becomes 1, so a later finishRestore cannot bring back the old page.
        this.savedPage = this.currentPage;
    }

    /**
     * Unlike finishRefresh, this leaves currentPage and the data untouched.
     */
    public void finishRefreshOnly(){
        this.recyclerView.refreshComplete();
        this.isLoadingMore = false;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        this.recyclerView.setEmptyView(emptyView);
    }
}
