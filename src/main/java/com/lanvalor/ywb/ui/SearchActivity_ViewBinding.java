/*
 * Binds SearchActivity's views by id and routes their clicks to its single onClick, replacing what
 * ButterKnife's annotations on that activity describe. The constructor resolves each view and
 * casts the labels into the activity's public fields. It also gives each view a debouncing
 * listener. unbind reverses all of this, and it may run only once per instance.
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

public class SearchActivity_ViewBinding implements Unbinder {

    /**
     * Also acts as the bound flag: it is non-null from construction until unbind.
     */
    private SearchActivity activity;
    /**
     * Each View reference is kept only so unbind can detach that view's click listener.
     */
    private View  rangeTextView;
    private View orderStatusTextView;
    private View orderTypeTextView;
    private View parkNameTextView;
    private View projectNameTextView;
    private View startTimeTextView;
    private View endTimeTextView;
    private View searchCardView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target,target.getWindow().getDecorView());
    }


    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity activity, View source) {
        this.activity= activity;
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the view isn't a TextView; the description strings only feed those error messages.
        View view = Utils.findRequiredView(source, R.id.tv_search_range, "field 'tvSearchRange' and method 'onClick'");
        activity.tvSearchRange =
            Utils.castView(view, R.id.tv_search_range, "field 'tvSearchRange'", TextView.class);
        this.rangeTextView=view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before forwarding
        // to onClick, which then uses the view id to tell the views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus' and method 'onClick'");
        activity.tvOrderStatus =
                Utils.castView(view2, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        this.orderStatusTextView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType' and method 'onClick'");
        activity.tvOrderType =
                Utils.castView(view3, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        this.orderTypeTextView=view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName' and method 'onClick'");
        activity.tvParkName =
                Utils.castView(view4, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
        this.parkNameTextView=view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });


        View view5 = Utils.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName' and method 'onClick'");
        activity.tvProjectName =
                Utils.castView(view5, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        this.projectNameTextView=view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
        activity.tvStartTime =
                Utils.castView(view6, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        this.startTimeTextView=view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });


        View view7 = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
        activity.tvEndTime =
                Utils.castView(view7, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        this.endTimeTextView=view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        // The search card has no field in the activity, so it is only looked up and wired for
        // clicks.
        View view8 = Utils.findRequiredView(source, R.id.cardview_search, "method 'onClick'");
        this.searchCardView=view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {

        SearchActivity target=activity;
        // A second call finds activity already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so the bound flag is off before the activity's fields are released.
        activity = null;
        target.tvSearchRange = null;
        target.tvOrderStatus = null;
        target.tvOrderType = null;
        target.tvParkName = null;
        target.tvProjectName = null;
        target.tvStartTime = null;

        target.tvEndTime = null;
        // Removing the listeners releases the anonymous classes that capture the activity, so the
        // views no longer hold it.
        rangeTextView.setOnClickListener(null);
        this.rangeTextView = null;
        orderStatusTextView.setOnClickListener(null);
        this.orderStatusTextView = null;
        orderTypeTextView.setOnClickListener(null);
        this. orderTypeTextView= null;
        parkNameTextView.setOnClickListener(null);
        this.parkNameTextView = null;
        projectNameTextView.setOnClickListener(null);
        this.projectNameTextView = null;
        startTimeTextView.setOnClickListener(null);
        this.startTimeTextView = null;
        endTimeTextView.setOnClickListener(null);
        this.endTimeTextView = null;
        searchCardView.setOnClickListener(null);
        this.searchCardView = null;
    }


}
