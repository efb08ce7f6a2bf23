/*
 * Binds MineFragment's four text views and its logout card, routes the card's clicks to onClick,
 * and undoes both on unbind.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View logoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvVerName = Utils.findRequiredViewAsType(source, R.id.tv_ver_name, "field 'tvVerName'", TextView.class);
    logoutView = Utils.findRequiredView(source, R.id.cardView_loin_out, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks that arrive before a pending one is handled,
    // so a double tap does not run logout twice.
    logoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvRoleName = null;
    target.tvEmail = null;
    target.tvVerName = null;

    // Removing the listener stops further clicks from reaching the fragment after unbind.
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
