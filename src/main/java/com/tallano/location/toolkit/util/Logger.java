package com.tallano.location.toolkit.util;

import android.util.Log;

public final class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
