/*
 * Binds ParkInfo2Fragment's single list field to the recycler view with id recyclerView_Pharmacy
 * in the given layout, and unbind clears it again. Because target is nulled on the first unbind, a
 * second call throws IllegalStateException.
 */
package com.lanvalor.ywb.ui.parkdetailfrag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.XXRecyclerView;

public class ParkInfo2Fragment_ViewBinding implements Unbinder {
  private ParkInfo2Fragment target;

  @UiThread
  public ParkInfo2Fragment_ViewBinding(ParkInfo2Fragment target, View source) {
    this.target = target;

    target.recyclerViewPharmacy = Utils.findRequiredViewAsType(source, R.id.recyclerView_Pharmacy, "field 'recyclerViewPharmacy'", XXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkInfo2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPharmacy = null;
  }
}
