/*
 * Holds device and client identifiers as strings, each starting empty rather than null.
 */
package com.tallano.location.toolkit.model;

public class DeviceInfo2 {
    public String deviceId = "";
    public String product = "";
    public String userAgent = "";
    public String apiKey = "";
    public String macMD5 = "";
    public String imeiMD5 = "";
    public String applicationId = "";
    public String tenant = "";
}
