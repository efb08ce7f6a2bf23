/*
 * Binds an order-detail activity's layout to its fields and sends sixteen clickable views to its
 * single OnClick method. The constructor resolves every required id under one root view. It stores
 * typed views on the activity and keeps a private reference to each clickable view; six of those
 * are also activity fields and ten exist only here. unbind first nulls the activity's fields, then
 * clears and drops each listener, and a second call throws. Any missing or wrongly typed view
 * stops construction with an IllegalStateException naming the field.
 */
package com.lanvalor.ywb.ui.order.pxdorder;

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

public class PxdOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value doubles as the already-cleared marker.
   */
  private PxdOrderDetailActivity target;

  /**
   * Views that hold listeners are tracked apart from the activity's fields, because unbind nulls
   * those fields before it reaches the listeners.
   */
  private View flySignView;

  private View moreView;

  private View whiteBtnView;

  private View flyProcessView;

  private View cancelView;

  private View phoneView;

  /**
   * This view and the remaining click-only views have no activity field, so these private
   * references are the only handle unbind has to detach them.
   */
  private View navView;

  private View flyPhoneView;

  private View copyView;

  private View gdjdDetailView;

  private View orderFailView;

  private View questionInfo7View;

  private View againView;

  private View auditGoView;

  private View auditBackView;

  private View parkDetailView;

  @UiThread
  public PxdOrderDetailActivity_ViewBinding(PxdOrderDetailActivity target) {
    // The root is the window's decor view, so call this after setContentView; any view absent from
    // the inflated layout makes construction throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PxdOrderDetailActivity_ViewBinding(final PxdOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings: each lookup checks both presence and class. If a widget's type changes
    // in the layout while the field keeps its old type, the failure happens here rather than at
    // first use.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // The field names and id names differ here (cardViewLoc reads cardView_error1). The field is
    // what the activity's code uses, while the id is what the layout must contain.
    target.cardViewLoc = Utils.findRequiredViewAsType(source, R.id.cardView_error1, "field 'cardViewLoc'", CardView.class);
    target.cardViewTime = Utils.findRequiredViewAsType(source, R.id.cardView_error2, "field 'cardViewTime'", CardView.class);
    target.tvGdjdContent = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_content, "field 'tvGdjdContent'", TextView.class);
    target.tvGdjdTime = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_time, "field 'tvGdjdTime'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_park_info1, "field 'tvParkInfo1'", TextView.class);
    target.tvParkInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_park_info2, "field 'tvParkInfo2'", TextView.class);
    target.tvParkInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_park_info3, "field 'tvParkInfo3'", TextView.class);
    target.tvParkInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_park_info4, "field 'tvParkInfo4'", TextView.class);
    target.tvParkInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_park_info5, "field 'tvParkInfo5'", TextView.class);
    target.tvParkInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_park_info6, "field 'tvParkInfo6'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.llyOrderOld = Utils.findRequiredViewAsType(source, R.id.lly_order_old, "field 'llyOrderOld'", LinearLayout.class);
    target.llyOrderCharge = Utils.findRequiredViewAsType(source, R.id.lly_order_charge, "field 'llyOrderCharge'", LinearLayout.class);
    target.tvChargePhone = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone, "field 'tvChargePhone'", TextView.class);
    target.tvChargeRegion = Utils.findRequiredViewAsType(source, R.id.tv_charge_region, "field 'tvChargeRegion'", TextView.class);
    target.tvChargeAddress = Utils.findRequiredViewAsType(source, R.id.tv_charge_address, "field 'tvChargeAddress'", TextView.class);
    target.tvPreProcess1 = Utils.findRequiredViewAsType(source, R.id.tv_pre_process1, "field 'tvPreProcess1'", TextView.class);
    target.lytProcess2 = Utils.findRequiredViewAsType(source, R.id.lyt_process2, "field 'lytProcess2'", LinearLayout.class);
    target.tvQuestionInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_question_info4, "field 'tvQuestionInfo4'", TextView.class);
    target.tvQuestionInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_question_info5, "field 'tvQuestionInfo5'", TextView.class);
    target.tvQuestionInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_question_info6, "field 'tvQuestionInfo6'", TextView.class);
    target.llyProcessDetail = Utils.findRequiredViewAsType(source, R.id.lly_process_detail, "field 'llyProcessDetail'", LinearLayout.class);
    // ivSign is only bound for display; its container flySign below is the view that takes clicks.
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    // Found once and used twice: the same View becomes the typed field and the click target, so
    // the activity's flySign and the view passed to OnClick are the same object.
    view = Utils.findRequiredView(source, R.id.fly_sign, "field 'flySign' and method 'OnClick'");
    target.flySign = Utils.castView(view, R.id.fly_sign, "field 'flySign'", FrameLayout.class);
    flySignView = view;
    // Every listener in this class calls the capital-O OnClick method, which therefore receives
    // all sixteen clickable views and has to dispatch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rlyOrderDetail1 is a RelativeLayout while llyOrderDetail2 and llyOrderDetail3 are
    // LinearLayouts; each type check must match the layout's actual widget.
    target.rlyOrderDetail1 = Utils.findRequiredViewAsType(source, R.id.rly_order_detail1, "field 'rlyOrderDetail1'", RelativeLayout.class);
    target.llyOrderDetail2 = Utils.findRequiredViewAsType(source, R.id.lly_order_detail2, "field 'llyOrderDetail2'", LinearLayout.class);
    target.llyOrderDetail3 = Utils.findRequiredViewAsType(source, R.id.lly_order_detail3, "field 'llyOrderDetail3'", LinearLayout.class);
    target.tvOrderInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_order_info1, "field 'tvOrderInfo1'", TextView.class);
    target.tvOrderInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_order_info2, "field 'tvOrderInfo2'", TextView.class);
    target.tvOrderInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_order_info3, "field 'tvOrderInfo3'", TextView.class);
    target.tvOrderInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_order_info4, "field 'tvOrderInfo4'", TextView.class);
    target.tvOrderInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_order_info5, "field 'tvOrderInfo5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'OnClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    // The white button card is stored as a CardView field, so the layout must keep it a CardView;
    // any other widget type fails the cast.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "field 'cardView' and method 'OnClick'");
    target.cardView = Utils.castView(view, R.id.cardView_white_btn, "field 'cardView'", CardView.class);
    whiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // lytBottom and vBottomLine are bound without listeners. vBottomLine is fetched untyped, so
    // only its presence is checked.
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'lytBottom'", LinearLayout.class);
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
    // flyProcess is assigned without castView, so no type check runs and any widget type at
    // fly_process is accepted.
    view = Utils.findRequiredView(source, R.id.fly_process, "field 'flyProcess' and method 'OnClick'");
    target.flyProcess = view;
    flyProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two views are also fetched as plain Views with no type check. The field llyProcess
    // maps to lly_process_audit, while llyProcessOld maps to lly_process.
    target.llyProcess = Utils.findRequiredView(source, R.id.lly_process_audit, "field 'llyProcess'");
    target.llyProcessOld = Utils.findRequiredView(source, R.id.lly_process, "field 'llyProcessOld'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'OnClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the bindings are click-only: each view is looked up and given a listener but
    // never written to the activity.
    view = Utils.findRequiredView(source, R.id.fly_nav, "method 'OnClick'");
    navView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_phone, "method 'OnClick'");
    flyPhoneView = view;
    // fly_phone and tv_phone are separate views with separate listeners; both reach OnClick and
    // are told apart only by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'OnClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gdjd_detail, "method 'OnClick'");
    gdjdDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_fail, "method 'OnClick'");
    orderFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_info7, "method 'OnClick'");
    questionInfo7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // cardView_again is a different card from cardView_white_btn; only the latter is also stored
    // on the activity as cardView.
    view = Utils.findRequiredView(source, R.id.cardView_again, "method 'OnClick'");
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audit_go, "method 'OnClick'");
    auditGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audit_back, "method 'OnClick'");
    auditBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This is the last lookup. If it throws, earlier views already carry listeners that point at
    // the activity, and no binding object is returned that could unbind them.
    view = Utils.findRequiredView(source, R.id.tv_park_detail, "method 'OnClick'");
    parkDetailView = view;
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
    PxdOrderDetailActivity target = this.target;
    // A double unbind is an error rather than a no-op, so callers must make sure they unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the activity object lives on. Any later
    // use of these fields by the activity then meets null instead of stale views.
    target.tvOrderStatus = null;
    target.tvOrderTime = null;
    target.cardViewLoc = null;
    target.cardViewTime = null;
    target.tvGdjdContent = null;
    target.tvGdjdTime = null;
    target.tvParkName = null;
    target.tvParkInfo1 = null;
    target.tvParkInfo2 = null;
    target.tvParkInfo3 = null;
    target.tvParkInfo4 = null;
    target.tvParkInfo5 = null;
    target.tvParkInfo6 = null;
    target.tvOrderType = null;
    target.llyOrderOld = null;
    target.llyOrderCharge = null;
    target.tvChargePhone = null;
    target.tvChargeRegion = null;
    target.tvChargeAddress = null;
    target.tvPreProcess1 = null;
    target.lytProcess2 = null;
    target.tvQuestionInfo4 = null;
    target.tvQuestionInfo5 = null;
    target.tvQuestionInfo6 = null;
    target.llyProcessDetail = null;
    target.ivSign = null;
    target.flySign = null;
    target.rlyOrderDetail1 = null;
    target.llyOrderDetail2 = null;
    target.llyOrderDetail3 = null;
    target.tvOrderInfo1 = null;
    target.tvOrderInfo2 = null;
    target.tvOrderInfo3 = null;
    target.tvOrderInfo4 = null;
    target.tvOrderInfo5 = null;
    target.tvMore = null;
    target.tvComplete = null;
    target.cardView = null;
    target.lytBottom = null;
    target.vBottomLine = null;
    target.tvPhoneTip = null;
    target.flyProcess = null;
    target.llyProcess = null;
    target.llyProcessOld = null;
    target.tvCancel = null;
    target.tvPhone = null;

    // Clearing each listener removes the reference from the view to the activity held by the
    // anonymous class. Each view field is then nulled, so this binding holds no views either.
    flySignView.setOnClickListener(null);
    flySignView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    whiteBtnView.setOnClickListener(null);
    whiteBtnView = null;
    flyProcessView.setOnClickListener(null);
    flyProcessView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    navView.setOnClickListener(null);
    navView = null;
    flyPhoneView.setOnClickListener(null);
    flyPhoneView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    gdjdDetailView.setOnClickListener(null);
    gdjdDetailView = null;
    orderFailView.setOnClickListener(null);
    orderFailView = null;
    questionInfo7View.setOnClickListener(null);
    questionInfo7View = null;
    againView.setOnClickListener(null);
    againView = null;
    auditGoView.setOnClickListener(null);
    auditGoView = null;
    auditBackView.setOnClickListener(null);
    auditBackView = null;
    parkDetailView.setOnClickListener(null);
    parkDetailView = null;
  }
}
