/*
 * Static helpers for system notifications. buildNotification returns a high-priority,
 * auto-cancelling builder whose tap sends the given intent as a broadcast. It uses a channel named
 * after the app package, and on Android O and later it creates that channel each time. Fixed ids
 * keep each kind of notification apart, and cancelNotification removes one by id.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;

public class NotificationHelper {
    /**
     * Posting with an id already in use replaces that notification, so each kind has its own
     * value.
     */
    public static Integer notifyIdDefault = 999;
    public static int notifyIdUpdate = 1001;
    public static int notifyIdDownloading = 1002;
    public static int notifyIdComplete = 1003;
    public static int notifyIdFailed = 1004;
    public static int notifyIdPaused = 1005;
    public static int notifyIdError = 1999;

    public static void init() {
    }

    public static void cancelNotification(int notifyId) {
        ((NotificationManager) YwbApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
    }

    public static NotificationCompat.Builder buildNotification(String title, String content, Intent intent, int requestCode) {
        // With FLAG_UPDATE_CURRENT, an existing PendingIntent that has the same requestCode and a
        // matching intent keeps its identity but gets the new extras, so requestCode is what tells
        // pending intents apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(YwbApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT); //点击通知时发送的广播
        String channelId = YwbApplication.getInstance().getPackageName();
        // Creating a channel with an id that already exists adds no second channel, so calling
        // this on every build is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelNotification(YwbApplication.getInstance(), channelId);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(YwbApplication.getInstance(), channelId)
                .setSmallIcon(R.mipmap.app_icon_fee)//图标
                .setContentTitle(title)//标题
                .setContentText(content)//内容
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // 设置优先级，用于提醒应用关注用户关注程度，包括Importance重要程度，声音震动等
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 重要而紧急的任务，可给予用户干扰，例如打电话、短信消息等
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        return builder;
    }

    /**
     * 兼容性判断通知权限
     *
     * @param context 上下文
     */
    public static boolean areNotificationsEnabled2(Context context) {
        // The compat lookup works on every API level and returns false when the user has blocked
        // this app's notifications.
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    /**
     * 创建通知渠道
     *
     * @param context   上下文
     * @param channelId 渠道id
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Notification createChannelNotification(Context context, String channelId) {
        NotificationManager notificationManager = (NotificationManager) YwbApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // 在Android 8.0 开始必须给每个通知分配对应的渠道
        NotificationChannel defaultChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(defaultChannel);
        // The returned empty Notification is not used by buildNotification.
        return new Notification.Builder(context.getApplicationContext(), channelId).build();
    }
}
