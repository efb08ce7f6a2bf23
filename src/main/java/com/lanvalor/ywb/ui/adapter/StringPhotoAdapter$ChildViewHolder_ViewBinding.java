/*
 * Connects the iv_pha view of a StringPhotoAdapter.ChildViewHolder to its imageViewPha field and
 * clears that field on unbind. ButterKnife.bind locates this class by name for that holder.
 */
package com.lanvalor.ywb.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class StringPhotoAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private StringPhotoAdapter.ChildViewHolder target;

  @UiThread
  public StringPhotoAdapter$ChildViewHolder_ViewBinding(StringPhotoAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView, and names the field in the message.
    target.imageViewPha = Utils.findRequiredViewAsType(source, R.id.iv_pha, "field 'imageViewPha'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringPhotoAdapter.ChildViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPha = null;
  }
}
