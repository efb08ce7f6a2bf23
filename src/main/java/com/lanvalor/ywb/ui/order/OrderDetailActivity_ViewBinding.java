package com.lanvalor.ywb.ui.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.google.android.material.tabs.TabLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View tvQuestionInfo12View;
  private View tvParkDetailView;
  private View tvGdjdDetailView;
  private View cardViewWhiteBtnView;
  private View tvMoreView;
  private View flyPhoneView;
  private View tvPhoneView;
  private View tvCancelView;
  private View cardViewAgainView;
  private View tvAuditGoView;
  private View tvAuditBackView;
  private View flyNavView;
  private View tvCopyView;
  private View flyProcessView;
  private View flySignView;
  private View tvSaleView;
  private View tvChangeSaleView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderFail = Utils.findRequiredViewAsType(source, R.id.tv_order_fail, "field 'tvOrderFail'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_order_info1, "field 'tvOrderInfo1'", TextView.class);
    target.tvOrderInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_order_info2, "field 'tvOrderInfo2'", TextView.class);
    target.tvOrderInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_order_info3, "field 'tvOrderInfo3'", TextView.class);
    target.tvOrderInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_order_info4, "field 'tvOrderInfo4'", TextView.class);
    target.tvQuestionInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_question_info1, "field 'tvQuestionInfo1'", TextView.class);
    target.tvQuestionInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_question_info2, "field 'tvQuestionInfo2'", TextView.class);
    target.tvQuestionInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_question_info3, "field 'tvQuestionInfo3'", TextView.class);
    target.tvQuestionInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_question_info4, "field 'tvQuestionInfo4'", TextView.class);
    target.tvQuestionInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_question_info5, "field 'tvQuestionInfo5'", TextView.class);
    target.tvQuestionInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_question_info6, "field 'tvQuestionInfo6'", TextView.class);
    target.tvQuestionInfo7 = Utils.findRequiredViewAsType(source, R.id.tv_question_info7, "field 'tvQuestionInfo7'", TextView.class);
    target.tvQuestionInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_question_info8, "field 'tvQuestionInfo8'", TextView.class);
    target.tvQuestionInfo9 = Utils.findRequiredViewAsType(source, R.id.tv_question_info9, "field 'tvQuestionInfo9'", TextView.class);
    target.tvQuestionInfo10 = Utils.findRequiredViewAsType(source, R.id.tv_question_info10, "field 'tvQuestionInfo10'", TextView.class);
    target.tvQuestionInfo11 = Utils.findRequiredViewAsType(source, R.id.tv_question_info11, "field 'tvQuestionInfo11'", TextView.class);
    target.tvParkInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_park_info1, "field 'tvParkInfo1'", TextView.class);
    target.tvParkInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_park_info2, "field 'tvParkInfo2'", TextView.class);
    target.tvParkInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_park_info3, "field 'tvParkInfo3'", TextView.class);
    target.tvParkInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_park_info4, "field 'tvParkInfo4'", TextView.class);
    target.tvGdjdTime = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_time, "field 'tvGdjdTime'", TextView.class);
    target.tvGdjdContent = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_content, "field 'tvGdjdContent'", TextView.class);
    target.tvQuestionPhotos = Utils.findRequiredViewAsType(source, R.id.tv_question_photos, "field 'tvQuestionPhotos'", TextView.class);
    target.tvQuestionPreInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_question_preinfo2, "field 'tvQuestionPreInfo2'", TextView.class);
    target.rcvQuestionPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_question_photos, "field 'rcvQuestionPhotos'", RecyclerView.class);
    target.llyProcessOld = Utils.findRequiredView(source, R.id.lly_process, "field 'llyProcessOld'");
    target.llyOrderOld = Utils.findRequiredViewAsType(source, R.id.lly_order_old, "field 'llyOrderOld'", LinearLayout.class);
    target.itemQuestion1 = Utils.findRequiredViewAsType(source, R.id.item_question1, "field 'itemQuestion1'", LinearLayout.class);
    target.itemQuestion2 = Utils.findRequiredViewAsType(source, R.id.item_question2, "field 'itemQuestion2'", LinearLayout.class);
    target.itemQuestion3 = Utils.findRequiredViewAsType(source, R.id.item_question3, "field 'itemQuestion3'", LinearLayout.class);
    target.llyOrderCharge = Utils.findRequiredViewAsType(source, R.id.lly_order_charge, "field 'llyOrderCharge'", LinearLayout.class);
    target.llyQuestionInfo1 = Utils.findRequiredViewAsType(source, R.id.lly_question_info1, "field 'llyQuestionInfo1'", LinearLayout.class);
    target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.llyProcess = Utils.findRequiredView(source, R.id.lly_process_audit, "field 'llyProcess'");
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvChargePhone = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone, "field 'tvChargePhone'", TextView.class);
    target.tvChargeRegion = Utils.findRequiredViewAsType(source, R.id.tv_charge_region, "field 'tvChargeRegion'", TextView.class);
    target.tvChargeAddress = Utils.findRequiredViewAsType(source, R.id.tv_charge_address, "field 'tvChargeAddress'", TextView.class);
    target.cardViewLoc = Utils.findRequiredViewAsType(source, R.id.cardView_error1, "field 'cardViewLoc'", CardView.class);
    target.cardViewTime = Utils.findRequiredViewAsType(source, R.id.cardView_error2, "field 'cardViewTime'", CardView.class);
    target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.ivSaleBack = Utils.findRequiredViewAsType(source, R.id.iv_sale_back, "field 'ivSaleBack'", ImageView.class);
    target.tvSaleBack = Utils.findRequiredViewAsType(source, R.id.tv_sale_back, "field 'tvSaleBack'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llyAccept = Utils.findRequiredView(source, R.id.lly_accept, "field 'llyAccept'");
    target.vBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'vBottomLine'");
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lytBottom, "field 'lytBottom'", LinearLayout.class);
    target.lytChangeSale = Utils.findRequiredViewAsType(source, 2131231309, "field 'lytChangeSale'", LinearLayout.class);
    target.lytSale = Utils.findRequiredViewAsType(source, 2131231323, "field 'lytSale'", LinearLayout.class);
    target.rcvProcessPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_process_photos, "field 'rcvProcessPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_question_info12, "method 'OnClick'");
    tvQuestionInfo12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_park_detail, "method 'OnClick'");
    tvParkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gdjd_detail, "method 'OnClick'");
    tvGdjdDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "field 'cardView' and method 'OnClick'");
    target.cardView = Utils.castView(view, R.id.cardView_white_btn, "field 'cardView'", CardView.class);
    cardViewWhiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'OnClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_phone, "method 'OnClick'");
    flyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'OnClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_again, "field 'cardViewAgain' and method 'OnClick'");
    target.cardViewAgain = Utils.castView(view, R.id.cardView_again, "field 'cardViewAgain'", CardView.class);
    cardViewAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audit_go, "method 'OnClick'");
    tvAuditGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audit_back, "method 'OnClick'");
    tvAuditBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_nav, "method 'OnClick'");
    flyNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'OnClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_process, "field 'flyProcess' and method 'OnClick'");
    target.flyProcess = view;
    flyProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_sign, "field 'flySign' and method 'OnClick'");
    target.flySign = Utils.castView(view, R.id.fly_sign, "field 'flySign'", FrameLayout.class);
    flySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale, "method 'OnClick'");
    tvSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_sale, "method 'OnClick'");
    tvChangeSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderFail = null;
    target.tvOrderStatus = null;
    target.tvOrderType = null;
    target.tvOrderTime = null;
    target.tvOrderInfo1 = null;
    target.tvOrderInfo2 = null;
    target.tvOrderInfo3 = null;
    target.tvOrderInfo4 = null;
    target.tvQuestionInfo1 = null;
    target.tvQuestionInfo2 = null;
    target.tvQuestionInfo3 = null;
    target.tvQuestionInfo4 = null;
    target.tvQuestionInfo5 = null;
    target.tvQuestionInfo6 = null;
    target.tvQuestionInfo7 = null;
    target.tvQuestionInfo8 = null;
    target.tvQuestionInfo9 = null;
    target.tvQuestionInfo10 = null;
    target.tvQuestionInfo11 = null;
    target.tvParkInfo1 = null;
    target.tvParkInfo2 = null;
    target.tvParkInfo3 = null;
    target.tvParkInfo4 = null;
    target.tvGdjdTime = null;
    target.tvGdjdContent = null;
    target.tvQuestionPhotos = null;
    target.tvQuestionPreInfo2 = null;
    target.rcvQuestionPhotos = null;
    target.llyProcessOld = null;
    target.llyOrderOld = null;
    target.itemQuestion1 = null;
    target.itemQuestion2 = null;
    target.itemQuestion3 = null;
    target.llyOrderCharge = null;
    target.llyQuestionInfo1 = null;
    target.tvPhoneTip = null;
    target.flyProcess = null;
    target.flySign = null;
    target.ivSign = null;
    target.llyProcess = null;
    target.tvPhone = null;
    target.tvCancel = null;
    target.tvMore = null;
    target.tvComplete = null;
    target.cardView = null;
    target.tabLayout = null;
    target.tvParkName = null;
    target.tvChargePhone = null;
    target.tvChargeRegion = null;
    target.tvChargeAddress = null;
    target.cardViewLoc = null;
    target.cardViewTime = null;
    target.ivOnline = null;
    target.tvOnline = null;
    target.ivSaleBack = null;
    target.tvSaleBack = null;
    target.vLine = null;
    target.llyAccept = null;
    target.vBottomLine = null;
    target.lytBottom = null;
    target.lytChangeSale = null;
    target.lytSale = null;
    target.rcvProcessPhotos = null;
    target.cardViewAgain = null;

    tvQuestionInfo12View.setOnClickListener(null);
    tvQuestionInfo12View = null;
    tvParkDetailView.setOnClickListener(null);
    tvParkDetailView = null;
    tvGdjdDetailView.setOnClickListener(null);
    tvGdjdDetailView = null;
    cardViewWhiteBtnView.setOnClickListener(null);
    cardViewWhiteBtnView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    flyPhoneView.setOnClickListener(null);
    flyPhoneView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    cardViewAgainView.setOnClickListener(null);
    cardViewAgainView = null;
    tvAuditGoView.setOnClickListener(null);
    tvAuditGoView = null;
    tvAuditBackView.setOnClickListener(null);
    tvAuditBackView = null;
    flyNavView.setOnClickListener(null);
    flyNavView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    flyProcessView.setOnClickListener(null);
    flyProcessView = null;
    flySignView.setOnClickListener(null);
    flySignView = null;
    tvSaleView.setOnClickListener(null);
    tvSaleView = null;
    tvChangeSaleView.setOnClickListener(null);
    tvChangeSaleView = null;
  }
}
