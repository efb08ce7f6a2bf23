package com.tallano.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.ArrayList;
import java.util.List;

import com.lanvalor.ywb.Jobs;

/** The location SDK locates through the stand-in server from the wifis and cells the test's shadows report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // YwbApplication joins the build with issue 7
public class WzLocationClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    private final List<WzLocationClient> clients = new ArrayList<>();
    private final WzLocationListener listener = new WzLocationListener() {
        @Override public void onLocationReceived(WzLocation location) { answers.add(location); }
        @Override public void onLocationError(WzException e) { answers.add(e); }
    };
    private ServiceController<WzService> service;

    @BeforeClass public static void startServer() throws Exception {
        Jobs.server();
    }

    @Before public void bindService() {
        MapsInitializer.updatePrivacyShow(app, true, false); // as YwbApplication does
        MapsInitializer.updatePrivacyAgree(app, true);
        service = Robolectric.buildService(WzService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WzService.class), service.get().onBind(null));
    }

    @After public void destroy() {
        for (WzLocationClient client : clients) client.onDestroy();
        service.destroy();
    }

    /** The options of MapViewActivity.initLocationClient. */
    private WzLocationClient start(boolean once) {
        WzLocationClientOption option = new WzLocationClientOption();
        option.setFastLocation(true);
        option.setOnceLocate(once);
        option.setInterval(2000);
        option.setNeedPosition(true);
        option.setLocationMode(WzLocationMode.HIGHT_ACCURACY);
        option.setNeedAddress(true);
        option.setCoordinateType("gcj02");
        WzLocationClient client = new WzLocationClient(app, option);
        clients.add(client);
        client.startLocation(listener);
        return client;
    }

    private void signals(int cellId, String... macs) {
        List<ScanResult> scans = new ArrayList<>();
        for (String mac : macs) scans.add(new WifiScanResultBuilder().setBssid(mac).setSsid("\"ap\"").setCapabilities("[WPA2-PSK-CCMP][ESS]").setRssi(-55).setFrequency(2437).build());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scans);
        CellInfo cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(4189).setCi(cellId).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-85).build()).build();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(new ArrayList<>(List.of(cell)));
    }

    /** Waits (up to 30 s) for the next answer from the service; a cached fix given at once is skipped. */
    private Object next() throws InterruptedException {
        for (int i = 0; i < 600; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object a : answers) {
                if (!(a instanceof WzLocation) || !"cache".equals(((WzLocation) a).getSource())) {
                    answers.remove(a);
                    return a;
                }
            }
        }
        throw new AssertionError("no answer");
    }

    private static void assertBeijingFix(WzLocation fix) {
        assertEquals(39.9142, fix.getLatitude(), 1e-6); // between the two access points, where the cell is
        assertEquals(116.4105, fix.getLongitude(), 1e-6);
        assertEquals("北京市/北京市/东城区/王府井大街", fix.getProvince() + "/" + fix.getCity() + "/" + fix.getDistrict() + "/" + fix.getStreet());
    }

    @Test public void oneShotLocationGivesPositionAndAddress() throws Exception {
        signals(26881, "c8:3a:35:10:20:01", "c8:3a:35:10:20:02", "02:00:00:00:00:77");
        start(true);
        WzLocation fix = (WzLocation) next();
        assertBeijingFix(fix);
        List<String> places = new ArrayList<>();
        for (WzPlace place : fix.getNearbyPlaces()) places.add(place.getName());
        assertEquals(List.of("王府井百货大楼", "北京apm", "东方新天地"), places);
    }

    @Test public void unknownSignalsEndInError() throws Exception {
        signals(11111, "02:00:00:00:00:77");
        start(true);
        WzException error = (WzException) next();
        assertEquals(1010, error.getErrorCode());
        assertEquals("定位服务返回定位失败。", error.getErrorMessage());
    }

    @Test public void missingAppKeyGivesError1008() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("com.tallano.location.appkey");
        start(true);
        WzException error = (WzException) answers.get(0);
        assertEquals(1008, error.getErrorCode());
        assertEquals("您尚未配置AppKey。", error.getErrorMessage());
    }

    @Test public void stopLocationAndOnDestroyEndTheFixes() throws Exception {
        signals(26881, "c8:3a:35:10:20:01", "c8:3a:35:10:20:02");
        WzLocationClient client = start(false);
        assertBeijingFix((WzLocation) next());
        assertBeijingFix((WzLocation) next()); // every 2 s until stopped
        client.stopLocation(); // as MapViewActivity.onDestroy does
        client.onDestroy();
        for (int i = 0; i < 80; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
    }

    @Test public void fastLocationAnswersFromTheCachedFix() throws Exception {
        signals(26881, "c8:3a:35:10:20:01", "c8:3a:35:10:20:02");
        start(true);
        next();
        answers.clear();
        start(true); // the cached fix arrives at once, before the service answers
        WzLocation cached = (WzLocation) answers.get(0);
        assertEquals("cache", cached.getSource());
        assertBeijingFix(cached);
    }
}
