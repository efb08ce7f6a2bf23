/*
 * Connects OrderFragment's view fields and click handler to a view hierarchy, and undoes that on
 * unbind. The constructor looks up each required view by id, assigns it to the fragment's public
 * fields, and routes taps on the search and add-order views through debouncing listeners into
 * onClick. unbind nulls the same fields and listeners. A second call throws, because the target
 * has already been cleared.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.XXRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;
    /**
     * These two views are kept only so unbind can detach the listeners installed on them.
     */
    private View viewSearch;
    private View viewAddOrder;

    @UiThread
    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails on a missing id and names the field in its message, so layout
        // changes must keep these ids.
        target.recyclerViewPharmacy = Utils.findRequiredViewAsType(source, R.id.recyclerView_pharmacy, "field 'recyclerViewPharmacy'", XXRecyclerView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.vShape1 = Utils.findRequiredView(source, R.id.v_shape1, "field 'vShape1'");
        target.vShape2 = Utils.findRequiredView(source, R.id.v_shape2, "field 'vShape2'");
        target.orderIndicator = Utils.findRequiredViewAsType(source, R.id.order_magic1, "field 'orderIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewSearch = view;
        // Debouncing drops rapid repeat taps, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_order, "method 'onClick'");
        viewAddOrder = view;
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
        OrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recyclerViewPharmacy = null;
        target.tvTotal = null;
        target.vShape1 = null;
        target.vShape2 = null;
        target.orderIndicator = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewAddOrder.setOnClickListener(null);
        viewAddOrder = null;
    }
}
