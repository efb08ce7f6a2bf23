/*
 * Builds LocationReport envelopes for upload. The four variants differ in which asset identity
 * fields they fill and what payload they attach. Each report gets a fresh random UUID as its id
 * and a Product carrying the given SDK version.
 */
package com.tallano.location.toolkit.util;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.DeviceInfo;
import com.tallano.location.toolkit.model.DeviceInfo2;
import com.tallano.location.toolkit.model.LocationReport;
import com.tallano.location.toolkit.model.LocationReport2;
import com.tallano.location.toolkit.model.Product;
import com.tallano.location.toolkit.model.SensorData;
import com.tallano.location.toolkit.sensor.SensorRecorder;

import java.util.ArrayList;
import java.util.UUID;

public class TrackFactory {

    /**
     * This variant fills the fullest asset identity: id, MAC and IMEI hashes, tenant and
     * application id. It then attaches the location and an encrypted product comment.
     */
    public static LocationReport getLocationTrack(DeviceInfo2 deviceInfo, LocationReport2 locationReport2, String sdkVersion) {
        LocationReport locationReport = new LocationReport();

        locationReport.asset = new DeviceInfo();
        locationReport.asset.id = deviceInfo.deviceId;
        locationReport.asset.macAddressMd5 = deviceInfo.macMD5;
        locationReport.asset.imeiMd5 = deviceInfo.imeiMD5;
        locationReport.asset.tenant = deviceInfo.tenant;
        locationReport.asset.product = deviceInfo.applicationId;
        locationReport.location = locationReport2;
        locationReport.product = new Product();
        locationReport.product.name = deviceInfo.product;
        locationReport.product.version = sdkVersion;
        // The comment is the hex string produced by encrypting one fixed constant string with
        // another fixed constant as the key, so it is the same for every report.
        String comment = CryptoUtil.encryptIntoHexString("YOUR_APP_ID_SDK", "YOUR_16_CHAR_KEY");
        locationReport.product.comment = new String[]{comment};

        locationReport.id = uuidGen();

        return locationReport;
    }

    /**
     * No location is set here; the payload is the recorder's sensor readings.
     */
    public static LocationReport getSensorTrack(DeviceInfo2 deviceInfo, SensorRecorder recorder, String sdkVersion) {
        LocationReport locationReport = new LocationReport();

        locationReport.asset = new DeviceInfo();
        locationReport.asset.id = deviceInfo.deviceId;

        locationReport.id = uuidGen();

        locationReport.product = new Product();
        locationReport.product.name = deviceInfo.product;
        locationReport.product.version = sdkVersion;

        // With a null recorder, sensorDatas stays unset. Otherwise each reading is cloned before
        // resetList, so the report keeps its own copy after the recorder's list is cleared.
        if (recorder != null) {
            locationReport.sensorDatas = new ArrayList<SensorData>();
            for(SensorData sensorData : recorder.getSensorData()){
                locationReport.sensorDatas.add(sensorData.clone());
            }
            recorder.resetList();
        }

        return locationReport;
    }

    /**
     * Only the device id and IMEI hash identify the asset here.
     */
    public static LocationReport getBluetoothTrack(DeviceInfo2 deviceInfo, LocationReport2 locationReport2, String sdkVersion) {
        LocationReport locationReport = new LocationReport();

        locationReport.id = uuidGen();
        locationReport.asset = new DeviceInfo();
        locationReport.asset.id = deviceInfo.deviceId;
        locationReport.asset.imeiMd5 = deviceInfo.imeiMD5;

        locationReport.product = new Product();
        locationReport.product.name = deviceInfo.product;
        locationReport.product.version = sdkVersion;
        locationReport.location  = locationReport2;

        return locationReport;
    }

    /**
     * Reads identity directly from the Context rather than from a DeviceInfo2. The IMEI and MAC
     * are hashed and each is stored only when non-empty. The product name is fixed.
     */
    public static LocationReport getFastLocationTrack(Context context, LocationReport2 locationReport2, String sdkVersion){
            LocationReport locationReport = new LocationReport();
            locationReport.asset = new DeviceInfo();
            // Fully qualified because the imported DeviceInfo is the model class, not this
            // utility.
            locationReport.asset.id = com.tallano.location.toolkit.util.DeviceInfo.getDeviceId(context);

            String imei = com.tallano.location.toolkit.util.DeviceInfo.getImeiNew(context);
            if (!TextUtils.isEmpty(imei)) {
                locationReport.asset.imeiMd5 = HashUtil.getMD5(imei);
            }
            String macAddress = com.tallano.location.toolkit.util.DeviceInfo.getMac(context);
            if (!TextUtils.isEmpty(macAddress)) {
                locationReport.asset.macAddressMd5 = HashUtil.getMD5(macAddress);
            }

            locationReport.location = locationReport2;
            locationReport.product = new Product();
            locationReport.product.name = "WzLocation";
            locationReport.product.version = sdkVersion;
            locationReport.id = uuidGen();
            return locationReport;
    }

    private static String uuidGen() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

}
