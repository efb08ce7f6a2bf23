/*
 * Shows a paged list of notifications of one message type, which comes with the title in the
 * launching Intent, and opens the matching screen when a row is clicked. requestData sends
 * msgType, pageNum and a pageSize of 10 through NotifyListDataImpl; results return via
 * notifyListResponse into initDataRes, and failures via showError. A refresh restarts from
 * resetPage, while load-more uses the helper's current page number.
 */
package com.lanvalor.ywb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import app.util.OrderUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.impl.NotifyListDataImpl;
import com.lanvalor.ywb.network.res.notify.NotifyListRes;
import com.lanvalor.ywb.network.view.nofifylist.NotifyListDataView;
import com.lanvalor.ywb.ui.sale.SaleListActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyListActivity extends BaseActivity implements NotifyListDataView, XRecyclerViewHelper.LoadingListener {

    @BindView(R.id.recyclerView_pharmacy)
    public XXRecyclerView recyclerViewPharmacy;

    private XRecyclerViewHelper mXRecyclerViewHelper;
    private BaseRecyclerAdapter adapter;
    private NotifyListDataImpl workData;
    private int msgType=1;//消息类型：5-申购消息，6-审核消息，其余为工单消息

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_list;
    }

    @Override
    public void initPresenter() {
        workData = new NotifyListDataImpl(this);
    }

    @Override
    public void initView() {
        setBarTitle(getIntent().getStringExtra("title"));
        // A missing msgType extra falls back to 1, which the empty-list message treats like any
        // other order-message type.
        msgType = getIntent().getIntExtra("msgType",1);
        adapter = new BaseRecyclerAdapter<NotifyListRes.ListBean>(recyclerViewPharmacy,this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_notify;
            }

            @Override
            public void conner(RecyclerViewHolder holder, NotifyListRes.ListBean bean) {
                holder.setText(R.id.tv_update_time,bean.createTime);
                holder.setText(R.id.tv_park_name,bean.msgTitle);
                holder.setText(R.id.tv_content,bean.msgContent);
                holder.setText(R.id.tv_create_time,"创建时间："+bean.orderCreateTime);
            }
        };
        mXRecyclerViewHelper = new XRecyclerViewHelper(recyclerViewPharmacy)
                .setupVertical(adapter, null, true, true, this);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<NotifyListRes.ListBean>) (entity, position) -> {
            // For type 5 every row opens the same sale list and passes no row data; any other type
            // opens the order detail with the row's orderId, parkGuid and status, after setting
            // search item 3.
            if(msgType==5){
                startActivity(new Intent(NotifyListActivity.this, SaleListActivity.class));
            }else {
                Bundle bd = new Bundle();
                bd.putLong("orderId", entity.orderId);
                bd.putString("parkGuid", entity.parkGuid);
                bd.putInt("orderStatus", entity.status);
                YwbApplication.getInstance().setSearchItem(3);
                OrderUtils.startOrderDetail(this, bd, entity.orderType);
            }
        });
        showLoading();
        requestData(mXRecyclerViewHelper.resetPage());
    }

    private void requestData(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgType", msgType);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        workData.registerStep(params);
    }

    private void initDataRes(List<NotifyListRes.ListBean> datas) {
        mXRecyclerViewHelper.bindData(datas);
        // Visibility follows the adapter's whole list after binding, so an empty load-more page
        // leaves earlier rows shown; an empty list shows a message chosen by msgType: one for 5,
        // one for 6 and one for every other value.
        if(recyclerViewPharmacy!=null&& ((BaseRecyclerAdapter)recyclerViewPharmacy.getAdapter()).getDataList().size()!=0){
            recyclerViewPharmacy.setVisibility(View.VISIBLE);
            showNoDataLayout(false);
        }else {
            if(recyclerViewPharmacy!=null){
                recyclerViewPharmacy.setVisibility(View.INVISIBLE);
            }
            showNoDataLayout(true,msgType==5?"没有新申购信息啦":(msgType==6?"没有审核消息啦":"没有工单消息啦"));
        }
    }

    @Override
    public void showLoading(Class c) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class c) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String errorMsg, Class c) {
        // finishRestore runs on every failure first; with rows on screen the error is only a
        // toast, otherwise it becomes the no-data text.
        mXRecyclerViewHelper.finishRestore();
        if(recyclerViewPharmacy!=null&& ((BaseRecyclerAdapter)recyclerViewPharmacy.getAdapter()).getDataList().size()!=0){
            showShortToast(errorMsg);
            showNoDataLayout(false);
        }else {
            showNoDataLayout(true, errorMsg);
        }
    }

    @Override
    public void notifyListResponse(NotifyListRes notifyListRes) {
        initDataRes(notifyListRes.list);
    }

    @Override
    public void onRefresh() {
        requestData(mXRecyclerViewHelper.resetPage());
    }

    @Override
    public void onLoadMore() {
        requestData(mXRecyclerViewHelper.getCurrentPageNumber());
    }
}
