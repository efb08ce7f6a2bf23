package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvalor.ywb.network.CareRetrofit;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.LoginActivity;
import com.lanvalor.ywb.view.MainAddView;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubs.server.StubServer;

/** Steps the job tests share: one stand-in server per test JVM, logging in through LoginActivity, waiting for the app. */
public final class Jobs {
    /** The stand-in server of this JVM, to read its state where no back-end call shows it. */
    public static StubServer stub;

    /**
     * Starts the stand-in servers once per JVM and points the settings of the addresses the app calls at them.
     * Call it from @BeforeClass: YwbApplication reads the settings when Robolectric creates it, before @Before.
     */
    public static void server() throws Exception {
        if (System.getProperty("ywb.host") == null) {
            stub = new StubServer(StubServer.seed()).start(0);
            String url = stub.url();
            System.setProperty("tallano.location.host", url);
            System.setProperty("newayz.host", url);
            System.setProperty("ywb.host", url + "maintenance/");
        }
    }

    /** Runs the main looper until done holds, for up to 30 s (the first test of a JVM loads the app's classes). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (long end = System.currentTimeMillis() + 30_000; !ok && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** A fresh app session: Robolectric makes a new application per test in one process. */
    public static void reset() {
        CareRetrofit.clearAndResetRetrofit();
        CareRetrofit.kv = MMKV.defaultMMKV();
        Utils.init(RuntimeEnvironment.getApplication()); // utilcodex's app, set on a device by its manifest provider
    }

    /** Types the account into the login screen and taps 登录. */
    public static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** The Intent the login screen starts once logged in (HomeActivity). */
    public static Intent awaitHome(LoginActivity login) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** From the start: the launcher activity, the account logged in, Home started as the login screen asks. */
    public static HomeActivity login(String name, String password) throws Exception {
        reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, name, password);
        return Robolectric.buildActivity(HomeActivity.class, awaitHome(login)).setup().get();
    }

    /** Taps Home's "+" and the menu entry of that title: the Intent the entry starts. */
    public static Intent menu(HomeActivity home, String title) throws InterruptedException {
        home.findViewById(R.id.iv_add).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MainAddView);
        View entry = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
        while (!(entry.getParent() instanceof RecyclerView)) entry = (View) entry.getParent();
        entry.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The view showing that text, in v or below it, else null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The envelope's data of a back-end GET as the logged-in account, to compare a screen with the server. */
    public static JsonElement get(String path) throws Exception {
        Request request = new Request.Builder().header("Authorization", MMKV.defaultMMKV().decodeString("loginToken"))
                .url(System.getProperty("ywb.host") + path).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject().get("data");
    }
}
