/*
 * Shows the home screen's paged order list, with a three-tab type filter above it. initView builds
 * the card adapter, the tab navigator and a scroll listener that fades in a header shape, then
 * asks workData for page one. Results come back through orderListResponse or showError. The
 * selected tab is written to the application-wide order type that requestData reads, so each tab
 * switch resets paging and reloads. EventBus events keep the list in step with other screens: a
 * recorded click lets a finished order be removed in place, while other events reload from the
 * first page.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.bean.OrderTypeBean;
import app.model.bean.ProgressBean;
import app.model.bean.TextBean;
import app.util.DeviceUtils;
import app.util.OrderUtils;
import app.util.TagLibLog;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.impl.OrderDataImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.view.home.Home1DataView;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.SearchActivity;
import com.lanvalor.ywb.ui.order.AddOrderActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.ScaleTransitionPagerTitleViewNew;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment implements Home1DataView, XRecyclerViewHelper.LoadingListener {

    @BindView(R.id.order_magic1)
    public MagicIndicator orderIndicator;
    @BindView(R.id.recyclerView_pharmacy)
    public XXRecyclerView recyclerViewPharmacy;
    @BindView(R.id.v_shape1)
    public View vShape1;
    /**
     * Drives the indicator's selection state; selectIndex passes it the chosen tab index.
     */
    private FragmentContainerHelper mFragmentContainerHelper;
    @BindView(R.id.tv_total)
    public TextView tvTotal;
    private BaseRecyclerAdapter adapter;
    private OrderDataImpl workData;
    private List<String> titles = new ArrayList<>();
    private XRecyclerViewHelper mXRecyclerViewHelper;
    /**
     * Tab index currently shown. It starts at 0, the all-orders tab, and lets a repeated tap on
     * the same tab be ignored.
     */
    private int curOrderIndex =0;
    /**
     * Adapter position of the last clicked card, or -1 when there is none; notifyItem and the
     * event handlers read it and reset it.
     */
    private int curPosition = -1;
    @BindView(R.id.v_shape2)
    public View vShape2;
    /**
     * True while vShape1 has a non-zero alpha from scrolling, so the reset to 0 runs once instead
     * of on every scroll event at the top.
     */
    private boolean shapeType = false;
    /**
     * Running sum of vertical scroll deltas; values from 1 to 255 map straight to the header
     * shape's alpha.
     */
    private int oldAlpha=0;
    /**
     * Item behind curPosition; notifyItem removes it from the data list by object.
     */
    private AllMyOrder.ListBean curItem;
    /**
     * Server total from the last page response, or -1 before any response arrives; a finished
     * order decrements it locally.
     */
    private int total = -1;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        // This registration pairs with the unregister in onDestroyView, so each created view
        // receives the refresh events once.
        EventBus.getDefault().register(this);

        adapter = new BaseRecyclerAdapter<AllMyOrder.ListBean>(recyclerViewPharmacy, getContext()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_home_order;
            }

            @Override
            public void conner(RecyclerViewHolder holder, AllMyOrder.ListBean item) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.getView(R.id.item_root).getLayoutParams();
                int dp8 = DeviceUtils.dp2px(getContext() ,8);
                // Every card gets 8dp side margins, but only the first card gets a 10dp top
                // margin; the other cards get no top margin.
                lp.setMargins(dp8, holder.getAutoPosition() == 0 ? DeviceUtils.dp2px(getContext() ,10) : 0 , dp8, 0);

                holder.setText(R.id.tv_type_name , OrderUtils.getOrderTypeName(item.orderType));
                ((TextView)holder.getView(R.id.tv_type_name)).setCompoundDrawablesWithIntrinsicBounds(OrderUtils.getOrderIconRes(item.orderType),0 , 0 ,0);
                Boolean isLocationExact = item.isLocationExact;
                // The location warning shows only when isLocationExact is explicitly false; null,
                // like true, keeps it hidden.
                holder.setViewVisible(R.id.cardView_error1 , isLocationExact != null && !isLocationExact);
                holder.setViewVisible(R.id.cardView_error2 , item.isOverTime);
                // Colour and text are computed from the same four fields, so a status shows a
                // matching label and colour.
                holder.setTextColor(R.id.tv_status , OrderUtils.getStatusColor(item.orderType ,item.orderStatus,item.auditStatus, item.hasReplaceAttachment));
                holder.setText(R.id.tv_status , OrderUtils.getStatusText(item.orderType ,item.orderStatus,item.auditStatus, item.hasReplaceAttachment ));

                holder.setText(R.id.tv_orderNo,"工单编号："+item.orderNo);
                holder.setText(R.id.tv_parkName , OrderUtils.getOrderNameLabel(item));

                // An empty or null head name leaves only the label.
                holder.setText(R.id.tv_name, "负责人：    " + (TextUtils.isEmpty(item.currentHeadName) ? "" : item.currentHeadName));
            }
        };
        // This fragment is passed in as the loading listener, so pull-to-refresh and load-more
        // call back into onRefresh and onLoadMore.
        mXRecyclerViewHelper = new XRecyclerViewHelper<AllMyOrder.ListBean>(recyclerViewPharmacy).setupVertical(adapter, null, true, true, this);

        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<AllMyOrder.ListBean>) (item, position) -> {
            // Position and item are kept so that setOrderStatusRefresh can later drop this card
            // without a reload.
            curPosition = position;
            curItem = item;
            TagLibLog.debug(";aaaaa OrderFragment 点击了curPosition=" + curPosition);

            Bundle bundle = new Bundle();
            bundle.putSerializable("orderDetail", item);
            bundle.putBoolean("isFromOrder", true);
            bundle.putInt("orderStatus" ,item.orderStatus);
            // Setting the counter to 1 keeps setOrderStatusRefresh on its in-place removal path;
            // any value above 1 sends it to a full reload instead.
            YwbApplication.getInstance().setSearchItem(1);

            // The detail screen is chosen by order type, and orderStatus travels in the bundle
            // next to the serialized item.
            OrderUtils.startOrderDetail(getContext(),bundle , item.orderType);
        });

        // requestData sends its request through workData, which initPresenter creates, so the
        // presenter must exist before this first page-one request.
        showLoading();
        requestData(mXRecyclerViewHelper.resetPage());

        recyclerViewPharmacy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down, so oldAlpha tracks the distance from the
                // top. For example, after scrolling 102px down the shape gets alpha 102/255 = 0.4.
                oldAlpha += dy;
                // At or above the top the shape is cleared, and shapeType makes that happen only
                // once.
                if (oldAlpha <= 0) {
                    if (shapeType) {
                        vShape1.setAlpha(0f);
                        shapeType = false;
                    }
                    return;
                }
                // Past 255 the alpha is no longer updated and stays at its last value.
                if (oldAlpha > 255) {
                    return;
                }
                shapeType = true;
                vShape1.setAlpha(oldAlpha / 255f);
            }
        });

        mFragmentContainerHelper = new FragmentContainerHelper();

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Each title's index becomes the orderType that requestData sends, so these three tabs
        // send 0, 1 and 2.
        titles.add("全部");
        titles.add("维修单");
        titles.add("预警单");
        // Adjust mode spreads the three titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 12dp by 2.5dp line under the selected title instead
                // of matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DeviceUtils.dp2px(getContext() , 2.5f));
                indicator.setLineWidth(DeviceUtils.dp2px(getContext() , 12));
                indicator.setRoundRadius(1);
                indicator.setColors(Color.parseColor("#0A5FE0"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleViewNew pagerTitleView = new ScaleTransitionPagerTitleViewNew(context);
                pagerTitleView.boldWhenSelected = true;
                pagerTitleView.setText(titles.get(index));
                Context context1 = getContext();
                // The first tab gets 16dp of left padding and the others 12dp; the last tab gets
                // 12dp of right padding and the others 16dp. With three tabs, the middle one
                // therefore has 12dp left and 16dp right.
                pagerTitleView.setPadding(
                        index ==0?DeviceUtils.dp2px(context1 ,16):DeviceUtils.dp2px(context1 ,12),
                        0,
                        index == titles.size() - 1 ? DeviceUtils.dp2px(getContext() , 12) : DeviceUtils.dp2px(context ,16), 0);
                pagerTitleView.setNormalColor(Color.parseColor("#333333"));
                pagerTitleView.setSelectedColor(Color.parseColor("#0A5FE0"));
                pagerTitleView.setTextSize(13);
                pagerTitleView.setMinScale(1f);

                // Bolds the tab that is selected when the title views are built.
                if (curOrderIndex == index){
                    pagerTitleView.getPaint().setFakeBoldText(true);
                }
                pagerTitleView.setOnClickListener(v -> {
                    // A tap on the tab that is already selected does nothing, which avoids a
                    // needless reload.
                    if(curOrderIndex == index){
                        return;
                    }
                    selectIndex(index);

                });
                return pagerTitleView;
            }
        });
        orderIndicator.setNavigator(commonNavigator);
        // Attaching the indicator lets handlePageSelected in selectIndex move it without a
        // ViewPager.
        mFragmentContainerHelper.attachMagicIndicator(orderIndicator);
    }

    /**
     * Switches the filter tab: it records the index, moves the indicator, stores the order type,
     * scrolls to the top and reloads from page one behind the loading view.
     */
    private void selectIndex(final int index) {

        curOrderIndex =index;
        mFragmentContainerHelper.handlePageSelected(index);
        // tab indexes 3 and 4 are swapped to get the order type
        YwbApplication.getInstance().setOrderType1(curOrderIndex == 3? 4 : (curOrderIndex == 4? 3: curOrderIndex));
        mXRecyclerViewHelper.resetPage();
        resetAlpha();

        showLoading();
        requestData(mXRecyclerViewHelper.resetPage());
    }

    /**
     * Builds the request from the given page number, a fixed page size of 10 and the stored order
     * type. The answer arrives later in orderListResponse or showError.
     */
    private void requestData(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", index);
        // 一页大小
        map.put("pageSize", 10);
        map.put("orderType", YwbApplication.getInstance().getOrderType1());

        workData.registerStep(map);
    }

    @Override
    public void hideLoading(Class cls) {
        // The cls argument is ignored; both loading hooks map onto the base fragment's single
        // loading view.
        super.loadingDismiss();
    }

    @Override
    public void showLoading(Class cls) {
        super.showLoading();
    }

    @Override
    public void initPresenter() {
        // The impl reports back through this fragment's Home1DataView methods.
        workData = new OrderDataImpl(this);
    }

    @OnClick({R.id.tv_search, R.id.iv_add_order})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            Bundle b = new Bundle();
            b.putBoolean("isMyOrder", false);
            startActivity(SearchActivity.class, b);

        } else if (v.getId() == R.id.iv_add_order) {
            startActivity(AddOrderActivity.class);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        // Asks for whatever page number the helper currently holds.
        requestData(mXRecyclerViewHelper.getCurrentPageNumber());
    }

    @Override
    public void onRefresh() {
        // Refresh starts again from the page number the helper returns on reset.
        requestData(mXRecyclerViewHelper.resetPage());
    }

    @Override
    public void orderListResponse(AllMyOrder result) {
        // total is kept so a later in-place removal can decrement the count without a new request.
        total = result.total;
        tvTotal.setText("待领取: "+ result.total);
        initDataRes(result.list);
    }

    @Override
    public void showError(String errMsg, Class cls) {
        mXRecyclerViewHelper.finishRestore();
        // If cards are already shown, a failed page keeps them and shows a toast; if the list is
        // empty, the error text fills the empty-state layout.
        if (recyclerViewPharmacy!=null&&((BaseRecyclerAdapter)recyclerViewPharmacy.getAdapter()).getDataList().size() != 0) {
            showShortToast(errMsg);
            showNoDataLayout(false);
        }else {
            showNoDataLayout(true , errMsg);
        }
    }

    private void initDataRes(List<AllMyOrder.ListBean> list){

        mXRecyclerViewHelper.bindData(list);
        // Once the helper has bound the page, an adapter with no items switches to the empty-state
        // message.
        if (recyclerViewPharmacy!=null&&((BaseRecyclerAdapter)recyclerViewPharmacy.getAdapter()).getDataList().size() != 0) {
            showNoDataLayout(false);
        }else {
            showNoDataLayout(true , "没有更多的工单啦");
        }
    }

    /**
     * Removes the clicked card locally. It drops curItem by object, notifies the removal at
     * curPosition+1 and the range after it, then clears curPosition so the same card cannot be
     * removed twice.
     */
    private void notifyItem(){
        adapter.getDataList().remove(curItem);

        adapter.notifyItemRemoved(curPosition+1);
        // Only the positions after the removed one shift, so they are rebound. For example, with
        // 10 items left and curPosition 3, 7 positions starting at 4 are notified.
        if(adapter.getItemCount()-(curPosition ) > 0){
            adapter.notifyItemRangeChanged(curPosition+1, adapter.getItemCount() -(curPosition  ));
        }
        curPosition = -1;

        if (adapter.getDataList().size() ==0){
            showNoDataLayout(true , "没有更多的工单啦");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRefreshEvent(TextBean response) {

        try {
            String text = response.text;
            if (!TextUtils.isEmpty(text) && !"转派成功".equals(text)) {
                JSONObject jSONObject = new JSONObject(text);
                // A missing msgType reads as 0, which clears curPosition.
                int msgType = jSONObject.optInt("msgType", 0);
                if (msgType != 5) {
                    curPosition = -1;
                }
                return;
            }
            mXRecyclerViewHelper.clearData();
            resetAlpha();
            requestData(mXRecyclerViewHelper.resetPage());
        } catch (JSONException e) {
            // Text that is not valid JSON becomes an unchecked RuntimeException on the main
            // thread.
            throw new RuntimeException(e);
        }
    }

    /**
     * Resets the scroll-driven alpha state together with the scroll position, so oldAlpha matches
     * the list again after the jump to the top.
     */
    private void resetAlpha() {
        oldAlpha = 0;
        shapeType = false;
        vShape1.setAlpha(0f);
        recyclerViewPharmacy.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatusRefresh(OrderTypeBean response) {
        if(response.orderType == 0 ||response.orderType < 3){
            if(response.orderType !=0&& YwbApplication.getInstance().getOrderType1() != 0 &&  response.orderType != YwbApplication.getInstance().getOrderType1())
                selectIndex(0);
            else {
                showLoading();
                mXRecyclerViewHelper.clearData();
                resetAlpha();
                requestData(mXRecyclerViewHelper.resetPage());
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderStatusRefresh(ProgressBean response) {
        TagLibLog.debug("isFromOrder=" + response.finished + ";curStatus=" + AppConfig.Constant.statusString[response.progress] + ";isHidden=" + isHidden() + ";aaaaa OrderFragment curPosition=" + curPosition);

        if (YwbApplication.getInstance().isSearchItem() >1 ){
            if (response.progress == 1){
                setStatusRefresh(new OrderTypeBean());
            }

            return;
        }

        if (response.progress == 1 &&response.finished  && curPosition >= 0 && !isHidden()) {
            notifyItem();
            if (total != -1 ){
                // The pre-decrement also updates the stored count; for example, a total of 12
                // shows 11 and the next removal shows 10. Without a server total, the remaining
                // list size is shown.
                tvTotal.setText("待领取: " + (--total));
            }else{
                tvTotal.setText("待领取: "+ adapter.getDataList().size() );
            }
        }
    }
}
