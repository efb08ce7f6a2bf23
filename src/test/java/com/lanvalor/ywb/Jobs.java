package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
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
import com.lanvalor.ywb.ui.SignActivity;
import com.lanvalor.ywb.view.MainAddView;
import com.tallano.location.WzService;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

    /** Waits until the app has had no back-end call running for 300 ms (a screen's later reloads have landed). */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = ((OkHttpClient) CareRetrofit.getRetrofit().callFactory()).dispatcher();
        long quiet = System.currentTimeMillis(), end = quiet + 30_000;
        while (System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            if (calls.runningCallsCount() > 0) quiet = System.currentTimeMillis();
        }
        assertTrue(System.currentTimeMillis() < end);
    }

    /** A fresh app session: Robolectric makes a new application per test in one process. */
    public static void reset() {
        CareRetrofit.clearAndResetRetrofit();
        CareRetrofit.kv = MMKV.defaultMMKV();
        Utils.init(RuntimeEnvironment.getApplication()); // utilcodex's app, set on a device by its manifest provider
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

    /** Another account's POST (a JSON body, or none) on the back end: another phone, by its own session. */
    public static void elsewhere(String user, String password, String path, String body) throws Exception {
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.get("application/json");
        String login = "{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}";
        JsonElement session = JsonParser.parseString(http.newCall(new Request.Builder().url(System.getProperty("ywb.host") + "app/account/login")
                .post(RequestBody.create(login, json)).build()).execute().body().string()).getAsJsonObject().get("data");
        http.newCall(new Request.Builder().url(System.getProperty("ywb.host") + path).header("Authorization",
                session.getAsJsonObject().get("token").getAsString()).post(RequestBody.create(body, json)).build()).execute().close();
    }

    /** The shown TextView under root with exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap: ButterKnife's debouncer takes one click per main-looper turn. */
    public static void click(View view) {
        shadowOf(getMainLooper()).idle();
        view.performClick();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the text's nearest clickable view (a list row, a menu entry, a tab title). */
    public static void tap(View root, String text) {
        View v = text(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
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

    /** A pull-to-refresh gesture on the list. */
    public static void pull(View list) {
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
        }
    }

    /** The location SDK's service, bound for the app as Android would (Robolectric creates no bound services). */
    public static ServiceController<WzService> locationService() {
        ServiceController<WzService> service = Robolectric.buildService(WzService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WzService.class), service.get().onBind(null));
        return service;
    }

    /** The wifi access points and the LTE cell (China Mobile 0 / Unicom 1) the phone sees, for the location SDK. */
    public static void signals(int mnc, int lac, int cellId, String... macs) {
        Context app = RuntimeEnvironment.getApplication();
        List<ScanResult> scans = new ArrayList<>();
        for (String mac : macs) scans.add(new WifiScanResultBuilder().setBssid(mac).setSsid("\"ap\"").setCapabilities("[WPA2-PSK-CCMP][ESS]").setRssi(-55).setFrequency(2437).build());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scans);
        CellInfo cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("0" + mnc).setTac(lac).setCi(cellId).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-85).build()).build();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(new ArrayList<>(List.of(cell)));
    }

    /** The phone near Wangfujing, Beijing (the positioning stand-in's seed), its location service bound, the location permissions granted or not. */
    public static ServiceController<WzService> nearWangfujing(boolean granted) {
        signals(0, 4189, 26881, "c8:3a:35:10:20:01", "c8:3a:35:10:20:02");
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        return locationService();
    }

    /** The list row (a RecyclerView's child) that holds view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Taps the entry of Home's "+" menu (MainAddView) titled title; answers the Intent it starts. */
    public static Intent menu(HomeActivity home, String title) throws InterruptedException {
        Thread.sleep(600); // Home ignores a "+" tap within 500 ms of the last one
        click(home.findViewById(R.id.iv_add)); // after the last click's debouncer turn
        View[] entry = new View[1];
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MainAddView && d.isShowing()
                && (entry[0] = text(d.getWindow().getDecorView(), title)) != null)); // the update dialog may come after it
        row(entry[0]).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(next != null);
        return next;
    }

    /** Signs on the SignActivity the caller started for a result (one stroke, 确定) and hands the result back. */
    public static void sign(Activity caller) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(SignActivity.class.getName(), started.intent.getComponent().getClassName());
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, started.intent).setup().get();
        View board = sign.findViewById(R.id.ll_sign_panel);
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 20, 20}, {MotionEvent.ACTION_MOVE, 80, 60}, {MotionEvent.ACTION_UP, 80, 60}};
        for (int[] e : stroke) board.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
        sign.findViewById(R.id.tv_sign_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds and shows the screen the Intent starts, a looper turn after the tap as on a phone (ButterKnife takes taps again). */
    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The screen from starts next (after its server call, if any), opened. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0], cls);
    }

    /** The system rebuilds an opened screen, as when the phone is turned: its fragments come back through their empty constructors. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) throws InterruptedException {
        for (ActivityController<?> c : opened) if (c.get() == screen) {
            c.recreate();
            settle();
            return (T) c.get();
        }
        throw new AssertionError("not opened: " + screen);
    }

    /** Ends the screens the test opened, last first, so they leave the shared EventBus (call it from @After). */
    public static void close() {
        shadowOf(getMainLooper()).idle();
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int images;

    /** The system gallery's answer to the pick the screen asked for: n images made here, as content Uris. */
    public static void gallery(Activity screen, ShadowActivity.IntentForResult asked, int n) {
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri uri = Uri.parse("content://media/external/images/media/" + (++images));
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        shadowOf(getMainLooper()).idle();
    }

    /** Adds n pictures to a photo list: its add cell (the last) asks the system gallery. */
    public static void photos(Activity screen, RecyclerView list, int n) {
        int before = list.getAdapter().getItemCount();
        shadowOf(getMainLooper()).idle();
        click(list.getChildAt(list.getChildCount() - 1));
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) asked.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        gallery(screen, asked, n);
        assertEquals(before + n, list.getAdapter().getItemCount());
    }
}
