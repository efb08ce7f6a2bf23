package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.click;
import static com.lanvalor.ywb.Jobs.pull;
import static com.lanvalor.ywb.Jobs.row;
import static com.lanvalor.ywb.Jobs.tap;
import static com.lanvalor.ywb.Jobs.text;
import static com.lanvalor.ywb.Jobs.next;
import static com.lanvalor.ywb.Jobs.open;
import static com.lanvalor.ywb.Jobs.root;
import static com.lanvalor.ywb.Jobs.shown;
import static com.lanvalor.ywb.Jobs.toast;
import static com.lanvalor.ywb.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.dialog.base.ChargeAddTipDialog;
import app.ui.dialog.base.ChargeStatusDialog;
import app.ui.dialog.base.CommonDialog;
import app.ui.dialog.base.UnbindDialog;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvalor.ywb.ui.BindScanActivity;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.charge.*;
import com.lanvalor.ywb.view.ChargeItemPopWin;
import com.tallano.location.WzService;
import com.zaaach.citypicker.CityPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs of the charging piles (stations, pile tabs, add, bind, edit, unbind, delete, meter, owner unbind). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp") // a tall phone: the lists show all their rows
public class ChargeJobsTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<WzService> service;
    private HomeActivity home;

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @Before
    public void start() throws Exception {
        service = Jobs.nearWangfujing(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home = Jobs.login("13800000000", "123456");
    }

    @After
    public void stop() {
        Jobs.close();
        service.destroy();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** An entry of Home's "+" menu. */
    private <T extends Activity> T menu(String title, Class<T> cls) throws Exception {
        return open(Jobs.menu(home, title), cls);
    }

    private ChargeListActivity stations() throws Exception {
        ChargeListActivity list = menu("充电桩查询", ChargeListActivity.class);
        await(() -> text(root(list), "王府井充电站") != null);
        return list;
    }

    private ChargeSearchActivity station(ChargeListActivity list, String name) throws Exception {
        tap(root(list), name);
        return next(list, ChargeSearchActivity.class);
    }

    private static View tab(ChargeSearchActivity station, Class<? extends Fragment> cls) {
        for (Fragment f : station.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls);
    }

    private static JsonObject pile(String stationId, boolean bound, String name) throws Exception {
        for (JsonElement p : Jobs.get("app/tools/getChargingPileList?stationId=" + stationId + "&bind=" + bound).getAsJsonArray()) {
            if (p.getAsJsonObject().get("pileName").getAsString().equals(name)) return p.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void stationListShowsTheLocatedCitysStationsFiltersThemAndOpensOne() throws Exception {
        ChargeListActivity list = stations();
        assertEquals("北京市", shown(list, R.id.tv_city_name));
        for (JsonElement s : Jobs.get("app/tools/getChargingStationList/110100").getAsJsonArray()) {
            View row = row(text(root(list), s.getAsJsonObject().get("stationName").getAsString()));
            String status = ChargeStatusConst.CMD_INFO.getText(s.getAsJsonObject().get("stationStatus").getAsString());
            assertEquals(status, ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        }
        type(list, R.id.et_input_content, "东单北大街");
        await(() -> text(root(list), "王府井充电站") == null);
        CharSequence address = ((TextView) row(text(root(list), "东单充电站")).findViewById(R.id.tv_park_addr)).getText();
        assertEquals(1, ((Spanned) address).getSpans(0, address.length(), ForegroundColorSpan.class).length);
        type(list, R.id.et_input_content, "");
        await(() -> text(root(list), "王府井充电站") != null);
        ChargeSearchActivity station = station(list, "王府井充电站");
        Intent sent = station.getIntent();
        assertEquals(Arrays.asList("17001", "39.9150", "116.4110"), Arrays.asList(sent.getStringExtra("stationId"),
                sent.getStringExtra("locationLat"), sent.getStringExtra("locationLon")));
        assertEquals("王府井充电站", shown(station, R.id.tv_bar_title));
    }

    @Test
    public void cityPickerOffersTheServersCitiesAndAPickReloads() throws Exception {
        Jobs.signals(1, 6172, 90213, "d4:ee:07:42:11:0a", "d4:ee:07:42:11:0b"); // in Shanghai: no station there
        ChargeListActivity list = menu("充电桩查询", ChargeListActivity.class);
        await(() -> "没有可以选择的充电站".equals(shown(list, R.id.tv_base_no_data)));
        assertEquals("上海市", shown(list, R.id.tv_city_name));
        click(list, R.id.tv_city_name);
        await(() -> CityPicker.from(list).getDialogFragment() != null && text(CityPicker.from(list).getDialogFragment().getView(), "杭州市") != null);
        View picker = CityPicker.from(list).getDialogFragment().getView();
        assertNotNull(text(picker, "北京市"));
        tap(picker, "当前定位：上海市"); // the located city is not among the server's cities
        assertEquals("未查询到当前城市code码", toast());
        click(list, R.id.tv_city_name);
        shadowOf(getMainLooper()).idle();
        ListView cities = (ListView) ((ViewGroup) CityPicker.from(list).getDialogFragment().getView()).getChildAt(2);
        cities.performItemClick(null, 1, 1); // 杭州市
        await(() -> text(root(list), "西湖充电站") != null);
        assertEquals("杭州市", shown(list, R.id.tv_city_name));
    }

    @Test
    public void deniedLocationShowsThePermissionDialog() throws Exception {
        shadowOf(app).denyPermissions(LOCATION);
        ChargeListActivity list = menu("充电桩查询", ChargeListActivity.class);
        UtilsTransActivity system = next(list, UtilsTransActivity.class); // the permission screen of utilcode's PermissionUtils
        ShadowActivity.PermissionsRequest request = shadowOf(system).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        system.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        click(list, R.id.tv_city_name);
        await(() -> CityPicker.from(list).getDialogFragment() != null && text(CityPicker.from(list).getDialogFragment().getView(), "定位失败，点击重新定位") != null);
        tap(CityPicker.from(list).getDialogFragment().getView(), "定位失败，点击重新定位");
        assertTrue(dialog() instanceof CommonDialog && dialog().isShowing());
        assertNotNull(text(dialog().getWindow().getDecorView(), "在使用定位时需要申请以下权限"));
    }

    @Test
    public void stationPilesShowInTheBoundAndUnboundTabsAndPullToRefresh() throws Exception {
        ChargeSearchActivity station = station(stations(), "王府井充电站");
        View bound = tab(station, ChargeBindFragment.class);
        await(() -> text(bound, "6号慢充桩") != null);
        for (JsonElement p : Jobs.get("app/tools/getChargingPileList?stationId=17001&bind=true").getAsJsonArray()) {
            assertNotNull(text(bound, p.getAsJsonObject().get("pileName").getAsString()));
        }
        tap(root(station), "未绑定");
        View unbound = tab(station, ChargeUnBindFragment.class);
        List<String> free = new ArrayList<>();
        Jobs.get("app/tools/getChargingPileList?stationId=17001&bind=false").getAsJsonArray().forEach(p -> free.add(p.getAsJsonObject().get("pileName").getAsString()));
        await(() -> free.stream().allMatch(name -> text(unbound, name) != null));
        Jobs.get("app/tools/unBindPile/17106"); // meanwhile 6号 is unbound elsewhere
        pull(unbound.findViewById(R.id.rv_unbind));
        await(() -> text(unbound, "6号慢充桩") != null);
        tap(root(station), "已绑定");
        pull(bound.findViewById(R.id.rv_bind));
        await(() -> text(bound, "6号慢充桩") == null);
    }

    @Test
    public void aStationWithoutUnboundPilesSaysSo() throws Exception {
        ChargeSearchActivity station = station(stations(), "望京充电站");
        tap(root(station), "未绑定");
        await(() -> text(tab(station, ChargeUnBindFragment.class), "暂无未绑定的充电桩") != null);
    }

    @Test
    public void addingADcPileNearTheStationStoresItBound() throws Exception {
        ChargeSearchActivity station = Jobs.recreate(station(stations(), "王府井充电站")); // the phone is turned first
        click(station, R.id.tv_right1);
        await(() -> station.findViewById(R.id.linear_add).getVisibility() == View.VISIBLE);
        click(station, R.id.rb_charge2);
        Spinner models = station.findViewById(R.id.spinner);
        await(() -> models.getAdapter().getCount() == 3);
        click(station, R.id.tv_sure);
        assertEquals("请选择直流型号", toast());
        models.setSelection(2); // 直流120kW四枪: four guns, four parking places
        await(() -> text(root(station), "枪4车位号") != null);
        type(station, R.id.tv_charge_name, "7号直流桩");
        for (int i = 1; i <= 4; i++) {
            ((EditText) row(text(root(station), "枪" + i + "车位号")).findViewById(R.id.et_sn_no)).setText("E0" + i);
        }
        click(station, R.id.tv_sure);
        await(() -> text(tab(station, ChargeBindFragment.class), "7号直流桩") != null);
        JsonObject pile = pile("17001", true, "7号直流桩");
        assertEquals("DC120 E01,E02,E03,E04 1", pile.get("pileModel").getAsString() + " " + pile.get("locationNum").getAsString() + " " + pile.get("pileType").getAsInt());
        assertEquals(View.GONE, station.findViewById(R.id.linear_add).getVisibility());
    }

    @Test
    public void aSlowPileWithoutSnIsAddedUnbound() throws Exception {
        ChargeSearchActivity station = station(stations(), "王府井充电站");
        click(station, R.id.tv_right1);
        await(() -> text(root(station), "枪1车位号") != null);
        type(station, R.id.tv_charge_name, "8号慢充桩");
        ((EditText) row(text(root(station), "枪1车位号")).findViewById(R.id.et_sn_no)).setText("E05");
        click(station, R.id.tv_sure);
        await(() -> text(tab(station, ChargeUnBindFragment.class), "8号慢充桩") != null);
        assertEquals("E05", pile("17001", false, "8号慢充桩").get("locationNum").getAsString());
    }

    @Test
    public void addingNeedsTheStationsCoordinatesAndTheUserWithin2Km() throws Exception {
        ChargeListActivity list = stations();
        click(station(list, "东单充电站"), R.id.tv_right1);
        assertEquals("充电站经纬度为空,无法添加充电桩", toast());
        ChargeSearchActivity far = station(list, "望京充电站");
        click(far, R.id.tv_right1);
        await(() -> dialog() instanceof ChargeAddTipDialog && dialog().isShowing());
        assertEquals(View.GONE, far.findViewById(R.id.linear_add).getVisibility());
    }

    @Test
    public void bindingFromTheUnboundTabMovesThePileToBound() throws Exception {
        ChargeSearchActivity station = station(stations(), "王府井充电站");
        tap(root(station), "未绑定");
        View unbound = tab(station, ChargeUnBindFragment.class);
        await(() -> text(unbound, "5号慢充桩") != null);
        click(row(text(unbound, "5号慢充桩")).findViewById(R.id.tv_unbind));
        ChargeBindActivity bind = next(station, ChargeBindActivity.class);
        assertEquals(Arrays.asList("王府井充电站", "5号慢充桩", "A06"),
                Arrays.asList(shown(bind, R.id.tv_charge), shown(bind, R.id.tv_charge_item), shown(bind, R.id.tv_car_no)));
        type(bind, R.id.et_scan_sn, "SN1710500009");
        click(bind, R.id.cardView_bind);
        await(bind::isFinishing);
        assertEquals("绑定成功", toast());
        await(() -> text(unbound, "5号慢充桩") == null && text(tab(station, ChargeBindFragment.class), "5号慢充桩") != null);
        assertEquals("SN1710500009", pile("17001", true, "5号慢充桩").get("serialNumber").getAsString());
    }

    @Test
    public void onlyOfflinePilesCanBeDeleted() throws Exception {
        ChargeSearchActivity station = station(stations(), "王府井充电站");
        tap(root(station), "未绑定");
        View unbound = tab(station, ChargeUnBindFragment.class);
        await(() -> text(unbound, "3号慢充桩") != null);
        click(row(text(unbound, "4号慢充桩")).findViewById(R.id.swipe_delete)); // online
        assertEquals("请在设备离线后\n再进行删除操作", toast());
        click(row(text(unbound, "3号慢充桩")).findViewById(R.id.swipe_delete));
        assertTrue(dialog() instanceof UnbindDialog && text(dialog().getWindow().getDecorView(), "您确定要删除该充电桩？") != null);
        click(dialog().findViewById(R.id.btn_right));
        await(() -> "删除成功".equals(toast()) && text(unbound, "3号慢充桩") == null);
        assertNull(pile("17001", false, "3号慢充桩"));
    }

    @Test
    public void editingAndUnbindingFromTheBoundTab() throws Exception {
        ChargeSearchActivity station = station(stations(), "王府井充电站");
        View bound = tab(station, ChargeBindFragment.class);
        await(() -> text(bound, "2号慢充桩") != null);
        click(row(text(bound, "2号慢充桩")).findViewById(R.id.tv_edit));
        ChargeBindActivity edit = next(station, ChargeBindActivity.class);
        assertEquals(Arrays.asList("编辑充电桩", "确认更新", "SN1710200001"),
                Arrays.asList(shown(edit, R.id.tv_bar_title), shown(edit, R.id.tv_bind_charge), shown(edit, R.id.et_scan_sn)));
        type(edit, R.id.et_scan_sn, "SN1710200002");
        type(edit, R.id.tv_car_no, "A03,A08");
        click(edit, R.id.cardView_bind);
        await(edit::isFinishing);
        assertEquals("更新成功", toast());
        await(() -> text(bound, "SN1710200002") != null); // the bound tab reloads
        assertEquals("A03,A08", pile("17001", true, "2号慢充桩").get("locationNum").getAsString());
        click(row(text(bound, "2号慢充桩")).findViewById(R.id.swipe_unbind));
        click(dialog().findViewById(R.id.btn_right));
        await(() -> "解绑成功".equals(toast()) && text(bound, "2号慢充桩") == null);
        tap(root(station), "未绑定");
        await(() -> text(tab(station, ChargeUnBindFragment.class), "2号慢充桩") != null);
        assertNotNull(pile("17001", false, "2号慢充桩"));
    }

    @Test
    public void bindingFromTheMenuPicksStationPileAndScannedSn() throws Exception {
        ChargeBindActivity bind = menu("绑定桩", ChargeBindActivity.class);
        assertEquals("张伟", shown(bind, R.id.tv_charge_name));
        click(bind, R.id.cardView_bind);
        assertEquals("请输入设备序列号", toast());
        click(bind, R.id.iv_scan);
        BindScanActivity scan = next(bind, BindScanActivity.class);
        ((EditText) ((ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).setText("SN1710900009");
        tap(root(scan), "确定");
        shadowOf(bind).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("SN1710900009", shown(bind, R.id.et_scan_sn));
        click(bind, R.id.cardView_bind);
        assertEquals("请选择充电站", toast());
        click(bind, R.id.cc_charge);
        ChargeListActivity picker = next(bind, ChargeListActivity.class);
        await(() -> text(root(picker), "东单充电站") != null);
        tap(root(picker), "东单充电站");
        assertTrue(picker.isFinishing());
        assertEquals("东单充电站", shown(bind, R.id.tv_charge));
        click(bind, R.id.cardView_bind);
        assertEquals("请选择充电桩", toast());
        click(bind, R.id.cc_charge_item);
        ChargeItemPopWin piles = (ChargeItemPopWin) dialog();
        await(() -> piles.pickerView.getDisplayedValues() != null && piles.findViewById(R.id.fly_data).getVisibility() == View.VISIBLE);
        assertEquals(List.of("东单1号桩"), Arrays.asList(piles.pickerView.getDisplayedValues()));
        click(piles.confirmButton);
        assertEquals("东单1号桩", shown(bind, R.id.tv_charge_item));
        click(bind, R.id.cardView_bind);
        await(bind::isFinishing);
        assertEquals("SN1710900009", pile("17003", true, "东单1号桩").get("serialNumber").getAsString());
    }

    @Test
    public void aMeterIsLinkedToABoundPileAndShown() throws Exception {
        ChargeSearchActivity station = station(stations(), "望京充电站");
        await(() -> text(tab(station, ChargeBindFragment.class), "望京2号桩") != null);
        click(station, R.id.tv_left1); // no pile on the meter yet: errorCode 502
        SumChargedActivity meter = next(station, SumChargedActivity.class);
        assertEquals("17002", meter.getIntent().getStringExtra("stationId"));
        click(meter, R.id.cardView_bind);
        assertEquals("请选择充电桩", toast());
        click(meter, R.id.tv_charge_item);
        ChargeItemPopWin piles = (ChargeItemPopWin) dialog();
        await(() -> piles.findViewById(R.id.fly_data).getVisibility() == View.VISIBLE);
        assertEquals(List.of("望京1号桩", "望京2号桩"), Arrays.asList(piles.pickerView.getDisplayedValues()));
        piles.pickerView.setValue(1);
        click(piles.confirmButton);
        click(meter, R.id.cardView_bind);
        await(meter::isFinishing);
        assertEquals("关联成功", toast());
        View bound = tab(station, ChargeBindFragment.class);
        await(() -> row(text(bound, "望京2号桩")).findViewById(R.id.iv_sum).getVisibility() == View.VISIBLE);
        click(station, R.id.tv_left1);
        await(() -> dialog() instanceof ChargeStatusDialog && dialog().isShowing());
        ChargeStatusDialog status = (ChargeStatusDialog) dialog();
        assertEquals("望京2号桩 866.25 离线", status.linkText.getText() + " " + status.sumText.getText() + " " + status.statusText.getText());
        click(status.changeLinkButton);
        next(station, SumChargedActivity.class);
    }

    @Test
    public void anOwnersPhoneIsUnbound() throws Exception {
        for (String answer : new String[]{"解绑成功", "该手机号未绑定车主"}) { // the second time the server has unbound it
            CarUnBindActivity owner = menu("车主解绑", CarUnBindActivity.class);
            type(owner, R.id.et_phone, "13817000001");
            click(owner, R.id.tv_unbind);
            click(dialog().findViewById(R.id.btn_right));
            await(() -> answer.equals(toast()));
            assertEquals(answer.equals("解绑成功"), owner.isFinishing());
        }
    }

    @Test
    public void ownerUnbindNeedsAnElevenDigitNumber() throws Exception {
        CarUnBindActivity owner = menu("车主解绑", CarUnBindActivity.class);
        type(owner, R.id.et_phone, "1381700000");
        click(owner, R.id.tv_unbind);
        assertEquals("请输入正确的手机号", toast());
        assertFalse(dialog() instanceof UnbindDialog);
    }
}
