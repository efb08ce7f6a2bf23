/*
 * Wires six views of a ZpFragment layout to the fragment's single onClick: the three type options,
 * the white button card, the address and the person text. No fragment fields are assigned. Each
 * listener ignores rapid repeated clicks before forwarding, so onClick must tell the views apart
 * by id. The field names do not follow the ids: linearClearView holds tv_address and
 * linearKeyboardView holds tv_fuzhe_person, and sim1View to sim3View hold the three type options.
 * unbind detaches every listener and clears every reference, and a second call throws.
 */
package com.lanvalor.ywb.ui.order;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class ZpFragment_ViewBinding implements Unbinder {
    private ZpFragment target;

    private View sim1View;
    private View sim2View;
    private View sim3View;
    private View cardViewWhiteBtnView;
    private View linearClearView;
    private View linearKeyboardView;

    /**
     * The caller supplies the root view to search. Every id must exist under it, or construction
     * fails.
     */
    @UiThread
    public ZpFragment_ViewBinding(final ZpFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found, and the quoted text names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_zp_type1, "method 'onClick'");
        sim1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zp_type2, "method 'onClick'");
        sim2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zp_type3, "method 'onClick'");
        sim3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
        cardViewWhiteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'onClick'");
        linearClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fuzhe_person, "method 'onClick'");
        linearKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The class is final, so no subclass can extend unbind.
     */
    @Override
    public void unbind() {
        // target is nulled first, so calling unbind twice throws instead of clearing the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing each listener drops the anonymous handler's reference to the fragment, and
        // nulling each field releases the view.
        sim1View.setOnClickListener(null);
        sim1View = null;
        sim2View.setOnClickListener(null);
        sim2View = null;
        sim3View.setOnClickListener(null);
        sim3View = null;
        cardViewWhiteBtnView.setOnClickListener(null);
        cardViewWhiteBtnView = null;
        linearClearView.setOnClickListener(null);
        linearClearView = null;
        linearKeyboardView.setOnClickListener(null);
        linearKeyboardView = null;
    }
}
