package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubs.server.StubServer;

/** Steps the job tests share: one stand-in server per test JVM, logging in through LoginActivity, waiting for the app. */
public final class Jobs {
    /**
     * Starts the stand-in servers once per JVM and points the settings of the addresses the app calls at them.
     * Call it from @BeforeClass: YwbApplication reads the settings when Robolectric creates it, before @Before.
     */
    public static void server() throws Exception {
        if (System.getProperty("ywb.host") == null) {
            String url = new StubServer(StubServer.seed()).start(0).url();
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
        try { // a new process: the last test's screens, never destroyed, must not answer this one's events
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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

    /** The view under root showing exactly text (a TextView), or null. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps v once the main looper has run what is due (ButterKnife ignores a second click in the same frame). */
    public static void tap(View v) {
        shadowOf(getMainLooper()).idle();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row of a RecyclerView under root that shows text. */
    public static void tapRow(View root, String text) {
        View row = shown(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);
    }

    /** The activity that from started next, which must be a cls, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
