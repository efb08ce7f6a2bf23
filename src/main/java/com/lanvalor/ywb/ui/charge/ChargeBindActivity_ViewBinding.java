package com.lanvalor.ywb.ui.charge;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class ChargeBindActivity_ViewBinding implements Unbinder {
  private ChargeBindActivity target;

  private View ivScanView;
  private View cardViewBindView;
  private View ccChargeView;
  private View ccChargeItemView;

  @UiThread
  public ChargeBindActivity_ViewBinding(ChargeBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeBindActivity_ViewBinding(final ChargeBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_bind, "method 'onClick'");
    cardViewBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cc_charge, "method 'onClick'");
    ccChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cc_charge_item, "method 'onClick'");
    ccChargeItemView = view;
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
    ChargeBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivScanView.setOnClickListener(null);
    ivScanView = null;
    cardViewBindView.setOnClickListener(null);
    cardViewBindView = null;
    ccChargeView.setOnClickListener(null);
    ccChargeView = null;
    ccChargeItemView.setOnClickListener(null);
    ccChargeItemView = null;
  }
}
