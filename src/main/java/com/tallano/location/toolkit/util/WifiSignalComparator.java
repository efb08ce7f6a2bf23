/*
 * Sorts Wi-Fi networks strongest signal first; equal strengths compare as 0, so a stable sort
 * keeps them in their input order.
 */
package com.tallano.location.toolkit.util;

import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.Comparator;

public final class WifiSignalComparator implements Comparator<WifiNetwork> {
    public WifiSignalComparator() {
    }

    @Override
    public int compare(WifiNetwork wifiNetwork1, WifiNetwork wifiNetwork2) {
        return wifiNetwork1.getSignalStrength() > wifiNetwork2.getSignalStrength() ? -1 : (wifiNetwork1.getSignalStrength() == wifiNetwork2.getSignalStrength() ? 0 : 1);
    }
}
