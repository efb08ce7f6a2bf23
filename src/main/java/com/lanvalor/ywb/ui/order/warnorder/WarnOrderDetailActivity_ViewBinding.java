/*
 * Binds views under a root view to fields of the target activity, sends taps on twelve views to
 * its OnClick method, and reverses both in unbind. The constructor looks up each view by resource
 * id, casts it to the field's type where needed and assigns it. It also keeps the twelve clickable
 * views in private fields, so unbind can still reach them to remove listeners after the activity's
 * fields are cleared. Six of those clickable views have no activity field at all, so these private
 * references are the only way back to them. The constructor runs once before unbind, and unbind
 * may run only once.
 */
package com.lanvalor.ywb.ui.order.warnorder;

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

public class WarnOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to reject a second call.
   */
  private WarnOrderDetailActivity activity;

  /**
   * The first six listener handles duplicate activity fields that unbind nulls before it uses
   * these; the last six are the only references to their views.
   */
  private View flySignView;

  private View tvMoreView;

  private View cardWhiteBtnView;

  private View flyProcessView;

  private View tvCancelView;

  private View tvPhoneView;

  private View flyNavView;

  private View flyPhoneView;

  private View tvCopyView;

  private View tvGdjdDetailView;

  private View tvParkDetailView;

  private View tvQuestionInfo12View;

  @UiThread
  public WarnOrderDetailActivity_ViewBinding(WarnOrderDetailActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs, or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarnOrderDetailActivity_ViewBinding(final WarnOrderDetailActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step and throws an IllegalStateException
    // quoting the description if the id is missing or the view has another type. A throw partway
    // through leaves the earlier fields assigned and the later ones unset.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // Field names do not follow the ids here: cardView_error1 fills cardViewLoc and
    // cardView_error2 fills cardViewTime, so layout id changes must be matched in this mapping.
    target.cardViewLoc = Utils.findRequiredViewAsType(source, R.id.cardView_error1, "field 'cardViewLoc'", CardView.class);
    target.cardViewTime = Utils.findRequiredViewAsType(source, R.id.cardView_error2, "field 'cardViewTime'", CardView.class);
    target.tvGdjdContent = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_content, "field 'tvGdjdContent'", TextView.class);
    target.tvGdjdTime = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_time, "field 'tvGdjdTime'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_park_info1, "field 'tvParkInfo1'", TextView.class);
    target.tvParkInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_park_info2, "field 'tvParkInfo2'", TextView.class);
    target.tvParkInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_park_info3, "field 'tvParkInfo3'", TextView.class);
    target.tvParkInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_park_info4, "field 'tvParkInfo4'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.tvOrderFail = Utils.findRequiredViewAsType(source, R.id.tv_order_fail, "field 'tvOrderFail'", TextView.class);
    target.llyQuestionInfo1 = Utils.findRequiredViewAsType(source, R.id.lly_question_info1, "field 'llyQuestionInfo1'", LinearLayout.class);
    target.tvQuestionInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_question_info1, "field 'tvQuestionInfo1'", TextView.class);
    target.tvQuestionInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_question_info2, "field 'tvQuestionInfo2'", TextView.class);
    target.tvQuestionPreInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_question_preinfo2, "field 'tvQuestionPreInfo2'", TextView.class);
    target.tvQuestionInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_question_info3, "field 'tvQuestionInfo3'", TextView.class);
    target.tvQuestionPhotos = Utils.findRequiredViewAsType(source, R.id.tv_question_photos, "field 'tvQuestionPhotos'", TextView.class);
    target.rcvQuestionPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_question_photos, "field 'rcvQuestionPhotos'", RecyclerView.class);
    target.itemQuestion3 = Utils.findRequiredViewAsType(source, R.id.item_question3, "field 'itemQuestion3'", LinearLayout.class);
    target.tvQuestionInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_question_info5, "field 'tvQuestionInfo5'", TextView.class);
    target.tvQuestionInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_question_info6, "field 'tvQuestionInfo6'", TextView.class);
    target.tvQuestionInfo7 = Utils.findRequiredViewAsType(source, R.id.tv_question_info7, "field 'tvQuestionInfo7'", TextView.class);
    // The lookups are not in numeric order (info4 after info7, item_question2 before
    // item_question1); each lookup is independent, so the order only decides which fields are
    // already set if one of them throws.
    target.tvQuestionInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_question_info4, "field 'tvQuestionInfo4'", TextView.class);
    target.itemQuestion2 = Utils.findRequiredViewAsType(source, R.id.item_question2, "field 'itemQuestion2'", LinearLayout.class);
    target.itemQuestion1 = Utils.findRequiredViewAsType(source, R.id.item_question1, "field 'itemQuestion1'", LinearLayout.class);
    target.tvQuestionInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_question_info8, "field 'tvQuestionInfo8'", TextView.class);
    target.tvQuestionInfo9 = Utils.findRequiredViewAsType(source, R.id.tv_question_info9, "field 'tvQuestionInfo9'", TextView.class);
    target.tvQuestionInfo10 = Utils.findRequiredViewAsType(source, R.id.tv_question_info10, "field 'tvQuestionInfo10'", TextView.class);
    target.tvQuestionInfo11 = Utils.findRequiredViewAsType(source, R.id.tv_question_info11, "field 'tvQuestionInfo11'", TextView.class);
    target.rcvProcessPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_process_photos, "field 'rcvProcessPhotos'", RecyclerView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    // The view is fetched without a cast, so the same object serves castView for the field and
    // setOnClickListener for the click. The description names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.fly_sign, "field 'flySign' and method 'OnClick'");
    target.flySign = Utils.castView(view, R.id.fly_sign, "field 'flySign'", FrameLayout.class);
    flySignView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until a reset it
    // posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same OnClick with the tapped view p0, which is what
        // identifies the source.
        target.OnClick(p0);
      }
    });
    target.tvOrderInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_order_info1, "field 'tvOrderInfo1'", TextView.class);
    target.tvOrderInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_order_info2, "field 'tvOrderInfo2'", TextView.class);
    target.tvOrderInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_order_info3, "field 'tvOrderInfo3'", TextView.class);
    target.tvOrderInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_order_info4, "field 'tvOrderInfo4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'OnClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    // The field cardView comes from the id cardView_white_btn, and the same view is also kept in
    // cardWhiteBtnView.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "field 'cardView' and method 'OnClick'");
    target.cardView = Utils.castView(view, R.id.cardView_white_btn, "field 'cardView'", CardView.class);
    cardWhiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lly_bottom_btn, "field 'lytBottom'", LinearLayout.class);
    // vBottomLine is read from v_line as a plain View, with no cast.
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_line, "field 'vBottomLine'");
    view = Utils.findRequiredView(source, R.id.fly_process, "field 'flyProcess' and method 'OnClick'");
    // Assigned without castView, so flyProcess accepts whatever View type the layout has at
    // fly_process.
    target.flyProcess = view;
    flyProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // llyProcess maps to lly_process_audit while llyProcessOld maps to lly_process; both are plain
    // Views with no type check.
    target.llyProcess = Utils.findRequiredView(source, R.id.lly_process_audit, "field 'llyProcess'");
    target.llyProcessOld = Utils.findRequiredView(source, R.id.lly_process, "field 'llyProcessOld'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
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
    // Bound for its click only, with no activity field. The lookup is still required, so a missing
    // fly_nav throws just like a missing field. The five bindings after this follow the same
    // pattern.
    view = Utils.findRequiredView(source, R.id.fly_nav, "method 'OnClick'");
    flyNavView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'OnClick'");
    tvCopyView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_park_detail, "method 'OnClick'");
    tvParkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_info12, "method 'OnClick'");
    tvQuestionInfo12View = view;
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
    WarnOrderDetailActivity target = activity;
    // A second call throws here instead of failing later on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the check above even if the rest of this method is
    // interrupted.
    activity = null;

    // Each field the constructor assigned is reset here, so the activity keeps no views after
    // unbind; a binding added to the constructor needs its reset added here too.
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
    target.tabLayout = null;
    target.tvOrderFail = null;
    target.llyQuestionInfo1 = null;
    target.tvQuestionInfo1 = null;
    target.tvQuestionInfo2 = null;
    target.tvQuestionPreInfo2 = null;
    target.tvQuestionInfo3 = null;
    target.tvQuestionPhotos = null;
    target.rcvQuestionPhotos = null;
    target.itemQuestion3 = null;
    target.tvQuestionInfo5 = null;
    target.tvQuestionInfo6 = null;
    target.tvQuestionInfo7 = null;
    target.tvQuestionInfo4 = null;
    target.itemQuestion2 = null;
    target.itemQuestion1 = null;
    target.tvQuestionInfo8 = null;
    target.tvQuestionInfo9 = null;
    target.tvQuestionInfo10 = null;
    target.tvQuestionInfo11 = null;
    target.rcvProcessPhotos = null;
    target.ivSign = null;
    target.flySign = null;
    target.tvOrderInfo1 = null;
    target.tvOrderInfo2 = null;
    target.tvOrderInfo3 = null;
    target.tvOrderInfo4 = null;
    target.tvMore = null;
    target.tvComplete = null;
    target.cardView = null;
    target.lytBottom = null;
    target.vBottomLine = null;
    target.flyProcess = null;
    target.llyProcess = null;
    target.llyProcessOld = null;
    target.tvCancel = null;
    target.tvPhone = null;

    // The anonymous listeners capture the final target, so detaching them from all twelve views
    // drops the views' references back to the activity.
    flySignView.setOnClickListener(null);
    flySignView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    cardWhiteBtnView.setOnClickListener(null);
    cardWhiteBtnView = null;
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
    tvParkDetailView.setOnClickListener(null);
    tvParkDetailView = null;
    tvQuestionInfo12View.setOnClickListener(null);
    tvQuestionInfo12View = null;
  }
}
