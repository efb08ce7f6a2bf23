/*
 * Generic RecyclerView adapter that keeps its items in mDataList, inflates the single layout from
 * getLayoutId for every row and leaves filling each row to conner. Subclasses provide those two
 * methods. Callers feed data through addAll, setDataList or update, and may register an
 * OnItemClickListener, which onBindViewHolder wires either to the whole row or to the child view
 * whose id was passed as click.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    public List<T> mDataList = new ArrayList();
    public Context mContext;
    public  OnItemClickListener mOnItemClickListener;
    private RecyclerView rv;
    private int clickId;
    public BaseRecyclerAdapter(RecyclerView rv, Context context){
        mContext=context;
    }

    public BaseRecyclerAdapter(RecyclerView rv, Context context,int click){
        mContext=context;
        clickId=click;
    }

    /**
     * Appends and refreshes; a null argument changes nothing and sends no notification.
     */
    public void addAll(List<T> data) {
        if (mDataList == null) {
            mDataList = new ArrayList();
        }
        if (data != null) {
            mDataList.addAll(data);
            notifyDataSetChanged();
        }

    }
    public void clear() {
        // Skips the notification when the list is already empty.
        if (mDataList != null && mDataList.size() > 0) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }
    public List<T> getDataList() {
        return mDataList;
    }
    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public abstract int getLayoutId();

    /**
     * Replaces the contents by copying into the existing list, without notifying; callers must
     * refresh the view themselves. A null argument swaps in a fresh empty list.
     */
    public void setDataList(List<T> dataList) {
        if (dataList == null) {
            this.mDataList = new ArrayList<>();
        } else {
            this.mDataList.clear();
            this.mDataList.addAll(dataList);
        }
    }

    public interface OnItemClickListener<T> {
        public void onClick(final T obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener<? super T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Does the same replacement as setDataList, followed by a full refresh.
     */
    public void update(List<T> dataList) {
        if (dataList == null) {
            this.mDataList = new ArrayList<>();
        } else {
            this.mDataList.clear();
            this.mDataList.addAll(dataList);
        }
        this.notifyDataSetChanged();
    }

    public abstract void conner(final RecyclerViewHolder rvh, final T obj);

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holde, final int position) {
        // Listeners are attached at bind time, so rows bound while no listener was set stay
        // unclickable until they are bound again.
        if (mOnItemClickListener != null&&rv==null ) {
            // clickId is 0 when the two-argument constructor was used, which makes the whole row
            // clickable; otherwise only the child view with that id responds.
            if(clickId==0){
                holde.itemView.setOnClickListener(view -> {
                    // Uses the position captured at bind time.
                    mOnItemClickListener.onClick(mDataList.get(position), position);
                });
            }else{
                holde.setViewClick(clickId, view -> {
                    mOnItemClickListener.onClick(mDataList.get(position), position);
                });
            }
        }
        conner(holde, mDataList.get(position));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every view type uses the same layout.
        return RecyclerViewHolder.get(mContext, parent, getLayoutId());
    }
}
