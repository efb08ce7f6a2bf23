package com.tallano.location.toolkit.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * 设备标识：系统给出的各项 id，以及 SDK 自己生成并保存的设备 id 与客户自定义 id
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public final class DeviceInfo {
    private static String customId = "";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.tallano.location.device", Context.MODE_PRIVATE);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getAndroidId(Context context) {
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * 设备 id：客户设置了自定义 id 时用它，否则用保存的 UUID
     */
    public static String getDeviceId(Context context) {
        return TextUtils.isEmpty(customId) ? getOrGenUUIDBySharedPreferences(context) : customId;
    }

    public static String getImei(Context context) {
        try {
            return nonNull(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImeiNew(Context context) {
        try {
            return nonNull(telephony(context).getImei());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCarrierName(Context context) {
        try {
            return nonNull(telephony(context).getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneNum(Context context) {
        try {
            return nonNull(telephony(context).getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getOrGenUUIDByFile(Context context) {
        File file = new File(context.getFilesDir(), "com.tallano.location.uuid");
        try {
            if (!file.exists()) {
                Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOrGenUUIDBySharedPreferences(Context context) {
        String uuid = prefs(context).getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs(context).edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return nonNull(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 客户自定义 id：空或长于 72 个字符时不用
     */
    public static String checkCustomDeviceId(Context context, String id) {
        customId = id == null || id.length() > 72 ? "" : id;
        return customId;
    }

    public static String getCustomId() {
        return customId;
    }

    public static void setLastCustomId(Context context, String id) {
        prefs(context).edit().putString("last_custom_id", id).putString("last_device_id", getDeviceId(context))
                .putLong("last_modify", System.currentTimeMillis()).apply();
    }

    public static String getLastCustomId(Context context) {
        return prefs(context).getString("last_custom_id", "");
    }

    public static String getLastDeviceId(Context context) {
        return prefs(context).getString("last_device_id", "");
    }

    public static long getLastModify(Context context) {
        return prefs(context).getLong("last_modify", 0);
    }
}
