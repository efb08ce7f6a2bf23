package app.util;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全局Toast
 */
public class ToastUtils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static void show(String msg) {
        show(msg, false);
    }

    public static void show(String msg, boolean isLong) {
        if (app != null && !TextUtils.isEmpty(msg)) Toast.makeText(app, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
