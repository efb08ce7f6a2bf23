/*
 * Builds one location report either from a network fix, a Wi-Fi scan and a cell list, or from
 * Bluetooth devices, and serializes it into a JSON object. The scan constructor turns the fix into
 * gnss, trims the sorted Wi-Fi list to maxCount while still keeping the connected access point,
 * and marks the first cell as connected. Each non-default constructor gives the report a fresh
 * random locationId. makeJSONObject then writes the timestamp and whichever parts were filled.
 */
package com.tallano.location.toolkit.model;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.tallano.location.toolkit.util.JsonUtils;
import com.tallano.location.toolkit.util.NetworkUtils;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationReport2 implements MakeJSONObject {

    /**
     * Captured when the object is constructed, not when it is serialized, so a report built
     * earlier and sent later keeps its build time.
     */
    private long timeStamp = System.currentTimeMillis();

    public String locationId = "";

    public List<ConnectedCellInfo> cellObservations;

    public List<ConnectedWifiInfo> wifiObservations;

    public Location2 gnss;

    public Address address;

    public IpInfo connection;

    public List<BluetoothDevice2> blueToothObservations;

    public LocationFix position;

    public List<LocationFix> estimates;

    public LocationFix passive;

    public LocationReport2() {
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject o = new JSONObject();
        try {
            // putOpt skips a key whose value is null, so any helper result of null leaves that key
            // out; only these eight keys are ever written.
            o.putOpt("timestamp", timeStamp);
            o.putOpt("gnss", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(gnss));
            o.putOpt("address", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(address));
            o.putOpt("cellulars", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(cellObservations));
            o.putOpt("wifis", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(wifiObservations));
            o.putOpt("connection", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(connection));
            o.putOpt("bluetooths", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(blueToothObservations));
            o.putOpt("position", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(position));
        } catch (JSONException e) {

        }

        return o;
    }

    public String toJsonString() {
        return makeJSONObject().toString();
    }

    public LocationReport2(Location netLoc, Vector<WifiNetwork> wifiNetworks, List<CellInfo2> neighboringCells, int maxCount, String macAddrOfSelectedAP, boolean allowWifiScan) {
        if (null != netLoc) {
            gnss = new Location2();


            // isFromMockProvider exists only from API level 18, so on older devices mock keeps
            // whatever value Location2 starts with.
            if (Build.VERSION.SDK_INT >= 18) {
                gnss.mock = netLoc.isFromMockProvider();
            }

            gnss.accuracy = netLoc.getAccuracy();
            // The cast truncates the bearing toward zero, so 359.7 degrees becomes 359.
            gnss.heading = (int) netLoc.getBearing();
            gnss.lngLat.altitude = netLoc.getAltitude();
            gnss.lngLat.latitude = netLoc.getLatitude();
            gnss.lngLat.longitude = netLoc.getLongitude();
            gnss.valid = true;
            gnss.timestamp = netLoc.getTime();
            gnss.velocity = netLoc.getSpeed();

        }

        // WIFI信息
        if (wifiNetworks != null && wifiNetworks.size() > 0) {
            wifiObservations = new ArrayList<ConnectedWifiInfo>();
            // Sorts the caller's vector in place, so the caller sees the new order; the cutoff
            // below keeps the first maxCount entries in this comparator's order.
            Collections.sort(wifiNetworks, NetworkUtils.COMPARATOR);
            // With no connected MAC given, the loop simply stops after maxCount entries.
            boolean hasCurrentConnected = !TextUtils.isEmpty(macAddrOfSelectedAP);
            int countCount = 0;// 已遍历的ap数量
            boolean hasConfirmed = false;
            for (WifiNetwork network : wifiNetworks) {
                countCount++;
                String conSsid = macAddrOfSelectedAP;
                ConnectedWifiInfo wifiObservation = new ConnectedWifiInfo();
                // Stored as an absolute value, so -65 becomes 65.
                wifiObservation.signalStrength = Math.abs(network.getSignalStrength());
                wifiObservation.freq = network.getFrequency();
                wifiObservation.timeStamp = network.getTimestamp();
                wifiObservation.macAddress = network.getMACAddress();
                wifiObservation.ssid = network.getSSID();


                // 标记当前连接的ap
                if (wifiObservation.macAddress != null && hasCurrentConnected) {
                    if (wifiObservation.macAddress.equals(conSsid)) {
                        hasConfirmed = true;
                        wifiObservation.isConnected = true;
                    }
                }
                // 前maxCount个直接写入，之后只继续查找当前连接的ap
                if (countCount <= maxCount) {
                    wifiObservations.add(wifiObservation);
                    continue;
                } else {
                    if (hasCurrentConnected && (!hasConfirmed || wifiObservation.isConnected)) {
                        if (wifiObservation.isConnected) {
                            wifiObservations.add(wifiObservation);
                        }
                        continue;
                    } else {
                        break;
                    }

                }
            }

        }

        // 蜂窝信息
        if (neighboringCells != null && neighboringCells.size() > 0) {
            cellObservations = new ArrayList<ConnectedCellInfo>();
            for (int i = 0; i < neighboringCells.size(); i++) {
                ConnectedCellInfo o = new ConnectedCellInfo();
                // The first element of neighboringCells is taken as the serving cell and flagged
                // connected; the others are not.
                if (i == 0) {
                    o.connected = true;
                }
                o.cid = neighboringCells.get(i).cid;
                o.lac = neighboringCells.get(i).lac;
                o.mcc = neighboringCells.get(i).mcc;
                o.mnc = neighboringCells.get(i).mnc;
                o.signalStrength = Math.abs(neighboringCells.get(i).signalStrength);
                o.radioType = neighboringCells.get(i).radioType;
                // Every cell gets the build time rather than a time from the input, so all share
                // about the same timestamp.
                o.timeStamp = System.currentTimeMillis();
                cellObservations.add(o);
            }
        }
        // A fresh UUID per report; the no-argument constructor leaves locationId empty.
        locationId = UUID.randomUUID().toString();
    }


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up in the
     * report.
     */
    public LocationReport2(List<BluetoothDevice2> blueTooths) {
        blueToothObservations = blueTooths;
        locationId = UUID.randomUUID().toString();
    }
}
