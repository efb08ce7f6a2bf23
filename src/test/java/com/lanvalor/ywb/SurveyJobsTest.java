package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.next;
import static com.lanvalor.ywb.Jobs.photos;
import static com.lanvalor.ywb.OrderDetailJobsTest.awaitToast;
import static com.lanvalor.ywb.OrderDetailJobsTest.click;
import static com.lanvalor.ywb.OrderDetailJobsTest.shown;
import static com.lanvalor.ywb.OrderDetailJobsTest.tapOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;
import com.lanvalor.ywb.network.CareRetrofit;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.MyAuditActivity;
import com.lanvalor.ywb.ui.PersonListActivity;
import com.lanvalor.ywb.ui.PhotoStringActivity;
import com.lanvalor.ywb.ui.SelectLocationActivity;
import com.lanvalor.ywb.ui.order.kcdorder.*;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.tallano.location.WzService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Survey orders (勘察单): new order, address picker, detail, three-step complete/edit, process detail. */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobsTest {
    private static final String SURVEYOR = "13814000001";
    private static HomeActivity home;
    private ServiceController<WzService> location;

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @After
    public void stop() {
        shadowOf(getMainLooper()).idle();
        if (location != null) location.destroy();
        Jobs.close();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static JsonObject order(long orderId) throws Exception {
        return Jobs.get("app/exploredOrder/getOrder/" + orderId).getAsJsonObject();
    }

    /** Logs in as the surveyor and opens the order from the work tab's list (card 1 未完成, 5 完成). */
    static KcdOrderDetailActivity open(long orderId, int card) throws Exception {
        HomeActivity home = Jobs.login(SURVEYOR, "123456");
        String no = order(orderId).get("orderNo").getAsString();
        if (card == 5) click(home.findViewById(R.id.fly_cardView5));
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = (RecyclerView) shown(home.getWindow().getDecorView(), R.id.recyclerViewPharmacy)) != null);
        tapOrder(list[0], no);
        KcdOrderDetailActivity detail = next(home, KcdOrderDetailActivity.class);
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_order_info1).equals(no));
        return detail;
    }

    /** The picker's place names, as its list shows them. */
    private static List<String> places(SelectLocationActivity picker) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseRecyclerAdapter<?>) picker.recyclerViewPharmacy.getAdapter()).getDataList()) {
            names.add(((app.model.LocationGpsBean) o).blackName);
        }
        return names;
    }

    @Test
    public void addressPickerLocatesMovesSearchesAndSendsTheChoiceBack() throws Exception {
        location = Jobs.nearWangfujing(true);
        HomeActivity home = Jobs.login("13900000000", "654321");
        Intent intent = Jobs.menu(home, "勘察单");
        assertEquals(KcdAddOrderActivity.class.getName(), intent.getComponent().getClassName());
        KcdAddOrderActivity add = Jobs.open(intent, KcdAddOrderActivity.class);
        click(add.findViewById(R.id.tv_address_select));
        SelectLocationActivity picker = next(add, SelectLocationActivity.class);
        // located near Wangfujing: the nearest place of the fix is listed and chosen
        await(() -> places(picker).contains("王府井百货大楼"));
        // the map moved to the Palace Museum: its centre is reverse-geocoded
        picker.wzMap.animateMapStatus(39.9163, 116.3972);
        await(() -> places(picker).contains("故宫博物院"));
        // a search in the city found, as it is typed and on the search key
        picker.etInputContent.setText("北京市东方");
        await(() -> places(picker).equals(List.of("东方新天地")));
        assertEquals(View.VISIBLE, picker.ivClear.getVisibility());
        picker.etInputContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> places(picker).equals(List.of("东方新天地")));
        click(picker.findViewById(R.id.tv_right_bar));
        assertTrue(picker.isFinishing());
        assertEquals("北京市-北京市-东城区", text(add.getWindow().getDecorView(), R.id.tv_open_city));
        assertEquals("北京市东城区王府井大街138号", text(add.getWindow().getDecorView(), R.id.tv_address));
    }

    /** A search that finds nothing leaves no choice: 确定 is refused. */
    @Test
    public void addressPickerWithoutAChoiceRefuses() throws Exception {
        location = Jobs.nearWangfujing(true);
        KcdAddOrderActivity add = Jobs.open(Jobs.menu(Jobs.login("13900000000", "654321"), "勘察单"), KcdAddOrderActivity.class);
        click(add.findViewById(R.id.tv_address));
        SelectLocationActivity picker = next(add, SelectLocationActivity.class);
        await(() -> places(picker).contains("王府井百货大楼"));
        picker.etInputContent.setText("北京市火星基地");
        picker.etInputContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> places(picker).isEmpty() && picker.barLoad.getVisibility() == View.GONE);
        click(picker.findViewById(R.id.tv_right_bar));
        awaitToast("请选择一个地址");
        assertEquals("", text(add.getWindow().getDecorView(), R.id.tv_address));
    }

    /** Steps of the complete screen: the fragment's view of that class. */
    static View step(KcdOrderCompleteOrEditActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.requireView();
        throw new AssertionError(cls + " not shown");
    }

    static void check(View step, int group, int child) {
        click(((ViewGroup) step.findViewById(group)).getChildAt(child));
    }

    /** The detail's 完成 of an order in hand opens the complete screen, its step one filled from the order. */
    static KcdOrderCompleteOrEditActivity complete(long orderId) throws Exception {
        KcdOrderDetailActivity detail = open(orderId, 1);
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_complete).equals("完成"));
        click(detail.findViewById(R.id.cardView_white_btn));
        KcdOrderCompleteOrEditActivity screen = next(detail, KcdOrderCompleteOrEditActivity.class);
        String project = order(orderId).get("projectName").getAsString();
        await(() -> text(step(screen, KcdProcessFragmentOne.class), R.id.et_project_name).equals(project));
        return screen;
    }

    private static void nextStep(KcdOrderCompleteOrEditActivity screen, int progress) {
        click(screen.findViewById(R.id.cardView_white_btn));
        assertEquals(progress, ((android.widget.SeekBar) screen.findViewById(R.id.seekbar)).getProgress());
    }

    @Test
    public void completeAParkSurveyInThreeStepsUploadsThePhotosAndFinishesTheOrder() throws Exception {
        KcdOrderCompleteOrEditActivity screen = complete(14001);
        View one = step(screen, KcdProcessFragmentOne.class);
        assertTrue(((android.widget.RadioButton) ((ViewGroup) one.findViewById(R.id.rg_service_target)).getChildAt(1)).isChecked()); // 减员增效
        type(one, R.id.et_complete_djr, "刘洋");
        type(one, R.id.et_contact_phone, "13614000011");
        nextStep(screen, 74);
        View two = step(screen, KcdProcessFragmentSecond.class);
        check(two, R.id.rg_service_target, 0);
        check(two, R.id.rg_service_target5, 1);
        check(two, R.id.rg_service_target8, 0);
        photos(screen, two.findViewById(R.id.rcv_process_photos), 1);
        check(two, R.id.rg_service_target11, 2);
        type(two, R.id.et_lum_info, "沥青路面平整");
        photos(screen, two.findViewById(R.id.rcv_process_photos1), 1);
        type(two, R.id.et_baidu_map, "map.baidu.com/wfj");
        nextStep(screen, 100);
        assertEquals("提交", text(screen.getWindow().getDecorView(), R.id.tv_white_btn));
        View three = step(screen, KcdProcessFragmentThree.class);
        type(three, R.id.et_in_mi, "3.5");
        type(three, R.id.et_in_mi1, "12");
        type(three, R.id.et_in_mi2, "3.2");
        type(three, R.id.et_in_mi3, "10");
        click(three.findViewById(R.id.rb_service2)); // no lane for non-motor vehicles
        click(three.findViewById(R.id.cb_in1));
        click(three.findViewById(R.id.cb_in14));
        check(three, R.id.rg_service_target3, 0);
        type(three, R.id.et_dao_info, "长2米宽0.5米");
        check(three, R.id.rg_service_target6, 0);
        check(three, R.id.rg_service_target8, 1);
        type(three, R.id.et_in_mi5, "80");
        type(three, R.id.et_in_mi6, "60");
        type(three, R.id.et_type_mi6, "RVV3*2.5");
        photos(screen, three.findViewById(R.id.rcv_process_photos1), 1);
        photos(screen, three.findViewById(R.id.rcv_process_photos2), 1);
        photos(screen, three.findViewById(R.id.rcv_process_photos3), 2);
        screen.findViewById(R.id.cardView_white_btn).performClick();
        assertNotNull(Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "场地情况进度0/2"));
        await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        JsonObject order = order(14001);
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals(0, order.get("auditStatus").getAsInt());
        JsonObject vo = Jobs.get("app/exploredOrder/getOrderDetail/14001").getAsJsonObject().getAsJsonObject("exploredOrderDetailVO");
        assertEquals("刘洋", vo.get("linkWayBuild").getAsString());
        assertEquals(2, vo.get("computerType").getAsInt());
        assertEquals("1", vo.get("inLaneType").getAsString());
        assertEquals("4", vo.get("outLaneType").getAsString());
        assertEquals(2, vo.getAsJsonArray("roughDraftImageUrls").size());
        assertTrue(vo.getAsJsonArray("roadImageUrls").get(0).getAsString().contains("/files/"));
    }

    @Test
    public void completeAStationSurveyWithThePickedAddress() throws Exception {
        location = Jobs.nearWangfujing(true);
        KcdOrderCompleteOrEditActivity screen = Jobs.recreate(complete(14002)); // the phone is turned first
        View one = step(screen, KcdProcessFragmentOne.class);
        assertEquals(View.GONE, one.findViewById(R.id.rg_service_target).getVisibility());
        assertTrue(((android.widget.RadioButton) ((ViewGroup) one.findViewById(R.id.rg_service_target1)).getChildAt(0)).isChecked()); // 分润模式
        click(one.findViewById(R.id.tv_address_select));
        SelectLocationActivity picker = next(screen, SelectLocationActivity.class);
        await(() -> places(picker).contains("王府井百货大楼"));
        click(picker.findViewById(R.id.tv_right_bar));
        assertEquals("北京市东城区王府井大街138号", text(one, R.id.tv_address));
        nextStep(screen, 74);
        View two = step(screen, KcdChargeFragmentSecond.class);
        check(two, R.id.rg_service_target, 0);
        type(two, R.id.et_position, "30");
        type(two, R.id.et_new_sum, "8");
        photos(screen, two.findViewById(R.id.rcv_process_photos), 1);
        nextStep(screen, 100);
        View three = step(screen, KcdChargeFragmentThree.class);
        int[] groups = {R.id.rg_service_target, R.id.rg_service_target1, R.id.rg_service_target2, R.id.rg_service_target3,
                R.id.rg_service_target4, R.id.rg_service_target5, R.id.rg_service_target6, R.id.rg_service_target7};
        for (int group : groups) check(three, group, 1);
        type(three, R.id.et_pre_line, "45");
        type(three, R.id.et_line, "12");
        screen.findViewById(R.id.cardView_white_btn).performClick();
        assertNotNull(Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "场地情况进度0/1"));
        await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        assertEquals(3, order(14002).get("orderStatus").getAsInt());
        JsonObject vo = Jobs.get("app/exploredOrder/getOrderDetail/14002").getAsJsonObject().getAsJsonObject("exploredEnergyOrderDetailVO");
        assertEquals("北京市东城区王府井大街138号", vo.get("address").getAsString());
        assertEquals("110100", vo.get("cityId").getAsString());
        assertEquals(39.9142, vo.get("addressY").getAsDouble(), 0.001);
        assertEquals(2, vo.get("constructionType").getAsInt());
        assertEquals("45", vo.get("cableLength").getAsString());
        assertEquals(1, vo.getAsJsonArray("supplyEnergyImageUrls").size());
    }

    /** 提交 checks every step and shows the first one that fails, with its tip; nothing reaches the server. */
    @Test
    public void submitJumpsToTheFirstFailingStep() throws Exception {
        KcdOrderCompleteOrEditActivity screen = complete(14007);
        click(screen.findViewById(R.id.lty_pre)); // back on step one stays there
        assertEquals(20, ((android.widget.SeekBar) screen.findViewById(R.id.seekbar)).getProgress());
        nextStep(screen, 74);
        click(screen.findViewById(R.id.lty_pre)); // back
        assertEquals(20, ((android.widget.SeekBar) screen.findViewById(R.id.seekbar)).getProgress());
        nextStep(screen, 74);
        nextStep(screen, 100);
        nextStep(screen, 20);
        assertEquals("请输入对接人信息", ShadowToast.getTextOfLatestToast());
        assertTrue(step(screen, KcdProcessFragmentOne.class).isShown());
        View one = step(screen, KcdProcessFragmentOne.class);
        type(one, R.id.et_complete_djr, "刘洋");
        type(one, R.id.et_contact_phone, "13614000011");
        nextStep(screen, 74);
        nextStep(screen, 100);
        nextStep(screen, 74);
        assertEquals("请选择岗亭模式", ShadowToast.getTextOfLatestToast());
        assertTrue(step(screen, KcdProcessFragmentSecond.class).isShown());
        assertEquals(2, order(14007).get("orderStatus").getAsInt());
        assertNull(Jobs.get("app/exploredOrder/getOrderDetail/14007"));
    }

    /** 仅保存 sends what is filled in, unchecked; the order stays 处理中 and the complete screen shows it again. */
    @Test
    public void saveOnlyKeepsTheAnswersWithoutChecks() throws Exception {
        KcdOrderCompleteOrEditActivity screen = complete(14008);
        type(step(screen, KcdProcessFragmentOne.class), R.id.et_complete_djr, "刘洋");
        assertEquals("仅保存", text(screen.getWindow().getDecorView(), R.id.tv_right_bar));
        click(screen.findViewById(R.id.tv_right_bar));
        await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        JsonObject order = order(14008);
        assertEquals(2, order.get("orderStatus").getAsInt());
        JsonObject vo = Jobs.get("app/exploredOrder/getOrderDetail/14008").getAsJsonObject().getAsJsonObject("exploredOrderDetailVO");
        assertEquals("刘洋", vo.get("linkWayBuild").getAsString());
        assertEquals("", vo.get("linkWayBuildPhone").getAsString());
        KcdOrderCompleteOrEditActivity again = complete(14008);
        assertEquals("刘洋", text(step(again, KcdProcessFragmentOne.class), R.id.et_complete_djr));
    }

    @Test
    public void editAgainReopensTheStoredAnswersAndSubmitsThem() throws Exception {
        KcdOrderDetailActivity detail = open(14004, 5);
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_complete).equals("再次编辑"));
        click(detail.findViewById(R.id.cardView_white_btn));
        KcdOrderCompleteOrEditActivity screen = next(detail, KcdOrderCompleteOrEditActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right_bar).getVisibility());
        assertEquals("刘洋", text(step(screen, KcdProcessFragmentOne.class), R.id.et_complete_djr));
        nextStep(screen, 74);
        View two = step(screen, KcdProcessFragmentSecond.class);
        assertTrue(((android.widget.RadioButton) ((ViewGroup) two.findViewById(R.id.rg_service_target11)).getChildAt(2)).isChecked());
        assertEquals(2, ((RecyclerView) two.findViewById(R.id.rcv_process_photos)).getAdapter().getItemCount()); // a photo and the add cell
        nextStep(screen, 100);
        View three = step(screen, KcdProcessFragmentThree.class);
        assertEquals("RVV3*2.5", text(three, R.id.et_type_mi6));
        type(three, R.id.et_remark, "复勘后补充");
        check(three, R.id.rg_service_target, 0); // 规划非机动车道: 是
        type(three, R.id.et_type_mi5, "1.5");
        screen.findViewById(R.id.cardView_white_btn).performClick();
        await(screen::isFinishing);
        JsonObject vo = Jobs.get("app/exploredOrder/getOrderDetail/14004").getAsJsonObject().getAsJsonObject("exploredOrderDetailVO");
        assertEquals("复勘后补充", vo.get("remark").getAsString());
        assertEquals(2, vo.getAsJsonArray("roughDraftImageUrls").size());
        assertEquals(0, order(14004).get("auditStatus").getAsInt());
        assertTrue(vo.get("needPlanLane").getAsBoolean());

        KcdOrderDetailActivity reopened = open(14004, 5); // 是 comes back checked, with its width
        await(() -> text(reopened.getWindow().getDecorView(), R.id.tv_complete).equals("再次编辑"));
        click(reopened.findViewById(R.id.cardView_white_btn));
        KcdOrderCompleteOrEditActivity again = next(reopened, KcdOrderCompleteOrEditActivity.class);
        nextStep(again, 74);
        nextStep(again, 100);
        View planned = step(again, KcdProcessFragmentThree.class);
        assertTrue(((android.widget.RadioButton) planned.findViewById(R.id.rb_service1)).isChecked());
        assertEquals(View.VISIBLE, planned.findViewById(R.id.lly_mi5).getVisibility());
    }

    @Test
    public void processDetailShowsTheStoredAnswersAndPhotos() throws Exception {
        KcdOrderDetailActivity detail = open(14003, 5);
        click(detail.findViewById(R.id.tv_order_fail));
        KcdProcessDetailActivity process = next(detail, KcdProcessDetailActivity.class);
        View root = process.getWindow().getDecorView();
        await(() -> text(root, R.id.tv_process_info1).equals("王府井百货停车场改造"));
        assertEquals("刘洋", text(root, R.id.tv_process_info2));
        assertEquals("减员增效", text(root, R.id.tv_process_info6));
        assertEquals("沥青", text(root, R.id.tv_process_info10));
        assertEquals("Y型；直道", text(root, R.id.tv_process_info16));
        assertEquals("光纤：80米；电源：60米\n电源线规格：RVV3*2.5", text(root, R.id.tv_process_info22));
        RecyclerView drafts = process.findViewById(R.id.rcv_photos6);
        assertEquals(2, drafts.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idle();
        click(drafts.getChildAt(1).findViewById(R.id.iv_pha));
        Intent viewer = shadowOf(process).getNextStartedActivity();
        assertEquals(PhotoStringActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("currentPosition", -1));
        assertTrue(((List<?>) viewer.getSerializableExtra("dataBean")).get(1).toString().endsWith("/files/survey.png"));
    }

    /** The "+" menu's 勘察单: the new survey order form. */
    static KcdAddOrderActivity newSurvey() throws Exception {
        home = Jobs.login("13900000000", "654321");
        Intent intent = Jobs.menu(home, "勘察单");
        assertEquals(KcdAddOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Jobs.open(intent, KcdAddOrderActivity.class);
    }

    /** Types into the project name (focused: the server's projects are searched) and picks the named one. */
    static void pickProject(KcdAddOrderActivity add, String typed, String name) throws InterruptedException {
        EditText project = add.findViewById(R.id.et_project_name);
        project.requestFocus();
        project.setText(typed);
        View[] item = new View[1];
        await(() -> (item[0] = Jobs.text(add.findViewById(R.id.rcv_search), name)) != null && item[0].isShown());
        while (!(item[0].getParent() instanceof RecyclerView)) item[0] = (View) item[0].getParent();
        click(item[0]);
    }

    /** The plan-time picker: years from now (0: the time it opens at, now), 确定. */
    static void planTime(KcdAddOrderActivity add, int years) {
        click(add.findViewById(R.id.tv_plan_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.np_year);
        if (years != 0) shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + years);
        click(picker.findViewById(R.id.tv_confirm));
    }

    @Test
    public void newSurveyChecksItsFieldsInOrder() throws Exception {
        KcdAddOrderActivity add = newSurvey();
        View submit = add.findViewById(R.id.cardView_white_btn);
        click(submit);
        assertEquals("请选择计划时间", ShadowToast.getTextOfLatestToast());
        planTime(add, 0);
        click(submit);
        assertEquals("计划时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        planTime(add, 1);
        click(submit);
        assertEquals("请输入项目名称", ShadowToast.getTextOfLatestToast());
        type(add.getWindow().getDecorView(), R.id.et_project_name, "新项目");
        click(submit);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(add.getWindow().getDecorView(), R.id.et_contact_name, "陈晨");
        click(submit);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(add.getWindow().getDecorView(), R.id.et_contact_phone, "13614000001");
        click(submit);
        assertEquals("请选择详细地址", ShadowToast.getTextOfLatestToast());
        pickProject(add, "王府井", "王府井apm充电站");
        assertEquals("北京市", text(add.getWindow().getDecorView(), R.id.tv_open_city));
        assertEquals("周婷", text(add.getWindow().getDecorView(), R.id.et_contact_name));
        click(submit);
        assertEquals("请先选择负责人", ShadowToast.getTextOfLatestToast());
        click(shown(add.getWindow().getDecorView(), R.id.tv_fuzhe_person));
        PersonListActivity people = next(add, PersonListActivity.class);
        await(() -> Jobs.text(people.findViewById(R.id.rv_pharmacy), "张伟(运维部)") != null);
        Jobs.tap(people.findViewById(R.id.rv_pharmacy), "张伟(运维部)");
        type(add.getWindow().getDecorView(), R.id.et_project_name, "  "); // blank passes the form's check, not the server's
        int orders = Jobs.stub.data.getAsJsonArray("orders").size();
        click(submit);
        awaitToast("项目名称不能为空");
        assertTrue(!add.isFinishing());
        assertEquals(orders, Jobs.stub.data.getAsJsonArray("orders").size());
    }

    @Test
    public void savedDraftIsRestoredWhenTheFormReopens() throws Exception {
        KcdAddOrderActivity add = newSurvey();
        pickProject(add, "南京", "南京东路充电站");
        click(add.findViewById(R.id.rb_service2));
        assertEquals(View.GONE, add.findViewById(R.id.cardview_select).getVisibility()); // a station has no optional section
        planTime(add, 1);
        String time = text(add.getWindow().getDecorView(), R.id.tv_plan_time);
        click(add.findViewById(R.id.tv_bottom_add));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        KcdAddOrderActivity again = newSurvey();
        View root = again.getWindow().getDecorView();
        assertEquals("南京东路充电站", text(root, R.id.et_project_name));
        assertEquals("黄磊", text(root, R.id.et_contact_name));
        assertEquals("上海市黄浦区南京东路300号", text(root, R.id.tv_address));
        assertEquals(time, text(root, R.id.tv_plan_time));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_service2)).isChecked());
    }

    @Test
    public void projectDetailShowsBothTabsDialsAndNavigates() throws Exception {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        KcdOrderDetailActivity detail = open(14003, 5);
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_order_info3).equals("李强")); // the server's order
        click(detail.findViewById(R.id.tv_park_detail));
        ProjectDetailActivity project = next(detail, ProjectDetailActivity.class);
        View root = project.getWindow().getDecorView();
        assertEquals("王府井百货停车场改造", text(root, R.id.tv_park_name));
        assertEquals("陈晨", text(shown(root, R.id.content_frame), R.id.tv_fragment_info3));
        TabLayout tabs = project.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        View other = project.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProjectInfo2Fragment).findFirst().get().requireView();
        assertEquals("赵工", text(other, R.id.tv_fragment_info2));
        assertEquals("减员增效", text(other, R.id.tv_fragment_info6));
        assertEquals("2024-06-01至2025-05-31", text(other, R.id.tv_fragment_info8));
        click(project.findViewById(R.id.ic_phone));
        Intent dial = shadowOf(project).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13614000001", dial.getDataString());
        click(project.findViewById(R.id.tv_park_address));
        Dialog chooser = ShadowDialog.getLatestDialog();
        click(Jobs.text(chooser.getWindow().getDecorView(), "百度地图"));
        Intent map = shadowOf(project).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        assertTrue(map.getDataString(), map.getDataString().contains("latlng:39.9142,116.4105"));
    }

    @Test
    public void receiveThenStartTheSurvey() throws Exception {
        KcdOrderDetailActivity detail = open(14005, 1);
        View root = detail.getWindow().getDecorView();
        await(() -> text(root, R.id.tv_gdjd_content).equals("创建工单") && text(root, R.id.tv_order_info3).equals("李强"));
        assertEquals("待领取", text(root, R.id.tv_order_status));
        assertEquals("王府井百货停车场改造", text(root, R.id.tv_park_name));
        assertEquals("停车场", text(root, R.id.tv_order_type));
        assertEquals("领取", text(root, R.id.tv_complete));
        click(detail.findViewById(R.id.cardView_white_btn));
        awaitToast("领取成功");
        assertEquals("开始工单", text(root, R.id.tv_complete));
        await(() -> text(root, R.id.tv_gdjd_content).equals("领取工单"));
        click(detail.findViewById(R.id.cardView_white_btn)); // starts at once, no map: the location counts as exact
        awaitToast("开始工单成功");
        assertEquals("完成", text(root, R.id.tv_complete));
        JsonObject order = order(14005);
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertTrue(order.get("isLocationExact").getAsBoolean());
        assertEquals(14001, order.get("currentHeadId").getAsLong());
    }

    /** An auditor (13800000000) opens the survey from 我的审核; passed, it is 已完成, turned down, 处理中 again. */
    private KcdOrderDetailActivity audit(long orderId) throws Exception {
        HomeActivity home = Jobs.login("13800000000", "123456");
        Intent intent = Jobs.menu(home, "我的审核");
        MyAuditActivity list = Jobs.open(intent, MyAuditActivity.class);
        tapOrder(list.findViewById(R.id.recyclerView_pharmacy), order(orderId).get("orderNo").getAsString());
        KcdOrderDetailActivity detail = next(list, KcdOrderDetailActivity.class);
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_complete).equals("审核操作") && detail.findViewById(R.id.cardView_white_btn).isShown());
        assertEquals("待审核", text(detail.getWindow().getDecorView(), R.id.tv_order_status));
        click(detail.findViewById(R.id.cardView_white_btn));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lly_process_audit).getVisibility());
        return detail;
    }

    @Test
    public void auditPassesOrTurnsDownTheSurvey() throws Exception {
        KcdOrderDetailActivity passed = audit(14006);
        click(passed.findViewById(R.id.tv_audit_go));
        await(() -> text(passed.getWindow().getDecorView(), R.id.tv_order_status).equals("已完成"));
        assertEquals(1, order(14006).get("auditStatus").getAsInt());
        KcdOrderDetailActivity rejected = audit(14009);
        click(rejected.findViewById(R.id.tv_audit_back));
        await(() -> text(rejected.getWindow().getDecorView(), R.id.tv_order_status).equals("处理中"));
        assertEquals("完成", text(rejected.getWindow().getDecorView(), R.id.tv_complete));
        assertEquals(2, order(14009).get("orderStatus").getAsInt());
        assertEquals(2, order(14009).get("auditStatus").getAsInt());
    }

    @Test
    public void newSurveyIsCreatedForTheChosenAssignee() throws Exception {
        KcdAddOrderActivity add = newSurvey();
        View root = add.getWindow().getDecorView();
        pickProject(add, "王府井百", "王府井百货停车场改造");
        assertEquals("13614000001", text(root, R.id.et_contact_phone));
        assertEquals("北京市东城区王府井大街138号", text(root, R.id.tv_address));
        click(add.findViewById(R.id.tv_address_select));
        assertEquals(SelectLocationActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        planTime(add, 1);
        click(add.findViewById(R.id.et_coor_mode));
        Jobs.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "硬件维保分期");
        assertEquals("硬件维保分期", text(root, R.id.et_coor_mode));
        click(add.findViewById(R.id.cardview_select)); // 展开选填
        assertEquals(View.VISIBLE, add.findViewById(R.id.llt_select).getVisibility());
        type(root, R.id.et_protact_name, "赵工");
        click(add.findViewById(R.id.tv_start_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // today
        String today = text(root, R.id.tv_start_time);
        click(add.findViewById(R.id.tv_end_time));
        Dialog end = ShadowDialog.getLatestDialog();
        NumberPicker year = end.findViewById(R.id.np_year);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + 1);
        click(end.findViewById(R.id.tv_confirm));
        String nextYear = text(root, R.id.tv_end_time);
        click(shown(root, R.id.tv_fuzhe_person));
        PersonListActivity people = next(add, PersonListActivity.class);
        await(() -> Jobs.text(people.findViewById(R.id.rv_pharmacy), "李强(售后部)") != null);
        Jobs.tap(people.findViewById(R.id.rv_pharmacy), "李强(售后部)");
        assertTrue(people.isFinishing());
        click(add.findViewById(R.id.cardView_white_btn));
        await(add::isFinishing);
        assertEquals("添加工单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", CareRetrofit.kv.decodeString("KcdOrderAdd", ""));
        JsonObject created = null;
        for (com.google.gson.JsonElement o : Jobs.stub.data.getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("orderType").getAsInt() == 3 && o.getAsJsonObject().get("createTime").getAsString().compareTo("2025") > 0
                    && text(root, R.id.tv_plan_time).equals(o.getAsJsonObject().get("planTime").getAsString())) created = o.getAsJsonObject();
        }
        assertNotNull(created);
        assertEquals("王府井百货停车场改造", created.get("projectName").getAsString());
        assertEquals(1, created.get("projectType").getAsInt());
        assertEquals(2, created.get("cooperationModel").getAsInt());
        assertEquals("赵工", created.get("technicalSupport").getAsString());
        assertEquals(today + "至" + nextYear, created.get("startEndTime").getAsString());
        assertEquals("110100", created.get("cityId").getAsString());
        assertEquals(1002, created.get("currentHeadId").getAsLong());
        assertEquals(0, created.get("orderStatus").getAsInt());
        String no = created.get("orderNo").getAsString(); // Home's work list (the assignee's own) shows it
        await(() -> {
            View list = shown(home.getWindow().getDecorView(), R.id.recyclerViewPharmacy);
            return list != null && ((BaseRecyclerAdapter<?>) ((RecyclerView) list).getAdapter()).getDataList().stream()
                    .anyMatch(o -> ((com.lanvalor.ywb.network.res.home1.AllMyOrder.ListBean) o).orderNo.equals(no));
        });
    }
}
