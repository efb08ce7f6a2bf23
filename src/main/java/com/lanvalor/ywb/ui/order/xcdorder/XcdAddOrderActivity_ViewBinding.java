/*
 * Connects XcdAddOrderActivity to its layout. The constructor looks up each required view under
 * source and stores the park, time, clear-icon and checkbox views in the activity's public fields.
 * It gives five clickable views a listener that forwards to the activity's onClick. References to
 * those views are kept so unbind can detach their listeners and drop the activity's fields, after
 * which this binding cannot be used again.
 */
package com.lanvalor.ywb.ui.order.xcdorder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class XcdAddOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks a binding that has already been released.
   */
  private XcdAddOrderActivity target;

  private View view2131231877;

  private View view2131232018;

  private View view2131231874;

  private View view2131231094;

  private View view2131231744;

  @UiThread
  public XcdAddOrderActivity_ViewBinding(XcdAddOrderActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XcdAddOrderActivity_ViewBinding(final XcdAddOrderActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing under source, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'onClick'");
    target.tvParkName = Utils.castView(view, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    view2131231877 = view;
    // Debounced listener, so rapid repeated taps are collapsed. Every view routes to the same
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131232018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_time, "field 'ivClearTime' and method 'onClick'");
    target.ivClearTime = Utils.castView(view, R.id.iv_clear_time, "field 'ivClearTime'", ImageView.class);
    view2131231874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox is only read, so it gets no listener and no stored reference.
    target.cbServer = Utils.findRequiredViewAsType(source, R.id.cb_server, "field 'cbServer'", CheckBox.class);
    // The submit and save buttons are bound for clicks only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131231744 = view;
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
    XcdAddOrderActivity target = this.target;
    // A second unbind throws instead of failing on the already cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkName = null;
    target.tvStartTime = null;
    target.ivClearTime = null;
    target.cbServer = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131231877.setOnClickListener(null);
    view2131231877 = null;
    view2131232018.setOnClickListener(null);
    view2131232018 = null;
    view2131231874.setOnClickListener(null);
    view2131231874 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131231744.setOnClickListener(null);
    view2131231744 = null;
  }
}
