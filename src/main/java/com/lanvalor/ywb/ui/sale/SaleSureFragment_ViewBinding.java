/*
 * Fills the fragment's public recycler field from the fragment's root view and clears it on
 * unbind. The lookup requires a view with id recyclerViewPharmacy of class XXRecyclerView, or
 * construction throws. Only a two-argument constructor exists, and the caller passes the root
 * view.
 */
package com.lanvalor.ywb.ui.sale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.XXRecyclerView;

public class SaleSureFragment_ViewBinding implements Unbinder {
  private SaleSureFragment target;

  @UiThread
  public SaleSureFragment_ViewBinding(SaleSureFragment target, View source) {
    this.target = target;

    target.recyclerViewPharmacy = Utils.findRequiredViewAsType(source, R.id.recyclerViewPharmacy, "field 'recyclerViewPharmacy'", XXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because this.target is already null.
    SaleSureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPharmacy = null;
  }
}
