/*
 * Shows one construction work order and runs its lifecycle actions: claim, start, complete, edit
 * again, audit and transfer. initPresenter reads the intent extras and creates the request
 * objects, each built with this activity as its callback. initView renders what the list item
 * already holds and requests the order detail and the progress list. The response callbacks fill
 * shared fields such as the phone, the coordinates and the cached details, and setOrderStatus
 * turns the status codes into labels and visibility. Bottom-button clicks branch on those labels.
 * If the detail has not arrived yet, a click sets a pending flag, re-requests the detail, and
 * orderDetailResponse replays the action.
 */
package com.lanvalor.ywb.ui.order.sgdorder;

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
import com.lanvalor.ywb.network.impl.ChargeDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderJdListDataImpl;
import com.lanvalor.ywb.network.impl.OrderReceiveImpl;
import com.lanvalor.ywb.network.impl.ParkDetailDataImpl;
import com.lanvalor.ywb.network.impl.SgdOrderDetailDataImpl;
import com.lanvalor.ywb.network.impl.SgdOrderProcessDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdOrderDetail;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.ChargeDetailView;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.network.view.home.OrderJdListView;
import com.lanvalor.ywb.network.view.home.ParkDetailView;
import com.lanvalor.ywb.network.view.home.SgdOrderDetailView;
import com.lanvalor.ywb.network.view.home.SgdOrderProcessDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.OrderJdListActivity;
import com.lanvalor.ywb.ui.order.ChargeDetailActivity;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each network request object is built with this activity, so it receives that request's result,
 * loading and error calls through the six implemented view interfaces.
 */
public class SgdOrderDetailActivity extends BaseActivity implements SgdOrderDetailView, CommonResStringView, OrderJdListView, ParkDetailView, ChargeDetailView, SgdOrderProcessDetailView {
  @BindView(R.id.cardView_white_btn)
  public CardView cardView;
  @BindView(R.id.tv_order_info1)
  public TextView tvOrderInfo1;  //工单编号
  @BindView(R.id.tv_order_info2)
  public TextView tvOrderInfo2;  //负责人
  @BindView(R.id.tv_order_info3)
  public TextView tvOrderInfo3;  //创建人
  @BindView(R.id.tv_order_info4)
  public TextView tvOrderInfo4;  //创建时间
  @BindView(R.id.tv_order_info5)
  public TextView tvOrderInfo5;  //更新时间
  @BindView(R.id.tv_order_type)
  public TextView tvOrderType;
  @BindView(R.id.tv_park_name)
  public TextView tvParkName;
  @BindView(R.id.tv_order_status)
  public TextView tvOrderStatus;
  @BindView(R.id.tv_phone)
  public TextView tvPhone;
  @BindView(R.id.tv_more)
  public TextView tvMore;  //更多按钮
  @BindView(R.id.cardView_error2)
  public CardView cardViewTime;
  @BindView(R.id.cardView_error1)
  public CardView cardViewLoc;
  @BindView(R.id.tv_order_time)
  public TextView tvOrderTime;
  @BindView(R.id.tv_complete)
  public TextView tvComplete; //完成按钮／开始按钮
  @BindView(R.id.rly_order_detail1)
  public RelativeLayout rlyOrderDetail1;
  @BindView(R.id.lly_order_detail2)
  public LinearLayout llyOrderDetail2;
  @BindView(R.id.lly_order_detail3)
  public LinearLayout llyOrderDetail3;
  @BindView(R.id.lly_order_old)
  public LinearLayout llyOrderOld; //车场信息
  @BindView(R.id.tv_park_info1)
  public TextView tvParkInfo1;
  @BindView(R.id.tv_park_info2)
  public TextView tvParkInfo2; //维护类型
  @BindView(R.id.tv_park_info3)
  public TextView tvParkInfo3;  //施工负责人
  @BindView(R.id.tv_park_info4)
  public TextView tvParkInfo4;  //负责人电话
  @BindView(R.id.tv_park_info5)
  public TextView tvParkInfo5;  //现场联系人
  @BindView(R.id.tv_park_info6)
  public TextView tvParkInfo6;  //现场联系人电话
  @BindView(R.id.tv_park_info7)
  public TextView tvParkInfo7;  //工单简介
  @BindView(R.id.lly_order_charge)
  public LinearLayout llyOrderCharge; //场站信息
  @BindView(R.id.tv_charge_phone)
  public TextView tvChargePhone; //站点电话
  @BindView(R.id.tv_charge_region)
  public TextView tvChargeRegion; //所属区域
  @BindView(R.id.tv_charge_address)
  public TextView tvChargeAddress; //场站地址
  @BindView(R.id.tv_gdjd_time)
  public TextView tvGdjdTime; //沟通时间
  @BindView(R.id.tv_gdjd_content)
  public TextView tvGdjdContent; // 操作记录
  @BindView(R.id.lyt_bottom)
  public LinearLayout lytBottom;
  @BindView(2131231312)
  public LinearLayout lytProcess1;
  @BindView(R.id.v_bottom_line)
  public View vBottomLine;
  @BindView(R.id.lly_process)
  public View llyProcessOld;
  @BindView(R.id.fly_process)
  public View flyProcess;
  @BindView(R.id.lly_process_audit)
  public View llyProcess; //审核过程
  @BindView(R.id.tv_question_info4)
  public TextView tvQuestionInfo4;
  @BindView(R.id.tv_question_info5)
  public TextView tvQuestionInfo5;
  @BindView(R.id.tv_question_info6)
  public TextView tvQuestionInfo6;
  @BindView(R.id.lly_process_detail)
  public LinearLayout llyProcessDetail;
  @BindView(R.id.tv_cancel)
  public TextView tvCancel;
  @BindView(R.id.fly_sign)
  public FrameLayout flySign;
  @BindView(R.id.iv_sign)
  public ImageView ivSign;
  @BindView(R.id.tv_phone_tip)
  public TextView tvPhoneTip;

  /**
   * Set when the caller passes a list item under "orderDetail". It then supplies the orderId,
   * parkGuid and status, plus the values for the first render.
   */
  private AllMyOrder.ListBean item;
  /**
   * isFirstJsReq keeps only the first progress-list response in jsListRes. isPhone records whether
   * the bottom sheet is in phone mode (tvPhone dials, tvCancel just closes) or in transfer mode
   * (tvPhone and tvCancel both transfer).
   */
  private boolean isFirstJsReq = true, isPhone = false;
  private long orderId;
  /**
   * Coordinates and address come from the park or station detail, whichever loads. sign holds the
   * signature image URL taken from the process detail.
   */
  private String latitude, longitude, parkGuid, address, sign;
  private ArrayList<OrderJdItem> jsListRes; //沟通记录
  private ParkDetail parkDetail;
  private ChargeDetail chargeDetail;
  private SgdOrderDetail orderDetail;
  private SgdProcessOrderDetail processOrderDetail;
  private SgdOrderDetailDataImpl orderData;
  private OrderReceiveImpl orderReceive;
  /**
   * -1 means the status is unknown, and setOrderStatus ignores it. A positive projectType lets
   * actions proceed before the order detail has loaded.
   */
  private int orderStatus = -1, projectType, orderType;
  /**
   * Pending actions to replay once a detail re-request answers. orderDetailResponse clears the
   * flag and repeats the click.
   */
  private boolean isGoComplete = false, isGoMapView = false, isGoDetail = false;
  private OrderJdListDataImpl orderJdListData;
  private ParkDetailDataImpl parkDetailData;
  private ChargeDetailDataImpl chargeDetailData;
  private SgdOrderProcessDetailDataImpl orderProcessDetailData;
  /**
   * Contact number: the first liaison's phone for parks, or the station phone for stations. Empty
   * means the phone icon only shows a toast.
   */
  private String phone;
  /**
   * True when the detail reported no current head, so a successful claim reloads the detail to
   * recompute the button visibility.
   */
  private boolean isNoHeadId;
  private boolean isFromOrder;
  /**
   * The start request that is in flight. commonRes reads its checked value to decide whether to
   * show the location warning.
   */
  private ContentBean event;
  /**
   * When true, setOrderStatus hides the bottom action bar whatever the status.
   */
  private boolean isData;

  /**
   * Dispatches every click by view id. The bottom button then dispatches again on the label that
   * setOrderStatus wrote, so those label strings and the comparisons below must stay identical.
   */
  @OnClick({R.id.tv_park_detail, R.id.tv_gdjd_detail, R.id.cardView_white_btn, R.id.tv_more,
      R.id.fly_sign, R.id.tv_order_fail, R.id.tv_cancel, R.id.cardView_again, R.id.tv_audit_go, R.id.tv_audit_back, R.id.tv_phone,
      R.id.fly_phone, R.id.fly_nav, R.id.tv_copy, R.id.fly_process, R.id.tv_question_info7})
  public void OnClick(View view) {
    if (R.id.tv_question_info7 == view.getId()) { //查看签名
      // An empty or null sign only shows a toast. Otherwise the signature overlay opens and Glide
      // loads the URL into it.
      if (TextUtils.isEmpty(sign)) {
        showShortToast("暂无签名信息");
      } else {
        flySign.setVisibility(View.VISIBLE);
        Glide.with(this).load(sign).into(ivSign);
      }
    } else if (view.getId() == R.id.tv_order_fail) {
      // processOrderDetail stays null until orderProcessDetailRes has answered, so the next screen
      // may receive null.
      Bundle bundle = new Bundle();
      bundle.putSerializable("processOrderDetail", processOrderDetail);
      bundle.putLong("orderId", orderId);
      startActivity(SgdProcessDetailActivity.class, bundle);
    } else if (view.getId() == R.id.tv_park_detail) { //车场／场站详情
      // A loaded detail or a positive projectType is enough to choose the park or station screen.
      // Otherwise the detail is fetched again and orderDetailResponse opens the screen through
      // isGoDetail.
      if (orderDetail != null || projectType > 0) {
        isCheckToDetail(projectType);
      } else {
        showLoadingNoCancel();
        isGoDetail = true;
        orderData.registerStep(orderId);
      }
    } else if (view.getId() == R.id.tv_gdjd_detail) { //跟进进程
      Bundle bundle = new Bundle();
      bundle.putSerializable("jsListRes", jsListRes);
      bundle.putLong("orderId", orderId);
      startActivity(OrderJdListActivity.class, bundle);
    } else if (view.getId() == R.id.cardView_white_btn) { //底部按钮
      // "审核操作" is set only for completed orders pending audit when the stored isAudit flag is
      // true. It opens the sheet with the audit panel instead of the phone/transfer panel. The
      // return stops a second open.
      if (tvComplete.getText().toString().equals("审核操作")) {
        if (flyProcess.getVisibility() == View.VISIBLE) return;
        flyProcess.setVisibility(View.VISIBLE);
        llyProcess.setVisibility(View.VISIBLE);
        llyProcessOld.setVisibility(View.GONE);
      } else {
        if (tvComplete.getText().toString().equals("领取")) {
          // commonRes treats a "0" result as a successful claim.
          orderReceive.orderSingle(orderId, "0");
        } else if (tvComplete.getText().toString().equals("开始工单")) {
          // The map screen for starting the order needs location, so devices without it stop here
          // with a toast.
          if (DeviceUtils.isLocationUnsupported(this)) {
            showShortToast("对不起，该机子暂时不支持定位");
            return;
          }
          if (orderDetail != null || projectType > 0) {
            Bundle bundle = new Bundle();
            // A positive projectType wins over the detail. Example: projectType 0 with
            // acceptanceType 2 sends type 2.
            bundle.putInt("type", projectType > 0 ? projectType : orderDetail.acceptanceType);
            bundle.putString("latitude", latitude);
            bundle.putString("longitude", longitude);
            bundle.putString("parkGuid", parkGuid);
            bundle.putString("title", "开始工单");
            startActivity(MapViewActivity.class, bundle);
          } else {
            showLoadingNoCancel();
            isGoMapView = true;
            orderData.registerStep(orderId);
          }
        } else { //完成
          // The remaining labels are "完成" and "再次编辑". startCompleteActivity decides edit mode from
          // the label text.
          if (orderDetail != null || projectType > 0) {
            flyProcess.setVisibility(View.GONE);
            startCompleteActivity(tvComplete.getText().toString());
          } else {
            showLoadingNoCancel();
            isGoComplete = true;
            orderData.registerStep(orderId);
          }
        }
      }
    } else if (R.id.tv_more == view.getId()) { //更多按钮
      // contains covers both "转派" and "转派工单". "更多" instead opens the sheet in transfer mode,
      // relabelling tvPhone and tvCancel as the two transfer targets.
      if (tvMore.getText().toString().contains("转派")) {
        goToZpActivity();
      } else if (tvMore.getText().toString().equals("更多")) {
        // Ignores a second tap while the sheet is already open in transfer mode. If the sheet is
        // open in phone mode, it switches the sheet over.
        if (!isPhone && flyProcess.getVisibility() == View.VISIBLE) return;
        isPhone = false;
        flyProcess.setVisibility(View.VISIBLE);
        llyProcess.setVisibility(View.GONE);
        llyProcessOld.setVisibility(View.VISIBLE);
        tvPhone.setText("转派工单");
        tvCancel.setText("转派产研");
        tvCancel.setTextColor(Color.parseColor("#0A5FE0"));
      }
    } else if (view.getId() == R.id.fly_phone) { //电话图标
      // The phone-mode guard mirrors the one for "更多". The tip text, which setStationStatus
      // changes to "联系站点", picks between the station and the car park message when no phone is
      // known.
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
        showShortToast(tvPhoneTip.getText().toString().contains("站点") ? "无站点联系人电话信息" : "无车场联系人电话信息");
      }
    } else if (view.getId() == R.id.tv_cancel) { //取消或转派产研
      flyProcess.setVisibility(View.GONE);
      // In phone mode the button only closes the sheet. In transfer mode it transfers the order
      // with code "2", which commonRes reports as a transfer success.
      if (!isPhone) {
        orderReceive.orderSingle(orderId, "2");
      }
    } else if (view.getId() == R.id.cardView_again) { //再次编辑
      flyProcess.setVisibility(View.GONE);
      // Unlike the other actions, this checks only orderDetail; projectType is not enough here.
      if (orderDetail != null) {
        startCompleteActivity("再次编辑");
      } else {
        showLoadingNoCancel();
        isGoComplete = true;
        orderData.registerStep(orderId);
      }
    } else if (view.getId() == R.id.tv_audit_go) { //审核通过
      flyProcess.setVisibility(View.GONE);
      // Pass and reject send the same request and differ only in the final boolean.
      orderReceive.auditOrder(0, orderId, "", true);
    } else if (view.getId() == R.id.tv_audit_back) { //审核驳回
      flyProcess.setVisibility(View.GONE);
      orderReceive.auditOrder(0, orderId, "", false);
    } else if (view.getId() == R.id.tv_phone) { //电话或转派
      flyProcess.setVisibility(View.GONE);
      // In phone mode tvPhone shows the number and opens the dialer pre-filled; it does not place
      // the call. A device with no dialer falls into the catch and gets the same toast.
      if (isPhone) {
        try {
          if (!DeviceUtils.isCallUnsupported()) {
            Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
            startActivity(phoneIntent);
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
    } else if (view.getId() == R.id.fly_nav) { //导航
      // The coordinates stay null until a park or station detail has responded.
      MapNavigator.showNavigationChooser(SgdOrderDetailActivity.this, latitude, longitude, address);
    } else if (view.getId() == R.id.tv_copy) { //复制
      // Copies the order number currently displayed, so before any data loads this copies whatever
      // the view holds.
      ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Label", tvOrderInfo1.getText().toString());
      cmb.setPrimaryClip(clip);
      showShortToast("工单编号已复制到剪切板");
    } else if (R.id.fly_process == view.getId()) {
      // Tapping the sheet's backdrop closes it without any action.
      flyProcess.setVisibility(View.GONE);
    } else if (R.id.fly_sign == view.getId()) {
      flySign.setVisibility(View.GONE);
    }
  }

  /**
   * cityId and address are added only when a park detail is cached, so station orders transfer
   * without them.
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
   * Requests the process detail at most once while it is cached. commonRes "3" and
   * setOrderStatusTo3 null it out to force a reload.
   */
  private void initTabLayout() {
    if (processOrderDetail == null) orderProcessDetailData.registerStep(orderId);
  }

  /**
   * Opens the park screen when pType is 1 or the loaded detail's acceptanceType is 1, and the
   * station screen otherwise. Example: pType 0 with acceptanceType 2 opens ChargeDetailActivity.
   * The cached detail passed along may still be null.
   */
  private void isCheckToDetail(int pType) {
    Bundle bundle = new Bundle();
    bundle.putString("phone", phone);
    bundle.putLong("orderId", orderId);
    bundle.putString("parkGuid", parkGuid);
    if (pType == 1 || (orderDetail != null && orderDetail.acceptanceType == 1)) {
      bundle.putSerializable("parkDetail", parkDetail);
      startActivity(ParkDetailActivity.class, bundle);
    } else {
      bundle.putSerializable("chargeDetail", chargeDetail);
      startActivity(ChargeDetailActivity.class, bundle);
    }
  }

  /**
   * Reuses a cached park or station detail, or requests it by parkGuid. For stations the panel
   * swap is done separately by setStationStatus.
   */
  private void isParkInfoReq(int acceptanceType) {
    if (acceptanceType == 1) { //停车场
      llyOrderOld.setVisibility(View.VISIBLE);
      llyOrderCharge.setVisibility(View.GONE);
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
   * isLocationExact is a Boolean: null hides the location warning and only an explicit false shows
   * it. tvMore is hidden from status 3 up before setOrderStatus sets labels.
   */
  private void setOrderDetailInfo(SgdOrderDetail data) {
    cardViewLoc.setVisibility(data.isLocationExact != null && !data.isLocationExact ? View.VISIBLE : View.GONE);
    cardViewTime.setVisibility(data.isOverTime ? View.VISIBLE : View.GONE);
    tvOrderInfo4.setText(data.createTime);
    tvOrderInfo5.setText(data.updateTime);
    tvOrderInfo2.setText(data.currentHeadName);
    tvParkName.setText(data.parkName);
    tvOrderInfo1.setText(data.orderNo);
    tvMore.setVisibility(data.orderStatus >= 3 ? View.GONE : View.VISIBLE);
    setOrderStatus(data.orderStatus, data.auditStatus);
    tvParkInfo2.setText(data.maintenanceCostType);
    tvParkInfo3.setText(data.constructionManager);
    tvParkInfo4.setText(data.constructionManagerPhone);
    tvParkInfo5.setText(data.scenePerson);
    tvParkInfo6.setText(data.scenePersonPhone);
    tvParkInfo7.setText(data.remark);
    tvOrderTime.setText("工单用时：" + data.costTime);
  }

  /**
   * Status codes: 0 pending claim, 1 claimed, 2 processing, 3 or more completed. Sections start
   * visible, then statuses 0 and 1 hide all three, and 3 or more hides the third. For completed
   * orders, auditStatus 0 means pending audit, 2 means rejected, any other value means done, and 1
   * hides the bottom bar.
   */
  private void setOrderStatus(int orderStatus, int auditStatus) {
    if (orderStatus == -1) return;
    this.orderStatus = orderStatus;
    rlyOrderDetail1.setVisibility(View.VISIBLE);
    llyOrderDetail2.setVisibility(View.VISIBLE);
    llyOrderDetail3.setVisibility(View.VISIBLE);
    if (orderStatus <= 1) { //待领取或已领取时
      rlyOrderDetail1.setVisibility(View.GONE);
      llyOrderDetail2.setVisibility(View.GONE);
      llyOrderDetail3.setVisibility(View.GONE);
    } else if (orderStatus >= 3) {
      llyOrderDetail3.setVisibility(View.GONE);
    }
    if (orderStatus == 0) {
      tvOrderStatus.setText("待领取");
      tvOrderStatus.setTextColor(Color.parseColor("#EF192D"));
      tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dlq_detail, 0, 0, 0);
      tvMore.setText("转派");
      tvComplete.setText("领取");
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
      if (tvMore.getVisibility() == View.GONE) tvMore.setVisibility(View.VISIBLE);
      tvMore.setText("转派");
    } else { //已完成
      //如果是审核通过时，不可操作，不显示底部按钮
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
      // The audit label overrides "再次编辑" only for auditors (stored isAudit true) and only while
      // auditStatus is 0.
      if (kv.decodeBool("isAudit", false) && auditStatus == 0) tvComplete.setText("审核操作");
      // The first time the completed section appears, the process detail is requested. Later calls
      // find the section visible and skip the request.
      if (llyProcessDetail.getVisibility() == View.GONE) {
        initTabLayout();
        llyProcessDetail.setVisibility(View.VISIBLE);
      }
      if (tvMore.getVisibility() == View.VISIBLE) tvMore.setVisibility(View.GONE);
    }
    if (isData) {
      lytBottom.setVisibility(View.GONE);
      vBottomLine.setVisibility(View.GONE);
    }
  }

  /**
   * Region joins the city and area names with no separator. The phone, coordinates and address set
   * here feed the phone and navigation actions.
   */
  private void setStationInfo() {
    tvParkName.setText(chargeDetail.stationName);
    tvChargePhone.setText(chargeDetail.stationTel);
    tvChargeRegion.setText(chargeDetail.cityName + chargeDetail.areaName);
    tvChargeAddress.setText(chargeDetail.address);
    phone = chargeDetail.stationTel;
    latitude = chargeDetail.locationLat;
    longitude = chargeDetail.locationLon;
    address = chargeDetail.address;
  }

  /**
   * The visibility check makes the switch happen once: the car park panel is swapped for the
   * station panel, and the tip text that the phone toast relies on changes.
   */
  private void setStationStatus() {
    if (llyOrderOld.getVisibility() == View.VISIBLE) {
      tvPhoneTip.setText("联系站点");
      llyOrderOld.setVisibility(View.GONE);
      llyOrderCharge.setVisibility(View.VISIBLE);
      lytProcess1.setVisibility(View.GONE);
    }
  }

  /**
   * "完成" sends isEdit false. "再次编辑" and "审核操作" send isEdit true with the process detail. Any other
   * label sends no isEdit at all.
   */
  private void startCompleteActivity(String type) {
    Bundle bundle = new Bundle();
    bundle.putLong("orderId", orderId);
    bundle.putString("parkGuid", parkGuid);
    bundle.putInt("projectType", projectType);
    bundle.putSerializable("orderDetail", orderDetail);
    bundle.putString("latitude", latitude);
    bundle.putString("longitude", longitude);
    if (type.equals("完成")) {
      bundle.putBoolean("isEdit", false);
    } else if (type.equals("再次编辑") || type.equals("审核操作")) {
      bundle.putBoolean("isEdit", true);
      bundle.putSerializable("processOrderDetail", processOrderDetail);
    }
    startActivity(SgdOrderCompleteOrEditActivity.class, bundle);
  }

  /**
   * A null response is ignored, so any earlier station detail stays in place.
   */
  @Override
  public void chargeDetailResponse(ChargeDetail info) {
    if (info != null) {
      chargeDetail = info;
      setStationInfo();
    }
  }

  /**
   * The result code picks the outcome: "0" claim → status 1, "1" start → status 2, "2" transfer,
   * "3" back to processing, "4" completed. Every code then refreshes the progress list through an
   * empty PairBean; for "3" that refresh runs twice.
   */
  @Override
  public void commonRes(String s) {
    if (s.equals("0")) {
      showShortToast("领取成功");
      setOrderStatus(1, 0);
      // The button is hidden until the reloaded detail recomputes it from the new head id.
      if (isNoHeadId) { //初始状态为没有负责人
        cardView.setVisibility(View.GONE);
        orderData.registerStep(orderId);
      }
      // Notifies other screens of the new progress step. finished carries isFromOrder so the
      // receiver knows which screen opened this one.
      ProgressBean progressBean = new ProgressBean();
      progressBean.progress = 1;
      progressBean.finished = isFromOrder;
      EventBus.getDefault().post(progressBean);
    } else if (s.equals("1")) {
      showShortToast("开始工单成功");
      setOrderStatus(2, 0);
      // checked false on the start event means the location was not exact, so the warning is
      // shown.
      if (event != null && !event.checked) {
        cardViewLoc.setVisibility(View.VISIBLE);
      }
      ProgressBean progressBean = new ProgressBean();
      progressBean.progress = 2;
      progressBean.finished = isFromOrder;
      EventBus.getDefault().post(progressBean);
    } else if (s.equals("2")) {
      showShortToast("转派产研成功");
    } else if (s.equals("3")) {
      // Returns the order to processing and hides the completed section. With processOrderDetail
      // null, the next completion requests the process detail afresh. The cached auditStatus
      // values reset to 0.
      tvMore.setVisibility(View.VISIBLE);
      setOrderStatus(2, 0);
      llyProcessDetail.setVisibility(View.GONE);
      processOrderDetail = null;
      StateBean stateBean = new StateBean();
      stateBean.active = isFromOrder;
      stateBean.selectedIndex = 2;
      EventBus.getDefault().post(stateBean);
      if (item != null) {
        item.auditStatus = 0;
      }
      if (orderDetail != null) {
        orderDetail.auditStatus = 0;
      }
      EventBus.getDefault().post(new DataFlagBean());
      setOrderJdListData(new PairBean());
    }else if(s.equals("4")){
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
    // An empty PairBean changes no text; it only triggers a fresh progress-list request.
    setOrderJdListData(new PairBean());//更新时间接口
  }

  @Override
  public void hideLoading(Class clazz) {
    super.loadingDismiss();
  }

  /**
   * A list item overrides the loose extras. Its orderStatus replaces the "orderStatus" extra.
   */
  @Override
  public void initPresenter() {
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
    orderJdListData = new OrderJdListDataImpl(this);
    parkDetailData = new ParkDetailDataImpl(this);
    chargeDetailData = new ChargeDetailDataImpl(this);
    orderData = new SgdOrderDetailDataImpl(this);
    orderProcessDetailData = new SgdOrderProcessDetailDataImpl(this);
    orderReceive = new OrderReceiveImpl(this);
  }

  @Override
  public void initView() {
    // Registers for events before any request goes out; onDestroy unregisters.
    EventBus.getDefault().register(this);
    setBarTitle("工单详情");
    hideTopTitleBottomLineGone();
    // Without a list item auditStatus 1 is assumed, which for a completed status hides the bottom
    // bar until the detail arrives.
    setOrderStatus(orderStatus, item == null ? 1 : item.auditStatus);
    if (item != null) {
      cardViewLoc.setVisibility(item.isLocationExact != null && !item.isLocationExact ? View.VISIBLE : View.GONE);
      cardViewTime.setVisibility(item.isOverTime ? View.VISIBLE : View.GONE);
      tvOrderInfo2.setText(item.currentHeadName);
      tvParkName.setText(item.parkName);
      tvOrderInfo1.setText(item.orderNo);
      // The item's projectType replaces the intent extra before the type label is chosen.
      projectType = item.projectType;
    }
    if (projectType == 2) {
      setStationStatus();
    }
    tvOrderType.setText(projectType == 2 ? "充电站" : "停车场");
    orderData.registerStep(orderId);
    orderJdListData.registerStep(orderId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Button visibility: auditors on a pending audit always see it. Otherwise it is shown when there
   * is no head or the head is this account, and hidden again when another user is assigned.
   * Example: accountId 5, currentHeadId 0, assignUserId 7 → shown, then hidden.
   */
  @Override
  public void orderDetailResponse(SgdOrderDetail response) {
    orderDetail = response;
    long accountId = kv.decodeLong("accountId", 0);
    if (response.currentHeadId == 0) isNoHeadId = true;
    setOrderDetailInfo(response);
    //这里显示领取按钮，在setOrderDetailInfo已显示开始和完成按钮，故重新设置领取权限
    if (tvComplete.getText().toString().equals("审核操作")) {
      cardView.setVisibility(View.VISIBLE);
    } else {
      if (response.currentHeadId == 0 || accountId == response.currentHeadId) {
        cardView.setVisibility(View.VISIBLE);
      } else {
        cardView.setVisibility(View.GONE);
      }
      if (cardView.getVisibility() == View.VISIBLE) {
        if (response.assignUserId != 0 && accountId != response.assignUserId) {
          cardView.setVisibility(View.GONE);
        }
      }
    }
    if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.GONE) {
      lytBottom.setVisibility(View.GONE);
      vBottomLine.setVisibility(View.GONE);
    }
    // With no action button, the transfer link gets the longer label so it reads as the remaining
    // action.
    if(cardView.getVisibility() == View.GONE&&tvMore.getVisibility() == View.VISIBLE&&tvMore.getText().toString().equals("转派")){
      tvMore.setText("转派工单");
    }
    // Station orders swap panels here because the list item may not have said so.
    if (orderDetail.acceptanceType == 2) setStationStatus();
    isParkInfoReq(orderDetail.acceptanceType);
    tvOrderType.setText(orderDetail.acceptanceType == 2 ? "充电站" : "停车场");
    tvOrderInfo3.setText(response.createUserName);
    // The else-if chain replays at most one pending action per response. Re-clicking the bottom
    // button now finds orderDetail set and takes the direct path.
    if (isGoComplete) {
      isGoComplete = false;
      if (orderDetail != null) {
        cardView.performClick();
      }
    } else if (isGoDetail) {
      isGoDetail = false;
      if (orderDetail != null) {
        isCheckToDetail(projectType);
      }
    } else if (isGoMapView) {
      isGoMapView = false;
      if (orderDetail != null) {
        cardView.performClick();
      }
    }
  }

  /**
   * Only the first response is kept for the full list screen. Each response shows the first
   * entry's time and operator.
   */
  @Override
  public void orderJdListsResponse(ArrayList<OrderJdItem> response) {
    if (isFirstJsReq) {
      jsListRes = response;
      isFirstJsReq = false;
    }
    if (response != null && response.size() > 0) {
      tvGdjdTime.setText(response.get(0).updateTime);
      tvGdjdContent.setText(response.get(0).operatorName);
    }
  }

  /**
   * The station variant takes precedence and sets no robot field. The car park variant also fills
   * tvQuestionInfo6.
   */
  @Override
  public void orderProcessDetailRes(SgdProcessOrderDetail info) {
    processOrderDetail = info;
    if (info.constructionAcceptanceStationDetailVO != null) { //场站
      setStationStatus();
      sign = info.constructionAcceptanceStationDetailVO.parkingSign;
      tvQuestionInfo4.setText(info.constructionAcceptanceStationDetailVO.getConstructionEvaluation());
      tvQuestionInfo5.setText(info.constructionAcceptanceStationDetailVO.checkResult);
    } else {
      if (info.constructionAcceptanceDetailVO != null) {
        sign = info.constructionAcceptanceDetailVO.parkingSign;
        tvQuestionInfo4.setText(info.constructionAcceptanceDetailVO.getConstructionEvaluation());
        tvQuestionInfo5.setText(info.constructionAcceptanceDetailVO.checkResult);
        tvQuestionInfo6.setText(info.constructionAcceptanceDetailVO.aiRobot);
      }
    }
  }

  /**
   * Stores the response even if it is null, which clears any earlier park detail.
   */
  @Override
  public void parkDetailResponse(ParkDetail info) {
    parkDetail = info;
    if (info != null) {
      tvParkName.setText(info.parkName);
      int standardLevel = info.standardLevel;
      // Levels 1 to 7 index fwbzMode directly, so level 3 shows fwbzMode[3]. Out-of-range values
      // show the placeholder.
      if (standardLevel >= 1 && standardLevel <= 7) {
        tvParkInfo1.setText(AppConfig.Constant.fwbzMode[standardLevel]);
      } else {
        tvParkInfo1.setText("暂无消息");
      }
      tvParkInfo2.setText(info.maintenanceTypeName);
      List<ParkDetail.ParkContactsDTO> contactList = info.liaisonManList;
      // Only the first liaison's phone is used. An empty list leaves phone at its previous value.
      if (contactList != null && contactList.size() > 0) {
        phone = info.liaisonManList.get(0).phone;
      }
      latitude = info.latitude;
      longitude = info.longitude;
      address = info.address;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_sgd_order_detail;
  }

  @Override
  public void showError(String errorMsg, Class clazz) {
    showShortToast(errorMsg);
  }

  @Override
  public void showLoading(Class clazz) {
    super.showLoading();
  }

  /**
   * second, when present, is the new time. With no time, a first of "转派成功" announces the transfer
   * and closes this screen before any refresh. Otherwise first becomes the operator text, the
   * cached list is dropped and the list is re-requested.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setOrderJdListData(PairBean event) {
    if (!TextUtils.isEmpty(event.second)) {
      tvGdjdTime.setText(event.second);
    } else if ("转派成功".equals(event.first)) {
      TextBean textBean = new TextBean();
      textBean.text = "转派成功";
      EventBus.getDefault().post(textBean);
      finish();
      return;
    }
    if (!TextUtils.isEmpty(event.first)) {
      tvGdjdContent.setText(event.first);
    }
    jsListRes = null;
    orderJdListData.registerStep(orderId);
  }

  /**
   * Runs after completion. Code 1 hides the location warning, other positive codes show it, and 0
   * leaves it unchanged. A hidden completed section means first completion, which posts position 6
   * and a data flag; a re-edit posts only the state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setOrderStatusTo3(ToggleBean event) {
    if (event.code > 0) {
      cardViewLoc.setVisibility(event.code == 1 ? View.GONE : View.VISIBLE);
    }
    StateBean stateBean = new StateBean();
    stateBean.active = isFromOrder;
    stateBean.selectedIndex = 0;
    if (llyProcessDetail.getVisibility() == View.GONE) { //未完成状态
      stateBean.position = 6;
      stateBean.total = event.code;
      EventBus.getDefault().post(stateBean);
      EventBus.getDefault().post(new DataFlagBean());
      setOrderJdListData(new PairBean()); //更新时间
    } else {
      stateBean.total = event.code;
      EventBus.getDefault().post(stateBean);
    }
    // Captured before setOrderStatus(3, 0), which makes the section visible. After that call the
    // first-completion and re-edit cases could no longer be told apart.
    boolean isReloadDetail = llyProcessDetail.getVisibility() == View.VISIBLE && processOrderDetail != null;
    setOrderStatus(3, 0);
    isParkInfoReq(orderDetail != null ? orderDetail.acceptanceType : projectType);
    if (isReloadDetail) {
      processOrderDetail = null;
      orderProcessDetailData.registerStep(orderId);
    }
  }

  /**
   * Only editable events start the order. The event is kept so commonRes "1" can read its location
   * flag, which is also sent as isLocationExact.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setUserLocInfoEvent(ContentBean event) {
    if (event.editable) {
      this.event = event;
      Map<String, Object> map = new HashMap<>();
      map.put("isLocationExact", event.checked);
      orderReceive.orderStartSingle(orderId, map);
    }
  }
}
