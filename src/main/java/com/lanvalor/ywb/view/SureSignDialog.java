package com.lanvalor.ywb.view;

import android.app.Activity;

import app.ui.dialog.base.SignatureDialog;

/**
 * 签名确认弹框：左键（点签名区）去签名，右键确认提交
 */
public abstract class SureSignDialog extends SignatureDialog {

    public SureSignDialog(Activity activity) {
        super(activity);
    }

    public abstract void leftBtnClick();

    public abstract void rightBtnClick();

    @Override
    public void onSignCleared() {
        leftBtnClick();
    }

    @Override
    public void onConfirm() {
        rightBtnClick();
    }
}
