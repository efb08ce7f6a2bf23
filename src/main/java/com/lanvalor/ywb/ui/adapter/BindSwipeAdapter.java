/*
 * Drives a swipeable, paged list of bound charging piles. Row 0 of the shared data list is a blank
 * placeholder entity that renders as a header, and real piles follow from index 1; each row's view
 * type comes from the entity's name and status. Callers call onRefresh or onLoad before a request,
 * then setRefreshLoadDataSucc, setRefhreshLoadDataFail or reSetStatus after it; these adjust the
 * page counter and stop the list's indicators. setCheckPileId marks one pile as bound to the
 * meter, moves it to the first pile row, and refreshes the affected rows with "selectStatus"
 * payloads, which rebind only row content.
 */
package com.lanvalor.ywb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.util.DeviceUtils;
import app.util.HighlightUtil;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.lanvalor.ywb.ui.NoWebActivity;
import com.obdalia.MyRecyclerview.MyBaseAdapter;
import com.obdalia.MyRecyclerview.MyRecyclerView;
import com.obdalia.swipelibrary.SwipeLayout;

import java.util.Collections;
import java.util.List;

/**
 * The list passed in is kept as mDataSet and handed to the base class, so every add, clear and
 * swap here changes the rows the base class sees.
 */
public class BindSwipeAdapter extends MyBaseAdapter {

    /**
     * Page length used by setCompleteState: a response with fewer than 15 items ends load-more.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * One-based page number of the request in flight; onRefresh and onLoad set it and a failed
     * request restores it from tempPageIndex.
     */
    private int pageIndex = 1;
    private ProcessCallBack callBack;
    private List<ChargeItemEntity> mDataSet;
    private Context mContext;
    private MyRecyclerView mXRecyclerView;
    private boolean isLoadMore = false;
    /**
     * Page number from before the latest onRefresh or onLoad. For example, if pageIndex is 3,
     * onLoad saves 3 here and moves to 4, and a failure puts 3 back.
     */
    private int tempPageIndex;
    /**
     * Handed to the base remove: true after an unbind click, or the swipe's open state at the
     * moment of an edit click.
     */
    private boolean isTheSwipe;
    /**
     * View type values sit above 1 << 16, which gives 65537, 65538 and 65539 for the three types.
     */
    public static final int ITEM_TYPE_IMG = (1 << 16) + 1;
    public static final int ITEM_TYPE_ADD = (1 << 16) + 2;
    public static final int ITEM_TYPE_HEADER = (1 << 16) + 3;

    public BindSwipeAdapter(Context context, List<ChargeItemEntity> DataSet, MyRecyclerView mXRecyclerView) {
        super(context, DataSet);
        this.mContext = context;
        this.mXRecyclerView = mXRecyclerView;
        mDataSet = DataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty pileName marks the placeholder at index 0. Any pileStatus other than 1, such as
        // 0 or 2, gets the offline/fault type.
        ChargeItemEntity item = mDataSet.get(position);
        if (TextUtils.isEmpty(item.pileName)) {
            //空白数据
            return ITEM_TYPE_HEADER;
        } else {
            if (item.pileStatus == 1) {
                //充电桩在线
                return ITEM_TYPE_ADD;
            }
            //充电桩离线和故障
            return ITEM_TYPE_IMG;
        }
    }

    /**
     * Saves the current page so a failed refresh can restore it, then restarts from page 1 in
     * replace mode.
     */
    public void onRefresh() {
        isLoadMore = false;
        tempPageIndex = pageIndex;
        pageIndex = 1;
    }

    /**
     * Saves the current page and asks for the next one in append mode; for example, page 2 becomes
     * 3.
     */
    public void onLoad() {
        isLoadMore = true;
        tempPageIndex = pageIndex;
        pageIndex++;
    }

    public List<ChargeItemEntity> getDataList() {
        return mDataSet;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The header row gets the short ViewHolder constructor, so only its tvEdit is found and
        // its other view fields stay null.
        if (i == ITEM_TYPE_HEADER) {
            return new ViewHolder(setHeaderLayout(R.layout.item_charge_bind_top, viewGroup), true);
        }
        // Offline and fault piles (65537) use swipe_default3, and online piles (65538) use
        // swipe_default4. Both are pulled out from the right edge.
        if (i == ITEM_TYPE_IMG) {
            addSwipe(R.layout.swipe_default3, SwipeLayout.ShowMode.PullOut, SwipeLayout.DragEdge.Right, true, mXRecyclerView.getIsFirst());
        } else {
            addSwipe(R.layout.swipe_default4, SwipeLayout.ShowMode.PullOut, SwipeLayout.DragEdge.Right, true, mXRecyclerView.getIsFirst());
        }
        View itemView = setLayout(R.layout.item_charge_bind, viewGroup);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // callBack must be set through setCallBack before a user taps edit or unbind, or the click
        // calls a method on null.
        ViewHolder holder = (ViewHolder) baseViewHolder;
        ChargeItemEntity item = mDataSet.get(position);
        // Real piles get full content, edit and unbind listeners, and the base binding. The
        // placeholder only gets a click that opens NoWebActivity with a title and a url extra.
        if (!TextUtils.isEmpty(item.pileName)) {
            setItemView(holder, item);

            // The listeners capture this item rather than a position, so after a swap the callback
            // still receives the entity that was shown when the row was bound.
            holder.tvEdit.setOnClickListener(view -> {
                isTheSwipe = holder.swipe.getIsOpen();
                callBack.editPos(item);
            });

            holder.swipe_unbind.setOnClickListener(view -> {
                isTheSwipe = true;
                callBack.unbindPos(item);
            });
            super.onBindViewHolder(holder, position);
        } else {
            //跳转查看充电桩配置说明视频
            holder.tvEdit.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, NoWebActivity.class);
                intent.putExtra("title", "充电桩配置说明");
                intent.putExtra("url", "http://media-host.example/maintenance/20230920/20230920143420334.mp4");
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the base class does the full bind. With payloads, each one starting
        // with "selectStatus" redraws content through setItemView. Both "selectStatus" and
        // "selectStatusopen" match, and listeners are not re-attached.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (int i = 0; i < payloads.size(); i++) {
                ViewHolder viewHolder = (ViewHolder) holder;
                String param = payloads.get(i).toString();
                if (param.startsWith("selectStatus")) {
                    ChargeItemEntity item = mDataSet.get(position);
                    setItemView(viewHolder, item);
                }
            }
        }
    }

    /**
     * Only full item holders may come here, since header holders leave every field but tvEdit
     * null. pileType 1 gets taller cards and the server IP and port rows; any other type hides
     * them.
     */
    private void setItemView(ViewHolder viewHolder, ChargeItemEntity item) {
        int dp12 = DeviceUtils.dp2px(mContext, 12);
        viewHolder.llyRoot.setPadding(0, 0, 0, dp12);
        viewHolder.tvName.setText(item.pileName);
        viewHolder.tvSn.setText(item.serialNumber);
        viewHolder.tvSn1.setText(item.pileNum);
        viewHolder.tvStatusKuai.setText(item.pileType == 1 ? "快充" : "慢充");
        // Both casts require the views' current layout params to be margin layout params, or they
        // throw ClassCastException.
        FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) viewHolder.swipe_unbind.getLayoutParams();
        FrameLayout.MarginLayoutParams params2 = (FrameLayout.MarginLayoutParams) viewHolder.cardViewRoot.getLayoutParams();
        if (item.pileType == 1) {
            // Fast-charge sizes are a 165dp card with a 158dp unbind area. Slow-charge sizes below
            // are 120dp and 112dp, so the unbind area is 7dp or 8dp shorter than the card.
            params2.height = DeviceUtils.dp2px(mContext, 165);
            params.height = DeviceUtils.dp2px(mContext, 158);
            viewHolder.cardViewRoot.setLayoutParams(params2);
            viewHolder.swipe_unbind.setLayoutParams(params);
            viewHolder.tvPreServerIp.setVisibility(View.VISIBLE);
            viewHolder.tvServerIp.setVisibility(View.VISIBLE);
            viewHolder.tvPreServerPort.setVisibility(View.VISIBLE);
            viewHolder.tvServerPort.setVisibility(View.VISIBLE);
            viewHolder.tvServerIp.setText(item.tcpIp);
            // A null port shows as empty text, so a recycled row never keeps an earlier pile's
            // port.
            if (item.tcpPort == null) {
                viewHolder.tvServerPort.setText("");
            } else {
                viewHolder.tvServerPort.setText(item.tcpPort.toString());
            }
        } else {
            params2.height = DeviceUtils.dp2px(mContext, 120);
            params.height = DeviceUtils.dp2px(mContext, 112);
            viewHolder.cardViewRoot.setLayoutParams(params2);
            viewHolder.swipe_unbind.setLayoutParams(params);
            viewHolder.tvPreServerIp.setVisibility(View.GONE);
            viewHolder.tvServerIp.setVisibility(View.GONE);
            viewHolder.tvPreServerPort.setVisibility(View.GONE);
            viewHolder.tvServerPort.setVisibility(View.GONE);
        }

        // Status 1 is shown as online and 0 as offline; every other value falls to the fault
        // colours.
        if (item.pileStatus == 1) {
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#E9F8F4"));
            viewHolder.tvStatus.setTextColor(Color.parseColor("#0E8663"));
            viewHolder.tvStatus.setText("在线");
        } else if (item.pileStatus == 0) {
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#DDE0E4"));
            viewHolder.tvStatus.setTextColor(Color.parseColor("#333333"));
            viewHolder.tvStatus.setText("离线");
        } else {
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#FFEAEC"));
            viewHolder.tvStatus.setTextColor(Color.parseColor("#EF192D"));
            viewHolder.tvStatus.setText("故障");
        }

        // ivSum marks the single pile currently bound to the meter, as set by setCheckPileId.
        if (item.bindMeter) {
            viewHolder.ivSum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSum.setVisibility(View.GONE);
        }
    }

    private String getOpen(int position) {
        // Returns "selectStatusopen" for the open row, or for any position while row 1 is open,
        // and "selectStatus" otherwise.
        if (position == curOpenIndex || curOpenIndex == 1) {
            return "selectStatus" + "open";
        }
        return "selectStatus";
    }

    public void setCheckPileId(long pileId) {
        // Any open swipe is closed first; an empty list means there is nothing to mark.
        closeAllOpen();
        if (getDataList().size() == 0) {
            return;
        }
        int oldPosition = -1;
        int newPosition = -1;
        // Starts at 1 to skip the placeholder. Example: with [header, A bound, B, C] and C's id, A
        // is recorded as old at 1 and cleared, B is cleared, and C is set as new at 3, so the loop
        // breaks.
        for (int i = 1; i < getDataList().size(); i++) {
            ChargeItemEntity data = getDataList().get(i);
            if (data.bindMeter) {
                // The pile is already bound, so nothing changes and no rows are refreshed.
                if (data.pileId == pileId) {
                    //说明重复添加
                    return;
                } else {
                    if (oldPosition == -1) {
                        //记录原先绑定的充电桩位置
                        oldPosition = i;
                    }
                }
            }
            // Every visited pile is rewritten, so the earlier bound pile loses its mark and only
            // the matching id keeps bindMeter.
            data.bindMeter = data.pileId == pileId;
            if (data.bindMeter) {
                //获取选中的充电桩
                if (newPosition == -1) {
                    newPosition = i;
                }
            }
            if (oldPosition != -1 && newPosition != -1) {
                break;
            }
        }
        // The newly bound pile moves into the first pile row; in the example above, indices 1 and
        // 3 swap to give [header, C, B, A].
        if (newPosition > 1) {
            Collections.swap(getDataList(), 1, newPosition);
            int index = newPosition;
            if (swipe_holder != null) {
                if (curOpenIndex == 1) {
                    curOpenIndex = index;
                } else if (curOpenIndex > 1) {
                    if (index == curOpenIndex) {
                        curOpenIndex = 1;
                    }
                }
            }
        }
        boolean isOpen = curOpenIndex == 1;
        // Data indices are offset by getHeaderViewsCount() before notifying. Row 1 is always
        // refreshed, even when no pile matched and newPosition stayed -1.
        notifyItemChanged(getHeaderViewsCount() + 1, getOpen(1));
        if (newPosition > 1) {
            int index = newPosition;
            notifyItemChanged(getHeaderViewsCount() + index, isOpen ? "selectStatus" : getOpen(index));
            // The old row needs its own refresh only when it sits past row 1, because row 1 was
            // already refreshed above.
            if (oldPosition > 1 && newPosition != oldPosition) {
                notifyItemChanged(oldPosition + getHeaderViewsCount(), "selectStatus");
            }

        }
    }

    /**
     * The base removal also receives whether the row's swipe was open or the unbind path was used.
     */
    public void remove(int curPosition) {
        super.remove(curPosition, isTheSwipe);
    }

    public void setCallBack(ProcessCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ProcessCallBack {
        void editPos(ChargeItemEntity item);

        void unbindPos(ChargeItemEntity item);
    }


    public class ViewHolder extends BaseViewHolder {
        public TextView tvName;
        public TextView tvSn, tvSn1;
        public TextView tvEdit;
        public ImageView ivSum;
        public CardView cardView;
        public CardView cardViewRoot;
        public TextView tvStatus;
        public View swipe_unbind;
        public LinearLayout llyRoot;
        public FrameLayout flyUnBind;
        private ViewHolder mViewHolder;
        public TextView tvStatusKuai;
        public TextView tvPreServerIp, tvPreServerPort;
        public TextView tvServerIp, tvServerPort;

        public ViewHolder(View itemView) {
            // The full item constructor looks up every content view; tv_edit is also handed to the
            // base holder.
            super(itemView, itemView.findViewById(R.id.tv_edit));
            llyRoot = itemView.findViewById(R.id.lly_root);
            flyUnBind = itemView.findViewById(R.id.fly_unbind);
            tvSn = itemView.findViewById(R.id.tv_sn);
            tvSn1 = itemView.findViewById(R.id.tv_sn1);
            ivSum = itemView.findViewById(R.id.iv_sum);
            tvName = itemView.findViewById(R.id.tv_name);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            cardView = itemView.findViewById(R.id.cv_status);
            tvStatus = itemView.findViewById(R.id.tv_status);
            swipe_unbind = itemView.findViewById(R.id.swipe_unbind);
            mViewHolder = this;
            tvStatusKuai = itemView.findViewById(R.id.tv_status0);
            tvPreServerIp = itemView.findViewById(R.id.tv_pre_sn2);
            tvServerIp = itemView.findViewById(R.id.tv_sn2);
            tvPreServerPort = itemView.findViewById(R.id.tv_pre_sn3);
            tvServerPort = itemView.findViewById(R.id.tv_sn3);
            cardViewRoot = itemView.findViewById(R.id.cardView_root);
        }

        public ViewHolder(View view, boolean isHeader) {
            super(view);
            tvEdit = view.findViewById(R.id.tv_set_charge);
            mViewHolder = this;
        }
    }

    /**
     * Closes the open swipe row, if any, and forgets it, so later open-state checks see no open
     * row.
     */
    public void closeAllOpen() {
        if (swipe_holder != null) {
            swipe_holder.close();
            swipe_holder = null;
        }
    }

    /**
     * Load-more appends without a new placeholder. Refresh replaces the list and puts a blank
     * placeholder at index 0 only when the result is non-empty, so an empty refresh leaves no rows
     * at all.
     */
    public void setRefreshLoadDataSucc(List result) {
        if (isLoadMore) {
            mDataSet.addAll(result);
            notifyDataSetChanged();
        } else {
            mDataSet.clear();
            mDataSet.addAll(result);

            if (result.size() != 0) {
                ChargeItemEntity item = new ChargeItemEntity();
                mDataSet.add(0, item);
            }
            notifyDataSetChanged();
        }
        // The count excludes the placeholder. For example, 15 results keep load-more on, while 8
        // results trigger the no-more state.
        int size = HighlightUtil.isEmpty(result) ? 0 : result.size();
        setCompleteState(size);
    }

    public void setRefhreshLoadDataFail() {
        // Restores the page from before the failed request, so the next load asks for the same
        // page again.
        pageIndex = tempPageIndex;
        if (isLoadMore) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        } else {
            mXRecyclerView.refreshComplete();
        }
        isLoadMore = false;
        // An empty list is redrawn, so the view reflects the empty state.
        if (getDataList().size() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Stops the indicators like a failure does, but restarts paging from page 1 instead of
     * restoring the saved page.
     */
    public void reSetStatus() {
        if (isLoadMore) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        } else {
            mXRecyclerView.refreshComplete();
        }
        resetPageLoadState();
        if (getDataList().size() == 0) {
            notifyDataSetChanged();
        }
    }

    private void resetPageLoadState() {
        pageIndex = 1;
        isLoadMore = false;
    }

    private void setCompleteState(int dateSize) {
        if (isLoadMore) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        } else {
            mXRecyclerView.refreshComplete();
        }
        // The no-more footer needs fewer than PAGE_SIZE new items and at least one row,
        // placeholder included; otherwise load-more stays available.
        if (dateSize < PAGE_SIZE && getDataList().size() >= 1) {
            mXRecyclerView.noMoreLoading("");
        } else {
            mXRecyclerView.setNoMore(false);
        }
        isLoadMore = false;
    }

}
