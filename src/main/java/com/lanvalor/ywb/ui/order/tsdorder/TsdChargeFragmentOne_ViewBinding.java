/*
 * Binds the single view R.id.iv_loc in a TsdChargeFragmentOne layout to the fragment's onClick
 * through a debouncing listener, and unbind detaches it; no fragment fields are set.
 */
package com.lanvalor.ywb.ui.order.tsdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class TsdChargeFragmentOne_ViewBinding implements Unbinder {
  private TsdChargeFragmentOne target;

  private View viewClickPark;

  @UiThread
  public TsdChargeFragmentOne_ViewBinding(final TsdChargeFragmentOne target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once if the fragment's layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_loc, "method 'onClick'");
    viewClickPark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TsdChargeFragmentOne target = this.target;
    // Throws on a second call, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewClickPark.setOnClickListener(null);
    viewClickPark = null;
  }
}
