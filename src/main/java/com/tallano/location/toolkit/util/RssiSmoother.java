/*
 * Smooths Bluetooth RSSI readings by blending each new value with the last stored value while that
 * value is recent.
 */
package com.tallano.location.toolkit.util;

import com.tallano.location.toolkit.model.BluetoothDevice2;

/**
 * Tool support rssi smooth transitions
 */

public class RssiSmoother {
    private static final float SMOOTH_FACTOR = 0.14f;
    public static final int INTERVAL_LIMIT = 3000; //毫秒

    //平均值用的RSSI数据过期时间
    public static final int AVG_INTERVAL_LIMIT = 3000; //毫秒


    /**
     * Within 3000 ms of a stored reading, the result is 14% new plus 86% old. For example, new -60
     * and stored -80 give -8.4 + -68.8 = -77.2, which the int cast truncates to -77. A device
     * timestamp of 0 means no previous reading, and the new value is returned unchanged.
     */
    public static int getSmoothRssi(int newRssi, long timeStamp, BluetoothDevice2 bluetoothDevice) {
        if (bluetoothDevice == null) {
            return newRssi;
        }
        if (bluetoothDevice.timeStamp != 0 && timeStamp - bluetoothDevice.timeStamp <= INTERVAL_LIMIT)
        {
            //在3s中以内并且之前已经有rssi的数据，则进行平滑处理
            return (int) (newRssi * SMOOTH_FACTOR + (float) (bluetoothDevice.signalStrength * (1.0 - SMOOTH_FACTOR)));
        } else {
            //直接返回新RSSI强度
            return newRssi;
        }
    }
}
