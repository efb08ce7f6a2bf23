package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

/** Stand-in for the DingTalk share SDK's response base; the extras below carry a response in an Intent. */
public abstract class BaseResp {
    public static final String EXTRA_COMMAND_TYPE = "android.intent.ding.EXTRA_COMMAND_TYPE",
            EXTRA_ERROR_CODE = "android.intent.ding.EXTRA_BASEREQ_ERROR_CODE",
            EXTRA_ERROR_STRING = "android.intent.ding.EXTRA_BASEREQ_ERROR_STRING";
    public int mErrCode;
    public String mErrStr;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        mErrCode = bundle.getInt(EXTRA_ERROR_CODE);
        mErrStr = bundle.getString(EXTRA_ERROR_STRING);
    }
}
