package com.lanvalor.ywb;

import static android.os.Looper.getMainLooper;
import static com.lanvalor.ywb.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.update.DefaultUpdateDialog;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.LoginActivity;
import com.lanvalor.ywb.ui.homefragment.*;
import com.lanvalor.ywb.view.MainAddView;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

/** Jobs of the home screen (tabs, "+" menu, update dialog, mine/logout) against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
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
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss(); // UpdateManager keeps one dialog for the whole app
    }

    private Class<?> shownTab() {
        Class<?> shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.content_frame) { assertNull(shown); shown = f.getClass(); }
        }
        return shown;
    }

    @Test
    public void tabsSwitchFragments() {
        int[] tabs = {R.id.linear_order, R.id.linear_notify, R.id.linear_mine, R.id.linear_work};
        Class<?>[] frags = {OrderFragment.class, NotifyFragment.class, MineFragment.class, WorkFragmentV2.class};
        assertEquals(WorkFragmentV2.class, shownTab());
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(frags[i], shownTab());
        }
    }

    private static void titles(View v, Set<String> out) {
        if (v.getId() == R.id.tv_fun_title) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void addButtonShowsTheServersMenu() throws Exception {
        Set<String> want = new TreeSet<>(), shown = new TreeSet<>();
        Jobs.get("app/account/getMenuForToken").getAsJsonArray().forEach(m -> want.add(m.getAsJsonObject().get("title").getAsString())); // groups and entries
        assertFalse(want.isEmpty());
        home.findViewById(R.id.iv_add).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MainAddView);
        titles(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertEquals(want, shown);
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() throws Exception {
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DefaultUpdateDialog && d.isShowing()));
        assertSame(home, YwbApplication.getInstance().getActivity());
    }

    @Test
    public void mineShowsTheUserAndLogsOut() {
        home.findViewById(R.id.linear_mine).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("张伟", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        home.findViewById(R.id.cardView_loin_out).performClick();
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MMKV.defaultMMKV().decodeBool("isLogin", false));
        assertNull(MMKV.defaultMMKV().decodeString("loginToken"));
        assertTrue(home.isFinishing());
    }
}
