package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.next;
import static com.lanvalor.ywb.Jobs.click;
import static com.lanvalor.ywb.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.ParkListActivity;
import com.lanvalor.ywb.ui.order.AddOrderActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.CustomExpandableListView;
import com.lanvalor.ywb.view.FaultListsView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A new repair order from the "+" menu or the pool (AddOrderActivity), its checks, draft and photos. */
@RunWith(RobolectricTestRunner.class)
public class AddOrderJobsTest {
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
        Jobs.close();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    /** The "+" menu's 维修单 entry opens the new repair order screen. */
    private AddOrderActivity fromMenu() throws Exception {
        return Jobs.open(Jobs.menu(home, "维修单"), AddOrderActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 提交: the screen's own button (ZpFragment's layout has one with the same id, hidden here). */
    private static void submit(AddOrderActivity add, String tip) {
        click(add.ltyBottom.findViewById(R.id.cardView_white_btn));
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
    }

    /** The park from ParkListActivity's list, searched and tapped by name. */
    private static void pickPark(AddOrderActivity add, String name) throws Exception {
        click(add.findViewById(R.id.tv_park_name));
        ParkListActivity parks = next(add, ParkListActivity.class);
        RecyclerView list = parks.findViewById(R.id.rv_pharmacy);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ((EditText) parks.findViewById(R.id.et_input_content)).setText(name.substring(0, 4)); // its search box filters the parks
        await(() -> Jobs.text(parks.getWindow().getDecorView(), name) != null);
        tap(parks.getWindow().getDecorView(), name);
        assertTrue(parks.isFinishing());
        assertEquals(name, text(add, R.id.tv_park_name));
    }

    /** FaultListsView: the group, then the second level, then (if given) the third: each row tapped by name. */
    static void pickProblem(Activity screen, int field, String... path) throws Exception {
        click(screen.findViewById(field));
        FaultListsView dialog = (FaultListsView) ShadowDialog.getLatestDialog();
        ExpandableListView groups = dialog.findViewById(R.id.expandablelistview);
        await(() -> Jobs.text(groups, path[0]) != null);
        View group = Jobs.text(groups, path[0]);
        groups.performItemClick(group, groups.getPositionForView(group), 0);
        for (int level = 1; level < path.length; level++) {
            shadowOf(getMainLooper()).idle();
            CustomExpandableListView nested = null; // the expanded group's list, made again at each layout
            for (int i = 0; i < groups.getChildCount(); i++) {
                if (groups.getChildAt(i) instanceof CustomExpandableListView) nested = (CustomExpandableListView) groups.getChildAt(i);
            }
            View row = Jobs.text(nested, path[level]);
            nested.performItemClick(row, nested.getPositionForView(row), 0);
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newRepairOrderIsCreatedAndShownInTheWorkList() throws Exception {
        click(home.findViewById(R.id.linear_order)); // on the pool tab: adding brings the work tab back
        AddOrderActivity add = fromMenu();
        pickPark(add, "东方广场停车场");
        pickProblem(add, R.id.tv_problem, "车牌识别", "识别错误", "识别成其他车牌");
        assertEquals("车牌识别-识别错误-识别成其他车牌", text(add, R.id.tv_problem));
        click(add.findViewById(R.id.tv_order_from));
        shadowOf(getMainLooper()).idle(); // OrderFromListView lays out its rows
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "代车场报修");
        assertEquals("代车场报修", text(add, R.id.tv_order_from));
        type(add, R.id.ed_fix_person, "王五");
        type(add, R.id.ed_fix_phone, "13700000000");
        type(add, R.id.ed_problem_remark, "出口识别成别的车牌");
        click(add.findViewById(R.id.rb_service2)); // 紧急
        photos(add, 2);

        click(add.ltyBottom.findViewById(R.id.cardView_white_btn));
        await(add::isFinishing);
        assertEquals("添加工单成功", ShadowToast.getTextOfLatestToast());
        JsonObject created = Jobs.get("app/order/myCreateOrder?orderStatus=0&pageNum=1&pageSize=10")
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("王五", created.get("repairPeopleName").getAsString());
        assertEquals(13211, created.get("problemType").getAsInt());
        assertEquals(5, created.get("orderFrom").getAsInt());
        assertEquals(1, created.get("orderGrade").getAsInt());
        assertEquals("P-13-A", created.get("parkGuid").getAsString());
        assertEquals(1001, created.get("currentHeadId").getAsInt()); // the park's technician, as ZpFragment filled it in
        assertEquals(2, created.getAsJsonArray("problemImageUrls").size());
        String photo = created.getAsJsonArray("problemImageUrls").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(photo, photo.contains("/files/"));
        String no = created.get("orderNo").getAsString();
        RecyclerView list = home.findViewById(R.id.recyclerViewPharmacy); // Home: work tab, 我创建的, 未完成
        await(() -> ((BaseRecyclerAdapter<AllMyOrder.ListBean>) list.getAdapter()).getDataList().stream().anyMatch(o -> no.equals(o.orderNo)));
        assertEquals("我创建的", ((TextView) home.findViewById(R.id.tv_top_name)).getText().toString());
        assertTrue(list.isShown());
    }

    /** The add cell asks the system gallery; the answer (n images the test made) comes back as content Uris, up to the remaining count. */
    static void photos(Activity screen, int n) throws Exception {
        RecyclerView list = screen.findViewById(screen instanceof AddOrderActivity ? R.id.rcy_process_photos : R.id.rcy_processPhotos);
        int before = list.getAdapter().getItemCount();
        list.scrollToPosition(before - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays out the add cell
        click(list.findViewHolderForAdapterPosition(before - 1).itemView);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) asked.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Jobs.gallery(screen, asked, n);
        assertEquals(Math.min(before + n, 10), list.getAdapter().getItemCount()); // at most 9 photos and the add cell
    }

    @Test
    public void missingFieldsShowTheTipsAndSendNothing() throws Exception {
        click(home.findViewById(R.id.linear_order));
        shadowOf(getMainLooper()).idle();
        click(home.findViewById(R.id.iv_add_order)); // the pool's add button
        AddOrderActivity add = next(home, AddOrderActivity.class);
        int orders = Jobs.get("app/order/myCreateOrder?pageSize=100").getAsJsonObject().get("total").getAsInt();
        submit(add, "请先选择车场");
        pickPark(add, "东方广场停车场");
        submit(add, "请选择问题类型");
        pickProblem(add, R.id.tv_problem, "道闸", "道闸不落杆");
        submit(add, "请选择工单来源");
        shadowOf(getMainLooper()).idle();
        assertEquals(orders, Jobs.get("app/order/myCreateOrder?pageSize=100").getAsJsonObject().get("total").getAsInt());
        assertFalse(add.isFinishing());
    }

    @Test
    public void draftIsKeptAndRestored() throws Exception {
        AddOrderActivity add = fromMenu();
        pickPark(add, "东方广场停车场");
        pickProblem(add, R.id.tv_problem, "道闸", "道闸不抬杆");
        type(add, R.id.ed_fix_person, "赵六");
        type(add, R.id.ed_problem_remark, "入口道闸");
        click(add.findViewById(R.id.rb_service2));
        click(add.findViewById(R.id.tv_bottom)); // 保存草稿
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        AddOrderActivity again = fromMenu();
        assertEquals("东方广场停车场", text(again, R.id.tv_park_name));
        assertEquals("道闸-道闸不抬杆", text(again, R.id.tv_problem));
        assertEquals("赵六", text(again, R.id.ed_fix_person));
        assertEquals("入口道闸", text(again, R.id.ed_problem_remark));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_service2)).isChecked());
        submit(again, "请选择工单来源"); // the problem type came back too
    }

    @Test
    public void photosStopAtNineAndTheDeleteIconRemovesOne() throws Exception {
        AddOrderActivity add = fromMenu();
        photos(add, 2);
        photos(add, 8); // 7 of them fit
        RecyclerView list = add.findViewById(R.id.rcy_process_photos);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        click(list.findViewHolderForAdapterPosition(9).itemView); // the add cell
        assertEquals("请先删除部分图片", ShadowToast.getTextOfLatestToast());
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        assertEquals(9, list.getAdapter().getItemCount()); // 8 photos and the add cell
    }
}
