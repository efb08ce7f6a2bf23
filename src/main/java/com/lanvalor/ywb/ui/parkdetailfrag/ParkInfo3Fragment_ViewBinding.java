/*
 * Connects ParkInfo3Fragment's four text views, three linear layouts and two recycler views to
 * views in its inflated layout, and later disconnects them. The constructor stores each looked-up
 * view directly into the fragment's public fields. unbind nulls the target first and then every
 * field, so a second call throws IllegalStateException.
 */
package com.lanvalor.ywb.ui.parkdetailfrag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.XXRecyclerView;

public class ParkInfo3Fragment_ViewBinding implements Unbinder {
  private ParkInfo3Fragment target;

  @UiThread
  public ParkInfo3Fragment_ViewBinding(ParkInfo3Fragment target, View source) {
    this.target = target;

    target.tvFragmentInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info1, "field 'tvFragmentInfo1'", TextView.class);
    target.tvFragmentInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info2, "field 'tvFragmentInfo2'", TextView.class);
    target.tvFragmentInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info3, "field 'tvFragmentInfo3'", TextView.class);
    target.tvFragmentInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info4, "field 'tvFragmentInfo4'", TextView.class);
    // Lookup is by id, so the ids lyt_xyb1 to lyt_xyb3 fill the fields lytYwb1 to lytYwb3 even
    // though the spellings differ.
    target.lytYwb1 = Utils.findRequiredViewAsType(source, R.id.lyt_xyb1, "field 'lytYwb1'", LinearLayout.class);
    target.lytYwb2 = Utils.findRequiredViewAsType(source, R.id.lyt_xyb2, "field 'lytYwb2'", LinearLayout.class);
    target.lytYwb3 = Utils.findRequiredViewAsType(source, R.id.lyt_xyb3, "field 'lytYwb3'", LinearLayout.class);
    target.recyclerViewPharmacy = Utils.findRequiredViewAsType(source, R.id.recyclerView_Pharmacy, "field 'recyclerViewPharmacy'", XXRecyclerView.class);
    // Each lookup fails at bind time if its id is missing or names a view of another type.
    target.recyclerViewPharmacy1 = Utils.findRequiredViewAsType(source, R.id.recyclerView_Pharmacy1, "field 'recyclerViewPharmacy1'", XXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkInfo3Fragment target = this.target;
    // Checking and nulling the target before clearing the fields is what stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFragmentInfo1 = null;
    target.tvFragmentInfo2 = null;
    target.tvFragmentInfo3 = null;
    target.tvFragmentInfo4 = null;
    target.lytYwb1 = null;
    target.lytYwb2 = null;
    target.lytYwb3 = null;
    target.recyclerViewPharmacy = null;
    target.recyclerViewPharmacy1 = null;
  }
}
