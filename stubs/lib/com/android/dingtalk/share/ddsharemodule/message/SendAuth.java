package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

/** Stand-in for the DingTalk share SDK's login authorisation request/response (command type 100). */
public class SendAuth {
    public static final int TYPE = 100, SUPPORT_VERSION = 20160101;
    public static final String EXTRA_SCOPE = "android.intent.ding.EXTRA_SEND_AUTH_SCOPE",
            EXTRA_STATE = "android.intent.ding.EXTRA_SEND_AUTH_STATE", EXTRA_CODE = "android.intent.ding.EXTRA_SEND_AUTH_CODE";

    public static class Req extends BaseReq {
        public String scope, state;

        public int getSupportVersion() {
            return SUPPORT_VERSION;
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(EXTRA_SCOPE, scope);
            bundle.putString(EXTRA_STATE, state);
        }
    }

    public static class Resp extends BaseResp {
        public String code, state;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(EXTRA_CODE);
            state = bundle.getString(EXTRA_STATE);
        }
    }
}
