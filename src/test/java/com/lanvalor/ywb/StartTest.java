package com.lanvalor.ywb;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: Android finds the launcher activity in the manifest and the app's resources load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // YwbApplication joins the build with issue 7
public class StartTest {

    @Test
    public void launcherIsLoginActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        assertEquals("com.lanvalor.ywb.ui.LoginActivity", info.activityInfo.name);
        assertEquals("运维宝", app.getString(R.string.app_name));
    }
}
