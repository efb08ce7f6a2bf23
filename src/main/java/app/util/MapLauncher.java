package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 调起已安装的地图App导航
 */
public class MapLauncher {
    private static final String[][] MAPS = {{"高德地图", "com.autonavi.minimap"}, {"百度地图", "com.baidu.BaiduMap"},
            {"腾讯地图", "com.tencent.map"}, {"google地图", "com.google.android.apps.maps"}};

    /** 已安装地图App的名称 */
    public static List<String> getInstalledMapApps(Activity activity) {
        List<String> names = new ArrayList<>();
        for (String[] map : MAPS) {
            try {
                activity.getPackageManager().getPackageInfo(map[1], 0);
                names.add(map[0]);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return names;
    }

    public static void launchGaodeMap(Activity activity, double lat, double lng, String name) {
        launch(activity, MAPS[0][1], "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    public static void launchBaiduMap(Activity activity, double lat, double lng, String name) {
        launch(activity, MAPS[1][1], "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(name) + "&coord_type=gcj02&mode=driving");
    }

    public static void launchTencentMap(Activity activity, double lat, double lng, String name) {
        launch(activity, MAPS[2][1], "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng + "&to=" + Uri.encode(name));
    }

    public static void launchGoogleMap(Activity activity, double lat, double lng, String name) {
        launch(activity, MAPS[3][1], "google.navigation:q=" + lat + "," + lng);
    }

    private static void launch(Activity activity, String pkg, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        activity.startActivity(intent);
    }
}
