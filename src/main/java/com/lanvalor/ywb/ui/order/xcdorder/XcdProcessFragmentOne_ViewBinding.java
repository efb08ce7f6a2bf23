package com.lanvalor.ywb.ui.order.xcdorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class XcdProcessFragmentOne_ViewBinding implements Unbinder {
  private XcdProcessFragmentOne target;

  private View tvLocView;

  @UiThread
  public XcdProcessFragmentOne_ViewBinding(final XcdProcessFragmentOne target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loc, "method 'onClick'");
    tvLocView = view;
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
    XcdProcessFragmentOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvLocView.setOnClickListener(null);
    tvLocView = null;
  }
}
