package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.MyAuditActivity;
import com.lanvalor.ywb.ui.OrderJdListActivity;
import com.lanvalor.ywb.ui.PersonListActivity;
import com.lanvalor.ywb.ui.order.ChargeDetailActivity;
import com.lanvalor.ywb.ui.order.JdEditActivity;
import com.lanvalor.ywb.ui.order.OrderDetailActivity;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;
import com.lanvalor.ywb.ui.order.ParkRuleActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.tallano.location.WzService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs of the repair and warning order detail (receive, start, transfer, audit, progress, park/station) against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    private ServiceController<WzService> location;
    private HomeActivity home;

    @After
    public void stop() {
        shadowOf(getMainLooper()).idle(); // ButterKnife's debouncer is shared by the tests
        if (location != null) location.destroy();
        Jobs.close();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    /** Scrolls the order list to the order's row and taps it. */
    static void tapOrder(RecyclerView list, String orderNo) throws InterruptedException {
        int[] at = {-1};
        await(() -> {
            List<?> rows = ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList();
            for (int i = 0; i < rows.size(); i++) if (((AllMyOrder.ListBean) rows.get(i)).orderNo.equals(orderNo)) at[0] = i;
            if (at[0] < 0 && !rows.isEmpty()) Jobs.scrollToEnd(list); // the next page
            return at[0] >= 0;
        });
        list.scrollToPosition(at[0] + 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays out its rows
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView no = list.getChildAt(i).findViewById(R.id.tv_orderNo);
            if (no != null && no.getText().toString().equals("工单编号：" + orderNo)) row = list.getChildAt(i);
        }
        assertNotNull(orderNo, row);
        click(row);
    }

    /** Logs in and opens the order's detail from the work tab's unfinished list. */
    private OrderDetailActivity open(String user, long orderId) throws Exception {
        home = Jobs.login(user, "123456");
        JsonObject order = order(orderId);
        tapOrder(home.findViewById(R.id.recyclerViewPharmacy), order.get("orderNo").getAsString());
        OrderDetailActivity detail = next(home, OrderDetailActivity.class);
        await(() -> text(detail, R.id.tv_order_info1).equals(order.get("orderNo").getAsString()));
        return detail;
    }

    /** The list shows orders, none of them this one. */
    static boolean lacks(RecyclerView list, long orderId) {
        List<?> rows = ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList();
        return !rows.isEmpty() && rows.stream().noneMatch(o -> ((AllMyOrder.ListBean) o).orderId == orderId);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view under root showing the text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the text, or the row holding it (the nearest view with a click listener). */
    static void tap(View root, String text) throws InterruptedException {
        View[] v = new View[1];
        await(() -> (v[0] = withText(root, text)) != null);
        while (!v[0].hasOnClickListeners()) v[0] = (View) v[0].getParent();
        click(v[0]);
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncer re-enables itself there). */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The shown view with the id (fragments of one screen reuse list ids). */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The order as the server holds it now. */
    static JsonObject order(long orderId) {
        try {
            return Jobs.get("app/maintenanceOrder/getOrder/" + orderId).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void awaitToast(String text) throws InterruptedException {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Another account's action on the server (another phone), by its own session. */
    static void elsewhere(String user, String path) throws Exception {
        Jobs.elsewhere(user, "123456", path, "");
    }

    /** 开始工单 on the detail: the map screen it opens. */
    private MapViewActivity startAtSite(OrderDetailActivity detail) throws Exception {
        assertEquals("开始工单", text(detail, R.id.tv_complete));
        click(detail.findViewById(R.id.cardView_white_btn));
        MapViewActivity map = next(detail, MapViewActivity.class);
        assertEquals("开始工单", map.getIntent().getStringExtra("title"));
        return map;
    }

    @Test
    public void detailShowsTheServersOrderProgressAndPark() throws Exception {
        OrderDetailActivity detail = open("13812000003", 12001);
        await(() -> text(detail, R.id.tv_park_info4).equals("北京市东城区王府井大街200号"));
        assertEquals("已领取", text(detail, R.id.tv_order_status));
        assertEquals("王芳", text(detail, R.id.tv_order_info2));
        assertEquals("赵磊", text(detail, R.id.tv_order_info3));
        assertEquals("道闸不抬杆", text(detail, R.id.tv_question_info2));
        assertEquals("王府井停车场", text(detail, R.id.tv_park_name));
        assertEquals("代运营-标准版", text(detail, R.id.tv_park_info1));
        JsonObject latest = Jobs.get("app/order/orderProcessRecord/12001").getAsJsonArray().get(0).getAsJsonObject();
        await(() -> text(detail, R.id.tv_gdjd_content).equals(latest.get("operatorName").getAsString()));
        assertEquals(latest.get("updateTime").getAsString(), text(detail, R.id.tv_gdjd_time));
        assertEquals("更多", text(detail, R.id.tv_more));
        assertEquals("开始工单", text(detail, R.id.tv_complete));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cardView_white_btn).getVisibility());
    }

    @Test
    public void finishedOrderShowsProcessEvaluationAndQuestionTabs() throws Exception {
        HomeActivity home = Jobs.login("13812000003", "123456");
        click(home.findViewById(R.id.fly_cardView5)); // 已完成
        shadowOf(getMainLooper()).idle();
        tapOrder((RecyclerView) shown(home.getWindow().getDecorView(), R.id.recyclerViewPharmacy), order(12002).get("orderNo").getAsString());
        OrderDetailActivity detail = next(home, OrderDetailActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        await(() -> tabs.getTabCount() == 3 && text(detail, R.id.tv_question_info11).equals("更换地感线圈后抬杆正常")); // evaluated: 3 tabs
        assertEquals("已完成", text(detail, R.id.tv_order_status));
        assertEquals("地感线圈损坏", text(detail, R.id.tv_question_info9));
        assertEquals("上门维修", text(detail, R.id.tv_question_info8));
        tabs.getTabAt(1).select();
        await(() -> text(detail, R.id.tv_question_info4).equals("5分"));
        assertEquals("处理及时，态度很好", text(detail, R.id.tv_question_info5));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.item_question2).getVisibility());
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.item_question3).getVisibility());
        assertEquals("入口道闸", text(detail, R.id.tv_question_info3));
    }

    @Test
    public void receiveFromThePoolMakesTheUserHead() throws Exception {
        HomeActivity home = Jobs.login("13812000003", "123456");
        click(home.findViewById(R.id.linear_order));
        shadowOf(getMainLooper()).idle();
        RecyclerView pool = home.findViewById(R.id.recyclerView_pharmacy);
        String no = order(12004).get("orderNo").getAsString();
        tapOrder(pool, no);
        OrderDetailActivity detail = next(home, OrderDetailActivity.class);
        assertEquals("待领取", text(detail, R.id.tv_order_status));
        await(() -> text(detail, R.id.tv_complete).equals("领取") && detail.findViewById(R.id.cardView_white_btn).isShown());
        Jobs.settle(); // the detail's first loads land before the tap
        click(detail.findViewById(R.id.cardView_white_btn));
        awaitToast("领取成功");
        await(() -> text(detail, R.id.tv_order_status).equals("已领取")); // the detail reloads the order
        JsonObject received = order(12004);
        assertEquals(1, received.get("orderStatus").getAsInt());
        assertEquals(12003, received.get("currentHeadId").getAsInt());
        await(() -> lacks(pool, 12004));
        click(home.findViewById(R.id.linear_work));
        RecyclerView work = home.findViewById(R.id.recyclerViewPharmacy);
        await(() -> ((BaseRecyclerAdapter<?>) work.getAdapter()).getDataList().stream()
                .anyMatch(o -> ((AllMyOrder.ListBean) o).orderNo.equals(no) && ((AllMyOrder.ListBean) o).orderStatus == 1));
    }

    @Test
    public void receiveOfAnOrderTakenMeanwhileShowsTheServersRefusal() throws Exception {
        HomeActivity home = Jobs.login("13812000003", "123456");
        click(home.findViewById(R.id.linear_order));
        shadowOf(getMainLooper()).idle();
        tapOrder(home.findViewById(R.id.recyclerView_pharmacy), order(12018).get("orderNo").getAsString());
        OrderDetailActivity detail = next(home, OrderDetailActivity.class);
        await(() -> text(detail, R.id.tv_complete).equals("领取") && detail.findViewById(R.id.cardView_white_btn).isShown());
        elsewhere("13812000004", "app/order/receiveOrder/12018/1");
        click(detail.findViewById(R.id.cardView_white_btn));
        awaitToast("工单已被领取");
        assertEquals("待领取", text(detail, R.id.tv_order_status));
        assertEquals(12004, order(12018).get("currentHeadId").getAsInt());
    }

    @Test
    public void startAtTheSiteLocatesWithinTheCircleAndStarts() throws Exception {
        location = Jobs.nearWangfujing(true);
        OrderDetailActivity detail = open("13812000003", 12005);
        await(() -> text(detail, R.id.tv_park_info4).length() > 0);
        MapViewActivity map = startAtSite(detail);
        assertEquals("39.9150", map.getIntent().getStringExtra("latitude"));
        await(() -> text(map, R.id.tv_loc_result).equals("正常"));
        assertEquals(1, map.wzMap.getCircles().size());
        assertEquals(2000f, map.wzMap.getCircles().get(0).radius, 0f);
        assertEquals(39.915, map.wzMap.getCircles().get(0).center.lat, 1e-9);
        click(map.findViewById(R.id.cardview_sure));
        assertTrue(map.isFinishing());
        awaitToast("开始工单成功");
        assertEquals("处理中", text(detail, R.id.tv_order_status));
        assertEquals("完成", text(detail, R.id.tv_complete));
        JsonObject started = order(12005);
        assertEquals(2, started.get("orderStatus").getAsInt());
        assertTrue(started.get("isLocationExact").getAsBoolean());
    }

    @Test
    public void startFarFromTheSiteIsRecordedAsAbnormal() throws Exception {
        location = Jobs.nearWangfujing(true);
        OrderDetailActivity detail = open("13812000003", 12006); // a park in Hangzhou
        await(() -> text(detail, R.id.tv_park_info4).length() > 0);
        MapViewActivity map = startAtSite(detail);
        await(() -> text(map, R.id.tv_loc_result).equals("异常"));
        click(map.findViewById(R.id.cardview_sure));
        awaitToast("开始工单成功");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cardView_error1).getVisibility());
        assertFalse(order(12006).get("isLocationExact").getAsBoolean());
    }

    @Test
    public void mapScreenWantsPermissionAFixAndValidSiteCoordinates() throws Exception {
        location = Jobs.nearWangfujing(false);
        OrderDetailActivity detail = open("13812000003", 12007); // a park without coordinates
        MapViewActivity map = startAtSite(detail);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the permission request screen
        assertNotNull(ask);
        Activity request = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        await(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在使用定位时需要申请以下权限") != null);
        ShadowDialog.getLatestDialog().dismiss();
        click(map.findViewById(R.id.cardview_sure));
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertNotNull(withText(wrong.getWindow().getDecorView(), "车场经纬度信息错误"));
        click(wrong.findViewById(R.id.btn_right));
        awaitToast("请先获取定位结果");
        assertEquals(1, order(12007).get("orderStatus").getAsInt());
    }

    /** 更多 → 转派工单: the transfer screen of the order. */
    private ZhuanPaiOrderActivity transfer(OrderDetailActivity detail) throws Exception {
        await(() -> text(detail, R.id.tv_park_info4).length() > 0);
        click(detail.findViewById(R.id.tv_more));
        if (detail.findViewById(R.id.fly_process).getVisibility() == View.VISIBLE) {
            assertEquals("转派工单", text(detail, R.id.tv_phone));
            click(detail.findViewById(R.id.tv_phone));
        }
        return next(detail, ZhuanPaiOrderActivity.class);
    }

    @Test
    public void transferToOnePersonMakesThemHead() throws Exception {
        OrderDetailActivity detail = open("13812000003", 12009);
        ZhuanPaiOrderActivity zp = transfer(detail);
        click(zp.findViewById(R.id.tv_fuzhe_person));
        PersonListActivity people = next(zp, PersonListActivity.class);
        RecyclerView list = people.findViewById(R.id.rv_pharmacy);
        JsonArray employees = Jobs.get("app/order/getMaintenanceEmployeeInfoList").getAsJsonArray();
        await(() -> list.getAdapter().getItemCount() == employees.size());
        ((EditText) people.findViewById(R.id.et_input_content)).setText("赵");
        shadowOf(getMainLooper()).idle();
        long named = java.util.stream.StreamSupport.stream(employees.spliterator(), false)
                .filter(e -> e.getAsJsonObject().get("realName").getAsString().contains("赵")).count();
        assertEquals(named, list.getAdapter().getItemCount());
        TextView name = (TextView) withText(list, "赵磊(运维部)");
        assertTrue(name.getText() instanceof Spanned); // the typed part highlighted
        tap(list, "赵磊(运维部)");
        assertTrue(people.isFinishing());
        assertEquals("赵磊(运维部)", text(zp, R.id.tv_fuzhe_person));
        ((EditText) zp.findViewById(R.id.et_remark)).setText("赵磊负责该片区");
        click(zp.findViewById(R.id.cardView_white_btn));
        awaitToast("转派成功!");
        assertTrue(zp.isFinishing());
        await(detail::isFinishing);
        RecyclerView work = home.findViewById(R.id.recyclerViewPharmacy); // reloaded without the order
        await(() -> lacks(work, 12009));
        JsonObject moved = order(12009);
        assertEquals(12004, moved.get("currentHeadId").getAsInt());
        assertEquals(0, moved.get("orderStatus").getAsInt());
        JsonElement last = Jobs.get("app/order/orderProcessRecord/12009").getAsJsonArray().get(0);
        assertEquals("赵磊负责该片区", last.getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void transferToAllPutsTheOrderBackInThePool() throws Exception {
        OrderDetailActivity detail = open("13812000003", 12010); // assigned to the user, not yet received
        await(() -> text(detail, R.id.tv_more).equals("转派"));
        ZhuanPaiOrderActivity zp = transfer(detail);
        click(zp.findViewById(R.id.tv_zp_type1));
        click(zp.findViewById(R.id.cardView_white_btn));
        awaitToast("转派成功!");
        JsonObject pooled = order(12010);
        assertEquals(0, pooled.get("currentHeadId").getAsInt());
        assertTrue(Jobs.get("app/order/toReceiveOrder?pageSize=100").getAsJsonObject().getAsJsonArray("list").toString().contains(pooled.get("orderNo").getAsString()));
    }

    @Test
    public void transferToTheOwnCityGoesToItsPrincipals() throws Exception {
        OrderDetailActivity detail = open("13812000004", 12011);
        ZhuanPaiOrderActivity zp = transfer(detail);
        click(zp.findViewById(R.id.tv_zp_type2));
        await(() -> text(zp, R.id.tv_fuzhe_person).equals("王芳,赵磊")); // the principals of 110100, the park's city
        click(zp.findViewById(R.id.cardView_white_btn));
        awaitToast("转派成功!");
        JsonObject sent = order(12011);
        assertEquals(0, sent.get("currentHeadId").getAsInt());
        assertEquals(110100, sent.get("cityId").getAsInt());
        assertEquals("12003,12004", sent.get("assignUserIds").getAsString());
    }

    @Test
    public void transferToAChosenCityGoesToItsPrincipals() throws Exception {
        OrderDetailActivity detail = open("13812000004", 12012);
        ZhuanPaiOrderActivity zp = transfer(detail);
        click(zp.findViewById(R.id.tv_zp_type2));
        click(zp.findViewById(R.id.rb_service2));
        click(zp.findViewById(R.id.tv_address));
        View cities = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(cities, "浙江省");
        tap(cities, "杭州市");
        assertEquals("浙江省杭州市", text(zp, R.id.tv_address));
        await(() -> text(zp, R.id.tv_fuzhe_person).equals("赵磊"));
        click(zp.findViewById(R.id.cardView_white_btn));
        awaitToast("转派成功!");
        JsonObject sent = order(12012);
        assertEquals(330100, sent.get("cityId").getAsInt());
        assertEquals("12004", sent.get("assignUserIds").getAsString());
    }

    @Test
    public void transferWithoutAPersonShowsTheTips() throws Exception {
        OrderDetailActivity detail = open("13812000003", 12007); // a park in 330200, which has no principals
        ZhuanPaiOrderActivity zp = transfer(detail);
        click(zp.findViewById(R.id.cardView_white_btn));
        awaitToast("请先选择负责人");
        click(zp.findViewById(R.id.tv_zp_type2));
        shadowOf(getMainLooper()).idle();
        click(zp.findViewById(R.id.cardView_white_btn));
        awaitToast("负责人信息获取异常");
        click(zp.findViewById(R.id.rb_service2));
        click(zp.findViewById(R.id.cardView_white_btn));
        awaitToast("请先选择自定义派单城市");
        assertFalse(zp.isFinishing());
        assertEquals(12003, order(12007).get("currentHeadId").getAsInt());
    }

    @Test
    public void sendToProductionListsUnderMySentToProduction() throws Exception {
        OrderDetailActivity detail = open("13812000004", 12013);
        await(() -> text(detail, R.id.tv_more).equals("更多"));
        click(detail.findViewById(R.id.tv_more));
        assertEquals("转派产研", text(detail, R.id.tv_cancel));
        click(detail.findViewById(R.id.tv_cancel));
        awaitToast("转派产研成功");
        String no = order(12013).get("orderNo").getAsString();
        assertTrue(Jobs.get("app/order/mySendToProductionOrder?pageSize=100").toString().contains(no));
    }

    @Test
    public void contactPanelDialsCopiesAndNavigates() throws Exception {
        OrderDetailActivity detail = open("13812000003", 12001);
        await(() -> text(detail, R.id.tv_park_info4).length() > 0);
        click(detail.findViewById(R.id.fly_phone));
        assertEquals("13612000001", text(detail, R.id.tv_phone));
        click(detail.findViewById(R.id.tv_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13612000001", dial.getDataString());
        click(detail.findViewById(R.id.tv_copy));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(order(12001).get("orderNo").getAsString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        awaitToast("工单编号已复制到剪切板");
        click(detail.findViewById(R.id.fly_nav)); // no map app yet
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("手机未安装地图软件"));
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(gaode);
        click(detail.findViewById(R.id.fly_nav));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图");
        Intent nav = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString().startsWith("amapuri://route/plan/?dlat=39.915&dlon=116.41"));
    }

    /** Logs in, opens 我的审核 from the "+" menu and the order from its list. */
    private OrderDetailActivity audit(String user, long orderId, MyAuditActivity[] list) throws Exception {
        HomeActivity home = Jobs.login(user, "123456");
        click(home.findViewById(R.id.iv_add));
        await(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的审核") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的审核");
        list[0] = next(home, MyAuditActivity.class);
        tapOrder(list[0].findViewById(R.id.recyclerView_pharmacy), order(orderId).get("orderNo").getAsString());
        OrderDetailActivity detail = next(list[0], OrderDetailActivity.class);
        await(() -> text(detail, R.id.tv_complete).equals("审核操作") && detail.findViewById(R.id.cardView_white_btn).isShown());
        Jobs.settle(); // the tabs the answer sets up ask for the order once more
        click(detail.findViewById(R.id.cardView_white_btn));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lly_process_audit).getVisibility());
        return detail;
    }

    @Test
    public void afterSalesPassesTheFirstAudit() throws Exception {
        OrderDetailActivity detail = audit("13812000001", 12014, new MyAuditActivity[1]); // 售后部
        assertEquals("待审核", text(detail, R.id.tv_order_status));
        click(detail.findViewById(R.id.tv_audit_go));
        await(() -> detail.findViewById(R.id.lytBottom).getVisibility() == View.GONE);
        assertEquals("待审核", text(detail, R.id.tv_order_status));
        assertEquals(3, order(12014).get("auditStatus").getAsInt()); // on to 供应链
        assertEquals(3, order(12014).get("orderStatus").getAsInt());
    }

    @Test
    public void supplyChainPassCompletesTheAudit() throws Exception {
        OrderDetailActivity detail = audit("13812000002", 12015, new MyAuditActivity[1]); // 供应链, after 售后部
        click(detail.findViewById(R.id.tv_audit_go));
        await(() -> text(detail, R.id.tv_order_status).equals("已完成"));
        assertEquals(1, order(12015).get("auditStatus").getAsInt());
    }

    @Test
    public void rejectSendsTheOrderBackToProcessingAndOffMyAudits() throws Exception {
        MyAuditActivity[] list = new MyAuditActivity[1];
        OrderDetailActivity detail = audit("13812000001", 12016, list);
        click(detail.findViewById(R.id.tv_audit_back));
        await(() -> text(detail, R.id.tv_order_status).equals("处理中"));
        JsonObject back = order(12016);
        assertEquals(2, back.get("orderStatus").getAsInt());
        assertEquals(2, back.get("auditStatus").getAsInt());
        RecyclerView rows = list[0].findViewById(R.id.recyclerView_pharmacy);
        await(() -> lacks(rows, 12016));
    }

    @Test
    public void remarkAppearsInTheTimelineAndTheProgressLine() throws Exception {
        OrderDetailActivity detail = open("13812000004", 12017);
        int before = Jobs.get("app/order/orderProcessRecord/12017").getAsJsonArray().size();
        await(() -> text(detail, R.id.tv_gdjd_content).length() > 0);
        click(detail.findViewById(R.id.tv_gdjd_detail));
        OrderJdListActivity timeline = next(detail, OrderJdListActivity.class);
        RecyclerView rows = timeline.findViewById(R.id.rv_pharmacy);
        assertEquals(before, rows.getAdapter().getItemCount());
        click(timeline.findViewById(R.id.cardView_white_btn));
        JdEditActivity edit = next(timeline, JdEditActivity.class);
        click(edit.findViewById(R.id.cardView_white_btn));
        awaitToast("请输入备注");
        ((EditText) edit.findViewById(R.id.ed_remark)).setText("已约岗亭明早更换电机");
        click(edit.findViewById(R.id.cardView_white_btn));
        await(edit::isFinishing);
        await(() -> rows.getAdapter().getItemCount() == before + 1);
        assertEquals("已约岗亭明早更换电机", ((OrderJdItem) ((BaseRecyclerAdapter<?>) rows.getAdapter()).getDataList().get(0)).operatorName);
        assertEquals("已约岗亭明早更换电机", text(detail, R.id.tv_gdjd_content));
        assertEquals("已约岗亭明早更换电机", Jobs.get("app/order/orderProcessRecord/12017").getAsJsonArray().get(0).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void parkDetailShowsItsTabsContactsAndBillingRules() throws Exception {
        OrderDetailActivity detail = open("13812000003", 12001);
        await(() -> text(detail, R.id.tv_park_info4).length() > 0);
        click(detail.findViewById(R.id.tv_park_detail));
        ParkDetailActivity park = next(detail, ParkDetailActivity.class);
        assertEquals("王府井停车场", text(park, R.id.tv_park_name));
        await(() -> text(park, R.id.tv_fragment_info1).equals("P12001"));
        assertEquals("代运营-标准版", text(park, R.id.tv_fragment_info5));
        assertEquals("北大区", text(park, R.id.tv_fragment_info8));
        TabLayout tabs = park.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        View content = park.findViewById(R.id.content_frame);
        tap(content, "值班岗亭");
        awaitToast("无电话信息");
        tap(content, "刘经理");
        assertEquals("tel:13612000001", shadowOf(park).getNextStartedActivity().getDataString());
        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        assertEquals("本地岗亭", ((TextView) shown(content, R.id.tv_fragment_info1)).getText().toString());
        click(shown(content, R.id.tv_fragment_info4));
        ParkRuleActivity rules = next(park, ParkRuleActivity.class);
        TabLayout types = rules.findViewById(R.id.tablayout);
        await(() -> types.getTabCount() == 2);
        assertEquals("小型车", types.getTabAt(0).getText().toString());
        assertEquals("首小时10元，之后每小时5元，每日封顶60元", text(rules, R.id.tv_info));
        types.getTabAt(1).select();
        assertEquals("每小时15元，每日封顶120元", text(rules, R.id.tv_info));
    }

    @Test
    public void parkWithoutBillingRulesSaysSo() throws Exception {
        OrderDetailActivity detail = open("13812000003", 12006);
        await(() -> text(detail, R.id.tv_park_info4).length() > 0);
        click(detail.findViewById(R.id.tv_park_detail));
        ParkDetailActivity park = next(detail, ParkDetailActivity.class);
        ((TabLayout) park.findViewById(R.id.tablayout)).getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        assertEquals("行云版", ((TextView) shown(park.findViewById(R.id.content_frame), R.id.tv_fragment_info1)).getText().toString());
        click(shown(park.findViewById(R.id.content_frame), R.id.tv_fragment_info4));
        ParkRuleActivity rules = next(park, ParkRuleActivity.class);
        await(() -> text(rules, R.id.tv_base_no_data).equals("计费规则信息为空"));
    }

    @Test
    public void stationOrderShowsTheStationAndItsDetail() throws Exception {
        OrderDetailActivity detail = open("13812000003", 12003); // a warning order at a charging station
        await(() -> text(detail, R.id.tv_charge_phone).equals("01012000001"));
        assertEquals("充电桩离线", text(detail, R.id.tv_question_info2));
        assertEquals("北京市东城区", text(detail, R.id.tv_charge_region));
        assertEquals("金鱼胡同充电站", text(detail, R.id.tv_park_name));
        assertEquals("处理中", text(detail, R.id.tv_order_status));
        click(detail.findViewById(R.id.tv_park_detail));
        ChargeDetailActivity station = next(detail, ChargeDetailActivity.class);
        await(() -> text(station, R.id.tv_fragment_info1).equals("ST12001"));
        assertEquals("开启", text(station, R.id.tv_fragment_info2));
        assertEquals("北京市东城区王府井大街210号", text(station, R.id.tv_park_address));
        TabLayout tabs = station.findViewById(R.id.tablayout);
        assertEquals("计费信息", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        View content = station.findViewById(R.id.content_frame);
        assertEquals("按小时收费", ((TextView) shown(content, R.id.tv_fragment_info1)).getText().toString()); // the station's billing settings
        assertEquals("按分钟收费", ((TextView) shown(content, R.id.tv_fragment_info2)).getText().toString());
        assertEquals("正常分成计算", ((TextView) shown(content, R.id.tv_fragment_info3)).getText().toString());
    }
}
