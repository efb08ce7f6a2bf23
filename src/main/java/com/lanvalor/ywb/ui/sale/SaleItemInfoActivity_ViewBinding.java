/*
 * Makes a tap on the card's white button call the activity's onClick, and detaches that listener
 * on unbind. The lookup is required, so a layout without cardView_white_btn makes construction
 * throw. unbind may run only once; a second call throws.
 */
package com.lanvalor.ywb.ui.sale;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class SaleItemInfoActivity_ViewBinding implements Unbinder {
  private SaleItemInfoActivity target;

  private View whiteButtonView;

  @UiThread
  public SaleItemInfoActivity_ViewBinding(SaleItemInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleItemInfoActivity_ViewBinding(final SaleItemInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    whiteButtonView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    whiteButtonView.setOnClickListener(null);
    whiteButtonView = null;
  }
}
