/*
 * Holds one observed Wi-Fi access point: MAC address, signal level, SSID, frequency, timestamp and
 * capability pairs. The constructors fill progressively more fields. Capabilities and timestamp
 * can be set after construction, which is how a converter attaches them.
 */
package com.tallano.location.toolkit.wifi;

import java.util.Vector;

public class WifiNetworkInfo implements WifiNetwork {
	/**
	 * Defaults that remain when a shorter constructor is used: empty SSID, frequency and timestamp
	 * -1, and capabilities null until setCapabilities is called.
	 */
	private String ssid = "";
	private int frequency = -1;
	private long timestamp = -1;
	private int signalStrength = 0;
	private String macAddress = null;				// MAC address
	private Vector<Pair> capabilities = null;	// capabilities
	
	public WifiNetworkInfo(String macAddress, int level) {
		super();
		this.signalStrength = level;
		this.macAddress = macAddress;
	}

	public WifiNetworkInfo(String macAddress, int level, long timestamp) {
		super();
		this.signalStrength = level;
		this.macAddress = macAddress;
		this.timestamp = timestamp;
	}


	public WifiNetworkInfo(String macAddress, int level, long timestamp, String ssid, int frequency) {
		super();
		this.signalStrength = level;
		this.macAddress = macAddress;
		this.timestamp = timestamp;
		this.ssid = ssid;
		this.frequency = frequency;
	}
	
	@Override
	public Vector<Pair> getCapabilities() {
		return this.capabilities;
	}

	@Override
	public int getFrequency() {
		return this.frequency;
	}

	@Override
	public String getMACAddress() {
		return this.macAddress;
	}

	@Override
	public String getSSID() {
		return ssid;
	}

	@Override
	public int getSignalStrength() {
		return this.signalStrength;
	}

	@Override
	public long getTimestamp() {
		return this.timestamp;
	}

	public void setCapabilities(Vector<Pair> capabilities) {
		// Stores the caller's vector itself, so later changes to it show through getCapabilities.
		this.capabilities = capabilities;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
