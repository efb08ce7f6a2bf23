package com.tallano.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanvalor.ywb.Jobs;

/** The location SDK locates through the stand-in server from the wifis and cells the test's shadows report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); // as when the system's own scan ends
    }

    /** Continuous locating in the given service mode, without the position filter (it drops jumps as far as the tests move). */
    private WzLocationClient continuous(int serviceMode) {
        WzLocationClientOption option = new WzLocationClientOption();
        option.setOnceLocate(false);
        option.setInterval(2000);
        option.setLocationMode(WzLocationMode.NORMAL_MODE);
        option.setNeedAddress(true);
        option.setNeedScenario(true);
        option.setServiceMode(serviceMode);
        WzLocationClient client = new WzLocationClient(app, option);
        clients.add(client);
        client.setLocationListener(listener);
        return client;
    }

    private static final String[] SHANGHAI = {"d4:ee:07:42:11:0a", "d4:ee:07:42:11:0b"};

    /** Moves to Shanghai (its wifis, a cell the server does not know) and answers the first fix taken there. */
    private WzLocation moveToShanghai() throws InterruptedException {
        signals(11111, SHANGHAI);
        for (int i = 0; i < 5; i++) {
            WzLocation fix = (WzLocation) next();
            if (fix.getLatitude() < 35) return fix;
        }
        throw new AssertionError("no fix in Shanghai");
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

    private static void assertShanghaiFix(WzLocation fix) {
        assertEquals(31.2367, fix.getLatitude(), 1e-6);
        assertEquals(121.4799, fix.getLongitude(), 1e-6);
        assertEquals("上海市/上海市/黄浦区/南京东路", fix.getProvince() + "/" + fix.getCity() + "/" + fix.getDistrict() + "/" + fix.getStreet());
    }

    @Test public void continuousLocatingFollowsTheSignals() throws Exception {
        signals(26881, "c8:3a:35:10:20:01", "c8:3a:35:10:20:02");
        continuous(0).startLocation();
        assertBeijingFix((WzLocation) next());
        assertShanghaiFix(moveToShanghai());
    }

    @Test public void lastKnownLocationIsTheLastFixReceived() throws Exception {
        signals(26881, "c8:3a:35:10:20:01", "c8:3a:35:10:20:02");
        WzLocationClient client = continuous(0);
        assertNull(client.getLastKnownLocation());
        client.startLocation();
        WzLocation fix = (WzLocation) next();
        assertSame(fix, client.getLastKnownLocation());
        assertEquals("cache", fix.getSource());
    }

    @Test public void geoFencesReportEnteringAndLeaving() throws Exception {
        List<WzGeoFenceEvent> events = new ArrayList<>();
        WzLocationClient client = continuous(2);
        client.setGeoFenceEventListener(events::addAll);
        WzRoundGeoFence station = new WzRoundGeoFence(new WzLatLng(39.9142, 116.4105), 300);
        station.setName("王府井充电站");
        WzPolygonGeoFence park = new WzPolygonGeoFence(List.of(new WzLatLng(31.236, 121.479), new WzLatLng(31.2375, 121.479),
                new WzLatLng(31.2375, 121.481), new WzLatLng(31.236, 121.481)));
        park.setName("南京东路停车场");
        WzRoundGeoFence square = new WzRoundGeoFence(new WzLatLng(39.9088, 116.3975), 100);
        square.setName("天安门");
        client.addRoundGeoFence(station);
        client.addPolygonGeoFence(park);
        client.addRoundGeoFence(square);
        Jobs.await(() -> events.size() == 3);
        for (WzGeoFenceEvent e : events) assertEquals(WzGeoFenceEventType.CREATED, e.getEventType());
        client.deleteGeoFence(events.get(2).getFenceId());
        List<String> fences = new ArrayList<>();
        for (WzGeoFence f : client.getAllGeoFence()) fences.add(f.getName() + " " + f.getClass().getSimpleName());
        fences.sort(null);
        assertEquals(List.of("南京东路停车场 WzPolygonGeoFence", "王府井充电站 WzRoundGeoFence"), fences);
        events.clear();

        signals(26881, "c8:3a:35:10:20:01", "c8:3a:35:10:20:02");
        client.startLocation();
        next();
        assertShanghaiFix(moveToShanghai());
        Map<String, List<WzGeoFenceEventType>> changes = new HashMap<>(); // each fence's own events in order
        for (WzGeoFenceEvent e : events) {
            if (e.getEventType() == WzGeoFenceEventType.STAY) assertEquals("王府井充电站", e.getName()); // a fix still inside
            else changes.computeIfAbsent(e.getName(), k -> new ArrayList<>()).add(e.getEventType());
        }
        assertEquals(Map.of("王府井充电站", List.of(WzGeoFenceEventType.ENTER, WzGeoFenceEventType.OUT),
                "南京东路停车场", List.of(WzGeoFenceEventType.ENTER)), changes);
        assertEquals(300, ((WzRoundGeoFence) events.get(0).getGeoFence()).getRadius());
    }

    @Test public void fencesWithoutAnAreaAreRefused() {
        List<WzGeoFenceEvent> events = new ArrayList<>();
        WzLocationClient client = continuous(2);
        client.setGeoFenceEventListener(events::addAll);
        client.addPolygonGeoFence(new WzPolygonGeoFence(List.of(new WzLatLng(31.236, 121.479), new WzLatLng(31.2375, 121.481))));
        client.addRoundGeoFence(new WzRoundGeoFence(new WzLatLng(39.9142, 116.4105), 0));
        assertEquals(2, events.size());
        assertEquals(WzGeoFenceEventType.CREATE_ERR, events.get(0).getEventType());
        assertEquals("创建多边形围栏至少有3个点", events.get(0).getMessage());
        assertEquals("创建圆形围栏半径大于0", events.get(1).getMessage());
        assertTrue(client.getAllGeoFence().isEmpty());
    }

    @Test public void scenesReportEnteringAndLeavingPlaces() throws Exception {
        List<String> scenes = new ArrayList<>();
        WzLocationClient client = continuous(1); // scene mode: the scenario request
        client.setSceneListener(new WzSceneListener() {
            @Override public void onEnter(WzLocation location, WzPlace venue, WzPlace place) {
                scenes.add("enter " + venue.getName() + (place == null ? "" : "/" + place.getName()));
            }
            @Override public void onLeave(WzLocation location, WzPlace place) { scenes.add("leave " + place.getName()); }
        });
        signals(11111, "c8:3a:35:10:20:03"); // at 北京apm's car park
        client.startLocation();
        next();
        assertEquals(List.of("enter 北京apm", "enter 北京apm/北京apm地下停车场"), scenes);
        moveToShanghai();
        assertEquals(List.of("enter 北京apm", "enter 北京apm/北京apm地下停车场", "leave 北京apm地下停车场", "leave 北京apm", "enter 南京路步行街"), scenes);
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
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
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
