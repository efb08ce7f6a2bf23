package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.next;
import static com.lanvalor.ywb.Jobs.click;
import static com.lanvalor.ywb.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.PhotoViewActivity;
import com.lanvalor.ywb.ui.SignActivity;
import com.lanvalor.ywb.ui.order.OrderDetailActivity;
import com.lanvalor.ywb.ui.order.OrderCompleteOrEditActivity;
import com.lanvalor.ywb.ui.sale.AddSaleInfoActivity;
import com.lanvalor.ywb.ui.sale.AddSaleItemActivity;
import com.lanvalor.ywb.ui.sale.BackDialog;
import com.lanvalor.ywb.ui.sale.OrderSaleInfoActivity;
import com.lanvalor.ywb.ui.sale.DeleteAttachmentDialog;
import com.lanvalor.ywb.view.HandwritingBoardView;
import com.lanvalor.ywb.view.MainNamePopWin;
import com.lanvalor.ywb.view.SaleListsView;
import com.lanvalor.ywb.view.ServiceTypeView;
import com.tallano.location.WzService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Completing and editing repair and warning orders (OrderCompleteOrEditActivity), the signature, photos and parts. */
@RunWith(RobolectricTestRunner.class)
public class OrderCompleteJobsTest {
    private HomeActivity home;
    private OrderDetailActivity detail;
    private ServiceController<WzService> location;

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @Before
    public void start() throws Exception {
        location = Jobs.nearWangfujing(true);
        home = Jobs.login("13800000000", "123456");
    }

    @After
    public void stop() {
        Jobs.close();
        location.destroy();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    /** The order's detail, opened from the work tab's 未完成 list (or 完成: finished). */
    private OrderDetailActivity detail(long orderId, boolean finished) throws Exception {
        String no = Jobs.get("app/maintenanceOrder/getOrder/" + orderId).getAsJsonObject().get("orderNo").getAsString();
        if (finished) click(home.findViewById(R.id.fly_cardView5));
        shadowOf(getMainLooper()).idle(); // the card's list is shown
        OrderDetailJobsTest.tapOrder((RecyclerView) OrderDetailJobsTest.shown(home.getWindow().getDecorView(), R.id.recyclerViewPharmacy), no);
        OrderDetailActivity detail = next(home, OrderDetailActivity.class);
        await(() -> text(detail, R.id.tv_order_info1).equals(no));
        return detail;
    }

    /** The detail's main button (完成 on a 处理中 order, 再次编辑 on a finished one) opens the complete screen. */
    private OrderCompleteOrEditActivity open(long orderId, String button) throws Exception {
        OrderDetailActivity detail = detail(orderId, button.equals("再次编辑"));
        await(() -> button.equals(text(detail, R.id.tv_complete)) && detail.findViewById(R.id.cardView_white_btn).isShown()
                && text(detail, R.id.tv_park_info4).length() > 0); // the park's coordinates are known
        click(detail.findViewById(R.id.cardView_white_btn));
        OrderCompleteOrEditActivity screen = next(detail, OrderCompleteOrEditActivity.class);
        shadowOf(getMainLooper()).idle();
        this.detail = detail;
        return screen;
    }

    /** 当前定位: MapViewActivity locates the phone (near Wangfujing, by its wifis and cell) within the park's circle. */
    private void locate(OrderCompleteOrEditActivity screen) throws Exception {
        click(screen.findViewById(R.id.tv_loc));
        MapViewActivity map = next(screen, MapViewActivity.class);
        await(() -> text(map, R.id.tv_loc_result).equals("正常"));
        click(map.findViewById(R.id.cardview_sure));
        assertTrue(map.isFinishing());
        assertFalse(text(screen, R.id.tv_loc).isEmpty());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static JsonObject order(long id) throws Exception {
        return Jobs.get("app/maintenanceOrder/getOrderDetail/" + id).getAsJsonObject();
    }

    /** 服务方式 from ServiceTypeView. */
    private static void serviceType(OrderCompleteOrEditActivity screen, boolean door) {
        click(screen.findViewById(R.id.tv_service_type));
        ServiceTypeView dialog = (ServiceTypeView) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(door ? R.id.tv_service_type2 : R.id.tv_service_type1));
        click(dialog.findViewById(R.id.tv_sure));
        assertEquals(door ? "上门维修" : "线上服务", text(screen, R.id.tv_service_type));
    }

    /** iv_sign opens SignActivity; a stroke drawn on its board comes back as the "bitmap" extra. */
    private static void sign(OrderCompleteOrEditActivity screen) {
        click(screen.findViewById(R.id.iv_sign));
        Jobs.sign(screen);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_sign).getVisibility());
    }

    private static void draw(View board) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 80, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 80, 0));
    }

    @Test
    public void saveStoresTheProcessDataAndKeepsTheOrderProcessing() throws Exception {
        OrderCompleteOrEditActivity screen = open(13003, "完成");
        assertEquals("仅保存", text(screen, R.id.ty_bar_left));
        serviceType(screen, true);
        AddOrderJobsTest.pickProblem(screen, R.id.tv_gz_reason, "硬件故障", "主板损坏");
        assertEquals("硬件故障-主板损坏", text(screen, R.id.tv_gz_reason));
        type(screen, R.id.ed_remark, "主板烧坏");
        type(screen, R.id.ed_record, "更换主板后恢复");
        type(screen, R.id.ed_door_money, "80");
        AddOrderJobsTest.photos(screen, 1); // saved before the customer signs
        click(screen.findViewById(R.id.ty_bar_left));
        await(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = order(13003);
        assertEquals(2, saved.get("orderStatus").getAsInt());
        JsonObject vo = saved.getAsJsonObject("maintenanceOrderDetailVO");
        assertEquals(13111, vo.get("faultType").getAsInt());
        assertEquals(1, vo.get("serviceType").getAsInt());
        assertEquals("主板烧坏", vo.get("remark").getAsString());
        assertEquals(80.0, vo.get("serviceCharge").getAsDouble(), 0);
        assertFalse(vo.has("signImageUrl"));
        JsonArray photos = vo.getAsJsonArray("serviceResultImageUrls");
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).getAsJsonObject().get("url").getAsString().contains("/files/"));
    }

    @Test
    public void signatureBoardClearsUndoesAndAsksForAStroke() throws Exception {
        OrderCompleteOrEditActivity screen = open(13003, "完成");
        click(screen.findViewById(R.id.iv_sign));
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(getMainLooper()).idle();
        HandwritingBoardView board = sign.findViewById(R.id.ll_sign_panel);
        click(sign.findViewById(R.id.tv_sign_sure));
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        draw(board);
        assertNotNull(board.getBitmap());
        click(sign.findViewById(R.id.tv_sign_undo));
        assertNull(board.getBitmap());
        draw(board);
        click(sign.findViewById(R.id.tv_sign_clear));
        assertNull(board.getBitmap());
        assertFalse(sign.isFinishing());
    }

    private OrderCompleteOrEditActivity open0() {
        try {
            return open(13003, "完成");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 添加配件 shows SaleListsView; tapping a part opens AddSaleItemActivity for it. */
    private static AddSaleItemActivity add(AddSaleInfoActivity info, String part) throws Exception {
        click(info.findViewById(R.id.tv_right_bar));
        SaleListsView list = (SaleListsView) ShadowDialog.getLatestDialog();
        await(() -> Jobs.text(list.getWindow().getDecorView(), part) != null);
        tap(list.getWindow().getDecorView(), part);
        return next(info, AddSaleItemActivity.class);
    }

    private static int rows(AddSaleInfoActivity info) {
        return ((RecyclerView) info.findViewById(R.id.rv_pharmacy)).getAdapter().getItemCount();
    }

    /** The count stays at least 1; a sale needs its retail amount; leaving an unsaved add asks first (BackDialog); 删除 asks (DeleteAttachmentDialog) and removes. */
    @Test
    public void salePartBackDeleteAndCount() throws Exception {
        OrderCompleteOrEditActivity screen = open(13003, "完成");
        click(screen.findViewById(R.id.rb_sale1));
        click(screen.findViewById(R.id.tv_sale));
        AddSaleInfoActivity info = next(screen, AddSaleInfoActivity.class);
        AddSaleItemActivity item = add(info, "道闸电机 DZ-220V");
        item.onBackPressed();
        BackDialog back = (BackDialog) ShadowDialog.getLatestDialog();
        assertTrue(back.isShowing());
        click(back.findViewById(R.id.btn_left)); // 退出
        assertTrue(item.isFinishing());
        assertEquals(0, rows(info));

        item = add(info, "地感线圈 DG-5M");
        click(item.findViewById(R.id.tv_plus));
        assertEquals("1", text(item, R.id.tv_sum));
        click(item.findViewById(R.id.tv_add_sure));
        assertEquals("请输入零售金额", ShadowToast.getTextOfLatestToast());
        type(item, R.id.et_money, "180");
        click(item.findViewById(R.id.tv_add_sure));
        assertEquals(1, rows(info));

        shadowOf(getMainLooper()).idle();
        tap(Jobs.text(info.findViewById(R.id.rv_pharmacy), "地感线圈"));
        AddSaleItemActivity open = next(info, AddSaleItemActivity.class);
        assertEquals("配件详情", text(open, R.id.tv_bar_title));
        click(open.findViewById(R.id.tv_right_bar)); // 删除
        DeleteAttachmentDialog delete = (DeleteAttachmentDialog) ShadowDialog.getLatestDialog();
        click(delete.findViewById(R.id.btn_right));
        assertTrue(open.isFinishing());
        assertEquals(0, rows(info));
        info.onBackPressed();
        assertEquals("请选择", text(screen, R.id.tv_sale));
    }

    /** A replaced part from the user's packet (a subject from MainNamePopWin, a fault reason, no more than the available
     * stock); the order it is submitted with waits for the audit (待审核). */
    @Test
    public void replacedPartSubjectReasonStockAndAudit() throws Exception {
        OrderCompleteOrEditActivity screen = open(13008, "完成");
        click(screen.findViewById(R.id.rb_change_sale1));
        click(screen.findViewById(R.id.tv_change_sale));
        AddSaleInfoActivity info = next(screen, AddSaleInfoActivity.class);
        assertEquals("更换配件", text(info, R.id.tv_bar_title));
        AddSaleItemActivity item = add(info, "道闸电机 DZ-220V"); // from getPersonAttachmentInfoList
        assertEquals("可用库存：2", text(item, R.id.tv_has_sum));
        click(item.findViewById(R.id.tv_add_sure));
        assertEquals("请选择所属主体", ShadowToast.getTextOfLatestToast());
        click(item.findViewById(R.id.tv_choose));
        MainNamePopWin subjects = (MainNamePopWin) ShadowDialog.getLatestDialog();
        await(() -> subjects.wheelView.getDisplayedValues() != null);
        subjects.wheelView.setValue(2);
        click(subjects.cancelButton);
        shadowOf(getMainLooper()).idle(); // the dialog's dismiss listener takes the pick
        assertEquals("供应链", text(item, R.id.tv_main_name));
        click(item.findViewById(R.id.tv_add_sure));
        assertEquals("请输入故障原因", ShadowToast.getTextOfLatestToast());
        type(item, R.id.et_remark, "电机进水");
        click(item.findViewById(R.id.tv_add));
        assertEquals("2", text(item, R.id.tv_sum));
        click(item.findViewById(R.id.tv_add));
        assertEquals("库存不足\r\n请联系供应链调整库存", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(item, R.id.tv_sum));
        click(item.findViewById(R.id.tv_add_sure));
        assertTrue(item.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertNotNull(Jobs.text(info.findViewById(R.id.rv_pharmacy), "电机进水"));
        assertNotNull(Jobs.text(info.findViewById(R.id.rv_pharmacy), "供应链"));
        info.onBackPressed();
        assertEquals("已选择", text(screen, R.id.tv_change_sale));

        locate(screen);
        serviceType(screen, true);
        AddOrderJobsTest.pickProblem(screen, R.id.tv_gz_reason, "硬件故障", "电源故障");
        type(screen, R.id.ed_remark, "电机进水");
        type(screen, R.id.ed_door_money, "80");
        sign(screen);
        click(screen.findViewById(R.id.cardView_white_btn));
        await(screen::isFinishing);
        await(() -> text(detail, R.id.tv_order_status).equals("待审核"));
        assertEquals(0, Jobs.get("app/maintenanceOrder/getOrder/13008").getAsJsonObject().get("auditStatus").getAsInt());
        JsonObject replaced = Jobs.get("app/order/getOrderReplaceAttachmentList/13008").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("供应链", replaced.get("attachmentMainName").getAsString());
        assertEquals(13003, replaced.get("attachmentMainId").getAsLong());
        assertEquals("电机进水", replaced.get("problem").getAsString());
    }

    /** 完成 on a 处理中 repair order: every field, two photos, the signature and a sold part; 提交 finishes it. */
    @Test
    public void completeRepairOrderUploadsAndFinishesIt() throws Exception {
        OrderCompleteOrEditActivity screen = open(13001, "完成");
        assertEquals("完成工单", text(screen, R.id.tv_bar_title));
        locate(screen);
        serviceType(screen, false);
        AddOrderJobsTest.pickProblem(screen, R.id.tv_gz_reason, "网络故障");
        type(screen, R.id.ed_remark, "交换机掉线");
        type(screen, R.id.ed_record, "重启交换机");
        type(screen, R.id.ed_door_money, "120");
        AddOrderJobsTest.photos(screen, 2);
        sign(screen);
        click(screen.findViewById(R.id.rb_sale1));
        click(screen.findViewById(R.id.tv_sale));
        AddSaleInfoActivity info = next(screen, AddSaleInfoActivity.class);
        AddSaleItemActivity item = add(info, "道闸电机 DZ-220V");
        click(item.findViewById(R.id.tv_add));
        assertEquals("2", text(item, R.id.tv_sum));
        type(item, R.id.et_money, "1360");
        click(item.findViewById(R.id.tv_add_sure));
        info.onBackPressed();
        assertEquals("已选择", text(screen, R.id.tv_sale));

        click(screen.findViewById(R.id.cardView_white_btn));
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject done = order(13001);
        assertEquals(3, done.get("orderStatus").getAsInt());
        JsonObject vo = done.getAsJsonObject("maintenanceOrderDetailVO");
        assertEquals(13102, vo.get("faultType").getAsInt());
        assertEquals(0, vo.get("serviceType").getAsInt());
        assertTrue(vo.get("isLocationExact").getAsBoolean());
        assertEquals(120.0, vo.get("serviceCharge").getAsDouble(), 0);
        assertTrue(vo.get("signImageUrl").getAsString().contains("/files/"));
        assertEquals(2, vo.getAsJsonArray("serviceResultImageUrls").size());
        JsonObject sold = Jobs.get("app/order/getOrderSaleAttachmentList/13001").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("道闸电机", sold.get("attachmentName").getAsString());
        assertEquals(2, sold.get("attachmentNum").getAsInt());
        assertEquals("1360", sold.get("totalAmount").getAsString());

        // the detail follows: 已完成, its 处理情况 with the photos, and the sold part
        await(() -> text(detail, R.id.tv_order_status).equals("已完成"));
        RecyclerView photos = detail.findViewById(R.id.rcv_process_photos);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        click(photos.getChildAt(1).findViewById(R.id.iv_pha));
        PhotoViewActivity viewer = next(detail, PhotoViewActivity.class);
        assertEquals(1, viewer.getIntent().getIntExtra("currentPosition", -1));
        click(detail.findViewById(R.id.tv_sale));
        OrderSaleInfoActivity parts = next(detail, OrderSaleInfoActivity.class);
        await(() -> Jobs.text(parts.getWindow().getDecorView(), "道闸电机") != null);
        assertNotNull(Jobs.text(parts.getWindow().getDecorView(), "x2"));
        assertNotNull(Jobs.text(parts.getWindow().getDecorView(), "1360"));
    }

    /** 完成 on a 处理中 warning order goes to systemWarnOrder/completeOrder. */
    @Test
    public void completeWarningOrder() throws Exception {
        OrderCompleteOrEditActivity screen = open(13002, "完成");
        locate(screen);
        serviceType(screen, true);
        AddOrderJobsTest.pickProblem(screen, R.id.tv_gz_reason, "硬件故障", "电源故障");
        type(screen, R.id.ed_remark, "电源烧坏");
        type(screen, R.id.ed_door_money, "0");
        sign(screen);
        click(screen.findViewById(R.id.cardView_white_btn));
        await(screen::isFinishing);
        JsonObject done = Jobs.get("app/systemWarnOrder/getOrderDetail/13002").getAsJsonObject();
        assertEquals(3, done.get("orderStatus").getAsInt());
        assertEquals("硬件故障-电源故障", done.getAsJsonObject("systemWarnOrderDetailVO").get("faultTypeName").getAsString());
        await(() -> text(detail, R.id.tv_order_status).equals("已完成"));
    }

    /** Each missing field shows its tip in the code's order; nothing is sent. */
    @Test
    public void missingFieldsShowTheTipsAndSendNothing() throws Exception {
        OrderCompleteOrEditActivity screen = open(13006, "完成");
        String[] tips = {"请选择当前定位", "请选择服务方式", "请选择故障原因", "请输入故障描述", "请输入上门服务费", "请先签名"};
        for (int i = 0; i < tips.length; i++) {
            click(screen.findViewById(R.id.cardView_white_btn));
            assertEquals(tips[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) locate(screen);
            if (i == 1) serviceType(screen, true);
            if (i == 2) AddOrderJobsTest.pickProblem(screen, R.id.tv_gz_reason, "网络故障");
            if (i == 3) type(screen, R.id.ed_remark, "网络不通");
            if (i == 4) type(screen, R.id.ed_door_money, "60");
        }
        assertFalse(screen.isFinishing());
        JsonObject order = order(13006);
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertFalse(order.has("maintenanceOrderDetailVO"));
    }

    /** 再次编辑 on a finished order: the stored process data comes back; the change is submitted again. */
    @Test
    public void editAgainShowsTheStoredDataAndSubmitsTheChange() throws Exception {
        OrderCompleteOrEditActivity screen = open(13004, "再次编辑");
        assertEquals("再次编辑", text(screen, R.id.tv_bar_title));
        assertEquals("取消", text(screen, R.id.ty_bar_left));
        await(() -> !text(screen, R.id.tv_loc).isEmpty());
        assertEquals("北京市东城区东长安街1号", text(screen, R.id.tv_loc));
        assertEquals("上门维修", text(screen, R.id.tv_service_type));
        assertEquals("硬件故障-主板损坏", text(screen, R.id.tv_gz_reason));
        assertEquals("主板烧坏", text(screen, R.id.ed_remark));
        assertEquals("更换主板", text(screen, R.id.ed_record));
        assertEquals("50.0", text(screen, R.id.ed_door_money));
        type(screen, R.id.ed_record, "更换主板并加固线路");
        sign(screen);
        click(screen.findViewById(R.id.cardView_white_btn));
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject vo = order(13004).getAsJsonObject("maintenanceOrderDetailVO");
        assertEquals("更换主板并加固线路", vo.get("processingResults").getAsString());
        assertEquals(13111, vo.get("faultType").getAsInt());
        assertEquals(1, vo.get("serviceType").getAsInt());
        assertEquals(3, order(13004).get("orderStatus").getAsInt());
    }

    /** The detail's 售卖配件 / 更换配件 open OrderSaleInfoActivity with the order's parts. */
    @Test
    public void detailListsTheOrdersSoldAndReplacedParts() throws Exception {
        OrderDetailActivity detail = detail(13005, true);
        await(() -> detail.findViewById(R.id.tv_change_sale).isShown());
        click(detail.findViewById(R.id.tv_sale));
        OrderSaleInfoActivity sold = next(detail, OrderSaleInfoActivity.class);
        assertEquals("售卖配件", text(sold, R.id.tv_bar_title));
        await(() -> Jobs.text(sold.getWindow().getDecorView(), "地感线圈") != null);
        assertNotNull(Jobs.text(sold.getWindow().getDecorView(), "x2"));
        assertNotNull(Jobs.text(sold.getWindow().getDecorView(), "360"));
        click(detail.findViewById(R.id.tv_change_sale));
        OrderSaleInfoActivity replaced = next(detail, OrderSaleInfoActivity.class);
        assertEquals("更换配件", text(replaced, R.id.tv_bar_title));
        await(() -> Jobs.text(replaced.getWindow().getDecorView(), "道闸电机") != null);
        assertNotNull(Jobs.text(replaced.getWindow().getDecorView(), "上海运维"));
        assertNotNull(Jobs.text(replaced.getWindow().getDecorView(), "电机烧毁"));
    }

    /** The order was sent back to the pool on another phone: the server refuses the save and the screen says so. */
    @Test
    public void saveOfAnOrderTakenAwayShowsTheServersRefusal() throws Exception {
        OrderCompleteOrEditActivity screen = open(13007, "完成");
        type(screen, R.id.ed_remark, "检查中");
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.get("application/json");
        String login = "{\"username\":\"13900000000\",\"password\":\"654321\"}"; // 李强, the dispatcher
        String token = JsonParser.parseString(http.newCall(new Request.Builder().url(System.getProperty("ywb.host") + "app/account/login")
                .post(RequestBody.create(login, json)).build()).execute().body().string()).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        http.newCall(new Request.Builder().url(System.getProperty("ywb.host") + "app/order/sendToOther/13007").header("Authorization", token)
                .post(RequestBody.create("{\"dispatchType\":0,\"orderGrade\":0,\"operateTerminal\":1}", json)).build()).execute().close();
        click(screen.findViewById(R.id.ty_bar_left)); // 仅保存
        await(() -> "工单状态已变更".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(order(13007).has("maintenanceOrderDetailVO"));
    }
}
