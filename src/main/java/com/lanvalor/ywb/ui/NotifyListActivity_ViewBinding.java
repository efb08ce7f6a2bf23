/*
 * Fills the recycler view field of NotifyListActivity by id, looking in the window's decor view
 * unless a source view is given, and nulls it again on unbind.
 */
package com.lanvalor.ywb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.XXRecyclerView;

public class NotifyListActivity_ViewBinding implements Unbinder {
  private NotifyListActivity targetActivity;

  @UiThread
  public NotifyListActivity_ViewBinding(NotifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyListActivity_ViewBinding(NotifyListActivity target, View source) {
    this.targetActivity = target;

    target.recyclerViewPharmacy = Utils.findRequiredViewAsType(source, R.id.recyclerView_pharmacy, "field 'recyclerViewPharmacy'", XXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyListActivity target = this.targetActivity;
    // Because the target is cleared before the field, a second unbind throws IllegalStateException
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.recyclerViewPharmacy = null;
  }
}
