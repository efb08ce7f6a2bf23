/*
 * Butter Knife binding for ProjectDetailActivity. The constructor finds the tab layout and the two
 * text views in the given root and stores them in the activity's fields. It also gives the name,
 * address and phone views debouncing click listeners that all forward to the activity's OnClick.
 * unbind clears those fields and listeners exactly once; a second call throws
 * IllegalStateException.
 */
package com.lanvalor.ywb.ui.order.kcdorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.google.android.material.tabs.TabLayout;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
    private ProjectDetailActivity target;

    @UiThread
    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
        // Uses the window's decor view as the root, so every bound id must exist in the activity's
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
        this.target = target;

        // When the id is missing from the layout, the lookup throws an exception naming the field
        // instead of leaving the field null.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'OnClick'");
        target.tvParkName = Utils.castView(view, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
        viewTvParkName = view;
        // A debouncing listener ignores a click that follows too closely on another, so a double
        // tap starts only one dialer or map chooser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_park_address, "field 'tvParkAddress' and method 'OnClick'");
        target.tvParkAddress = Utils.castView(view, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
        viewTvParkAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_phone, "method 'OnClick'");
        viewIcPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.tvParkName = null;
        target.tvParkAddress = null;

        viewTvParkName.setOnClickListener(null);
        viewTvParkName = null;
        viewTvParkAddress.setOnClickListener(null);
        viewTvParkAddress = null;
        viewIcPhone.setOnClickListener(null);
        viewIcPhone = null;
    }

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewTvParkName;
    private View viewTvParkAddress;
    private View viewIcPhone;
}
