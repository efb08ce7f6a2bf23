/*
 * Binds ParkDetailActivity's tab layout and its name and address text views to the activity's
 * fields, and routes clicks on those two views and the phone icon to the activity's OnClick.
 * unbind reverses all of this, clearing the fields and detaching the listeners.
 */
package com.lanvalor.ywb.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.google.android.material.tabs.TabLayout;

public class ParkDetailActivity_ViewBinding implements Unbinder {
  private ParkDetailActivity activity;

  private View tvParkNameView;
  private View tvParkAddressView;
  private View icPhoneView;

  @UiThread
  public ParkDetailActivity_ViewBinding(ParkDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkDetailActivity_ViewBinding(final ParkDetailActivity activity, View source) {
    this.activity = activity;

    // The required lookups throw if the id is absent, and the quoted text names the field or
    // method in that error.
    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'OnClick'");
    activity.tvParkName = Utils.castView(view, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    tvParkNameView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before forwarding one to OnClick,
    // which then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_park_address, "field 'tvParkAddress' and method 'OnClick'");
    activity.tvParkAddress = Utils.castView(view, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    tvParkAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    // The phone icon is only wired for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.ic_phone, "method 'OnClick'");
    icPhoneView = view;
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
    ParkDetailActivity target = activity;
    // activity is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tabLayout = null;
    target.tvParkName = null;
    target.tvParkAddress = null;

    // Removing the listeners drops their references to the activity held by the anonymous click
    // handlers.
    tvParkNameView.setOnClickListener(null);
    tvParkNameView = null;
    tvParkAddressView.setOnClickListener(null);
    tvParkAddressView = null;
    icPhoneView.setOnClickListener(null);
    icPhoneView = null;
  }
}
