package com.tallano.location.toolkit.wifi;

public enum WifiState {
    DISABLING, DISABLED, ENABLING, ENABLED, UNKNOWN
}
