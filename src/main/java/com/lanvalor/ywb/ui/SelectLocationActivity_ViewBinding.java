/*
 * Connects SelectLocationActivity's view fields to their layout views and sends clicks on four
 * views to its single onClick method. The constructor looks each view up in the given source view,
 * or in the decor view when none is given, and a missing view or one of the wrong type stops
 * binding with an exception. Each clickable view is also kept in a field of this class so unbind
 * can detach its listener, and unbind sets both the activity's fields and these references to
 * null.
 */
package com.lanvalor.ywb.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.XXRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.wz.location.map.view.WZMap;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View cancelView;

  private View clearView;

  private View toolbarRightView;

  private View retryLocationView;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    target.wzMap = Utils.findRequiredViewAsType(source, R.id.wzMapView, "field 'wzMap'", WZMap.class);
    target.recyclerViewPharmacy = Utils.findRequiredViewAsType(source, R.id.recyclerViewPharmacy, "field 'recyclerViewPharmacy'", XXRecyclerView.class);
    target.barLoad = Utils.findRequiredViewAsType(source, R.id.bar_load, "field 'barLoad'", ProgressBar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fly_map, "field 'frameLayout'", RelativeLayout.class);
    target.appBarLayoutHome = Utils.findRequiredViewAsType(source, R.id.appbar_location, "field 'appBarLayoutHome'", AppBarLayout.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.tvSearchTip = Utils.findRequiredViewAsType(source, R.id.tv_search_tip, "field 'tvSearchTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops repeated clicks fired in quick succession, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this handler, which receives the clicked view as its argument.
        target.onClick(p0);
      }
    });
    target.ivMapCenter = Utils.findRequiredViewAsType(source, R.id.iv_map_center, "field 'ivMapCenter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right_bar and btn_retry_location have no field in the activity; they are looked up only
    // to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_right_bar, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry_location, "method 'onClick'");
    retryLocationView = view;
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
    SelectLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind clears target, so a second call throws IllegalStateException.
    this.target = null;

    target.wzMap = null;
    target.recyclerViewPharmacy = null;
    target.barLoad = null;
    target.frameLayout = null;
    target.appBarLayoutHome = null;
    target.etInputContent = null;
    target.tvSearchTip = null;
    target.tvCancel = null;
    target.ivMapCenter = null;
    target.ivClear = null;

    // Removing the listeners drops the references to the activity held by the anonymous handlers.
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    retryLocationView.setOnClickListener(null);
    retryLocationView = null;
  }
}
