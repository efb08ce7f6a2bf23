/*
 * Lists charging piles with a name, a number and a colored online, offline or fault status. Each
 * row has an unbind button and can be swiped to reveal a delete action. The paging state lives
 * here: the caller runs onLoad or onRefresh before a request to set pageIndex. Afterwards it runs
 * setRefreshLoadDataSucc, setRefhreshLoadDataFail or reSetStatus, which stop the MyRecyclerView
 * indicators and decide whether more pages remain. Clicks hand the entity to ProcessCallBack and
 * leave removal to the caller.
 */
package com.lanvalor.ywb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.HighlightUtil;
import app.util.DeviceUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.obdalia.MyRecyclerview.MyBaseAdapter;
import com.obdalia.MyRecyclerview.MyRecyclerView;
import com.obdalia.MySwipeLayout;
import com.obdalia.swipelibrary.SwipeLayout;

import java.util.List;

public class UnBindSwipeAdapter extends MyBaseAdapter {

	/**
	 * A returned page with fewer items than this is treated as the last page.
	 */
	public static final int PAGE_SIZE = 15;
	public static final int ITEM_TYPE_IMG = 0x00010001;
	public static final int ITEM_TYPE_ADD = 0x00010002;
	private MyRecyclerView mXRecyclerView;
	private List<ChargeItemEntity> mDataSet;
	private Context mContext;

	private ProcessCallBack callBack;

	public UnBindSwipeAdapter(Context context, List<ChargeItemEntity> dataSet, MyRecyclerView XRecyclerView) {
		super(context, dataSet);
		this.mContext = context;
		this.mXRecyclerView = XRecyclerView;
		this.mDataSet = dataSet;
	}

	public void closeAllOpen() {
		MySwipeLayout swipe_holder = this.swipe_holder;
		if (swipe_holder != null) {
			swipe_holder.close();
			this.swipe_holder = null;
		}
	}

	public List<ChargeItemEntity> getDataList() {
		return mDataSet;
	}

	@Override
	public int getItemViewType(int position) {
		// Status 1 gets ITEM_TYPE_ADD and every other status gets ITEM_TYPE_IMG, so offline and
		// fault rows share a view type and a swipe layout.
		return mDataSet.get(position).pileStatus == 1 ? ITEM_TYPE_ADD : ITEM_TYPE_IMG;
	}

	//-------------------------------------------以下是分页代码
	private int pageIndex = 1;
	/**
	 * Holds the page that was current before the last onLoad or onRefresh, so a failed request can
	 * restore it.
	 */
	private int tempPageIndex;
	private boolean isLoadMore = false;

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Example: on page 3, onLoad sets tempPageIndex to 3 and pageIndex to 4. The caller then
	 * requests getPageIndex().
	 */
	public void onLoad() {
		isLoadMore = true;
		tempPageIndex = pageIndex;
		++pageIndex;
	}

	/**
	 * Goes back to page 1 but remembers the old page. If the refresh fails,
	 * setRefhreshLoadDataFail puts pageIndex back to that old page, for example 3.
	 */
	public void onRefresh() {
		isLoadMore = false;
		tempPageIndex = pageIndex;
		pageIndex = 1;
	}

	/**
	 * Stops both indicators after a load-more and only the refresh indicator otherwise. It then
	 * returns to page 1 in either case and redraws only if the list is empty.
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

	public void remove(int position) {
		super.remove(position, isTheSwipe);
	}

	public void setCallBack(ProcessCallBack callBack) {
		this.callBack = callBack;
	}

	public void setRefhreshLoadDataFail() {
		pageIndex = tempPageIndex;
		if (isLoadMore) {
			mXRecyclerView.refreshComplete();
			mXRecyclerView.loadMoreComplete();
		} else {
			mXRecyclerView.refreshComplete();
		}
		isLoadMore = false;
		if (getDataList().size() == 0) {
			notifyDataSetChanged();
		}
	}

	/**
	 * A load-more appends the page and a refresh replaces the list. Elements must be
	 * ChargeItemEntity, because the raw list is added without checks. The returned count, not the
	 * total size, then decides the no-more state.
	 */
	public void setRefreshLoadDataSucc(List dataList) {
		if (isLoadMore) {
			mDataSet.addAll(dataList);
			notifyDataSetChanged();
		} else {
			//刷新
			mDataSet.clear();
			mDataSet.addAll(dataList);
			notifyDataSetChanged();
		}
		setCompleteState(HighlightUtil.isEmpty(dataList) ? 0 : dataList.size());
	}

	private void setCompleteState(int nowDataLen) {
		if (isLoadMore) {
			mXRecyclerView.refreshComplete();
			mXRecyclerView.loadMoreComplete();
		} else {
			mXRecyclerView.refreshComplete();
		}
		// Example: 7 returned items with a non-empty list marks no more loading. A full page of
		// 15, or 0 items into an empty list, keeps loading enabled.
		if (nowDataLen < PAGE_SIZE && getDataList().size() >= 1) {
			mXRecyclerView.noMoreLoading("");
		} else {
			mXRecyclerView.setNoMore(false);
		}
		isLoadMore = false;
	}

	private void resetPageLoadState() {
		pageIndex = 1;
		isLoadMore = false;
	}

	private boolean isTheSwipe;

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Uses swipe_default1 for rows that are not online and swipe_default2 for online rows. The
		// last argument comes from the recycler view's getIsFirst.
		addSwipe(viewType == ITEM_TYPE_IMG ? R.layout.swipe_default1 : R.layout.swipe_default2, SwipeLayout.ShowMode.PullOut, SwipeLayout.DragEdge.Right, true, mXRecyclerView.getIsFirst());
		return new ViewHolder(setLayout(R.layout.item_charge_unbind, parent));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder mViewHolder, final int position) {
		final ViewHolder holder = (ViewHolder) mViewHolder;
		final ChargeItemEntity entity = mDataSet.get(position);
		holder.tvName.setText(entity.pileName);
		holder.tvSn.setText("编号：" + entity.pileNum);
		// The 12dp bottom padding is converted to pixels for the device's density.
		holder.llyRoot.setPadding(0, 0, 0, DeviceUtils.dp2px(mContext, 12.0F));
		// Status 1 shows as online in green, 0 as offline in gray, and any other value as fault in
		// red.
		if (entity.pileStatus == 1) {
			holder.cardView.setCardBackgroundColor(Color.parseColor("#E9F8F4"));
			holder.tvStatus.setTextColor(Color.parseColor("#0E8663"));
			holder.tvStatus.setText("在线");
		} else if(entity.pileStatus == 0){
			holder.cardView.setCardBackgroundColor(Color.parseColor("#DDE0E4"));
			holder.tvStatus.setTextColor(Color.parseColor("#333333"));
			holder.tvStatus.setText("离线");
		}else{
			holder.cardView.setCardBackgroundColor(Color.parseColor("#FFEAEC"));
			holder.tvStatus.setTextColor(Color.parseColor("#EF192D"));
			holder.tvStatus.setText("故障");
		}
		holder.tvBind.setOnClickListener(v -> {
			// Records whether this row's swipe is open before calling back, so a remove(position)
			// made from the callback passes that flag to the base removal.
			isTheSwipe = holder.swipe.getIsOpen();
			callBack.bindPos(entity);
		});
		holder.swipe_delete.setOnClickListener(v -> {
			isTheSwipe = true;
			// Only marks the removal as a swipe and notifies the callback; the row stays in the
			// list until the caller removes it.
			callBack.deletePos(entity);
		});
		super.onBindViewHolder(holder, position);
	}

	public class ViewHolder extends BaseViewHolder {
		private ViewHolder mViewHolder = this;
		public TextView tvName, tvStatus, tvBind, tvSn;
		public FrameLayout flyDelete;
		public LinearLayout llyRoot;
		public View swipe_delete;
		public CardView cardView;

		public ViewHolder(View itemView) {
			// The tv_unbind view is both handed to the base holder and kept as tvBind.
			super(itemView, (TextView) itemView.findViewById(R.id.tv_unbind));
			llyRoot = (LinearLayout) itemView.findViewById(R.id.lly_root);
			flyDelete = (FrameLayout) itemView.findViewById(R.id.fly_delete);
			tvSn = (TextView) itemView.findViewById(R.id.tv_sn);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvBind = (TextView) itemView.findViewById(R.id.tv_unbind);
			cardView = (CardView) itemView.findViewById(R.id.cv_status);
			tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
			swipe_delete = itemView.findViewById(R.id.swipe_delete);
		}

	}

	/**
	 * Both methods receive the entity rather than a position, and the caller can find its index
	 * through getDataList.
	 */
	public interface ProcessCallBack {
		void bindPos(ChargeItemEntity entity);

		void deletePos(ChargeItemEntity entity);

	}
}
