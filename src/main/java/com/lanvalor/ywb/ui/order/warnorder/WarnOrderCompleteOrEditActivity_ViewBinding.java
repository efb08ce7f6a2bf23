/*
 * Binds views under a root view to fields of the target activity, sends taps on six of them to the
 * activity's onClick, and undoes all of it in unbind. The constructor looks up each view by
 * resource id, casts it to the field's type and assigns it. It also keeps each clickable view in a
 * private field here, so unbind can still reach it to remove its listener after the activity's
 * fields are cleared. The constructor runs once, before unbind, and unbind may run only once.
 */
package com.lanvalor.ywb.ui.order.warnorder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class WarnOrderCompleteOrEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  private WarnOrderCompleteOrEditActivity activity;

  /**
   * Held alongside target.tvloc because unbind nulls that field first and still needs the view to
   * detach its listener.
   */
  private View tvlocView;

  private View tvLeftBtnView;

  private View tvServiceTypeView;

  private View tvGzReasonView;

  private View ivSignView;

  /**
   * This click target has no activity field, so this reference is the only handle unbind has on
   * it.
   */
  private View cardWhiteBtnView;

  @UiThread
  public WarnOrderCompleteOrEditActivity_ViewBinding(WarnOrderCompleteOrEditActivity target) {
    // Searches from the window's decor view, so the content view must already be set; otherwise
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarnOrderCompleteOrEditActivity_ViewBinding(final WarnOrderCompleteOrEditActivity target,
      View source) {
    this.activity = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description if the id is
    // missing from the layout, and castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvloc, "field 'tvloc' and method 'onClick'");
    target.tvloc = Utils.castView(view, R.id.tvloc, "field 'tvloc'", TextView.class);
    tvlocView = view;
    // DebouncingOnClickListener passes one click through and ignores further clicks until a reset
    // it posts to the main thread has run; every listener here calls the same onClick with the
    // tapped view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeftBtn, "field 'tvLeftBtn' and method 'onClick'");
    target.tvLeftBtn = Utils.castView(view, R.id.tvLeftBtn, "field 'tvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType' and method 'onClick'");
    target.tvServiceType = Utils.castView(view, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    tvServiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gz_reason, "field 'tvGzReason' and method 'onClick'");
    target.tvGzReason = Utils.castView(view, R.id.tv_gz_reason, "field 'tvGzReason'", TextView.class);
    tvGzReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get a field but no listener, so unbind only nulls them.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'etRemark'", EditText.class);
    target.edRecord = Utils.findRequiredViewAsType(source, R.id.ed_record, "field 'edRecord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onClick'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rcyProcessPhotos = Utils.findRequiredViewAsType(source, R.id.rcy_process_photos, "field 'rcyProcessPhotos'", RecyclerView.class);
    target.tvServiceType1 = Utils.findRequiredViewAsType(source, R.id.tv_service_type1, "field 'tvServiceType1'", TextView.class);
    target.edDoorMoney = Utils.findRequiredViewAsType(source, R.id.ed_door_money, "field 'edDoorMoney'", EditText.class);
    target.ltyBottom = Utils.findRequiredViewAsType(source, R.id.ltyBottom, "field 'ltyBottom'", LinearLayout.class);
    // Bound as a plain View, so there is no cast and no type check.
    target.vBottomLine = Utils.findRequiredView(source, R.id.vBottomLine, "field 'vBottomLine'");
    // The description names no field because this view is bound only for its click.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    cardWhiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnOrderCompleteOrEditActivity target = activity;
    // A second call throws here instead of failing later on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Each field the constructor assigned is reset, so the activity holds no views after unbind; a
    // new binding added above needs a matching reset here.
    target.tvloc = null;
    target.tvLeftBtn = null;
    target.tvServiceType = null;
    target.tvGzReason = null;
    target.etRemark = null;
    target.edRecord = null;
    target.ivSign = null;
    target.tvSign = null;
    target.rcyProcessPhotos = null;
    target.tvServiceType1 = null;
    target.edDoorMoney = null;
    target.ltyBottom = null;
    target.vBottomLine = null;

    // The anonymous listeners capture the final target, so removing them drops the views'
    // references back to the activity.
    tvlocView.setOnClickListener(null);
    tvlocView = null;
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvServiceTypeView.setOnClickListener(null);
    tvServiceTypeView = null;
    tvGzReasonView.setOnClickListener(null);
    tvGzReasonView = null;
    ivSignView.setOnClickListener(null);
    ivSignView = null;
    cardWhiteBtnView.setOnClickListener(null);
    cardWhiteBtnView = null;
  }
}
