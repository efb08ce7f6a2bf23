/*
 * Shows one work order's details and moves it through its lifecycle: claim, start, complete, edit
 * again and audit. initPresenter takes the order from the intent, either as a list item or as
 * orderId and parkGuid extras, and builds the data loaders with this activity as their callback.
 * initView draws a first state and requests order detail, the progress list and park detail; each
 * response callback fills its own views and fields. setOrderStatus maps the status code to labels
 * and visibility. OnClick then branches on those label texts, so the label strings also serve as
 * state. EventBus events arrive between initView and onDestroy, and the class posts ProgressBean,
 * StateBean and DataFlagBean events in return.
 */
package com.lanvalor.ywb.ui.order.xcdorder;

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
import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.OrderJdListDataImpl;
import com.lanvalor.ywb.network.impl.OrderReceiveImpl;
import com.lanvalor.ywb.network.impl.ParkDetailDataImpl;
import com.lanvalor.ywb.network.impl.XcdOrderDetailDataImpl;
import com.lanvalor.ywb.network.impl.XcdOrderProcessDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdOrderDetail;
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.network.view.home.OrderJdListView;
import com.lanvalor.ywb.network.view.home.ParkDetailView;
import com.lanvalor.ywb.network.view.home.XcdOrderDetailView;
import com.lanvalor.ywb.network.view.home.XcdOrderProcessDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.OrderJdListActivity;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class XcdOrderDetailActivity extends BaseActivity implements
        XcdOrderDetailView, CommonResStringView, OrderJdListView, ParkDetailView, XcdOrderProcessDetailView {

    @BindView(R.id.lly_process_audit)
    public View llyProcess;
    @BindView(R.id.lly_process)
    public View llyProcessOld;
    @BindView(R.id.cardView_white_btn)
    public CardView cardView;
    @BindView(R.id.cardView_error1)
    public CardView cardViewLoc;
    @BindView(R.id.cardView_error2)
    public CardView cardViewTime;
    @BindView(R.id.iv_sign)
    public ImageView ivSign;

    @BindView(R.id.fly_sign)
    public FrameLayout flySign;
    @BindView(R.id.rly_order_detail1)
    public RelativeLayout rlyOrderDetail1;
    @BindView(R.id.lly_order_detail2)
    public LinearLayout llyOrderDetail2;
    @BindView(R.id.lly_order_detail3)
    public LinearLayout llyOrderDetail3;

    @BindView(R.id.tv_complete)
    public TextView tvComplete;

    @BindView(R.id.tv_more)
    public TextView tvMore;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.v_bottom_line)
    public View vBottomLine;

    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;

    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;

    @BindView(R.id.tv_order_info2)
    public TextView tvOrderInfo2;

    @BindView(R.id.tv_order_info3)
    public TextView tvOrderInfo3; //工单创建人

    @BindView(R.id.tv_order_info1)
    public TextView tvOrderInfo1; //工单编号

    @BindView(R.id.tv_order_info4)
    public TextView tvOrderInfo4; //创建时间

    @BindView(R.id.tv_order_info5)
    public TextView tvOrderInfo5; //更新时间

    @BindView(R.id.tv_park_info1)
    public TextView tvParkInfo1; //服务标准

    @BindView(R.id.tv_park_info2)
    public TextView tvParkInfo2; //系统版本

    @BindView(R.id.tv_park_info3)
    public TextView tvParkInfo3; //维保类型

    @BindView(R.id.tv_park_info4)
    public TextView tvParkInfo4; //车场地址

    @BindView(R.id.tv_park_name)
    public TextView tvParkName; //车场名称

    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.tv_question_info4)
    public TextView tvQuestionInfo4; //监控角度

    @BindView(R.id.tv_question_info5)
    public TextView tvQuestionInfo5; //附属设施状况

    @BindView(R.id.tv_question_info6)
    public TextView tvQuestionInfo6; //设备维护情况

    @BindView(R.id.lly_process_detail)
    public LinearLayout llyProcessDetail;
    @BindView(R.id.fly_process)
    public View flyProcess;
    @BindView(R.id.tv_gdjd_content)
    public TextView tvGdjdContent;//工单进度内容

    @BindView(R.id.tv_gdjd_time)
    public TextView tvGdjdTime;//工单进度时间

    @BindView(R.id.lyt_bottom)
    public LinearLayout lytBottom; //底部布局

    private XcdOrderDetailDataImpl orderData;
    /**
     * Set together with longitude and address only by parkDetailResponse, so they stay null until
     * park detail arrives; the map, navigation and completion screens receive them as they are.
     */
    private String latitude;
    private String longitude;
    private String parkGuid;
    private String address;
    /**
     * Phone of the first park liaison, copied in parkDetailResponse; an empty value makes the
     * phone button show a toast instead of the popup.
     */
    private String phone;
    /**
     * Intent flag; when true, every setOrderStatus call ends by hiding the bottom action bar,
     * whatever the status.
     */
    private boolean isData;
    private ParkDetailDataImpl parkDetailData;
    private XcdOrderProcessDetailDataImpl orderProcessDetailData;
    private OrderReceiveImpl orderReceive;
    private OrderJdListDataImpl orderJdListData;
    /**
     * Only the first progress-list response is kept here, because isFirstJsReq is cleared after
     * that first store.
     */
    private ArrayList<OrderJdItem> jsListRes;
    private XcdOrderDetail orderDetail;
    private long orderId;
    /**
     * -1 means unknown; setOrderStatus returns at once for it, so the layout keeps its initial
     * visibility.
     */
    private int orderStatus = -1;
    private ParkDetail parkDetail;
    private AllMyOrder.ListBean item;
    private int projectType;
    private int orderType;
    /**
     * Set when the detail reports currentHeadId 0; a later successful claim then re-fetches the
     * detail so head-based button visibility is recomputed.
     */
    private boolean isNoHeadId;
    private boolean isFirstJsReq = true;
    private boolean isFromOrder;
    /**
     * Mode of the shared popup llyProcessOld: true when it shows the park phone for dialing, false
     * when it shows the reassign choices; the tv_phone and tv_cancel clicks act on it.
     */
    private boolean isPhone = false;
    private String sign; //签名
    /**
     * Null until orderProcessDetailRes runs; clearing it lets initTabLayout and setOrderStatusTo3
     * request it again.
     */
    private XcdProcessOrderDetail processOrderDetail;
    /**
     * Last location event accepted by setUserLocInfoEvent; commonRes reads its checked flag after
     * a start succeeds.
     */
    private ContentBean event;

    /**
     * 转派工单
     */
    private void goToZpActivity() {
        // cityId and address are added only when park detail has already loaded; otherwise the
        // reassign screen gets just the order id, parkGuid and order type.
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

    private void initTabLayout() {
        // Requests process detail only when none is cached, so repeated status changes do not send
        // duplicate requests.
        if (processOrderDetail == null) {
            orderProcessDetailData.registerStep(orderId);
        }
    }

    /**
     * 设置工单信息
     *
     * @param data
     */
    private void setOrderDetailInfo(XcdOrderDetail data) {
        // isLocationExact is a Boolean: null is treated like true and hides the warning card, and
        // only an explicit false shows it.
        cardViewLoc.setVisibility(data.isLocationExact != null && !data.isLocationExact ? View.VISIBLE : View.GONE);
        cardViewTime.setVisibility(data.isOverTime ? View.VISIBLE : View.GONE);
        tvOrderInfo4.setText(data.createTime);
        tvOrderInfo5.setText(data.updateTime);
        tvOrderInfo2.setText(data.currentHeadName);
        tvParkName.setText(data.parkName);
        tvOrderInfo1.setText(data.orderNo);
        // Hidden for status 3 and above before setOrderStatus runs; that call can show it again
        // for status 2.
        tvMore.setVisibility(data.orderStatus >= 3 ? View.GONE : View.VISIBLE);
        // When no audit is needed, the audit status is forced to 1 (approved). Example:
        // orderStatus 3, needAudit false, auditStatus 0 passes 1, which shows "已完成" and hides the
        // bottom bar.
        setOrderStatus(data.orderStatus, data.needAudit ? data.auditStatus : 1);
        tvOrderTime.setText("工单用时：" + data.costTime);
    }

    /**
     * 设置工单状态
     *
     * @param status 工单状态
     */
    private void setOrderStatus(int status, int auditStatus) {
        // -1 comes from the intent default when neither an item nor an orderStatus extra is given;
        // orderStatus is left unchanged in that case.
        if (status == -1) {
            return;
        }
        orderStatus = status;
        // All three sections are reset to visible first, because this method runs repeatedly with
        // different statuses and must undo an earlier hide.
        rlyOrderDetail1.setVisibility(View.VISIBLE);
        llyOrderDetail2.setVisibility(View.VISIBLE);
        llyOrderDetail3.setVisibility(View.VISIBLE);
        // Status 0 or 1 hides all three sections, status 3 and above hides only the third, and
        // status 2 shows all of them.
        if (status <= 1) {
            rlyOrderDetail1.setVisibility(View.GONE);
            llyOrderDetail2.setVisibility(View.GONE);
            llyOrderDetail3.setVisibility(View.GONE);
        } else if (status >= 3) {
            llyOrderDetail3.setVisibility(View.GONE);
        }

        // Statuses 0 to 2 always show the bottom bar; for completed orders the audit branch below
        // decides.
        if (status <= 2) {
            lytBottom.setVisibility(View.VISIBLE);
            vBottomLine.setVisibility(View.VISIBLE);
        }

        if (status == 0) { //待领取
            tvOrderStatus.setText("待领取");
            tvOrderStatus.setTextColor(Color.parseColor("#EF192D"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dlq_detail, 0, 0, 0);
            tvMore.setText("转派");
            tvComplete.setText("领取");
        } else if (status == 1) { //已领取
            tvOrderStatus.setText("已领取");
            tvOrderStatus.setTextColor(Color.parseColor("#FF7200"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ylq_detail, 0, 0, 0);
            tvComplete.setText("开始工单");
            tvMore.setText("转派");
        } else if (status == 2) { //处理中
            tvOrderStatus.setText("处理中");
            tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_jxz_detail, 0, 0, 0);
            tvComplete.setText("完成");
            // tvMore can be hidden by setOrderDetailInfo or by an earlier completed-state call,
            // and processing orders must offer reassignment again.
            if (tvMore.getVisibility() == View.GONE) {
                tvMore.setVisibility(View.VISIBLE);
            }
            tvMore.setText("转派");
        } else { //已完成
            // Approved (1) hides the bottom bar; pending (0) or rejected (2) keep it, with "再次编辑"
            // as the main action.
            lytBottom.setVisibility(auditStatus == 1 ? View.GONE : View.VISIBLE);
            vBottomLine.setVisibility(auditStatus == 1 ? View.GONE : View.VISIBLE);
            tvComplete.setText("再次编辑");
            if (auditStatus == 0 || auditStatus == 2) { // 0待审核 1审核通过 2审核驳回
                tvOrderStatus.setText(auditStatus == 0 ? "待审核" : "审核驳回");
                tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dsh_detail, 0, 0, 0);
            } else {
                tvOrderStatus.setText("已完成");
                tvOrderStatus.setTextColor(Color.parseColor("#449332"));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0, 0, 0);
            }

            // With the stored isAudit flag true and the audit pending, the main button becomes
            // "审核操作"; OnClick then opens the audit panel instead of the edit screen.
            if (kv.decodeBool("isAudit", false) && auditStatus == 0) {
                tvComplete.setText("审核操作");
            }
            // The process section is shown, and its data requested through initTabLayout, only the
            // first time a completed status is drawn.
            if (llyProcessDetail.getVisibility() == View.GONE) {
                initTabLayout();
                llyProcessDetail.setVisibility(View.VISIBLE);
            }
            if (tvMore.getVisibility() == View.VISIBLE) {
                tvMore.setVisibility(View.GONE);
            }
        }
        // Runs last so that isData overrides every status branch above.
        if (isData) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * 进入工单完成或者编辑界面
     */
    private void startCompleteActivity(String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parkGuid", parkGuid);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        // "完成" opens the completion screen in create mode, and the edit and audit labels open it
        // in edit mode with the cached process detail; any other title adds neither extra.
        if (title.equals("完成")) {
            bundle.putBoolean("isEdit", false);
        } else if (title.equals("再次编辑") || title.equals("审核操作")) {
            bundle.putBoolean("isEdit", true);
            bundle.putSerializable("processOrderDetail", processOrderDetail);
        }
        startActivity(XcdOrderCompleteOrEditActivity.class, bundle);
    }

    /**
     * One handler for all listed views, dispatched by view id. Several branches compare button
     * label text, so the strings here must match exactly those set in setOrderStatus and
     * orderDetailResponse.
     */
    @OnClick({R.id.tv_phone, R.id.tv_park_detail,
            R.id.tv_order_fail, R.id.tv_gdjd_detail,
            R.id.tv_question_info7,
            R.id.fly_phone,
            R.id.tv_cancel,
            R.id.cardView_white_btn,
            R.id.cardView_again,
            R.id.tv_audit_go, R.id.tv_audit_back,
            R.id.fly_process, R.id.fly_sign, R.id.fly_nav, R.id.tv_copy, R.id.tv_more})
    public void OnClick(View view) {

        // Tapping the signature item shows the stored signature image full size in flySign;
        // tapping flySign closes it again.
        if (R.id.tv_question_info7 == view.getId()) {//查看签字
            if (TextUtils.isEmpty(sign)) {
                showShortToast("暂无签名信息");
            } else {
                flySign.setVisibility(View.VISIBLE);
                Glide.with(this).load(sign).into(ivSign);
            }
        } else if (view.getId() == R.id.tv_order_fail) {//查看处理详情
            Bundle bundle = new Bundle();
            bundle.putSerializable("processOrderDetail", processOrderDetail);
            bundle.putLong("orderId", orderId);
            startActivity(XcdProcessDetailActivity.class, bundle);
        } else if (view.getId() == R.id.tv_park_detail) {//跳转到车场详情
            Bundle bundle = new Bundle();
            bundle.putSerializable("parkDetail", parkDetail);
            bundle.putString("phone", phone);
            bundle.putLong("orderId", orderId);
            bundle.putString("parkGuid", parkGuid);
            startActivity(ParkDetailActivity.class, bundle);
        } else if (view.getId() == R.id.tv_gdjd_detail) {//工单进度详情
            Bundle bundle = new Bundle();
            bundle.putSerializable("jsListRes", jsListRes);
            bundle.putLong("orderId", orderId);
            startActivity(OrderJdListActivity.class, bundle);
        } else if (view.getId() == R.id.cardView_white_btn) {//审核、领取、开始或完成
            // What the main button does depends on its current label, which setOrderStatus and the
            // audit flag decide.
            if (tvComplete.getText().toString().equals("审核操作")) {
                // If the panel is already open, the tap is ignored rather than rebuilding it.
                if (flyProcess.getVisibility() == View.VISIBLE) {
                    return;
                }
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.VISIBLE);
                llyProcessOld.setVisibility(View.GONE);
            } else if (tvComplete.getText().toString().equals("领取")) {
                // Operation code "0" is a claim; commonRes treats result "0" as claim success.
                orderReceive.orderSingle(orderId, "0");
            } else if (tvComplete.getText().toString().equals("开始工单")) {
                // Starting needs location. The map screen receives the park coordinates, and the
                // start request itself is sent by setUserLocInfoEvent when a ContentBean event
                // arrives.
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
            } else { //去完成
                flyProcess.setVisibility(View.GONE);
                startCompleteActivity(tvComplete.getText().toString());
            }
        } else if (R.id.tv_more == view.getId()) {
            // contains matches both "转派" and the "转派工单" label set by orderDetailResponse.
            if (tvMore.getText().toString().contains("转派")) {
                goToZpActivity();
            } else if (tvMore.getText().toString().equals("更多")) {
                // If the popup is open in phone mode, it switches to reassign mode instead of
                // being ignored.
                if (!isPhone) {
                    if (flyProcess.getVisibility() == View.VISIBLE) {
                        return;
                    }
                }
                isPhone = false;
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.GONE);
                llyProcessOld.setVisibility(View.VISIBLE);
                tvPhone.setText("转派工单");
                tvCancel.setText("转派产研");
                tvCancel.setTextColor(Color.parseColor("#0A5FE0"));
            }
        } else if (view.getId() == R.id.fly_phone) {
            // Mirror of the "更多" branch: an open phone-mode popup is left alone, while a closed or
            // reassign-mode popup switches to phone mode.
            if (isPhone) {
                if (flyProcess.getVisibility() == View.VISIBLE) {
                    return;
                }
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
        } else if (view.getId() == R.id.tv_cancel) { //取消或转派产研
            // In reassign mode this button reads "转派产研" and sends operation "2"; in phone mode it
            // only closes the popup.
            flyProcess.setVisibility(View.GONE);
            if (!isPhone) {
                orderReceive.orderSingle(orderId, "2");
            }
        } else if (view.getId() == R.id.cardView_again) {//再次编辑
            flyProcess.setVisibility(View.GONE);
            startCompleteActivity("再次编辑");
        } else if (view.getId() == R.id.tv_audit_go) { //通过
            flyProcess.setVisibility(View.GONE);
            // Approve and reject differ only in the last argument; commonRes handles results "4"
            // and "3" for them.
            orderReceive.auditOrder(0, orderId, "", true);
        } else if (view.getId() == R.id.tv_audit_back) { //驳回
            flyProcess.setVisibility(View.GONE);
            orderReceive.auditOrder(0, orderId, "", false);
        } else if (view.getId() == R.id.tv_phone) { //电话
            flyProcess.setVisibility(View.GONE);
            if (isPhone) { //拨打电话
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call; the catch also covers devices with no app that handles the intent.
                    if (!DeviceUtils.isCallUnsupported()) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    } else {
                        showShortToast("无法拨打电话");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("无法拨打电话");
                }
            } else {//转派工单
                // In reassign mode the same row reads "转派工单" and opens the reassign screen.
                goToZpActivity();
            }
        } else if (view.getId() == R.id.fly_nav) {//导航
            MapNavigator.showNavigationChooser(this, latitude, longitude, address);
        } else if (view.getId() == R.id.tv_copy) {//复制
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order number as shown in tvOrderInfo1, which the list item or the detail
            // response filled.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", tvOrderInfo1.getText().toString()));
            showShortToast("工单编号已复制到剪切板");
        } else if (R.id.fly_process == view.getId()) {//关闭再次编辑等按钮页面
            flyProcess.setVisibility(View.GONE);
        } else if (R.id.fly_sign == view.getId()) {//关闭签名大图
            flySign.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on the result code from the order operations: "0" claim, "1" start, "2" reassign to
     * product R&D, "3" audit rejected, "4" audit approved.
     */
    @Override
    public void commonRes(String t) {
        if (t.equals("0")) {//领取成功
            showShortToast("领取成功");
            // Audit status 0 is passed but has no effect, because only statuses 3 and above read
            // it.
            setOrderStatus(1, 0);
            if (isNoHeadId) {//如果工单是无主工单。领取后则跟新工单详情
                // The button stays hidden until the re-fetched detail recomputes visibility with
                // the new head.
                cardView.setVisibility(View.GONE);
                orderData.registerStep(orderId);
            }
            ProgressBean event = new ProgressBean();
            event.progress = 1;
            event.finished = isFromOrder;
            EventBus.getDefault().post(event);
        } else if (t.equals("1")) {//开始工单成功
            showShortToast("开始工单成功");
            setOrderStatus(2, 0);
            // This reads the field set by setUserLocInfoEvent, not the local declared just below;
            // an inexact location shows the location warning card again.
            if (event != null && !event.checked) {
                cardViewLoc.setVisibility(View.VISIBLE);
            }
            ProgressBean event = new ProgressBean();
            event.progress = 2;
            event.finished = isFromOrder;
            EventBus.getDefault().post(event);
        } else if (t.equals("2")) {//转派产研成功
            showShortToast("转派产研成功");
        } else if (t.equals("3")) {//工单审核驳回

            // A rejected order goes back to processing: reassignment is offered again, and the
            // process section is hidden and its cache cleared so the next completion loads fresh
            // data.
            tvMore.setVisibility(View.VISIBLE);
            setOrderStatus(2, 0);
            llyProcessDetail.setVisibility(View.GONE);
            processOrderDetail = null;
            StateBean eventUpdateTab = new StateBean();
            eventUpdateTab.active = isFromOrder;
            eventUpdateTab.selectedIndex = 2;
            EventBus.getDefault().post(eventUpdateTab);

            if (item != null) {
                // The cached list item and detail are set back to pending so later audit decisions
                // in setOrderStatusTo3 use the new state.
                item.auditStatus = 0;
            }

            if (orderDetail != null) {
                orderDetail.auditStatus = 0;
            }

            EventBus.getDefault().post(new DataFlagBean());
            setOrderJdListData(new PairBean());

        } else if (t.equals("4")) { //工单审核通过
            // Approval sets the finished look directly rather than through setOrderStatus, so
            // section visibility and button labels keep their previous state.
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
            tvOrderStatus.setText("已完成");
            tvOrderStatus.setTextColor(Color.parseColor("#449332"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0, 0, 0);
            ProgressBean event = new ProgressBean();
            event.progress = 3;
            event.finished = isFromOrder;
            EventBus.getDefault().post(event);
        }
        // Every result code, unknown ones included, ends by refreshing the progress row and
        // reloading the progress list.
        setOrderJdListData(new PairBean());
    }

    @Override
    public void hideLoading(Class clazz) {
        // The Class argument is ignored, so all loaders share one loading indicator.
        super.loadingDismiss();
    }

    @Override
    public void initPresenter() {
        // A serialized list item takes precedence: its orderId, parkGuid and orderStatus replace
        // the separate extras read around it.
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
        // Each loader takes this activity as its callback, which implements the matching view
        // interfaces.
        orderJdListData = new OrderJdListDataImpl(this);
        parkDetailData = new ParkDetailDataImpl(this);
        orderData = new XcdOrderDetailDataImpl(this);
        orderProcessDetailData = new XcdOrderProcessDetailDataImpl(this);
        orderReceive = new OrderReceiveImpl(this);
    }

    @Override
    public void initView() {
        // Registered before any request is sent so events during loading are not missed; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setBarTitle("工单详情");
        hideTopTitleBottomLineGone();
        // Without a list item the audit status is assumed approved until orderDetailResponse
        // redraws with real values.
        setOrderStatus(orderStatus, item == null ? 1 : item.auditStatus);
        if (item != null) {
            cardViewLoc.setVisibility(item.isLocationExact != null && !item.isLocationExact ? View.VISIBLE : View.GONE);
            cardViewTime.setVisibility(!item.isOverTime ? View.GONE : View.VISIBLE);
            tvOrderInfo2.setText(item.currentHeadName);
            tvParkName.setText(item.parkName);
            tvOrderInfo1.setText(item.orderNo);
        }

        // The three requests are independent and may answer in any order, so the handlers cannot
        // rely on one another's data having arrived.
        orderData.registerStep(orderId);
        orderJdListData.registerStep(orderId);
        parkDetailData.registerStep(parkGuid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * setOrderDetailInfo must run first because it sets the tvComplete label that the visibility
     * rules below read.
     */
    @Override
    public void orderDetailResponse(XcdOrderDetail t) {
        orderDetail = t;
        long accountId = kv.decodeLong("accountId", 0L);
        // Only ever set to true here; a currentHeadId of 0 marks an order with no current head.
        if (t.currentHeadId == 0) {//如果工单是无主工单
            isNoHeadId = true;
        }
        setOrderDetailInfo(t);

        // Auditors always see the main button for an audit-pending order, whoever owns it.
        if (tvComplete.getText().toString().equals("审核操作")) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the button shows only for the current head, if there is one, and then only
            // for the assigned user, if one is set. Example: accountId 5, head 5 and assignUserId
            // 7 shows it and then hides it.
            if (t.currentHeadId != 0 && accountId != t.currentHeadId) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
            }
            if (cardView.getVisibility() == View.VISIBLE && t.assignUserId != 0) {
                if (accountId != t.assignUserId) {
                    cardView.setVisibility(View.GONE);
                }
            }
        }

        // When neither the main button nor reassignment is available, the whole bottom bar and its
        // divider are removed.
        if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.GONE) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
        // When only reassignment remains, its label becomes the longer "转派工单"; OnClick's contains
        // check still routes it.
        if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.VISIBLE) {
            if (tvMore.getText().toString().equals("转派")) {
                tvMore.setText("转派工单");
            }
        }

        tvOrderInfo3.setText(t.createUserName);
    }

    @Override
    public void orderJdListsResponse(ArrayList<OrderJdItem> t) {
        if (isFirstJsReq) {
            jsListRes = t;
            isFirstJsReq = false;
        }
        // The first entry is shown as the latest progress step; an empty or null list leaves the
        // row unchanged.
        if (t != null && t.size() > 0) {
            tvGdjdTime.setText(t.get(0).updateTime);
            tvGdjdContent.setText(t.get(0).operatorName);
        }
    }

    @Override
    public void orderProcessDetailRes(XcdProcessOrderDetail t) {
        // Cached for the completion, edit and process detail screens; sign feeds the signature
        // viewer.
        processOrderDetail = t;
        sign = t.customerSign;
        tvQuestionInfo4.setText(TextUtils.isEmpty(t.monitoringAngle) ? "-" : t.monitoringAngle);
        tvQuestionInfo5.setText(t.getAncillaryFacilityValue());
        tvQuestionInfo6.setText(t.getDeviceMaintainValue());
    }

    @Override
    public void parkDetailResponse(ParkDetail data) {
        parkDetail = data;
        if (data != null) {
            tvParkName.setText(data.parkName);
            int standardLevel = data.standardLevel;
            // The label array is read at indexes 1 through 7 only; any other level shows the
            // placeholder "暂无消息".
            if (standardLevel >= 1 && standardLevel <= 7) {
                tvParkInfo1.setText(AppConfig.Constant.fwbzMode[standardLevel]);
            } else {
                tvParkInfo1.setText("暂无消息");
            }
            // Park type 0 shows the version as given, even if empty; other types fall back to a
            // default label when it is empty.
            if (data.parkType == 0) {
                tvParkInfo2.setText(data.parkWorkspaceVersion);
            } else {
                if (TextUtils.isEmpty(data.parkWorkspaceVersion)) {
                    tvParkInfo2.setText("行云版");
                } else {
                    tvParkInfo2.setText(data.parkWorkspaceVersion);
                }
            }
            StringBuilder mainTainTypeName = new StringBuilder();
            if (!TextUtils.isEmpty(data.maintenanceTypeName)) {
                // Name and remark are joined with "-", so a name with no remark shows with a
                // trailing dash, e.g. "A-".
                mainTainTypeName.append(data.maintenanceTypeName).append("-");
            }
            if (!TextUtils.isEmpty(data.technicianInfoRemark)) {
                mainTainTypeName.append(data.technicianInfoRemark);
            }
            tvParkInfo3.setText(mainTainTypeName.toString());
            tvParkInfo4.setText(data.address);
            if (data.liaisonManList != null && data.liaisonManList.size() > 0) {
                // Only the first liaison's phone is used; an empty list leaves the earlier value
                // in place.
                phone = data.liaisonManList.get(0).phone;
            }
            latitude = data.latitude;
            longitude = data.longitude;
            address = data.address;
        }
    }

    /**
     * first carries the progress text and second the time; the empty PairBean posted inside this
     * class skips both text updates and only reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderJdListData(PairBean bean) {
        if (!TextUtils.isEmpty(bean.second)) {
            tvGdjdTime.setText(bean.second);
        } else { //更新第一条为转派
            // A "转派成功" notice with no time posts a TextBean and closes this screen without
            // reloading.
            if ("转派成功".equals(bean.first)) {
                TextBean e = new TextBean();
                e.text = "转派成功";
                EventBus.getDefault().post(e);
                finish();
                return;
            }
        }
        if (!TextUtils.isEmpty(bean.first)) tvGdjdContent.setText(bean.first);

        //清空旧的进度列表后重新请求
        jsListRes = null;
        // Reloads the progress list; the response updates the latest-step row.
        orderJdListData.registerStep(orderId);
    }

    //更新tab状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderStatusTo3(ToggleBean bean) {
        int total = bean.code;
        if (total > 0) {
            cardViewLoc.setVisibility(total == 1 ? View.GONE : View.VISIBLE);
        }
        StateBean eventUpdateTab = new StateBean();
        eventUpdateTab.active = isFromOrder;
        int status = -1;
        // An approved order, or one with no audit needed, selects tab 1 and status 1 and updates
        // both caches; anything else selects tab 0 as pending.
        if ((item != null && item.auditStatus == 1) || (orderDetail != null && !orderDetail.needAudit)) {
            eventUpdateTab.selectedIndex = 1;
            status = 1;
            if (item != null) {
                item.auditStatus = 1;
            }

            if (orderDetail != null) {
                orderDetail.auditStatus = 1;
            }
        } else {
            eventUpdateTab.selectedIndex = 0;
            status = 0;
        }

        // A hidden process section means this is the first completion, so position 4, a
        // DataFlagBean and a progress refresh go out as well as the tab event.
        if (llyProcessDetail.getVisibility() == View.GONE) {
            eventUpdateTab.position = 4;
            eventUpdateTab.total = total;
            EventBus.getDefault().post(eventUpdateTab);
            EventBus.getDefault().post(new DataFlagBean());
            setOrderJdListData(new PairBean());
        } else {
            eventUpdateTab.total = total;
            EventBus.getDefault().post(eventUpdateTab);
        }

        // Checked before setOrderStatus, which can make the section visible: only a section
        // already showing with cached data is reloaded afterward to pick up edits.
        boolean isProcess = false;
        if (llyProcessDetail.getVisibility() == View.VISIBLE) {
            if (processOrderDetail != null) {
                isProcess = true;
            }
        }

        // Without detail, approval is assumed and the detail is fetched so orderDetailResponse can
        // redraw with real values.
        if (orderDetail == null) {
            setOrderStatus(3, 1);
            orderData.registerStep(orderId);
        } else {
            setOrderStatus(3, status);
        }

        if (isProcess) {
            processOrderDetail = null;
            orderProcessDetailData.registerStep(orderId);
        }
    }

    //提交定位信息并开始工单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserLocInfoEvent(ContentBean e) {
        // Events with editable false are ignored; accepted ones are kept so commonRes can read
        // their checked flag once the start succeeds.
        if (!e.editable) return;
        event = e;
        Map<String, Object> params = new HashMap<>();
        params.put("isLocationExact", e.checked);
        orderReceive.orderStartSingle(orderId, params);
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        showShortToast(errMsg);
    }

    @Override
    public void showLoading(Class clazz) {
        // As with hideLoading, the Class argument is ignored.
        super.showLoading();
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_xcd_order_detail;
    }
}
