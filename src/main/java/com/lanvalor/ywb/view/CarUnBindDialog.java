package com.lanvalor.ywb.view;

import android.content.Context;

import app.ui.dialog.base.UnbindDialog;

/**
 * 车主解绑确认弹框
 */
public abstract class CarUnBindDialog extends UnbindDialog {

    public CarUnBindDialog(Context context) {
        super(context);
    }

    public abstract void rightBtnClick();

    @Override
    public void onRightCallback() {
        rightBtnClick();
    }
}
