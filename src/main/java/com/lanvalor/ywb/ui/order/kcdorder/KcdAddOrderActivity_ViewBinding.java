/*
 * Connects nine views in a KcdAddOrderActivity layout to the activity's single onClick(View)
 * handler, which receives the clicked view and has to tell the sources apart itself. The
 * constructor looks up each view, stores it in a field and attaches a debouncing listener. unbind
 * later detaches every listener and drops the references. Some views are looked up by R.id
 * constants and others by raw integer ids, and lookups by either kind behave the same.
 */
package com.lanvalor.ywb.ui.order.kcdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class KcdAddOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the click target. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private KcdAddOrderActivity activity;

  private View cardViewWhiteBtn;

  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View tvAddressSelect;

  private View clickView5;

  private View clickView6;

  private View clickView7;

  @UiThread
  public KcdAddOrderActivity_ViewBinding(KcdAddOrderActivity activity) {
    // This overload uses the window's decor view, so the lookups search the whole content tree. It
    // must run after the layout is set, or the first required lookup throws.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public KcdAddOrderActivity_ViewBinding(final KcdAddOrderActivity activity, View source) {
    this.activity = activity;

    View view;
    // If the id is missing, findRequiredView throws IllegalStateException with the quoted
    // description in its message. Construction then stops at that view, and listeners already
    // attached stay in place.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    cardViewWhiteBtn = view;
    // Taps that arrive before the listener is re-enabled on the main thread are dropped, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_add, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231029, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231882, "method 'onClick'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231737, "method 'onClick'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_select, "method 'onClick'");
    tvAddressSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230896, "method 'onClick'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131232018, "method 'onClick'");
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231788, "method 'onClick'");
    clickView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated call throws here instead of calling setOnClickListener on fields that are already
    // null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    // The anonymous listener refers to the activity, so removing it stops the view from keeping
    // the activity reachable.
    cardViewWhiteBtn.setOnClickListener(null);
    cardViewWhiteBtn = null;
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    tvAddressSelect.setOnClickListener(null);
    tvAddressSelect = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
    clickView7.setOnClickListener(null);
    clickView7 = null;
  }
}
