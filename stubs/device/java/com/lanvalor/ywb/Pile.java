package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a charging pile's Bluetooth module, on Robolectric's Bluetooth shadows: a BLE device that advertises
 * under its CWGJ_ name to the phone's LE scans; when the app connects it comes up, offers one service with a write
 * and a notify characteristic, and answers each AT command written to it by a notification, from the settings it
 * keeps: "AT+X?" gives "+X:value" then "OK" ("ERROR" if it has no X), "AT+X=value" stores it and gives "OK"
 * (RSCP, the signal it measures, can't be set).
 */
public final class Pile {
    private static final Set<String> WRITABLE = Set.of("SN", "PSN", "SERVER", "NTC0", "KEY0", "KEY1", "SIGN", "SCRAM", "ALSW", "APP");
    private static final Pattern AT = Pattern.compile("AT\\+(\\w+)(\\?|=(.*))", Pattern.DOTALL);
    /** Setting name -> its value as the AT commands write it (SERVER "host",port; NTC0 a,b; KEY0/KEY1 "key","offset"). */
    public final Map<String, String> settings = new LinkedHashMap<>();
    public final BluetoothDevice device;
    private final Handler main = new Handler(getMainLooper());
    private BluetoothGatt gatt;

    public Pile(String name, String address) {
        device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** The phone's Bluetooth adapter. */
    public static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** One advertisement, heard by each LE scan running on the phone. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, new byte[0]);
        }
    }

    /** The pile goes out of range: the link drops. */
    public void leave() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    private void connected(BluetoothGatt gatt) {
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt link = shadowOf(gatt);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(notify);
        BluetoothGattCallback app = link.getGattCallback();
        link.setGattCallback(new BluetoothGattCallback() { // the app's callback, with the pile listening to what is written
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                app.onCharacteristicWrite(g, written, status);
                byte[] reply = answer(new String(written.getValue(), UTF_8)).getBytes(UTF_8);
                main.post(() -> {
                    notify.setValue(reply);
                    app.onCharacteristicChanged(g, notify, reply);
                });
            }
        });
        main.post(() -> link.notifyConnection(device.getAddress()));
    }

    private String answer(String command) {
        Matcher at = AT.matcher(command.trim());
        if (!at.matches()) {
            return "ERROR";
        }
        String name = at.group(1);
        if (at.group(3) == null) {
            return settings.containsKey(name) ? "+" + name + ":" + settings.get(name) + "\r\nOK" : "ERROR";
        }
        if (!WRITABLE.contains(name)) {
            return "ERROR";
        }
        settings.put(name, at.group(3));
        return "OK";
    }
}
