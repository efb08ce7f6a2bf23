/*
 * Binds an order-creation screen's views from its layout into the activity's fields and routes
 * clicks on five views to the activity's single onClick method. The constructor looks up each
 * required view under the source root and casts it to the field's type. It keeps each clickable
 * view in a private field so that unbind can later reverse the work. The two steps must run in
 * that order, once each, on the UI thread, and the activity's fields hold views only between the
 * two calls.
 */
package com.lanvalor.ywb.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class AddOrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private AddOrderActivity target;

  /**
   * Kept only so unbind can detach the listener, and the same holds for the other four view fields
   * below.
   */
  private View viewParkName;

  private View viewProblem;

  private View viewOrderFrom;

  private View viewWhiteBtn;

  private View viewBottom;

  @UiThread
  public AddOrderActivity_ViewBinding(AddOrderActivity target) {
    // Uses the window's decor view as the search root, so every id may sit anywhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrderActivity_ViewBinding(final AddOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what ButterKnife reports if the id is absent from the layout,
    // since a missing view throws rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'onClick'");
    target.tvParkName = Utils.castView(view, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    viewParkName = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a double tap does not run onClick twice. All five listeners forward the clicked view, so the
    // activity tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPreParkName = Utils.findRequiredViewAsType(source, R.id.tv_pre_park_name, "field 'tvPreParkName'", TextView.class);
    target.radioGroupRoot = Utils.findRequiredViewAsType(source, R.id.rg_service_target_root, "field 'radioGroupRoot'", RadioGroup.class);
    target.rbServiceRoot1 = Utils.findRequiredViewAsType(source, R.id.rb_service_root1, "field 'rbServiceRoot1'", RadioButton.class);
    target.rbServiceRoot2 = Utils.findRequiredViewAsType(source, R.id.rb_service_root2, "field 'rbServiceRoot2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_problem, "field 'tvProblem' and method 'onClick'");
    target.tvProblem = Utils.castView(view, R.id.tv_problem, "field 'tvProblem'", TextView.class);
    viewProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_from, "field 'tvOrderFrom' and method 'onClick'");
    target.tvOrderFrom = Utils.castView(view, R.id.tv_order_from, "field 'tvOrderFrom'", TextView.class);
    viewOrderFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbService1 = Utils.findRequiredViewAsType(source, R.id.rb_service1, "field 'rbService1'", RadioButton.class);
    target.rbService2 = Utils.findRequiredViewAsType(source, R.id.rb_service2, "field 'rbService2'", RadioButton.class);
    target.etFixPhone = Utils.findRequiredViewAsType(source, R.id.ed_fix_phone, "field 'etFixPhone'", EditText.class);
    target.etFixPerson = Utils.findRequiredViewAsType(source, R.id.ed_fix_person, "field 'etFixPerson'", EditText.class);
    target.etProblemRemark = Utils.findRequiredViewAsType(source, R.id.ed_problem_remark, "field 'etProblemRemark'", EditText.class);
    target.ltyBottom = Utils.findRequiredViewAsType(source, R.id.lty_bottom, "field 'ltyBottom'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type carrying this id will do.
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.rcyProcessPhotos = Utils.findRequiredViewAsType(source, R.id.rcy_process_photos, "field 'rcyProcessPhotos'", RecyclerView.class);
    // This view and the one below only get a listener, because the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
    viewWhiteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom, "method 'onClick'");
    viewBottom = view;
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
    AddOrderActivity target = this.target;
    // A second call fails at once instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // window.
    target.tvParkName = null;
    target.tvPreParkName = null;
    target.radioGroupRoot = null;
    target.rbServiceRoot1 = null;
    target.rbServiceRoot2 = null;
    target.tvProblem = null;
    target.tvOrderFrom = null;
    target.rbService1 = null;
    target.rbService2 = null;
    target.etFixPhone = null;
    target.etFixPerson = null;
    target.etProblemRemark = null;
    target.ltyBottom = null;
    target.vBottomLine = null;
    target.rcyProcessPhotos = null;

    // Removing the listener breaks the link from the view back to the activity through the
    // anonymous listener, which captures target.
    viewParkName.setOnClickListener(null);
    viewParkName = null;
    viewProblem.setOnClickListener(null);
    viewProblem = null;
    viewOrderFrom.setOnClickListener(null);
    viewOrderFrom = null;
    viewWhiteBtn.setOnClickListener(null);
    viewWhiteBtn = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
