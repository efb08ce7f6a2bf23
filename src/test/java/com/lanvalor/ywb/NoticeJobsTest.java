package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static com.lanvalor.ywb.Jobs.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.example.cwgj.pushlib.receiver.MyMessageIntentService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvalor.ywb.managers.AppUpdateService;
import com.lanvalor.ywb.network.CareRetrofit;
import com.lanvalor.ywb.network.res.notify.NotifyListRes;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.LoginActivity;
import com.lanvalor.ywb.ui.NotifyListActivity;
import com.lanvalor.ywb.ui.order.OrderDetailActivity;
import com.lanvalor.ywb.ui.sale.SaleListActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.tencent.mmkv.MMKV;

import app.model.bean.ExtraBean;
import app.update.DefaultUpdateDialog;
import app.update.MobileDataConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import retrofit2.Retrofit;

/** Jobs of the notices tab, pushes, the update download, the server switch and Home's back key. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    private HomeActivity home;

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @After
    public void stop() {
        shadowOf(getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss(); // UpdateManager keeps one dialog for the whole app
    }

    /** The Home badge as the server's summary gives it: the unread pool, assigned, unreceived and hurried messages. */
    private static String badge() throws Exception {
        JsonObject sum = Jobs.get("app/msg/summary").getAsJsonObject();
        int n = 0;
        for (String kind : new String[]{"orderPool", "assignUser", "orderUnRecive", "hurryUpOrder"}) {
            n += sum.has(kind + "UnReadCount") ? sum.get(kind + "UnReadCount").getAsInt() : 0;
        }
        return String.valueOf(n);
    }

    private void awaitBadge() throws Exception {
        String want = badge();
        TextView shown = home.findViewById(R.id.tv_home_sum3);
        await(() -> "0".equals(want) ? shown.getVisibility() == View.GONE : shown.isShown() && want.equals(shown.getText().toString()));
    }

    /** The server marks the message read. */
    private static void awaitRead(int msgType, String msgId) throws Exception {
        await(() -> {
            try {
                for (JsonElement m : Jobs.get("app/msg/query?pageSize=100&msgType=" + msgType).getAsJsonObject().getAsJsonArray("list")) {
                    if (m.getAsJsonObject().get("msgId").getAsString().equals(msgId)) return m.getAsJsonObject().get("status").getAsInt() == 1;
                }
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A push delivered through the push stand-in's service, as the push channel starts it. */
    private static void push(String type, String extra) {
        Intent intent = new Intent().putExtra(AliyunMessageIntentService.EXTRA_TYPE, type).putExtra(AliyunMessageIntentService.EXTRA_EXTRA_MAP, extra);
        Robolectric.buildService(MyMessageIntentService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void noticesShowCountsAndAKindListsItsMessagesAndIsRead() throws Exception {
        home = Jobs.login("13811000001", "110011");
        awaitBadge();
        tap(home.findViewById(R.id.linear_notify));
        JsonObject sum = Jobs.get("app/msg/summary").getAsJsonObject();
        TextView count = home.findViewById(R.id.tv_notify_sum2);
        assertTrue(sum.get("assignUserUnReadCount").getAsInt() > 0);
        assertEquals(sum.get("assignUserUnReadCount").getAsString(), count.getText().toString());
        assertEquals(sum.get("assignUserNewTime").getAsString(), ((TextView) home.findViewById(R.id.tv_notify_time2)).getText().toString());
        tap(home.findViewById(R.id.lly_notify2));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("派单消息", intent.getStringExtra("title"));
        assertEquals(1, intent.getIntExtra("msgType", 0));
        await(() -> count.getVisibility() == View.GONE);
        assertEquals("0", Jobs.get("app/msg/summary").getAsJsonObject().get("assignUserUnReadCount").getAsString());
        awaitBadge();
        NotifyListActivity list = Robolectric.buildActivity(NotifyListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_pharmacy);
        int total = Jobs.get("app/msg/query?msgType=1").getAsJsonObject().get("total").getAsInt();
        assertTrue(total > 10);
        await(() -> rows.getAdapter().getItemCount() == 10);
        Jobs.scrollToEnd(rows);
        await(() -> rows.getAdapter().getItemCount() == total);
        NotifyListRes.ListBean first = (NotifyListRes.ListBean) ((BaseRecyclerAdapter<?>) rows.getAdapter()).getDataList().get(0);
        View row = Jobs.row(rows, 0);
        assertEquals(first.msgTitle, ((TextView) row.findViewById(R.id.tv_park_name)).getText().toString());
        assertEquals("创建时间：" + first.orderCreateTime, ((TextView) row.findViewById(R.id.tv_create_time)).getText().toString());
        tap(row);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(first.orderId, detail.getLongExtra("orderId", 0));
        assertEquals(first.parkGuid, detail.getStringExtra("parkGuid"));
        assertEquals(first.orderType, detail.getIntExtra("orderType", 0));
        tap(home.findViewById(R.id.lly_notify5)); // 申购消息: a row opens the spare-part applications
        list = Robolectric.buildActivity(NotifyListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView applications = list.findViewById(R.id.recyclerView_pharmacy);
        await(() -> applications.getAdapter().getItemCount() > 0);
        tap(Jobs.row(applications, 0));
        assertEquals(SaleListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kindsWithoutMessagesShowTheirOwnEmptyText() throws Exception {
        home = Jobs.login("13811000003", "110033"); // 孙浩 has no messages
        tap(home.findViewById(R.id.linear_notify));
        int[] kinds = {R.id.lly_notify1, R.id.lly_notify5, R.id.lly_notify6};
        String[] empty = {"没有工单消息啦", "没有新申购信息啦", "没有审核消息啦"};
        for (int i = 0; i < kinds.length; i++) {
            tap(home.findViewById(kinds[i]));
            NotifyListActivity list = Robolectric.buildActivity(NotifyListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            TextView none = list.findViewById(R.id.tv_base_no_data);
            String text = empty[i];
            await(() -> none.isShown() && text.equals(none.getText().toString()));
        }
    }

    @Test
    public void anExpiredSessionShowsTheServersMessageAndGoesBackToLogin() throws Exception {
        home = Jobs.login("13811000003", "110033");
        tap(home.findViewById(R.id.linear_notify));
        Jobs.stub.data.getAsJsonObject("sessions").remove(MMKV.defaultMMKV().decodeString("loginToken")); // expired on the server
        tap(home.findViewById(R.id.lly_notify2));
        NotifyListActivity list = Robolectric.buildActivity(NotifyListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView error = list.findViewById(R.id.tv_base_no_data);
        await(() -> error.isShown() && "登录已过期，请重新登录".equals(error.getText().toString()));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushedMessageRaisesTheBadgeAndRereadsTheSummary() throws Exception {
        home = Jobs.login("13811000001", "110011");
        awaitBadge();
        tap(home.findViewById(R.id.linear_notify));
        TextView hurried = home.findViewById(R.id.tv_notify_sum4), shown = home.findViewById(R.id.tv_home_sum3);
        int before = Integer.parseInt(shown.getText().toString());
        Jobs.get("app/msg/updateReadStatus/11015"); // the hurry-up notice read on another device
        push(AliyunMessageIntentService.TYPE_NOTIFICATION, "{\"msgType\":\"2\",\"orderId\":\"11006\"}");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream() // raised at once, on the launcher too
                .anyMatch(b -> b.getIntExtra("badge_count", -1) == before + 1));
        awaitBadge();
        await(() -> hurried.getVisibility() == View.GONE);
    }

    @Test
    public void tappedNotificationsAreReadAndOpenTheirScreen() throws Exception {
        home = Jobs.login("13811000001", "110011");
        push(AliyunMessageIntentService.TYPE_OPENED, "{\"msgId\":\"11014\",\"msgType\":\"4\",\"orderId\":\"11001\",\"orderType\":\"1\",\"parkGuid\":\"P-11-A\"}");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11001, detail.getLongExtra("orderId", 0));
        assertEquals("P-11-A", detail.getStringExtra("parkGuid"));
        awaitRead(4, "11014");
        while (shadowOf(home).getNextStartedActivity() != null) ;
        push(AliyunMessageIntentService.TYPE_OPENED, "{\"msgId\":\"11016\",\"msgType\":\"5\",\"orderId\":\"0\",\"orderType\":\"0\",\"parkGuid\":\"\"}");
        assertEquals(SaleListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        awaitRead(5, "11016");
    }

    @Test
    public void aNewPushDeviceIdIsUploadedAgain() throws Exception {
        home = Jobs.login("13811000002", "110022");
        JsonObject me = null;
        for (JsonElement a : Jobs.stub.data.getAsJsonArray("accounts")) if (a.getAsJsonObject().get("accountId").getAsInt() == 11002) me = a.getAsJsonObject();
        JsonObject account = me;
        String first = MMKV.defaultMMKV().decodeString("AlideviceId");
        await(() -> account.has("deviceId") && first.equals(account.get("deviceId").getAsString()));
        Thread.sleep(500); // the first upload's answer comes back
        shadowOf(getMainLooper()).idle();
        MMKV.defaultMMKV().encode("AlideviceId", "device-11002-renewed"); // as the push SDK's register callback keeps it
        EventBus.getDefault().post(new ExtraBean());
        await(() -> "device-11002-renewed".equals(account.get("deviceId").getAsString()));
    }

    private DefaultUpdateDialog updateDialog() throws Exception {
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DefaultUpdateDialog && d.isShowing()));
        return (DefaultUpdateDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DefaultUpdateDialog && d.isShowing()).findFirst().get();
    }

    /** Runs the download service the update started; the APK arrives and goes to the package installer. */
    private static void awaitDownloadAndInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear(); // FileProvider keeps its roots statically; each test's app has its own files dir
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(service.getStringExtra("savePath"));
        try (InputStream served = NoticeJobsTest.class.getResourceAsStream("/files/ywb-1.3.9.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void updateLaterCloses() throws Exception {
        home = Jobs.login("13811000001", "110011");
        DefaultUpdateDialog dialog = updateDialog();
        tap(dialog.findViewById(R.id.btn_close));
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void updateOnWifiDownloadsTheApkAndInstallsIt() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Jobs.login("13811000001", "110011");
        DefaultUpdateDialog dialog = updateDialog();
        tap(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());
        awaitDownloadAndInstall();
    }

    @Test
    public void forcedUpdateOnMobileDataAsksFirstAndStillDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.0"; // older than minVersion
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Jobs.login("13811000001", "110011");
        DefaultUpdateDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_close).getVisibility());
        tap(dialog.findViewById(R.id.btn_confirm));
        assertTrue(dialog.isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof MobileDataConfirmDialog);
        assertEquals("您正在使用流量下载，确定继续吗？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        tap(ask.findViewById(R.id.btn_right));
        awaitDownloadAndInstall();
    }

    @Test
    public void serverSwitchShowsTheEnvironmentAndLoginStillReachesTheServer() throws Exception {
        Jobs.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView env = login.findViewById(R.id.tv_ipset);
        for (int i = 0; i < 2; i++) {
            Retrofit before = CareRetrofit.getRetrofit();
            tap(env);
            assertEquals("当前环境-测试", env.getText().toString());
            assertNotSame(before, CareRetrofit.getRetrofit());
        }
        Jobs.type(login, "13811000001", "110011");
        Jobs.awaitHome(login);
    }

    @Test
    public void backKeyAsksOnceThenExitsWithinTwoSeconds() throws Exception {
        home = Jobs.login("13811000001", "110011");
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
