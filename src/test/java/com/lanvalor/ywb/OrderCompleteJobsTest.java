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
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.SignActivity;
import com.lanvalor.ywb.ui.order.OrderCompleteOrEditActivity;
import com.lanvalor.ywb.ui.sale.AddSaleInfoActivity;
import com.lanvalor.ywb.ui.sale.AddSaleItemActivity;
import com.lanvalor.ywb.ui.sale.BackDialog;
import com.lanvalor.ywb.ui.sale.DeleteAttachmentDialog;
import com.lanvalor.ywb.view.HandwritingBoardView;
import com.lanvalor.ywb.view.MainNamePopWin;
import com.lanvalor.ywb.view.SaleListsView;
import com.lanvalor.ywb.view.ServiceTypeView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: completing and editing repair and warning orders (OrderCompleteOrEditActivity), the signature, photos and parts. */
@RunWith(RobolectricTestRunner.class)
public class OrderCompleteJobsTest {
    private HomeActivity home;

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @Before
    public void start() throws Exception {
        home = Jobs.login("13800000000", "123456");
    }

    @After
    public void stop() {
        shadowOf(getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    /** TEMPORARY until #12: the complete screen as the detail opens it. */
    private OrderCompleteOrEditActivity open(long orderId, int orderType, boolean isEdit, boolean isSale, boolean isChangeSale) throws Exception {
        Intent intent = new Intent(home, OrderCompleteOrEditActivity.class).putExtra("orderId", orderId).putExtra("parkGuid", "P-13-A")
                .putExtra("isEdit", isEdit).putExtra("orderType", orderType).putExtra("isSale", isSale).putExtra("isChangeSale", isChangeSale);
        OrderCompleteOrEditActivity screen = Robolectric.buildActivity(OrderCompleteOrEditActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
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
        OrderCompleteOrEditActivity screen = open(13003, 1, false, false, false);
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
    public void signatureBoardClearsUndoesAndAsksForAStroke() {
        OrderCompleteOrEditActivity screen = open0();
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
            return open(13003, 1, false, false, false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 售卖配件: the catalogue → a part with its count and retail amount → back to the complete screen. */
    @Test
    public void saleParts() throws Exception {
        OrderCompleteOrEditActivity screen = open(13003, 1, false, false, false);
        click(screen.findViewById(R.id.rb_sale1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_sale).getVisibility());
        click(screen.findViewById(R.id.tv_sale));
        AddSaleInfoActivity info = next(screen, AddSaleInfoActivity.class);
        assertEquals("售卖配件", text(info, R.id.tv_bar_title));
        AddSaleItemActivity item = add(info, "道闸电机 DZ-220V");
        click(item.findViewById(R.id.tv_add));
        click(item.findViewById(R.id.tv_add));
        click(item.findViewById(R.id.tv_plus));
        assertEquals("2", text(item, R.id.tv_sum));
        click(item.findViewById(R.id.tv_add_sure));
        assertEquals("请输入零售金额", ShadowToast.getTextOfLatestToast());
        type(item, R.id.et_money, "1360");
        click(item.findViewById(R.id.tv_add_sure));
        assertTrue(item.isFinishing());
        RecyclerView rows = info.findViewById(R.id.rv_pharmacy);
        assertEquals(1, rows.getAdapter().getItemCount());
        info.onBackPressed();
        assertEquals("已选择", text(screen, R.id.tv_sale));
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

    /** The count stays at least 1; leaving an unsaved add asks first (BackDialog); 删除 asks (DeleteAttachmentDialog) and removes. */
    @Test
    public void salePartBackDeleteAndCount() throws Exception {
        OrderCompleteOrEditActivity screen = open(13003, 1, false, false, false);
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

    /** A replaced part from the user's packet: a subject from MainNamePopWin, a fault reason, no more than the available stock. */
    @Test
    public void replacedPartSubjectReasonAndStock() throws Exception {
        OrderCompleteOrEditActivity screen = open(13003, 1, false, false, false);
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
    }
}
