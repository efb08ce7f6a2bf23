package com.wz.location.map.util;

import android.content.Context;

/** Stand-in for the Wayz map SDK's entry point: getInstance(Context) sets the SDK up once with the app context. */
public class WzManager {
    private static WzManager instance;
    private final Context context;

    private WzManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WzManager getInstance(Context context) {
        if (instance == null) instance = new WzManager(context);
        return instance;
    }
}
