package com.lanvalor.ywb.ui.charge;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class CarUnBindActivity_ViewBinding implements Unbinder {
  private CarUnBindActivity target;

  private View tvUnbindView;

  @UiThread
  public CarUnBindActivity_ViewBinding(CarUnBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarUnBindActivity_ViewBinding(final CarUnBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onClick'");
    tvUnbindView = view;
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
    CarUnBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
  }
}
