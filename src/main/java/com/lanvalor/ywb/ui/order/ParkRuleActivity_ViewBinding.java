package com.lanvalor.ywb.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.google.android.material.tabs.TabLayout;

public class ParkRuleActivity_ViewBinding implements Unbinder {
  private ParkRuleActivity target;

  @UiThread
  public ParkRuleActivity_ViewBinding(ParkRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkRuleActivity_ViewBinding(final ParkRuleActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvInfo = null;
  }
}
