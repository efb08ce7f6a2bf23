/*
 * Shows a paged list of work orders that match search criteria passed in the launching intent, and
 * keeps the last tapped row in step with changes reported while its detail screen is open.
 * initPresenter reads the criteria and creates the WorkDataImpl, and initView builds the adapter
 * and list helper and then sends the first request, so initView depends on initPresenter having
 * run first. requestData turns the criteria into a query map for WorkDataImpl.registerStep; rows
 * come back through orderListResponse and failures through showError. The activity registers with
 * EventBus in initView and unregisters in onDestroy, and while curPosition tracks a row, StateBean
 * and ProgressBean events edit curItem in place and redraw the list.
 */
package com.lanvalor.ywb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.model.bean.ProgressBean;
import app.model.bean.StateBean;
import app.model.bean.TextBean;
import app.util.DeviceUtils;
import app.util.OrderUtils;
import app.util.TagLibLog;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.impl.WorkDataImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.view.home.Home1DataView;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity implements  XRecyclerViewHelper.LoadingListener, Home1DataView {
    @BindView(R.id.recyclerView_pharmacy)
    public XXRecyclerView recyclerViewPharmacy;
    @BindView(R.id.linear_no_data)
    public RelativeLayout noneDataView;
    public XRecyclerViewHelper mXRecyclerViewHelper;
    private BaseRecyclerAdapter adapter;
    private WorkDataImpl workData;
    /**
     * A value of -1 leaves orderStatus out of the query; a workType of 5 leaves it out as well.
     */
    private int statusOrder = 0;
    private String startTime;
    private String parkGuid;
    private String endTime;
    private int statusOrderType = 0;
    /**
     * Zero means no station filter is sent.
     */
    private long stationId;
    /**
     * An intent value of -1 is replaced in initView by the application-wide work type before the
     * first request.
     */
    private int workType;
    /**
     * Position of the last tapped row, or -1 when no row is tracked; both state event handlers
     * return early while it is negative.
     */
    private int curPosition = -1;
    /**
     * The tapped row object itself; the event handlers change its fields directly so a redraw
     * shows the new state without reloading.
     */
    private AllMyOrder.ListBean curItem;

    @Override
    public void initPresenter() {
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        parkGuid = getIntent().getStringExtra("parkGuid");
        workType = getIntent().getIntExtra("workType", 0);
        statusOrder = getIntent().getIntExtra("statusOrder", 0);
        statusOrderType = getIntent().getIntExtra("statusOrderType", 0);
        stationId = getIntent().getLongExtra("stationId", 0);
        workData = new WorkDataImpl(this);
    }

    @Override
    public void initView() {
        setBarTitle("搜索");
        EventBus.getDefault().register(this);
        adapter = new BaseRecyclerAdapter<AllMyOrder.ListBean>(recyclerViewPharmacy, this) {
            @Override
            public void conner(RecyclerViewHolder holder, AllMyOrder.ListBean data) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.getView(R.id.item_root).getLayoutParams();
                int w = DeviceUtils.dp2px(SearchResultActivity.this, 8.0F);
                // Every row gets 8dp side margins, and only the row at position 0 also gets a 10dp
                // top margin.
                params.setMargins(w, holder.getAutoPosition() == 0 ? DeviceUtils.dp2px(SearchResultActivity.this, 10.0F) : 0, w, 0);

                holder.setText(R.id.tv_type_name, OrderUtils.getOrderTypeName(data.orderType));
                ((TextView) holder.getView(R.id.tv_type_name)).setCompoundDrawablesWithIntrinsicBounds(OrderUtils.getOrderIconRes(data.orderType), 0, 0, 0);
                // isLocationExact is a nullable Boolean, so this warning shows only when it is
                // known to be false; null hides it.
                holder.setViewVisible(R.id.cardView_error1, data.isLocationExact != null &&  !data.isLocationExact );
                holder.setViewVisible(R.id.cardView_error2, data.isOverTime);
                holder.setTextColor(R.id.tv_status, OrderUtils.getStatusColor(data.orderType, data.orderStatus, data.auditStatus, data.hasReplaceAttachment));
                holder.setText(R.id.tv_status, OrderUtils.getStatusText(data.orderType, data.orderStatus, data.auditStatus, data.hasReplaceAttachment));
                holder.setText(R.id.tv_orderNo, "工单编号：" + data.orderNo);
                holder.setText(R.id.tv_parkName, OrderUtils.getOrderNameLabel(data));
                // A null or empty head name prints an empty value after the label instead of the
                // text null.
                holder.setText(R.id.tv_name, "负责人：    " + (TextUtils.isEmpty(data.currentHeadName) ? "" : data.currentHeadName));
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_order;
            }
        };
        // This activity is passed as the loading listener, so pull-to-refresh and load-more come
        // back to onRefresh and onLoadMore, and noneDataView serves as the empty view.
        mXRecyclerViewHelper =
                new XRecyclerViewHelper(recyclerViewPharmacy).setupVertical(adapter, noneDataView, true, true, this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AllMyOrder.ListBean>() {
            @Override
            public void onClick(AllMyOrder.ListBean item, int position) {
                // Marks the search list as the screen that opened the detail page; setCurItemGone
                // and setStatusRefresh act only while isSearchItem() returns 2.
                YwbApplication.getInstance().setSearchItem(2);
                curPosition = position;
                curItem = item;
                Bundle bundle = new Bundle();
                // The whole row goes to the detail screen as a Serializable, with its status
                // repeated separately and its order type choosing the target.
                bundle.putSerializable("orderDetail", item);
                bundle.putInt("orderStatus", item.orderStatus);
                OrderUtils.startOrderDetail(SearchResultActivity.this, bundle, item.orderType);
            }
        });
        showLoading();
        // Resolved here so that requestData and every later page request send the application's
        // work type instead of -1.
        if (workType == -1) workType = YwbApplication.getInstance().getWorkType();
        requestData(mXRecyclerViewHelper.resetPage());
    }

    /**
     * Leaves out empty text criteria and a zero stationId, but always sends pageNum, pageSize and
     * orderType.
     */
    public void requestData(int page) {
        Map<String, Object> data = new HashMap<>();
        // For workType 5 the status filter is never sent; otherwise it is sent unless statusOrder
        // is -1.
        if (workType != 5)
            if (statusOrder != -1) data.put("orderStatus", statusOrder);
        if (!TextUtils.isEmpty(parkGuid)) data.put("parkGuid", parkGuid);
        // Day values are widened to whole days: a start day D becomes "D 00:00:00" and an end day
        // E becomes "E 23:59:59", so both end days fall inside the range.
        if (!TextUtils.isEmpty(startTime)) data.put("createStartTime", startTime + " 00:00:00");
        if (!TextUtils.isEmpty(endTime)) data.put("createEndTime", endTime + " 23:59:59");
        if (!TextUtils.isEmpty(endTime)) data.put("createEndTime", endTime + " 23:59:59");
        if (stationId != 0) data.put("stationId", stationId);
        data.put("pageNum", page);
        data.put("pageSize", 10);
        data.put("orderType", statusOrderType);
        // The answer arrives later through orderListResponse or showError, not as a return value.
        workData.registerStep(data, workType);
    }


    @Override
    public void onRefresh() {
        // Refresh restarts from the helper's first page.
        requestData(mXRecyclerViewHelper.resetPage());
    }

    @Override
    public void onLoadMore() {
        // Asks for whatever page number the helper currently holds.
        requestData(mXRecyclerViewHelper.getCurrentPageNumber());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void showError(String error, Class caller) {
        // Ends the helper's refresh or load-more state before the error is shown.
        mXRecyclerViewHelper.finishRestore();
        // With rows already listed, the error is only a toast and the list stays; with an empty
        // list, the no-data layout shows the error text.
        if (recyclerViewPharmacy != null && ((BaseRecyclerAdapter) recyclerViewPharmacy.getAdapter()).getDataList().size() != 0) {
            showShortToast(error);
            showNoDataLayout(false);
        } else
            showNoDataLayout(true, error);
    }

    @Override
    public void showLoading(Class caller) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class caller) {
        super.loadingDismiss();
    }

    /**
     * Visibility is decided from the adapter's list after bindData, not from the size of the page
     * just received.
     */
    private void initDataRes(List<AllMyOrder.ListBean> list) {
        mXRecyclerViewHelper.bindData(list);
        if (recyclerViewPharmacy != null && ((BaseRecyclerAdapter) recyclerViewPharmacy.getAdapter()).getDataList().size() != 0) {
            recyclerViewPharmacy.setVisibility(View.VISIBLE);
            showNoDataLayout(false);
        } else {
            if (recyclerViewPharmacy != null) recyclerViewPharmacy.setVisibility(View.INVISIBLE);
            showNoDataLayout(true, "没有更多的工单啦");
        }
    }

    @Override
    public void orderListResponse(AllMyOrder result) {
        initDataRes(result.list);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRefreshEvent(TextBean msg) {
        // Text that is empty or equal to one fixed message is ignored; any other text must be
        // JSON.
        if (!TextUtils.isEmpty(msg.text) && !"转派成功".equals(msg.text)) {
            try {
                JSONObject js = new JSONObject(msg.text);
                int msgType = js.optInt("msgType", 0);
                // msgType 5 changes nothing; any other type stops tracking the row, so later
                // StateBean and ProgressBean events leave curItem alone.
                if (msgType == 5)
                    return;
                else {
                    if (curPosition >= 0) {
                        curPosition = -1;
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, pairing with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Applies a state change made on the detail page to the clicked item.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurItemGone(StateBean bean) {
        TagLibLog.debug("SearchResultActivity=;aaaaa setCurItemGone curPosition=" + curPosition);
        // Skipped when no row is tracked or when a screen other than this list opened the detail
        // page.
        if (curPosition < 0 || YwbApplication.getInstance().isSearchItem() != 2) return;
        // A nonzero position sets orderStatus 3 with selectedIndex as the audit status; total 1
        // marks the location exact and any other total marks it inexact.
        if (bean.position != 0) {
            curItem.auditStatus = bean.selectedIndex;
            curItem.orderStatus = 3;
            curItem.isLocationExact = bean.total == 1;
        } else {
            // With position 0, selectedIndex 2 sets only auditStatus 2; otherwise, for example,
            // total 2 with selectedIndex 1 gives auditStatus 1 and an inexact location, while
            // total 0 changes nothing.
            if (bean.selectedIndex == 2) {
                curItem.auditStatus = 2;
            } else {
                if (bean.total > 0) {
                    curItem.isLocationExact = bean.total == 1;
                    curItem.auditStatus = bean.selectedIndex;
                }
            }
        }
        // The whole list is redrawn even though only curItem changed.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatusRefresh(ProgressBean b) {
        TagLibLog.debug("curStatus=" + AppConfig.Constant.statusString[b.progress] + ";aaaaa SearchResultActivity curPosition=" + curPosition);
        // The same guard as setCurItemGone: both a tracked row and the search-list marker are
        // needed.
        if (curPosition < 0 || YwbApplication.getInstance().isSearchItem() != 2) return;
        // Progress 3 changes only the audit status, mapping max 0 to 1 and keeping any other max
        // (max 2 stays 2); any other progress becomes the new orderStatus.
        if (b.progress == 3) {
            curItem.auditStatus = b.max == 0 ? 1 : b.max;
        } else
            curItem.orderStatus = b.progress;
        adapter.notifyDataSetChanged();
    }

}
