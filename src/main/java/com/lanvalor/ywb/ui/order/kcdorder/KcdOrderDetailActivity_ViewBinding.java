/*
 * Fills the view fields of a KcdOrderDetailActivity from its layout and routes fourteen clickable
 * views to the activity's OnClick(View) handler. The constructor does three kinds of binding.
 * Display-only views are found and cast straight into activity fields. Views that are both fields
 * and click targets are found once, cast into the field, kept here and given a listener.
 * Click-only views are just kept here and given a listener. unbind reverses all of this: it nulls
 * the activity's fields through a local copy, then detaches each stored listener. A second unbind
 * call throws.
 */
package com.lanvalor.ywb.ui.order.kcdorder;

import android.view.View;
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

public class KcdOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields. The class is not final, so subclasses may
   * extend both the constructor's and unbind's work.
   */
  private KcdOrderDetailActivity activity;

  /**
   * These fourteen fields exist only so unbind can detach listeners. The five views that are also
   * activity fields are stored twice, because unbind nulls the activity's copies first.
   */
  private View tvMoreView;

  private View cardViewWhiteBtnView;

  private View flyProcessView;

  private View tvCancelView;

  private View tvPhoneView;

  private View flyNavView;

  private View flyPhoneView;

  private View tvCopyView;

  private View tvGdjdDetailView;

  private View tvOrderFailView;

  private View cardViewAgainView;

  private View tvAuditGoView;

  private View tvAuditBackView;

  private View tvParkDetailView;

  @UiThread
  public KcdOrderDetailActivity_ViewBinding(KcdOrderDetailActivity activity) {
    // Binding against the decor view means the activity's layout must already be set, or the first
    // lookup throws.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public KcdOrderDetailActivity_ViewBinding(final KcdOrderDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // the given class. The quoted field name appears in the message.
    activity.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    activity.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // The pairing goes by id, not by name: cardViewLoc and cardViewTime receive the views with ids
    // cardView_error1 and cardView_error2.
    activity.cardViewLoc = Utils.findRequiredViewAsType(source, R.id.cardView_error1, "field 'cardViewLoc'", CardView.class);
    activity.cardViewTime = Utils.findRequiredViewAsType(source, R.id.cardView_error2, "field 'cardViewTime'", CardView.class);
    activity.tvGdjdContent = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_content, "field 'tvGdjdContent'", TextView.class);
    activity.tvGdjdTime = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_time, "field 'tvGdjdTime'", TextView.class);
    activity.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    activity.tvParkInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_park_info1, "field 'tvParkInfo1'", TextView.class);
    activity.tvParkInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_park_info2, "field 'tvParkInfo2'", TextView.class);
    activity.tvParkInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_park_info3, "field 'tvParkInfo3'", TextView.class);
    activity.tvParkInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_park_info4, "field 'tvParkInfo4'", TextView.class);
    activity.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    activity.tvQuestionPreInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_pre_question_info5, "field 'tvQuestionPreInfo5'", TextView.class);
    activity.tvQuestionPreInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_pre_question_info6, "field 'tvQuestionPreInfo6'", TextView.class);
    activity.tvQuestionPreInfo7 = Utils.findRequiredViewAsType(source, R.id.tv_pre_question_info7, "field 'tvQuestionPreInfo7'", TextView.class);
    activity.lytProcess8 = Utils.findRequiredViewAsType(source, R.id.lyt_process8, "field 'lytProcess8'", LinearLayout.class);
    activity.tvQuestionInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_question_info4, "field 'tvQuestionInfo4'", TextView.class);
    activity.tvQuestionInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_question_info5, "field 'tvQuestionInfo5'", TextView.class);
    activity.tvQuestionInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_question_info6, "field 'tvQuestionInfo6'", TextView.class);
    activity.tvQuestionInfo7 = Utils.findRequiredViewAsType(source, R.id.tv_question_info7, "field 'tvQuestionInfo7'", TextView.class);
    activity.tvQuestionInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_question_info8, "field 'tvQuestionInfo8'", TextView.class);
    activity.llyProcessDetail = Utils.findRequiredViewAsType(source, R.id.lly_process_detail, "field 'llyProcessDetail'", LinearLayout.class);
    activity.rlyOrderDetail1 = Utils.findRequiredViewAsType(source, R.id.rly_order_detail1, "field 'rlyOrderDetail1'", RelativeLayout.class);
    activity.llyOrderDetail2 = Utils.findRequiredViewAsType(source, R.id.lly_order_detail2, "field 'llyOrderDetail2'", LinearLayout.class);
    activity.llyOrderDetail3 = Utils.findRequiredViewAsType(source, R.id.lly_order_detail3, "field 'llyOrderDetail3'", LinearLayout.class);
    activity.tvOrderInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_order_info1, "field 'tvOrderInfo1'", TextView.class);
    activity.tvOrderInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_order_info2, "field 'tvOrderInfo2'", TextView.class);
    activity.tvOrderInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_order_info3, "field 'tvOrderInfo3'", TextView.class);
    activity.tvOrderInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_order_info4, "field 'tvOrderInfo4'", TextView.class);
    activity.tvOrderInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_order_info5, "field 'tvOrderInfo5'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast. The same
    // object becomes the activity field, the entry in tvMoreView and the listener's host.
    view = Utils.findRequiredView(source, 2131231744, "field 'tvMore' and method 'OnClick'");
    // castView throws IllegalStateException when the found view is not a TextView, before any
    // listener is attached to it.
    activity.tvMore = Utils.castView(view, 2131231744, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the activity's OnClick, so that one
        // method branches on the view it receives.
        activity.OnClick(p0);
      }
    });
    // tvComplete gets no listener, so unbind only nulls its field and has nothing to detach.
    activity.tvComplete = Utils.findRequiredViewAsType(source, 2131232073, "field 'tvComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "field 'cardView' and method 'OnClick'");
    activity.cardView = Utils.castView(view, R.id.cardView_white_btn, "field 'cardView'", CardView.class);
    cardViewWhiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    activity.lytBottom = Utils.findRequiredViewAsType(source, 2131231307, "field 'lytBottom'", LinearLayout.class);
    // With no class argument, the view is stored as a plain View and no cast is checked.
    activity.vBottomLine = Utils.findRequiredView(source, 2131232092, "field 'vBottomLine'");
    activity.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fly_process, "field 'flyProcess' and method 'OnClick'");
    // Here the field takes a plain View, so the found view is assigned without castView while
    // still getting a listener.
    activity.flyProcess = view;
    flyProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    activity.llyProcess = Utils.findRequiredView(source, R.id.lly_process_audit, "field 'llyProcess'");
    // llyProcessOld is bound to lly_process, and llyProcess to lly_process_audit. Renaming either
    // id changes which field receives which view.
    activity.llyProcessOld = Utils.findRequiredView(source, R.id.lly_process, "field 'llyProcessOld'");
    view = Utils.findRequiredView(source, 2131231748, "field 'tvCancel' and method 'OnClick'");
    activity.tvCancel = Utils.castView(view, 2131231748, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'OnClick'");
    activity.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    // From here on the views are click-only: the activity gets no field for them, and only the
    // stored reference lets unbind detach them.
    view = Utils.findRequiredView(source, R.id.fly_nav, "method 'OnClick'");
    flyNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_phone, "method 'OnClick'");
    flyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'OnClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gdjd_detail, "method 'OnClick'");
    tvGdjdDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_fail, "method 'OnClick'");
    tvOrderFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_again, "method 'OnClick'");
    cardViewAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audit_go, "method 'OnClick'");
    tvAuditGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audit_back, "method 'OnClick'");
    tvAuditBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_park_detail, "method 'OnClick'");
    tvParkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The instance is copied to a local before the field is nulled, so the clearing below still
    // reaches it. @CallSuper requires overriding subclasses to call this method.
    KcdOrderDetailActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    // Afterwards, any activity code that reads these fields gets null instead of a view from the
    // released layout.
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
    target.tvOrderType = null;
    target.tvQuestionPreInfo5 = null;
    target.tvQuestionPreInfo6 = null;
    target.tvQuestionPreInfo7 = null;
    target.lytProcess8 = null;
    target.tvQuestionInfo4 = null;
    target.tvQuestionInfo5 = null;
    target.tvQuestionInfo6 = null;
    target.tvQuestionInfo7 = null;
    target.tvQuestionInfo8 = null;
    target.llyProcessDetail = null;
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

    // Listeners are removed from all fourteen stored views, including the five whose activity
    // fields were nulled above.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    cardViewWhiteBtnView.setOnClickListener(null);
    cardViewWhiteBtnView = null;
    flyProcessView.setOnClickListener(null);
    flyProcessView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    flyNavView.setOnClickListener(null);
    flyNavView = null;
    flyPhoneView.setOnClickListener(null);
    flyPhoneView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvGdjdDetailView.setOnClickListener(null);
    tvGdjdDetailView = null;
    tvOrderFailView.setOnClickListener(null);
    tvOrderFailView = null;
    cardViewAgainView.setOnClickListener(null);
    cardViewAgainView = null;
    tvAuditGoView.setOnClickListener(null);
    tvAuditGoView = null;
    tvAuditBackView.setOnClickListener(null);
    tvAuditBackView = null;
    tvParkDetailView.setOnClickListener(null);
    tvParkDetailView = null;
  }
}
