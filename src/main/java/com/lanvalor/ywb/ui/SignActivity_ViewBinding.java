/*
 * Connects SignActivity's tuya field to the HandwritingBoardView with id ll_sign_panel, found in
 * the decor view unless another source view is given. unbind sets the field back to null, and
 * unbinding twice throws IllegalStateException.
 */
package com.lanvalor.ywb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.HandwritingBoardView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.tuya = Utils.findRequiredViewAsType(source, R.id.ll_sign_panel, "field 'tuya'", HandwritingBoardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuya = null;
  }
}
