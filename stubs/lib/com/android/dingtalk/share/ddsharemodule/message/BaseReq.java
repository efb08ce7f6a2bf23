package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

/** Stand-in for the DingTalk share SDK's request base (see DDShareApiFactory). */
public abstract class BaseReq {
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(BaseResp.EXTRA_COMMAND_TYPE, getType());
    }
}
