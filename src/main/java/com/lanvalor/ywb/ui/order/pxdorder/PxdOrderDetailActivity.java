/*
 * Shows one training work order and lets the user act on it: claim, start, complete, re-edit,
 * audit, transfer, call the site contact, navigate, copy the order number and view the customer
 * signature. initPresenter reads the launch extras and creates the data loaders, and initView then
 * requests the order detail and its progress list; each loader reports back through the view
 * callbacks in this class (orderDetailResponse, parkDetailResponse, chargeDetailResponse,
 * orderProcessDetailRes, orderJdListsResponse, commonRes). setOrderStatus is the single place that
 * maps order and audit status to the visible sections and to the main button label, and OnClick
 * branches on that label text. Clicks that need the order detail before it has loaded set an isGo*
 * flag and re-request it, and orderDetailResponse replays the pending action. EventBus events from
 * other screens also drive status changes and progress refreshes while the activity is registered
 * between initView and onDestroy.
 */
package com.lanvalor.ywb.ui.order.pxdorder;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.ChargeDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderJdListDataImpl;
import com.lanvalor.ywb.network.impl.OrderReceiveImpl;
import com.lanvalor.ywb.network.impl.ParkDetailDataImpl;
import com.lanvalor.ywb.network.impl.PxdOrderDetailDataImpl;
import com.lanvalor.ywb.network.impl.PxdOrderProcessDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdOrderDetail;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.ChargeDetailView;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.network.view.home.OrderJdListView;
import com.lanvalor.ywb.network.view.home.ParkDetailView;
import com.lanvalor.ywb.network.view.home.PxdOrderDetailView;
import com.lanvalor.ywb.network.view.home.PxdOrderProcessDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.OrderJdListActivity;
import com.lanvalor.ywb.ui.order.ChargeDetailActivity;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 培训单工单详情界面
 */
public class PxdOrderDetailActivity extends BaseActivity implements PxdOrderDetailView, CommonResStringView,
        OrderJdListView, ParkDetailView, ChargeDetailView, PxdOrderProcessDetailView {
    @BindView(R.id.rly_order_detail1)
    public RelativeLayout rlyOrderDetail1;
    @BindView(R.id.lly_order_old)
    public LinearLayout llyOrderOld;
    @BindView(R.id.lly_order_charge)
    public LinearLayout llyOrderCharge;
    @BindView(R.id.lly_order_detail2)
    public LinearLayout llyOrderDetail2;
    @BindView(R.id.lly_order_detail3)
    public LinearLayout llyOrderDetail3;
    @BindView(R.id.tv_park_name)
    public TextView tvParkName;
    @BindView(R.id.tv_charge_phone)
    public TextView tvChargePhone;
    @BindView(R.id.tv_charge_region)
    public TextView tvChargeRegion;
    @BindView(R.id.tv_charge_address)
    public TextView tvChargeAddress;
    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;
    @BindView(R.id.tv_gdjd_time)
    public TextView tvGdjdTime;
    @BindView(R.id.tv_gdjd_content)
    public TextView tvGdjdContent;
    @BindView(R.id.tv_order_info1)
    public TextView tvOrderInfo1;
    @BindView(R.id.tv_order_info2)
    public TextView tvOrderInfo2;
    @BindView(R.id.tv_order_info3)
    public TextView tvOrderInfo3;
    @BindView(R.id.tv_order_info4)
    public TextView tvOrderInfo4;
    @BindView(R.id.tv_order_info5)
    public TextView tvOrderInfo5;
    @BindView(R.id.tv_park_info1)
    public TextView tvParkInfo1;
    @BindView(R.id.tv_park_info2)
    public TextView tvParkInfo2;
    @BindView(R.id.tv_park_info3)
    public TextView tvParkInfo3;
    @BindView(R.id.tv_park_info4)
    public TextView tvParkInfo4;
    @BindView(R.id.tv_park_info5)
    public TextView tvParkInfo5;
    @BindView(R.id.tv_park_info6)
    public TextView tvParkInfo6;
    @BindView(R.id.cardView_error1)
    public CardView cardViewLoc;
    @BindView(R.id.cardView_error2)
    public CardView cardViewTime;
    /**
     * Overlay holding the bottom action sheet; it shows either the audit panel (llyProcess) or the
     * phone/transfer panel (llyProcessOld), never both.
     */
    @BindView(R.id.fly_process)
    public View flyProcess;
    @BindView(R.id.lly_process_audit)
    public View llyProcess;
    @BindView(R.id.lly_process)
    public View llyProcessOld;
    @BindView(R.id.lly_process_detail)
    public LinearLayout llyProcessDetail;
    @BindView(R.id.tv_pre_process1)
    public TextView tvPreProcess1;
    @BindView(R.id.tv_question_info4)
    public TextView tvQuestionInfo4;
    @BindView(R.id.tv_question_info5)
    public TextView tvQuestionInfo5;
    @BindView(R.id.tv_question_info6)
    public TextView tvQuestionInfo6;
    @BindView(R.id.tv_phone_tip)
    public TextView tvPhoneTip;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.fly_sign)
    public FrameLayout flySign;
    @BindView(R.id.iv_sign)
    public ImageView ivSign;
    /**
     * Main action button; what it does on click depends only on the current text of tvComplete,
     * which setOrderStatus writes.
     */
    @BindView(R.id.cardView_white_btn)
    public CardView cardView;
    @BindView(R.id.lyt_bottom)
    public LinearLayout lytBottom;
    @BindView(R.id.v_bottom_line)
    public View vBottomLine;
    @BindView(R.id.lyt_process2)
    public LinearLayout lytProcess2;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    /**
     * 经纬度及地址
     */
    private String latitude, longitude, address;
    private PxdOrderDetailDataImpl orderData;
    private OrderJdListDataImpl orderJdListData;
    private ParkDetailDataImpl parkDetailData;
    private ChargeDetailDataImpl chargeDetailData;
    private PxdOrderProcessDetailDataImpl orderProcessDetailData;
    private OrderReceiveImpl orderReceive;
    private long orderId;
    private String parkGuid;
    private PxdOrderDetail orderDetail;
    private ParkDetail parkDetail;
    private ChargeDetail chargeDetail;
    private ContentBean event;
    private PxdProcessOrderDetail processOrderDetail;
    private ArrayList<OrderJdItem> jsListRes;
    private String phone;
    /**
     * isPhone records which mode the phone/transfer panel was opened in: true means tvPhone dials
     * and tvCancel only closes; false means tvPhone transfers and tvCancel sends the
     * product/research transfer request.
     */
    private boolean isData, isFirstJsReq = true, isPhone = false;
    /**
     * orderStatus stays -1 when no status is known, and setOrderStatus ignores -1, so the status
     * sections remain as laid out until the detail arrives.
     */
    private int projectType, orderStatus = -1, orderType;
    private String sign;
    private boolean isFromOrder;
    private AllMyOrder.ListBean item;
    /**
     * Set when the loaded detail has currentHeadId 0, so that after a successful claim the detail
     * is fetched again to recompute who may use the main button.
     */
    private boolean isNoHeadId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pxd_order_detail;
    }

    @Override
    public void initPresenter() {
        // An order passed from the list takes priority: its orderId, parkGuid and orderStatus
        // replace the plain extras, so a status extra is only used when no list item is given.
        item = (AllMyOrder.ListBean) getIntent().getSerializableExtra("orderDetail");
        projectType = getIntent().getIntExtra("projectType", 0);
        orderType = getIntent().getIntExtra("orderType", 0);
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        isData = getIntent().getBooleanExtra("isData", false);
        if (item != null) {
            orderId = item.orderId;
            parkGuid = item.parkGuid;
            orderStatus = item.orderStatus;
        } else {
            orderId = getIntent().getLongExtra("orderId", 0);
            parkGuid = getIntent().getStringExtra("parkGuid");
        }
        // Every loader is given this activity as its view, so all network results come back
        // through the callback methods of this class.
        orderJdListData = new OrderJdListDataImpl(this);
        parkDetailData = new ParkDetailDataImpl(this);
        chargeDetailData = new ChargeDetailDataImpl(this);
        orderData = new PxdOrderDetailDataImpl(this);
        orderProcessDetailData = new PxdOrderProcessDetailDataImpl(this);
        orderReceive = new OrderReceiveImpl(this);

    }

    @Override
    public void initView() {
        // Registration must happen before any event can arrive; onDestroy unregisters to balance
        // it.
        EventBus.getDefault().register(this);
        setBarTitle("工单详情");
        hideTopTitleBottomLineGone();
        // Without a list item the audit status defaults to 1, which for a finished order hides the
        // bottom bar and shows the order as completed.
        setOrderStatus(orderStatus, item == null ? 1 : item.auditStatus);
        if (item != null) {
            cardViewLoc.setVisibility(item.isLocationExact != null && !item.isLocationExact ? View.VISIBLE : View.GONE);
            cardViewTime.setVisibility(!item.isOverTime ? View.GONE : View.VISIBLE);
            tvOrderInfo2.setText(item.currentHeadName);
            tvParkName.setText(item.parkName);
            tvOrderInfo1.setText(item.orderNo);
            // The list item's projectType overrides the extra, so the charging-station switch
            // below uses the item's value.
            projectType = item.projectType;
        }
        if (projectType == 2) {
            setStationStatus();
        }
        tvOrderType.setText(projectType == 2 ? "充电站" : "停车场");
        // Both requests start here; orderDetailResponse later triggers the park or station request
        // and, through setOrderStatus, the process-detail request.
        orderData.registerStep(orderId);
        orderJdListData.registerStep(orderId);
    }

    /**
     * 页面点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_park_detail, R.id.tv_gdjd_detail, R.id.tv_more, R.id.tv_copy, R.id.cardView_white_btn, R.id.tv_cancel,
            R.id.fly_phone, R.id.tv_phone, R.id.cardView_again, R.id.tv_audit_go, R.id.tv_audit_back,
            R.id.tv_question_info7, R.id.tv_order_fail, R.id.fly_sign, R.id.fly_process, R.id.fly_nav})
    public void OnClick(View view) {
        // Opens the full-screen signature only when orderProcessDetailRes has supplied a signature
        // URL.
        if (R.id.tv_question_info7 == view.getId()) {
            if (TextUtils.isEmpty(sign)) {
                showShortToast("暂无签名信息");
            } else {
                flySign.setVisibility(View.VISIBLE);
                Glide.with(this).load(sign).into(ivSign);
            }
        } else if (view.getId() == R.id.tv_order_fail) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("processOrderDetail", processOrderDetail);
            bundle.putLong("orderId", orderId);
            startActivity(PxdProcessDetailActivity.class, bundle);
        } else if (view.getId() == R.id.tv_park_detail) {
            // With no detail yet and no known project type, the target screen cannot be chosen, so
            // the detail is fetched and orderDetailResponse finishes the navigation through the
            // isGoDetail flag.
            if (orderDetail == null && projectType <= 0) {
                showLoadingNoCancel();
                isGoDetail = true;
                orderData.registerStep(orderId);
            } else {
                isCheckToDetail(projectType);
            }
        } else if (view.getId() == R.id.tv_gdjd_detail) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("jsListRes", jsListRes);
            bundle.putLong("orderId", orderId);
            startActivity(OrderJdListActivity.class, bundle);
        } else if (view.getId() == R.id.cardView_white_btn) {
            // The label checks run in order: audit opens the audit panel, claim sends request "0",
            // start checks location support and opens the map, and any other label (完成, 再次编辑)
            // opens the complete/edit screen.
            if (tvComplete.getText().toString().equals("审核操作")) {
                if (flyProcess.getVisibility() == View.VISIBLE) return;
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.VISIBLE);
                llyProcessOld.setVisibility(View.GONE);
                return;
            }
            if (tvComplete.getText().toString().equals("领取")) {
                orderReceive.orderSingle(orderId, "0");
                return;
            }
            if (tvComplete.getText().toString().equals("开始工单")) {
                if (DeviceUtils.isLocationUnsupported(this)) {
                    showShortToast("对不起，该机子暂时不支持定位");
                    return;
                }
                //检测是否订单详情
                if (orderDetail == null && projectType <= 0) {
                    showLoadingNoCancel();
                    isGoMapView = true;
                    orderData.registerStep(orderId);
                    return;
                }
                Bundle bundle = new Bundle();
                // When projectType is not positive, the order's trainingType decides the map mode;
                // orderDetail is non-null here because the check above returns when it is missing.
                bundle.putInt("type", projectType <= 0 ? orderDetail.trainingType : projectType);
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putString("parkGuid", parkGuid);
                bundle.putString("title", "开始工单");
                startActivity(MapViewActivity.class, bundle);
            } else {
                //检测是否订单详情
                if (orderDetail == null && projectType <= 0) {
                    showLoadingNoCancel();
                    isGoComplete = true;
                    orderData.registerStep(orderId);
                    return;
                }
                flyProcess.setVisibility(View.GONE);
                startCompleteActivity(tvComplete.getText().toString());
            }
        } else if (R.id.tv_more == view.getId()) {
            // contains rather than equals, so both "转派" and the "转派工单" label set in
            // orderDetailResponse lead to the transfer screen.
            if (tvMore.getText().toString().contains("转派")) {
                goToZpActivity();
            } else if (tvMore.getText().toString().equals("更多")) {
                // A second tap is ignored while the sheet is already open in transfer mode; a
                // sheet open in phone mode is switched over to transfer mode instead.
                if (!isPhone && flyProcess.getVisibility() == View.VISIBLE) return;
                isPhone = false;
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.GONE);
                llyProcessOld.setVisibility(View.VISIBLE);
                tvPhone.setText("转派工单");
                tvCancel.setText("转派产研");
                tvCancel.setTextColor(Color.parseColor("#0A5FE0"));
            }
        } else if (view.getId() == R.id.fly_phone) {
            // The contact number comes from the first park liaison or from the station phone,
            // whichever detail loaded; with none, the toast wording follows whether
            // setStationStatus has relabelled the tip to a station.
            if (isPhone && flyProcess.getVisibility() == View.VISIBLE) return;
            if (!TextUtils.isEmpty(phone)) {
                isPhone = true;
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.GONE);
                llyProcessOld.setVisibility(View.VISIBLE);
                tvCancel.setText("取消");
                tvCancel.setTextColor(Color.parseColor("#333333"));
                tvPhone.setText(phone);
            } else
                showShortToast(tvPhoneTip.getText().toString().contains("站点") ? "无站点联系人电话信息" : "无车场联系人电话信息");
        } else if (view.getId() == R.id.tv_cancel) {
            flyProcess.setVisibility(View.GONE);
            //如果isPhone=true,这个点击就是取消
            if (!isPhone)
                orderReceive.orderSingle(orderId, "2");
        } else if (view.getId() == R.id.cardView_again) {
            flyProcess.setVisibility(View.GONE);
            //检测是否订单详情
            if (orderDetail == null) {
                showLoadingNoCancel();
                isGoComplete = true;
                orderData.registerStep(orderId);
                return;
            }
            startCompleteActivity("再次编辑");
        } else if (view.getId() == R.id.tv_audit_go) {
            flyProcess.setVisibility(View.GONE);
            //通过
            orderReceive.auditOrder(0, orderId, "", true);
        } else if (view.getId() == R.id.tv_audit_back) {
            flyProcess.setVisibility(View.GONE);
            //回退
            orderReceive.auditOrder(0, orderId, "", false);
        } else if (view.getId() == R.id.tv_phone) {
            flyProcess.setVisibility(View.GONE);
            if (isPhone) {
                try {
                    if (!DeviceUtils.isCallUnsupported()) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed; any failure falls back to the same toast.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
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
        } else if (view.getId() == R.id.fly_nav) {
            // Coordinates and address come from whichever of parkDetailResponse or setStationInfo
            // ran last; before either, they are null.
            MapNavigator.showNavigationChooser(this, latitude, longitude, address);
        } else if (view.getId() == R.id.tv_copy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", tvOrderInfo1.getText().toString());
            cm.setPrimaryClip(mClipData);
            showShortToast("工单编号已复制到剪切板");
        } else if (R.id.fly_process == view.getId()) {
            flyProcess.setVisibility(View.GONE);
        } else if (R.id.fly_sign == view.getId()) {
            flySign.setVisibility(View.GONE);
        }
    }

    /**
     * 检测是否跳转到查看详情
     */
    private void isCheckToDetail(int pType) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putLong("orderId", orderId);
        bundle.putString("parkGuid", parkGuid);
        // Park detail is chosen when the caller passes type 1 or the loaded order is a parking
        // order; every other case, including an unknown type, opens the charging-station detail.
        if (pType == 1 || (orderDetail != null && orderDetail.trainingType == 1)) {
            bundle.putSerializable("parkDetail", parkDetail);
            startActivity(ParkDetailActivity.class, bundle);
        } else {
            bundle.putSerializable("chargeDetail", chargeDetail);
            startActivity(ChargeDetailActivity.class, bundle);
        }
    }

    /**
     * 去转派页面
     */
    private void goToZpActivity() {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parkGuid", parkGuid);
        if (parkDetail != null) {
            bundle.putString("cityId", parkDetail.cityId);
            bundle.putString("address", parkDetail.address);
        }
        bundle.putLong("orderId", orderId);
        bundle.putInt("orderType", orderType);
        startActivity(ZhuanPaiOrderActivity.class, bundle);
    }

    /**
     * 是否请求车场或站点信息
     */
    private void isParkInfoReq(int type) {
        // 1：停车场工单 2：充电站工单
        if (type == 1) {
            // Only the parking branch switches layouts here; the charging layout is switched by
            // setStationStatus before this is called.
            llyOrderOld.setVisibility(View.VISIBLE);
            llyOrderCharge.setVisibility(View.GONE);
            // A cached detail is reused, so the repeated calls from orderDetailResponse and
            // setOrderStatusTo3 fetch the park or station only once.
            if (parkDetail != null) {
                parkDetailResponse(parkDetail);
            } else {
                parkDetailData.registerStep(parkGuid);
            }
        } else {
            if (chargeDetail != null) {
                setStationInfo();
            } else {
                chargeDetailData.registerStep(parkGuid);
            }
        }
    }

    /**
     * 订单详情
     *
     * @param data
     */
    private void setOrderDetailInfo(PxdOrderDetail data) {
        //定位不准确（isLocationExact）与超时（isOverTime）提示
        cardViewLoc.setVisibility(data.isLocationExact != null && !data.isLocationExact ? View.VISIBLE : View.GONE);
        cardViewTime.setVisibility(data.isOverTime ? View.VISIBLE : View.GONE);
        tvOrderInfo4.setText(data.createTime);
        tvOrderInfo5.setText(data.updateTime);
        tvOrderInfo2.setText(data.currentHeadName);//当前负责人
        tvParkName.setText(data.parkName);
        tvOrderInfo1.setText(data.orderNo);
        // Transfer is offered only for statuses 0 to 2; setOrderStatus then re-hides tvMore for
        // finished orders anyway.
        tvMore.setVisibility(data.orderStatus < 3 ? View.VISIBLE : View.GONE);
        //0 待领取 1 已领取 2 处理中
        setOrderStatus(data.orderStatus, data.auditStatus);

        tvParkInfo3.setText(data.getHasRobotValue());
        tvParkInfo4.setText(data.trainingPerson);
        tvParkInfo5.setText(data.trainingPhone);
        tvParkInfo6.setText(data.remark);
        tvOrderTime.setText("工单用时：" + data.costTime);
    }

    /**
     * 设置订单状态
     *
     * @param status 0 待领取 1 已领取 2 处理中
     */
    private void setOrderStatus(int status, int auditStatus) {
        // 0 待领取 1 已领取 2 处理中
        // status>=3 时按 auditStatus 细分（待审核：0；审核驳回：2；其他：已完成）
        if (status == -1) return;
        // Saving the status here keeps the field in step with every caller, including the
        // commonRes transitions.
        orderStatus = status;
        rlyOrderDetail1.setVisibility(View.VISIBLE);
        llyOrderDetail2.setVisibility(View.VISIBLE);
        llyOrderDetail3.setVisibility(View.VISIBLE);
        // Sections start visible and are then trimmed: status 0 or 1 hides all three, status 3 and
        // above hides only the third, and status 2 shows all.
        if (status <= 1) {
            rlyOrderDetail1.setVisibility(View.GONE);
            llyOrderDetail2.setVisibility(View.GONE);
            llyOrderDetail3.setVisibility(View.GONE);
        } else if (status >= 3)
            llyOrderDetail3.setVisibility(View.GONE);
        if (status == 0) {
            tvOrderStatus.setText("待领取");
            tvOrderStatus.setTextColor(Color.parseColor("#EF192D"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dlq_detail, 0, 0, 0);
            tvMore.setText("转派");
            tvComplete.setText("领取");
        } else if (status == 1) {
            tvOrderStatus.setText("已领取");
            tvOrderStatus.setTextColor(Color.parseColor("#FF7200"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ylq_detail, 0, 0, 0);
            tvComplete.setText("开始工单");
            tvMore.setText("转派");
        } else if (status == 2) {
            tvOrderStatus.setText("处理中");
            tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_jxz_detail, 0, 0, 0);
            tvComplete.setText("完成");
            if (tvMore.getVisibility() == View.GONE)
                tvMore.setVisibility(View.VISIBLE);
            tvMore.setText("转派");
        } else {
            //auditStatus为1时隐藏底部bar
            lytBottom.setVisibility(auditStatus == 1 ? View.GONE : View.VISIBLE);
            vBottomLine.setVisibility(auditStatus == 1 ? View.GONE : View.VISIBLE);
            tvComplete.setText("再次编辑");
            if (auditStatus == 0 || auditStatus == 2) {
                tvOrderStatus.setText(auditStatus == 0 ? "待审核" : "审核驳回");
                tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dsh_detail, 0, 0, 0);
            } else {
                tvOrderStatus.setText("已完成");
                tvOrderStatus.setTextColor(Color.parseColor("#449332"));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0, 0, 0);
            }
            //有审核权限且待审核时显示审核操作按钮
            if (kv.decodeBool("isAudit", false) &&
                    auditStatus == 0)
                tvComplete.setText("审核操作");
            // The panel's visibility serves as a first-time guard, so the process detail is
            // requested only once per display rather than on every status refresh.
            if (llyProcessDetail.getVisibility() == View.GONE) {
                initTabLayout();
                llyProcessDetail.setVisibility(View.VISIBLE);
            }
            if (tvMore.getVisibility() == View.VISIBLE)
                tvMore.setVisibility(View.GONE);
        }
        // isData comes from the launch extras and hides the bottom bar whatever the status,
        // overriding every visibility set above.
        if (isData) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
    }

    private void initTabLayout() {
        // Skips the request when a result is cached; commonRes tag "3" and setOrderStatusTo3 clear
        // the cache so that the next call fetches again.
        if (processOrderDetail == null)
            orderProcessDetailData.registerStep(orderId);
    }

    /**
     * 设置站点信息情况
     */
    private void setStationStatus() {
        // The park layout's visibility is the guard, so only the first call switches to station
        // labels and later calls do nothing.
        if (llyOrderOld.getVisibility() == View.VISIBLE) {
            tvPhoneTip.setText("联系站点");
            llyOrderOld.setVisibility(View.GONE);
            llyOrderCharge.setVisibility(View.VISIBLE);
            tvPreProcess1.setText("管理平台");
            lytProcess2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置站点值
     */
    private void setStationInfo() {
        tvParkName.setText(chargeDetail.stationName);
        tvChargePhone.setText(chargeDetail.stationTel);
        tvChargeRegion.setText(chargeDetail.cityName + chargeDetail.areaName);
        tvChargeAddress.setText(chargeDetail.address);
        // Overwrites the contact phone and coordinates that a park response may have set, so the
        // navigation and dial actions use the station's values.
        phone = chargeDetail.stationTel;
        //经纬度赋值
        latitude = chargeDetail.locationLat;
        longitude = chargeDetail.locationLon;
        address = chargeDetail.address;
    }

    /**
     * 跳转完成界面
     *
     * @param text
     */
    private void startCompleteActivity(String text) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parkGuid", parkGuid);
        bundle.putInt("projectType", projectType);
        bundle.putSerializable("orderDetail", orderDetail);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        // "完成" opens the screen as a new entry, while "再次编辑" and "审核操作" open it for editing and
        // pass the process detail; any other label passes no isEdit flag.
        if (text.equals("完成"))
            bundle.putBoolean("isEdit", false);
        else if (text.equals("再次编辑") || text.equals("审核操作")) {
            bundle.putBoolean("isEdit", true);
            bundle.putSerializable("processOrderDetail", processOrderDetail);
        }
        startActivity(PxdOrderCompleteOrEditActivity.class, bundle);
    }

    @Override
    public void orderDetailResponse(PxdOrderDetail response) {
        orderDetail = response;
        // The logged-in account id from the key-value store defaults to 0 when absent; it is
        // compared against the head and assignee below.
        long accountId = kv.decodeLong("accountId", 0);
        if (response.currentHeadId == 0L) isNoHeadId = true;
        setOrderDetailInfo(response);
        // setOrderDetailInfo has just refreshed the label, so this check sees the new status;
        // auditors always keep the button.
        if (tvComplete.getText().toString().equals("审核操作"))
            cardView.setVisibility(View.VISIBLE);
        else {
            // Otherwise the button shows when the order has no head or the user is the head, and
            // is hidden again when a different user is assigned. Example: account 5, head 5,
            // assignee 7 gives visible, then hidden.
            if (response.currentHeadId == 0L ||
                    accountId == response.currentHeadId) {
                cardView.setVisibility(View.VISIBLE);
            } else
                cardView.setVisibility(View.GONE);
            if (cardView.getVisibility() == View.VISIBLE &&
                    response.assignUserId != 0L && accountId != response.assignUserId) {
                cardView.setVisibility(View.GONE);
            }
        }
        // With neither button left there is nothing to act on, so the whole bottom bar and its
        // divider are hidden.
        if (cardView.getVisibility() == View.GONE &&
                tvMore.getVisibility() == View.GONE) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
        // When only transfer remains, it is relabelled, and the contains check in OnClick still
        // routes it to the transfer screen.
        if (cardView.getVisibility() == View.GONE &&
                tvMore.getVisibility() == View.VISIBLE && tvMore.getText().toString().equals("转派")) {
            tvMore.setText("转派工单");
        }
        // 1：停车场工单 2：充电站工单
        if (orderDetail.trainingType == 2) {
            setStationStatus();
        }
        isParkInfoReq(orderDetail.trainingType);
        tvOrderType.setText(orderDetail.trainingType == 2 ? "充电站" : "停车场");
        tvOrderInfo3.setText(response.createUserName);
        // Only one pending action runs per response, in the order complete, detail, map; the
        // complete and map cases both replay through the main button, whose label decides the
        // branch again.
        if (isGoComplete) {
            isGoComplete = false;
            if (orderDetail != null)
                cardView.performClick();
        } else if (isGoDetail) {
            isGoDetail = false;
            if (orderDetail != null)
                isCheckToDetail(projectType);
        } else if (isGoMapView) {
            isGoMapView = false;
            if (orderDetail != null)
                cardView.performClick();
        }
    }

    @Override
    public void parkDetailResponse(ParkDetail response) {
        parkDetail = response;
        if (response != null) {
            tvParkName.setText(response.parkName);
            tvParkInfo1.setText(response.technicianInfoRemark);
            tvParkInfo2.setText(response.maintenanceTypeName);
            if (response.liaisonManList != null && response.liaisonManList.size() > 0) {
                // Only the first liaison's phone is used; with an empty or missing list the
                // previous phone value is kept.
                phone = response.liaisonManList.get(0).phone;
            }
            //经纬度赋值
            latitude = response.latitude;
            longitude = response.longitude;
            address = response.address;
        }

    }

    @Override
    public void showLoading(Class clazzName) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class clazzName) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String errorInfo, Class clazzName) {
        showShortToast(errorInfo);
    }

    @Override
    public void orderJdListsResponse(ArrayList<OrderJdItem> listBeen) {
        // Only the first response is kept for the full progress screen; the header always shows
        // the latest first entry.
        if (isFirstJsReq) {
            jsListRes = listBeen;
            isFirstJsReq = false;
        }
        if (listBeen != null && listBeen.size() > 0) {
            tvGdjdTime.setText(listBeen.get(0).updateTime);
            tvGdjdContent.setText(listBeen.get(0).operatorName);
        }
    }

    private boolean isGoComplete = false, isGoMapView = false, isGoDetail = false;

    @Override
    public void commonRes(String tag) {
        // The tag string selects the transition: "0" claimed, "1" started, "2" transferred to
        // product/research, "3" sent back to processing, "4" completed; every tag then ends with a
        // progress-list refresh.
        if (tag.equals("0")) {
            showShortToast("领取成功");
            setOrderStatus(1, 0);
            // For an unowned order, claiming makes the current user the head, so the button stays
            // hidden until the refetched detail reapplies the ownership rules.
            if (isNoHeadId) {
                cardView.setVisibility(View.GONE);
                orderData.registerStep(orderId);
            }
            ProgressBean bean = new ProgressBean();
            bean.progress = 1;
            bean.finished = isFromOrder;
            EventBus.getDefault().post(bean);
        } else if (tag.equals("1")) {
            showShortToast("开始工单成功");
            setOrderStatus(2, 0);
            // The location warning is shown only when the start came from setUserLocInfoEvent with
            // an unchecked (inexact) location.
            if (event != null && !event.checked)
                cardViewLoc.setVisibility(View.VISIBLE);
            ProgressBean bean = new ProgressBean();
            bean.progress = 2;
            bean.finished = isFromOrder;
            EventBus.getDefault().post(bean);
        } else if (tag.equals("2")) {
            showShortToast("转派产研成功");
        } else if (tag.equals("3")) {
            tvMore.setVisibility(View.VISIBLE);
            // Rolling back to processing hides the process panel and drops the cached process
            // detail, so that reaching a finished status again triggers a fresh fetch.
            setOrderStatus(2, 0);
            llyProcessDetail.setVisibility(View.GONE);
            processOrderDetail = null;
            StateBean bean = new StateBean();
            bean.active = isFromOrder;
            bean.selectedIndex = 2;
            EventBus.getDefault().post(bean);
            // The audit status is reset in both copies so that later setOrderStatus calls treat
            // the order as awaiting audit.
            if (item != null)
                item.auditStatus = 0;
            if (orderDetail != null) {
                orderDetail.auditStatus = 0;
            }
            EventBus.getDefault().post(new DataFlagBean());
            setOrderJdListData(new PairBean());
        } else if (tag.equals("4")) {
            // Only the status label and bottom bar change here; orderStatus and the main button
            // label are left as they were.
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
            tvOrderStatus.setText("已完成");
            tvOrderStatus.setTextColor(Color.parseColor("#449332"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0, 0, 0);
            ProgressBean bean = new ProgressBean();
            bean.progress = 3;
            bean.finished = isFromOrder;
            EventBus.getDefault().post(bean);
        }
        setOrderJdListData(new PairBean());
    }

    @Override
    public void chargeDetailResponse(ChargeDetail response) {
        if (response != null) {
            this.chargeDetail = response;
            setStationInfo();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderStatusTo3(ToggleBean eventBean) {
        if (eventBean.code > 0) {
            cardViewLoc.setVisibility(eventBean.code == 1 ? View.GONE : View.VISIBLE);
        }
        StateBean bean = new StateBean();
        bean.active = isFromOrder;
        bean.selectedIndex = 0;
        if (llyProcessDetail.getVisibility() == View.GONE) {
            bean.position = 5;
            bean.total = eventBean.code;
            EventBus.getDefault().post(bean);
            EventBus.getDefault().post(new DataFlagBean());
            setOrderJdListData(new PairBean());
        } else {
            bean.total = eventBean.code;
            EventBus.getDefault().post(bean);
        }
        // Read before setOrderStatus, because that call makes the panel visible; a panel that was
        // already showing with cached data is refetched, while a first display fetches through
        // initTabLayout.
        boolean isRefresh = llyProcessDetail.getVisibility() == View.VISIBLE && processOrderDetail != null;
        // Status 3 with audit status 0 shows "待审核", or "审核操作" for users with audit rights.
        setOrderStatus(3, 0);
        // 请求车场或站点信息
        isParkInfoReq(orderDetail != null ? orderDetail.trainingType : projectType);
        if (isRefresh) {
            processOrderDetail = null;
            orderProcessDetailData.registerStep(orderId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserLocInfoEvent(ContentBean bean) {
        // Events not marked editable are ignored; the stored event is later read by commonRes tag
        // "1" to decide on the location warning.
        if (!bean.editable) {
            return;
        }
        event = bean;
        Map<String, Object> map = new HashMap<>();
        map.put("isLocationExact", bean.checked);
        orderReceive.orderStartSingle(orderId, map);
    }

    @Override
    public void orderProcessDetailRes(PxdProcessOrderDetail response) {
        processOrderDetail = response;
        // A station result also switches the layout to charging-station mode; a result with
        // neither section leaves the fields and the signature unchanged.
        if (response.debugTrainingStationDetailVO != null) {
            setStationStatus();
            sign = response.debugTrainingStationDetailVO.customerSign;
            tvQuestionInfo4.setText(response.debugTrainingStationDetailVO.getEvaluationManageValue());
            tvQuestionInfo6.setText(response.debugTrainingStationDetailVO.joinTrainingPerson);
        } else if (response.debugTrainingDetailVO != null) {
            sign = response.debugTrainingDetailVO.customerSign;
            //软件版本
            tvQuestionInfo4.setText(TextUtils.isEmpty(response.debugTrainingDetailVO.softVersion) ? "-"
                    : response.debugTrainingDetailVO.softVersion);
            tvQuestionInfo5.setText(response.debugTrainingDetailVO.getNeedCityDataInterfaceValue());
            tvQuestionInfo6.setText(response.debugTrainingDetailVO.joinTrainingPerson);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderJdListData(PairBean eventBean) {

        // A non-empty time updates the header directly; otherwise a "转派成功" message posts a
        // TextBean and closes the screen, skipping the refresh below.
        if (!TextUtils.isEmpty(eventBean.second)) {
            tvGdjdTime.setText(eventBean.second);
        } else {
            if ("转派成功".equals(eventBean.first)) {
                TextBean textBean = new TextBean();
                textBean.text = "转派成功";
                EventBus.getDefault().post(textBean);
                finish();
                return;
            }
        }
        if (!TextUtils.isEmpty(eventBean.first)) {
            tvGdjdContent.setText(eventBean.first);
        }
        // When both fields are empty, only the refresh runs; it clears the stored list and
        // requests the progress list again.
        jsListRes = null;
        orderJdListData.registerStep(orderId);
    }

}
