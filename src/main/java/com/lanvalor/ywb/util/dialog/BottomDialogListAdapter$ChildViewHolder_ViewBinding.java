/*
 * Binds and releases the tv_select view of a BottomDialogListAdapter.ChildViewHolder, following
 * the ButterKnife Unbinder contract.
 */
package com.lanvalor.ywb.util.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class BottomDialogListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private BottomDialogListAdapter.ChildViewHolder target;

  @UiThread
  public BottomDialogListAdapter$ChildViewHolder_ViewBinding(
      BottomDialogListAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated row has no tv_select view of type TextView.
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDialogListAdapter.ChildViewHolder target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select = null;
  }
}
