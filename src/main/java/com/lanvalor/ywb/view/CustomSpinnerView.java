package com.lanvalor.ywb.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * 可监听下拉框弹出/收起的Spinner
 */
public class CustomSpinnerView extends AppCompatSpinner {

    public interface OnSpinnerPopStatusListener {
        void onSpinnerOpened(int spinnerId);

        void onSpinnerClosed(int spinnerId);
    }

    private OnSpinnerPopStatusListener listener;
    private boolean opened;

    public CustomSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerPopStatusListener(OnSpinnerPopStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        opened = true;
        if (listener != null) listener.onSpinnerOpened(getId());
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (opened && hasWindowFocus) {
            opened = false;
            if (listener != null) listener.onSpinnerClosed(getId());
        }
    }
}
