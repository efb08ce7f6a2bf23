package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.text;
import static com.lanvalor.ywb.Jobs.open;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.base.SignatureDialog;
import app.ui.dialog.base.SureHasSignDialog;
import base.push.sdk.core.notice.NoticeData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvalor.ywb.network.res.sale.SaleJdItemRes;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.sale.*;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.Map;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/** Jobs: spare parts (purchase months, my packet and its changes, confirming parts with a signature). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every row of a page on screen
public class PartsJobsTest {
    private static final String USER = "13919000001", PASSWORD = "190001"; // 19001, seeded with parts; 19002 has none

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @After
    public void stop() {
        Jobs.close();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    private static List<?> rows(RecyclerView list) {
        return list.getAdapter() == null ? List.of() : ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList();
    }

    /** The view of a data row (the list's first row is its pull-to-refresh header). */
    private static View row(RecyclerView list, int index) {
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        return holder == null ? null : holder.itemView;
    }

    private static String rowText(RecyclerView list, int index, int id) {
        View row = row(list, index);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Index of the change with this id among a list's rows, or -1. */
    private static int change(RecyclerView list, long id) {
        List<?> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) if (((SaleJdItemRes.ListBean) rows.get(i)).id == id) return i;
        return -1;
    }

    private static JsonObject serverChange(long id, boolean checked) throws Exception {
        for (JsonElement c : Jobs.get("app/personAttachmentInfo/getTotalPersonAttachmentInventoryChangeInfoListByPage?pageSize=100&isChecked=" + checked)
                .getAsJsonObject().getAsJsonArray("list")) {
            if (c.getAsJsonObject().get("id").getAsLong() == id) return c.getAsJsonObject();
        }
        return null;
    }

    private static void pull(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_UP, 600}}; // the list takes over the drag from the row, then its header follows the finger
        for (int[] m : moves) list.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
    }

    private static void loadMore(RecyclerView list) {
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // scrolled to the end: the footer asks for the next page
    }

    private static String status(SaleListActivity list, String month) {
        RecyclerView rv = list.findViewById(R.id.rv_pharmacy);
        View name = text(rv, "月份" + month);
        return name == null ? null : ((TextView) Jobs.row(name).findViewById(R.id.tv_status)).getText().toString();
    }

    private static SaleListActivity purchases() throws Exception {
        SaleListActivity list = open(Jobs.menu(Jobs.login(USER, PASSWORD), "配件申购"), SaleListActivity.class);
        await(() -> rows(list.findViewById(R.id.rv_pharmacy)).size() > 0);
        return list;
    }

    @Test
    public void purchaseMonthsFromTheMenuRefreshOnPull() throws Exception {
        SaleListActivity list = purchases();
        JsonArray months = Jobs.get("app/subAttachmentInfo/getSubAttachmentInfoListGroupByMonth").getAsJsonArray();
        assertEquals(months.size(), rows(list.findViewById(R.id.rv_pharmacy)).size());
        for (JsonElement m : months) {
            boolean done = m.getAsJsonObject().get("isSubAttachment").getAsBoolean();
            assertEquals(done ? "已提交" : "未提交", status(list, m.getAsJsonObject().get("monthStr").getAsString()));
        }
        assertEquals("未提交", status(list, "2024-06"));
        Jobs.get("app/subAttachmentInfo/doSubAttachmentByMonth/2024-06"); // submitted elsewhere meanwhile
        pull(list.findViewById(R.id.rv_pharmacy));
        await(() -> "已提交".equals(status(list, "2024-06")));
    }

    @Test
    public void purchaseListFromThePacketAndFromAPush() throws Exception {
        HomeActivity home = Jobs.login(USER, PASSWORD);
        MySalePacketActivity packet = open(Jobs.menu(home, "我的配件包"), MySalePacketActivity.class);
        packet.findViewById(R.id.tv_right_bar).performClick();
        assertEquals(SaleListActivity.class.getName(), shadowOf(packet).getNextStartedActivity().getComponent().getClassName());
        RxBus.getDefault().post("notification_opened", new NoticeData(Map.of("msgId", "19001", "msgType", "5"))); // a tapped purchase notice
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        open(next[0], SaleListActivity.class);
        await(() -> {
            try {
                return Jobs.get("app/msg/summary").getAsJsonObject().get("subAttachmentUnReadCount").getAsInt() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Opens a month of the purchase list: SaleItemInfoActivity with its parts and categories loaded. */
    private static SaleItemInfoActivity month(SaleListActivity list, String month) throws Exception {
        Jobs.row(text(list.findViewById(R.id.rv_pharmacy), "月份" + month)).performClick();
        SaleItemInfoActivity info = open(shadowOf(list).getNextStartedActivityForResult().intent, SaleItemInfoActivity.class);
        JsonObject detail = Jobs.get("app/subAttachmentInfo/getSubAttachmentCompleteInfo/" + month).getAsJsonObject();
        int subs = Jobs.get("app/subAttachmentInfo/getSubAttachmentInfoList?monthStr=" + month).getAsJsonArray().size();
        await(() -> rows(info.findViewById(R.id.rv_detail)).size() == detail.getAsJsonArray("subDetailVOList").size()
                && rows(info.findViewById(R.id.rv_total)).size() == detail.getAsJsonArray("subDetailTotalVOList").size()
                && rows(info.findViewById(R.id.rv_sub)).size() == subs);
        assertEquals("月份" + month, ((TextView) info.findViewById(R.id.tv_month)).getText().toString());
        return info;
    }

    private static void backWithResult(SaleListActivity list, SaleItemInfoActivity info, String month) throws Exception {
        await(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        shadowOf(list).receiveResult(info.getIntent(), Activity.RESULT_OK, null);
        await(() -> "已提交".equals(status(list, month)));
    }

    @Test
    public void monthSubmittedFromItsDetail() throws Exception {
        SaleListActivity list = purchases();
        assertEquals("未提交", status(list, "2024-04"));
        SaleItemInfoActivity info = month(list, "2024-04");
        assertNotNull(text(info.findViewById(R.id.rv_total), "FJ-19001"));
        info.findViewById(R.id.cardView_white_btn).performClick();
        backWithResult(list, info, "2024-04");
        for (JsonElement sub : Jobs.get("app/subAttachmentInfo/getSubAttachmentInfoList?monthStr=2024-04").getAsJsonArray()) {
            assertTrue(sub.getAsJsonObject().get("isSubAttachment").getAsBoolean());
        }
    }

    @Test
    public void oneCategorySubmittedFromItsMonth() throws Exception {
        SaleListActivity list = purchases();
        assertEquals("未提交", status(list, "2024-05"));
        SaleItemInfoActivity info = month(list, "2024-05");
        RecyclerView subs = info.findViewById(R.id.rv_sub);
        await(() -> subs.getChildCount() > 0);
        assertEquals("充电设备", ((TextView) subs.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        subs.getChildAt(0).findViewById(R.id.tv_num).performClick(); // 提交 this category
        backWithResult(list, info, "2024-05");
    }

    /** Opens my packet from the menu and a part in it. */
    private static MyPacketJdActivity part(String name) throws Exception {
        MySalePacketActivity packet = open(Jobs.menu(Jobs.login(USER, PASSWORD), "我的配件包"), MySalePacketActivity.class);
        RecyclerView parts = packet.findViewById(R.id.rv_pharmacy);
        JsonArray mine = Jobs.get("app/personAttachmentInfo/getPersonAttachmentInfoList?attachmentName=").getAsJsonArray();
        await(() -> rows(parts).size() == mine.size() && row(parts, mine.size() - 1) != null);
        for (int i = 0; i < mine.size(); i++) {
            JsonObject p = mine.get(i).getAsJsonObject();
            assertEquals(p.get("attachmentName").getAsString(), rowText(parts, i, R.id.tv_name));
            assertEquals("总库存：" + p.get("totalNum").getAsInt(), rowText(parts, i, R.id.tv_total));
            assertEquals("可用库存：" + p.get("canUseNum").getAsInt(), rowText(parts, i, R.id.tv_use));
        }
        Jobs.row(text(parts, name)).performClick();
        Intent next = shadowOf(packet).getNextStartedActivity();
        MyPacketJdActivity jd = open(next, MyPacketJdActivity.class);
        assertEquals(name, next.getStringExtra("attachmentName"));
        return jd;
    }

    @Test
    public void packetChangeOnPageTwoConfirmedWithASignature() throws Exception {
        MyPacketJdActivity jd = part("充电枪头");
        RecyclerView list = jd.findViewById(R.id.rv_pharmacy);
        await(() -> rows(list).size() == 10);
        loadMore(list);
        await(() -> change(list, 19501) >= 0);
        int at = change(list, 19501);
        assertEquals("前往确认", rowText(list, at, R.id.tv_sure));
        row(list, at).findViewById(R.id.tv_sure).performClick();
        SignatureDialog dialog = (SignatureDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fly_sign).performClick();
        Jobs.sign(jd);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_sign).getVisibility());
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> "查看签名".equals(rowText(list, at, R.id.tv_sure)));
        JsonObject stored = serverChange(19501, true);
        String url = stored.get("signImgUrl").getAsString();
        assertTrue(url.contains("/files/"));
        assertTrue(new URL(url).openStream().readAllBytes().length > 0);
        assertTrue(serverChange(19512, false) != null); // the first row, not tapped, is still unconfirmed
        row(list, at).findViewById(R.id.tv_sure).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof SureHasSignDialog && shown.isShowing());
        await(() -> ((ImageView) shown.findViewById(R.id.iv_sign)).getDrawable() != null);
    }

    @Test
    public void packetConfirmNeedsASignatureAndAPartWithoutChangesSaysSo() throws Exception {
        MyPacketJdActivity jd = part("充电枪头");
        RecyclerView list = jd.findViewById(R.id.rv_pharmacy);
        await(() -> change(list, 19512) == 0 && row(list, 0) != null);
        row(list, 0).findViewById(R.id.tv_sure).performClick(); // 前往确认 on the first row, then 确定 unsigned
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertNotNull(serverChange(19512, false));

        MyPacketJdActivity empty = part("继电器");
        await(() -> text(empty.getWindow().getDecorView(), "没有配件变动信息啦") != null);
    }

    /** The list of a tab (0 待确认, 1 已确认): SaleSureFragment's, as FragmentPagerAdapter tags it. */
    private static RecyclerView tab(SaleSureActivity sure, int tab) {
        return sure.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + tab)
                .getView().findViewById(R.id.recyclerViewPharmacy);
    }

    @Test
    public void changeConfirmedMovesFromPendingToConfirmed() throws Exception {
        SaleSureActivity sure = Jobs.recreate(open(Jobs.menu(Jobs.login(USER, PASSWORD), "配件确认"), SaleSureActivity.class)); // the phone is turned first
        RecyclerView list = tab(sure, 0);
        int total = Jobs.get("app/personAttachmentInfo/getTotalPersonAttachmentInventoryChangeInfoListByPage?isChecked=false").getAsJsonObject().get("total").getAsInt();
        assertTrue(total > 10);
        await(() -> rows(list).size() == 10);
        loadMore(list);
        await(() -> rows(list).size() == total);
        int at = change(list, 19611);
        assertEquals("确认", rowText(list, at, R.id.tv_sure));
        row(list, at).findViewById(R.id.tv_sure).performClick();
        SignatureDialog dialog = (SignatureDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.fly_sign).performClick();
        Jobs.sign(sure);
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> change(list, 19611) < 0);
        assertEquals(total - 1, rows(list).size());
        assertNotNull(serverChange(19611, true));

        ((androidx.viewpager.widget.ViewPager) sure.findViewById(R.id.vp_content)).setCurrentItem(1); // 已确认
        RecyclerView done = tab(sure, 1);
        await(() -> change(done, 19611) >= 0);
        int shown = change(done, 19611);
        assertEquals("查看签名", rowText(done, shown, R.id.tv_sure));
        row(done, shown).findViewById(R.id.tv_sure).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SureHasSignDialog);
    }

    @Test
    public void confirmingAChangeConfirmedElsewhereShowsTheServersMessage() throws Exception {
        SaleSureActivity sure = open(Jobs.menu(Jobs.login(USER, PASSWORD), "配件确认"), SaleSureActivity.class);
        RecyclerView list = tab(sure, 0);
        await(() -> change(list, 19610) >= 0);
        Jobs.get("app/personAttachmentInfo/checkInventoryChange/19610?imgUrl=files/sign-19000.png"); // confirmed on another device
        int at = change(list, 19610);
        row(list, at).findViewById(R.id.tv_sure).performClick();
        SignatureDialog dialog = (SignatureDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fly_sign).performClick();
        Jobs.sign(sure);
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> "该配件变动已确认".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(at, change(list, 19610));
    }

    @Test
    public void nothingToShowSaysSo() throws Exception {
        HomeActivity home = Jobs.login("13919000002", "190002");
        Activity purchases = open(Jobs.menu(home, "配件申购"), SaleListActivity.class);
        Activity packet = open(Jobs.menu(home, "我的配件包"), MySalePacketActivity.class);
        Activity sure = open(Jobs.menu(home, "配件确认"), SaleSureActivity.class);
        await(() -> text(purchases.getWindow().getDecorView(), "暂无配件申购信息") != null
                && text(packet.getWindow().getDecorView(), "暂无配件包信息") != null
                && text(sure.getWindow().getDecorView(), "没有更多的配件信息啦") != null);
    }
}
