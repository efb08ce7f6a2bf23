/*
 * Shows a paged list of the user's audit orders and keeps the clicked row in step with changes
 * made on the order detail screen. initView builds the adapter and list helper, then asks for the
 * first page. requestData sends pageNum and a fixed pageSize of 10 through WorkDataImpl; results
 * return through orderListResponse into initDataRes, and failures through showError. A click
 * stores the row's position and bean in curPosition and curItem, and the EventBus handlers later
 * edit or remove that row, but only while curPosition is non-negative and the application's search
 * item is still 4, the value set on click.
 */
package com.lanvalor.ywb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class MyAuditActivity extends BaseActivity implements Home1DataView, XRecyclerViewHelper.LoadingListener {

    @BindView(R.id.recyclerView_pharmacy)
    public XXRecyclerView recyclerViewPharmacy;

    public XRecyclerViewHelper mXRecyclerViewHelper;
    private BaseRecyclerAdapter adapter;
    private WorkDataImpl workData;
    /**
     * Index of the row last opened; -1 means no row is tracked, and both update handlers ignore
     * events while it is negative.
     */
    private int curPosition=-1;
    /**
     * Bean of the row last opened, edited in place by setStatusRefresh and removed from the
     * adapter list by notifyItem.
     */
    private AllMyOrder.ListBean curItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_audit;
    }

    @Override
    public void initPresenter() {
        workData = new WorkDataImpl(this);
    }

    @Override
    public void initView() {
        setBarTitle("我的审核");
        // Pairs with the unregister in onDestroy; the @Subscribe handlers below receive events
        // only between the two calls, always on the main thread.
        EventBus.getDefault().register(this);
        adapter = new BaseRecyclerAdapter<AllMyOrder.ListBean>(recyclerViewPharmacy,this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_home_order;
            }

            @Override
            public void conner(RecyclerViewHolder holder, AllMyOrder.ListBean bean) {
                // Margins are set on every bind because holders are reused: 8dp on both sides, and
                // a 10dp top margin only at position 0, so a recycled holder that once showed the
                // first row loses the extra gap.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.getView(R.id.item_root).getLayoutParams();

                int sw = DeviceUtils.dp2px(MyAuditActivity.this,8.0F);
                lp.setMargins(sw, holder.getAutoPosition()==0? DeviceUtils.dp2px(MyAuditActivity.this, 10.0F):0,
                        sw,0);

                holder.setText(R.id.tv_type_name, OrderUtils.getOrderTypeName(bean.orderType));
                ((TextView) holder.getView(R.id.tv_type_name)).setCompoundDrawablesWithIntrinsicBounds(
                        OrderUtils.getOrderIconRes(bean.orderType),0,0,0);

                // isLocationExact is a nullable Boolean, so the first warning card shows only for
                // an explicit false; null or true hides it.
                Boolean is = bean.isLocationExact;
                holder.setViewVisible(R.id.cardView_error1,is!=null && !is);

                holder.setViewVisible(R.id.cardView_error2,bean.isOverTime);

                holder.setTextColor(R.id.tv_status, OrderUtils.getStatusColor(bean.orderType, bean.orderStatus,
                        bean.auditStatus, bean.hasReplaceAttachment));
                holder.setText(R.id.tv_status,OrderUtils.getStatusText(bean.orderType, bean.orderStatus,
                        bean.auditStatus, bean.hasReplaceAttachment));

                holder.setText(R.id.tv_orderNo,"工单编号："+bean.orderNo);
                holder.setText(R.id.tv_parkName, OrderUtils.getOrderNameLabel(bean));
                // The emptiness check keeps a null head name from being printed as the text null
                // after the label.
                holder.setText(R.id.tv_name,"负责人：    "+(TextUtils.isEmpty(bean.currentHeadName)?"":bean.currentHeadName));
            }
        };
        mXRecyclerViewHelper = new XRecyclerViewHelper(recyclerViewPharmacy)
                .setupVertical(adapter, null, true, true, this);
        // The row's index and bean are stored before the detail screen opens, so events posted
        // back later can find the row; setSearchItem(4) is the value the handlers below check.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<AllMyOrder.ListBean>) (entity, position) -> {
            YwbApplication.getInstance().setSearchItem(4);
            curPosition = position;
            curItem = entity;
            Bundle bd = new Bundle();
            bd.putSerializable("orderDetail", entity);
            bd.putInt("orderStatus",entity.orderStatus);
            OrderUtils.startOrderDetail(this, bd, entity.orderType);
        });
        showLoading();
        // The first load uses the page resetPage returns, the same path a refresh takes.
        requestData(mXRecyclerViewHelper.resetPage());
    }

    public void requestData(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        workData.registerStepAudit(params);
    }

    /**
     * Visibility follows the adapter's whole list after bindData, not this page alone: an empty
     * load-more page keeps earlier rows shown, while an empty list hides the view and shows the
     * no-data message.
     */
    private void initDataRes(List<AllMyOrder.ListBean> datas) {
        mXRecyclerViewHelper.bindData(datas);
        if(recyclerViewPharmacy!=null&& ((BaseRecyclerAdapter)recyclerViewPharmacy.getAdapter()).getDataList().size()!=0){
            recyclerViewPharmacy.setVisibility(View.VISIBLE);
            showNoDataLayout(false);
        }else {
            if(recyclerViewPharmacy!=null){
                recyclerViewPharmacy.setVisibility(View.INVISIBLE);
            }
            showNoDataLayout(true,"没有更多的工单啦");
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
        // finishRestore runs on every failure before the branch; with rows on screen the error is
        // only a toast, otherwise it becomes the no-data text.
        mXRecyclerViewHelper.finishRestore();
        if(recyclerViewPharmacy!=null&& ((BaseRecyclerAdapter)recyclerViewPharmacy.getAdapter()).getDataList().size()!=0){
            showShortToast(errorMsg);
            showNoDataLayout(false);
        }else {
            showNoDataLayout(true, errorMsg);
        }
    }

    @Override
    public void onRefresh() {
        requestData(mXRecyclerViewHelper.resetPage());
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for whatever page number the helper currently holds, while refresh resets
        // it through resetPage.
        requestData(mXRecyclerViewHelper.getCurrentPageNumber());
    }

    /**
     * 传入订单状态刷新对应的item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatusRefresh(ProgressBean bean){
        TagLibLog.debug("curStatus="+ AppConfig.Constant.statusString[bean.progress]+";aaaaa MyAuditActivity curPosition="+curPosition);
        // Progress 3 writes auditStatus from max, with 0 mapped to 1 (max 0 gives 1, max 2 gives
        // 2); any other progress replaces orderStatus, then the whole list is redrawn.
        if(curPosition>=0 && YwbApplication.getInstance().isSearchItem()==4){
            if(bean.progress==3){
                curItem.auditStatus=bean.max==0?1:bean.max;
            }else {
                curItem.orderStatus = bean.progress;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurItemGone(StateBean bean){
        TagLibLog.debug("MyAuditActivity=;aaaaa setCurItemGone curPosition="+curPosition);
        if(curPosition>=0 && YwbApplication.getInstance().isSearchItem()==4){
            // Only position 0 together with selectedIndex 2 removes the tracked row; any other
            // StateBean leaves it.
            if(bean.position==0 && bean.selectedIndex==2){
                notifyItem();
            }
        }
    }

    /**
     * 刷新列表并删除当前单子
     */
    private void notifyItem(){
        adapter.getDataList().remove(curItem);
        // Removal is notified at curPosition + 1, one past the stored click index, and the range
        // refresh starts at the same offset. With curPosition 2 and getItemCount 6 after removal,
        // 6 - 2 > 0, so 4 items from position 3 are rebound.
        adapter.notifyItemRemoved(curPosition + 1);
        int len = adapter.getItemCount();
        int cu = curPosition;
        if (len - cu > 0)
            adapter.notifyItemRangeChanged(curPosition+1, adapter.getItemCount()-curPosition);
        // Once cleared, later status or removal events are ignored until another row is clicked.
        curPosition=-1;
        if(adapter.getDataList().size()==0){
            showNoDataLayout(true,"没有更多的工单啦");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRefreshEvent(TextBean textBean){
        // Only a non-empty text other than the literal 转派成功 is parsed; a msgType other than 5,
        // including a missing one that defaults to 0, stops tracking the row, and text that is not
        // JSON ends in a RuntimeException.
        if(!TextUtils.isEmpty(textBean.text) && !"转派成功".equals(textBean.text)){
            try {
                JSONObject obj = new JSONObject(textBean.text);
                int msgType = obj.optInt("msgType",0);
                if(msgType!=5){
                    curPosition=-1;
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void orderListResponse(AllMyOrder homeDataRes) {
        initDataRes(homeDataRes.list);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
