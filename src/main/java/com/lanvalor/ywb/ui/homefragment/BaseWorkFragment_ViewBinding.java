/*
 * Binds a BaseWorkFragment's list view from an inflated view and releases it on unbind;
 * findRequiredViewAsType fails when the view is missing or of another type.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.XXRecyclerView;

public class BaseWorkFragment_ViewBinding implements Unbinder {
  private BaseWorkFragment target;

  @UiThread
  public BaseWorkFragment_ViewBinding(BaseWorkFragment target, View source) {
    this.target = target;

    target.recyclerViewPharmacy = Utils.findRequiredViewAsType(source, R.id.recyclerViewPharmacy, "field 'recyclerViewPharmacy'", XXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWorkFragment target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPharmacy = null;
  }
}
