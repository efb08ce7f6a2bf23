/*
 * Shows a list of sale items, each row with a thumbnail, a name and an "x" count, plus either an
 * amount field or a main name and problem text. The isSale flag is fixed for the whole adapter and
 * makes that choice. It picks the row layout and the swipe layout in onCreateViewHolder, and it
 * decides which views ViewHolder looks up, so binding only touches views that exist in that mode.
 * Swiping a row open reveals a delete button, which removes the item through the base adapter and
 * then notifies ProcessCallBack. The refresh methods reset the base adapter's open-row reference
 * and the static MySwipeLayout flags, which every swipe layout shares.
 */
package com.lanvalor.ywb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.util.KeyboardUtil;

import com.bumptech.glide.Glide;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO;
import com.obdalia.MyRecyclerview.MyBaseAdapter;
import com.obdalia.MySwipeLayout;
import com.obdalia.swipelibrary.SwipeLayout;

import java.util.List;

public class SaleSwipeAdapter extends MyBaseAdapter {
	/**
	 * Every position returns this one view type, so all rows share a single holder pool.
	 */
	public static final int ITEM_TYPE_ADD = 0x00010002;
	private RecyclerView mXRecyclerView;
	private List<OrderSaleItemVO> mDataSet;
	private Context mContext;
	private EditText curFocusEdit;
	private ProcessCallBack callBack;
	private boolean isSale;

	/**
	 * The same list instance is passed to the base adapter and kept here, so the clear and addAll
	 * in setRefreshLoadDataSucc change the list both of them read.
	 */
	public SaleSwipeAdapter(Context context, List<OrderSaleItemVO> dataSet, RecyclerView XRecyclerView, boolean sale) {
		super(context, dataSet);
		this.mContext = context;
		this.mXRecyclerView = XRecyclerView;
		this.mDataSet = dataSet;
		this.isSale = sale;
	}


	/**
	 * @show 清除焦点
	 */
	public boolean clearFocus() {
		if (curFocusEdit != null) {
			KeyboardUtil.hideKeyboard(curFocusEdit);
			KeyboardUtil.clearFocus(curFocusEdit);
			curFocusEdit = null;
			return true;
		} else {
			return false;
		}
	}

	public void closeAllOpen() {
		// Copies the base adapter's open-row reference to a local, closes that row and clears the
		// reference, so a second call does nothing.
		MySwipeLayout swipe_holder = this.swipe_holder;
		if (swipe_holder != null) {
			swipe_holder.close();
			this.swipe_holder = null;
		}
	}

	public List<OrderSaleItemVO> getDataList() {
		return mDataSet;
	}

	/**
	 * Passes the isTheSwipe flag last set by a click handler, so the base removal knows whether a
	 * swipe action triggered it.
	 */
	public void remove(int position) {
		super.remove(position, isTheSwipe);
	}

	/**
	 * Works like remove, but the caller supplies the swipe flag instead of the stored one.
	 */
	public void remove1(int position, boolean isTheSwipe) {
		super.remove(position, isTheSwipe);
	}

	public void setCallBack(ProcessCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * After a failed load the list is left as it is. Only the open-row reference and the static
	 * swipe flags are reset, and rows are redrawn only when the list is empty.
	 */
	public void setRefhreshLoadDataFail() {
		swipe_holder = null;
		MySwipeLayout.wasOpenOnDown = false;
		MySwipeLayout.sDisableClick = false;
		if (getDataList().size() == 0) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Elements must be OrderSaleItemVO. The raw list is added without checks, so a wrong type
	 * fails only later, when mDataSet.get runs during binding.
	 */
	public void setRefreshLoadDataSucc(List dataList) {
		//刷新
		mDataSet.clear();
		mDataSet.addAll(dataList);
		notifyDataSetChanged();
		swipe_holder = null;
		MySwipeLayout.wasOpenOnDown = false;
		MySwipeLayout.sDisableClick = false;
	}

	private boolean isTheSwipe;

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both the swipe layout and the row layout depend only on isSale, never on viewType.
		addSwipe(isSale ? R.layout.swipe_default5 : R.layout.swipe_default6, SwipeLayout.ShowMode.PullOut, SwipeLayout.DragEdge.Right, true, true);
		int itemId = isSale ? R.layout.item_edit_sale : R.layout.item_edit_change_sale;
		return new ViewHolder(setLayout(itemId, parent));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder mViewHolder, final int position) {
		final ViewHolder holder = (ViewHolder) mViewHolder;
		// With isSale false, etMoney is null, so only tvMainName and tvRemark are set. With isSale
		// true, the reverse holds.
		final OrderSaleItemVO vo = mDataSet.get(position);
		holder.ivUrl.setScaleType(ImageView.ScaleType.FIT_XY);
		// The error and placeholder states use the same default image. RoundedCorners(7) rounds
		// the corners by 7 pixels.
		RequestOptions options = ((RequestOptions) new RequestOptions().error(R.mipmap.ic_sale_default).placeholder(R.mipmap.ic_sale_default)).
				transform(new RoundedCorners(7)).dontAnimate();
		Glide.with(mContext).load(vo.imageUrl).apply(options).into(holder.ivUrl);
		if (isSale) {
			holder.etMoney.setText(vo.totalAmount);
		} else {
			holder.tvMainName.setText(vo.attachmentMainName);
			holder.tvRemark.setText(vo.problem);
		}
		holder.tvName.setText(vo.attachmentName);
		holder.tvSum.setText("x" + vo.attachmentNum);
		// The item is found with indexOf at click time instead of the bound position, because
		// earlier removals can shift rows without rebinding this one. indexOf returns the first
		// equal element. callBack must be set before any delete click.
		holder.swipe_unbind.setOnClickListener(v -> {
			isTheSwipe = true;
			remove(getDataList().indexOf(vo));
			callBack.delete();
		});
		super.onBindViewHolder(holder, position);
	}
	@Override
    public void onBindViewHolder(@NonNull BaseViewHolder mViewHolder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which is delegated to the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(mViewHolder, position, payloads);
        } else {
            for (Object o : payloads) {
                // A "changeData" payload, for example from notifyItemChanged(position,
                // "changeData"), refreshes only the texts and leaves the image, the click listener
                // and the swipe state untouched. Any other payload object does nothing.
                if (o.toString().equals("changeData")) {
                    final ViewHolder holder = (ViewHolder) mViewHolder;
                    final OrderSaleItemVO vo = mDataSet.get(position);
                    if (isSale) {
                        holder.etMoney.setText(vo.totalAmount);
                    } else {
                        holder.tvMainName.setText(vo.attachmentMainName);
                        holder.tvRemark.setText(vo.problem);
                    }
                    holder.tvName.setText(vo.attachmentName);
                    holder.tvSum.setText("x" + vo.attachmentNum);
                }
            }
        }
    }
    

	/**
	 * Looks up only the views present in the layout chosen by isSale; the fields for the other
	 * mode stay null.
	 */
	public class ViewHolder extends BaseViewHolder {
		private ViewHolder mViewHolder = this;

		public ImageView ivUrl;
		public TextView tvName, etMoney, tvSum, tvMainName, tvRemark;
		public View swipe_unbind;
		public RelativeLayout rlyItem;

		public ViewHolder(View itemView) {
			super(itemView, null);
			ivUrl = (ImageView) itemView.findViewById(R.id.iv_url);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			if (isSale) {
				etMoney = (TextView) itemView.findViewById(R.id.et_money);
			} else {
				tvMainName = (TextView) itemView.findViewById(R.id.tv_main_name);
				tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
				rlyItem = (RelativeLayout) itemView.findViewById(R.id.rly_item);
			}

			tvSum = (TextView) itemView.findViewById(R.id.tv_sum);
			swipe_unbind = itemView.findViewById(R.id.fly_delete_sale);
		}

	}

	@Override
	public int getItemViewType(int position) {
		return ITEM_TYPE_ADD;
	}

	public interface ProcessCallBack {
		void delete();
	}
}
