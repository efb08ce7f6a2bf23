package com.tallano.location.toolkit.wifi;

/**
 * 一项 Wi-Fi 能力（键值对）
 */
public class Pair {
    public final String key;
    public final String value;

    public Pair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
