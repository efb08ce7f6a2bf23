/*
 * Shows one warning work order and lets the user act on it. The order id and park guid come from
 * the launching intent. initView starts the order-detail, progress-list and park-detail requests,
 * and each result comes back through the view callbacks, which fill in the screen. setOrderStatus
 * writes the action labels into tvComplete and tvMore, and OnClick reads those labels back to pick
 * an action, so the text works as the state. EventBus events from the screens this one opens
 * change the state and trigger reloads; the subscription lasts from initView to onDestroy.
 */
package com.lanvalor.ywb.ui.order.warnorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.bean.ContentBean;
import app.model.bean.DataFlagBean;
import app.model.bean.PairBean;
import app.model.bean.ProgressBean;
import app.model.bean.StateBean;
import app.model.bean.TextBean;
import app.model.bean.ToggleBean;
import app.util.DeviceUtils;
import app.util.MapNavigator;

import com.bumptech.glide.Glide;
import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.OrderDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderEvaluationImpl;
import com.lanvalor.ywb.network.impl.OrderJdListDataImpl;
import com.lanvalor.ywb.network.impl.OrderProcessDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderReceiveImpl;
import com.lanvalor.ywb.network.impl.ParkDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.OrderDetail;
import com.lanvalor.ywb.network.res.home1.OrderEvaluation;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.res.home1.ProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.network.view.home.OrderDetailView;
import com.lanvalor.ywb.network.view.home.OrderEvaluationView;
import com.lanvalor.ywb.network.view.home.OrderJdListView;
import com.lanvalor.ywb.network.view.home.OrderProcessDetailView;
import com.lanvalor.ywb.network.view.home.ParkDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.OrderJdListActivity;
import com.lanvalor.ywb.ui.adapter.OtherPhotoAdapter;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预警工单详情
 */
@Deprecated
public class WarnOrderDetailActivity extends BaseActivity implements OrderDetailView, CommonResStringView, OrderJdListView
        , ParkDetailView, OrderProcessDetailView, OrderEvaluationView {

    /**
     * Contact phone copied from the order detail. It is used by the phone overlay and the dial
     * intent, and passed on to the park screen.
     */
    private String phone;
    private long orderId;
    private String parkGuid;
    /**
     * List row passed in the intent. When present, its id, park guid and status replace the
     * separate intent extras.
     */
    private AllMyOrder.ListBean item;
    private int orderType;
    /**
     * A value of -1 means the status is not known yet; setOrderStatus ignores it.
     */
    private int orderStatus;
    private ParkDetail parkDetail;
    private OrderDetail orderDetail;
    /**
     * Progress list handed to OrderJdListActivity. It is captured only while isFirstJsReq is true
     * and is cleared when a progress event arrives.
     */
    private ArrayList<OrderJdItem> jsListRes;
    private ProcessOrderDetail processOrderDetail;
    /**
     * Set when the order has no head (currentHeadId 0), so a successful receive reloads the detail
     * to recompute the action button.
     */
    private boolean isNoHeadId;
    private boolean isFirstJsReq = true;
    private OrderDetailDataImpl orderData;
    private OrderJdListDataImpl orderJdListData;
    private OrderProcessDetailDataImpl orderProcessDetailData;
    private OrderEvaluationImpl orderEvaluationData;
    private ParkDetailDataImpl parkDetailData;
    private OrderEvaluation orderEvaluation;
    /**
     * Main action button; its behaviour is chosen by the tvComplete label inside it.
     */
    @BindView(R.id.cardView_white_btn)
    public CardView cardView;
    @BindView(R.id.item_question1)
    public LinearLayout itemQuestion1;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    @BindView(R.id.v_line)
    public View vBottomLine;
    @BindView(R.id.lly_bottom_btn)
    public LinearLayout lytBottom;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    /**
     * Overlay shared by two panels: llyProcess for the audit action and llyProcessOld for the
     * phone and transfer choices.
     */
    @BindView(R.id.fly_process)
    public View flyProcess;
    @BindView(R.id.lly_process_audit)
    public View llyProcess;
    @BindView(R.id.lly_process)
    public View llyProcessOld;
    @BindView(R.id.fly_sign)
    public FrameLayout flySign;
    @BindView(R.id.iv_sign)
    public ImageView ivSign;
    /**
     * URL of the signature image from the process detail, shown in flySign on request.
     */
    private String sign;
    /**
     * Location warning card, shown when the order's location is flagged as not exact.
     */
    @BindView(R.id.cardView_error1)
    public CardView cardViewLoc;
    @BindView(R.id.cardView_error2)
    public CardView cardViewTime;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.tv_order_fail)
    public TextView tvOrderFail;
    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;
    /*orderFrom*/
    @BindView(R.id.tv_question_info1)
    public TextView tvQuestionInfo1;
    @BindView(R.id.tv_order_info1)
    public TextView tvOrderInfo1;
    @BindView(R.id.tv_question_info2)
    public TextView tvQuestionInfo2;
    @BindView(R.id.tv_order_info2)
    public TextView tvOrderInfo2;
    @BindView(R.id.tv_question_info3)
    public TextView tvQuestionInfo3;
    @BindView(R.id.tv_order_info3)
    public TextView tvOrderInfo3;
    @BindView(R.id.tv_question_info4)
    public TextView tvQuestionInfo4;
    @BindView(R.id.tv_order_info4)
    public TextView tvOrderInfo4;
    @BindView(R.id.tv_question_info5)
    public TextView tvQuestionInfo5;
    @BindView(R.id.tv_question_info6)
    public TextView tvQuestionInfo6;
    @BindView(R.id.tv_question_info7)
    public TextView tvQuestionInfo7;
    @BindView(R.id.tv_question_info8)
    public TextView tvQuestionInfo8;
    @BindView(R.id.tv_question_info9)
    public TextView tvQuestionInfo9;
    @BindView(R.id.tv_question_info10)
    public TextView tvQuestionInfo10;
    @BindView(R.id.tv_question_info11)
    public TextView tvQuestionInfo11;


    @BindView(R.id.rcv_question_photos)
    public RecyclerView rcvQuestionPhotos;

    @BindView(R.id.tv_question_photos)
    public TextView tvQuestionPhotos;
    @BindView(R.id.rcv_process_photos)
    public RecyclerView rcvProcessPhotos;
    @BindView(R.id.tv_park_name)
    public TextView tvParkName;
    @BindView(R.id.tv_park_info1)
    public TextView tvParkInfo1;
    @BindView(R.id.tv_park_info2)
    public TextView tvParkInfo2;
    @BindView(R.id.tv_park_info3)
    public TextView tvParkInfo3;
    @BindView(R.id.tv_park_info4)
    public TextView tvParkInfo4;
    @BindView(R.id.tv_question_preinfo2)
    public TextView tvQuestionPreInfo2;

    @BindView(R.id.lly_question_info1)
    public LinearLayout llyQuestionInfo1;

    @BindView(R.id.tv_gdjd_time)
    public TextView tvGdjdTime;
    @BindView(R.id.tv_gdjd_content)
    public TextView tvGdjdContent;
    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.item_question2)
    public LinearLayout itemQuestion2;
    @BindView(R.id.item_question3)
    public LinearLayout itemQuestion3;

    /**
     * Whether the tabs were built with the evaluation tab; initTabLayout compares against it to
     * skip rebuilding.
     */
    private boolean isThree;
    /**
     * Forwarded to other screens as ProgressBean.finished and StateBean.active.
     */
    private boolean isFromOrder;
    /**
     * When true, setOrderStatus hides the whole bottom action bar.
     */
    private boolean isData;
    private ContentBean event;//开始工单时的定位事件
    /**
     * Park coordinates and address stay null until parkDetailResponse runs, so map and navigation
     * get null before then.
     */
    private String latitude;
    private String longitude;
    private String address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initPresenter() {
        item = (AllMyOrder.ListBean) getIntent().getSerializableExtra("orderDetail");
        orderType = getIntent().getIntExtra("orderType", 0);
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        isData = getIntent().getBooleanExtra("isData", false);
        // A serialized list item takes priority; otherwise the id falls back to 0 and parkGuid may
        // be null.
        if (item != null) {
            orderId = item.orderId;
            parkGuid = item.parkGuid;
            orderStatus = item.orderStatus;
        } else {
            orderId = getIntent().getLongExtra("orderId", 0);
            parkGuid = getIntent().getStringExtra("parkGuid");
        }
        // Each data object gets this activity as its view, so results return through the interface
        // callbacks implemented below.
        orderJdListData = new OrderJdListDataImpl(this);
        parkDetailData = new ParkDetailDataImpl(this);
        orderData = new OrderDetailDataImpl(this);
        orderProcessDetailData = new OrderProcessDetailDataImpl(this);
        orderEvaluationData = new OrderEvaluationImpl(this);
        orderReceive = new OrderReceiveImpl(this);
    }

    @Override
    public void initView() {
        // Registration is needed for the @Subscribe handlers and is undone in onDestroy.
        EventBus.getDefault().register(this);
        setBarTitle("工单详情");
        hideTopTitleBottomLineGone();
        // Shows the intent's status before the detail arrives; -1 leaves the views unchanged.
        setOrderStatus(orderStatus, false);
        // The three requests run independently, and their callbacks may fill the views in any
        // order.
        orderData.registerStep(orderId, true);
        orderJdListData.registerStep(orderId);
        parkDetailData.registerStep(parkGuid);

        // Both photo strips scroll horizontally, each with its own layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        rcvQuestionPhotos.setLayoutManager(layoutManager);
        rcvQuestionPhotos.setHasFixedSize(true);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        layoutManager1.setAutoMeasureEnabled(true);
        rcvProcessPhotos.setLayoutManager(layoutManager1);
        rcvProcessPhotos.setHasFixedSize(true);

        // Reuses the shared order layout: relabels the second question row and hides the first.
        tvQuestionPreInfo2.setText("警示分类");
        llyQuestionInfo1.setVisibility(View.GONE);
    }

    /**
     * isThree 为 true 时显示三个标签（含服务评价）
     */
    private void initTabLayout(boolean isThree) {
        // Already showing the same tab set, so rebuilding would only reset the selection.
        if (tabLayout.getVisibility() == View.VISIBLE && this.isThree == isThree) {
            return;
        }
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);
        // Tab positions depend on isThree. With three tabs: 0 process, 1 evaluation, 2 problem.
        // With two: 0 process, 1 problem. The listener below maps positions the same way.
        tabLayout.addTab(tabLayout.newTab().setText("处理情况"));
        // Loaded lazily, only when a completed order first builds the tabs.
        if (processOrderDetail == null) {
            orderProcessDetailData.registerStep(orderId, true);
        }
        this.isThree = isThree;
        if (isThree) {
            if (orderEvaluation == null) {
                orderEvaluationData.registerStep(orderId);
            }
            tabLayout.addTab(tabLayout.newTab().setText("服务评价"));
        }
        // Shows the process panel because the first tab starts out selected.
        itemQuestion1.setVisibility(View.VISIBLE);
        itemQuestion2.setVisibility(View.GONE);
        itemQuestion3.setVisibility(View.GONE);
        tabLayout.addTab(tabLayout.newTab().setText("问题情况"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {//服务处理
                    if (itemQuestion1.getVisibility() == View.GONE) {
                        itemQuestion1.setVisibility(View.VISIBLE);
                        itemQuestion2.setVisibility(View.GONE);
                        itemQuestion3.setVisibility(View.GONE);
                    }
                    if (processOrderDetail == null) {
                        orderProcessDetailData.registerStep(orderId, true);
                    }
                } else if (tab.getPosition() == 1) {
                    // Reads the field at selection time, so a later rebuild with a different tab
                    // count is respected.
                    if (WarnOrderDetailActivity.this.isThree) {
                        if (itemQuestion2.getVisibility() == View.GONE) {
                            itemQuestion1.setVisibility(View.GONE);
                            itemQuestion2.setVisibility(View.VISIBLE);
                            itemQuestion3.setVisibility(View.GONE);
                        }
                        if (orderEvaluation == null) {
                            orderEvaluationData.registerStep(orderId);
                        }
                    } else {
                        if (itemQuestion3.getVisibility() == View.GONE) {
                            itemQuestion1.setVisibility(View.GONE);
                            itemQuestion2.setVisibility(View.GONE);
                            itemQuestion3.setVisibility(View.VISIBLE);
                        }
                        if (orderDetail == null) {
                            orderData.registerStep(orderId, true);
                        }
                    }
                } else if (tab.getPosition() == 2) {
                    if (itemQuestion3.getVisibility() == View.GONE) {
                        itemQuestion1.setVisibility(View.GONE);
                        itemQuestion2.setVisibility(View.GONE);
                        itemQuestion3.setVisibility(View.VISIBLE);
                    }
                    if (orderDetail == null) {
                        orderData.registerStep(orderId, true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //设置公共部分（上半部分）
    private void setOrderInfo(AllMyOrder.ListBean orderDetail) {
        // isLocationExact is a nullable Boolean; only an explicit false shows the warning, while
        // null hides it.
        cardViewLoc.setVisibility(orderDetail.isLocationExact != null && !orderDetail.isLocationExact ? View.VISIBLE : View.GONE);
        cardViewTime.setVisibility(orderDetail.isOverTime ? View.VISIBLE : View.GONE);
        tvOrderInfo4.setText(orderDetail.createTime);
        tvOrderInfo2.setText(orderDetail.currentHeadName);
        tvParkName.setText(orderDetail.parkName);

        tvQuestionInfo2.setText(orderDetail.warnName);
        tvQuestionInfo3.setText(orderDetail.remark);

        tvOrderInfo1.setText(orderDetail.orderNo);

        // Hidden here; orderDetailResponse decides its final visibility right after this call.
        cardView.setVisibility(View.GONE);
        tvMore.setVisibility(View.VISIBLE);
        //set init state
        setOrderStatus(orderDetail.orderStatus, orderDetail.isEvaluation);

        tvOrderTime.setText("工单用时：" + orderDetail.costTime);
        // Grade 0 is a normal order; any other grade is shown as urgent with the fail icon.
        if (orderDetail.orderGrade == 0) {
            tvOrderFail.setText("普通工单");
            tvOrderFail.setTextColor(Color.parseColor("#999999"));
        } else {
            tvOrderFail.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_order_fail, 0
                    , 0, 0);
            tvOrderFail.setTextColor(Color.parseColor("#EF192D"));
            tvOrderFail.setText("紧急工单");
        }
        setOrderFrom(orderDetail.orderFrom);
    }

    private void setOrderFrom(int orderFrom) {
        // Looks up the display name for the source code; a missing or empty entry falls back to
        // the system-warning label.
        String s = AppConfig.Constant.orderFormDetail.get(orderFrom);
        if (!TextUtils.isEmpty(s)) {
            tvQuestionInfo1.setText(s);
        } else {
            tvQuestionInfo1.setText("系统预警");
        }
    }

    private void setOrderStatus(int orderStatus1, boolean isEvaluation) {
        // Maps the status to labels: 0 shows receive/transfer, 1 start/more, 2 complete/more, and
        // anything else is treated as completed. OnClick compares against these exact strings, so
        // label changes must be made in both places.
        if (orderStatus1 == -1) {
            return;
        }
        if (orderStatus1 == 0) {
            tvOrderStatus.setText("待领取");
            tvOrderStatus.setTextColor(Color.parseColor("#EF192D"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dlq_detail, 0
                    , 0, 0);
            tvMore.setText("转派");
            tvComplete.setText("领取");
        } else if (orderStatus1 == 1) {
            tvOrderStatus.setText("已领取");
            tvOrderStatus.setTextColor(Color.parseColor("#FF7200"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ylq_detail, 0
                    , 0, 0);
            tvComplete.setText("开始工单");
            tvMore.setText("更多");
        } else if (orderStatus1 == 2) {
            tvOrderStatus.setText("处理中");
            tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_jxz_detail, 0
                    , 0, 0);
            tvComplete.setText("完成");
            tvMore.setText("更多");
        } else {
            tvOrderStatus.setText("已完成");
            tvOrderStatus.setTextColor(Color.parseColor("#449332"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0
                    , 0, 0);
            tvComplete.setText("再次编辑");
            // Status 3 without an evaluation gets two tabs. Example: status 3 with isEvaluation
            // false gives initTabLayout(false), while status 4 or an evaluated order greys out and
            // disables the button and adds the evaluation tab.
            if (orderStatus1 <= 3 && !isEvaluation) {
                initTabLayout(false);
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#BEC3CB"));
                cardView.setEnabled(false);
                initTabLayout(true);
            }
            tvMore.setVisibility(View.GONE);
        }
        // Applied after every status so that read-only views never show the bar.
        if (isData) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_copy, R.id.tv_phone, R.id.tv_cancel, R.id.cardView_white_btn, R.id.tv_more,
            R.id.tv_question_info12, R.id.tv_gdjd_detail,
            R.id.fly_nav, R.id.fly_phone, R.id.tv_park_detail, R.id.fly_process, R.id.fly_sign})
    public void OnClick(View view) {
        int viewId = view.getId();
        // The signature opens in an overlay that a tap on fly_sign closes.
        if (R.id.tv_question_info12 == viewId) {
            if (TextUtils.isEmpty(sign)) {
                showShortToast("暂无签名信息");
                return;
            }
            flySign.setVisibility(View.VISIBLE);
            Glide.with(this).load(sign).into(ivSign);
        } else if (R.id.tv_park_detail == viewId) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("parkDetail", parkDetail);
            bundle.putString("phone", phone);
            bundle.putLong("orderId", orderId);
            bundle.putString("parkGuid", parkGuid);
            // The order type sent to the park screen is the fixed value 2, not the field.
            bundle.putInt("orderType", 2);
            startActivity(ParkDetailActivity.class, bundle);
        } else if (R.id.tv_gdjd_detail == viewId) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("jsListRes", jsListRes);
            bundle.putLong("orderId", orderId);
            startActivity(OrderJdListActivity.class, bundle);
        } else if (R.id.cardView_white_btn == viewId) {
            // The action depends on the current tvComplete label set by setOrderStatus.
            if (tvComplete.getText().toString().equals("审核操作")) {
                if (flyProcess.getVisibility() == View.VISIBLE) {
                    return;
                }
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.VISIBLE);
                llyProcessOld.setVisibility(View.GONE);
            } else if (tvComplete.getText().toString().equals("领取")) {
                // The result comes back in commonRes, where state "0" counts as a successful
                // receive.
                orderReceive.orderSingle(orderId, "0");
            } else if (tvComplete.getText().toString().equals("开始工单")) {
                // The start request itself is sent from setUserLocInfoEvent once an editable
                // ContentBean arrives.
                if (DeviceUtils.isLocationUnsupported(this)) {
                    showShortToast("对不起，该机子暂时不支持定位");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putString("parkGuid", parkGuid);
                bundle.putString("title", "开始工单");
                startActivity(MapViewActivity.class, bundle);
            } else {//完成/再次编辑
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", orderId);
                bundle.putString("parkGuid", parkGuid);
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                // The range check keeps the index inside fwbzMode; for example, level 3 sends
                // fwbzMode[3], and level 0 or 8 sends no coorType.
                if (parkDetail != null && parkDetail.standardLevel >= 1 && parkDetail.standardLevel <= 7) {
                    bundle.putString("coorType", AppConfig.Constant.fwbzMode[parkDetail.standardLevel]);
                }
                // Editing passes the loaded process detail, which is null if the process tab never
                // loaded it.
                if (tvComplete.getText().toString().equals("完成")) {
                    bundle.putBoolean("isEdit", false);
                } else if (tvComplete.getText().toString().equals("再次编辑")) {
                    bundle.putBoolean("isEdit", true);
                    bundle.putSerializable("processOrderDetail", processOrderDetail);
                }
                flyProcess.setVisibility(View.GONE);
                startActivity(WarnOrderCompleteOrEditActivity.class, bundle);
            }
        } else if (R.id.tv_more == viewId) {
            // contains() also matches the "转派工单" label set in orderDetailResponse, so both labels
            // open the transfer screen.
            if (tvMore.getText().toString().contains("转派")) {
                goToZpActivity();
            } else if (tvMore.getText().toString().equals("更多")) {
                // isPhone records which panel the overlay holds. An open transfer panel ignores
                // the tap, while an open phone panel is switched over.
                if (!isPhone && flyProcess.getVisibility() == View.VISIBLE) {
                    return;
                }
                isPhone = false;
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.GONE);
                llyProcessOld.setVisibility(View.VISIBLE);
                // In transfer mode the two overlay buttons mean transfer the order (tv_phone) and
                // transfer to R&D (tv_cancel).
                tvPhone.setText("转派工单");
                tvCancel.setText("转派产研");
                tvCancel.setTextColor(Color.parseColor("#0A5FE0"));
            }
        } else if (R.id.fly_phone == viewId) {
            // Tapping while the phone panel is already open does nothing; an empty phone shows a
            // toast instead.
            if (isPhone && flyProcess.getVisibility() == View.VISIBLE) {
                return;
            }
            if (!TextUtils.isEmpty(phone)) {
                isPhone = true;
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.GONE);
                llyProcessOld.setVisibility(View.VISIBLE);
                tvCancel.setText("取消");
                tvCancel.setTextColor(Color.parseColor("#333333"));
                tvPhone.setText(phone);
            } else {
                showShortToast("无车场联系人电话信息");
            }
        } else if (R.id.tv_cancel == viewId) {
            flyProcess.setVisibility(View.GONE);
            // In phone mode this button only closes; in transfer mode it sends the transfer-to-R&D
            // request, reported as state "2".
            if (!isPhone) {
                orderReceive.orderSingle(orderId, "2");
            }
        } else if (R.id.tv_phone == viewId) {
            flyProcess.setVisibility(View.GONE);
            if (isPhone) {
                try {
                    if (!DeviceUtils.isCallUnsupported()) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. Any exception is caught and shown as the same toast.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    } else {
                        showShortToast("无法拨打电话");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("无法拨打电话");
                }
            } else {
                goToZpActivity();
            }
        } else if (R.id.fly_nav == viewId) {
            // Uses the park coordinates, which are still null if the park detail has not returned.
            MapNavigator.showNavigationChooser(this, latitude, longitude, address);
        } else if (R.id.tv_copy == viewId) {
            // Copies the order number shown in tvOrderInfo1.
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", tvOrderInfo1.getText().toString()));
            showShortToast("工单编号已复制到剪切板");
        } else if (R.id.fly_process == viewId) {
            // Tapping the overlay background dismisses it without any action.
            flyProcess.setVisibility(View.GONE);
        } else if (R.id.fly_sign == viewId) {
            flySign.setVisibility(View.GONE);
        }
    }

    //跳转转派
    private void goToZpActivity() {
        // cityId and address are added only once the park detail is loaded. orderGrade comes from
        // the fetched detail, then the intent item, and is left out if neither exists.
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parkGuid", parkGuid);
        if (parkDetail != null) {
            bundle.putString("cityId", parkDetail.cityId);
            bundle.putString("address", parkDetail.address);
        }
        bundle.putLong("orderId", orderId);
        if (orderDetail != null) {
            bundle.putInt("orderGrade", orderDetail.orderGrade);
        } else if (item != null) {
            bundle.putInt("orderGrade", item.orderGrade);
        }
        bundle.putInt("orderType", orderType);
        startActivity(ZhuanPaiOrderActivity.class, bundle);
    }

    @Override
    public void commonRes(String state) {
        // Handles the action results: "0" a successful receive, "1" a started order, "2" a
        // transfer to R&D.
        if (state.equals("0")) {
            showShortToast("领取成功");
            setOrderStatus(1, false);
            // The button was shown because nobody held the order; it is hidden and the detail
            // reloaded so orderDetailResponse can decide again for the new owner.
            if (isNoHeadId) {
                cardView.setVisibility(View.GONE);
                orderData.registerStep(orderId, true);
            }
            ProgressBean progressBean = new ProgressBean();
            progressBean.progress = 1;
            progressBean.finished = isFromOrder;
            EventBus.getDefault().post(progressBean);
        } else if (state.equals("1")) {
            showShortToast("开始工单成功");
            setOrderStatus(2, false);
            // A start event whose location was not confirmed shows the location warning card.
            if (event != null && !event.checked) {
                cardViewLoc.setVisibility(View.VISIBLE);
            }
            ProgressBean progressBean = new ProgressBean();
            progressBean.progress = 2;
            progressBean.finished = isFromOrder;
            EventBus.getDefault().post(progressBean);
        } else if (state.equals("2")) {
            showShortToast("转派产研成功");
        }
        // Calling the event handler directly with a new PairBean re-requests the progress list
        // after any result.
        setOrderJdListData(new PairBean());
    }

    @Override
    public void orderJdListsResponse(ArrayList<OrderJdItem> res) {
        // Only the first response is kept for the list screen; later ones just update the summary
        // row.
        if (isFirstJsReq) {
            jsListRes = res;
            isFirstJsReq = false;
        }
        // The first entry's time and operator become the summary; a null or empty list leaves the
        // old text.
        if (res != null && res.size() > 0) {
            tvGdjdTime.setText(res.get(0).updateTime);
            tvGdjdContent.setText(res.get(0).operatorName);
        }
    }

    @Override
    public void orderDetailResponse(OrderDetail res) {
        orderDetail = res;
        // OrderDetail is passed where a ListBean is expected, so it is a ListBean subtype.
        setOrderInfo(res);
        // The logged-in account id, read from the base activity's kv store; 0 if absent.
        long accountId = kv.decodeLong("accountId", 0);
        if (res.currentHeadId == 0) {
            isNoHeadId = true;
        }
        //currentHeadId意为当前班主/负责人id
        if (res.currentHeadId != 0 && accountId != res.currentHeadId) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
        }
        //员工
        if (cardView.getVisibility() == View.VISIBLE && res.assignUserId != 0 && accountId != res.assignUserId) {
            cardView.setVisibility(View.GONE);
        }
        // When neither the button nor "more" remains, as for a completed order held by someone
        // else, the whole bar is hidden.
        if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.GONE) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
        // With only the transfer action left, the label becomes "转派工单"; OnClick's contains() still
        // routes it.
        if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.VISIBLE
                && tvMore.getText().toString().equals("转派")) {
            tvMore.setText("转派工单");
        }

        phone = res.phone;
        tvOrderInfo3.setText(res.createUserName);

        // With no photos the label is hidden; the photo list's own visibility is not changed.
        if (res.problemImageUrls != null && res.problemImageUrls.size() > 0) {
            rcvQuestionPhotos.setVisibility(View.VISIBLE);
            OtherPhotoAdapter otherPhotoAdapter = new OtherPhotoAdapter(this, res.problemImageUrls);
            rcvQuestionPhotos.setAdapter(otherPhotoAdapter);
        } else {
            tvQuestionPhotos.setVisibility(View.GONE);
        }
    }

    @Override
    public void parkDetailResponse(ParkDetail res) {
        // Stored even when null, so later null checks on parkDetail stay accurate.
        parkDetail = res;
        if (res != null) {
            tvParkName.setText(res.parkName);

            int localType = res.standardLevel;
            // Same 1..7 range guard as the coorType lookup in OnClick.
            if (localType >= 1 && localType <= 7) {
                tvParkInfo1.setText(AppConfig.Constant.fwbzMode[localType]);
            } else {
                tvParkInfo1.setText("暂无消息");
            }
            // Type 0 shows the version as is, even if empty; other types fall back to a fixed
            // label when it is empty.
            if (res.parkType == 0) {
                tvParkInfo2.setText(res.parkWorkspaceVersion);
            } else {
                if (TextUtils.isEmpty(res.parkWorkspaceVersion)) {//为空时显示此文本
                    tvParkInfo2.setText("行云版");
                } else {
                    tvParkInfo2.setText(res.parkWorkspaceVersion);
                }
            }
            // Builds "type-remark". Example: type "A" with remark "B" gives "A-B", and an empty
            // remark gives "A-".
            StringBuilder address = new StringBuilder();
            if (!TextUtils.isEmpty(res.maintenanceTypeName)) {//服务类型
                address.append(res.maintenanceTypeName);
                address.append("-");
            }
            if (!TextUtils.isEmpty(res.technicianInfoRemark)) {//车场备注
                address.append(res.technicianInfoRemark);
            }
            tvParkInfo3.setText(address.toString());
            tvParkInfo4.setText(res.address);
            // Kept as strings for the map screen, navigation and the complete/edit screen.
            latitude = res.latitude;
            longitude = res.longitude;
            this.address = res.address;
        }
    }

    @Override
    public void orderProcessDetailRes(ProcessOrderDetail res) {
        processOrderDetail = res;
        // The result is dereferenced before the null check, so only the nested detail object may
        // be null.
        if (res.systemWarnOrderDetailVO != null) {
            // A negative serviceType leaves the text unchanged; 0 means online service, and any
            // positive value means on-site repair.
            if (res.systemWarnOrderDetailVO.serviceType >= 0) {
                tvQuestionInfo8.setText(res.systemWarnOrderDetailVO.serviceType == 0 ? "线上服务" : "上门维修");
            }
            tvQuestionInfo9.setText(res.systemWarnOrderDetailVO.faultTypeName);
            tvQuestionInfo10.setText(res.systemWarnOrderDetailVO.remark);
            tvQuestionInfo11.setText(res.systemWarnOrderDetailVO.processingResults);
            if (res.systemWarnOrderDetailVO.serviceResultImageUrls != null && res.systemWarnOrderDetailVO.serviceResultImageUrls.size() > 0) {
                rcvProcessPhotos.setVisibility(View.VISIBLE);
                OtherPhotoAdapter otherPhotoAdapter1 = new OtherPhotoAdapter(this, res.systemWarnOrderDetailVO.serviceResultImageUrls);
                rcvProcessPhotos.setAdapter(otherPhotoAdapter1);
            }
            sign = res.systemWarnOrderDetailVO.signImageUrl;
        }
    }

    /**
     * True while the overlay holds the phone panel, false for the transfer panel; tv_phone and
     * tv_cancel act on it.
     */
    private boolean isPhone = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderJdListData(PairBean eventData) {
        // In this event, second carries the time and first the content.
        if (!TextUtils.isEmpty(eventData.second)) {
            tvGdjdTime.setText(eventData.second);
        } else {
            // A transfer-success event with no time closes this screen after passing a TextBean on
            // to other subscribers.
            if ("转派成功".equals(eventData.first)) {
                TextBean textBean = new TextBean();
                textBean.text = "转派成功";
                EventBus.getDefault().post(textBean);
                finish();
                return;
            }
        }
        if (!TextUtils.isEmpty(eventData.first)) {
            tvGdjdContent.setText(eventData.first);
        }
        // Clears the cached list and re-requests it.
        jsListRes = null;
        orderJdListData.registerStep(orderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderStatusTo3(ToggleBean eventData) {
        // A positive code changes the location card: 1 hides it, and any other positive code shows
        // it.
        if (eventData.code > 0) {
            cardViewLoc.setVisibility(eventData.code == 1 ? View.GONE : View.VISIBLE);
        }
        StateBean stateBean = new StateBean();
        stateBean.active = isFromOrder;
        // The tabs are hidden only before completion, so this branch runs for a first completion:
        // it also refreshes the previous page and the progress list.
        if (tabLayout.getVisibility() == View.GONE) {
            stateBean.total = eventData.code;
            EventBus.getDefault().post(stateBean);//进度栏
            EventBus.getDefault().post(new DataFlagBean());//前一页刷新
            setOrderJdListData(new PairBean());
        } else {
            stateBean.total = eventData.code;
            EventBus.getDefault().post(stateBean);//进度栏
        }
        // Checked before setOrderStatus(3), which makes the tabs visible. Only an edit of an
        // already loaded process detail reloads here; a first completion relies on initTabLayout's
        // own lazy request.
        boolean reloadProcess = (tabLayout.getVisibility() == View.VISIBLE && processOrderDetail != null);
        //set button
        setOrderStatus(3, false);
        if (reloadProcess) {
            processOrderDetail = null;
            orderProcessDetailData.registerStep(orderId, true);
        }
    }

    /**
     * Sends the receive, transfer-to-R&D and start requests; its results arrive in commonRes.
     */
    private OrderReceiveImpl orderReceive;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserLocInfoEvent(ContentBean contentBean) {
        // Non-editable location events are ignored.
        if (!contentBean.editable) {
            return;
        }
        // Kept so commonRes can show the location warning after a successful start.
        event = contentBean;
        Map<String, Object> map = new HashMap<>();
        map.put("isLocationExact", contentBean.checked);
        orderReceive.orderStartSingle(orderId, map);
    }

    @Override
    public void evaluationResponse(OrderEvaluation res) {
        orderEvaluation = res;
        if (res != null) {
            // The score is shown with a "分" suffix.
            tvQuestionInfo4.setText(res.serviceScore + "分");
            tvQuestionInfo5.setText(res.feedback);
            tvQuestionInfo6.setText(res.submitUserName);
            tvQuestionInfo7.setText(res.updateTime);
        }
    }

    @Override
    public void showError(String text, Class cls) {
        showShortToast(text);
    }

    @Override
    public void showLoading(Class cls) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class cls) {
        super.loadingDismiss();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initView so that the destroyed activity gets no more events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
