/*
 * Connects three clickable views of a complete-or-edit order activity to its onClick method,
 * without storing any view on the activity itself. Each view is found under a root and given a
 * debounced listener. The views are kept here only so unbind can detach them, exactly once.
 */
package com.lanvalor.ywb.ui.order.pxdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class PxdOrderCompleteOrEditActivity_ViewBinding implements Unbinder {
  private PxdOrderCompleteOrEditActivity target;

  private View firstButtonView;

  private View secondButtonView;

  private View whiteBtnView;

  @UiThread
  public PxdOrderCompleteOrEditActivity_ViewBinding(PxdOrderCompleteOrEditActivity target) {
    // The decor view works as the root only after the activity has set its content view; otherwise
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PxdOrderCompleteOrEditActivity_ViewBinding(final PxdOrderCompleteOrEditActivity target,
      View source) {
    this.target = target;

    View view;
    // No field is set here, so the activity's onClick sees these views only as its View argument
    // and must branch on their ids.
    view = Utils.findRequiredView(source, R.id.tv_right_bar, "method 'onClick'");
    firstButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    secondButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    whiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PxdOrderCompleteOrEditActivity target = this.target;
    // Calling unbind twice throws, so the caller must release this binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    firstButtonView.setOnClickListener(null);
    firstButtonView = null;
    secondButtonView.setOnClickListener(null);
    secondButtonView = null;
    whiteBtnView.setOnClickListener(null);
    whiteBtnView = null;
  }
}
