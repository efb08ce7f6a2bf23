package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

/**
 * Stand-in for the DingTalk share SDK (ddsharesdk, not on Maven Central). Like the real one it looks for the
 * DingTalk app (package com.alibaba.android.rimet) and its API level (meta-data android.intent.ding.SHARE_SDK_KEY);
 * where it is not installed isDDAppInstalled() is false and sendReq() returns false. handleIntent() reads a
 * response from the Intent extras (BaseResp.EXTRA_*, SendAuth.EXTRA_*) and hands it to the handler.
 */
public class DDShareApiFactory {
    static final String DD_PACKAGE = "com.alibaba.android.rimet";

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        Context app = context.getApplicationContext();
        return new IDDShareApi() {
            private ApplicationInfo ddApp() {
                try {
                    return app.getPackageManager().getApplicationInfo(DD_PACKAGE, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean isDDAppInstalled() {
                return ddApp() != null;
            }

            @Override
            public int getDDSupportAPI() {
                ApplicationInfo info = ddApp();
                return info == null || info.metaData == null ? 0 : info.metaData.getInt("android.intent.ding.SHARE_SDK_KEY");
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent launch = isDDAppInstalled() ? app.getPackageManager().getLaunchIntentForPackage(DD_PACKAGE) : null;
                if (launch == null) return false;
                Bundle extras = new Bundle();
                req.toBundle(extras);
                extras.putString("android.intent.ding.EXTRA_APP_ID", appId);
                extras.putString("android.intent.ding.EXTRA_PACKAGE_NAME", app.getPackageName());
                app.startActivity(launch.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || handler == null) return false;
                if (extras.getInt(BaseResp.EXTRA_COMMAND_TYPE) != SendAuth.TYPE) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
