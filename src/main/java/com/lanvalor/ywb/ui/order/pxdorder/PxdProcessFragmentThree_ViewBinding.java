/*
 * Binds two clickable views of a process fragment to its shared onClick method and detaches both
 * listeners on unbind.
 */
package com.lanvalor.ywb.ui.order.pxdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class PxdProcessFragmentThree_ViewBinding implements Unbinder {
  private PxdProcessFragmentThree target;

  private View firstView;

  private View secondView;

  @UiThread
  public PxdProcessFragmentThree_ViewBinding(final PxdProcessFragmentThree target, View source) {
    this.target = target;

    View view;
    // Both views route to the same handler, so onClick must branch on the clicked view's id. If
    // this id is missing under source, the constructor throws here, before the second listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.iv_sign, "method 'onClick'");
    firstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign1, "method 'onClick'");
    secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PxdProcessFragmentThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This runs only after the null check above, so each view field still holds the view set by a
    // constructor that completed.
    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
