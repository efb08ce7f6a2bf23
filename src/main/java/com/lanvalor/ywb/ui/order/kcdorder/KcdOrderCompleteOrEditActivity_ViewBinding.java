/*
 * Connects three views of a KcdOrderCompleteOrEditActivity layout to the activity's onClick(View),
 * and unbind releases them again. The constructor looks up each view by id, stores it and attaches
 * a debouncing listener. unbind must run at most once, because a second call throws.
 */
package com.lanvalor.ywb.ui.order.kcdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class KcdOrderCompleteOrEditActivity_ViewBinding implements Unbinder {
  private KcdOrderCompleteOrEditActivity activity;

  private View clickView1;

  private View clickView2;

  private View cardViewWhiteBtn;

  @UiThread
  public KcdOrderCompleteOrEditActivity_ViewBinding(KcdOrderCompleteOrEditActivity activity) {
    // The lookups search the window's decor view, so this has to run after the activity has set
    // its content layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public KcdOrderCompleteOrEditActivity_ViewBinding(final KcdOrderCompleteOrEditActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // A missing id makes findRequiredView throw, which ends construction with only the earlier
    // views wired.
    view = Utils.findRequiredView(source, R.id.tv_right_bar, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lty_pre, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    cardViewWhiteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // activity becomes null after the first unbind, so this check turns a repeated call into an
    // IllegalStateException.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    // Each listener is removed before its reference is dropped, so the view no longer routes
    // clicks to the detached activity.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    cardViewWhiteBtn.setOnClickListener(null);
    cardViewWhiteBtn = null;
  }
}
