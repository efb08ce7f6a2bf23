package com.lanvalor.ywb.ui.order.xcdorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class XcdProcessFragmentThree_ViewBinding implements Unbinder {
  private XcdProcessFragmentThree target;

  private View ivSignView;
  private View ivSign1View;

  @UiThread
  public XcdProcessFragmentThree_ViewBinding(final XcdProcessFragmentThree target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sign, "method 'onClick'");
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign1, "method 'onClick'");
    ivSign1View = view;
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
    XcdProcessFragmentThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivSignView.setOnClickListener(null);
    ivSignView = null;
    ivSign1View.setOnClickListener(null);
    ivSign1View = null;
  }
}
