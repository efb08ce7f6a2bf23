/*
 * Makes taps on six views of the item screen call the activity's single onClick, and detaches them
 * again on unbind. The constructor looks up each view with findRequiredView, so a layout missing
 * any of them throws and no binding exists. It keeps each view in a field so that unbind can clear
 * its listener. unbind may run only once; a second call throws.
 */
package com.lanvalor.ywb.ui.sale;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class AddSaleItemActivity_ViewBinding implements Unbinder {
  private AddSaleItemActivity target;

  private View commitView;

  private View ctlayView;

  private View addView;

  private View plusView;

  private View goodsView;

  private View objectsView;

  @UiThread
  public AddSaleItemActivity_ViewBinding(AddSaleItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSaleItemActivity_ViewBinding(final AddSaleItemActivity target, View source) {
    this.target = target;

    View view;
    // This view is looked up by a literal numeric resource id instead of an R constant, but it is
    // still required.
    view = Utils.findRequiredView(source, 2131231985, "method 'onClick'");
    commitView = view;
    // All six listeners forward to the same onClick, so the activity must tell the views apart by
    // the View it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctlay, "method 'onClick'");
    ctlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plus, "method 'onClick'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_sure, "method 'onClick'");
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onClick'");
    objectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeated unbind fail at this check before it can touch the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, so the views no longer hold listeners
    // that capture the activity.
    commitView.setOnClickListener(null);
    commitView = null;
    ctlayView.setOnClickListener(null);
    ctlayView = null;
    addView.setOnClickListener(null);
    addView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    objectsView.setOnClickListener(null);
    objectsView = null;
  }
}
