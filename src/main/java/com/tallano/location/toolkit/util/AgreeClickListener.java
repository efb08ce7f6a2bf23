package com.tallano.location.toolkit.util;

import android.content.Context;
import android.content.DialogInterface;

public final class AgreeClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    //构造初始化数据
    public AgreeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AgreementChecker.updatePrivacyAgree(context, true);
    }
}
