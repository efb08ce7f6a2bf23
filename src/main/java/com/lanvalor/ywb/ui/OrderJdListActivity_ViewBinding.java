/*
 * Connects the white button card of OrderJdListActivity to the activity's onClick through
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.lanvalor.ywb.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class OrderJdListActivity_ViewBinding implements Unbinder {
  private OrderJdListActivity targetActivity;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View whiteButton;

  @UiThread
  public OrderJdListActivity_ViewBinding(OrderJdListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderJdListActivity_ViewBinding(final OrderJdListActivity target, View source) {
    this.targetActivity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    whiteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first cleared the target; removing the listener stops the
    // view from calling into the activity after unbinding.
    if (targetActivity == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    whiteButton.setOnClickListener(null);
    whiteButton = null;
  }
}
