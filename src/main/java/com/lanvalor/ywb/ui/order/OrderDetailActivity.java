/*
 * Shows one work order's detail screen: header and status, question info, park or charging-station
 * info, the latest progress entry, and a bottom action bar. initPresenter reads the intent extras
 * and creates the network data objects, each with this activity as its callback. initView uses
 * those fields, so initPresenter has to run first. The first load is initView's detail request,
 * and orderDetailResponse then drives the park or station request. The main button's label stands
 * for the order's state and picks what a click does. A click that needs orderDetail before it has
 * arrived sets a pending flag and fetches it, and the response replays the click. EventBus events
 * from other screens update status and progress, and this screen posts progress and state events
 * in turn.
 */
package com.lanvalor.ywb.ui.order;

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
import com.lanvalor.ywb.network.impl.ChargeDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderEvaluationImpl;
import com.lanvalor.ywb.network.impl.OrderJdListDataImpl;
import com.lanvalor.ywb.network.impl.OrderProcessDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderReceiveImpl;
import com.lanvalor.ywb.network.impl.ParkDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.res.home1.OrderDetail;
import com.lanvalor.ywb.network.res.home1.OrderEvaluation;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.res.home1.ProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.ChargeDetailView;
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
import com.lanvalor.ywb.ui.sale.OrderSaleInfoActivity;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements OrderDetailView, CommonResStringView, OrderJdListView, ParkDetailView, ChargeDetailView, OrderProcessDetailView, OrderEvaluationView {
    @BindView(R.id.tv_order_fail)
    public TextView tvOrderFail;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;
    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;
    @BindView(R.id.tv_order_info1)
    public TextView tvOrderInfo1;
    @BindView(R.id.tv_order_info2)
    public TextView tvOrderInfo2;
    @BindView(R.id.tv_order_info3)
    public TextView tvOrderInfo3;
    @BindView(R.id.tv_order_info4)
    public TextView tvOrderInfo4;
    @BindView(R.id.tv_question_info1)
    public TextView tvQuestionInfo1;
    @BindView(R.id.tv_question_info2)
    public TextView tvQuestionInfo2;
    @BindView(R.id.tv_question_info3)
    public TextView tvQuestionInfo3;
    @BindView(R.id.tv_question_info4)
    public TextView tvQuestionInfo4;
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
    @BindView(R.id.tv_park_info1)
    public TextView tvParkInfo1;
    @BindView(R.id.tv_park_info2)
    public TextView tvParkInfo2;
    @BindView(R.id.tv_park_info3)
    public TextView tvParkInfo3;
    @BindView(R.id.tv_park_info4)
    public TextView tvParkInfo4;
    @BindView(R.id.tv_gdjd_time)
    public TextView tvGdjdTime;
    @BindView(R.id.tv_gdjd_content)
    public TextView tvGdjdContent;
    @BindView(R.id.tv_question_photos)
    public TextView tvQuestionPhotos;
    @BindView(R.id.tv_question_preinfo2)
    public TextView tvQuestionPreInfo2;
    @BindView(R.id.rcv_question_photos)
    public RecyclerView rcvQuestionPhotos;
    @BindView(R.id.lly_process)
    public View llyProcessOld;
    @BindView(R.id.lly_order_old)
    public LinearLayout llyOrderOld;
    @BindView(R.id.item_question1)
    public LinearLayout itemQuestion1;
    @BindView(R.id.item_question2)
    public LinearLayout itemQuestion2;
    @BindView(R.id.item_question3)
    public LinearLayout itemQuestion3;
    @BindView(R.id.lly_order_charge)
    public LinearLayout llyOrderCharge;
    @BindView(R.id.lly_question_info1)
    public LinearLayout llyQuestionInfo1;
    @BindView(R.id.tv_phone_tip)
    public TextView tvPhoneTip;
    @BindView(R.id.fly_process)
    public View flyProcess;
    @BindView(R.id.fly_sign)
    public FrameLayout flySign;
    @BindView(R.id.iv_sign)
    public ImageView ivSign;
    @BindView(R.id.lly_process_audit)
    public View llyProcess;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    @BindView(R.id.cardView_white_btn)
    public CardView cardView;
    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.tv_park_name)
    public TextView tvParkName;
    /**
     * 充电站
     **/
    @BindView(R.id.tv_charge_phone)
    public TextView tvChargePhone;
    @BindView(R.id.tv_charge_region)
    public TextView tvChargeRegion;
    @BindView(R.id.tv_charge_address)
    public TextView tvChargeAddress;
    @BindView(R.id.cardView_error1)
    public CardView cardViewLoc;
    @BindView(R.id.cardView_error2)
    public CardView cardViewTime;
    @BindView(R.id.iv_online)
    public ImageView ivOnline;
    @BindView(R.id.tv_online)
    public TextView tvOnline;
    @BindView(R.id.iv_sale_back)
    public ImageView ivSaleBack;
    @BindView(R.id.tv_sale_back)
    public TextView tvSaleBack;
    @BindView(R.id.v_line)
    public View vLine;
    @BindView(R.id.lly_accept)
    public View llyAccept;
    @BindView(R.id.view_bottom_line)
    public View vBottomLine;
    @BindView(R.id.lytBottom)
    public LinearLayout lytBottom;
    @BindView(2131231309)
    public LinearLayout lytChangeSale;
    @BindView(2131231323)
    public LinearLayout lytSale;
    @BindView(R.id.rcv_process_photos)
    public RecyclerView rcvProcessPhotos;
    @BindView(R.id.cardView_again)
    public CardView cardViewAgain;
    /**
     * Order row passed as the "orderDetail" extra; may be null, in which case orderId and parkGuid
     * come from their own extras instead.
     */
    private AllMyOrder.ListBean item;
    /**
     * Starts from the "orderStatus" extra (default -1) and is replaced by item's status when item
     * exists; -1 makes the first setOrderStatus call change nothing.
     */
    private int orderStatus;
    /**
     * When true, setOrderStatus ends by hiding the bottom bar whatever the status, so the screen
     * is read-only.
     */
    private boolean isData;
    /**
     * Either 1 or 2 in the branches below; requests pass orderType == 1 ? false : true, and type 2
     * skips the department and audit logic.
     */
    private int orderType;
    /**
     * Copied into every ProgressBean and StateBean this screen posts.
     */
    private boolean isFromOrder;
    /**
     * Lets only the first orderJdListsResponse assign jsListRes.
     */
    private boolean isFirstJsReq = true;
    /**
     * Tells which mode the shared popup was opened in: true for calling the contact, false for
     * reassigning; tv_phone and tv_cancel act on it.
     */
    private boolean isPhone = false;
    private OrderDetailDataImpl orderData;
    private OrderProcessDetailDataImpl orderProcessDetailData;
    private OrderJdListDataImpl orderJdListData;
    private OrderEvaluationImpl orderEvaluationData;
    private OrderEvaluation orderEvaluation;
    private ParkDetailDataImpl parkDetailData;
    private ParkDetail parkDetail;
    private ProcessOrderDetail processOrderDetail;
    private ChargeDetail chargeDetail;
    private ChargeDetailDataImpl chargeDetailData;
    /**
     * Pending-action flags: each is set when a click needs orderDetail that has not arrived, and
     * orderDetailResponse clears it and replays the action.
     */
    private boolean isGoComplete = false;
    private boolean isGoMapView = false;
    private boolean isGoDetail = false;
    /**
     * Set by processDept. OnClick maps it to the audit level sent to auditOrder: 3 gives 1, 1
     * gives 2, anything else gives 3.
     */
    private int typeDept = -1; // -1 未判定，0 其他部门，1 供应链，3 售后部
    private OrderDetail orderDetail;
    private long orderId;
    private String parkGuid;
    /**
     * 0 means unknown; callers then fall back to orderDetail.projectType.
     */
    private int projectType; // 项目类型 1停车场 2充电站
    private OrderReceiveImpl orderReceive;
    /**
     * Signature image URL from the process detail, shown when tv_question_info12 is tapped.
     */
    private String sign;
    /**
     * Set when the detail reports currentHeadId 0; after a claim, the detail is reloaded so the
     * bottom button is recomputed.
     */
    private boolean isNoHeadId;
    /**
     * Contact phone, coordinates and address are overwritten by whichever detail response arrives
     * last, and are then used by dialing, navigation, the map screen and the completion screen.
     */
    private String phone;
    private String latitude;
    private String longitude;
    private String address;
    /**
     * True when the tab bar includes the evaluation tab, giving three tabs instead of two.
     */
    private boolean isThree;

    /**
     * Last editable ContentBean received; after the start-order reply, its checked value decides
     * whether the location warning shows.
     */
    private ContentBean event;

    /**
     * Progress list handed to OrderJdListActivity; may be null if it was cleared and not yet
     * reloaded.
     */
    private ArrayList<OrderJdItem> jsListRes;

    /**
     * Builds the bundle for the reassignment screen. orderGrade comes from the loaded detail, else
     * from the list row, and is left out when neither exists.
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
        if (orderDetail != null) {
            bundle.putInt("orderGrade", orderDetail.orderGrade);
        } else if (item != null) {
            bundle.putInt("orderGrade", item.orderGrade);
        }
        bundle.putInt("orderType", orderType);
        startActivity(ZhuanPaiOrderActivity.class, bundle);
    }

    /**
     * Rebuilds the tabs only when they are hidden or the two- or three-tab layout changes, so
     * repeat calls do not add tabs twice. With isThree false the tabs are [处理情况, 问题情况]; with true,
     * 服务评价 sits between them.
     */
    private void initTabLayout(boolean isThree) {
        if (tabLayout.getVisibility() == View.VISIBLE && this.isThree == isThree) {
            return;
        }
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText("处理情况"));
        if (processOrderDetail == null) {
            // Preloads the process detail for the processing tab, which is selected by default.
            orderProcessDetailData.registerStep(orderId, orderType == 1 ? false : true);
        }
        this.isThree = isThree;
        if (isThree) {
            if (orderEvaluation == null) {
                orderEvaluationData.registerStep(orderId);
            }
            tabLayout.addTab(tabLayout.newTab().setText("服务评价"));
        }
        itemQuestion1.setVisibility(View.VISIBLE);
        itemQuestion2.setVisibility(View.GONE);
        itemQuestion3.setVisibility(View.GONE);
        tabLayout.addTab(tabLayout.newTab().setText("问题情况"));
        // Each selection shows one of the three panels and fetches that panel's data only if it is
        // not cached yet.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    if (itemQuestion1.getVisibility() == View.GONE) {
                        itemQuestion1.setVisibility(View.VISIBLE);
                        itemQuestion2.setVisibility(View.GONE);
                        itemQuestion3.setVisibility(View.GONE);
                    }
                    if (processOrderDetail == null) {
                        orderProcessDetailData.registerStep(orderId, orderType == 1 ? false : true);
                    }
                } else if (tab.getPosition() == 1) {
                    // Reads the field, not the parameter, so position 1 follows the latest layout:
                    // the evaluation tab when three tabs exist, otherwise the question tab.
                    if (OrderDetailActivity.this.isThree) {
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
                            orderData.registerStep(orderId, orderType == 1 ? false : true);
                        }
                    }
                } else if (tab.getPosition() == 2) {
                    if (itemQuestion3.getVisibility() == View.GONE) {
                        itemQuestion1.setVisibility(View.GONE);
                        itemQuestion2.setVisibility(View.GONE);
                        itemQuestion3.setVisibility(View.VISIBLE);
                    }
                    if (orderDetail == null) {
                        orderData.registerStep(orderId, orderType == 1 ? false : true);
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

    /**
     * Opens the park detail screen when pType is 1 or the loaded detail says park; any other case
     * opens the charge detail screen. The cached detail object is passed as is and may still be
     * null.
     */
    private void isCheckToDetail(int pType) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putString("phone", phone);
        bundle.putLong("orderId", orderId);
        bundle.putString("parkGuid", parkGuid);
        if (pType == 1 || (orderDetail != null && orderDetail.projectType == 1)) {
            bundle.putSerializable("parkDetail", parkDetail);
            startActivity(ParkDetailActivity.class, bundle);
        } else {
            bundle.putSerializable("chargeDetail", chargeDetail);
            startActivity(ChargeDetailActivity.class, bundle);

        }
    }

    /**
     * Every type other than 2 is treated as a park. Cached details are re-rendered; otherwise a
     * request is sent and the matching response fills the views. The type-2 branch does not switch
     * layouts; setStationStatus does that.
     */
    private void isParkInfoReq(int type) {
        if (type != 2) {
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
     * Only for orderType 2 (type 1 returns at once). A true flag greys out and disables the main
     * button, and nothing here enables it again.
     */
    private void isSubAttachment(boolean isSale) {
        if (orderType == 1) return;
        if (isSale) {
            cardView.setCardBackgroundColor(Color.parseColor("#BEC3CB"));
            cardView.setEnabled(false);
        }
    }

    /**
     * Sets typeDept from the loginDeptName string read through kv. After-sales is checked first,
     * so a name containing both department words gives 3. An empty name gives 0, and orderType 2
     * leaves typeDept unchanged.
     */
    private void processDept() {
        if (orderType == 2) return;
        String s = kv.decodeString("loginDeptName");
        if (!TextUtils.isEmpty(s)) {
            if (s.contains("售后部")) {
                typeDept = 3;
                return;
            } else if (s.contains("供应链")) {
                typeDept = 1;
                return;
            }
        }
        typeDept = 0;
    }

    /**
     * Configures the accept row from a status code, or from typeDept when called by commonRes.
     * Code 2 hides the row. Codes 3, 1 and 0 show it: 3 enables only sale-back, 1 enables both
     * actions with a blue divider, 0 disables both. Other values change nothing.
     */
    private void setAuditView(int type) {
        if (orderType == 2) return;
        if (type == 2) {
            llyAccept.setVisibility(View.GONE);
        } else if (type == 3) {
            llyAccept.setVisibility(View.VISIBLE);
            tvSaleBack.setEnabled(true);
            ivSaleBack.setVisibility(View.VISIBLE);
            vLine.setBackgroundColor(Color.parseColor("#9EA0A4"));

            tvOnline.setEnabled(false);
            ivOnline.setVisibility(View.GONE);
        } else if (type == 1) {
            llyAccept.setVisibility(View.VISIBLE);
            tvSaleBack.setEnabled(true);
            ivSaleBack.setVisibility(View.VISIBLE);
            vLine.setBackgroundColor(Color.parseColor("#357EED"));

            tvOnline.setEnabled(true);
            ivOnline.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            llyAccept.setVisibility(View.VISIBLE);
            tvSaleBack.setEnabled(false);
            ivSaleBack.setVisibility(View.GONE);
            vLine.setBackgroundColor(Color.parseColor("#9EA0A4"));

            tvOnline.setEnabled(false);
            ivOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the order-source label in orderFormDetail; a missing or empty entry falls back to
     * 系统预警.
     */
    private void setOrderFrom(int orderFrom) {
        String s = AppConfig.Constant.orderFormDetail.get(orderFrom);
        if (!TextUtils.isEmpty(s)) {
            tvQuestionInfo1.setText(s);
        } else {
            tvQuestionInfo1.setText("系统预警");
        }
    }

    /**
     * A null isLocationExact counts as exact, so the location warning shows only for an explicit
     * false.
     */
    private void setOrderInfo(AllMyOrder.ListBean data) {
        cardViewLoc.setVisibility((data.isLocationExact == null || data.isLocationExact) ? View.GONE : View.VISIBLE);
        cardViewTime.setVisibility(data.isOverTime ? View.VISIBLE : View.GONE);
        tvOrderInfo4.setText(data.createTime);
        tvOrderInfo2.setText(data.currentHeadName);
        tvParkName.setText(data.parkName);
        tvQuestionInfo2.setText(orderType == 1 ? data.problemTypeName : data.warnName);
        tvQuestionInfo3.setText(data.remark);
        tvOrderInfo1.setText(data.orderNo);
        // The main button is hidden here; orderDetailResponse decides afterwards whether the
        // current user may see it.
        cardView.setVisibility(View.GONE);
        tvMore.setVisibility(View.VISIBLE);
        setOrderStatus(data.orderStatus, data.isEvaluation, data.auditStatus, data.hasReplaceAttachment);
        tvOrderTime.setText("工单用时：" + data.costTime);
        // Grade 0 is a normal order; any other grade is shown as urgent with an icon.
        if (data.orderGrade == 0) {
            tvOrderFail.setText("普通工单");
            tvOrderFail.setTextColor(Color.parseColor("#999999"));
        } else {
            tvOrderFail.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_order_fail, 0, 0, 0);
            tvOrderFail.setTextColor(Color.parseColor("#EF192D"));
            tvOrderFail.setText("紧急工单");
        }
        setOrderFrom(data.orderFrom);
    }

    /**
     * Renders the status and sets the main button label, which OnClick later compares to pick the
     * action, so label text and dispatch must change together. Status 0–2 show claim, start and
     * complete. Anything above 2 takes the completed or audit path. Status -1 leaves everything
     * unchanged.
     */
    private void setOrderStatus(int status, boolean isEvaluation, int auditStatus, boolean hasReplaceAttachment) {
        if (status == -1) return;
        llyAccept.setVisibility(View.GONE);
        if (status <= 2) {
            lytBottom.setVisibility(View.VISIBLE);
            vBottomLine.setVisibility(View.VISIBLE);

        }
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
            tvMore.setText("更多");
        } else if (status == 2) {
            tvOrderStatus.setText("处理中");
            tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_jxz_detail, 0, 0, 0);
            tvComplete.setText("完成");
            tvMore.setText("更多");
        } else {
            tvComplete.setText("再次编辑");
            // Completed when the order is type 2, has no replacement attachment, or audit status
            // is 1. Example: type 1, replacement attachment present, auditStatus 2 goes to the
            // else branch and shows 审核驳回 with the accept row hidden.
            if (orderType == 2 || !hasReplaceAttachment || auditStatus == 1) {
                tvOrderStatus.setText("已完成");
                tvOrderStatus.setTextColor(Color.parseColor("#449332"));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0, 0, 0);
                // Resets typeDept so the audit branch does not keep a department from an earlier
                // render.
                typeDept = -1;
                boolean isClickLine = auditStatus == 1;
                lytBottom.setVisibility(isClickLine ? View.GONE : View.VISIBLE);
                vBottomLine.setVisibility(isClickLine ? View.GONE : View.VISIBLE);
            } else {
                lytBottom.setVisibility(View.VISIBLE);
                vBottomLine.setVisibility(View.VISIBLE);
                setAuditView(auditStatus);
                // && binds tighter than ||, so an auditor sees 审核操作 only for supply chain with
                // auditStatus 3, or after-sales with auditStatus 0.
                if (kv.decodeBool("isAudit", false)) {
                    processDept();
                    if ((typeDept == 1 && auditStatus == 3)
                            || typeDept == 3 && auditStatus == 0) {
                        tvComplete.setText("审核操作");
                    }
                }
                tvOrderStatus.setText(auditStatus == 2 ? "审核驳回" : "待审核");
                tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dsh_detail, 0, 0, 0);
            }
            // Status above 3 or an existing evaluation disables the button and switches to the
            // three-tab layout.
            if (status > 3 || isEvaluation) {
                cardView.setCardBackgroundColor(Color.parseColor("#BEC3CB"));
                cardView.setEnabled(false);
            }

            initTabLayout(status > 3 || isEvaluation);
            if (tvMore.getVisibility() == View.VISIBLE) {
                tvMore.setVisibility(View.GONE);
            }
        }
        // Checked last so it overrides any bottom bar shown above.
        if (isData) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * startCompleteActivity later reads these rows' visibility as the isSale and isChangeSale
     * flags.
     */
    private void setSaleUI(boolean hasSaleAttachment, boolean hasReplaceAttachment) {
        lytSale.setVisibility(hasSaleAttachment ? View.VISIBLE : View.GONE);
        lytChangeSale.setVisibility(hasReplaceAttachment ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs chargeDetail to be non-null; both callers check this. Fills the station views and
     * replaces the contact phone and coordinates.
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
     * Swaps the park layout for the station layout only once; later calls see the old layout
     * already gone and do nothing.
     */
    private void setStationStatus() {
        if (llyOrderOld.getVisibility() == View.VISIBLE) {
            tvPhoneTip.setText("联系站点");
            llyOrderOld.setVisibility(View.GONE);
            llyOrderCharge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * coorType is sent only for standardLevel 1–7, the range used to index fwbzMode. "完成" opens a
     * new completion and "再次编辑" opens an edit with the cached process detail; any other label sets
     * neither extra.
     */
    private void startCompleteActivity(String text) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parkGuid", parkGuid);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        if (parkDetail != null && parkDetail.standardLevel >= 1 && parkDetail.standardLevel <= 7) {
            bundle.putString("coorType", AppConfig.Constant.fwbzMode[parkDetail.standardLevel]);
        }
        if (text.equals("完成")) {
            bundle.putBoolean("isEdit", false);
        } else if (text.equals("再次编辑")) {
            bundle.putBoolean("isEdit", true);
            bundle.putSerializable("processOrderDetail", processOrderDetail);
        }
        bundle.putInt("orderType", orderType);
        bundle.putBoolean("isSale", lytSale.getVisibility() == View.VISIBLE);
        bundle.putBoolean("isChangeSale", lytChangeSale.getVisibility() == View.VISIBLE);
        startActivity(OrderCompleteOrEditActivity.class, bundle);
    }

    /**
     * Dispatches on the clicked view id; the main button further dispatches on its current label.
     */
    @OnClick({R.id.tv_question_info12, R.id.tv_park_detail, R.id.tv_gdjd_detail, R.id.cardView_white_btn, R.id.tv_more, R.id.fly_phone, R.id.tv_phone, R.id.tv_cancel, R.id.cardView_again, R.id.tv_audit_go, R.id.tv_audit_back, R.id.fly_nav, R.id.tv_copy, R.id.fly_process, R.id.fly_sign, R.id.tv_sale, R.id.tv_change_sale})
    public void OnClick(View v) {
        int id = v.getId();
        if (R.id.tv_question_info12 == id) {
            if (TextUtils.isEmpty(sign)) {
                showShortToast("暂无签名信息");
            } else {
                flySign.setVisibility(View.VISIBLE);
                Glide.with(this).load(sign).into(ivSign);
            }
        } else if (id == R.id.tv_park_detail) {
            if (orderDetail != null || projectType > 0) {
                isCheckToDetail(projectType);
            } else {
                showLoadingNoCancel();
                isGoDetail = true;
                orderData.registerStep(orderId, orderType == 1 ? false : true);
            }
        } else if (id == R.id.tv_gdjd_detail) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("jsListRes", jsListRes);
            bundle.putLong("orderId", orderId);
            startActivity(OrderJdListActivity.class, bundle);
        } else if (id == R.id.cardView_white_btn) {
            if (tvComplete.getText().toString().equals("审核操作")) {
                // Ignores taps while the popup is already open. For type-1 orders, the "again"
                // button shows only when audit status is 0 or 2 and the signed-in accountId equals
                // a non-zero currentHeadId.
                if (flyProcess.getVisibility() == View.VISIBLE) return;
                if (orderType == 1) {
                    if (orderDetail != null) {
                        if (orderDetail.auditStatus == 0 || orderDetail.auditStatus == 2) {
                            long userId = kv.decodeLong("accountId", 0L);
                            if (orderDetail.currentHeadId != 0 && userId == orderDetail.currentHeadId) {
                                cardViewAgain.setVisibility(View.VISIBLE);
                            } else {
                                cardViewAgain.setVisibility(View.GONE);
                            }
                        } else {
                            cardViewAgain.setVisibility(View.GONE);
                        }
                    } else {
                        cardViewAgain.setVisibility(View.GONE);
                    }
                }
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.VISIBLE);
                llyProcessOld.setVisibility(View.GONE);
            } else if (tvComplete.getText().toString().equals("领取")) {
                // Claim request; the reply comes back through commonRes.
                orderReceive.orderSingle(orderId, "0");
            } else if (tvComplete.getText().toString().equals("开始工单")) {
                if (DeviceUtils.isLocationUnsupported(this)) {
                    showShortToast("对不起，该机子暂时不支持定位");
                    return;
                }
                // Without orderDetail and with projectType unknown there is no project type to
                // pass, so the detail is fetched and orderDetailResponse replays this click.
                if (orderDetail == null && projectType <= 0) {
                    showLoadingNoCancel();
                    isGoMapView = true;
                    orderData.registerStep(orderId, orderType == 1 ? false : true);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", projectType <= 0 ? orderDetail.projectType : projectType);
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putString("parkGuid", parkGuid);
                bundle.putString("title", "开始工单");
                startActivity(MapViewActivity.class, bundle);
            } else {
                // The remaining labels, 完成 and 再次编辑, need the detail too; the flag lets the
                // response click again.
                if (orderDetail == null && projectType <= 0) {
                    showLoadingNoCancel();
                    isGoComplete = true;
                    orderData.registerStep(orderId, orderType == 1 ? false : true);
                    return;
                }
                flyProcess.setVisibility(View.GONE);
                startCompleteActivity(tvComplete.getText().toString());
            }
        } else if (R.id.tv_more == id) {
            // contains, not equals, so both 转派 and 转派工单 (set by orderDetailResponse) open
            // reassignment.
            if (tvMore.getText().toString().contains("转派")) {
                goToZpActivity();
            } else if (tvMore.getText().toString().equals("更多")) {
                // Returns if the popup is already open in reassign mode; if it is open in phone
                // mode, it switches over.
                if (!isPhone && flyProcess.getVisibility() == View.VISIBLE) return;
                isPhone = false;
                flyProcess.setVisibility(View.VISIBLE);
                llyProcess.setVisibility(View.GONE);
                llyProcessOld.setVisibility(View.VISIBLE);
                tvPhone.setText("转派工单");
                tvCancel.setText("转派产研");
                tvCancel.setTextColor(Color.parseColor("#0A5FE0"));
            }

        } else if (R.id.fly_phone == id) {
            // Mirror of the 更多 guard: returns if already open in phone mode; without a phone
            // number only a toast is shown.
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

        } else if (R.id.tv_cancel == id) {
            flyProcess.setVisibility(View.GONE);
            // In phone mode cancel just closes the popup; in reassign mode this button was
            // relabelled 转派产研 and sends that request.
            if (!isPhone) orderReceive.orderSingle(orderId, "2");
        } else if (R.id.cardView_again == id) {
            flyProcess.setVisibility(View.GONE);
            // Same pending pattern as the main button: the response replays the main button click.
            if (orderDetail == null) {
                showLoadingNoCancel();
                isGoComplete = true;
                orderData.registerStep(orderId, orderType == 1 ? false : true);
                return;
            }
            startCompleteActivity("再次编辑");
        } else if (R.id.tv_audit_go == id) {
            flyProcess.setVisibility(View.GONE);
            // Example: typeDept 3 sends level 1, typeDept 1 sends 2, and 0 or -1 send 3. The
            // trailing flag is true to approve and false to reject.
            orderReceive.auditOrder(
                    typeDept == 3 ? 1 : typeDept == 1 ? 2 : 3,
                    orderId, "", true);
        } else if (R.id.tv_audit_back == id) {
            flyProcess.setVisibility(View.GONE);
            orderReceive.auditOrder(
                    typeDept == 3 ? 1 : typeDept == 1 ? 2 : 3,
                    orderId, "", false);
        } else if (R.id.tv_phone == id) {
            flyProcess.setVisibility(View.GONE);
            // In phone mode this opens the dialer with the number (ACTION_DIAL does not place the
            // call). In reassign mode the same view reads 转派工单 and opens reassignment.
            if (isPhone) {
                try {
                    if (!DeviceUtils.isCallUnsupported()) {
                        startActivity(
                                new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + phone)));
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

        } else if (R.id.fly_nav == id) {
            MapNavigator.showNavigationChooser(this, latitude, longitude, address);
        } else if (R.id.tv_copy == id) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order number text shown in the header.
            ClipData clipData = ClipData.newPlainText("Label", tvOrderInfo1.getText().toString());
            cm.setPrimaryClip(clipData);
            showShortToast("工单编号已复制到剪切板");
        } else if (R.id.fly_process == id) {
            flyProcess.setVisibility(View.GONE);
        } else if (R.id.fly_sign == id) {
            flySign.setVisibility(View.GONE);
        } else if (R.id.tv_sale == id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSale", true);
            bundle.putLong("orderId", orderId);
            startActivity(OrderSaleInfoActivity.class, bundle);

        } else if (R.id.tv_change_sale == id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSale", false);
            bundle.putLong("orderId", orderId);
            startActivity(OrderSaleInfoActivity.class, bundle);
        }
    }

    @Override
    public void chargeDetailResponse(ChargeDetail data) {
        // A null response is ignored and any cached station detail is kept.
        if (null != data) {
            chargeDetail = data;
            setStationInfo();
        }
    }

    /**
     * Handles string reply codes from the order actions: 0 claimed, 1 started, 2 sent to R&D, 3
     * returned to processing, 4 audit submitted. Every reply, unknown codes included, ends with a
     * progress-log refresh.
     */
    @Override
    public void commonRes(String data) {
        if (data.equals("0")) {
            showShortToast("领取成功");
            setOrderStatus(1, false, 0, false);
            // With no head assigned, the button is hidden and the detail reloaded so
            // orderDetailResponse can decide who may act next.
            if (isNoHeadId) {
                cardView.setVisibility(View.GONE);
                orderData.registerStep(orderId, orderType == 1 ? false : true);
            }
            ProgressBean progressBean = new ProgressBean();
            progressBean.progress = 1;
            progressBean.finished = isFromOrder;
            EventBus.getDefault().post(progressBean);
        } else if (data.equals("1")) {
            showShortToast("开始工单成功");
            setOrderStatus(2, false, 0, false);
            // Shows the location warning when the last location event reported an inexact
            // position.
            if (event != null && !event.checked) {
                cardViewLoc.setVisibility(View.VISIBLE);
            }
            ProgressBean progressBean = new ProgressBean();
            progressBean.progress = 2;
            progressBean.finished = isFromOrder;
            EventBus.getDefault().post(progressBean);
        } else if (data.equals("2")) {
            showShortToast("转派产研成功");
        } else if (data.equals("3")) {
            // Back to processing: tabs are reset and hidden, and the cached process detail is
            // dropped so it is fetched again. The cached audit statuses are set to 0 to match.
            tvMore.setVisibility(View.VISIBLE);
            setOrderStatus(2, false, 0, false);
            tabLayout.getTabAt(0).select();
            tabLayout.setVisibility(View.GONE);
            processOrderDetail = null;
            StateBean bean = new StateBean();
            bean.active = isFromOrder;
            bean.selectedIndex = 2;
            EventBus.getDefault().post(bean);
            if (item != null) {
                item.auditStatus = 0;
            }
            if (orderDetail != null) {
                orderDetail.auditStatus = 0;
            }
            EventBus.getDefault().post(new DataFlagBean());
            setOrderJdListData(new PairBean());
        } else if (data.equals("4")) {
            // Audit submitted: the bar is hidden, and after-sales sees 待审核 while other departments
            // see 已完成; the posted max carries typeDept.
            setAuditView(typeDept);
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
            if (typeDept == 3) {
                tvOrderStatus.setText("待审核");
                tvOrderStatus.setTextColor(Color.parseColor("#0A5FE0"));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dsh_detail, 0, 0, 0);
            } else {
                tvOrderStatus.setText("已完成");
                tvOrderStatus.setTextColor(Color.parseColor("#449332"));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ywc_detail, 0, 0, 0);
            }
            ProgressBean progressBean = new ProgressBean();
            progressBean.progress = 3;
            progressBean.max = typeDept;
            progressBean.finished = isFromOrder;
            EventBus.getDefault().post(progressBean);
        }
        setOrderJdListData(new PairBean());
    }

    @Override
    public void evaluationResponse(OrderEvaluation data) {
        // Stores null as well, so the next evaluation-tab selection requests again.
        orderEvaluation = data;
        if (orderEvaluation != null) {
            tvQuestionInfo4.setText(data.serviceScore + "分");
            tvQuestionInfo5.setText(data.feedback);
            tvQuestionInfo6.setText(data.submitUserName);
            tvQuestionInfo7.setText(data.updateTime);
        }
    }

    /**
     * The class argument is ignored; every caller shares the same loading dialog.
     */
    @Override
    public void hideLoading(Class p) {
        super.loadingDismiss();
    }

    @Override
    public void initPresenter() {
        // When item is present, its orderId, parkGuid and orderStatus replace the separate extras;
        // orderId otherwise defaults to 0.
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
        // Each data object is given this activity, which receives its result through the matching
        // view callback.
        orderJdListData = new OrderJdListDataImpl(this);
        orderData = new OrderDetailDataImpl(this);
        orderProcessDetailData = new OrderProcessDetailDataImpl(this);
        orderReceive = new OrderReceiveImpl(this);
        parkDetailData = new ParkDetailDataImpl(this);
        chargeDetailData = new ChargeDetailDataImpl(this);
        orderEvaluationData = new OrderEvaluationImpl(this);
    }

    @Override
    public void initView() {
        // Registration is matched by the unregister in onDestroy; the subscriber methods below run
        // on the main thread.
        EventBus.getDefault().register(this);
        setBarTitle("工单详情");
        hideTopTitleBottomLineGone();
        // Renders from intent data before any network reply. With no item, auditStatus defaults to
        // 1, so status 3 and above shows as completed.
        setOrderStatus(orderStatus, false, item == null ? 1 : item.auditStatus, item == null ? false : item.hasReplaceAttachment);
        if (item != null) {
            projectType = item.projectType;
            if (projectType == 2) {
                setStationStatus();
            }
            tvOrderType.setText(projectType == 2 ? "充电站" : "停车场");
        }
        // Starts the two initial requests; the park or station request follows from
        // orderDetailResponse.
        orderData.registerStep(orderId, orderType == 1 ? false : true);
        orderJdListData.registerStep(orderId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rcvQuestionPhotos.setLayoutManager(linearLayoutManager);
        rcvQuestionPhotos.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager1.setAutoMeasureEnabled(true);
        rcvProcessPhotos.setLayoutManager(linearLayoutManager1);
        rcvProcessPhotos.setHasFixedSize(true);

        // Warning orders (type 2) relabel the category and hide the order-source row.
        if (orderType == 2) {
            tvQuestionPreInfo2.setText("警示分类");
            llyQuestionInfo1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Expects a non-null detail, since setOrderInfo reads its fields directly. Re-renders the
     * header, decides who may act, loads park or station info and replays any pending click.
     */
    @Override
    public void orderDetailResponse(OrderDetail data) {
        orderDetail = data;
        setOrderInfo(data);
        isSubAttachment(data.isSubAttachment);

        long userId = kv.decodeLong("accountId", 0L);
        if (data.currentHeadId == 0) {
            isNoHeadId = true;
        }
        // 审核操作 always keeps the button. Otherwise it shows when no head is set or the user is the
        // head, then hides when another user is the assignee. Example: head 0, assignUserId 7,
        // user 5 gives hidden.
        if (tvComplete.getText().toString().equals("审核操作")) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            if (data.currentHeadId == 0 || userId == data.currentHeadId) {
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView.setVisibility(View.GONE);
            }
            if (cardView.getVisibility() == View.VISIBLE) {
                if (data.assignUserId != 0 && userId != data.assignUserId) {
                    cardView.setVisibility(View.GONE);
                }
            }
        }
        // With neither action visible, the whole bottom bar is removed.
        if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.GONE) {
            lytBottom.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
        if (cardView.getVisibility() == View.GONE && tvMore.getVisibility() == View.VISIBLE) {
            if (tvMore.getText().toString().equals("转派")) {
                tvMore.setText("转派工单");
            }
        }
        if (orderDetail.projectType == 2) {
            setStationStatus();
        }
        isParkInfoReq(orderDetail.projectType);
        tvOrderType.setText(orderDetail.projectType == 2 ? "充电站" : "停车场");
        phone = data.phone;
        tvOrderInfo3.setText(data.createUserName);
        if (data.problemImageUrls != null && data.problemImageUrls.size() > 0) {
            rcvQuestionPhotos.setVisibility(View.VISIBLE);
            OtherPhotoAdapter adapter = new OtherPhotoAdapter(this, data.problemImageUrls);
            rcvQuestionPhotos.setAdapter(adapter);
        } else if (orderType == 2) {
            tvQuestionPhotos.setVisibility(View.GONE);
        }
        setSaleUI(orderDetail.hasSaleAttachment, orderDetail.hasReplaceAttachment);
        // Both start and complete replays click the main button again, which dispatches on its
        // current label.
        if (isGoComplete) {
            isGoComplete = false;
            if (orderDetail == null) return;
            cardView.performClick();
        } else if (isGoDetail) {
            isGoDetail = false;
            if (orderDetail == null) return;
            isCheckToDetail(projectType);
        } else if (isGoMapView) {
            isGoMapView = false;
            if (orderDetail == null) return;
            cardView.performClick();
        }
    }

    @Override
    public void orderJdListsResponse(ArrayList<OrderJdItem> data) {
        // Later responses only refresh the summary row; jsListRes keeps the first list.
        if (isFirstJsReq) {
            jsListRes = data;
            isFirstJsReq = false;
        }
        // The first entry's time and operator fill the summary row.
        if (data != null && data.size() > 0) {
            tvGdjdTime.setText(data.get(0).updateTime);
            tvGdjdContent.setText(data.get(0).operatorName);
        }
    }

    /**
     * Expects a non-null detail. The sub-object read depends on orderType; if it is absent, only
     * the attachment check still runs.
     */
    @Override
    public void orderProcessDetailRes(ProcessOrderDetail data) {
        processOrderDetail = data;
        ProcessOrderDetail.RepairOrderDetailVO orderDetailVO = null;
        if (orderType == 1 && data.maintenanceOrderDetailVO != null) {
            orderDetailVO = data.maintenanceOrderDetailVO;
        } else if (orderType == 2 && data.systemWarnOrderDetailVO != null) {
            orderDetailVO = data.systemWarnOrderDetailVO;
        }
        if (orderDetailVO != null) {
            setSaleUI(orderDetailVO.hasSaleAttachment, orderDetailVO.hasReplaceAttachment);
            // 0 means online service, positive means on-site repair; a negative value leaves the
            // text unchanged.
            if (orderDetailVO.serviceType >= 0) {
                tvQuestionInfo8.setText(orderDetailVO.serviceType == 0 ? "线上服务" : "上门维修");
            }
            tvQuestionInfo9.setText(orderDetailVO.faultTypeName);
            tvQuestionInfo10.setText(orderDetailVO.remark);
            tvQuestionInfo11.setText(orderDetailVO.processingResults);
            if (orderDetailVO.serviceResultImageUrls != null && orderDetailVO.serviceResultImageUrls.size() > 0) {
                rcvProcessPhotos.setVisibility(View.VISIBLE);
                OtherPhotoAdapter adapter = new OtherPhotoAdapter(this, orderDetailVO.serviceResultImageUrls);
                rcvProcessPhotos.setAdapter(adapter);
            }
            sign = orderDetailVO.signImageUrl;
        }
        isSubAttachment(data.isSubAttachment);
    }

    @Override
    public void parkDetailResponse(ParkDetail data) {
        // Stored before the null check, so a null reply clears the cache and the next
        // isParkInfoReq requests again.
        parkDetail = data;
        if (null != data) {
            tvParkName.setText(data.parkName);
            if (data.standardLevel >= 1 && data.standardLevel <= 7) {
                tvParkInfo1.setText(AppConfig.Constant.fwbzMode[data.standardLevel]);
            } else {
                tvParkInfo1.setText("暂无消息");
            }
            // Type 0 shows the version as given, even when empty; other types fall back to 行云版
            // when it is empty.
            if (data.parkType == 0) {
                tvParkInfo2.setText(data.parkWorkspaceVersion);
            } else if (TextUtils.isEmpty(data.parkWorkspaceVersion)) {
                tvParkInfo2.setText("行云版");
            } else {
                tvParkInfo2.setText(data.parkWorkspaceVersion);

            }
            // Joined as "type-remark"; with only a type present the hyphen trails, for example
            // "A-".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(data.maintenanceTypeName)) {
                sb.append(data.maintenanceTypeName);
                sb.append("-");
            }
            if (!TextUtils.isEmpty(data.technicianInfoRemark)) {
                sb.append(data.technicianInfoRemark);
            }
            tvParkInfo3.setText(sb.toString());
            tvParkInfo4.setText(data.address);
            latitude = data.latitude;
            longitude = data.longitude;
            address = data.address;
        }
    }

    /**
     * Called from EventBus and directly with an empty PairBean, which skips both text updates and
     * only reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderJdListData(PairBean bean) {
        if (!TextUtils.isEmpty(bean.second)) {
            tvGdjdTime.setText(bean.second);
        } else {
            // A "转派成功" event with no time is passed on as a TextBean and closes this screen before
            // the reload.
            if ("转派成功".equals(bean.first)) {
                TextBean bean1 = new TextBean();
                bean1.text = "转派成功";
                EventBus.getDefault().post(bean1);
                finish();
                return;
            }
        }
        if (!TextUtils.isEmpty(bean.first)) {
            tvGdjdContent.setText(bean.first);
        }
        jsListRes = null;
        orderJdListData.registerStep(orderId);
    }

    /**
     * Completion event. A positive code sets the location warning: 1 hides it, anything else shows
     * it; code 0 leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderStatusTo3(ToggleBean bean) {
        if (bean.code > 0) {
            cardViewLoc.setVisibility(bean.code == 1 ? View.GONE : View.VISIBLE);
        }
        StateBean state = new StateBean();
        state.active = isFromOrder;
        // Hidden tabs mean this is the first completion, so the list is also told to refresh and
        // the progress log is reloaded.
        if (tabLayout.getVisibility() == View.GONE) {
            state.position = orderType;
            state.total = bean.code;
            EventBus.getDefault().post(state);
            EventBus.getDefault().post(new DataFlagBean());
            setOrderJdListData(new PairBean());
        } else {
            state.total = bean.code;
            EventBus.getDefault().post(state);
        }
        // Taken before setOrderStatus, because initTabLayout skips its fetch while a cached
        // process detail exists; that detail is dropped and requested again below.
        boolean isProcessIn = tabLayout.getVisibility() == View.VISIBLE && processOrderDetail != null;
        // enabled is passed as hasReplaceAttachment, so a type-1 order with it true goes to the
        // audit path.
        setOrderStatus(3, false, 0, bean.enabled);
        isParkInfoReq(orderDetail != null ? orderDetail.projectType : projectType);
        if (isProcessIn) {
            processOrderDetail = null;
            orderProcessDetailData.registerStep(orderId, orderType == 1 ? false : true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserLocInfoEvent(ContentBean bean) {
        // Only editable events start the order, sending the checked value as isLocationExact; the
        // stored bean is read again when reply code 1 arrives.
        if (bean.editable) {
            event = bean;
            Map<String, Object> params = new HashMap<>();
            params.put("isLocationExact", bean.checked);
            orderReceive.orderStartSingle(orderId, params);
        }
    }

    @Override
    public void showError(String msg, Class p) {
        showShortToast(msg);
    }

    @Override
    public void showLoading(Class p) {
        super.showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }
}
