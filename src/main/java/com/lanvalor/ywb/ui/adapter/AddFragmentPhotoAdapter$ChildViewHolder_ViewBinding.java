/*
 * Binds a photo cell's two ImageViews into AddFragmentPhotoAdapter.ChildViewHolder by resource id
 * and clears them on unbind; the constructor must run first, and unbind may run only once.
 */
package com.lanvalor.ywb.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class AddFragmentPhotoAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private AddFragmentPhotoAdapter.ChildViewHolder holder;

  @UiThread
  public AddFragmentPhotoAdapter$ChildViewHolder_ViewBinding(AddFragmentPhotoAdapter.ChildViewHolder target,
      View source) {
    this.holder = target;

    // Binding fails right here if the layout lacks either id or the found view is not an
    // ImageView.
    target.imageViewPha = Utils.findRequiredViewAsType(source, R.id.iv_pha, "field 'imageViewPha'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is nulled, so its views can still be
    // cleared; a second unbind throws.
    AddFragmentPhotoAdapter.ChildViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageViewPha = null;
    holder.ivDelete = null;
  }
}
