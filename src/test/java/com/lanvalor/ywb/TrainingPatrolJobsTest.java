package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.click;
import static com.lanvalor.ywb.Jobs.text;
import static com.lanvalor.ywb.Jobs.next;
import static com.lanvalor.ywb.Jobs.open;
import static com.lanvalor.ywb.Jobs.root;
import static com.lanvalor.ywb.Jobs.photos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.MyAuditActivity;
import com.lanvalor.ywb.ui.PersonListActivity;
import com.lanvalor.ywb.ui.ParkListActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.charge.ChargeListActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;
import com.lanvalor.ywb.ui.order.pxdorder.PxdAddOrderActivity;
import com.lanvalor.ywb.ui.order.pxdorder.PxdOrderCompleteOrEditActivity;
import com.lanvalor.ywb.ui.order.pxdorder.PxdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.pxdorder.PxdProcessDetailActivity;
import com.lanvalor.ywb.ui.order.xcdorder.XcdAddOrderActivity;
import com.lanvalor.ywb.ui.order.xcdorder.XcdOrderCompleteOrEditActivity;
import com.lanvalor.ywb.ui.order.xcdorder.XcdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.xcdorder.XcdProcessDetailActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.tallano.location.WzService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs: training orders (培训单, Pxd) and patrol orders (巡查单, Xcd): new order, three-step complete/edit, process detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // a tall phone: the forms and lists show all their rows
public class TrainingPatrolJobsTest {
    private static final String USER = "13815000001"; // 15001 陈静, head of the seeded orders 15001-15011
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
        home = Jobs.login(USER, "123456");
    }

    @After
    public void stop() {
        Jobs.close();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        service.destroy();
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Checks the radio button at index of the group. */
    private static void check(View root, int group, int index) {
        click(((RadioGroup) root.findViewById(group)).getChildAt(index));
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The step fragment shown in the complete screen. */
    private static View step(FragmentActivity screen) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f.isVisible() && f.getView() != null) return f.getView();
        throw new AssertionError("no step shown");
    }

    /** The order as the server holds it (either kind: the stand-in finds it by id). */
    private static JsonObject order(long orderId) throws Exception {
        return Jobs.get("app/debugTraining/" + orderId).getAsJsonObject();
    }

    /** Opens the order's detail from Home's work list (the 完成 card for a finished order) and waits for the server's order. */
    private <T extends Activity> T detail(long orderId, Class<T> cls) throws Exception {
        JsonObject order = order(orderId);
        String no = order.get("orderNo").getAsString();
        if (order.get("orderStatus").getAsInt() >= 3) click(home.findViewById(R.id.fly_cardView5));
        shadowOf(getMainLooper()).idle();
        OrderDetailJobsTest.tapOrder((RecyclerView) OrderDetailJobsTest.shown(root(home), R.id.recyclerViewPharmacy), no);
        T screen = next(home, cls);
        await(() -> shown(root(screen), R.id.tv_order_info1).equals(no) && shown(root(screen), R.id.tv_order_info3).length() > 0);
        Jobs.settle(); // its park, progress and process data have come too
        return screen;
    }

    /** The detail's main button once it reads text (完成, 再次编辑 ...): the screen it opens. */
    private <T extends Activity> T press(Activity detail, String text, Class<T> cls) throws Exception {
        await(() -> shown(root(detail), R.id.tv_complete).equals(text) && detail.findViewById(R.id.cardView_white_btn).isShown());
        click(detail.findViewById(R.id.cardView_white_btn));
        return next(detail, cls);
    }

    /** The location step: the map screen the view opens locates the phone; 确定 hands the place back. */
    private void locate(Activity screen, View tapped) throws Exception {
        click(tapped);
        MapViewActivity map = next(screen, MapViewActivity.class);
        await(() -> shown(root(map), R.id.tv_loc_result).equals("正常"));
        click(map.findViewById(R.id.cardview_sure));
        assertTrue(map.isFinishing());
    }

    private PxdOrderCompleteOrEditActivity completePxd(long orderId) throws Exception {
        return press(detail(orderId, PxdOrderDetailActivity.class), "完成", PxdOrderCompleteOrEditActivity.class);
    }

    private XcdOrderCompleteOrEditActivity completeXcd(long orderId) throws Exception {
        return press(detail(orderId, XcdOrderDetailActivity.class), "完成", XcdOrderCompleteOrEditActivity.class);
    }

    /** Picks the date-time a year from now in the plan time picker. */
    private static void planNextYear(Activity screen) {
        click(screen.findViewById(R.id.tv_start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.np_year);
        int old = year.getValue();
        year.setValue(old + 1);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, old, old + 1);
        click(picker.findViewById(R.id.tv_confirm));
    }

    @Test
    public void newTrainingOrderAtAStationIsCreated() throws Exception {
        PxdAddOrderActivity add = open(Jobs.menu(home, "培训单"), PxdAddOrderActivity.class);
        assertEquals("车场名称", shown(root(add), R.id.tv_pre_park_name));
        click(add.findViewById(R.id.rb_service_root2));
        assertEquals("站点名称", shown(root(add), R.id.tv_pre_park_name));
        assertEquals(View.GONE, add.findViewById(R.id.lly_ai_robot).getVisibility());
        click(add.findViewById(R.id.tv_park_name));
        ChargeListActivity stations = next(add, ChargeListActivity.class);
        await(() -> text(root(stations), "王府井充电站") != null);
        Jobs.tap(root(stations), "王府井充电站");
        assertTrue(stations.isFinishing());
        assertEquals("王府井充电站", shown(root(add), R.id.tv_park_name));
        assertEquals("张伟", shown(root(add), R.id.tv_fuzhe_person)); // the station's technician
        planNextYear(add);
        String plan = shown(root(add), R.id.tv_start_time);
        type(root(add), R.id.et_contact_name, "刘强");
        type(root(add), R.id.et_contact_phone, "13615000009");
        type(root(add), R.id.et_remark, "充电站管理平台培训");
        click(add.findViewById(R.id.cardView_white_btn));
        awaitToast("添加工单成功");
        assertTrue(add.isFinishing());
        JsonObject created = null;
        for (JsonElement o : Jobs.stub.data.getAsJsonArray("orders")) {
            if ("充电站管理平台培训".equals(o.getAsJsonObject().has("remark") ? o.getAsJsonObject().get("remark").getAsString() : "")) created = o.getAsJsonObject();
        }
        assertNotNull(created);
        assertEquals(5, created.get("orderType").getAsInt());
        assertEquals(2, created.get("trainingType").getAsInt());
        assertEquals("17001", created.get("parkGuid").getAsString());
        assertEquals(plan, created.get("planTime").getAsString());
        assertEquals("13615000009", created.get("trainingPhone").getAsString());
        assertEquals(1001, created.get("currentHeadId").getAsLong());
        assertEquals(0, created.get("orderStatus").getAsInt());
    }

    @Test
    public void newTrainingOrderTipsAndDraft() throws Exception {
        Intent entry = Jobs.menu(home, "培训单");
        PxdAddOrderActivity add = open(new Intent(entry), PxdAddOrderActivity.class);
        click(add.findViewById(R.id.cardView_white_btn));
        assertEquals("请先选择车场", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.rb_service_root2));
        click(add.findViewById(R.id.cardView_white_btn));
        assertEquals("请先选择站点", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_park_name));
        ChargeListActivity stations = next(add, ChargeListActivity.class);
        await(() -> text(root(stations), "王府井充电站") != null);
        Jobs.tap(root(stations), "王府井充电站");
        click(add.findViewById(R.id.cardView_white_btn));
        assertEquals("请先选择计划时间", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_start_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // now, to the minute: already past
        click(add.findViewById(R.id.cardView_white_btn));
        assertEquals("计划时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        type(root(add), R.id.et_contact_name, "草稿联系人");
        click(add.findViewById(R.id.btn_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        shadowOf(getMainLooper()).idle();

        PxdAddOrderActivity again = open(entry, PxdAddOrderActivity.class); // the menu entry again
        shadowOf(getMainLooper()).idle();
        assertTrue(again.rbServiceRoot2.isChecked());
        assertEquals("王府井充电站", shown(root(again), R.id.tv_park_name));
        assertEquals("草稿联系人", shown(root(again), R.id.et_contact_name));
        assertEquals("张伟", shown(root(again), R.id.tv_fuzhe_person));
        click(again.findViewById(R.id.rb_service_root1)); // at a park, with a robot
        click(again.findViewById(R.id.rb_service1));
        click(again.findViewById(R.id.btn_save));
        PxdAddOrderActivity park = open(entry, PxdAddOrderActivity.class);
        shadowOf(getMainLooper()).idle();
        assertTrue(park.rbService1.isChecked());
    }

    @Test
    public void newPatrolOrderIsCreatedAndHomeListsIt() throws Exception {
        Intent entry = Jobs.menu(home, "巡查单");
        XcdAddOrderActivity draft = open(new Intent(entry), XcdAddOrderActivity.class);
        click(draft.findViewById(R.id.cardView_white_btn));
        assertEquals("请先选择车场", ShadowToast.getTextOfLatestToast());
        click(draft.findViewById(R.id.tv_park_name));
        ParkListActivity parks = next(draft, ParkListActivity.class);
        await(() -> text(root(parks), "东单停车场") != null);
        Jobs.tap(root(parks), "东单停车场");
        assertTrue(parks.isFinishing());
        assertEquals("东单停车场", shown(root(draft), R.id.tv_park_name));
        assertEquals("陈静", shown(root(draft), R.id.tv_fuzhe_person)); // the park's technician
        click(draft.findViewById(R.id.tv_start_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // now, to the minute: already past
        click(draft.findViewById(R.id.cardView_white_btn));
        assertEquals("计划时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        click(draft.findViewById(R.id.iv_clear_time));
        assertEquals("", shown(root(draft), R.id.tv_start_time));
        planNextYear(draft);
        click(draft.findViewById(R.id.cb_server));
        String plan = shown(root(draft), R.id.tv_start_time);
        click(draft.findViewById(R.id.save)); // the draft is kept
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(draft.isFinishing());
        XcdAddOrderActivity add = open(entry, XcdAddOrderActivity.class); // the menu entry again: the draft comes back
        shadowOf(getMainLooper()).idle();
        assertEquals("东单停车场", shown(root(add), R.id.tv_park_name));
        assertEquals(plan, shown(root(add), R.id.tv_start_time));
        assertTrue(add.cbServer.isChecked());
        click(add.findViewById(R.id.cardView_white_btn));
        awaitToast("添加工单成功");
        assertTrue(add.isFinishing());
        JsonObject created = null;
        for (JsonElement o : Jobs.stub.data.getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("orderType").getAsInt() == 4 && o.getAsJsonObject().get("createUserId").getAsLong() == 15001) created = o.getAsJsonObject();
        }
        assertNotNull(created);
        assertEquals("P15001", created.get("parkGuid").getAsString());
        assertTrue(created.get("needAudit").getAsBoolean());
        assertEquals(plan, created.get("planTime").getAsString());
        assertEquals(15001, created.get("currentHeadId").getAsLong());
        String no = created.get("orderNo").getAsString();
        RecyclerView list = home.findViewById(R.id.recyclerViewPharmacy);
        Jobs.pull(list);
        await(() -> ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList().stream().anyMatch(o -> no.equals(((AllMyOrder.ListBean) o).orderNo)));
    }

    @Test
    public void trainingOrderAtAParkIsCompletedInThreeSteps() throws Exception {
        PxdOrderCompleteOrEditActivity screen = completePxd(15003);
        assertEquals("培训结束", shown(root(screen), R.id.tv_process2));
        View one = step(screen);
        locate(screen, one.findViewById(R.id.tv_process_disable));
        String place = shown(one, R.id.tv_process_disable);
        assertTrue(place, place.contains("王府井大街138号"));
        type(one, R.id.et_project_name, "V5.3");
        check(one, R.id.rg_service_target, 2);
        photos(screen, one.findViewById(R.id.rcv_process_photos), 2);
        click(screen.findViewById(R.id.cardView_white_btn));
        View two = step(screen);
        for (int g : new int[]{R.id.rg_service_target, R.id.rg_service_target1, R.id.rg_service_target2, R.id.rg_service_target3, R.id.rg_service_target4}) {
            check(two, g, g == R.id.rg_service_target ? 0 : 1);
        }
        type(two, R.id.et_park_code, "收费员4人");
        click(screen.findViewById(R.id.cardView_white_btn));
        View three = step(screen);
        assertEquals("提交", shown(root(screen), R.id.tv_white_btn));
        type(three, R.id.et_park_code, "掌握收费与配券");
        click(three.findViewById(R.id.iv_sign));
        Jobs.sign(screen);
        JsonObject held = null;
        for (JsonElement o : Jobs.stub.data.getAsJsonArray("orders")) if (o.getAsJsonObject().get("orderId").getAsLong() == 15003) held = o.getAsJsonObject();
        held.addProperty("orderStatus", 1); // meanwhile not in hand: 仅保存 with the customer's signature is refused
        click(screen.findViewById(R.id.tv_right_bar));
        awaitToast("工单状态已变更，请刷新后重试");
        held.addProperty("orderStatus", 2);
        click(three.findViewById(R.id.iv_sign1));
        Jobs.sign(screen);
        click(screen.findViewById(R.id.cardView_white_btn));
        awaitToast("提交成功");
        assertTrue(screen.isFinishing());

        JsonObject done = order(15003);
        assertEquals(3, done.get("orderStatus").getAsInt());
        assertEquals(0, done.get("auditStatus").getAsInt());
        assertTrue(done.get("isLocationExact").getAsBoolean());
        JsonObject vo = Jobs.get("app/debugTraining/finish/15003").getAsJsonObject().getAsJsonObject("debugTrainingDetailVO");
        assertEquals("V5.3", vo.get("softVersion").getAsString());
        assertEquals(3, vo.get("needCityDataInterface").getAsInt());
        assertEquals(1, vo.get("evaluationClient").getAsInt());
        assertEquals(2, vo.get("evaluationParkingCoupon").getAsInt());
        assertEquals("收费员4人", vo.get("joinTrainingPerson").getAsString());
        assertEquals("掌握收费与配券", vo.get("evaluationAndSuggestion").getAsString());
        JsonArray photos = vo.getAsJsonArray("correlateOrderPhotos");
        assertEquals(2, photos.size());
        for (String url : new String[]{photos.get(0).getAsString(), vo.get("customerSign").getAsString(), vo.get("trainingEngineerSign").getAsString()}) {
            assertTrue(url, url.contains("/files/"));
        }
        assertFalse(vo.get("customerSign").getAsString().equals(vo.get("trainingEngineerSign").getAsString()));
        assertTrue(java.net.URLDecoder.decode(vo.get("trainingEngineerSign").getAsString(), "UTF-8").endsWith("培训单完成签名1.png")); // the engineer's upload
    }

    @Test
    public void trainingOrderAtAStationIsSavedThenFinished() throws Exception {
        PxdOrderDetailActivity detail = detail(15004, PxdOrderDetailActivity.class);
        assertEquals("充电站", shown(root(detail), R.id.tv_order_type));
        await(() -> shown(root(detail), R.id.tv_charge_address).equals("北京市东城区王府井大街138号")); // the station, from the server
        PxdOrderCompleteOrEditActivity screen = press(detail, "完成", PxdOrderCompleteOrEditActivity.class);
        View one = step(screen);
        assertEquals(View.GONE, one.findViewById(R.id.lly_pxd_one1).getVisibility());
        photos(screen, one.findViewById(R.id.rcv_process_photos), 1);
        click(screen.findViewById(R.id.cardView_white_btn));
        screen = Jobs.recreate(screen); // the phone is turned on step two: the screen starts again at step one
        photos(screen, step(screen).findViewById(R.id.rcv_process_photos), 1);
        click(screen.findViewById(R.id.cardView_white_btn));
        View two = step(screen);
        assertEquals(View.GONE, two.findViewById(R.id.lly_pxd_second1).getVisibility()); // a station rates its management platform only
        check(two, R.id.rg_service_target, 1);
        type(two, R.id.et_park_code, "站长2人");
        click(screen.findViewById(R.id.cardView_white_btn));
        click(step(screen).findViewById(R.id.iv_sign1)); // only the engineer signs yet
        Jobs.sign(screen);
        click(screen.findViewById(R.id.tv_right_bar)); // 仅保存
        awaitToast("保存成功");
        assertTrue(screen.isFinishing());
        assertEquals(2, order(15004).get("orderStatus").getAsInt());
        JsonObject saved = Jobs.get("app/debugTraining/finish/15004").getAsJsonObject().getAsJsonObject("debugTrainingStationDetailVO");
        assertEquals("站长2人", saved.get("joinTrainingPerson").getAsString());
        assertEquals(2, saved.get("evaluationManage").getAsInt());
        assertTrue(saved.get("trainingEngineerSign").getAsString().contains("/files/")); // in the engineer's place
        assertEquals("", saved.get("customerSign").getAsString());

        PxdOrderCompleteOrEditActivity again = completePxd(15004); // the saved answers come back
        View first = step(again);
        await(() -> ((RecyclerView) first.findViewById(R.id.rcv_process_photos)).getAdapter().getItemCount() == 2);
        click(again.findViewById(R.id.cardView_white_btn));
        View second = step(again);
        assertEquals("站长2人", shown(second, R.id.et_park_code));
        click(again.findViewById(R.id.cardView_white_btn));
        View three = step(again);
        click(again.findViewById(R.id.cardView_white_btn));
        assertEquals("请选择当前定位", ShadowToast.getTextOfLatestToast()); // back to step one
        locate(again, step(again).findViewById(R.id.tv_process_disable));
        click(again.findViewById(R.id.cardView_white_btn));
        click(again.findViewById(R.id.cardView_white_btn));
        click(again.findViewById(R.id.cardView_white_btn));
        assertEquals("请输入培训效果及意见", ShadowToast.getTextOfLatestToast());
        type(three, R.id.et_park_code, "熟练使用管理平台");
        click(again.findViewById(R.id.cardView_white_btn));
        assertEquals("请客户签名", ShadowToast.getTextOfLatestToast());
        click(three.findViewById(R.id.iv_sign));
        Jobs.sign(again);
        click(again.findViewById(R.id.cardView_white_btn));
        awaitToast("提交成功");
        assertEquals(3, order(15004).get("orderStatus").getAsInt());
        JsonObject vo = Jobs.get("app/debugTraining/finish/15004").getAsJsonObject().getAsJsonObject("debugTrainingStationDetailVO");
        assertEquals("熟练使用管理平台", vo.get("evaluationAndSuggestion").getAsString());
        assertEquals(saved.getAsJsonArray("correlateOrderPhotos"), vo.getAsJsonArray("correlateOrderPhotos")); // kept, not uploaded again
        assertEquals(saved.get("trainingEngineerSign"), vo.get("trainingEngineerSign"));
        assertTrue(vo.get("customerSign").getAsString().contains("/files/"));
    }

    @Test
    public void patrolOrderIsCompletedInThreeSteps() throws Exception {
        XcdOrderCompleteOrEditActivity screen = completeXcd(15008);
        assertEquals("硬件检查", shown(root(screen), R.id.tv_process1));
        View one = step(screen);
        locate(screen, one.findViewById(R.id.tv_loc));
        assertTrue(shown(one, R.id.tv_loc).contains("王府井大街138号"));
        type(one, R.id.et_project_name, "视角正常");
        for (int g : new int[]{R.id.rg_service_target, R.id.rg_service_target1, R.id.rg_service_target2, R.id.rg_service_target3,
                R.id.rg_service_target4, R.id.rg_service_target5}) check(one, g, 0);
        click(screen.findViewById(R.id.cardView_white_btn));
        View two = step(screen);
        for (int g : new int[]{R.id.rg_service_target, R.id.rg_service_target1, R.id.rg_service_target2, R.id.rg_service_target3}) check(two, g, 1);
        photos(screen, two.findViewById(R.id.rcv_process_photos), 1);
        photos(screen, two.findViewById(R.id.rcv_process_photos1), 2);
        type(two, R.id.et_park_code, "远程已核对");
        click(screen.findViewById(R.id.cardView_white_btn));
        View three = step(screen);
        click(three.findViewById(R.id.iv_sign));
        Jobs.sign(screen);
        click(three.findViewById(R.id.iv_sign1));
        Jobs.sign(screen);
        click(screen.findViewById(R.id.cardView_white_btn));
        awaitToast("提交成功");
        assertTrue(screen.isFinishing());

        JsonObject done = order(15008);
        assertEquals(3, done.get("orderStatus").getAsInt());
        assertEquals(1, done.get("auditStatus").getAsInt()); // no audit asked for
        JsonObject vo = Jobs.get("app/patrol/finish/15008").getAsJsonObject();
        assertEquals("视角正常", vo.get("monitoringAngle").getAsString());
        assertEquals(1, vo.get("photoType").getAsInt());
        assertEquals(2, vo.get("groundLoop").getAsInt());
        assertEquals("远程已核对", vo.get("remoteSite").getAsString());
        assertEquals(1, vo.getAsJsonArray("maintenancePhotos").size());
        assertEquals(2, vo.getAsJsonArray("sceneLanePhotos").size());
        assertTrue(vo.get("afterSaleEngineerSign").getAsString().contains("/files/"));
    }

    /** 领取, then 开始工单: the map screen locates the phone near the site and 确定 starts the order. */
    private void receiveAndStart(Activity detail, long orderId) throws Exception {
        assertEquals("待领取", shown(root(detail), R.id.tv_order_status));
        await(() -> shown(root(detail), R.id.tv_complete).equals("领取"));
        click(detail.findViewById(R.id.cardView_white_btn));
        awaitToast("领取成功");
        assertEquals("开始工单", shown(root(detail), R.id.tv_complete));
        assertEquals(1, order(orderId).get("orderStatus").getAsInt());
        click(detail.findViewById(R.id.cardView_white_btn));
        MapViewActivity map = next(detail, MapViewActivity.class);
        assertEquals("开始工单", map.getIntent().getStringExtra("title"));
        await(() -> shown(root(map), R.id.tv_loc_result).equals("正常"));
        click(map.findViewById(R.id.cardview_sure));
        awaitToast("开始工单成功");
        assertEquals("处理中", shown(root(detail), R.id.tv_order_status));
        assertEquals("完成", shown(root(detail), R.id.tv_complete));
        JsonObject started = order(orderId);
        assertEquals(2, started.get("orderStatus").getAsInt());
        assertTrue(started.get("isLocationExact").getAsBoolean());
        await(() -> shown(root(detail), R.id.tv_gdjd_content).equals("开始工单")); // the progress, reloaded
    }

    @Test
    public void trainingOrderDetailIsReceivedAndStartedAtThePark() throws Exception {
        PxdOrderDetailActivity detail = detail(15001, PxdOrderDetailActivity.class);
        await(() -> shown(root(detail), R.id.tv_park_info1).equals("驻场维护")); // the park, from the server
        assertEquals("停车场", shown(root(detail), R.id.tv_order_type));
        assertEquals("刘强", shown(root(detail), R.id.tv_park_info4));
        assertEquals("13615000001", shown(root(detail), R.id.tv_park_info5));
        assertEquals("陈静", shown(root(detail), R.id.tv_order_info2));
        receiveAndStart(detail, 15001);
    }

    @Test
    public void patrolOrderDetailIsReceivedAndStartedAtThePark() throws Exception {
        XcdOrderDetailActivity detail = detail(15006, XcdOrderDetailActivity.class);
        await(() -> shown(root(detail), R.id.tv_park_info4).equals("北京市东城区东单北大街1号"));
        assertEquals("东单停车场", shown(root(detail), R.id.tv_park_name));
        receiveAndStart(detail, 15006);
    }

    @Test
    public void auditorPassesATrainingOrderAndTurnsDownAPatrolOrder() throws Exception {
        home = Jobs.login("13815000002", "123456"); // 15002, an auditor
        MyAuditActivity audits = open(Jobs.menu(home, "我的审核"), MyAuditActivity.class);
        OrderDetailJobsTest.tapOrder(audits.recyclerViewPharmacy, "PX202406150011");
        PxdOrderDetailActivity pxd = next(audits, PxdOrderDetailActivity.class);
        await(() -> shown(root(pxd), R.id.tv_complete).equals("审核操作") && shown(root(pxd), R.id.tv_question_info6).equals("岗亭值班员3人"));
        Jobs.settle();
        assertEquals("待审核", shown(root(pxd), R.id.tv_order_status));
        click(pxd.findViewById(R.id.cardView_white_btn));
        assertTrue(pxd.findViewById(R.id.lly_process_audit).isShown());
        click(pxd.findViewById(R.id.tv_audit_go));
        await(() -> shown(root(pxd), R.id.tv_order_status).equals("已完成"));
        assertEquals(1, order(15011).get("auditStatus").getAsInt());

        OrderDetailJobsTest.tapOrder(audits.recyclerViewPharmacy, "XC202406150010");
        XcdOrderDetailActivity xcd = next(audits, XcdOrderDetailActivity.class);
        await(() -> shown(root(xcd), R.id.tv_complete).equals("审核操作") && shown(root(xcd), R.id.tv_question_info4).equals("角度合理"));
        Jobs.settle();
        click(xcd.findViewById(R.id.cardView_white_btn));
        click(xcd.findViewById(R.id.tv_audit_back));
        await(() -> shown(root(xcd), R.id.tv_order_status).equals("处理中"));
        JsonObject rejected = order(15010);
        assertEquals(2, rejected.get("orderStatus").getAsInt());
        assertEquals(2, rejected.get("auditStatus").getAsInt());
    }

    @Test
    public void trainingOrderIsTransferredToAnotherEngineer() throws Exception {
        PxdOrderDetailActivity detail = detail(15002, PxdOrderDetailActivity.class);
        await(() -> shown(root(detail), R.id.tv_more).equals("转派"));
        click(detail.findViewById(R.id.tv_more));
        ZhuanPaiOrderActivity zp = next(detail, ZhuanPaiOrderActivity.class);
        assertEquals(5, zp.getIntent().getIntExtra("orderType", 0));
        click(zp.findViewById(R.id.tv_fuzhe_person)); // one person: training orders go to a named engineer
        PersonListActivity people = next(zp, PersonListActivity.class);
        await(() -> text(root(people), "孙浩(运维部)") != null);
        Jobs.tap(root(people), "孙浩(运维部)");
        click(zp.findViewById(R.id.cardView_white_btn));
        awaitToast("转派成功!");
        await(detail::isFinishing);
        assertEquals(15002, order(15002).get("currentHeadId").getAsLong());
    }

    @Test
    public void completedOrdersAreEditedAgainWithTheirStoredAnswers() throws Exception {
        PxdOrderDetailActivity pxd = detail(15013, PxdOrderDetailActivity.class);
        await(() -> shown(root(pxd), R.id.tv_question_info6).equals("岗亭值班员3人")); // the process data, loaded
        PxdOrderCompleteOrEditActivity edit = press(pxd, "再次编辑", PxdOrderCompleteOrEditActivity.class);
        assertEquals("再次编辑", shown(root(edit), R.id.tv_bar_title));
        assertEquals("", shown(root(edit), R.id.tv_right_bar)); // no 仅保存 when editing
        View one = step(edit);
        assertEquals("V5.2", shown(one, R.id.et_project_name));
        locate(edit, one.findViewById(R.id.tv_process_disable));
        type(one, R.id.et_project_name, "V6.0");
        click(edit.findViewById(R.id.cardView_white_btn));
        assertEquals("岗亭值班员3人", shown(step(edit), R.id.et_park_code));
        click(edit.findViewById(R.id.cardView_white_btn));
        assertEquals("操作熟练，建议加强配券培训", shown(step(edit), R.id.et_park_code));
        click(edit.findViewById(R.id.cardView_white_btn)); // the stored signatures and photo stand
        awaitToast("提交成功");
        JsonObject vo = Jobs.get("app/debugTraining/finish/15013").getAsJsonObject().getAsJsonObject("debugTrainingDetailVO");
        assertEquals("V6.0", vo.get("softVersion").getAsString());
        assertEquals("files/sign-19000.png", vo.get("customerSign").getAsString());
        assertEquals(2, vo.get("evaluationManage").getAsInt());

        XcdOrderDetailActivity xcd = detail(15014, XcdOrderDetailActivity.class);
        await(() -> shown(root(xcd), R.id.tv_question_info4).equals("角度合理"));
        XcdOrderCompleteOrEditActivity again = press(xcd, "再次编辑", XcdOrderCompleteOrEditActivity.class);
        View first = step(again);
        assertEquals("护套破损", shown(first, R.id.et_other_problem1));
        locate(again, first.findViewById(R.id.tv_loc));
        click(again.findViewById(R.id.cardView_white_btn));
        View two = step(again);
        assertEquals(2, ((RecyclerView) two.findViewById(R.id.rcv_process_photos1)).getAdapter().getItemCount() - 1);
        type(two, R.id.et_other_problem1, "复查");
        click(again.findViewById(R.id.cardView_white_btn));
        click(again.findViewById(R.id.cardView_white_btn));
        await(again::isFinishing); // the toast already reads 提交成功 from the training order
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject process = Jobs.get("app/patrol/finish/15014").getAsJsonObject();
        assertEquals("复查", process.get("remark").getAsString());
        assertEquals(3, process.get("barrierGateSpring").getAsInt());
        assertEquals(2, process.getAsJsonArray("sceneLanePhotos").size());
    }

    @Test
    public void savingAnOrderTransferredMeanwhileShowsTheServersRefusal() throws Exception {
        XcdOrderCompleteOrEditActivity screen = completeXcd(15012);
        check(step(screen), R.id.rg_service_target, 0);
        Jobs.elsewhere("13815000002", "123456", "app/order/sendToOther/15012", // the dispatcher, on another phone
                "{\"dispatchType\": 2, \"assignUserId\": \"15002\", \"assignUserName\": \"孙浩\", \"operateTerminal\": 1}");
        click(screen.findViewById(R.id.tv_right_bar)); // 仅保存
        awaitToast("工单状态已变更，请刷新后重试");
        assertFalse(screen.isFinishing());
        assertFalse(order(15012).has("process"));
    }

    @Test
    public void processDetailsShowTheStoredAnswers() throws Exception {
        PxdOrderDetailActivity pxdDetail = detail(15005, PxdOrderDetailActivity.class);
        await(() -> shown(root(pxdDetail), R.id.tv_question_info6).equals("岗亭值班员3人"));
        click(pxdDetail.findViewById(R.id.tv_order_fail));
        PxdProcessDetailActivity pxd = next(pxdDetail, PxdProcessDetailActivity.class);
        assertEquals("V5.2", shown(root(pxd), R.id.tv_process_info1));
        assertEquals("岗亭值班员3人", shown(root(pxd), R.id.tv_process_info3));
        assertEquals("操作熟练，建议加强配券培训", shown(root(pxd), R.id.tv_process_info9));
        assertEquals(1, ((RecyclerView) pxd.findViewById(R.id.rcv_photos1)).getAdapter().getItemCount());

        XcdOrderDetailActivity xcdDetail = detail(15009, XcdOrderDetailActivity.class);
        await(() -> shown(root(xcdDetail), R.id.tv_question_info4).equals("角度合理"));
        click(xcdDetail.findViewById(R.id.tv_order_fail));
        XcdProcessDetailActivity xcd = next(xcdDetail, XcdProcessDetailActivity.class);
        assertEquals("护套破损", shown(root(xcd), R.id.tv_process_info8));
        assertEquals("-", shown(root(xcd), R.id.tv_process_info5));
        assertEquals(2, ((RecyclerView) xcd.findViewById(R.id.rcv_photos2)).getAdapter().getItemCount());
        assertEquals("-", shown(root(xcd), R.id.tv_process_info15));
    }
}
