package base.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvalor.ywb.YwbApplication;

/**
 * 记录当前显示的Activity（YwbApplication.getActivity()）
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        YwbApplication.getInstance().setCurActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        YwbApplication.getInstance().setCurActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (YwbApplication.getInstance().getActivity() == activity) YwbApplication.getInstance().setCurActivity(null);
    }
}
