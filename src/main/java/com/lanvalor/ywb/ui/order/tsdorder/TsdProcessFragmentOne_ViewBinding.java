/*
 * Finds the required tv_post view under source, which throws if it is missing. It attaches a
 * debounced listener that forwards each click, with the clicked view, to the fragment's onClick.
 * No view is stored on the fragment.
 */
package com.lanvalor.ywb.ui.order.tsdorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

public final class TsdProcessFragmentOne_ViewBinding implements Unbinder {
    private TsdProcessFragmentOne fragment;

    private View clickView;

    @UiThread
    public TsdProcessFragmentOne_ViewBinding(final TsdProcessFragmentOne fragment, View source) {
        this.fragment = fragment;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_post, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
    }


    @Override
    public void unbind() {
        // A second unbind throws because fragment is already null. The listener is cleared because
        // it captures the fragment.
        if (this.fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
