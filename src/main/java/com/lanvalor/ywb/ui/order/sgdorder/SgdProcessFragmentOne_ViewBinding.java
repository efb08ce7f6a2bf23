package com.lanvalor.ywb.ui.order.sgdorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class SgdProcessFragmentOne_ViewBinding implements Unbinder {
  private SgdProcessFragmentOne target;

  private View llFg1View;

  @UiThread
  public SgdProcessFragmentOne_ViewBinding(final SgdProcessFragmentOne target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fg1, "method 'onClick'");
    llFg1View = view;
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
    SgdProcessFragmentOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    llFg1View.setOnClickListener(null);
    llFg1View = null;
  }
}
