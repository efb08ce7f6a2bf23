package com.tallano.location.toolkit.wifi;

import java.util.Vector;

public interface WifiNetwork {
    Vector<Pair> getCapabilities();

    int getFrequency();

    String getMACAddress();

    String getSSID();

    int getSignalStrength();

    long getTimestamp();
}
