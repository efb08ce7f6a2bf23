/*
 * Adds access point address, SSID, frequency and channel to a signal observation.
 */
package com.tallano.location.toolkit.model;

public class WifiInfo2 extends SignalObservation {
    public String macAddress = "";
    public String ssid = "";
    public int freq = 0;
    public int channel = 0;
}
