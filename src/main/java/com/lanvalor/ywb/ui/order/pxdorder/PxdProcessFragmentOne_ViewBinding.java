/*
 * Binds a process fragment's single clickable view to its onClick method, keeping the view so
 * unbind can detach the listener.
 */
package com.lanvalor.ywb.ui.order.pxdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class PxdProcessFragmentOne_ViewBinding implements Unbinder {
  private PxdProcessFragmentOne target;

  private View buttonView;

  /**
   * The fragment passes its own root as source, and the lookup throws if that root lacks the view.
   */
  @UiThread
  public PxdProcessFragmentOne_ViewBinding(final PxdProcessFragmentOne target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_process_disable, "method 'onClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PxdProcessFragmentOne target = this.target;
    // A second unbind throws, so the fragment must call it once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
