/*
 * Wires `MapViewActivity`'s views and clicks. The constructor looks up the map, card and result
 * text by id and fails if a required view is missing. It routes clicks on the card and the retry
 * button to `target.onClick` through debounced listeners. `unbind` clears those fields and
 * listeners and may run only once.
 */
package com.lanvalor.ywb.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.wz.location.map.view.WZMap;
import com.zyp.cardview.YcCardView;

public class MapViewActivity_ViewBinding implements Unbinder {
  private MapViewActivity target;

  private View viewCardviewSure;

  private View viewBtnRetryLocation;

  @UiThread
  public MapViewActivity_ViewBinding(MapViewActivity target) {
    // Uses the activity's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapViewActivity_ViewBinding(final MapViewActivity target, View source) {
    this.target = target;

    View view;
    target.wzMap = Utils.findRequiredViewAsType(source, R.id.wzMapView, "field 'wzMap'", WZMap.class);
    // The card is both stored on the target and given a click listener.
    view = Utils.findRequiredView(source, R.id.cardview_sure, "field 'cardView' and method 'onClick'");
    target.cardView = Utils.castView(view, R.id.cardview_sure, "field 'cardView'", YcCardView.class);
    viewCardviewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLocResult = Utils.findRequiredViewAsType(source, R.id.tv_loc_result, "field 'tvLocResult'", TextView.class);
    // The retry button is kept only here, so `unbind` can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_retry_location, "method 'onClick'");
    viewBtnRetryLocation = view;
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
    MapViewActivity target = this.target;
    // A second `unbind` throws because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wzMap = null;
    target.cardView = null;
    target.tvLocResult = null;

    viewCardviewSure.setOnClickListener(null);
    viewCardviewSure = null;
    viewBtnRetryLocation.setOnClickListener(null);
    viewBtnRetryLocation = null;
  }
}
