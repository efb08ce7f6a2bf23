/*
 * Connects SearchResultActivity's two view fields to the views with ids recyclerView_pharmacy and
 * linear_no_data, and clears them again on unbind. The one-argument constructor searches the
 * activity's decor view, and findRequiredViewAsType throws when a view is missing or has another
 * type.
 */
package com.lanvalor.ywb.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.XXRecyclerView;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity activity;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.activity = target;

    target.recyclerViewPharmacy = Utils.findRequiredViewAsType(source, R.id.recyclerView_pharmacy, "field 'recyclerViewPharmacy'", XXRecyclerView.class);
    target.noneDataView = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'noneDataView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.activity;
    // The first unbind sets activity to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recyclerViewPharmacy = null;
    target.noneDataView = null;
  }
}
