/*
 * Connects two views in a KcdProcessFragmentOne layout to the fragment's onClick(View) handler.
 * unbind detaches them, and it may be called only once.
 */
package com.lanvalor.ywb.ui.order.kcdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class KcdProcessFragmentOne_ViewBinding implements Unbinder {
  private KcdProcessFragmentOne fragment;

  private View clickView1;

  private View tvAddressSelectView;

  @UiThread
  public KcdProcessFragmentOne_ViewBinding(final KcdProcessFragmentOne fragment, View source) {
    this.fragment = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_select, "method 'onClick'");
    tvAddressSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds fragment already null and throws rather than touching fields that are
    // already cleared.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    tvAddressSelectView.setOnClickListener(null);
    tvAddressSelectView = null;
  }
}
