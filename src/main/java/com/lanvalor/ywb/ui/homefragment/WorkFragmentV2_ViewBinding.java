package com.lanvalor.ywb.ui.homefragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public class WorkFragmentV2_ViewBinding implements Unbinder {
  private WorkFragmentV2 target;

  private View flyCardView5View;
  private View flyCardView4View;
  private View flyCardView3View;
  private View flyCardView2View;
  private View flyCardView1View;
  private View tvTopNameView;
  private View lytSearchView;

  @UiThread
  public WorkFragmentV2_ViewBinding(final WorkFragmentV2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fly_cardView5, "method 'onClick'");
    flyCardView5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_cardView4, "method 'onClick'");
    flyCardView4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_cardView3, "method 'onClick'");
    flyCardView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_cardView2, "method 'onClick'");
    flyCardView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_cardView1, "method 'onClick'");
    flyCardView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_name, "method 'onClick'");
    tvTopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_search, "method 'onClick'");
    lytSearchView = view;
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
    WorkFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    flyCardView5View.setOnClickListener(null);
    flyCardView5View = null;
    flyCardView4View.setOnClickListener(null);
    flyCardView4View = null;
    flyCardView3View.setOnClickListener(null);
    flyCardView3View = null;
    flyCardView2View.setOnClickListener(null);
    flyCardView2View = null;
    flyCardView1View.setOnClickListener(null);
    flyCardView1View = null;
    tvTopNameView.setOnClickListener(null);
    tvTopNameView = null;
    lytSearchView.setOnClickListener(null);
    lytSearchView = null;
  }
}
