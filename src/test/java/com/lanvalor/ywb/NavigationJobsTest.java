package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.navigation.NavigationDialog;
import app.util.MapNavigator;
import com.lanvalor.ywb.ui.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The navigation chooser and settings pages the detail screens open, and Home's notification-permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @After
    public void stop() {
        shadowOf(getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss(); // UpdateManager keeps one dialog for the whole app
    }

    private static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** What a detail screen's navigation button does with its record's coordinates and address. */
    private static NavigationDialog chooser(HomeActivity home, String lat, String lng) {
        MapNavigator.showNavigationChooser(home, lat, lng, "武林广场地下停车场");
        shadowOf(getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof NavigationDialog && d.isShowing()) return (NavigationDialog) d;
        return null;
    }

    @Test
    public void withoutMapAppsTheChooserSaysSo() throws Exception {
        HomeActivity home = Jobs.login("13800000000", "123456");
        assertNull(chooser(home, "30.2741", "120.1551"));
        android.app.AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        assertEquals("手机未安装地图软件，如果想使用导航请下载相应地图软件(百度，高德，腾讯，google地图 均可)", shadowOf(tip).getMessage().toString());
        assertEquals("确认", tip.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void pickedMapAppNavigatesToTheAddress() throws Exception {
        install("com.baidu.BaiduMap", "com.autonavi.minimap");
        HomeActivity home = Jobs.login("13800000000", "123456");
        NavigationDialog dialog = chooser(home, "30.2741", "120.1551");
        RecyclerView list = dialog.findViewById(R.id.rv_navigation);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_select)).getText().toString());
        assertEquals(List.of("高德地图", "百度地图"), names);
        list.getChildAt(1).findViewById(R.id.tv_select).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("baidumap://map/direction?destination=latlng:30.2741,120.1551|name:武林广场地下停车场&coord_type=gcj02&mode=driving",
                Uri.decode(intent.getData().toString()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyCoordinatesOpenNoChooser() throws Exception {
        install("com.autonavi.minimap");
        HomeActivity home = Jobs.login("13800000000", "123456");
        assertNull(chooser(home, "", "120.1551"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void navigationSettingsOpenTheAppsPermissionPage() throws Exception {
        HomeActivity home = Jobs.login("13800000000", "123456");
        MapNavigator.openNavigationSettings(home, "请到应用设置权限页面打开定位权限，继续使用");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.lanvalor.ywb", intent.getData().toString());
        assertFalse(ShadowToast.showedToast("请到应用设置权限页面打开定位权限，继续使用"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a phone without that settings page
        MapNavigator.openNavigationSettings(home, "请到应用设置权限页面打开定位权限，继续使用");
        assertTrue(ShadowToast.showedToast("请到应用设置权限页面打开定位权限，继续使用"));
    }

    private static AlertDialog notificationDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && "检测到您没有打开通知权限，请前往设置".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static HomeActivity homeWithNotificationsOff() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        return Jobs.login("13800000000", "123456");
    }

    @Test
    public void notificationsOffGoToTheAppsSettings() throws Exception {
        HomeActivity home = homeWithNotificationsOff();
        AlertDialog dialog = notificationDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.lanvalor.ywb", intent.getData().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notificationDialogCancelClosesIt() throws Exception {
        HomeActivity home = homeWithNotificationsOff();
        AlertDialog dialog = notificationDialog();
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void notificationsOnShowNoDialog() throws Exception {
        Jobs.login("13800000000", "123456");
        assertNull(notificationDialog());
    }
}
