/*
 * Bottom dialog for choosing between two button types, coded 0 and 1 in type. Tapping either
 * option stores its code and then triggers the sure button, so the choice is reported to
 * DialogListener with its label and the dialog closes at once. The mask and close views dismiss
 * without a callback.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.base.BottomDialog;

import com.lanvalor.ywb.R;

public class ChargeScramTypeView extends BottomDialog {
    private View maskView;
    private TextView closeView;
    private TextView sureView;
    private TextView autoLockView;
    private TextView nonAutoLockView;
    private DialogListener listener;
    /**
     * Keeps its last value between shows and starts at 0.
     */
    private int type = 0; //0-自锁;1-非自锁
    private int naviHeight;

    public interface DialogListener {
        void onCallBackClick(int type, String typeStr);
    }

    private void onMaskClick(View v) {
        dismiss();
    }

    public ChargeScramTypeView(Context context, int naviHeight) {
        super(context);
        this.naviHeight = naviHeight;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onSureClick(View v) {
        if (listener != null) {
            // The label follows the code: 0 gives the first label, and any other value gives the
            // second.
            listener.onCallBackClick(type, type == 0 ? "自锁按钮" : "非自锁按钮");
        }
        dismiss();
    }

    private void onAutoLockClick(View v) {
        setType(0);
        // performClick runs onSureClick, so the new type is reported before the dialog is
        // dismissed.
        sureView.performClick();
    }

    private void onNonAutoLockClick(View v) {
        setType(1);
        sureView.performClick();
    }

    @Override
    public void initViews() {
        maskView.setOnClickListener(view -> onMaskClick(view));
        closeView.setOnClickListener(view -> onCloseClick(view));
        sureView.setOnClickListener(view -> onSureClick(view));
        autoLockView.setOnClickListener(view -> onAutoLockClick(view));
        nonAutoLockView.setOnClickListener(view -> onNonAutoLockClick(view));
    }

    @Override
    public void initData() {
        maskView = findViewById(R.id.linear_park_list);
        // The bottom padding equals the navigation bar height passed to the constructor;
        // showWithNaviHeight can change it later.
        maskView.setPadding(0, 0, 0, naviHeight);
        closeView = (TextView) findViewById(R.id.tv_close);
        sureView = (TextView) findViewById(R.id.tv_sure);
        autoLockView = (TextView) findViewById(R.id.tv_service_type1);
        nonAutoLockView = (TextView) findViewById(R.id.tv_service_type2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_charge_scram_dialog;
    }

    public void setType(int type0) {
        // Setting the same value does nothing.
        if (type == type0) {
            return;
        }
        this.type = type0;
    }

    public void setDialogListener(DialogListener mDialogListener) {
        this.listener = mDialogListener;
    }

    public void showWithNaviHeight(int naviBarHeight) {
        if (maskView != null) {
            maskView.setPadding(0, 0, 0, naviBarHeight);
        }
        show();
    }

}
