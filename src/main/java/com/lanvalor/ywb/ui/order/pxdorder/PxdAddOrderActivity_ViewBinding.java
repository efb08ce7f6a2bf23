/*
 * Binds an add-order activity's views to its fields and routes four clickable views to its single
 * onClick method. The two-argument constructor looks up every view once under a root view. It
 * fails with an IllegalStateException naming the field if an id is missing or holds the wrong
 * widget type. It also keeps its own reference to each clickable view. unbind reverses this work
 * and may run only once per binding; a second call throws.
 */
package com.lanvalor.ywb.ui.order.pxdorder;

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

public class PxdAddOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here marks the bindings as
   * already released.
   */
  private PxdAddOrderActivity target;

  /**
   * Kept separately from target.tvParkName because unbind nulls the activity's fields before it
   * reaches the listeners, and it still needs this view to detach the listener.
   */
  private View parkNameView;

  private View startTimeView;

  /**
   * This view has no matching field on the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View whiteBtnView;

  private View footerButtonView;

  @UiThread
  public PxdAddOrderActivity_ViewBinding(PxdAddOrderActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // first, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PxdAddOrderActivity_ViewBinding(final PxdAddOrderActivity target, View source) {
    this.target = target;

    View view;
    // Unlike the other lookups, this one passes the id as a literal number. A miss or a
    // non-LinearLayout view still throws with the quoted field name in the message.
    target.ltyBottom = Utils.findRequiredViewAsType(source, 2131231308, "field 'ltyBottom'", LinearLayout.class);
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    view = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'onClick'");
    target.tvParkName = Utils.castView(view, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    parkNameView = view;
    // A click that arrives before the previous click's re-enable step has run on the main thread
    // is dropped. That flag is shared by every such listener, so near-simultaneous taps on two
    // bound views produce one onClick call. The listener holds the activity, which is why unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPreParkName = Utils.findRequiredViewAsType(source, R.id.tv_pre_park_name, "field 'tvPreParkName'", TextView.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", MyEditText.class);
    target.rbService1 = Utils.findRequiredViewAsType(source, R.id.rb_service1, "field 'rbService1'", RadioButton.class);
    target.rbService2 = Utils.findRequiredViewAsType(source, R.id.rb_service2, "field 'rbService2'", RadioButton.class);
    target.radioGroupRoot = Utils.findRequiredViewAsType(source, R.id.rg_service_target_root, "field 'radioGroupRoot'", RadioGroup.class);
    target.rbServiceRoot1 = Utils.findRequiredViewAsType(source, R.id.rb_service_root1, "field 'rbServiceRoot1'", RadioButton.class);
    target.rbServiceRoot2 = Utils.findRequiredViewAsType(source, R.id.rb_service_root2, "field 'rbServiceRoot2'", RadioButton.class);
    target.llyAiRobot = Utils.findRequiredViewAsType(source, R.id.lly_ai_robot, "field 'llyAiRobot'", LinearLayout.class);
    target.vAiRobot = Utils.findRequiredView(source, R.id.v_ai_robot, "field 'vAiRobot'");
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding: the view is found but never stored on the activity, so onClick can tell
    // it apart only by its id.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    whiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    footerButtonView = view;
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
    PxdAddOrderActivity target = this.target;
    // A second unbind is an error rather than a no-op, and the activity reference is dropped
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltyBottom = null;
    target.vBottomLine = null;
    target.tvParkName = null;
    target.tvPreParkName = null;
    target.etContactName = null;
    target.etContactPhone = null;
    target.etRemark = null;
    target.rbService1 = null;
    target.rbService2 = null;
    target.radioGroupRoot = null;
    target.rbServiceRoot1 = null;
    target.rbServiceRoot2 = null;
    target.llyAiRobot = null;
    target.vAiRobot = null;
    target.tvStartTime = null;

    // Removing each listener drops the reference from the view to the activity held inside the
    // anonymous class, so a view that outlives the activity no longer keeps it reachable.
    parkNameView.setOnClickListener(null);
    parkNameView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    whiteBtnView.setOnClickListener(null);
    whiteBtnView = null;
    footerButtonView.setOnClickListener(null);
    footerButtonView = null;
  }
}
