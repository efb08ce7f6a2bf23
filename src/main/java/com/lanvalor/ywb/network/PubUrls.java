/*
 * Holds global request settings: a host URL read from the ywb.host system property with a fixed
 * fallback, a mode number, and a shared MMKV store.
 */
package com.lanvalor.ywb.network;

import com.tencent.mmkv.MMKV;

public class PubUrls {
    public static String hostUrl;
    public static int type;
    public static MMKV kv = MMKV.defaultMMKV();

    public static void init(int mode, boolean resetBaseUrl) {
        type = mode;
        type = 3;
        hostUrl = System.getProperty("ywb.host", "http://maintenance.api.example/maintenance/");
    }
}
