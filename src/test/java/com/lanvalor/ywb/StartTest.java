package com.lanvalor.ywb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as Android does it: the stand-in back end runs on a free local port and the ywb.host setting points
 * the app at it; Android creates YwbApplication, finds the launcher activity in the manifest and starts it.
 * Prints what the screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Jobs.server();
    }

    @Test
    public void startShowsTheLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YwbApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals("com.lanvalor.ywb.ui.LoginActivity", info.activityInfo.name);

        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, main).setup().get();
        System.out.println("== " + screen.getClass().getSimpleName() + " (back end " + System.getProperty("ywb.host") + ")");
        print(screen.getWindow().getDecorView());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_login_name).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_login).getVisibility());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
