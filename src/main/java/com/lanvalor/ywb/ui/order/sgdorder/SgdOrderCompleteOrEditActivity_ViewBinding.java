/*
 * Connects SgdOrderCompleteOrEditActivity's back button, right-bar button and submit card to its
 * onClick handler through debouncing click listeners. It keeps the three views so that unbind can
 * detach them. Unbind works once only and throws on a second call.
 */
package com.lanvalor.ywb.ui.order.sgdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class SgdOrderCompleteOrEditActivity_ViewBinding implements Unbinder {
    private SgdOrderCompleteOrEditActivity activity;

    private View firstButton;

    private View saveView;

    private View submitView;

    @UiThread
    public SgdOrderCompleteOrEditActivity_ViewBinding(SgdOrderCompleteOrEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SgdOrderCompleteOrEditActivity_ViewBinding(final SgdOrderCompleteOrEditActivity activity,
                                                      View source) {
        this.activity = activity;

        // These three views are found only as click targets, so no activity fields are assigned.
        View view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        firstButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_bar, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardView_white_btn, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing activity before detaching the listeners makes a repeated unbind hit this check
        // instead of a null view.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        firstButton.setOnClickListener(null);
        firstButton = null;
        saveView.setOnClickListener(null);
        saveView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
