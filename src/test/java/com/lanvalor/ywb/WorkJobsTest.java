package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.text;
import static com.lanvalor.ywb.Jobs.row;
import static com.lanvalor.ywb.Jobs.tap;
import static com.lanvalor.ywb.Jobs.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.ui.*;
import com.lanvalor.ywb.ui.charge.ChargeListActivity;
import com.lanvalor.ywb.ui.homefragment.BaseWorkFragment;
import com.lanvalor.ywb.ui.homefragment.OrderFragment;
import com.lanvalor.ywb.ui.homefragment.WorkFragmentV2;
import com.lanvalor.ywb.ui.order.AddOrderActivity;
import com.lanvalor.ywb.ui.order.OrderDetailActivity;
import com.lanvalor.ywb.ui.order.kcdorder.KcdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.pxdorder.PxdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.sgdorder.SgdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.tsdorder.TsdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.xcdorder.XcdOrderDetailActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs of the work tab, order pool, search, data view and my audits, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    private static final Class<?>[] DETAILS = {null, OrderDetailActivity.class, OrderDetailActivity.class, KcdOrderDetailActivity.class,
            XcdOrderDetailActivity.class, PxdOrderDetailActivity.class, SgdOrderDetailActivity.class, TsdOrderDetailActivity.class};
    private HomeActivity home;

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @Before
    public void start() throws Exception {
        home = Jobs.login("13811000001", "110011"); // 王芳: orders 11001-11016 and their lists
    }

    @After
    public void stop() {
        Jobs.close();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    private static List<String> shown(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (Object o : ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList()) numbers.add(((AllMyOrder.ListBean) o).orderNo);
        return numbers;
    }

    private static List<String> served(String path) throws Exception {
        List<String> numbers = new ArrayList<>();
        Jobs.get(path).getAsJsonObject().getAsJsonArray("list").forEach(o -> numbers.add(o.getAsJsonObject().get("orderNo").getAsString()));
        return numbers;
    }

    /** The list shows the server's first page of path, which is not empty. */
    private static void awaitList(RecyclerView list, String path) throws Exception {
        List<String> want = served(path + "&pageNum=1&pageSize=10");
        assertFalse(path, want.isEmpty());
        await(() -> want.equals(shown(list)));
    }

    private static void awaitSums(View root, String path) throws Exception {
        JsonObject sums = Jobs.get(path).getAsJsonObject();
        int[] ids = {R.id.tv_sum1, R.id.tv_sum2, R.id.tv_sumw3, R.id.tv_sum4, R.id.tv_sum5};
        String[] names = {"unFinish", "toReceive", "received", "processing", "finish"};
        for (int i = 0; i < ids.length; i++) {
            int id = i;
            await(() -> sums.get(names[id]).getAsString().equals(((TextView) root.findViewById(ids[id])).getText().toString()));
        }
    }

    private static <T extends Fragment> T shown(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        return null;
    }

    private static RecyclerView card(Activity host) {
        WorkFragmentV2 work = shown(((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().getFragments(), WorkFragmentV2.class);
        return shown(work.getChildFragmentManager().getFragments(), BaseWorkFragment.class).recyclerViewPharmacy;
    }

    /** Taps row i and checks the detail Intent: that kind's screen and the extras the detail reads. */
    private static Intent openRow(Activity host, RecyclerView list, int i) {
        AllMyOrder.ListBean order = (AllMyOrder.ListBean) ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList().get(i);
        tap(row(list, i));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DETAILS[order.orderType].getName(), detail.getComponent().getClassName());
        assertEquals(order.orderId, ((AllMyOrder.ListBean) detail.getSerializableExtra("orderDetail")).orderId);
        assertEquals(order.orderStatus, detail.getIntExtra("orderStatus", -1));
        assertEquals(order.orderType, detail.getIntExtra("orderType", -1));
        return detail;
    }

    @Test
    public void unfinishedCardPagesToTheEndAndRefreshes() throws Exception {
        RecyclerView list = card(home);
        String path = "app/order/myAllOrder?isComplete=false&orderType=0&pageSize=10&pageNum=";
        List<String> all = served(path + 1);
        all.addAll(served(path + 2));
        assertTrue(all.size() > 10 && all.size() < 20);
        await(() -> all.subList(0, 10).equals(shown(list)));
        Jobs.scrollToEnd(list);
        await(() -> all.equals(shown(list)));
        Jobs.scrollToEnd(list); // the last page ends the list
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(all, shown(list));
        assertTrue(text(list, "没有更多了...") != null);
        // pull to refresh: back to the first page
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        await(() -> all.subList(0, 10).equals(shown(list)));
    }

    @Test
    public void statusCardsAndTypeTabsFilterCountsAndLists() throws Exception {
        int[] cards = {R.id.fly_cardView1, R.id.fly_cardView2, R.id.fly_cardView3, R.id.fly_cardView4, R.id.fly_cardView5};
        String[] filters = {"isComplete=false", "orderStatus=0", "orderStatus=1", "orderStatus=2", "orderStatus=3"};
        tap(text(home.findViewById(R.id.order_magic), "维修单"));
        awaitSums(home.getWindow().getDecorView(), "app/order/orderTotal/0?orderType=1");
        for (int i = 0; i < cards.length; i++) {
            tap(home.findViewById(cards[i]));
            awaitList(card(home), "app/order/myAllOrder?orderType=1&" + filters[i]);
        }
        tap(text(home.findViewById(R.id.order_magic), "巡查单")); // tab 3 is order type 4
        awaitSums(home.getWindow().getDecorView(), "app/order/orderTotal/0?orderType=4");
        awaitList(card(home), "app/order/myAllOrder?orderType=4&orderStatus=3");
    }

    @Test
    public void topNameDropdownSwitchesToThatListsEndpoint() throws Exception {
        String[] names = {"我负责的", "我创建的", "我转派产研", "我转派售后", "我转派云维保"};
        String[] lists = {"myAllOrder", "myCreateOrder", "mySendToProductionOrder", "mySendToAfterMarket", "mySendToMaintenance"};
        TextView top = home.findViewById(R.id.tv_top_name);
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tap(top);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            tap(text(pop.getContentView(), names[i]));
            assertFalse(pop.isShowing());
            assertEquals(names[i], top.getText().toString());
            awaitSums(home.getWindow().getDecorView(), "app/order/orderTotal/" + i + "?orderType=0");
            awaitList(card(home), "app/order/" + lists[i] + "?isComplete=false&orderType=0");
        }
    }

    @Test
    public void rowsShowTheOrderAndOpenTheirKindsDetail() throws Exception {
        RecyclerView list = card(home);
        await(() -> shown(list).size() == 10);
        Jobs.scrollToEnd(list);
        await(() -> shown(list).size() > 10);
        boolean[] kinds = new boolean[8];
        for (int i = 0; i < shown(list).size(); i++) {
            AllMyOrder.ListBean order = (AllMyOrder.ListBean) ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList().get(i);
            View row = row(list, i);
            if (order.orderId == 11006) { // a late repair whose location was off
                assertEquals("维修单", ((TextView) row.findViewById(R.id.tv_type_name)).getText().toString());
                assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
                assertEquals(Color.parseColor("#0A5FE0"), ((TextView) row.findViewById(R.id.tv_status)).getCurrentTextColor());
                assertEquals(View.VISIBLE, row.findViewById(R.id.cardView_error1).getVisibility());
                assertEquals(View.VISIBLE, row.findViewById(R.id.cardView_error2).getVisibility());
                assertEquals("工单编号：" + order.orderNo, ((TextView) row.findViewById(R.id.tv_orderNo)).getText().toString());
                assertEquals("车场名称：萧山万象汇停车场", ((TextView) row.findViewById(R.id.tv_parkName)).getText().toString());
                assertEquals("负责人：    王芳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            } else if (order.orderId == 11013) { // a charging station's
                assertEquals("站点名称：滨江11号充电站", ((TextView) row.findViewById(R.id.tv_parkName)).getText().toString());
                assertEquals(View.GONE, row.findViewById(R.id.cardView_error2).getVisibility());
            }
            if (!kinds[order.orderType]) {
                kinds[order.orderType] = true;
                assertFalse(openRow(home, list, i).getBooleanExtra("isData", true));
            }
        }
        for (int k = 1; k < kinds.length; k++) assertTrue("kind " + k, kinds[k]);
    }

    @Test
    public void poolListsOrdersToReceiveByTypeAndOpensThemAndAddOrder() throws Exception {
        tap(home.findViewById(R.id.linear_order));
        OrderFragment pool = shown(home.getSupportFragmentManager().getFragments(), OrderFragment.class);
        for (String[] tab : new String[][]{{"全部", "0"}, {"预警单", "2"}}) {
            tap(text(pool.orderIndicator, tab[0]));
            String path = "app/order/toReceiveOrder?orderType=" + tab[1];
            awaitList(pool.recyclerViewPharmacy, path);
            assertEquals("待领取: " + Jobs.get(path).getAsJsonObject().get("total").getAsInt(), pool.tvTotal.getText().toString());
        }
        assertTrue(openRow(home, pool.recyclerViewPharmacy, 0).getBooleanExtra("isFromOrder", false));
        tap(pool.getView().findViewById(R.id.iv_add_order));
        assertEquals(AddOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pickDate(Activity at, int id, int year, int month, int day) {
        tap(at.findViewById(id));
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.np_year, R.id.np_month, R.id.np_day}, values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = picker.findViewById(wheels[i]);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        tap(picker.findViewById(R.id.tv_confirm));
    }

    private static void choose(Activity at, int id, String item) {
        tap(at.findViewById(id));
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
    }

    @Test
    public void searchMyOrdersByStatusTypeParkAndDates() throws Exception {
        tap(home.findViewById(R.id.lyt_search));
        SearchActivity search = next(home, SearchActivity.class);
        choose(search, R.id.tv_order_status, "已领取");
        choose(search, R.id.tv_order_type, "维修单");
        tap(search.findViewById(R.id.tv_park_name));
        ParkListActivity parks = next(search, ParkListActivity.class);
        RecyclerView parkList = parks.findViewById(R.id.rv_pharmacy);
        int parkCount = Jobs.get("app/order/current/parks").getAsJsonArray().size();
        await(() -> parkList.getAdapter().getItemCount() == parkCount);
        ((TextView) parks.findViewById(R.id.et_input_content)).setText("万象汇"); // by name
        shadowOf(getMainLooper()).idle();
        assertEquals(1, parkList.getAdapter().getItemCount());
        assertTrue(((TextView) row(parkList, 0).findViewById(R.id.tv_park_name)).getText() instanceof Spanned);
        ((TextView) parks.findViewById(R.id.et_input_content)).setText("江汉路"); // by address
        shadowOf(getMainLooper()).idle();
        assertEquals(1, parkList.getAdapter().getItemCount());
        TextView address = row(parkList, 0).findViewById(R.id.tv_park_addr);
        assertEquals(1, ((Spanned) address.getText()).getSpans(0, address.length(), Object.class).length); // the match highlighted
        tap(row(parkList, 0));
        assertTrue(parks.isFinishing());
        assertEquals("滨江天街停车场", ((TextView) search.findViewById(R.id.tv_park_name)).getText().toString());
        tap(search.findViewById(R.id.tv_project_name)); // the station picker, as the app opens it
        Intent stations = shadowOf(search).getNextStartedActivity();
        assertEquals(ChargeListActivity.class.getName(), stations.getComponent().getClassName());
        assertFalse(stations.getBooleanExtra("isNoSelect", false));
        TextView from = search.findViewById(R.id.tv_start_time), to = search.findViewById(R.id.tv_end_time);
        pickDate(search, R.id.tv_end_time, 2024, 6, 10);
        pickDate(search, R.id.tv_start_time, 2024, 6, 11);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", from.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        pickDate(search, R.id.tv_start_time, 2024, 6, 1);
        pickDate(search, R.id.tv_end_time, 2024, 5, 31);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("2024-06-01", from.getText().toString());
        assertEquals("2024-06-10", to.getText().toString());
        tap(search.findViewById(R.id.cardview_search));
        SearchResultActivity result = next(search, SearchResultActivity.class);
        RecyclerView list = result.findViewById(R.id.recyclerView_pharmacy);
        awaitList(list, "app/order/myAllOrder?orderStatus=1&orderType=1&parkGuid=P-11-A&createStartTime=2024-06-01%2000:00:00&createEndTime=2024-06-10%2023:59:59");
        openRow(result, list, 0);
    }

    @Test
    public void searchFromThePoolAndByRangeWithPaging() throws Exception {
        tap(home.findViewById(R.id.linear_order));
        tap(home.findViewById(R.id.tv_search));
        SearchActivity search = next(home, SearchActivity.class);
        TextView status = search.findViewById(R.id.tv_order_status);
        assertEquals("待领取", status.getText().toString());
        assertFalse(status.isEnabled());
        tap(search.findViewById(R.id.cardview_search));
        awaitList(next(search, SearchResultActivity.class).findViewById(R.id.recyclerView_pharmacy), "app/order/toReceiveOrder?orderType=0");
        choose(search, R.id.tv_search_range, "我负责的");
        assertTrue(status.isEnabled());
        pickDate(search, R.id.tv_end_time, 2024, 6, 30);
        pickDate(search, R.id.tv_start_time, 2024, 6, 1);
        tap(search.findViewById(R.id.cardview_search));
        RecyclerView list = next(search, SearchResultActivity.class).findViewById(R.id.recyclerView_pharmacy);
        String path = "app/order/myAllOrder?orderType=0&createStartTime=2024-06-01%2000:00:00&createEndTime=2024-06-30%2023:59:59&pageSize=10&pageNum=";
        List<String> all = served(path + 1);
        all.addAll(served(path + 2));
        assertTrue(all.size() > 10);
        await(() -> all.subList(0, 10).equals(shown(list)));
        Jobs.scrollToEnd(list);
        await(() -> all.equals(shown(list)));
    }

    @Test
    public void dataViewCountsAndListsByPerson() throws Exception {
        Activity data = Jobs.recreate(Jobs.open(Jobs.menu(home, "工单查看"), DataActivity.class)); // the phone is turned first
        TextView top = data.findViewById(R.id.tv_top_name);
        assertEquals("全部", top.getText().toString());
        awaitSums(data.getWindow().getDecorView(), "app/order/saleOrderTotalByToken?orderType=0");
        awaitList(card(data), "app/order/getSaleOrderListByPage?isComplete=false&orderType=0");
        tap(top);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow people = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = people.getContentView().findViewById(R.id.rv_data);
        assertEquals("全部", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1 + Jobs.get("app/order/getTechnicianInfoListByToken").getAsJsonArray().size(), rows.getAdapter().getItemCount());
        tap(text(people.getContentView(), "赵敏"));
        assertEquals("赵敏", top.getText().toString());
        awaitSums(data.getWindow().getDecorView(), "app/order/saleOrderTotalByToken?accountId=11002&orderType=0");
        awaitList(card(data), "app/order/getSaleOrderListByPage?isComplete=false&orderType=0&currentHeadId=11002");
        assertTrue(openRow(data, card(data), 0).getBooleanExtra("isData", false));
    }

    @Test
    public void myAuditsListOrdersAwaitingAuditWithPaging() throws Exception {
        Activity audits = Robolectric.buildActivity(MyAuditActivity.class, Jobs.menu(home, "我的审核")).setup().get();
        RecyclerView list = audits.findViewById(R.id.recyclerView_pharmacy);
        String path = "app/maintenanceOrder/toAauditOrder?pageSize=10&pageNum=";
        List<String> all = served(path + 1);
        all.addAll(served(path + 2));
        assertTrue(all.size() > 10);
        await(() -> all.subList(0, 10).equals(shown(list)));
        Jobs.scrollToEnd(list);
        await(() -> all.equals(shown(list)));
        openRow(audits, list, 0);
    }
}
