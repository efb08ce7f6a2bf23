/*
 * Binds the fragment's rv_unbind list into recyclerViewMsg when constructed and clears that field
 * in unbind. A second call to unbind throws IllegalStateException.
 */
package com.lanvalor.ywb.ui.charge;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.obdalia.MyRecyclerview.MyRecyclerView;

public class ChargeUnBindFragment_ViewBinding implements Unbinder {  private ChargeUnBindFragment target;
    /**
     * The lookup throws when source lacks the id or the view is not a MyRecyclerView.
     */
    @UiThread
    public ChargeUnBindFragment_ViewBinding(ChargeUnBindFragment target, View source) {    this.target = target;    target.recyclerViewMsg = Utils.findRequiredViewAsType(source, R.id.rv_unbind, "field 'recyclerViewMsg'", MyRecyclerView.class);
  }  @CallSuper  @Override  public void unbind() {    ChargeUnBindFragment target = this.target;    if (target == null) throw new IllegalStateException("Bindings already cleared.");    this.target = null;
        target.recyclerViewMsg = null;
  }
}
