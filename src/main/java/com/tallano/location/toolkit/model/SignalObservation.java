/*
 * Abstract base carrying a scan timestamp in milliseconds and a signal strength.
 */
package com.tallano.location.toolkit.model;

public abstract class SignalObservation {

    // 扫描到的时间戳（ms）
    public long timeStamp = 0;

    // 信号强度
    public int signalStrength = 0;

}
