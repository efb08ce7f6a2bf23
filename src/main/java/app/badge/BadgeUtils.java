package app.badge;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标（支持 BADGE_COUNT_UPDATE 广播的桌面）
 */
public class BadgeUtils {

    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) return;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        setBadgeCount(context, 0);
    }
}
