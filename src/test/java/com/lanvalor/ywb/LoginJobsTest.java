package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.lanvalor.ywb.ddshare.DDShareActivity;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.LoginActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the login screen against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @BeforeClass
    public static void server() throws Exception {
        Jobs.server();
    }

    @Before
    public void start() {
        Jobs.reset();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    @After
    public void stop() {
        shadowOf(getMainLooper()).idle(); // ButterKnife's click debouncer re-enables itself through the main looper
        controller.pause().stop().destroy();
    }

    private void login(String name, String password) {
        Jobs.type(login, name, password);
    }

    private Intent awaitHome() throws InterruptedException {
        return Jobs.awaitHome(login);
    }

    @Test
    public void emptyNameShowsTheTipAndSendsNothing() throws Exception {
        login("", "123456");
        assertEquals("*请输入正确的账号", ((TextView) login.findViewById(R.id.tv_name_tip)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_name_tip).getVisibility());
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000000", "000000");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_name_tip).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensHome() throws Exception {
        login("13900000000", "654321");
        awaitHome();
        MMKV kv = MMKV.defaultMMKV();
        assertTrue(kv.decodeBool("isLogin", false));
        assertTrue(kv.decodeString("loginToken", "").startsWith("1002-"));
        assertEquals("李强", kv.decodeString("loginNickName"));
        assertEquals("13900000000", kv.decodeString("loginPhoneNumber"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void dingTalkAbsent() {
        login.findViewById(R.id.btn_dd_login).performClick();
        assertEquals("未安装钉钉，请先安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dingTalkAuthCallbackLogsIn() throws Exception {
        Intent callback = new Intent().putExtra(BaseResp.EXTRA_COMMAND_TYPE, SendAuth.TYPE)
                .putExtra(BaseResp.EXTRA_ERROR_CODE, 0).putExtra(SendAuth.EXTRA_CODE, "dd-auth-1001");
        Activity dd = Robolectric.buildActivity(DDShareActivity.class, callback).setup().get();
        assertTrue(dd.isFinishing());
        awaitHome();
        assertEquals("张伟", MMKV.defaultMMKV().decodeString("loginNickName"));
        assertTrue(MMKV.defaultMMKV().decodeString("loginToken", "").startsWith("1001-"));
    }

    @Test
    public void homeShowsTheServersCounts() throws Exception {
        login("13800000000", "123456");
        Activity home = Robolectric.buildActivity(HomeActivity.class, awaitHome()).setup().get();
        JsonObject sums = Jobs.get("app/order/orderTotal/0?orderType=0").getAsJsonObject();
        int[] ids = {R.id.tv_sum1, R.id.tv_sum2, R.id.tv_sumw3, R.id.tv_sum4, R.id.tv_sum5};
        String[] names = {"unFinish", "toReceive", "received", "processing", "finish"};
        await(() -> sums.get("unFinish").getAsString().equals(((TextView) home.findViewById(R.id.tv_sum1)).getText().toString()));
        for (int i = 0; i < ids.length; i++) {
            assertEquals(names[i], sums.get(names[i]).getAsString(), ((TextView) home.findViewById(ids[i])).getText().toString());
        }
        // the selected card (未完成) lists the server's unfinished orders
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recyclerViewPharmacy);
        assertTrue(sums.get("unFinish").getAsInt() > 0);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == Math.min(10, sums.get("unFinish").getAsInt())); // its first page
    }

    @Test
    public void staleSessionGoesBackToLogin() throws Exception {
        MMKV.defaultMMKV().encode("isLogin", true);
        MMKV.defaultMMKV().encode("loginToken", "1001-stale");
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
