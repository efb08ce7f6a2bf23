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

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvalor.ywb.network.CareRetrofit;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubs.server.StubServer;

/** Steps the job tests share: one stand-in server per test JVM, logging in through LoginActivity, waiting for the app. */
public final class Jobs {
    /** The stand-in server of this JVM (its state: stub.data). */
    public static StubServer stub;

    /**
     * Starts the stand-in servers once per JVM and points the settings of the addresses the app calls at them.
     * Call it from @BeforeClass: YwbApplication reads the settings when Robolectric creates it, before @Before.
     */
    public static void server() throws Exception {
        if (System.getProperty("ywb.host") == null) {
            String url = (stub = new StubServer(StubServer.seed()).start(0)).url();
            System.setProperty("tallano.location.host", url);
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
        // as in a new process: the last test's screens stay on the event bus, and UpdateManager keeps its update dialog
        for (String[] single : new String[][]{{"org.greenrobot.eventbus.EventBus", "defaultInstance"}, {"app.update.UpdateManager", "updateManager"}}) {
            try {
                Field field = Class.forName(single[0]).getDeclaredField(single[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** The envelope's data of a back-end GET as the logged-in account, to compare a screen with the server. */
    public static JsonElement get(String path) throws Exception {
        Request request = new Request.Builder().header("Authorization", MMKV.defaultMMKV().decodeString("loginToken"))
                .url(System.getProperty("ywb.host") + path).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject().get("data");
    }

    /** The first shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap on v: the click goes to v or to the nearest parent that takes clicks (a list row). */
    public static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Row i of an app list (an XRecyclerView: its pull-to-refresh header is row 0), scrolled into view. */
    public static View row(RecyclerView list, int i) {
        list.scrollToPosition(i + 1);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** Scrolls an app list to its end and lets it go, which loads the next page. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() + 1); // under its pull-to-refresh header and over its footer
        shadowOf(getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
