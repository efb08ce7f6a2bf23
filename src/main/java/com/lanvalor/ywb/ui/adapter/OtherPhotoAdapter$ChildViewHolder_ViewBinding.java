/*
 * Links the photo holder's imageViewPha field to the iv_pha view when bound, and clears that link
 * again on unbind.
 */
package com.lanvalor.ywb.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class OtherPhotoAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private OtherPhotoAdapter.ChildViewHolder target;

  @UiThread
  public OtherPhotoAdapter$ChildViewHolder_ViewBinding(
      OtherPhotoAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Looks up iv_pha in the given view and requires it to be an ImageView; the field description
    // string names the field if the lookup fails.
    target.imageViewPha = Utils.findRequiredViewAsType(source, R.id.iv_pha, "field 'imageViewPha'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPhotoAdapter.ChildViewHolder target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPha = null;
  }
}
