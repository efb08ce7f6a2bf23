package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport): the real one uploads crash
 * reports to Bugly's servers, which this app must not call here. It keeps the settings the app gives and
 * logs uncaught crashes locally before handing them on to the previous handler.
 */
public class CrashReport {

    private static String appId;
    private static String appVersion;
    private static boolean developmentDevice;

    public static class UserStrategy {
        private final Context context;
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy strategy) {
        appId = id;
        if (strategy != null && !strategy.uploadProcess) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("CrashReport", "crash in " + appId + " " + appVersion + (developmentDevice ? " (dev)" : ""), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }
}
