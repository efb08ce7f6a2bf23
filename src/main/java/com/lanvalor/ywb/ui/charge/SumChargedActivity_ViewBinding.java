/*
 * Attaches debounced click listeners to two views of a SumChargedActivity, both forwarding to its
 * onClick, and keeps the views so that unbind can detach them. The one-argument form looks them up
 * under the window's decor view. unbind may run once and throws IllegalStateException on a repeat
 * call.
 */
package com.lanvalor.ywb.ui.charge;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class SumChargedActivity_ViewBinding implements Unbinder {  private SumChargedActivity target;
    private View viewRight;
    private View viewCardViewBind;
    @UiThread
    public SumChargedActivity_ViewBinding(SumChargedActivity target) {    this(target, target.getWindow().getDecorView());
  }
    @UiThread
    public SumChargedActivity_ViewBinding(final SumChargedActivity target, View source) {    this.target = target;    View view;    view = Utils.findRequiredView(source, R.id.tv_charge_item, "method 'onClick'");    
    // Both views share one onClick, which has to tell them apart by their id.
    viewRight = view;    view.setOnClickListener(new DebouncingOnClickListener() {      @Override      public void doClick(View p0) {        target.onClick(p0);
      }
    });    view = Utils.findRequiredView(source, R.id.cardView_bind, "method 'onClick'");    viewCardViewBind = view;    view.setOnClickListener(new DebouncingOnClickListener() {      @Override      public void doClick(View p0) {        target.onClick(p0);
      }
    });
  }  @Override  public void unbind() {    if (target == null) throw new IllegalStateException("Bindings already cleared.");    target = null;
    // Listeners are detached before the references are dropped, so the views stop pointing back at
    // the activity.
    viewRight.setOnClickListener(null);    viewRight = null;
    viewCardViewBind.setOnClickListener(null);    viewCardViewBind = null;
  }
}
