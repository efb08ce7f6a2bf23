/*
 * Shows one work order's detail screen and lets the user claim, start, finish, transfer, audit or
 * call about it. initPresenter reads the launching intent, taking either a serialized list item or
 * plain extras, and creates four data objects that each report back to this activity. initView
 * draws a first status from that intent data and requests the order detail and the progress list;
 * the process detail is only requested once the status reaches 3 or more. The status number
 * decides which sections show and what the bottom buttons say, and the click handler branches on
 * that button text, so setOrderStatus must run before the action button is used. EventBus events
 * received here refresh the progress summary and move the order into audit, and the events posted
 * here pass status changes to other screens.
 */
package com.lanvalor.ywb.ui.order.kcdorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.bean.DataFlagBean;
import app.model.bean.PairBean;
import app.model.bean.ProgressBean;
import app.model.bean.StateBean;
import app.model.bean.TextBean;
import app.model.bean.ToggleBean;
import app.util.DeviceUtils;
import app.util.MapNavigator;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.KcdOrderDetailDataImpl;
import com.lanvalor.ywb.network.impl.KcdOrderProcessDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderJdListDataImpl;
import com.lanvalor.ywb.network.impl.OrderReceiveImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.network.view.home.KcdOrderDetailView;
import com.lanvalor.ywb.network.view.home.KcdOrderProcessDetailView;
import com.lanvalor.ywb.network.view.home.OrderJdListView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.OrderJdListActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for all four data objects, since each is built with this activity in
 * initPresenter.
 */
public class KcdOrderDetailActivity extends BaseActivity implements KcdOrderDetailView, CommonResStringView
        , OrderJdListView, KcdOrderProcessDetailView {

    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;//工单状态

    @BindView(R.id.rly_order_detail1)
    public RelativeLayout rlyOrderDetail1;
    @BindView(R.id.cardView_error1)
    public CardView cardViewLoc;//定位不准确
    @BindView(R.id.cardView_error2)
    public CardView cardViewTime;//工单超时

    @BindView(R.id.tv_order_info1)
    public TextView tvOrderInfo1;//工单编号

    @BindView(R.id.tv_order_info3)
    public TextView tvOrderInfo3;//创建人
    @BindView(R.id.tv_order_info2)
    public TextView tvOrderInfo2;//受理工程师
    @BindView(R.id.tv_order_info4)
    public TextView tvOrderInfo4;//工单创建时间
    @BindView(R.id.tv_order_info5)
    public TextView tvOrderInfo5;//工单更新时间

    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;//停车场/充电站

    @BindView(R.id.tv_park_name)
    public TextView tvParkName;//所属停车场名称
    @BindView(R.id.tv_park_info3)
    public TextView tvParkInfo3;//城市
    @BindView(R.id.tv_park_info4)
    public TextView tvParkInfo4;//地址
    @BindView(R.id.tv_park_info2)
    public TextView tvParkInfo2;//手机号
    @BindView(R.id.tv_park_info1)
    public TextView tvParkInfo1;//联系人

    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;//工单用时

    @BindView(R.id.tv_gdjd_time)
    public TextView tvGdjdTime;//工单进度时间
    @BindView(R.id.tv_gdjd_content)
    public TextView tvGdjdContent;//工单进度内容
    @BindView(R.id.tv_phone)
    public TextView tvPhone;//联系电话
    @BindView(R.id.tv_phone_tip)
    public TextView tvPhoneTip;//联系（电话）

    @BindView(R.id.lyt_process8)
    public LinearLayout lytProcess8;//站点工单时隐藏


    @BindView(R.id.tv_question_info4)
    public TextView tvQuestionInfo4;//项目名称
    @BindView(R.id.tv_question_info5)
    public TextView tvQuestionInfo5;//业主联系人
    @BindView(R.id.tv_question_info6)
    public TextView tvQuestionInfo6;//业主电话
    @BindView(R.id.tv_question_info7)
    public TextView tvQuestionInfo7;//业主地址
    @BindView(R.id.tv_question_info8)
    public TextView tvQuestionInfo8;//备注信息

    @BindView(R.id.tv_pre_question_info5)
    public TextView tvQuestionPreInfo5;//业主联系人（前）
    @BindView(R.id.tv_pre_question_info6)
    public TextView tvQuestionPreInfo6;//业主电话（前）
    @BindView(R.id.tv_pre_question_info7)
    public TextView tvQuestionPreInfo7;//业主地址（前）

    @BindView(R.id.cardView_white_btn)
    public CardView cardView;

    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    @BindView(R.id.lly_bottom)
    public LinearLayout lytBottom;
    @BindView(R.id.v_bottom_line)
    public View vBottomLine;

    @BindView(R.id.lly_order_detail2)
    public LinearLayout llyOrderDetail2;//停车场和进度
    @BindView(R.id.lly_order_detail3)
    public LinearLayout llyOrderDetail3;//问题详情和处理进度

    private long orderId;
    private String parkGuid;
    private String phone;
    private String latitude;
    private String longitude;
    private String address;
    /**
     * -1 means no status is known yet; setOrderStatus ignores it.
     */
    private int orderStatus = -1;
    /**
     * The phone popup and the transfer popup share one layout, so this flag decides whether the
     * tv_phone row dials or transfers, and whether tv_cancel sends a request.
     */
    private boolean isPhone = false;//判断选择框中的信息是打电话，还是云转派
    /**
     * Only the first progress response is stored in jsListRes for the progress list screen; later
     * responses only update the summary text.
     */
    private boolean isFirstJsReq = true;//第一次进工单进度，需要跳转查看整个进度列表数据，所以缓存

    private KcdOrderDetailDataImpl orderData;
    private OrderReceiveImpl orderReceive;
    private OrderJdListDataImpl orderJdListData;
    private KcdOrderProcessDetailDataImpl orderProcessDetailData;
    private AllMyOrder.ListBean item;
    private KcdOrderDetail orderDetail;
    private KcdProcessOrderDetail processOrderDetail;
    private ArrayList<OrderJdItem> jsListRes;
    /**
     * Set when a button needs orderDetail before it has loaded; orderDetailResponse clears it and
     * clicks the action card again.
     */
    private boolean isGoComplete = false;

    @BindView(R.id.fly_process)
    public View flyProcess;
    @BindView(R.id.lly_process_audit)
    public View llyProcess;
    @BindView(R.id.lly_process)
    public View llyProcessOld;
    @BindView(R.id.lly_process_detail)
    public LinearLayout llyProcessDetail;

    /**
     * Copied into the ProgressBean and StateBean events this screen posts.
     */
    private boolean isFromOrder;
    /**
     * When true, setOrderStatus hides the bottom bar whatever the status.
     */
    private boolean isData;
    /**
     * Set when the loaded detail has currentHeadId 0; a successful claim then hides the action
     * card and reloads the detail.
     */
    private boolean isNoHeadId;

    /**
     * The value 2 shows the charging station layout and label, any other value shows the parking
     * lot label. The intent value can be replaced by item.projectType and later by
     * orderDetail.projectType.
     */
    private int projectType;
    private int orderType;

    /**
     * One handler for all bound clicks. Several cases compare against the current text of
     * tvComplete and tvMore, which setOrderStatus and orderDetailResponse set, so those literals
     * must stay in step.
     */
    @OnClick({R.id.tv_order_fail, R.id.tv_more, R.id.fly_phone, R.id.tv_park_detail, R.id.tv_gdjd_detail,
            R.id.tv_cancel, R.id.cardView_white_btn, R.id.tv_phone, R.id.fly_nav, R.id.cardView_again,
            R.id.tv_audit_go, R.id.tv_copy, R.id.tv_audit_back, R.id.fly_process})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_fail://查看失败原因
                Bundle bundle = new Bundle();
                // processOrderDetail is null until orderProcessDetailRes has run, and then only
                // orderId is passed.
                if (processOrderDetail != null)
                    bundle.putSerializable("processOrderDetail", processOrderDetail);
                bundle.putLong("orderId", orderId);
                startActivity(KcdProcessDetailActivity.class, bundle);
                break;
            case R.id.tv_park_detail://进入车场详情
                bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putSerializable("orderDetail", orderDetail);
                bundle.putString("phone", phone);
                bundle.putLong("orderId", orderId);
                startActivity(ProjectDetailActivity.class, bundle);
                break;
            case R.id.tv_gdjd_detail://进入工单进度界面
                bundle = new Bundle();
                bundle.putSerializable("jsListRes", jsListRes);
                bundle.putLong("orderId", orderId);
                startActivity(OrderJdListActivity.class, bundle);
                break;
            case R.id.cardView_white_btn://操作按钮
                // The audit label opens the overlay with the audit panel in place of the
                // phone/transfer panel. A second tap while it is open does nothing.
                if (tvComplete.getText().toString().equals("审核操作")) {
                    if (flyProcess.getVisibility() == View.VISIBLE) return;
                    flyProcess.setVisibility(View.VISIBLE);
                    llyProcess.setVisibility(View.VISIBLE);
                    llyProcessOld.setVisibility(View.GONE);
                } else if (tvComplete.getText().toString().equals("领取")) {
                    // commonRes treats a "0" result as a successful claim and moves the screen to
                    // status 1.
                    orderReceive.orderSingle(orderId, "0");
                } else if (tvComplete.getText().toString().equals("开始工单")) {
                    // Starting an order needs location support; the request always sends
                    // isLocationExact as true.
                    if (DeviceUtils.isLocationUnsupported(this)) {
                        showShortToast("对不起，该机子暂时不支持定位");
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("isLocationExact", true);
                    orderReceive.orderStartSingle(orderId, map);
                } else if (orderDetail != null || projectType > 0) {
                    flyProcess.setVisibility(View.GONE);
                    startCompleteActivity(tvComplete.getText().toString());
                } else {
                    showLoadingNoCancel();
                    isGoComplete = true;
                    orderData.registerStep(orderId);
                }
                break;
            case R.id.tv_more://更多、转派
                // contains() covers both "转派" and "转派工单", which orderDetailResponse sets when the
                // action card is hidden.
                if (tvMore.getText().toString().contains("转派")) {
                    goToZpActivity();
                } else if (tvMore.getText().toString().equals("更多")) {
                    // Reuses the shared popup in transfer mode. It returns only when the popup is
                    // already open in that mode, so opening it while it shows the phone number
                    // switches the mode.
                    if (!isPhone && flyProcess.getVisibility() == View.VISIBLE) return;
                    isPhone = false;
                    flyProcess.setVisibility(View.VISIBLE);
                    llyProcess.setVisibility(View.GONE);
                    llyProcessOld.setVisibility(View.VISIBLE);
                    tvPhone.setText("转派工单");
                    tvCancel.setText("转派产研");
                    tvCancel.setTextColor(Color.parseColor("#0A5FE0"));
                }
                break;
            case R.id.fly_phone:
                // Mirror of the "更多" guard: the popup is reopened only when it is not already
                // showing the phone.
                if (isPhone && flyProcess.getVisibility() == View.VISIBLE) return;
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
                break;
            case R.id.tv_cancel:
                // In transfer mode this row reads "转派产研" and sends orderSingle with "2", and
                // commonRes answers "2" with a success toast. In phone mode the row is a plain
                // cancel.
                flyProcess.setVisibility(View.GONE);
                if (!isPhone) {
                    orderReceive.orderSingle(orderId, "2");
                }
                break;
            case R.id.cardView_again:
                flyProcess.setVisibility(View.GONE);
                // Same deferred-detail path as the action card, with the edit label fixed to
                // "再次编辑".
                if (orderDetail != null) {
                    startCompleteActivity("再次编辑");
                } else {
                    showLoadingNoCancel();
                    isGoComplete = true;
                    orderData.registerStep(orderId);
                }
                break;
            case R.id.tv_audit_go://通过
                flyProcess.setVisibility(View.GONE);
                // Pass and reject send the same arguments except for the final boolean.
                orderReceive.auditOrder(0, orderId, "", true);
                break;
            case R.id.tv_audit_back://驳回
                flyProcess.setVisibility(View.GONE);
                orderReceive.auditOrder(0, orderId, "", false);
                break;
            case R.id.tv_phone:
                flyProcess.setVisibility(View.GONE);
                // ACTION_DIAL only opens the dialer with the number filled in. Any failure, or a
                // device that cannot call, ends in the same toast.
                if (isPhone) {
                    try {
                        if (!DeviceUtils.isCallUnsupported()) {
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
                break;
            case R.id.fly_nav:
                // The coordinates and address come from setOrderDetailInfo and stay null until the
                // detail has loaded.
                MapNavigator.showNavigationChooser(this, latitude, longitude, address);
                break;
            case R.id.tv_copy://复制工单编号
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the order number as shown on screen, so it is whatever the item or the
                // detail last set.
                ClipData clip = ClipData.newPlainText("Label", tvOrderInfo1.getText().toString());
                clipboardManager.setPrimaryClip(clip);
                showShortToast("工单编号已复制到剪切板");
                break;
            case R.id.fly_process:
                // A tap on the overlay background closes the popup.
                flyProcess.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends cityId and address only when the detail has loaded; orderType comes from the intent.
     */
    private void goToZpActivity() {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parkGuid", parkGuid);
        if (orderDetail != null) {
            bundle.putString("cityId", orderDetail.cityId);
            bundle.putString("address", orderDetail.address);
        }

        bundle.putLong("orderId", orderId);
        bundle.putInt("orderType", orderType);

        startActivity(ZhuanPaiOrderActivity.class, bundle);
    }

    /**
     * Fetches the process detail only when none is cached; commonRes and setOrderStatusTo3 clear
     * the cache to force a reload.
     */
    private void initTabLayout() {
        if (processOrderDetail == null)
            orderProcessDetailData.registerStep(orderId);
    }

    //设置工单详细信息
    private void setOrderDetailInfo(KcdOrderDetail data) {
        // isLocationExact is a nullable Boolean, so null counts as exact and the warning card
        // stays hidden.
        cardViewLoc.setVisibility(data.isLocationExact != null && !data.isLocationExact ? View.VISIBLE : View.GONE);//定位不准确
        cardViewTime.setVisibility(data.isOverTime ? View.VISIBLE : View.GONE);//工单超时
        tvOrderInfo4.setText(data.createTime);
        tvOrderInfo5.setText(data.updateTime);
        tvOrderInfo2.setText(data.currentHeadName);
        tvParkName.setText(data.projectName);
        tvOrderInfo1.setText(data.orderNo);
        // Hides "more" for finished orders before setOrderStatus runs; status 2 turns it back on
        // inside setOrderStatus.
        tvMore.setVisibility(data.orderStatus >= 3 ? View.GONE : View.VISIBLE);
        setOrderStatus(data.orderStatus, data.auditStatus);

        tvParkInfo1.setText(data.linkMan);
        tvParkInfo2.setText(data.phone);
        tvParkInfo3.setText(data.cityName);
        tvParkInfo4.setText(data.address);
        tvOrderTime.setText("工单用时：" + data.costTime);

        // Kept for the navigation chooser and passed to the completion screen.
        latitude = data.latitude;
        longitude = data.longitude;
        address = data.address;
    }

    //设置工单状态
    private void setOrderStatus(int orderStatus, int auditStatus) {
        // Returns early so that a missing status (-1 from the intent) leaves the inflated layout
        // unchanged.
        if (orderStatus == -1) return;
        this.orderStatus = orderStatus;
        rlyOrderDetail1.setVisibility(View.VISIBLE);
        llyOrderDetail2.setVisibility(View.VISIBLE);
        llyOrderDetail3.setVisibility(View.VISIBLE);
        // Status 0 or 1 hides all three detail sections, status 2 shows all three, and 3 or above
        // hides only the problem/process section.
        if (orderStatus <= 1) {
            rlyOrderDetail1.setVisibility(View.GONE);
            llyOrderDetail2.setVisibility(View.GONE);
            llyOrderDetail3.setVisibility(View.GONE);
        } else if (orderStatus >= 3) {
            llyOrderDetail3.setVisibility(View.GONE);
        }
        // The bottom bar is only turned on here for status 2 or below. For 3 and above it depends
        // on auditStatus, and isData overrides both at the end.
        if (orderStatus <= 2) {
            lytBottom.setVisibility(View.VISIBLE);
            vBottomLine.setVisibility(View.VISIBLE);
        }
        if (orderStatus == 0) {
            tvOrderStatus.setText("待领取");
            tvOrderStatus.setTextColor(Color.parseColor("#EF192D"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dlq_detail, 0, 0, 0);
            tvComplete.setText("领取");
            tvMore.setText("转派");
        } else if (orderStatus == 1) {
            tvOrderStatus.setText("已领取");
            tvOrderStatus.setTextColor(Color.parseColor("#FF7200"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ylq_detail, 0, 0, 0);
            tvComplete.setText("开始工单");
            tvMore.setText("转派");
        } else if (orderStatus == 2) {
            tvOrderStatus.setText("处理中");
            tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_jxz_detail, 0, 0, 0);
            tvComplete.setText("完成");
            if (tvMore.getVisibility() == View.GONE)
                tvMore.setVisibility(View.VISIBLE);
            tvMore.setText("转派");
        } else {
            // auditStatus 1 hides the bottom bar and falls to "已完成"; 0 reads "待审核" and 2 reads
            // "审核驳回", and both keep "再次编辑" on the bar.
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
            // Example: status 3, auditStatus 0 and the stored isAudit flag true give the label
            // "审核操作", which the click handler answers with the audit panel.
            if (kv.decodeBool("isAudit", false) && auditStatus == 0)
                tvComplete.setText("审核操作");

            // The first time the status reaches 3 or more, the process detail is requested and its
            // section revealed. Later calls skip this because the section is already visible.
            if (llyProcessDetail.getVisibility() == View.GONE) {
                initTabLayout();
                llyProcessDetail.setVisibility(View.VISIBLE);
            }
            if (tvMore.getVisibility() == View.VISIBLE)
                tvMore.setVisibility(View.GONE);
        }

        if (isData) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
    }

    //站点工单状态
    private void setStationStatus() {
        // The visibility of lytProcess8 serves as a run-once guard, because the relabelling hides
        // it. Hiding it again on a second call has no effect.
        if (lytProcess8.getVisibility() == View.VISIBLE) {
            tvPhoneTip.setText("联系站点");
            tvQuestionPreInfo5.setText("联系人");
            tvQuestionPreInfo6.setText("联系电话");
            tvQuestionPreInfo7.setText("合作模式");
            lytProcess8.setVisibility(View.GONE);
        }
    }

    //跳转工单完成界面
    private void startCompleteActivity(String tvStr) {
        // Every call passes orderDetail, which may be null when projectType alone sent the user
        // here.
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("parkGuid", parkGuid);
        bundle.putSerializable("orderDetail", orderDetail);
        bundle.putInt("projectType", projectType);
        // "完成" opens a new entry, while "再次编辑" and "审核操作" open an edit that also carries the
        // cached process detail. Any other label leaves isEdit unset.
        if (tvStr.equals("完成")) {
            bundle.putBoolean("isEdit", false);
        } else if (tvStr.equals("再次编辑") || tvStr.equals("审核操作")) {
            bundle.putBoolean("isEdit", true);
            if (processOrderDetail != null) {
                bundle.putSerializable("processOrderDetail", processOrderDetail);
            }
        }
        startActivity(KcdOrderCompleteOrEditActivity.class, bundle);
    }

    @Override
    public void commonRes(String resStr) {
        // Example: claim success shows status 1 with "开始工单". If the order had no head, the action
        // card is hidden and the detail reloads, so orderDetailResponse then decides whether the
        // card shows again.
        if (resStr.equals("0")) {
            showShortToast("领取成功");
            setOrderStatus(1, 0);
            if (isNoHeadId) {
                cardView.setVisibility(View.GONE);
                orderData.registerStep(orderId);
            }
            ProgressBean progressBean = new ProgressBean();
            progressBean.progress = 1;
            progressBean.finished = isFromOrder;
            EventBus.getDefault().post(progressBean);
        } else if (resStr.equals("1")) {
            showShortToast("开始工单成功");
            setOrderStatus(2, 0);
            ProgressBean progressBean = new ProgressBean();
            progressBean.progress = 2;
            progressBean.finished = isFromOrder;
            EventBus.getDefault().post(progressBean);
        } else if (resStr.equals("2")) {//转派产研
            showShortToast("转派产研成功");
        } else if (resStr.equals("3")) {//驳回工单重新处理
            tvMore.setVisibility(View.VISIBLE);
            setOrderStatus(2, 0);
            llyProcessDetail.setVisibility(View.GONE);
            processOrderDetail = null;
            StateBean stateBean = new StateBean();
            stateBean.active = isFromOrder;
            stateBean.selectedIndex = 2;//驳回重新处理
            EventBus.getDefault().post(stateBean);
            if (item != null) item.auditStatus = 0;
            if (orderDetail != null) orderDetail.auditStatus = 0;
            EventBus.getDefault().post(new DataFlagBean());
            setOrderJdListData(new PairBean());
        } else if (resStr.equals("4")) {//审核通过
            // Audit passed: only the header and the bottom bar change here, and the order moves to
            // progress 3 for listeners.
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
            tvOrderStatus.setText("已完成");
            tvOrderStatus.setTextColor(Color.parseColor("#449332"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0, 0, 0);
            ProgressBean progressBean = new ProgressBean();
            progressBean.progress = 3;
            progressBean.finished = isFromOrder;
            EventBus.getDefault().post(progressBean);
        }
        // An empty PairBean changes no text; it only drops jsListRes and asks for the progress
        // list again.
        setOrderJdListData(new PairBean());//刷新工单进度数据
    }

    @Override
    public void hideLoading(Class clazz) {
        // The class argument is ignored; every source closes the same dialog.
        super.loadingDismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kcd_order_detail;
    }

    @Override
    public void initPresenter() {

        // When a list item was passed, its id, guid and status win over the separate extras. The
        // status extra only matters when there is no item.
        item = (AllMyOrder.ListBean) getIntent().getSerializableExtra("orderDetail");
        projectType = getIntent().getIntExtra("projectType", 0);//1车场，2站点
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

        orderJdListData = new OrderJdListDataImpl(this);
        orderData = new KcdOrderDetailDataImpl(this);
        orderProcessDetailData = new KcdOrderProcessDetailDataImpl(this);
        orderReceive = new OrderReceiveImpl(this);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the two @Subscribe methods need this to
        // receive events.
        EventBus.getDefault().register(this);
        setBarTitle("工单详情");
        hideTopTitleBottomLineGone();
        // Without an item auditStatus defaults to 1. An order at status 3 or above then first
        // shows "已完成" with the bottom bar hidden, until the detail response redraws it.
        setOrderStatus(orderStatus, item == null ? 1 : item.auditStatus);

        if (item != null) {
            cardViewLoc.setVisibility(item.isLocationExact != null && !item.isLocationExact ? View.VISIBLE : View.GONE);
            cardViewTime.setVisibility(!item.isOverTime ? View.GONE : View.VISIBLE);
            tvOrderInfo2.setText(item.currentHeadName);
            tvParkName.setText(item.projectName);
            tvOrderInfo1.setText(item.orderNo);
            projectType = item.projectType;
        }

        if (projectType == 2)//充电站展示
            setStationStatus();
        tvOrderType.setText(projectType == 2 ? "充电站" : "停车场");

        // Both requests use the orderId resolved in initPresenter, which is 0 if neither the item
        // nor the extras carried one.
        orderData.registerStep(orderId);
        orderJdListData.registerStep(orderId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void orderDetailResponse(KcdOrderDetail data) {
        orderDetail = data;
        long curAccountId = kv.decodeLong("accountId", 0);
        // A head id of 0 means nobody owns the order yet, which commonRes uses after a claim.
        if (data.currentHeadId == 0) {
            isNoHeadId = true;
        }
        setOrderDetailInfo(data);

        // The audit label always shows the action card. Otherwise it shows only when the head is
        // unset or is the current account, and also the assignee is unset or is the current
        // account. Example: head 0, assignee 42, account 7 hides the card.
        if (tvComplete.getText().toString().equals("审核操作"))
            cardView.setVisibility(View.VISIBLE);
        else if (data.currentHeadId == 0 || curAccountId == data.currentHeadId) {//显示领取
            cardView.setVisibility(View.VISIBLE);
            if (data.assignUserId == 0 || curAccountId == data.assignUserId) {//分配状态
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView.setVisibility(View.GONE);
            }
        } else {
            cardView.setVisibility(View.GONE);
        }

        // With no action card and no "more" button the bottom bar would be empty, so it is hidden.
        if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.GONE) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
        // When only the transfer button remains, its longer label makes it the single action. The
        // tv_more case still matches it through contains().
        if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.VISIBLE && tvMore.getText().toString().equals("转派")) {
            tvMore.setText("转派工单");
        }
        if (orderDetail.projectType == 2)//充电站展示
            setStationStatus();
        tvOrderType.setText(orderDetail.projectType == 2 ? "充电站" : "停车场");

        phone = data.phone;
        tvOrderInfo3.setText(data.createUserName);

        // Finishes a click that was waiting for the detail; orderDetail was set at the top of this
        // method, so the click opens the completion screen.
        if (isGoComplete) {
            isGoComplete = false;
            if (orderDetail != null)
                cardView.performClick();
        }

    }

    //获取工单进度
    @Override
    public void orderJdListsResponse(ArrayList<OrderJdItem> data) {
        if (isFirstJsReq) {
            jsListRes = data;
            isFirstJsReq = false;
        }

        // The summary shows the first entry's time and operator name; an empty or null list leaves
        // the old text.
        if (data != null && data.size() > 0) {
            tvGdjdTime.setText(data.get(0).updateTime);
            tvGdjdContent.setText(data.get(0).operatorName);
        }
    }

    //处理进度
    @Override
    public void orderProcessDetailRes(KcdProcessOrderDetail data) {
        processOrderDetail = data;
        // Parking data fills the address and problem fields. Station data is used only when the
        // parking object is null, and it also relabels the fields for stations.
        KcdProcessOrderDetail.ExploredOrderDetailVO exploreData = data.exploredOrderDetailVO;
        if (exploreData != null) {
            tvParkInfo4.setText(exploreData.address);
            tvQuestionInfo4.setText(exploreData.projectName);
            tvQuestionInfo5.setText(exploreData.linkWayBuild);
            tvQuestionInfo6.setText(exploreData.linkWayBuildPhone);
            tvQuestionInfo7.setText(exploreData.address);
            tvQuestionInfo8.setText(!TextUtils.isEmpty(exploreData.remark) ? exploreData.remark : "-");
        } else {
            KcdProcessOrderDetail.ExploredEnergyOrderDetailVO stationData = data.exploredEnergyOrderDetailVO;
            if (stationData != null) {
                tvQuestionInfo4.setText(stationData.projectName);
                tvQuestionInfo5.setText(stationData.linkMan);
                tvQuestionInfo6.setText(stationData.phone);
                // cooperationModel indexes yyMode2 only when it is in range; anything else,
                // negative numbers included, shows "-".
                tvQuestionInfo7.setText(
                        stationData.cooperationModel >= 0 && stationData.cooperationModel < AppConfig.Constant.yyMode2.length ?
                                AppConfig.Constant.yyMode2[stationData.cooperationModel] : "-"
                );
                setStationStatus();
            }
        }
    }

    //工单进度数据变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderJdListData(PairBean pb) {
        // second carries a time and first carries content. Example: an empty second with first
        // "转派成功" forwards a TextBean and closes this screen before any refresh. With a non-empty
        // second the same text is just shown.
        if (!TextUtils.isEmpty(pb.second)) {
            tvGdjdTime.setText(pb.second);
        } else if ("转派成功".equals(pb.first)) {
            TextBean textBean = new TextBean();
            textBean.text = "转派成功";
            EventBus.getDefault().post(textBean);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(pb.first)) {
            tvGdjdContent.setText(pb.first);
        }
        // Clearing the cached list and asking again keeps the progress list in step with the
        // change.
        jsListRes = null;
        orderJdListData.registerStep(orderId);
    }

    //订单状态进入审核状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderStatusTo3(ToggleBean tb) {
        // A code above 0 also sets the location warning: 1 hides it and any other positive code
        // shows it.
        if (tb.code > 0)
            cardViewLoc.setVisibility(tb.code == 1 ? View.GONE : View.VISIBLE);
        StateBean stateBean = new StateBean();
        stateBean.active = isFromOrder;
        stateBean.selectedIndex = 0;
        // If the process section is not shown yet, this is the first move into audit: listeners
        // get position 3 and a data flag, and the progress list is refreshed. Otherwise the code
        // is forwarded as total.
        if (llyProcessDetail.getVisibility() == View.GONE) {
            stateBean.position = 3;
            EventBus.getDefault().post(stateBean);
            EventBus.getDefault().post(new DataFlagBean());
            setOrderJdListData(new PairBean());//刷新工单进度数据
        } else {
            stateBean.total = tb.code;
            EventBus.getDefault().post(stateBean);
        }
        //处理进度已展示且已加载过时，需要重新加载
        boolean isFirst = llyProcessDetail.getVisibility() == View.VISIBLE && processOrderDetail != null;
        // The check must read the visibility before this call, because setOrderStatus reveals the
        // section and starts the first load when it was hidden. Only an already loaded detail is
        // dropped and fetched again below.
        setOrderStatus(3, 0);

        if (isFirst) {
            processOrderDetail = null;
            orderProcessDetailData.registerStep(orderId);
        }
    }

    @Override
    public void showError(String msg, Class clazz) {
        // Shows the message alone; the class argument is not used.
        showShortToast(msg);
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
    }

}
