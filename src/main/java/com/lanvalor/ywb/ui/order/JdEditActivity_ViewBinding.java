/*
 * Binds the remark screen's text field and wires its submit button to onClick through a debouncing
 * listener, which ignores a repeat tap while one is pending. unbind clears both, and it may run
 * only once.
 */
package com.lanvalor.ywb.ui.order;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class JdEditActivity_ViewBinding implements Unbinder {
  private JdEditActivity target;

  private View viewWhiteBtn;

  @UiThread
  public JdEditActivity_ViewBinding(JdEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JdEditActivity_ViewBinding(final JdEditActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'editText'", EditText.class);
    // The button gets no field, and the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    viewWhiteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JdEditActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    viewWhiteBtn.setOnClickListener(null);
    viewWhiteBtn = null;
  }
}
