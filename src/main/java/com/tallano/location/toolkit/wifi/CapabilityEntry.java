package com.tallano.location.toolkit.wifi;

public class CapabilityEntry extends Pair {
    public CapabilityEntry(String key, String value) {
        super(key, value);
    }
}
