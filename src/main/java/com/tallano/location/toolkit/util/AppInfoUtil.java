package com.tallano.location.toolkit.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppInfoUtil {
    /**
     * 读取 AndroidManifest.xml 中 meta-data "com.tallano.location.appkey"，未配置时返回 ""
     */
    public static String checkAppKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object key = metaData == null ? null : metaData.get("com.tallano.location.appkey");
            return key == null ? "" : String.valueOf(key).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
