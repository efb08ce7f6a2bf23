/*
 * Wraps the platform Wi-Fi service and also acts as the broadcast receiver for its scan results. A
 * caller registers the receiver, calls requestWifiScan to set the scanning flag and scanStartTime,
 * and when the system broadcasts results onReceive clears the flag, stamps lastScanTime, converts
 * the results and passes them to the listener. On the emulator products it reports Wi-Fi on and
 * returns a fixed fake list instead. Most platform failures are swallowed and become null, false,
 * "" or UNKNOWN.
 */
package com.tallano.location.toolkit.wifi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tallano.location.toolkit.util.Logger;

import java.util.List;
import java.util.Vector;

/**
 * Extends BroadcastReceiver so that register and deregister can pass this object itself to the
 * context.
 */
public class DefaultWifiManager extends BroadcastReceiver implements WifiManager {
	
	private android.net.wifi.WifiManager wifiManager = null;
	private WifiScanListener scanListener = null;
	
	private Context context = null;
	
	private long lastScanTime = 0;
	private long scanStartTime = 0;
	private boolean emulated = false;
	private boolean scanning = false; 
	
	/**
	 * If anything here throws, wifiManager stays null and every method falls back to its default
	 * result.
	 */
	public DefaultWifiManager(Context context) {
		try {
			String product = Build.PRODUCT;

			if ("google_sdk".equals(product) || "sdk".equals(product)) {
				emulated = true;
			}

			this.context = context;
			// Taken from the application context rather than the given one.
			wifiManager = (android.net.wifi.WifiManager)
					context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		} catch (Exception e) {
		}
	}
	
    /**
     * Returns an empty vector for null or empty input, never null.
     */
    private Vector<WifiNetwork> convertScanResults(List<ScanResult> scanList) {
		Vector<WifiNetwork> networks = new Vector<WifiNetwork>();

		if (scanList != null && !scanList.isEmpty()) {
			for (final ScanResult scan : scanList) {
				// Ad-hoc entries are dropped entirely.
				if (scan.capabilities.contains("[IBSS]")) {
					continue;
				}

				// The timestamp of 0 is replaced by lastScanTime below.
				WifiNetworkInfo network = new WifiNetworkInfo(scan.BSSID,
						scan.level, 0, scan.SSID, scan.frequency);

				Vector<Pair> capabilities = new Vector<Pair>();
				String str = scan.capabilities;

				// An empty capability string is treated as an open network with no cipher entry.
				if (str.length() == 0) {
					addCapability(capabilities, "authentication", "OPEN");

					network.setCapabilities(capabilities);
				} else {

					// Each check is an independent substring test, so several entries can be
					// added. For example "[WPA2-PSK-CCMP][ESS]" yields authentication WPA2_PSK and
					// cipher CCMP, because "WPA-PSK" is not a substring of "WPA2-PSK".
					if (str.contains("WEP")) {
						addCapability(capabilities, "authentication", "WEP");
					}

					if (str.contains("WPA-EAP")) {
						addCapability(capabilities, "authentication",
								"WPA_ENTERPRISE");
					}

					if (str.contains("WPA2-EAP")) {
						addCapability(capabilities, "authentication",
								"WPA2_ENTERPRISE");
					}

					if (str.contains("WPA-PSK")) {
						addCapability(capabilities, "authentication", "WPA_PSK");
					}

					if (str.contains("WPA2-PSK")) {
						addCapability(capabilities, "authentication",
								"WPA2_PSK");
					}

					if (str.contains("CCMP")) {
						addCapability(capabilities, "cipher", "CCMP");
					}

					if (str.contains("TKIP")) {
						addCapability(capabilities, "cipher", "TKIP");
					}
				}

				network.setCapabilities(capabilities);

				// Every network in one conversion gets the same time, taken from the last results
				// broadcast, not from the scan request.
				network.setTimestamp(this.lastScanTime);
				networks.add(network);
			}
		}

		return networks;
	}

	@Override
	public void cancelWifiScan() {
		scanning = false;
	}

	@Override
	public void deregister() {
		if (context != null) {
			try {
				// Unregistering a receiver that is not registered throws, and that exception is
				// ignored here.
				context.unregisterReceiver(this);
			} catch (Exception e) {
			}
		}
	}

	@Override
	@SuppressLint("MissingPermission")
	public boolean enableWifi(boolean on) {
		if (wifiManager != null) {
			try {
				return wifiManager.setWifiEnabled(on);
			} catch (Exception e) {
			}
		}
		return false;
	}

	@Override
	@SuppressLint("MissingPermission")
	public String getConnectingWifiMacAddress() {
		if (wifiManager != null) {
			WifiInfo wifiInfo = null;
			
			List<ScanResult> scanList = null;
			try {
				scanList = wifiManager.getScanResults();
				wifiInfo = wifiManager.getConnectionInfo();
			} catch(Exception e) {
			}

			// Returns the connected BSSID only if it also appears in the current scan results, and
			// otherwise "".
			if (wifiInfo == null) {
				return "";
			}

			String addr = wifiInfo.getBSSID();
			if (TextUtils.isEmpty(addr)) {
				return "";
			}

			if (scanList != null) {
				for (int i = 0; i < scanList.size(); i++) {
					ScanResult info = scanList.get(i);
					if (addr.equals(info.BSSID)) {
						return info.BSSID;
					}
				}
			}

			return "";
		}

		return "";
	}

	@Override
	public long getLastScannedTime() {
		// On the emulator the last scan always looks like it happened just now.
		if (emulated) {
			lastScanTime = System.currentTimeMillis();
		}
		return lastScanTime;
	}

	@Override
	@SuppressLint("MissingPermission")
	public Vector<WifiNetwork> getWifiNetworks() {
		if (emulated) {
			return createFakeNetworks();
		}

		if (wifiManager != null) {
			try {
				// Same as getWifiScanList apart from this log line.
				Logger.e("TAG_WIFISCAN","[wifi]系统扫描结果:"+wifiManager.getScanResults().size());
				return convertScanResults(wifiManager.getScanResults());
			} catch(Exception e) {
			}
		}
		return null;
	}

	@Override
	@SuppressLint("MissingPermission")
	public Vector<WifiNetwork> getWifiScanList() {
		if (emulated) {
			return createFakeNetworks();
		}

		if (wifiManager != null) {
			try {
				return convertScanResults(wifiManager.getScanResults());
			} catch(Exception e) {
			}
		}

		return null;
	}

	@Override
	public long getWifiScanTimestamp() {
		return scanStartTime;
	}

	@Override
	@SuppressLint("MissingPermission")
	public WifiState getWifiState() {
		if (emulated) {
			return WifiState.ENABLED;
		}

		if (wifiManager != null) {
			try {
				int state = wifiManager.getWifiState();
	
				switch (state) {
				case android.net.wifi.WifiManager.WIFI_STATE_DISABLING:
					return WifiState.DISABLING;
				case android.net.wifi.WifiManager.WIFI_STATE_DISABLED:
					return WifiState.DISABLED;
				case android.net.wifi.WifiManager.WIFI_STATE_ENABLING:
					return WifiState.ENABLING;
				case android.net.wifi.WifiManager.WIFI_STATE_ENABLED:
					return WifiState.ENABLED;
				default:
					return WifiState.UNKNOWN;
				}
			} catch(Exception e) {
			}
		}

		return WifiState.UNKNOWN;
	}
	
	@Override
	public boolean isScanResultValid(long refTime) {
		long time = System.currentTimeMillis() - refTime;
		return getLastScannedTime() >= time;
	}

	@Override
	public boolean isWifiOn() {
		if (emulated) {
			return true;
		}

		if (wifiManager != null) {
			try {
				boolean on = wifiManager.isWifiEnabled();
				return on;
			} catch(Exception e) {
			}
		}

		return false;
	}

	@Override
	public boolean isWifiScanning() {
		return this.scanning;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		
		if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			// Any results broadcast ends the scanning state, including one caused by another app's
			// scan.
			scanning = false;
			
			lastScanTime = System.currentTimeMillis();

			Vector<WifiNetwork> scanList = getWifiNetworks();
			// The listener may receive null if reading the results failed.
			if (scanListener != null && wifiManager != null) {
				scanListener.onWifiScanComplete(scanList);
			}
		}
	}

	@Override
	public void register() {
		// Unlike deregister, this is not guarded, so it throws if the constructor never set
		// context.
		context.registerReceiver(
				this, new IntentFilter(
						android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	@Override
	@SuppressLint("MissingPermission")
	public boolean requestWifiScan() {
		if (wifiManager != null) {
			try {
				// The flag is set before startScan and stays set until a results broadcast or
				// cancelWifiScan clears it.
				scanning = true;
				scanStartTime = System.currentTimeMillis();
				return wifiManager.startScan();
			} catch(Exception e) {
			}
		}

		return false;
	}

	@Override
	public void setWifiChangeListener(WifiScanListener listener) {
		this.scanListener = listener;
	}

	private void addCapability(Vector<Pair> capabilities, String key, String value) {
		if (capabilities != null) {
			Pair capability = new CapabilityEntry(key, value);
			capabilities.addElement(capability);
		}
	}
	

	/**
	 * Entries carry no capabilities and keep timestamp 0, because they bypass convertScanResults.
	 */
	private Vector<WifiNetwork> createFakeNetworks() {
		// For Test
		Vector<WifiNetwork> scanList = new Vector<WifiNetwork>();
		WifiNetwork entry = new WifiNetworkInfo("00:13:5f:55:95:21", -61, 0, "fake wifi 1", -1111);
		scanList.add(entry);
		entry = new WifiNetworkInfo("00:13:5f:55:95:20", -62, 0, "fake wifi 2", -2222);
		scanList.add(entry);
		entry = new WifiNetworkInfo("00:13:5f:55:95:21", -63, 0, "fake wifi 3", -3333);
		scanList.add(entry);
		entry = new WifiNetworkInfo("00:21:55:ac:6b:61", -64, 0, "fake wifi 4", -4444);
		scanList.add(entry);
		entry = new WifiNetworkInfo("00:21:55:ac:6b:60", -65, 0, "fake wifi 5", -5555);
		scanList.add(entry);
		entry = new WifiNetworkInfo("00:13:5f:55:9c:d0", -62, 0, "fake wifi 6", -2222);
		scanList.add(entry);
		entry = new WifiNetworkInfo("00:11:50:2f:3b:68", -62, 0, "fake wifi 7", -2222);
		scanList.add(entry);

		return scanList;
	}

}
