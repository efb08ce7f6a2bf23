/*
 * Fills the activity's public tab-strip and pager fields from the layout, and clears them on
 * unbind. Each lookup checks that the view exists and that it has the expected class, so a wrong
 * or missing charge_magic or vp_content throws during construction. unbind may run only once; a
 * second call throws.
 */
package com.lanvalor.ywb.ui.sale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.CanCtrlSlideViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SaleSureActivity_ViewBinding implements Unbinder {
  private SaleSureActivity target;

  @UiThread
  public SaleSureActivity_ViewBinding(SaleSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleSureActivity_ViewBinding(SaleSureActivity target, View source) {
    this.target = target;

    // The description string names the field and appears only in the exception raised when the
    // lookup fails.
    target.fjys_detail_magic = Utils.findRequiredViewAsType(source, R.id.charge_magic, "field 'fjys_detail_magic'", MagicIndicator.class);
    target.fjys_detail_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'fjys_detail_content'", CanCtrlSlideViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the activity's fields can
    // still be cleared below.
    SaleSureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code that touches them, such as selectIndex,
    // must not run later.
    target.fjys_detail_magic = null;
    target.fjys_detail_content = null;
  }
}
