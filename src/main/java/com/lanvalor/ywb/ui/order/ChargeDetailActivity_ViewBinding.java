/*
 * Binds the station detail screen's tab layout, name and address views into the activity and
 * routes clicks on the name, the address and the phone icon to its OnClick method. The constructor
 * finds each required view and attaches a debouncing listener that forwards the clicked view.
 * unbind clears the fields and detaches the three listeners, and it may run only once.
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

public class ChargeDetailActivity_ViewBinding implements Unbinder {
  private ChargeDetailActivity target;

  private View viewParkName;

  private View viewParkAddress;

  private View viewPhone;

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    // Searches the whole window tree, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDetailActivity_ViewBinding(final ChargeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    // The view is fetched once and used both as the field and as the click source. A missing id
    // throws, with this description in the message.
    view = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'OnClick'");
    target.tvParkName = Utils.castView(view, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    viewParkName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_park_address, "field 'tvParkAddress' and method 'OnClick'");
    target.tvParkAddress = Utils.castView(view, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    viewParkAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The phone icon has no field and is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ic_phone, "method 'OnClick'");
    viewPhone = view;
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
    ChargeDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvParkName = null;
    target.tvParkAddress = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewParkName.setOnClickListener(null);
    viewParkName = null;
    viewParkAddress.setOnClickListener(null);
    viewParkAddress = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
