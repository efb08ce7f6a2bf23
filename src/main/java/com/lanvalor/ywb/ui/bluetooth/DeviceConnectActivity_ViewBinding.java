package com.lanvalor.ywb.ui.bluetooth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class DeviceConnectActivity_ViewBinding implements Unbinder {
  private DeviceConnectActivity target;

  private View btnRightView;
  private View btnLeftView;
  private View cbAlswView;
  private View cbAppView;
  private View tvChargeNoView;
  private View tvKey0View;
  private View tvKey0OffsetView;
  private View tvKey1View;
  private View tvKey1OffsetView;
  private View tvNtc0View;
  private View tvRscpView;
  private View tvScramView;
  private View tvServer0View;
  private View tvSignView;
  private View tvSnNoView;
  private View tvMoreView;
  private View tvRestartView;
  private View tvVolumeView;

  @UiThread
  public DeviceConnectActivity_ViewBinding(DeviceConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceConnectActivity_ViewBinding(final DeviceConnectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alsw, "method 'onClick'");
    cbAlswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_app, "method 'onClick'");
    cbAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge_no, "method 'onClick'");
    tvChargeNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key0, "method 'onClick'");
    tvKey0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key0_offset, "method 'onClick'");
    tvKey0OffsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key1, "method 'onClick'");
    tvKey1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key1_offset, "method 'onClick'");
    tvKey1OffsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ntc0, "method 'onClick'");
    tvNtc0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rscp, "method 'onClick'");
    tvRscpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scram, "method 'onClick'");
    tvScramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server0, "method 'onClick'");
    tvServer0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onClick'");
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sn_no, "method 'onClick'");
    tvSnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restart, "method 'onClick'");
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volume, "method 'onClick'");
    tvVolumeView = view;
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
    DeviceConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    cbAlswView.setOnClickListener(null);
    cbAlswView = null;
    cbAppView.setOnClickListener(null);
    cbAppView = null;
    tvChargeNoView.setOnClickListener(null);
    tvChargeNoView = null;
    tvKey0View.setOnClickListener(null);
    tvKey0View = null;
    tvKey0OffsetView.setOnClickListener(null);
    tvKey0OffsetView = null;
    tvKey1View.setOnClickListener(null);
    tvKey1View = null;
    tvKey1OffsetView.setOnClickListener(null);
    tvKey1OffsetView = null;
    tvNtc0View.setOnClickListener(null);
    tvNtc0View = null;
    tvRscpView.setOnClickListener(null);
    tvRscpView = null;
    tvScramView.setOnClickListener(null);
    tvScramView = null;
    tvServer0View.setOnClickListener(null);
    tvServer0View = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvSnNoView.setOnClickListener(null);
    tvSnNoView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
    tvVolumeView.setOnClickListener(null);
    tvVolumeView = null;
  }
}
