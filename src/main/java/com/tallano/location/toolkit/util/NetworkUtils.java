/*
 * Static helpers for the request side: building the query URL with a fixed field mask, checking
 * connectivity and airplane mode, checking runtime permissions, clamping integers, and ordering
 * Wi-Fi networks strongest first. Each connectivity, airplane-mode and permission check catches
 * its own exceptions and falls back to a fixed answer, which is true for all but the airplane-mode
 * check.
 */
package com.tallano.location.toolkit.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.tallano.location.toolkit.model.DeviceInfo2;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NetworkUtils {


    /**
     * Shared comparator that sorts WifiNetwork entries by descending signal strength; it holds no
     * state, so one instance can serve every caller.
     */
    public static final Comparator<WifiNetwork> COMPARATOR = new WifiSignalComparator();

    /**
     * Builds a JSON string array of response fields from the config flags; for example, address
     * plus position gives address, position and nearbyPlaces. JsonUtils appends the array to the
     * builder, and an empty string comes back when no flag is set.
     */
    private static String getNeedString(LocationConfig conf) {
        List<String> fields = new ArrayList<>();
        if (conf.isNeedAddress) {
            fields.add("address");
        }
        if (conf.isNeedPosition) {
            fields.add("position");
            fields.add("nearbyPlaces");
        }
        if (conf.isNeedScenario) {
            fields.add("place");
        }

        if (fields.size() == 0) {
            return "";
        } else {
            StringBuilder needString = new StringBuilder();
            JsonUtils.getJsonFromStringList(fields, needString);

            return needString.toString();
        }
    }

    /**
     * @param url 上云地址
     * @param conf  配置信息
     * @param data   设备信息
     */
    public static String getUrl(String url, LocationConfig conf, DeviceInfo2 data) {
        // With no config the url is returned unchanged. Otherwise the same fixed mask is appended
        // whatever the config holds, and data is not read. The mask is URL-encoded, %7B and %7D
        // being braces, and it starts with an ampersand, so the url needs to already carry a query
        // string.
        if (conf == null) {
            return url;
        }

        String needMask = "tags,location%7Baddress,position,nearbyPlaces,place%7D";

        StringBuilder builder = new StringBuilder(url);
        builder.append("&field_mask=").append(needMask);


        return builder.toString();
    }

    /**
     * True when an active network is available and false when there is no manager or no active
     * network. A null context or a thrown exception also gives true, so an unknown state counts as
     * online.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo info;
                if (cm != null) {
                    info = cm.getActiveNetworkInfo();
                } else {
                    info = null;
                }

                return info != null && info.isAvailable();
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 判断飞行模式是否开启
     * @param context
     * @return true 飞行模式开启
     */
    public static boolean isAirPlaneModeOn(Context context) {
        boolean isOn = false;
        try {
            // Settings.Global exists from API 17 (JELLY_BEAN_MR1); on older releases, or on any
            // error, the answer is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isOn = Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON) == 1;
            }
        } catch (Throwable e) {
        }
        return isOn;
    }

    /**
     * On API 23 and later, returns true only if every listed permission is granted. Below 23,
     * permissions are granted at install, so it returns true, and it also returns true on any
     * error.
     */
    @Deprecated
    public static boolean permissionCheck(Context context) {

        try {
            // check permission Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            if (Build.VERSION.SDK_INT >= 23) {
                if (!(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
                            == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE)
                            == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.INTERNET)
                            == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                            == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Throwable e) {
            return true;
        }

    }

    /**
     * True on API 23 and later only when both fine and coarse location are granted; true below 23
     * or on error.
     */
    public static boolean permissionLocationCheck(Context context) {

        try {
            // check permission Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            if (Build.VERSION.SDK_INT >= 23) {
                if (!(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Throwable e) {
            return true;
        }

    }

    /**
     * Same pattern as the location check, applied to the two Wi-Fi state permissions.
     */
    public static boolean permissionWifiCheck(Context context) {

        try {
            // check permission Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            if (Build.VERSION.SDK_INT >= 23) {
                if (!(context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
                        == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE)
                        == PackageManager.PERMISSION_GRANTED)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Throwable e) {
            return true;
        }

    }

    /**
     * Same pattern for one permission, phone state; the storage check below follows it for
     * external storage writes.
     */
    public static boolean permissionPhoneStateCheck(Context context) {

        try {
            // check permission Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Throwable e) {
            return true;
        }

    }

    public static boolean permissionWriteSDCheck(Context context) {

        try {
            // check permission Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Throwable e) {
            return true;
        }

    }

    /**
     * Clamps value into [min, max]. max is checked first, so when min exceeds max the result
     * depends on the value: value 5 with min 10 and max 3 gives 3, while value 1 gives 10.
     */
    public static int getValidValue(int value, int min, int max) {

        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return value;
        }

    }

    /**
     * The range check is inclusive at both ends, so isValidValue(3, 1, 3) is true.
     */
    public static boolean isValidValue(int value, int min, int max) {

        if (value > max) {
            return false;
        } else if (value < min) {
            return false;
        } else {
            return true;
        }

    }
}
