package com.lanvalor.ywb.ui.order.sgdorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class SgdProcessFragmentThree_ViewBinding implements Unbinder {
  private SgdProcessFragmentThree target;

  private View btSignView;
  private View btSign1View;

  @UiThread
  public SgdProcessFragmentThree_ViewBinding(final SgdProcessFragmentThree target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_sign, "method 'onClick'");
    btSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign1, "method 'onClick'");
    btSign1View = view;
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
    SgdProcessFragmentThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btSignView.setOnClickListener(null);
    btSignView = null;
    btSign1View.setOnClickListener(null);
    btSign1View = null;
  }
}
