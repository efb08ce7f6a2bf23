/*
 * Shows one work order and lets the user claim, start, finish, transfer, audit, call or navigate
 * from it. initPresenter reads the intent extras and creates one data loader per request; each
 * loader reports back through the view callbacks this class implements. initView paints a first
 * status from the list item and requests the order detail and progress list. orderDetailResponse
 * then sets the buttons and loads either park or charging-station info. The current texts of
 * tvComplete and tvMore act as mode markers that OnClick reads. Pending-action flags let a tap
 * made before the detail arrives finish once it does, and EventBus subscribers refresh the screen
 * after other screens act.
 */
package com.lanvalor.ywb.ui.order.tsdorder;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.lanvalor.ywb.network.impl.TsdOrderDetailDataImpl;
import com.lanvalor.ywb.network.impl.TsdOrderProcessDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdOrderDetail;
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.ChargeDetailView;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.network.view.home.OrderJdListView;
import com.lanvalor.ywb.network.view.home.ParkDetailView;
import com.lanvalor.ywb.network.view.home.TsdOrderDetailView;
import com.lanvalor.ywb.network.view.home.TsdOrderProcessDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.OrderJdListActivity;
import com.lanvalor.ywb.ui.order.ChargeDetailActivity;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for six loader interfaces, so each response method below runs when
 * its request completes.
 */
public class TsdOrderDetailActivity extends BaseActivity implements TsdOrderDetailView, CommonResStringView, OrderJdListView, ParkDetailView, TsdOrderProcessDetailView, ChargeDetailView {

  /**
   * Re-requested whenever fresh detail is needed: on first view, after a claim with no head
   * assigned, and when a tap needs a detail that has not arrived yet.
   */
  private TsdOrderDetailDataImpl orderData;
  private long orderId;
  private OrderJdListDataImpl orderJdListData;
  private ArrayList<OrderJdItem> jsListRes;
  /**
   * Only the first progress-list response is stored in jsListRes; later responses just update the
   * summary row.
   */
  private boolean isFirstJsReq = true;
  private String parkGuid;
  private ParkDetailDataImpl parkDetailData;
  private ParkDetail parkDetail;
  private String phone;
  @BindView(R.id.tv_more)
  public TextView tvMore;
  @BindView(R.id.tv_cancel)
  public TextView tvCancel;
  @BindView(2131232073)
  public TextView tvComplete;
  @BindView(R.id.rly_order_detail1)
  public RelativeLayout rlyOrderDetail1;
  @BindView(R.id.lly_order_detail2)
  public LinearLayout llyOrderDetail2;
  @BindView(R.id.lly_order_detail3)
  public LinearLayout llyOrderDetail3;
  @BindView(R.id.cardView_white_btn)
  public CardView cardView;
  @BindView(R.id.cardView_error1)
  public CardView cardViewLoc;
  @BindView(R.id.cardView_error2)
  public CardView cardViewTime;
  /**
   * Tells which variant the shared popup flyProcess shows: true for the call variant, false for
   * the transfer variant; tv_phone and tv_cancel act on it differently.
   */
  private boolean isPhone = false;
  @BindView(R.id.tv_order_status)
  public TextView tvOrderStatus;
  @BindView(R.id.tv_phone)
  public TextView tvPhone;
  @BindView(R.id.fly_process)
  public View flyProcess;
  @BindView(R.id.lly_process_audit)
  public View llyProcess;
  @BindView(R.id.lly_process)
  public View llyProcessOld;
  private TsdOrderProcessDetailDataImpl orderProcessDetailData;
  private ChargeDetailDataImpl chargeDetailData;
  private ChargeDetail chargeDetail;
  @BindView(R.id.tv_phone_tip)
  public TextView tvPhoneTip;
  /**
   * -1 means unknown; setOrderStatus ignores -1, so with no status extra and no item, initView
   * leaves the status panels untouched.
   */
  private int orderStatus = -1;
  private OrderReceiveImpl orderReceive;
  /**
   * Last editable location event; after a successful start, its checked flag decides whether the
   * inexact-location card is shown.
   */
  private ContentBean event;
  /**
   * Set when the main button is tapped before the detail has loaded; orderDetailResponse clears it
   * and replays the tap.
   */
  private boolean isGoComplete = false;
  private TsdProcessOrderDetail processOrderDetail;
  private int orderType;
  private int projectType;
  @BindView(2131232092)
  public View vBottomLine;
  @BindView(R.id.lly_order_old)
  public LinearLayout llyOrderOld;
  @BindView(2131231307)
  public LinearLayout lytBottom;
  /**
   * Pending start-order tap; replayed through cardView.performClick once the detail arrives, so
   * the map screen gets a debug type.
   */
  private boolean isGoMapView = false;
  private TsdOrderDetail orderDetail;
  private String latitude;
  private String longitude;
  /**
   * Becomes true once a detail arrives with currentHeadId 0; after a successful claim, commonRes
   * reloads the detail so head-based button visibility is decided again.
   */
  private boolean isNoHeadId;
  private String address;

  @BindView(2131231227)
  public ImageView ivSign;
  private String sign;
  @BindView(R.id.fly_sign)
  public FrameLayout flySign;

  /**
   * List row passed in the intent; it drives the first paint and supplies orderId, parkGuid and
   * status ahead of the intent's own extras.
   */
  private AllMyOrder.ListBean item;
  private boolean isFromOrder;
  /**
   * When true, setOrderStatus hides the bottom action bar whatever the status.
   */
  private boolean isData;

  /**
   * cityId and address are added only when parkDetail is loaded, which isParkInfoReq does only for
   * type 1, so station orders open the transfer screen without them.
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

  @BindView(R.id.tv_gdjd_content)
  public TextView tvGdjdContent;
  @BindView(R.id.tv_gdjd_time)
  public TextView tvGdjdTime;
  @BindView(R.id.lly_process_detail)
  public LinearLayout llyProcessDetail;

  /**
   * The loading and error callbacks ignore which loader called, so overlapping requests share one
   * loading dialog.
   */
  @Override public void showLoading(Class clazz) {
    super.showLoading();
  }

  @Override public void hideLoading(Class clazz) {
    super.loadingDismiss();
  }

  @Override public void showError(String errMsg, Class clazz) {
    showShortToast(errMsg);
  }

  @Override public void orderDetailResponse(TsdOrderDetail response) {
    orderDetail = response;
    // 0 is used when no account id is stored; it matches no real head unless currentHeadId is also
    // 0.
    long accountId = kv.decodeLong("accountId", 0);
    if (response.currentHeadId == 0) {
      isNoHeadId = true;
    }
    setOrderDetailInfo(response);
    // In audit mode the main button stays visible whoever the head or assignee is.
    if (tvComplete.getText().toString().equals("审核操作")) {
      cardView.setVisibility(View.VISIBLE);
    } else {
      // Visible when no head is set or the current user is the head.
      if (response.currentHeadId == 0
          || accountId == response.currentHeadId) {
        cardView.setVisibility(View.VISIBLE);
      } else {
        cardView.setVisibility(View.GONE);
      }
      if (cardView.getVisibility() == View.VISIBLE) {
        // The assignee check can only hide the button again. Example: accountId 5, currentHeadId
        // 5, assignUserId 7 gives visible, then gone.
        if (response.assignUserId != 0 && accountId != response.assignUserId) {
          cardView.setVisibility(View.GONE);
        }
      }
    }

    // The whole bottom bar and its divider go only when both buttons are hidden.
    if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.GONE) {
      lytBottom.setVisibility(View.GONE);
      vBottomLine.setVisibility(View.GONE);
    }
    // With the main button hidden, the lone transfer button gets the longer label; the OnClick
    // check uses contains, so both labels still route to transfer.
    if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.VISIBLE && tvMore.getText().toString().equals("转派")) {
      tvMore.setText("转派工单");
    }
    // debugType 2 switches the layout to the charging-station variant before the info request
    // below fills it.
    if (orderDetail.debugType == 2) {
      setStationStatus();
    }
    // Type 1 loads park info and any other value loads station info, each reusing a cached result
    // when present.
    isParkInfoReq(orderDetail.debugType);
    tvOrderType.setText(orderDetail.debugType == 2 ? "充电站"
        : "停车场");
    tvOrderInfo3.setText(response.createUserName);

    // At most one pending action runs per response, checked in this order. The two performClick
    // replays re-dispatch on the tvComplete text just set by setOrderDetailInfo.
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
   * A null response is ignored, so any earlier chargeDetail stays in place.
   */
  @Override public void chargeDetailResponse(ChargeDetail response) {
    if (response != null) {
      chargeDetail = response;
      setStationInfo();
    }
  }

  private boolean isGoDetail = false;

  /**
   * Goes to the park screen when pType is 1 or the detail says debugType 1, and otherwise to the
   * station screen. The matching detail object may still be null if its request has not returned.
   */
  private void isCheckToDetail(int pType) {
    Bundle bundle = new Bundle();
    bundle.putString("phone", phone);
    bundle.putLong("orderId", orderId);
    bundle.putString("parkGuid", parkGuid);

    if (pType == 1 || (orderDetail != null && orderDetail.debugType == 1)) {
      bundle.putSerializable("parkDetail", parkDetail);
      startActivity(ParkDetailActivity.class, bundle);
    } else {
      bundle.putSerializable("chargeDetail", chargeDetail);
      startActivity(ChargeDetailActivity.class, bundle);
    }
  }

  /**
   * The station block is used first when present. Either block supplies the signature URL for the
   * tv_question_info7 popup and the three summary rows, whose captions setStationStatus renames
   * for stations.
   */
  @Override public void orderProcessDetailRes(TsdProcessOrderDetail response) {
    processOrderDetail = response;
    if (response.debugStationDetailVO != null) {
      setStationStatus();
      sign = response.debugStationDetailVO.engineerSign;
      tvQuestionInfo4.setText(response.debugStationDetailVO.getStationInfoValue());
      tvQuestionInfo5.setText(response.debugStationDetailVO.getPileInfoValue());
      tvQuestionInfo6.setText(response.debugStationDetailVO.getChargingFunctionValue());
    } else if (response.debugDetailVO != null) {
      sign = response.debugDetailVO.engineerSign;
      tvQuestionInfo4.setText(response.debugDetailVO.getParkInfoValue());
      tvQuestionInfo5.setText(response.debugDetailVO.getLiftOffBrakeValue());
      tvQuestionInfo6.setText(response.debugDetailVO.getInCarNoValue());
    }
  }

  /**
   * Also called by isParkInfoReq with the cached parkDetail to repaint without a new request.
   */
  @Override public void parkDetailResponse(ParkDetail response) {
    parkDetail = response;
    if (parkDetail != null) {
      tvParkName.setText(response.parkName);
      // Only levels 1 to 7 index the service-level table; any other value, including 0, shows the
      // placeholder text.
      if (response.standardLevel >= 1 && response.standardLevel <= 7) {
        tvParkInfo1.setText(AppConfig.Constant.fwbzMode[response.standardLevel]);
      } else {
        tvParkInfo1.setText("暂无消息");
      }

      // parkType 0 shows the version as given, even if empty; other types fall back to the default
      // label when it is empty.
      if (response.parkType == 0) {
        tvParkInfo2.setText(response.parkWorkspaceVersion);
      } else {
        tvParkInfo2.setText(TextUtils.isEmpty(response.parkWorkspaceVersion) ? "行云版"
            : response.parkWorkspaceVersion);
      }

      // Builds "type-remark". Example: type "A" and an empty remark give "A-"; an empty type and
      // remark "B" give "B".
      StringBuilder stringBuilder = new StringBuilder();
      if (!TextUtils.isEmpty(response.maintenanceTypeName)) {
        stringBuilder.append(response.maintenanceTypeName).append("-");
      }

      if (!TextUtils.isEmpty(response.technicianInfoRemark)) {
        stringBuilder.append(response.technicianInfoRemark);
      }
      tvParkInfo3.setText(stringBuilder.toString());
      tvParkInfo4.setText(response.address);
      List<ParkDetail.ParkContactsDTO> liaisonManList = response.liaisonManList;
      // Only the first contact's phone is used for the call popup.
      if (liaisonManList != null && liaisonManList.size() > 0) {
        phone = response.liaisonManList.get(0).phone;
      }
      // These coordinates and the address feed the start-order map screen and the navigation
      // chooser, until setStationInfo overwrites them.
      latitude = response.latitude;
      longitude = response.longitude;
      address = response.address;
    }
  }

  /**
   * The first entry is taken as the newest. Example: a list of three shows item 0's updateTime and
   * operatorName in the summary row.
   */
  @Override public void orderJdListsResponse(ArrayList<OrderJdItem> response) {
    if (isFirstJsReq) {
      jsListRes = response;
      isFirstJsReq = false;
    }

    if (response != null && response.size() > 0) {
      tvGdjdTime.setText(response.get(0).updateTime);
      tvGdjdContent.setText(response.get(0).operatorName);
    }
  }

  private void setOrderDetailInfo(TsdOrderDetail data) {
    // isLocationExact is a nullable Boolean; the warning card shows only for an explicit false,
    // and null counts as exact.
    cardViewLoc.setVisibility( data.isLocationExact != null && !data.isLocationExact ? View.VISIBLE : View.GONE);
    cardViewTime.setVisibility(data.isOverTime ? View.VISIBLE : View.GONE);
    tvOrderInfo4.setText(data.createTime);
    tvOrderInfo5.setText(data.updateTime);
    tvOrderInfo2.setText(data.currentHeadName);
    tvParkName.setText(data.parkName);
    tvOrderInfo1.setText(data.orderNo);

    // Status 3 and above hides the transfer button; setOrderStatus may show it again for status 2.
    tvMore.setVisibility(data.orderStatus >= 3 ? View.GONE
        : View.VISIBLE);

    setOrderStatus(data.orderStatus, data.auditStatus);
    tvOrderTime.setText("工单用时：" + data.costTime);
  }

  /**
   * Guarded on the park layout being visible, so the swap and caption renames happen once;
   * isParkInfoReq with type 1 shows the park layout again.
   */
  private void setStationStatus() {
    if (llyOrderOld.getVisibility() == View.VISIBLE) {
      tvPhoneTip.setText("联系站点");
      llyOrderOld.setVisibility(View.GONE);
      llyOrderCharge.setVisibility(View.VISIBLE);
      tvProcessPreInfo4.setText("站点信息");
      tvProcessPreInfo5.setText("充电站信息");
      tvProcessPreInfo6.setText("充电功能");
    }
  }

  private void setOrderStatus(int orderStatus, int auditStatus) {
    // Keeps the previous status and views when the status is unknown.
    if (orderStatus == -1) return;
    this.orderStatus = orderStatus;
    // Everything is made visible first, then hidden by status. Example: status 1 hides all three
    // panels; status 4 hides only the third.
    rlyOrderDetail1.setVisibility(View.VISIBLE);
    llyOrderDetail2.setVisibility(View.VISIBLE);
    llyOrderDetail3.setVisibility(View.VISIBLE);

    if (orderStatus <= 1) {
      rlyOrderDetail1.setVisibility(View.GONE);
      llyOrderDetail2.setVisibility(View.GONE);
      llyOrderDetail3.setVisibility(View.GONE);
    } else if (orderStatus >= 3) {
      llyOrderDetail3.setVisibility(View.GONE);
    }

    // Each status sets the main button label, which OnClick and orderDetailResponse later read
    // back to decide what to do.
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
    } else {

      // Status 3 and above counts as finished. auditStatus 1 hides the action bar, while 0
      // (pending) and 2 (rejected) keep it for editing.
      lytBottom.setVisibility(auditStatus == 1 ? View.GONE : View.VISIBLE);
      vBottomLine.setVisibility(auditStatus == 1 ? View.GONE : View.VISIBLE);
      tvComplete.setText("再次编辑");
      if (auditStatus == 0 || auditStatus == 2) {
        String str = auditStatus == 0 ? "待审核" : "审核驳回";
        tvOrderStatus.setText(str);
        tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
        tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dsh_detail, 0, 0, 0);
      } else {
        tvOrderStatus.setText("已完成");
        tvOrderStatus.setTextColor(Color.parseColor("#449332"));
        tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0, 0, 0);
      }
      // Users with the stored audit flag see an audit action instead of edit while the audit is
      // pending.
      if (kv.decodeBool("isAudit", false) && auditStatus == 0) {
        tvComplete.setText("审核操作");
      }

      // On the first switch to a finished status the process-detail panel is shown and its data
      // requested; later calls skip this.
      if (llyProcessDetail.getVisibility() == View.GONE) {
        initTabLayout();
        llyProcessDetail.setVisibility(View.VISIBLE);
      }

      if (tvMore.getVisibility() == View.VISIBLE) {
        tvMore.setVisibility(View.GONE);
      }
    }

    // Applied last so it overrides the bar visibility set by any branch above.
    if (isData) {
      lytBottom.setVisibility(View.GONE);
      vBottomLine.setVisibility(View.GONE);
    }

  }

  /**
   * Requests the process detail only when none is held; callers that need a reload clear
   * processOrderDetail first.
   */
  private void initTabLayout() {
    if (processOrderDetail == null) {
      orderProcessDetailData.registerStep(orderId);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setUserLocInfoEvent(ContentBean event) {
    // Non-editable events are ignored. The order is started with the event's checked value as
    // isLocationExact, and the result comes back through commonRes with type "1".
    if (event.editable) {
      this.event = event;
      Map<String, Object> map = new HashMap<>();
      map.put("isLocationExact", event.checked);
      orderReceive.orderStartSingle(orderId, map);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setOrderStatusTo3(ToggleBean event) {
    // A positive code of 1 hides the inexact-location card and any other positive code shows it; 0
    // or less leaves it as is.
    if (event.code > 0) {
      cardViewLoc.setVisibility(event.code == 1 ? View.GONE : View.VISIBLE);
    }
    StateBean stateBean = new StateBean();
    stateBean.active = isFromOrder;
    stateBean.selectedIndex = 0;

    // On the first completion, while the process panel is still hidden, it posts state position 7,
    // a data flag and a progress refresh; otherwise it only posts the state.
    if (llyProcessDetail.getVisibility() == View.GONE) {
      stateBean.position = 7;
      stateBean.total = event.code;
      EventBus.getDefault().post(stateBean);
      EventBus.getDefault().post(new DataFlagBean());
      setOrderJdListData(new PairBean());
    } else {
      stateBean.total = event.code;
      EventBus.getDefault().post(stateBean);
    }

    // Computed before setOrderStatus(3, 0), which can show the panel and start its first load.
    // Only a panel already holding data is cleared and reloaded below.
    boolean ishandling = llyProcessDetail.getVisibility() == View.VISIBLE
        && processOrderDetail != null;

    setOrderStatus(3, 0);
    isParkInfoReq(orderDetail != null ? orderDetail.debugType : projectType);

    if (ishandling) {
      processOrderDetail = null;
      orderProcessDetailData.registerStep(orderId);
    }
  }

  /**
   * Only type 1 switches the layout here; the station layout is switched by setStationStatus.
   */
  private void isParkInfoReq(int type) {

    if (type == 1) {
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
   * Region joins city and area names with no separator. Phone, coordinates and address are
   * overwritten, so calling and navigation use station values.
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

  @BindView(R.id.tv_order_info1)
  public TextView tvOrderInfo1;

  @BindView(R.id.tv_order_info2)
  public TextView tvOrderInfo2;

  @BindView(R.id.tv_order_info3)
  public TextView tvOrderInfo3;

  @BindView(R.id.tv_order_info4)
  public TextView tvOrderInfo4;

  @BindView(R.id.tv_order_time)
  public TextView tvOrderTime;

  @BindView(R.id.tv_order_info5)
  public TextView tvOrderInfo5;

  @BindView(R.id.tv_park_name)
  public TextView tvParkName;

  @BindView(R.id.tv_order_type)
  public TextView tvOrderType;

  @BindView(R.id.tv_charge_phone)
  public TextView tvChargePhone;

  @BindView(R.id.tv_charge_address)
  public TextView tvChargeAddress;

  @BindView(R.id.tv_question_info4)
  public TextView tvQuestionInfo4;
  @BindView(R.id.tv_question_info5)
  public TextView tvQuestionInfo5;
  @BindView(R.id.tv_question_info6)
  public TextView tvQuestionInfo6;

  @BindView(R.id.tv_process_pre_info5)
  public TextView tvProcessPreInfo5;
  @BindView(R.id.tv_process_pre_info6)
  public TextView tvProcessPreInfo6;
  @BindView(R.id.tv_process_pre_info4)
  public TextView tvProcessPreInfo4;

  @BindView(R.id.tv_charge_region)
  public TextView tvChargeRegion;

  @BindView(R.id.tv_park_info1)
  public TextView tvParkInfo1;
  @BindView(R.id.tv_park_info2)
  public TextView tvParkInfo2;
  @BindView(R.id.tv_park_info3)
  public TextView tvParkInfo3;
  @BindView(R.id.tv_park_info4)
  public TextView tvParkInfo4;

  @BindView(R.id.lly_order_charge)
  public LinearLayout llyOrderCharge;

  @Override public int getLayoutId() {
    return R.layout.activity_tsd_order_detail;
  }

  /**
   * The type code tells which order request succeeded. Every branch ends with a progress-list
   * refresh at the end of this method.
   */
  @Override public void commonRes(String type) {
    if (type.equals("0")) {
      showShortToast("领取成功");
      setOrderStatus(1, 0);
      // The button is hidden until the reloaded detail decides visibility again with the new head.
      if (isNoHeadId) {
        cardView.setVisibility(View.GONE);
        orderData.registerStep(orderId);//获取方案经理后，需要重新判断下权限
      }

      // Progress events carry the stage reached (1 claimed, 2 started, 3 completed) plus
      // isFromOrder for listeners on other screens.
      ProgressBean progressBean = new ProgressBean();
      progressBean.progress = 1;
      progressBean.finished = isFromOrder;
      EventBus.getDefault().post(progressBean);
    } else if (type.equals("1")) {
      showShortToast("开始工单成功");
      setOrderStatus(2, 0);
      // Only a start made from a location event whose checked value was false shows the
      // inexact-location warning.
      if (event != null && !event.checked) {
        cardViewLoc.setVisibility(View.VISIBLE);
      }

      ProgressBean progressBean = new ProgressBean();
      progressBean.progress = 2;
      progressBean.finished = isFromOrder;
      EventBus.getDefault().post(progressBean);
    } else if (type.equals("2")) {
      showShortToast("转派产研成功");
    } else if (type.equals("3")) {
      // Returns the screen to the processing state, hides the process panel and drops its data so
      // the next finish reloads it. It also resets audit status on both the list item and the
      // detail.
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
    } else if (type.equals("4")) {
      // Changes only the status views and hides the bar, without going through setOrderStatus.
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

    setOrderJdListData(new PairBean());
  }

  /**
   * One handler for every clickable view; each branch is picked by view id, and several then
   * branch on the current button labels.
   */
  @OnClick({
      R.id.tv_park_detail, R.id.tv_gdjd_detail, R.id.tv_question_info7, R.id.tv_more, R.id.tv_copy,
      R.id.cardView_white_btn, R.id.cardView_again, R.id.tv_cancel, R.id.fly_phone,
      R.id.fly_nav,R.id.fly_process,R.id.tv_order_fail,R.id.fly_sign,
      R.id.tv_audit_go, R.id.tv_audit_back, R.id.tv_phone
  }) public void OnClick(View view) {

    if (R.id.tv_question_info7 == view.getId()) {
      // The signature URL comes from the last process-detail response; with none, a toast is shown
      // instead of the popup.
      if (TextUtils.isEmpty(sign)) {
        showShortToast("暂无签名信息");
      }else{
        flySign.setVisibility(View.VISIBLE);
        Glide.with(this).load(sign).into(ivSign);
      }
    } else if (view.getId() == R.id.tv_order_fail) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("processOrderDetail", processOrderDetail);
      bundle.putLong("orderId", orderId);
      startActivity(TsdProcessDetailActivity.class, bundle);
    } else if (view.getId() == R.id.tv_park_detail) {
      // With no detail and no project type from the intent, the screen cannot tell park from
      // station. It loads the detail and lets orderDetailResponse navigate.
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

      // The main button's action is chosen by its label, which setOrderStatus set.
      if (tvComplete.getText().toString().equals("审核操作")) {
        // Ignores a repeated tap while the popup is open; otherwise it opens the audit variant of
        // the popup.
        if (flyProcess.getVisibility() == View.VISIBLE) return;
        flyProcess.setVisibility(View.VISIBLE);
        llyProcess.setVisibility(View.VISIBLE);
        llyProcessOld.setVisibility(View.GONE);
      } else if (tvComplete.getText().toString().equals("领取")) {
        //领取
        orderReceive.orderSingle(orderId, "0");
      } else if (tvComplete.getText().toString().equals("开始工单")) {
        // Starting needs location, so devices without it stop here.
        if (DeviceUtils.isLocationUnsupported(this)) {
          showShortToast("对不起，该机子暂时不支持定位");
          return;
        }
        if (orderDetail == null && projectType <= 0) {
          showLoadingNoCancel();
          isGoMapView = true;
          orderData.registerStep(orderId);
        } else {
          Bundle bundle = new Bundle();
          // A project type from the intent wins over the detail's debugType.
          bundle.putInt("type", projectType > 0 ? projectType : orderDetail.debugType);
          bundle.putString("latitude", latitude);
          bundle.putString("longitude", longitude);
          bundle.putString("parkGuid", parkGuid);
          bundle.putString("title", "开始工单");
          startActivity(MapViewActivity.class, bundle);
        }
      } else {
        // This branch covers the "完成" and "再次编辑" labels; it waits for the detail the same way
        // before opening the completion screen.
        if (orderDetail == null && projectType <= 0) {
          showLoadingNoCancel();
          isGoComplete = true;
          orderData.registerStep(orderId);
        } else {
          flyProcess.setVisibility(View.GONE);
          startCompleteActivity(tvComplete.getText().toString());
        }
      }
    } else if (R.id.tv_more == view.getId()) {
      // contains matches both "转派" and "转派工单".
      if (tvMore.getText().toString().contains("转派")) {
        goToZpActivity();
      } else if (tvMore.getText().toString().equals("更多")) {
        // A repeat tap while the transfer popup is open is ignored, but it may replace an open
        // call popup.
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
      // A repeat tap while the call popup is open is ignored. Without a phone number, a toast
      // names station or park based on the tip label that setStationStatus changed.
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
        showShortToast(tvPhoneTip.getText().toString().contains("站点") ? "无站点联系人电话信息"
            : "无车场联系人电话信息");
      }
    } else if (view.getId() == R.id.tv_cancel) {
      // Closes the popup in both variants; only the transfer variant sends the transfer-to-R&D
      // request, type "2".
      flyProcess.setVisibility(View.GONE);
      if (!isPhone) {
        //转派产研
        orderReceive.orderSingle(orderId, "2");
      }
    } else if (view.getId() == R.id.cardView_again) {
      //再次编辑
      flyProcess.setVisibility(View.GONE);

      // Unlike the other pending paths, this checks only orderDetail and not projectType.
      if (orderDetail == null) {
        showLoadingNoCancel();
        isGoComplete = true;
        orderData.registerStep(orderId);
      } else {
        startCompleteActivity("再次编辑");
      }
    } else if (view.getId() == R.id.tv_audit_go) {
      //审核通过
      flyProcess.setVisibility(View.GONE);
      // Pass and reject send the same request and differ only in the final boolean.
      orderReceive.auditOrder(0, orderId, "", true);
    } else if (view.getId() == R.id.tv_audit_back) {
      //审核驳回
      flyProcess.setVisibility(View.GONE);
      orderReceive.auditOrder(0, orderId, "", false);
    } else if (view.getId() == R.id.tv_phone) {
      flyProcess.setVisibility(View.GONE);
      // In the call variant this opens the dialer with the number prefilled; in the transfer
      // variant it opens the transfer screen.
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
    } else if (view.getId() == R.id.fly_nav) {
      // Uses whichever park or station coordinates were loaded last.
      MapNavigator.showNavigationChooser(this, latitude, longitude, address);
    } else if (view.getId() == R.id.tv_copy) {
      // Copies the order number shown in tvOrderInfo1.
      ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      // 将文本内容放到系统剪贴板里。
      ClipData data = ClipData.newPlainText("Label", tvOrderInfo1.getText().toString());
      cm.setPrimaryClip(data);
      showShortToast("工单编号已复制到剪切板");
    }else if (R.id.fly_process == view.getId()) {
      flyProcess.setVisibility(View.GONE);
    } else if (R.id.fly_sign == view.getId()) {
      flySign.setVisibility(View.GONE);
    }
  }

  /**
   * "完成" opens a new completion with isEdit false. Edit and audit pass isEdit true plus the
   * process detail. Any other label adds neither.
   */
  private void startCompleteActivity(String complete) {
    Bundle bundle = new Bundle();
    bundle.putLong("orderId", orderId);
    bundle.putString("parkGuid", parkGuid);
    bundle.putInt("projectType", projectType);
    bundle.putSerializable("orderDetail", orderDetail);
    bundle.putString("latitude", latitude);
    bundle.putString("longitude", longitude);
    if (complete.equals("完成")) {
      bundle.putBoolean("isEdit", false);
    } else if (complete.equals("再次编辑") || complete.equals("审核操作")) {
      bundle.putBoolean("isEdit", true);
      bundle.putSerializable("processOrderDetail", processOrderDetail);
    }
    startActivity(TsdOrderCompleteOrEditActivity.class, bundle);
  }

  /**
   * Relies on initPresenter having created the loaders. EventBus registration comes first so
   * events posted during the requests below are received.
   */
  @Override public void initView() {
    EventBus.getDefault().register(this);
    setBarTitle("工单详情");
    hideTopTitleBottomLineGone();
    int status = orderStatus;
    // Without a list item, auditStatus 1 is assumed, so a finished status from the intent hides
    // the action bar until the detail corrects it.
    int auditStatus = item == null ? 1 : item.auditStatus;
    setOrderStatus(status, auditStatus);

    if (item != null) {
      cardViewLoc.setVisibility(item.isLocationExact != null && !item.isLocationExact
          ? View.VISIBLE
          : View.GONE);
      cardViewTime.setVisibility(item.isOverTime ? View.VISIBLE : View.GONE);
      tvOrderInfo2.setText(item.currentHeadName);
      tvParkName.setText(item.parkName);
      tvOrderInfo1.setText(item.orderNo);
      projectType = item.projectType;
    }

    // projectType 2 shows the station layout before the detail arrives.
    if (projectType == 2) {
      setStationStatus();
    }
    tvOrderType.setText(
        projectType == 2 ? "充电站" : "停车场");
    orderData.registerStep(orderId);
    orderJdListData.registerStep(orderId);
  }

  @Override public void initPresenter() {
    // Values from the list item override the intent's orderStatus; orderId falls back to 0 when
    // neither source provides one.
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
    orderData = new TsdOrderDetailDataImpl(this);
    orderProcessDetailData = new TsdOrderProcessDetailDataImpl(this);
    orderReceive = new OrderReceiveImpl(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unregisters so events posted after the screen closes do not reach it.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setOrderJdListData(PairBean event) {
    // The second value updates the time; "转派成功" with no time closes the screen and tells listeners
    // of the transfer.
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
    // Clears the stored list and requests it again; an empty PairBean, as commonRes passes, only
    // triggers this refresh.
    jsListRes = null;
    orderJdListData.registerStep(orderId);
  }
}
