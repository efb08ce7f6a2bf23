/*
 * Makes a tap on the activity's right title-bar view call the activity's onClick, and detaches it
 * on unbind. The one-argument constructor searches the window's decor view. A missing view makes
 * construction throw, and a second unbind also throws.
 */
package com.lanvalor.ywb.ui.sale;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class MySalePacketActivity_ViewBinding implements Unbinder {
  private MySalePacketActivity target;

  private View commitView;

  @UiThread
  public MySalePacketActivity_ViewBinding(MySalePacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySalePacketActivity_ViewBinding(final MySalePacketActivity target, View source) {
    this.target = target;

    View view;
    // The string names the bound method and appears only in the exception thrown when the id is
    // not found.
    view = Utils.findRequiredView(source, R.id.tv_right_bar, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
