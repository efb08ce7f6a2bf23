/*
 * Static helpers for map navigation: coordinate validation, a chooser that sends the user to an
 * installed map app, and a route to the app's permission settings. The chooser gets the installed
 * apps from MapLauncher and hands them to NavigationDialogHelper. It then maps the selected label
 * to the matching MapLauncher method. openNavigationSettings first tries the intent from
 * PermissionPageHelper. If that fails on a device that PermissionPageHelper.isOppo reports, it
 * tries three packages in turn. When every attempt fails, it shows the caller's text as a toast.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.permission.PermissionPageHelper;
import app.ui.dialog.navigation.NavigationDialogHelper;

import java.util.List;

public class MapNavigator {

    /**
     * 判断字符串是否是合法的经纬度
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @return 是否合法
     */
    public static boolean isValidCoordinate(String longitude, String latitude) {
        // Null or empty input is rejected before parsing.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return false;
        }
        try {
            // Non-numeric text throws and falls into the catch below; "NaN" parses but fails every
            // comparison, so both end as false.
            double mLongitude = Double.parseDouble(longitude);
            double mLatitude = Double.parseDouble(latitude);
            // Bounds are inclusive: "180" and "-90" pass, "180.1" fails.
            return (mLongitude >= -180.0D && mLongitude <= 180.0D && mLatitude >= -90.0D && mLatitude <= 90.0D);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 显示导航地图选择器
     *
     * @param coordinateLatitude  纬度
     * @param coordinateLongitude 经度
     * @param addressName         地址名称
     */
    public static void showNavigationChooser(Activity activity, String coordinateLatitude, String coordinateLongitude, String addressName) {
        List mapApps = MapLauncher.getInstalledMapApps(activity);
        // With no map app installed, only an informational dialog appears; its button does nothing
        // beyond closing it.
        if (mapApps.size() == 0) {
            AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
            mDialog.setMessage("手机未安装地图软件，如果想使用导航请下载相应地图软件(百度，高德，腾讯，google地图 均可)");
            mDialog.setPositiveButton("确认", (dialog, which) -> {
            });
            mDialog.show();
        } else {
            // If either coordinate is empty, nothing is shown at all.
            if (!TextUtils.isEmpty(coordinateLatitude) && !TextUtils.isEmpty(coordinateLongitude)) {
                // The callback receives the chosen entry's label. Coordinates are parsed only at
                // that point, latitude first, so only emptiness has been checked before a launcher
                // is called.
                NavigationDialogHelper.showNavigationDialog(activity, true, mapApps, my -> {
                    switch (my) {
                        case "高德地图":
                            MapLauncher.launchGaodeMap(activity, Double.parseDouble(coordinateLatitude), Double.parseDouble(coordinateLongitude), addressName);
                            break;

                        case "百度地图":

                            MapLauncher.launchBaiduMap(activity, Double.parseDouble(coordinateLatitude), Double.parseDouble(coordinateLongitude), addressName);
                            break;

                        case "腾讯地图":
                            MapLauncher.launchTencentMap(activity, Double.parseDouble(coordinateLatitude), Double.parseDouble(coordinateLongitude), addressName);
                            break;

                        case "google地图":
                            MapLauncher.launchGoogleMap(activity, Double.parseDouble(coordinateLatitude), Double.parseDouble(coordinateLongitude), addressName);
                            break;

                        // A label matching none of the four cases launches nothing, but the dialog
                        // is still dismissed below.
                        default:
                            break;
                    }
                    NavigationDialogHelper.dismiss();
                });
            }

        }
    }


    /**
     * 根据包名启动应用
     */
    private static void launchAppByPackage(@NonNull String packageName, Context context) {
        // For a package that isn't installed this intent is null and startActivity throws.
        // openNavigationSettings relies on that to move to the next package.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }


    /**
     * 前往应用权限设置页
     *
     * @param manualText 无法打开设置页时提示给用户的文字
     */
    public static void openNavigationSettings(Activity activity, String manualText) {
        try {
            // Any exception here, such as no activity handling the intent, moves to the fallbacks.
            activity.startActivity(PermissionPageHelper.getPermissionSettingsIntent(activity));
        } catch (Exception e) {
            e.printStackTrace();
            if (PermissionPageHelper.isOppo()) {
                try {
                    // Packages are tried in this order; each failure falls through to the next,
                    // and after the last the toast is shown.
                    launchAppByPackage("com.coloros.phonemanager", activity);
                } catch (Exception e2) {
                    try {
                        launchAppByPackage("com.oppo.safe", activity);
                    } catch (Exception e1) {
                        try {
                            launchAppByPackage("com.coloros.oppoguardelf", activity);
                        } catch (Exception e3) {
                            ToastUtils.show(manualText);
                        }
                    }
                }
            } else {
                // On other devices the only fallback is the toast.
                ToastUtils.show(manualText);
            }
        }
    }
}
