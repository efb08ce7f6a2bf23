package com.lanvalor.ywb;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lanvalor.ywb.ui.LoginActivity;
import com.lanvalor.ywb.ui.bluetooth.BlueToothListActivity;
import com.lanvalor.ywb.ui.bluetooth.DeviceConnectActivity;
import com.lanvalor.ywb.ui.bluetooth.EnableBluetoothDialog;
import com.lanvalor.ywb.ui.bluetooth.LocationPermissionDialog;
import com.lanvalor.ywb.ui.bluetooth.service.BleService;
import com.lanvalor.ywb.view.ChargeScramTypeView;
import com.lanvalor.ywb.view.XXRecyclerView;
import com.tencent.mmkv.MMKV;

import app.ui.dialog.base.CommonDialog;
import app.ui.dialog.base.LoadingDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Jobs: charging pile configuration over Bluetooth (scan, connect, read and write settings, reboot) against the Pile stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PileConfigJobsTest {
    private static final String[] PERMISSIONS = {BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    private Application app;
    private Pile pile;
    private DeviceConnectActivity page;

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        pile = new Pile("CWGJ_18001", "18:00:00:00:00:01");
        pile.settings.put("SN", "SN18001");
        pile.settings.put("PSN", "P18001");
        pile.settings.put("SERVER", "\"pile.example.com\",80");
        pile.settings.put("NTC0", "60,85");
        pile.settings.put("KEY0", "\"AUTHKEY\",\"16\"");
        pile.settings.put("KEY1", "\"BIZKEY\",\"32\"");
        pile.settings.put("RSCP", "-75");
        pile.settings.put("SIGN", "5");
        pile.settings.put("SCRAM", "0");
        pile.settings.put("ALSW", "1");
        pile.settings.put("APP", "0");
    }

    /** Runs the main looper's due and delayed tasks (the app sends some commands 200-300 ms later). */
    private static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Logs in and opens "充电桩配置" from Home's menu. */
    private BlueToothListActivity openList() throws Exception {
        Intent next = Jobs.menu(Jobs.login("13800000000", "123456"), "充电桩配置");
        assertEquals(BlueToothListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BlueToothListActivity.class, next).setup().get();
    }

    private static int rows(BlueToothListActivity list) {
        return ((XXRecyclerView) list.findViewById(R.id.rv_pharmacy)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Bluetooth on and allowed, the list scans, the pile advertises, its row is tapped: the device page, connected. */
    private void connect() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(Pile.adapter()).setEnabled(true);
        BlueToothListActivity list = openList();
        pile.advertise();
        settle();
        row(list, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DeviceConnectActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                Robolectric.setupService(BleService.class).onBind(next)); // the system binds the app's service
        page = Robolectric.buildActivity(DeviceConnectActivity.class, next).setup().get();
        await(() -> "SN18001".equals(text(R.id.tv_sn_no)));
        settle();
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        settle();
    }

    /** In the open edit panel: types the values and taps 确定. */
    private void set(String value1, String value2) {
        ((EditText) page.findViewById(R.id.ed_value1)).setText(value1);
        ((EditText) page.findViewById(R.id.ed_value2)).setText(value2);
        tap(R.id.btn_right);
    }

    private static View row(BlueToothListActivity list, int i) {
        return ((XXRecyclerView) list.findViewById(R.id.rv_pharmacy)).getLayoutManager().findViewByPosition(i + 1); // 0: the refresh header
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
        settle();
    }

    /** The screen utilcodex opens to ask the system for the permissions, answered "deny" by the user. */
    private void deny() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        settle();
    }

    private static JsonArray reboots() {
        return Jobs.stub.data.getAsJsonArray("reboots");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listTurnsBluetoothOnAndScansForPiles() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        BlueToothListActivity list = openList();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof EnableBluetoothDialog && ask.isShowing());
        ((CommonDialog) ask).rightButton.performClick();
        assertTrue(Pile.adapter().isEnabled());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertNotNull(Jobs.text(loading.getWindow().getDecorView(), "蓝牙设备搜索中"));
        new Pile("MI_BAND_3", "18:00:00:00:00:99").advertise();
        pile.advertise();
        pile.advertise();
        settle();
        assertEquals(1, rows(list));
        assertEquals("CWGJ_18001", ((TextView) row(list, 0).findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("18:00:00:00:00:01", ((TextView) row(list, 0).findViewById(R.id.tv_device_address)).getText().toString());
        assertFalse(loading.isShowing());
    }

    @Test
    public void deniedPermissionsShowTheDialogThatAsksAgainOrOpensSettings() throws Exception {
        openList();
        for (String p : PERMISSIONS) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        deny();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LocationPermissionDialog && dialog.isShowing());
        assertEquals("确认", ((CommonDialog) dialog).rightButton.getText().toString());
        ((CommonDialog) dialog).rightButton.performClick();
        for (String p : PERMISSIONS) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false); // "don't ask again"
        deny();
        assertTrue(dialog.isShowing());
        assertEquals("去设置", ((CommonDialog) dialog).rightButton.getText().toString());
        ((CommonDialog) dialog).rightButton.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void pullToRefreshRescansAndBluetoothOffIsTold() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(Pile.adapter()).setEnabled(true);
        BlueToothListActivity list = openList();
        pile.advertise();
        settle();
        assertEquals(1, rows(list));
        View rv = list.findViewById(R.id.rv_pharmacy);
        pull(rv);
        assertEquals(0, rows(list));
        new Pile("CWGJ_18002", "18:00:00:00:00:02").advertise();
        settle();
        assertEquals("CWGJ_18002", ((TextView) row(list, 0).findViewById(R.id.tv_device_name)).getText().toString());
        shadowOf(Pile.adapter()).setState(BluetoothAdapter.STATE_TURNING_OFF); // the user turns Bluetooth off
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        settle();
        assertEquals("蓝牙已关闭！", toast());
        assertTrue(shadowOf(Pile.adapter()).getLeScanCallbacks().isEmpty());
        shadowOf(Pile.adapter()).setState(BluetoothAdapter.STATE_OFF);
        pull(rv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EnableBluetoothDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void devicePageConnectsAndReadsSnPsnAndSwitches() throws Exception {
        connect();
        assertEquals("P18001", text(R.id.tv_charge_no));
        CheckBox alsw = page.findViewById(R.id.cb_alsw), appOn = page.findViewById(R.id.cb_app);
        assertTrue(alsw.isChecked());
        assertEquals("开启", alsw.getText().toString());
        assertFalse(appOn.isChecked());
        assertEquals("关闭", appOn.getText().toString());
        assertEquals("点击查看", text(R.id.tv_server0)); // the other values on a tap
    }

    @Test
    public void rowReadsOnTapThenEditsAndThePileKeepsIt() throws Exception {
        connect();
        tap(R.id.tv_sign);
        assertEquals("5分钟", text(R.id.tv_sign));
        tap(R.id.tv_sign);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fly_set).getVisibility());
        assertEquals("签到间隔", text(R.id.tv_title));
        assertEquals("5", text(R.id.ed_value1));
        set("10", "");
        assertEquals(View.GONE, page.findViewById(R.id.fly_set).getVisibility());
        assertEquals("10", pile.settings.get("SIGN"));
        assertEquals("10分钟", text(R.id.tv_sign));
        tap(R.id.tv_sign);
        ((EditText) page.findViewById(R.id.ed_value1)).setText("20");
        tap(R.id.btn_left);
        assertEquals(View.GONE, page.findViewById(R.id.fly_set).getVisibility());
        assertEquals("10", pile.settings.get("SIGN"));
    }

    @Test
    public void eachKindOfSetCommandIsTheOneThePileTakes() throws Exception {
        connect();
        tap(R.id.tv_charge_no);
        set("p18009", "");
        assertEquals("P18009", pile.settings.get("PSN"));
        assertEquals("P18009", text(R.id.tv_charge_no));
        tap(R.id.tv_server0);
        assertEquals("pile.example.com", text(R.id.tv_server0));
        tap(R.id.tv_server0);
        set("cfg.example.com", "");
        assertEquals("\"cfg.example.com\",80", pile.settings.get("SERVER"));
        assertEquals("cfg.example.com", text(R.id.tv_server0));
        tap(R.id.tv_ntc0);
        assertEquals("60-85", text(R.id.tv_ntc0));
        tap(R.id.tv_ntc0);
        assertEquals("85", text(R.id.ed_value2));
        set("65", "90");
        assertEquals("65,90", pile.settings.get("NTC0"));
        assertEquals("65-90", text(R.id.tv_ntc0));
        tap(R.id.tv_more);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lyt_more).getVisibility());
        tap(R.id.tv_key0_offset);
        assertEquals("AUTHKEY", text(R.id.tv_key0));
        assertEquals("16", text(R.id.tv_key0_offset));
        tap(R.id.tv_key0_offset);
        set("24", "");
        assertEquals("\"AUTHKEY\",\"24\"", pile.settings.get("KEY0"));
        assertEquals("24", text(R.id.tv_key0_offset));
        tap(R.id.tv_key1);
        tap(R.id.tv_key1);
        set("NEWKEY", "");
        assertEquals("\"NEWKEY\",\"32\"", pile.settings.get("KEY1"));
        assertEquals("NEWKEY", text(R.id.tv_key1));
    }

    @Test
    public void editPanelChecksTheInputAsTheCodeDoes() throws Exception {
        connect();
        tap(R.id.tv_rscp);
        assertEquals("-75", text(R.id.tv_rscp));
        tap(R.id.tv_rscp);
        assertEquals("暂时不支持修改", toast());
        assertEquals(View.GONE, page.findViewById(R.id.fly_set).getVisibility());
        tap(R.id.tv_sign);
        tap(R.id.tv_sign);
        set("", "");
        assertEquals("请输入分钟数", toast());
        tap(R.id.btn_left);
        tap(R.id.tv_sn_no);
        set("", "");
        assertEquals("输入不能为空", toast());
        set("SN-18001", "");
        assertEquals("请输入只包含数组或者英文的内容", toast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fly_set).getVisibility());
        tap(R.id.btn_left);
        tap(R.id.tv_ntc0);
        tap(R.id.tv_ntc0);
        set("70", "");
        assertEquals("请输入高温点", toast());
        tap(R.id.btn_left);
        tap(R.id.tv_server0);
        tap(R.id.tv_server0);
        set("not a host", "");
        assertEquals("请输入合法的鉴权地址", toast());
        assertEquals("5", pile.settings.get("SIGN"));
        assertEquals("SN18001", pile.settings.get("SN"));
        assertEquals("60,85", pile.settings.get("NTC0"));
        assertEquals("\"pile.example.com\",80", pile.settings.get("SERVER"));
    }

    @Test
    public void stopTypeSwitchesAndVolume() throws Exception {
        connect();
        tap(R.id.tv_scram);
        assertEquals("自锁按钮", text(R.id.tv_scram));
        tap(R.id.tv_scram);
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types instanceof ChargeScramTypeView && types.isShowing());
        types.findViewById(R.id.tv_service_type2).performClick();
        settle();
        assertFalse(types.isShowing());
        assertEquals("1", pile.settings.get("SCRAM"));
        assertEquals("非自锁按钮", text(R.id.tv_scram));
        tap(R.id.cb_alsw);
        assertEquals("0", pile.settings.get("ALSW"));
        assertFalse(((CheckBox) page.findViewById(R.id.cb_alsw)).isChecked());
        assertEquals("关闭", text(R.id.cb_alsw));
        tap(R.id.cb_app);
        assertEquals("1", pile.settings.get("APP"));
        assertTrue(((CheckBox) page.findViewById(R.id.cb_app)).isChecked());
        assertEquals("开启", text(R.id.cb_app));
        tap(R.id.tv_more);
        tap(R.id.tv_volume);
        assertEquals("暂时不支持该功能", toast());
    }

    @Test
    public void restartAsksTheBackEndOnceIn3Seconds() throws Exception {
        connect();
        int before = reboots().size();
        tap(R.id.tv_restart);
        await(() -> "重启命令发送成功".equals(toast()));
        assertEquals(before + 1, reboots().size());
        assertEquals("P18001", reboots().get(before).getAsJsonObject().get("pileNum").getAsString());
        assertEquals(1001, reboots().get(before).getAsJsonObject().get("accountId").getAsInt());
        tap(R.id.tv_restart);
        assertEquals("设备重启中,请稍后", toast());
        assertEquals(before + 1, reboots().size());
    }

    @Test
    public void restartNeedsTheChargeNumberAndTheLink() throws Exception {
        pile.settings.remove("PSN"); // a pile not numbered yet answers ERROR
        connect();
        int before = reboots().size();
        assertEquals("点击查看", text(R.id.tv_charge_no));
        tap(R.id.tv_restart);
        assertEquals("请先获取充电桩编号", toast());
        pile.leave();
        settle();
        assertEquals("充电桩蓝牙已断开", toast());
        tap(R.id.tv_restart);
        assertEquals("充电桩蓝牙未连接请确认连接", toast());
        ShadowToast.reset();
        tap(R.id.tv_sign);
        assertEquals("充电桩蓝牙未连接请确认连接", toast());
        assertEquals(before, reboots().size());
    }

    @Test
    public void restartRefusedByTheServerCanBeRetried() throws Exception {
        connect();
        int before = reboots().size();
        Jobs.stub.data.getAsJsonObject("sessions").remove(MMKV.defaultMMKV().decodeString("loginToken")); // the session expires
        tap(R.id.tv_restart);
        await(() -> "登录已过期，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ShadowToast.reset();
        tap(R.id.tv_restart);
        await(() -> "登录已过期，请重新登录".equals(toast())); // sent again, not held for 3 s
        assertEquals(before, reboots().size());
    }
}
