/*
 * Binds the views of an order completion or editing screen to fields of an
 * OrderCompleteOrEditActivity and sends clicks on eight of those views to the activity's one
 * onClick method. The constructor finds each view by resource id under a root view, which is the
 * window's decor view by default, and casts it to the field's type. Each view that gets a click
 * listener is also kept in this object so that unbind can detach it later. unbind may run only
 * once: it clears the activity's view fields and all eight listeners, then leaves target null so
 * that a second call throws.
 */
package com.lanvalor.ywb.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class OrderCompleteOrEditActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private OrderCompleteOrEditActivity target;

    /**
     * Each of these eight fields keeps a view that has a listener, because unbind clears the
     * activity's fields before it removes the listeners. cardViewWhiteBtnView has no matching
     * activity field, so this is its only reference.
     */
    private View tvlocView;
    private View tvLeftBtnView;
    private View tvServiceTypeView;
    private View tvGzReasonView;
    private View ivSignView;
    private View tvSaleView;
    private View tvChangeSaleView;
    private View cardViewWhiteBtnView;

    @UiThread
    public OrderCompleteOrEditActivity_ViewBinding(OrderCompleteOrEditActivity target) {
        // Searches the decor view, the root of the whole window. The activity's content view must
        // already be set before this runs, or the required-view lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderCompleteOrEditActivity_ViewBinding(final OrderCompleteOrEditActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message that is thrown when no view has
        // this id in the layout under source.
        view = Utils.findRequiredView(source, R.id.tv_loc, "field 'tvloc' and method 'onClick'");
        target.tvloc = Utils.castView(view, R.id.tv_loc, "field 'tvloc'", TextView.class);
        tvlocView = view;
        // A DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click's re-enable post has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same handler, so onClick must tell them apart by
                // the id of the view it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ty_bar_left, "field 'tvLeftBtn' and method 'onClick'");
        target.tvLeftBtn = Utils.castView(view, R.id.ty_bar_left, "field 'tvLeftBtn'", TextView.class);
        tvLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType' and method 'onClick'");
        target.tvServiceType = Utils.castView(view, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
        tvServiceTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gz_reason, "field 'tvGzReason' and method 'onClick'");
        target.tvGzReason = Utils.castView(view, R.id.tv_gz_reason, "field 'tvGzReason'", TextView.class);
        tvGzReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and type-checked in one call, and no reference
        // to them is kept here.
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'etRemark'", EditText.class);
        target.edRecord = Utils.findRequiredViewAsType(source, R.id.ed_record, "field 'edRecord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onClick'");
        target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
        ivSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.rcyProcessPhotos = Utils.findRequiredViewAsType(source, R.id.rcy_processPhotos, "field 'rcyProcessPhotos'", RecyclerView.class);
        target.tvServiceType1 = Utils.findRequiredViewAsType(source, R.id.tv_service_type1, "field 'tvServiceType1'", TextView.class);
        target.edDoorMoney = Utils.findRequiredViewAsType(source, R.id.ed_door_money, "field 'edDoorMoney'", EditText.class);
        target.ltyBottom = Utils.findRequiredViewAsType(source, R.id.ty_bottom, "field 'ltyBottom'", LinearLayout.class);
        // vBottomLine is stored as a plain View, so no cast is done and it may be any view type.
        target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
        target.radioSale = Utils.findRequiredViewAsType(source, R.id.radio_sale, "field 'radioSale'", RadioGroup.class);
        target.rbSale1 = Utils.findRequiredViewAsType(source, R.id.rb_sale1, "field 'rbSale1'", RadioButton.class);
        target.rbSale2 = Utils.findRequiredViewAsType(source, R.id.rb_sale2, "field 'rbSale2'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_sale, "field 'tvSale' and method 'onClick'");
        target.tvSale = Utils.castView(view, R.id.tv_sale, "field 'tvSale'", TextView.class);
        tvSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.radioChangeSale = Utils.findRequiredViewAsType(source, R.id.radio_change_sale, "field 'radioChangeSale'", RadioGroup.class);
        target.rbChangeSale1 = Utils.findRequiredViewAsType(source, R.id.rb_change_sale1, "field 'rbChangeSale1'", RadioButton.class);
        target.rbChangeSale2 = Utils.findRequiredViewAsType(source, R.id.rb_change_sale2, "field 'rbChangeSale2'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_change_sale, "field 'tvChangeSale' and method 'onClick'");
        target.tvChangeSale = Utils.castView(view, R.id.tv_change_sale, "field 'tvChangeSale'", TextView.class);
        tvChangeSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is attached here, and no activity field is set, so cardViewWhiteBtnView
        // is the only way to reach this view.
        view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
        cardViewWhiteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the rest of the method still
        // works on the activity while the object already reads as unbound.
        OrderCompleteOrEditActivity target = this.target;
        // A second unbind, or an unbind after a failed clear, throws here instead of dereferencing
        // null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields lets the activity drop its references to the views. Any code in
        // the activity that touches these fields after unbind will see null.
        target.tvloc = null;
        target.tvLeftBtn = null;
        target.tvServiceType = null;
        target.tvGzReason = null;
        target.etRemark = null;
        target.edRecord = null;
        target.ivSign = null;
        target.tvSign = null;
        target.rcyProcessPhotos = null;
        target.tvServiceType1 = null;
        target.edDoorMoney = null;
        target.ltyBottom = null;
        target.vBottomLine = null;
        target.radioSale = null;
        target.rbSale1 = null;
        target.rbSale2 = null;
        target.tvSale = null;
        target.radioChangeSale = null;
        target.rbChangeSale1 = null;
        target.rbChangeSale2 = null;
        target.tvChangeSale = null;

        // The anonymous listeners capture the final target parameter, so removing them stops the
        // views from holding the activity. Each view is then cleared so this binding holds no
        // reference to it either.
        tvlocView.setOnClickListener(null);
        tvlocView = null;
        tvLeftBtnView.setOnClickListener(null);
        tvLeftBtnView = null;
        tvServiceTypeView.setOnClickListener(null);
        tvServiceTypeView = null;
        tvGzReasonView.setOnClickListener(null);
        tvGzReasonView = null;
        ivSignView.setOnClickListener(null);
        ivSignView = null;
        tvSaleView.setOnClickListener(null);
        tvSaleView = null;
        tvChangeSaleView.setOnClickListener(null);
        tvChangeSaleView = null;
        cardViewWhiteBtnView.setOnClickListener(null);
        cardViewWhiteBtnView = null;
    }
}
