/*
 * Connects TsdAddOrderActivity's view fields to views found under a root view, and routes four
 * clickable views to the activity's single onClick method. The constructor does all lookups at
 * once, and unbind undoes them, clearing both the fields and the listeners.
 */
package com.lanvalor.ywb.ui.order.tsdorder;

import android.view.View;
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

public class TsdAddOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that marks the bindings as cleared.
   */
  private TsdAddOrderActivity target;

  private View viewParkName;

  private View viewStartTime;

  private View viewConfirm;

  private View viewSave;

  @UiThread
  public TsdAddOrderActivity_ViewBinding(TsdAddOrderActivity target) {
    // The activity's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TsdAddOrderActivity_ViewBinding(final TsdAddOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once when the id is absent from the layout, and the description
    // string names the field in the error.
    target.ltyBottom = Utils.findRequiredViewAsType(source, R.id.lty_bottom, "field 'ltyBottom'", LinearLayout.class);
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    // One lookup supplies both the field and the click target, and the view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'onClick'");
    target.tvParkName = Utils.castView(view, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    viewParkName = view;
    // The debouncing listener drops a repeated click that arrives before the main thread has
    // handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPreParkName = Utils.findRequiredViewAsType(source, R.id.tv_pre_park_name, "field 'tvPreParkName'", TextView.class);
    target.radioGroupRoot = Utils.findRequiredViewAsType(source, R.id.rg_service_target_root, "field 'radioGroupRoot'", RadioGroup.class);
    target.rbServiceRoot1 = Utils.findRequiredViewAsType(source, R.id.rb_service_root1, "field 'rbServiceRoot1'", RadioButton.class);
    target.rbServiceRoot2 = Utils.findRequiredViewAsType(source, R.id.rb_service_root2, "field 'rbServiceRoot2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Confirm and save are bound only for clicks; the activity holds no fields for them.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xcd_save, "method 'onClick'");
    viewSave = view;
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
    TsdAddOrderActivity target = this.target;
    // Calling unbind a second time throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltyBottom = null;
    target.vBottomLine = null;
    target.tvParkName = null;
    target.tvPreParkName = null;
    target.radioGroupRoot = null;
    target.rbServiceRoot1 = null;
    target.rbServiceRoot2 = null;
    target.tvStartTime = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbind.
    viewParkName.setOnClickListener(null);
    viewParkName = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
