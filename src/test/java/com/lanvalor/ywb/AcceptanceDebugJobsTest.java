package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.click;
import static com.lanvalor.ywb.Jobs.tap;
import static com.lanvalor.ywb.Jobs.text;
import static com.lanvalor.ywb.Jobs.next;
import static com.lanvalor.ywb.Jobs.open;
import static com.lanvalor.ywb.Jobs.root;
import static com.lanvalor.ywb.Jobs.shown;
import static com.lanvalor.ywb.Jobs.toast;
import static com.lanvalor.ywb.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.MyAuditActivity;
import com.lanvalor.ywb.ui.ParkListActivity;
import com.lanvalor.ywb.ui.PersonListActivity;
import com.lanvalor.ywb.ui.order.ZhuanPaiOrderActivity;
import com.lanvalor.ywb.ui.homefragment.BaseWorkFragment;
import com.lanvalor.ywb.ui.homefragment.WorkFragmentV2;
import com.lanvalor.ywb.ui.order.sgdorder.SgdOrderCompleteOrEditActivity;
import com.lanvalor.ywb.ui.order.sgdorder.SgdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.sgdorder.SgdProcessDetailActivity;
import com.lanvalor.ywb.ui.order.tsdorder.TsdOrderCompleteOrEditActivity;
import com.lanvalor.ywb.ui.order.tsdorder.TsdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.tsdorder.TsdProcessDetailActivity;
import org.robolectric.shadows.ShadowActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.charge.ChargeListActivity;
import com.lanvalor.ywb.ui.order.sgdorder.SgdAddOrderActivity;
import com.lanvalor.ywb.ui.order.tsdorder.TsdAddOrderActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.pickeview.DateTimePickerPopWin;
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

import java.util.ArrayList;
import java.util.List;

/** Jobs of the acceptance (施工验收单) and commissioning (调试单) orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AcceptanceDebugJobsTest {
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
        home = Jobs.login("13816000001", "160001");
    }

    @After
    public void stop() {
        Jobs.close();
        service.destroy();
    }

    /** The station picker of a new order: ChargeListActivity, its row tapped. */
    private void pickStation(Activity add, String name) throws Exception {
        click(add, R.id.tv_park_name);
        ChargeListActivity stations = next(add, ChargeListActivity.class);
        await(() -> text(root(stations), name) != null);
        tap(root(stations), name);
        assertTrue(stations.isFinishing());
    }

    /** The plan time from the picker: its year wheel turned on by years (0: now, already past when confirmed). */
    private static void pickTime(Activity add, int years) {
        click(add, R.id.tv_start_time);
        DateTimePickerPopWin picker = (DateTimePickerPopWin) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        NumberPicker year = picker.findViewById(R.id.np_year);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + years);
        tap(picker.getWindow().getDecorView(), "确定");
        assertTrue(!picker.isShowing());
    }

    /** The server's order created by this test's account with the given field value. */
    private static JsonObject created(String field, String value) {
        for (JsonElement o : Jobs.stub.data.getAsJsonArray("orders")) {
            JsonElement v = o.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return o.getAsJsonObject();
        }
        return null;
    }

    /** The order as the server holds it now. */
    private static JsonObject order(long id) {
        return created("orderId", String.valueOf(id));
    }

    /** The order list of the shown card of Home's work tab. */
    private static RecyclerView list(HomeActivity home) {
        shadowOf(getMainLooper()).idle();
        for (Fragment work : home.getSupportFragmentManager().getFragments()) {
            if (work instanceof WorkFragmentV2) for (Fragment card : work.getChildFragmentManager().getFragments()) {
                if (card instanceof BaseWorkFragment && !card.isHidden()) return ((BaseWorkFragment) card).recyclerViewPharmacy;
            }
        }
        throw new AssertionError("no work list");
    }

    /** Taps the order's row, loading further pages until it shows. */
    private static void tapOrder(RecyclerView list, long id) throws Exception {
        String no = order(id).get("orderNo").getAsString();
        int[] at = {-1};
        await(() -> {
            List<?> rows = list.getAdapter() == null ? new ArrayList<>() : ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList();
            for (int i = 0; i < rows.size(); i++) if (((AllMyOrder.ListBean) rows.get(i)).orderNo.equals(no)) at[0] = i;
            if (at[0] < 0 && !rows.isEmpty()) Jobs.scrollToEnd(list);
            return at[0] >= 0;
        });
        click(Jobs.row(list, at[0]));
    }

    /** The order's detail, opened from Home's work list (the 完成 card for a finished one) once it shows the order. */
    private <T extends Activity> T detail(long id, Class<T> cls) throws Exception {
        if (order(id).get("orderStatus").getAsInt() >= 3) click(home, R.id.fly_cardView5);
        tapOrder(list(home), id);
        T detail = next(home, cls);
        await(() -> order(id).get("orderNo").getAsString().equals(shown(detail, R.id.tv_order_info1)));
        Jobs.settle(); // the number shows from the list's row at once; the order, park and progress come later
        return detail;
    }

    /** The detail's main button once it reads text (领取 / 开始工单 / 完成 / 再次编辑 / 审核操作), tapped. */
    private static void press(Activity detail, String text) throws Exception {
        await(() -> text.equals(shown(detail, R.id.tv_complete)) && detail.findViewById(R.id.cardView_white_btn).isShown());
        click(detail, R.id.cardView_white_btn);
    }

    /** 定位: the map screen the step opens, located at Wangfujing, confirmed. */
    private void locate(Activity screen, View tap) throws Exception {
        click(tap);
        MapViewActivity map = next(screen, MapViewActivity.class);
        await(() -> "正常".equals(shown(map, R.id.tv_loc_result)));
        click(map, R.id.cardview_sure);
        assertTrue(map.isFinishing());
    }

    /** Checks the first choice of each radio group. */
    private static void choose(View step, int... groups) {
        for (int id : groups) click(((RadioGroup) step.findViewById(id)).getChildAt(0));
    }

    private int photos;

    /** A photo from the gallery: the picker's Intent answered with an image this test made. */
    private void addPhoto(Activity screen, View step) {
        RecyclerView list = step.findViewById(R.id.rcv_process_photos);
        shadowOf(getMainLooper()).idle();
        click(list.getChildAt(list.getChildCount() - 1)); // the add cell
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/media/16" + (++photos));
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(getMainLooper()).idle();
    }

    interface Fix {
        void run() throws Exception;
    }

    /** The shown step fragment of a complete screen. */
    private static View step(AppCompatActivity screen) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (!f.isHidden() && f.getView() != null && f.getId() == R.id.fragment) return f.getView();
        throw new AssertionError("no step");
    }

    @Test
    public void newAcceptanceOrderAtAParkIsDraftedRestoredCreatedAndHomeListsIt() throws Exception {
        SgdAddOrderActivity add = open(Jobs.menu(home, "施工验收"), SgdAddOrderActivity.class);
        assertEquals("新建施工验收单", shown(add, R.id.tv_bar_title));
        assertEquals("车场名称", shown(add, R.id.tv_pre_park_name));
        click(add, R.id.tv_park_name);
        ParkListActivity parks = next(add, ParkListActivity.class);
        await(() -> text(root(parks), "王府井东停车场") != null);
        tap(root(parks), "王府井东停车场");
        assertTrue(parks.isFinishing());
        assertEquals("王府井东停车场", shown(add, R.id.tv_park_name));
        assertEquals("周明", shown(add, R.id.tv_fuzhe_person)); // the park's technician takes it
        pickTime(add, 1);
        type(add, R.id.et_sg_name, "京城电力安装队");
        type(add, R.id.et_contact_phone, "13716000101");
        type(add, R.id.et_contact_name, "马工");
        type(add, R.id.et_three_phone, "13716000102");
        type(add, R.id.et_remark, "新装道闸验收");
        String planned = shown(add, R.id.tv_start_time);
        click(add, R.id.btn_save); // the draft, kept
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());
        shadowOf(getMainLooper()).idle();
        SgdAddOrderActivity again = open(Jobs.menu(home, "施工验收"), SgdAddOrderActivity.class);
        assertEquals("王府井东停车场", shown(again, R.id.tv_park_name));
        assertEquals(planned, shown(again, R.id.tv_start_time));
        assertEquals("13716000102", shown(again, R.id.et_three_phone));
        assertEquals("周明", shown(again, R.id.tv_fuzhe_person));
        click(again, R.id.cardView_white_btn);
        await(() -> "添加工单成功".equals(toast()));
        assertTrue(again.isFinishing());
        JsonObject order = created("constructionManager", "京城电力安装队");
        assertEquals(6, order.get("orderType").getAsInt());
        assertEquals(1, order.get("projectType").getAsInt());
        assertEquals("P16001", order.get("parkGuid").getAsString());
        assertEquals(16001, order.get("currentHeadId").getAsLong());
        assertEquals("13716000102", order.get("scenePersonPhone").getAsString());
        assertEquals(planned, order.get("planTime").getAsString());
        assertEquals("", com.tencent.mmkv.MMKV.defaultMMKV().decodeString("SgdOrderAdd", ""));
        // Home: the work tab turns to 我创建的 and lists it
        RecyclerView list = home.findViewById(R.id.recyclerViewPharmacy);
        await(() -> list.getAdapter() != null && ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList().stream()
                .anyMatch(o -> ((AllMyOrder.ListBean) o).orderNo.equals(order.get("orderNo").getAsString())));
        assertEquals("我创建的", shown(home, R.id.tv_top_name));
    }

    @Test
    public void newAcceptanceOrderChecksItsFieldsInTurn() throws Exception {
        SgdAddOrderActivity add = open(Jobs.menu(home, "施工验收"), SgdAddOrderActivity.class);
        click(add, R.id.cardView_white_btn);
        assertEquals("请先选择车场", toast());
        click(add, R.id.rb_service_root2);
        String[] tips = {"请先选择站点", "请先选择计划时间", "计划时间不能小于当前时间", "请输入施工单位", "请输入联系电话"};
        Runnable[] fixes = {() -> {}, () -> {}, () -> pickTime(add, 0), () -> pickTime(add, 1), () -> type(add, R.id.et_sg_name, "未提交的安装队")};
        for (int i = 0; i < tips.length; i++) {
            fixes[i].run();
            click(add, R.id.cardView_white_btn);
            assertEquals(tips[i], toast());
            if (i == 0) pickStation(add, "王府井充电站");
        }
        assertEquals(null, created("constructionManager", "未提交的安装队"));
    }

    @Test
    public void commissioningDraftIsKeptAndRestoredThenSubmitted() throws Exception {
        TsdAddOrderActivity add = open(Jobs.menu(home, "调试单"), TsdAddOrderActivity.class);
        assertEquals("新建调试单", shown(add, R.id.tv_bar_title));
        click(add, R.id.rb_service_root2);
        pickStation(add, "王府井充电站");
        pickTime(add, 2);
        String planned = shown(add, R.id.tv_start_time);
        click(add, R.id.tv_xcd_save);
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());
        shadowOf(getMainLooper()).idle(); // ButterKnife takes the next tap (Home's "+") once the looper has turned
        TsdAddOrderActivity again = open(Jobs.menu(home, "调试单"), TsdAddOrderActivity.class);
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_service_root2)).isChecked());
        assertEquals("王府井充电站", shown(again, R.id.tv_park_name));
        assertEquals(planned, shown(again, R.id.tv_start_time));
        assertEquals("张伟", shown(again, R.id.tv_fuzhe_person));
        click(again, R.id.cardView_white_btn);
        await(() -> "添加工单成功".equals(toast()));
        JsonObject order = created("planTime", planned);
        assertNotNull(order);
        assertEquals(7, order.get("orderType").getAsInt());
        assertEquals(2, order.get("debugType").getAsInt());
        assertEquals("17001", order.get("parkGuid").getAsString());
        assertEquals("", com.tencent.mmkv.MMKV.defaultMMKV().decodeString("TsdOrderAdd", ""));
    }

    @Test
    public void acceptanceDetailShowsTheOrderProgressAndStationAndIsReceived() throws Exception {
        SgdOrderDetailActivity detail = detail(16008, SgdOrderDetailActivity.class);
        assertEquals("工单详情", shown(detail, R.id.tv_bar_title));
        assertEquals("充电站", shown(detail, R.id.tv_order_type));
        assertEquals("待领取", shown(detail, R.id.tv_order_status));
        assertEquals("北京安装公司", shown(detail, R.id.tv_park_info3));
        assertEquals("13716000002", shown(detail, R.id.tv_park_info6));
        await(() -> "北京市东城区王府井大街138号".equals(shown(detail, R.id.tv_charge_address))); // the station, from the server
        press(detail, "领取");
        await(() -> "领取成功".equals(toast()));
        assertEquals("已领取", shown(detail, R.id.tv_order_status));
        assertEquals("开始工单", shown(detail, R.id.tv_complete));
        assertEquals(1, order(16008).get("orderStatus").getAsInt());
        await(() -> "领取工单".equals(shown(detail, R.id.tv_gdjd_content))); // the progress line follows
    }

    @Test
    public void commissioningStartsAtTheSiteThroughTheMap() throws Exception {
        TsdOrderDetailActivity detail = detail(16009, TsdOrderDetailActivity.class);
        assertEquals("停车场", shown(detail, R.id.tv_order_type));
        await(() -> shown(detail, R.id.tv_park_info4).length() > 0);
        press(detail, "开始工单");
        MapViewActivity map = next(detail, MapViewActivity.class);
        assertEquals("开始工单", map.getIntent().getStringExtra("title"));
        assertEquals("39.9160", map.getIntent().getStringExtra("latitude")); // the park's site
        await(() -> "正常".equals(shown(map, R.id.tv_loc_result)));
        click(map, R.id.cardview_sure);
        await(() -> "开始工单成功".equals(toast()));
        assertEquals("处理中", shown(detail, R.id.tv_order_status));
        assertEquals("完成", shown(detail, R.id.tv_complete));
        JsonObject order = order(16009);
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertTrue(order.get("isLocationExact").getAsBoolean());
    }

    @Test
    public void commissioningIsTransferredToAnotherPerson() throws Exception {
        TsdOrderDetailActivity detail = detail(16011, TsdOrderDetailActivity.class);
        await(() -> "转派".equals(shown(detail, R.id.tv_more)));
        click(detail, R.id.tv_more);
        ZhuanPaiOrderActivity transfer = next(detail, ZhuanPaiOrderActivity.class);
        assertEquals(7, transfer.getIntent().getIntExtra("orderType", 0));
        click(transfer, R.id.tv_fuzhe_person);
        PersonListActivity people = next(transfer, PersonListActivity.class);
        await(() -> text(root(people), "吴琳(运维部)") != null);
        tap(root(people), "吴琳(运维部)");
        type(transfer, R.id.et_remark, "吴琳接手调试");
        click(transfer, R.id.cardView_white_btn);
        await(() -> "转派成功!".equals(toast()));
        await(detail::isFinishing);
        JsonObject order = order(16011);
        assertEquals(16002, order.get("currentHeadId").getAsLong());
        assertEquals(0, order.get("orderStatus").getAsInt());
    }

    @Test
    public void anAuditorPassesAnAcceptanceFromMyAudits() throws Exception {
        home = Jobs.login("13816000002", "160002");
        MyAuditActivity audits = open(Jobs.menu(home, "我的审核"), MyAuditActivity.class);
        tapOrder(audits.findViewById(R.id.recyclerView_pharmacy), 16010);
        SgdOrderDetailActivity detail = next(audits, SgdOrderDetailActivity.class);
        await(() -> "验收合格".equals(shown(detail, R.id.tv_question_info5)));
        Jobs.settle(); // the detail's other loads of the order land before the tap (a late one would show 待审核 again)
        assertEquals("待审核", shown(detail, R.id.tv_order_status));
        press(detail, "审核操作");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fly_process).getVisibility());
        click(detail, R.id.tv_audit_go);
        await(() -> "已完成".equals(shown(detail, R.id.tv_order_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.lyt_bottom).getVisibility()); // nothing left to do
        assertEquals(1, order(16010).get("auditStatus").getAsInt());
    }

    @Test
    public void acceptanceAtAStationIsCompletedInThreeStepsWithPhotosAndSignatures() throws Exception {
        SgdOrderDetailActivity detail = detail(16002, SgdOrderDetailActivity.class);
        await(() -> shown(detail, R.id.tv_charge_address).length() > 0); // the station's site, for the map
        press(detail, "完成");
        SgdOrderCompleteOrEditActivity screen = Jobs.recreate(next(detail, SgdOrderCompleteOrEditActivity.class)); // the phone is turned first
        assertEquals("完成工单", shown(screen, R.id.tv_bar_title));
        View one = step(screen);
        assertEquals("充电站", shown(screen, R.id.tv_complete_type));
        locate(screen, one.findViewById(R.id.ll_fg1));
        String address = ((TextView) one.findViewById(R.id.tv_loc)).getText().toString();
        assertTrue(address, address.contains("王府井"));
        choose(one, R.id.rg_service_target, R.id.rg_service_target1, R.id.rg_service_target2, R.id.rg_service_target3,
                R.id.rg_service_target4, R.id.rg_service_target5);
        ((EditText) one.findViewById(R.id.et_in_mi)).setText("95");
        ((EditText) one.findViewById(R.id.et_in_mi1)).setText("90");
        ((EditText) one.findViewById(R.id.et_other_problem1)).setText("图像核查无异常");
        click(screen, R.id.cardView_white_btn);
        View two = step(screen);
        assertTrue(two != one);
        ((EditText) two.findViewById(R.id.et_sgd_input1)).setText("直流桩4台");
        ((EditText) two.findViewById(R.id.et_sgd_input2)).setText("2");
        ((EditText) two.findViewById(R.id.et_sgd_input7)).setText("3");
        choose(two, R.id.rg_service_target, R.id.rg_service_target1, R.id.rg_service_target2, R.id.rg_service_target3,
                R.id.rg_service_target4, R.id.rg_service_target5);
        addPhoto(screen, two);
        addPhoto(screen, two);
        click(screen, R.id.cardView_white_btn);
        View three = step(screen);
        assertEquals("提交", shown(screen, R.id.tv_white_btn));
        click(three.findViewById(R.id.bt_sign));
        Jobs.sign(screen);
        click(three.findViewById(R.id.bt_sign1));
        Jobs.sign(screen);
        click(screen, R.id.cardView_white_btn);
        await(() -> "提交成功".equals(toast()));
        assertTrue(screen.isFinishing());
        JsonObject order = order(16002);
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertTrue(order.get("isLocationExact").getAsBoolean());
        JsonObject vo = order.getAsJsonObject("constructionAcceptanceStationDetailVO");
        assertEquals(1, vo.get("safeLandConstruction").getAsInt());
        assertEquals(1, vo.get("otherDeviceConstruction").getAsInt());
        assertEquals("直流桩4台", vo.get("chargingDevice").getAsString());
        assertEquals("图像核查无异常", vo.get("checkResult").getAsString());
        assertEquals(2, vo.getAsJsonArray("materialPhotos").size());
        for (String url : new String[]{vo.getAsJsonArray("materialPhotos").get(0).getAsString(), vo.get("parkingSign").getAsString(), vo.get("trainingSign").getAsString()}) {
            assertTrue(url, url.startsWith(System.getProperty("tallano.location.host") + "files/"));
        }
        assertNotEquals(vo.get("parkingSign"), vo.get("trainingSign"));
        assertEquals("待审核", shown(detail, R.id.tv_order_status)); // the detail follows
        assertEquals("再次编辑", shown(detail, R.id.tv_complete));
    }

    @Test
    public void commissioningAtAParkIsSavedOpenThenReopenedAndSubmitted() throws Exception {
        TsdOrderDetailActivity detail = detail(16003, TsdOrderDetailActivity.class);
        await(() -> shown(detail, R.id.tv_park_info4).length() > 0); // the park's site, for the map
        press(detail, "完成");
        TsdOrderCompleteOrEditActivity screen = next(detail, TsdOrderCompleteOrEditActivity.class);
        View one = step(screen);
        assertEquals("停车场", shown(screen, R.id.tv_complete_type));
        click(screen, R.id.cardView_black_btn); // 上一步 on step one stays there
        assertEquals(one, step(screen));
        locate(screen, one.findViewById(R.id.tv_post));
        choose(one, R.id.rg_service_target);
        ((EditText) one.findViewById(R.id.et_project_name)).setText("车场信息准确");
        addPhoto(screen, one);
        click(screen, R.id.cardView_white_btn);
        View two = step(screen);
        choose(two, R.id.rg_service_target, R.id.rg_service_target1, R.id.rg_service_target2);
        click(screen, R.id.tv_right_bar); // 仅保存: what is filled in so far, unchecked
        await(() -> "保存成功".equals(toast()));
        assertTrue(screen.isFinishing());
        JsonObject order = order(16003);
        assertEquals(2, order.get("orderStatus").getAsInt());
        JsonObject saved = order.getAsJsonObject("debugDetailVO");
        assertEquals(1, saved.get("parkInfo").getAsInt());
        assertEquals(1, saved.get("callFunction").getAsInt());
        assertEquals(0, saved.get("inCarNo").getAsInt());
        assertEquals(1, saved.getAsJsonArray("scenePhotographs").size());

        press(detail, "完成");
        TsdOrderCompleteOrEditActivity again = next(detail, TsdOrderCompleteOrEditActivity.class);
        View first = step(again);
        await(() -> "车场信息准确".equals(((TextView) first.findViewById(R.id.et_project_name)).getText().toString()));
        assertTrue(((RadioButton) ((RadioGroup) first.findViewById(R.id.rg_service_target)).getChildAt(0)).isChecked());
        locate(again, first.findViewById(R.id.tv_post));
        click(again, R.id.cardView_white_btn);
        View second = step(again);
        assertTrue(((RadioButton) ((RadioGroup) second.findViewById(R.id.rg_service_target2)).getChildAt(0)).isChecked());
        choose(second, R.id.rg_service_target3, R.id.rg_service_target4, R.id.rg_service_target5, R.id.rg_service_target6);
        click(again, R.id.cardView_white_btn);
        click(again, R.id.cardView_white_btn);
        assertEquals("请售后工程师签名", toast());
        click(step(again).findViewById(R.id.iv_sign));
        Jobs.sign(again);
        click(again, R.id.cardView_white_btn);
        await(() -> "提交成功".equals(toast()));
        order = order(16003);
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals(0, order.get("auditStatus").getAsInt());
        assertTrue(order.get("isLocationExact").getAsBoolean());
        JsonObject vo = order.getAsJsonObject("debugDetailVO");
        assertEquals(saved.get("scenePhotographs"), vo.get("scenePhotographs"));
        assertEquals(1, vo.get("fallWarningTest").getAsInt());
        assertTrue(vo.get("engineerSign").getAsString().contains("/files/"));
    }

    @Test
    public void commissioningAtAStationIsCompletedWithItsChargeSteps() throws Exception {
        TsdOrderDetailActivity detail = detail(16004, TsdOrderDetailActivity.class);
        await(() -> shown(detail, R.id.tv_charge_address).length() > 0);
        press(detail, "完成");
        TsdOrderCompleteOrEditActivity screen = next(detail, TsdOrderCompleteOrEditActivity.class);
        View one = step(screen);
        assertEquals("充电站", shown(screen, R.id.tv_complete_type));
        locate(screen, one.findViewById(R.id.iv_loc));
        choose(one, R.id.rg_service_target, R.id.rg_service_target1);
        ((EditText) one.findViewById(R.id.et_info)).setText("桩身二维码完好");
        addPhoto(screen, one);
        click(screen, R.id.cardView_white_btn);
        View two = step(screen);
        choose(two, R.id.rg_service_target, R.id.rg_service_target1, R.id.rg_service_target2, R.id.rg_service_target3,
                R.id.rg_service_target4, R.id.rg_service_target5);
        ((EditText) two.findViewById(R.id.et_init_sum)).setText("88.5");
        click(screen, R.id.cardView_white_btn);
        click(step(screen).findViewById(R.id.iv_sign));
        Jobs.sign(screen);
        click(screen, R.id.cardView_white_btn);
        assertEquals("充电桩标识至少选一个", toast());
        assertTrue(step(screen) == one);
        tap(one, "地漆"); // cb_in2
        click(screen, R.id.cardView_white_btn);
        click(screen, R.id.cardView_white_btn);
        click(screen, R.id.cardView_white_btn);
        await(() -> "提交成功".equals(toast()));
        JsonObject order = order(16004);
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertTrue(order.get("isLocationExact").getAsBoolean());
        JsonObject vo = order.getAsJsonObject("debugStationDetailVO");
        assertEquals("2", vo.get("pileCode").getAsString());
        assertEquals("桩身二维码完好", vo.get("pileCodeDescript").getAsString());
        assertEquals(88.5, vo.get("initKilowatt").getAsDouble(), 0);
        assertEquals(1, vo.get("warningTest").getAsInt());
        assertEquals(1, vo.getAsJsonArray("scenePhotographs").size());
        assertTrue(vo.get("engineerSign").getAsString().contains("/files/"));
        assertEquals("待审核", shown(detail, R.id.tv_order_status));
        click(detail, R.id.tv_order_fail);
        TsdProcessDetailActivity process = next(detail, TsdProcessDetailActivity.class);
        await(() -> "地漆".equals(shown(process, R.id.tv_process_info23))); // the name of the box ticked
    }

    @Test
    public void editAgainReopensTheStoredAcceptanceAndResubmitsIt() throws Exception {
        JsonObject stored = order(16007).getAsJsonObject("constructionAcceptanceDetailVO").deepCopy();
        SgdOrderDetailActivity detail = detail(16007, SgdOrderDetailActivity.class);
        await(() -> "道闸需复查".equals(shown(detail, R.id.tv_question_info5))); // its process data, handed on to the edit
        press(detail, "再次编辑");
        SgdOrderCompleteOrEditActivity screen = next(detail, SgdOrderCompleteOrEditActivity.class);
        assertEquals("再次编辑", shown(screen, R.id.tv_bar_title));
        View one = step(screen);
        await(() -> "道闸需复查".equals(((TextView) one.findViewById(R.id.et_other_problem1)).getText().toString()));
        assertTrue(((RadioButton) ((RadioGroup) one.findViewById(R.id.rg_service_target2)).getChildAt(1)).isChecked());
        assertTrue(((RadioButton) ((RadioGroup) one.findViewById(R.id.rg_service_target4)).getChildAt(2)).isChecked());
        click(((RadioGroup) one.findViewById(R.id.rg_service_target2)).getChildAt(0));
        ((EditText) one.findViewById(R.id.et_other_problem1)).setText("复查合格");
        click(screen, R.id.cardView_white_btn);
        View two = step(screen);
        assertEquals("2套", ((TextView) two.findViewById(R.id.et_sgd_input1)).getText().toString());
        click(screen, R.id.cardView_white_btn);
        click(screen, R.id.cardView_white_btn);
        assertEquals("请选择当前定位", toast());
        assertTrue(step(screen) == one);
        locate(screen, one.findViewById(R.id.ll_fg1));
        click(screen, R.id.cardView_white_btn);
        click(screen, R.id.cardView_white_btn);
        click(screen, R.id.cardView_white_btn);
        await(() -> "提交成功".equals(toast()));
        JsonObject order = order(16007);
        assertEquals(0, order.get("auditStatus").getAsInt()); // 审核驳回 -> 待审核 again
        JsonObject vo = order.getAsJsonObject("constructionAcceptanceDetailVO");
        assertEquals(1, vo.get("barrierInstallEvaluation").getAsInt());
        assertEquals("复查合格", vo.get("checkResult").getAsString());
        assertTrue(vo.getAsJsonArray("materialPhotos").get(0).getAsString().endsWith("files/site-16000.png"));
        assertEquals(stored.get("plateIdentification"), vo.get("plateIdentification"));
    }

    @Test
    public void processDetailsShowTheStoredAnswersPhotosAndSignatures() throws Exception {
        SgdOrderDetailActivity sgdDetail = detail(16005, SgdOrderDetailActivity.class);
        await(() -> "道闸需复查".equals(shown(sgdDetail, R.id.tv_question_info5)));
        click(sgdDetail, R.id.tv_order_fail);
        SgdProcessDetailActivity sgd = next(sgdDetail, SgdProcessDetailActivity.class);
        await(() -> "道闸需复查".equals(shown(sgd, R.id.tv_process_info8)));
        assertEquals("处理情况", shown(sgd, R.id.tv_bar_title));
        assertEquals("配合度：90分\n现场管理力：85分", shown(sgd, R.id.tv_process_info1));
        assertEquals("不合格", shown(sgd, R.id.tv_process_info4));
        assertEquals("部分更换", shown(sgd, R.id.tv_process_info6));
        assertEquals("2套", shown(sgd, R.id.tv_process_info9));
        assertEquals("-", shown(sgd, R.id.tv_process_info12));
        RecyclerView photos = sgd.findViewById(R.id.rcv_photos1);
        assertEquals(1, photos.getAdapter().getItemCount());
        for (int id : new int[]{R.id.iv_sign, R.id.iv_sign1}) await(() -> ((ImageView) sgd.findViewById(id)).getDrawable() != null); // loaded from the server
        TsdOrderDetailActivity tsdDetail = detail(16006, TsdOrderDetailActivity.class);
        await(() -> "缺少".equals(shown(tsdDetail, R.id.tv_question_info5))); // pileInfo 2
        click(tsdDetail, R.id.tv_order_fail);
        TsdProcessDetailActivity tsd = next(tsdDetail, TsdProcessDetailActivity.class);
        await(() -> "预警待复测".equals(shown(tsd, R.id.tv_process_info11)));
        assertEquals("充电站", shown(tsd, R.id.tv_process_info1));
        assertEquals("120.5", shown(tsd, R.id.tv_process_info7));
        assertEquals(1, ((RecyclerView) tsd.findViewById(R.id.rcv_photos1)).getAdapter().getItemCount());
        await(() -> ((ImageView) tsd.findViewById(R.id.iv_sign)).getDrawable() != null);
    }

    @Test
    public void acceptanceSubmitChecksEachStepInTurnAndStaysOpenWhenTheServerRefuses() throws Exception {
        SgdOrderDetailActivity detail = detail(16001, SgdOrderDetailActivity.class);
        await(() -> shown(detail, R.id.tv_park_info2).length() > 0);
        press(detail, "完成");
        SgdOrderCompleteOrEditActivity screen = next(detail, SgdOrderCompleteOrEditActivity.class);
        View one = step(screen);
        click(screen, R.id.cardView_white_btn);
        View two = step(screen);
        click(screen, R.id.cardView_white_btn);
        View three = step(screen);
        Fix[] fixes = {() -> locate(screen, one.findViewById(R.id.ll_fg1)), () -> choose(one, R.id.rg_service_target, R.id.rg_service_target1,
                R.id.rg_service_target2, R.id.rg_service_target3, R.id.rg_service_target4, R.id.rg_service_target5),
                () -> ((EditText) one.findViewById(R.id.et_other_problem1)).setText("无异常"),
                () -> { for (int id : new int[]{R.id.et_sgd_input1, R.id.et_sgd_input2, R.id.et_sgd_input3, R.id.et_sgd_input8, R.id.et_sgd_input13}) ((EditText) two.findViewById(id)).setText("1"); },
                () -> addPhoto(screen, two), () -> { click(three.findViewById(R.id.bt_sign)); Jobs.sign(screen); },
                () -> { click(three.findViewById(R.id.bt_sign1)); Jobs.sign(screen); }};
        String[] tips = {"请选择当前定位", "请选择安全岛状态", "请输入核查结果", "车牌识别内容不能为空", "物料铺设照片不能为空", "请客户签名", "请售后工程师签名"};
        View[] back = {one, one, one, two, two, three, three};
        for (int i = 0; i < tips.length; i++) {
            while (step(screen) != three) click(screen, R.id.cardView_white_btn);
            click(screen, R.id.cardView_white_btn);
            assertEquals(tips[i], toast());
            assertTrue(tips[i], step(screen) == back[i]);
            fixes[i].run();
        }
        JsonObject order = order(16001);
        order.addProperty("orderStatus", 0); // meanwhile it went back to the pool
        click(screen, R.id.cardView_white_btn);
        await(() -> "工单未开始，不能处理".equals(toast()));
        assertTrue(!screen.isFinishing());
        assertTrue(!order.has("constructionAcceptanceDetailVO"));
        order.addProperty("orderStatus", 2); // back in hand: 仅保存 in the title bar keeps what is filled in
        click(screen, R.id.tv_right_bar);
        await(() -> "保存成功".equals(toast()));
        assertTrue(screen.isFinishing());
        assertEquals("无异常", order.getAsJsonObject("constructionAcceptanceDetailVO").get("checkResult").getAsString());
    }
}
