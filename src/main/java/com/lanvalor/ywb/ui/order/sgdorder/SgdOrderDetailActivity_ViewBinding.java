package com.lanvalor.ywb.ui.order.sgdorder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class SgdOrderDetailActivity_ViewBinding implements Unbinder {
  private SgdOrderDetailActivity target;

  private View tvParkDetailView;
  private View tvGdjdDetailView;
  private View cardViewWhiteBtnView;
  private View tvMoreView;
  private View flySignView;
  private View tvOrderFailView;
  private View tvCancelView;
  private View cardViewAgainView;
  private View tvAuditGoView;
  private View tvAuditBackView;
  private View tvPhoneView;
  private View flyPhoneView;
  private View flyNavView;
  private View tvCopyView;
  private View flyProcessView;
  private View tvQuestionInfo7View;

  @UiThread
  public SgdOrderDetailActivity_ViewBinding(SgdOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SgdOrderDetailActivity_ViewBinding(final SgdOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_order_info1, "field 'tvOrderInfo1'", TextView.class);
    target.tvOrderInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_order_info2, "field 'tvOrderInfo2'", TextView.class);
    target.tvOrderInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_order_info3, "field 'tvOrderInfo3'", TextView.class);
    target.tvOrderInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_order_info4, "field 'tvOrderInfo4'", TextView.class);
    target.tvOrderInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_order_info5, "field 'tvOrderInfo5'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.cardViewTime = Utils.findRequiredViewAsType(source, R.id.cardView_error2, "field 'cardViewTime'", CardView.class);
    target.cardViewLoc = Utils.findRequiredViewAsType(source, R.id.cardView_error1, "field 'cardViewLoc'", CardView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.rlyOrderDetail1 = Utils.findRequiredViewAsType(source, R.id.rly_order_detail1, "field 'rlyOrderDetail1'", RelativeLayout.class);
    target.llyOrderDetail2 = Utils.findRequiredViewAsType(source, R.id.lly_order_detail2, "field 'llyOrderDetail2'", LinearLayout.class);
    target.llyOrderDetail3 = Utils.findRequiredViewAsType(source, R.id.lly_order_detail3, "field 'llyOrderDetail3'", LinearLayout.class);
    target.llyOrderOld = Utils.findRequiredViewAsType(source, R.id.lly_order_old, "field 'llyOrderOld'", LinearLayout.class);
    target.tvParkInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_park_info1, "field 'tvParkInfo1'", TextView.class);
    target.tvParkInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_park_info2, "field 'tvParkInfo2'", TextView.class);
    target.tvParkInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_park_info3, "field 'tvParkInfo3'", TextView.class);
    target.tvParkInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_park_info4, "field 'tvParkInfo4'", TextView.class);
    target.tvParkInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_park_info5, "field 'tvParkInfo5'", TextView.class);
    target.tvParkInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_park_info6, "field 'tvParkInfo6'", TextView.class);
    target.tvParkInfo7 = Utils.findRequiredViewAsType(source, R.id.tv_park_info7, "field 'tvParkInfo7'", TextView.class);
    target.llyOrderCharge = Utils.findRequiredViewAsType(source, R.id.lly_order_charge, "field 'llyOrderCharge'", LinearLayout.class);
    target.tvChargePhone = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone, "field 'tvChargePhone'", TextView.class);
    target.tvChargeRegion = Utils.findRequiredViewAsType(source, R.id.tv_charge_region, "field 'tvChargeRegion'", TextView.class);
    target.tvChargeAddress = Utils.findRequiredViewAsType(source, R.id.tv_charge_address, "field 'tvChargeAddress'", TextView.class);
    target.tvGdjdTime = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_time, "field 'tvGdjdTime'", TextView.class);
    target.tvGdjdContent = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_content, "field 'tvGdjdContent'", TextView.class);
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'lytBottom'", LinearLayout.class);
    target.lytProcess1 = Utils.findRequiredViewAsType(source, 2131231312, "field 'lytProcess1'", LinearLayout.class);
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.llyProcessOld = Utils.findRequiredView(source, R.id.lly_process, "field 'llyProcessOld'");
    target.llyProcess = Utils.findRequiredView(source, R.id.lly_process_audit, "field 'llyProcess'");
    target.tvQuestionInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_question_info4, "field 'tvQuestionInfo4'", TextView.class);
    target.tvQuestionInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_question_info5, "field 'tvQuestionInfo5'", TextView.class);
    target.tvQuestionInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_question_info6, "field 'tvQuestionInfo6'", TextView.class);
    target.llyProcessDetail = Utils.findRequiredViewAsType(source, R.id.lly_process_detail, "field 'llyProcessDetail'", LinearLayout.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.fly_sign, "field 'flySign' and method 'OnClick'");
    target.flySign = Utils.castView(view, R.id.fly_sign, "field 'flySign'", FrameLayout.class);
    flySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_fail, "method 'OnClick'");
    tvOrderFailView = view;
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
    view = Utils.findRequiredView(source, R.id.cardView_again, "method 'OnClick'");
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
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'OnClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_question_info7, "method 'OnClick'");
    tvQuestionInfo7View = view;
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
    SgdOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvOrderInfo1 = null;
    target.tvOrderInfo2 = null;
    target.tvOrderInfo3 = null;
    target.tvOrderInfo4 = null;
    target.tvOrderInfo5 = null;
    target.tvOrderType = null;
    target.tvParkName = null;
    target.tvOrderStatus = null;
    target.tvPhone = null;
    target.tvMore = null;
    target.cardViewTime = null;
    target.cardViewLoc = null;
    target.tvOrderTime = null;
    target.tvComplete = null;
    target.rlyOrderDetail1 = null;
    target.llyOrderDetail2 = null;
    target.llyOrderDetail3 = null;
    target.llyOrderOld = null;
    target.tvParkInfo1 = null;
    target.tvParkInfo2 = null;
    target.tvParkInfo3 = null;
    target.tvParkInfo4 = null;
    target.tvParkInfo5 = null;
    target.tvParkInfo6 = null;
    target.tvParkInfo7 = null;
    target.llyOrderCharge = null;
    target.tvChargePhone = null;
    target.tvChargeRegion = null;
    target.tvChargeAddress = null;
    target.tvGdjdTime = null;
    target.tvGdjdContent = null;
    target.lytBottom = null;
    target.lytProcess1 = null;
    target.vBottomLine = null;
    target.llyProcessOld = null;
    target.flyProcess = null;
    target.llyProcess = null;
    target.tvQuestionInfo4 = null;
    target.tvQuestionInfo5 = null;
    target.tvQuestionInfo6 = null;
    target.llyProcessDetail = null;
    target.tvCancel = null;
    target.flySign = null;
    target.ivSign = null;
    target.tvPhoneTip = null;

    tvParkDetailView.setOnClickListener(null);
    tvParkDetailView = null;
    tvGdjdDetailView.setOnClickListener(null);
    tvGdjdDetailView = null;
    cardViewWhiteBtnView.setOnClickListener(null);
    cardViewWhiteBtnView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    flySignView.setOnClickListener(null);
    flySignView = null;
    tvOrderFailView.setOnClickListener(null);
    tvOrderFailView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    cardViewAgainView.setOnClickListener(null);
    cardViewAgainView = null;
    tvAuditGoView.setOnClickListener(null);
    tvAuditGoView = null;
    tvAuditBackView.setOnClickListener(null);
    tvAuditBackView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    flyPhoneView.setOnClickListener(null);
    flyPhoneView = null;
    flyNavView.setOnClickListener(null);
    flyNavView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    flyProcessView.setOnClickListener(null);
    flyProcessView = null;
    tvQuestionInfo7View.setOnClickListener(null);
    tvQuestionInfo7View = null;
  }
}
