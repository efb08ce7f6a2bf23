/*
 * Routes three clickable views of TsdOrderCompleteOrEditActivity to its one onClick method,
 * without assigning any of the activity's fields. The constructor attaches debouncing listeners
 * and keeps each view, and unbind detaches them in the same order.
 */
package com.lanvalor.ywb.ui.order.tsdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class TsdOrderCompleteOrEditActivity_ViewBinding implements Unbinder {
  private TsdOrderCompleteOrEditActivity target;

  private View viewFirstArrive;

  private View viewSave;

  private View viewConfirm;

  @UiThread
  public TsdOrderCompleteOrEditActivity_ViewBinding(TsdOrderCompleteOrEditActivity target) {
    // The activity's decor view is the root searched for all three ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TsdOrderCompleteOrEditActivity_ViewBinding(final TsdOrderCompleteOrEditActivity target,
      View source) {
    this.target = target;

    View view;
    // All three listeners call the same onClick, so the activity must branch on the view id it
    // receives. Each lookup fails at once if its id is missing.
    view = Utils.findRequiredView(source, R.id.cardView_black_btn, "method 'onClick'");
    viewFirstArrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_bar, "method 'onClick'");
    viewSave = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TsdOrderCompleteOrEditActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed so these views no longer hold the activity.
    viewFirstArrive.setOnClickListener(null);
    viewFirstArrive = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
