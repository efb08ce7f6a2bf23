// Stand-in for com.obdalia.MyRecyclerview.MyBaseAdapter (obdalia recycler library): rows made by setLayout() after an
// addSwipe() are wrapped in a MySwipeLayout with that swipe menu; one row is open at a time (swipe_holder, curOpenIndex),
// a tap on a row closes the open one or reports the row to the OnItemClickListener.
package com.obdalia.MyRecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obdalia.MySwipeLayout;
import com.obdalia.swipelibrary.SwipeLayout;

import java.util.List;

public abstract class MyBaseAdapter extends RecyclerView.Adapter<MyBaseAdapter.BaseViewHolder> {
    public MySwipeLayout swipe_holder;
    public int curOpenIndex = -1;
    private final Context mContext;
    private final List mList;
    private int mSwipeLayoutId;
    private boolean mSwipeEnabled, mSwipeFirst;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, View view, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public MySwipeLayout swipe;
        private final View clickView;

        public BaseViewHolder(View itemView) {
            this(itemView, null);
        }

        /** clickView: a button of the row; touching it first closes another open row. */
        public BaseViewHolder(View itemView, View clickView) {
            super(itemView);
            swipe = itemView instanceof MySwipeLayout ? (MySwipeLayout) itemView : null;
            this.clickView = clickView;
        }
    }

    public MyBaseAdapter(Context context, List list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /** Rows the list shows above the data (the pull-refresh header of an XRecyclerView-type list). */
    public int getHeaderViewsCount() {
        return mRecyclerView instanceof XRecyclerView ? 1 : 0;
    }

    /** The next setLayout() row gets this swipe menu layout. */
    public void addSwipe(int swipeLayoutId, SwipeLayout.ShowMode showMode, SwipeLayout.DragEdge dragEdge, boolean swipeEnabled, boolean isFirst) {
        mSwipeLayoutId = swipeLayoutId;
        mSwipeEnabled = swipeEnabled;
        mSwipeFirst = isFirst;
    }

    public View setHeaderLayout(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public View setLayout(int layoutId, ViewGroup parent) {
        View item = setHeaderLayout(layoutId, parent);
        if (mSwipeLayoutId == 0) return item;
        final MySwipeLayout swipe = new MySwipeLayout(mContext);
        swipe.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        swipe.addView(LayoutInflater.from(mContext).inflate(mSwipeLayoutId, swipe, false));
        swipe.addView(item);
        swipe.setSwipeEnabled(mSwipeEnabled);
        swipe.setIsFirst(mSwipeFirst);
        swipe.setCallBack(this::closeOpen);
        swipe.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                if (swipe_holder != null && swipe_holder != swipe) swipe_holder.close();
                swipe_holder = swipe;
                swipe.setOpen(true);
                curOpenIndex = mRecyclerView == null ? -1 : mRecyclerView.getChildAdapterPosition(swipe) - getHeaderViewsCount();
            }

            @Override
            public void onClose(SwipeLayout layout) {
                swipe.setOpen(false);
                if (swipe_holder != swipe) return;
                swipe_holder = null;
                curOpenIndex = -1;
            }
        });
        mSwipeLayoutId = 0;
        return swipe;
    }

    private void closeOpen() {
        if (swipe_holder != null) swipe_holder.close();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        View surface = holder.swipe == null ? holder.itemView : holder.swipe.getChildAt(holder.swipe.getChildCount() - 1);
        surface.setOnClickListener(v -> {
            if (swipe_holder != null) closeOpen();
            else if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder, v, position);
        });
        if (holder.clickView != null) holder.clickView.setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN && swipe_holder != null && swipe_holder != holder.swipe) closeOpen();
            return false;
        });
        if (holder.swipe != null && curOpenIndex != position) holder.swipe.close(false);
    }

    /** Removes the row; isTheSwipe: it was removed from its open swipe menu, which then closes at once. */
    public void remove(int position, boolean isTheSwipe) {
        if (isTheSwipe && swipe_holder != null) swipe_holder.close(false);
        mList.remove(position);
        int row = position + getHeaderViewsCount();
        notifyItemRemoved(row);
        notifyItemRangeChanged(row, mList.size() - position);
    }
}
