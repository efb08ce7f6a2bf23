package com.lanvalor.ywb.managers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import app.update.NotificationHelper;
import app.util.TagLibLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本安装包下载服务：下载到savePath，通知栏显示进度，完成后打开安装
 */
public class AppUpdateService extends Service {

    public interface OnProgressListener {
        void onProgress(int progress);

        void onSuccess(boolean isSuccess);
    }

    private static OnProgressListener progressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startDownload(Context context, String url, String savePath, long fileSize, OnProgressListener listener) {
        progressListener = listener;
        context.startService(new Intent(context, AppUpdateService.class)
                .putExtra("url", url).putExtra("savePath", savePath).putExtra("fileSize", fileSize));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String savePath = intent.getStringExtra("savePath");
        long fileSize = intent.getLongExtra("fileSize", 0L);
        new Thread(() -> download(url, savePath, fileSize, startId)).start();
        return START_NOT_STICKY;
    }

    private void download(String url, String savePath, long fileSize, int startId) {
        boolean success = false;
        NotificationCompat.Builder builder = NotificationHelper.buildNotification("运维宝", "新版本下载中", new Intent(), NotificationHelper.notifyIdDownloading);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength() > 0 ? connection.getContentLength() : fileSize;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(savePath)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len, last = -1;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    int progress = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        NotificationManagerCompat.from(this).notify(NotificationHelper.notifyIdDownloading, builder.setProgress(100, progress, false).build());
                        mainHandler.post(() -> {
                            if (progressListener != null) progressListener.onProgress(progress);
                        });
                    }
                }
            }
            success = true;
        } catch (Exception e) {
            TagLibLog.error("安装包下载失败：" + e);
        }
        NotificationHelper.cancelNotification(NotificationHelper.notifyIdDownloading);
        boolean result = success;
        mainHandler.post(() -> {
            if (progressListener != null) progressListener.onSuccess(result);
            if (result) install(new File(savePath));
            stopSelf(startId);
        });
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
