package com.tallano.location.toolkit.control;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.tallano.location.toolkit.model.BluetoothDevice2;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.util.Logger;
import com.tallano.location.toolkit.util.RssiSmoother;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙 BLE 扫描，按设备 MAC 保存平滑后的信号强度
 */
@SuppressLint("MissingPermission")
public class BlueToothController extends BaseController {
    private final Context context;
    private final Map<String, BluetoothDevice2> devices = new ConcurrentHashMap<>();
    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            long now = System.currentTimeMillis();
            BluetoothDevice2 device = new BluetoothDevice2();
            device.macAddress = result.getDevice().getAddress();
            device.name = result.getScanRecord() == null ? "" : String.valueOf(result.getScanRecord().getDeviceName());
            device.signalStrength = RssiSmoother.getSmoothRssi(result.getRssi(), now, devices.get(device.macAddress));
            device.timeStamp = now;
            devices.put(device.macAddress, device);
        }
    };

    public BlueToothController(Context context, LocationConfig request) {
        this.context = context;
        this.request = request;
    }

    private BluetoothLeScanner scanner() {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner();
    }

    public Map<String, BluetoothDevice2> getSmoothMap() {
        return devices;
    }

    @Override
    public void start(int interval, int delay, LocationConfig request) {
        if (running) {
            return;
        }
        this.request = request;
        try {
            scanner().startScan(callback);
            running = true;
        } catch (Exception e) {
            Logger.e("CONTROL_SERVICE", "[蓝牙]无法扫描: " + e);
        }
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        try {
            scanner().stopScan(callback);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        stop();
        devices.clear();
    }

    @Override
    public void beforeProcess() {
    }

    @Override
    public void process() {
    }
}
