/*
 * Wires three clickable views of XcdOrderCompleteOrEditActivity to the activity's onClick through
 * debounced listeners: the right bar text, the back view and the card button. No view fields are
 * assigned. unbind detaches those listeners once and refuses a second call.
 */
package com.lanvalor.ywb.ui.order.xcdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class XcdOrderCompleteOrEditActivity_ViewBinding implements Unbinder {
  private XcdOrderCompleteOrEditActivity target;

  private View view2131231985;

  private View view2131231744;

  private View view2131231094;

  @UiThread
  public XcdOrderCompleteOrEditActivity_ViewBinding(XcdOrderCompleteOrEditActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XcdOrderCompleteOrEditActivity_ViewBinding(final XcdOrderCompleteOrEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails on a missing id. The same onClick receives all three views and must branch
    // on their ids.
    view = Utils.findRequiredView(source, R.id.tv_right_bar, "method 'onClick'");
    view2131231985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131231744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners are removed so the retained views no longer reference the activity.
    view2131231985.setOnClickListener(null);
    view2131231985 = null;
    view2131231744.setOnClickListener(null);
    view2131231744 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
  }
}
