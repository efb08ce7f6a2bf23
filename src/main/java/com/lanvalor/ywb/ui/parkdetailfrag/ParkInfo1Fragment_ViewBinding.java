/*
 * Connects ParkInfo1Fragment's eleven text fields to views in an inflated layout, and later
 * disconnects them. The constructor looks up each view by id in the source view and stores it
 * directly into the fragment's public fields. unbind clears the stored target and then every one
 * of those fields. Because the target is cleared first, a second unbind throws instead of running
 * again.
 */
package com.lanvalor.ywb.ui.parkdetailfrag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class ParkInfo1Fragment_ViewBinding implements Unbinder {
  /**
   * Holds a fragment from construction until unbind. A null value means the bindings were already
   * cleared.
   */
  private ParkInfo1Fragment target;

  @UiThread
  public ParkInfo1Fragment_ViewBinding(ParkInfo1Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view is not a
    // TextView. The quoted field name is used in that failure message. The other ten lookups
    // follow the same rule.
    target.tvFragmentInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info1, "field 'tvFragmentInfo1'", TextView.class);
    target.tvFragmentInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info2, "field 'tvFragmentInfo2'", TextView.class);
    target.tvFragmentInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info3, "field 'tvFragmentInfo3'", TextView.class);
    target.tvFragmentInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info4, "field 'tvFragmentInfo4'", TextView.class);
    target.tvFragmentInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info5, "field 'tvFragmentInfo5'", TextView.class);
    target.tvFragmentInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info6, "field 'tvFragmentInfo6'", TextView.class);
    target.tvFragmentInfo7 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info7, "field 'tvFragmentInfo7'", TextView.class);
    target.tvFragmentInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info8, "field 'tvFragmentInfo8'", TextView.class);
    target.tvFragmentInfo9 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info9, "field 'tvFragmentInfo9'", TextView.class);
    target.tvFragmentInfo10 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info10, "field 'tvFragmentInfo10'", TextView.class);
    target.tvFragmentInfo11 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_info11, "field 'tvFragmentInfo11'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkInfo1Fragment target = this.target;
    // Reading the target and then nulling it before touching the fields is what makes a repeated
    // unbind raise IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views from a layout that is being
    // torn down.
    target.tvFragmentInfo1 = null;
    target.tvFragmentInfo2 = null;
    target.tvFragmentInfo3 = null;
    target.tvFragmentInfo4 = null;
    target.tvFragmentInfo5 = null;
    target.tvFragmentInfo6 = null;
    target.tvFragmentInfo7 = null;
    target.tvFragmentInfo8 = null;
    target.tvFragmentInfo9 = null;
    target.tvFragmentInfo10 = null;
    target.tvFragmentInfo11 = null;
  }
}
