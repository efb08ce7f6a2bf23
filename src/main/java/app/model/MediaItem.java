package app.model;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 工单照片：本地选择的图片(path，content:// 或文件路径)或已上传的网络图片(onlinePath)
 */
public class MediaItem {
    private String path;
    private long size;
    private String onlinePath;
    private String onlineThumbnailPath;
    private boolean uploaded;

    public MediaItem() {
    }

    public MediaItem(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getAvailablePath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getOnlineThumbnailPath() {
        return onlineThumbnailPath;
    }

    public void setOnlineThumbnailPath(String onlineThumbnailPath) {
        this.onlineThumbnailPath = onlineThumbnailPath;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    /** 给 Glide 加载的地址 */
    public String getDisplayUri() {
        return path != null ? path : onlinePath;
    }

    /** 可上传的文件路径：content:// 图片先复制到缓存目录 */
    public String resolveAvailablePath(Context context) {
        if (path == null || !path.startsWith("content://")) return path;
        File file = new File(context.getCacheDir(), "upload_" + Math.abs(path.hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            return path;
        }
        return file.getAbsolutePath();
    }
}
