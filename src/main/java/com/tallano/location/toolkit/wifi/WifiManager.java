package com.tallano.location.toolkit.wifi;

import java.util.Vector;

/**
 * SDK 内部的 Wi-Fi 扫描接口
 */
public interface WifiManager {
    void cancelWifiScan();

    void deregister();

    boolean enableWifi(boolean on);

    String getConnectingWifiMacAddress();

    long getLastScannedTime();

    Vector<WifiNetwork> getWifiNetworks();

    Vector<WifiNetwork> getWifiScanList();

    long getWifiScanTimestamp();

    WifiState getWifiState();

    boolean isScanResultValid(long refTime);

    boolean isWifiOn();

    boolean isWifiScanning();

    void register();

    boolean requestWifiScan();

    void setWifiChangeListener(WifiScanListener listener);
}
