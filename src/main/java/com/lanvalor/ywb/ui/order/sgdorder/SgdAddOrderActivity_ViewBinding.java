/*
 * Wires SgdAddOrderActivity to its layout by looking up each view and assigning it to the matching
 * public field. It routes four views' clicks into the activity's single onClick. The four
 * clickable views are also kept here so that unbind can detach their listeners and clear every
 * field. Unbind may run once only.
 */
package com.lanvalor.ywb.ui.order.sgdorder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.MyEditText;

public class SgdAddOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and unbind uses this to refuse a second call.
   */
  private SgdAddOrderActivity activity;

  private View parkNameView;

  private View startTimeView;

  private View submitView;

  private View saveView;

  @UiThread
  public SgdAddOrderActivity_ViewBinding(SgdAddOrderActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SgdAddOrderActivity_ViewBinding(final SgdAddOrderActivity activity, View source) {
    this.activity = activity;

    // Each required lookup fails with an exception naming the field if the id is absent from the
    // layout, rather than leaving the field null.
    activity.ltyBottom = Utils.findRequiredViewAsType(source, R.id.ltyBottom, "field 'ltyBottom'", LinearLayout.class);
    activity.vBottomLine = Utils.findRequiredView(source, R.id.vBottomLine, "field 'vBottomLine'");
    // This view is both a bound field and a click target, so one lookup is cast for the field and
    // also kept in parkNameView for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'onClick'");
    activity.tvParkName = Utils.castView(view, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    parkNameView = view;
    // Every click target forwards to the same activity.onClick, which tells them apart by view id.
    // The debouncing listener drops rapid repeat taps so one tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tvPreParkName = Utils.findRequiredViewAsType(source, R.id.tv_pre_park_name, "field 'tvPreParkName'", TextView.class);
    activity.radioGroupRoot = Utils.findRequiredViewAsType(source, R.id.rg_service_target_root, "field 'radioGroupRoot'", RadioGroup.class);
    activity.rbServiceRoot1 = Utils.findRequiredViewAsType(source, R.id.rb_service_root1, "field 'rbServiceRoot1'", RadioButton.class);
    activity.rbServiceRoot2 = Utils.findRequiredViewAsType(source, R.id.rb_service_root2, "field 'rbServiceRoot2'", RadioButton.class);
    activity.etSgName = Utils.findRequiredViewAsType(source, R.id.et_sg_name, "field 'etSgName'", EditText.class);
    activity.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    activity.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    activity.etThreePhone = Utils.findRequiredViewAsType(source, R.id.et_three_phone, "field 'etThreePhone'", EditText.class);
    activity.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    activity.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // The submit and save views have no fields in the activity, so they are held only here to let
    // unbind remove their listeners.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local and then clearing it first makes any later call fail at the
    // null check.
    SgdAddOrderActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ltyBottom = null;
    activity.vBottomLine = null;
    activity.tvParkName = null;
    activity.tvPreParkName = null;
    activity.radioGroupRoot = null;
    activity.rbServiceRoot1 = null;
    activity.rbServiceRoot2 = null;
    activity.etSgName = null;
    activity.etContactPhone = null;
    activity.etContactName = null;
    activity.etThreePhone = null;
    activity.etRemark = null;
    activity.tvStartTime = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks after unbind.
    parkNameView.setOnClickListener(null);
    parkNameView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
