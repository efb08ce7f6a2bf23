/*
 * Downloads one URL through the system DownloadManager and reports its progress as ResultBean
 * events on EventBus, each carrying the status, url and fileName. run sets the downloading flag
 * and enqueues a request that saves into the public Downloads folder. It then polls that
 * download's status in a loop on the same thread until the download succeeds, fails or a query
 * throws. The downloading flag is cleared on pause, success, failure or error, and isDownloading
 * reads it.
 */
package app.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import app.model.bean.ResultBean;
import app.util.TagLibLog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadTask implements Runnable {
    private Context context;
    private String url;
    private long fileSize = -1;
    public int downloadId = -1;
    /**
     * Set by run and cleared when polling sees a pause, success, failure or query error; this is
     * the value isDownloading returns.
     */
    private boolean downloading = false;
    /**
     * Only copied into each posted ResultBean; it stays empty unless setFileName is called before
     * run.
     */
    private String fileName = "";

    public DownloadTask() {
    }

    public boolean isDownloading() {
        return downloading;
    }

    public DownloadTask(Context context, String url, long fileSize) {
        this.context = context;
        this.url = url;
        this.fileSize = fileSize;
    }

    private DownloadManager.Request buildRequest(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载");
        request.setDescription("申购pdf正在下载");
        // The saved file is named after the text following the last '/', e.g. "x/y/report.pdf"
        // gives "report.pdf"; with no slash, lastIndexOf gives -1 and the whole url is used.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.substring(url.lastIndexOf("/") + 1));
        request.allowScanningByMediaScanner();
        return request;
    }

    /**
     * 根据文件名删除指定文件夹下的文件
     *
     * @param filterName 根据文件名删除指定文件夹下的文件
     */
    private void deleteFilesByName(File file, String filterName) {
        try {
            File[] files = file.listFiles();
            if (files == null) {
                TagLibLog.debug("空目录");
                return;
            }
            for (File dfile : files) {
                File currentFile = dfile.getAbsoluteFile();
                // Matches on the full absolute path, not just the file name, so a filter that
                // occurs in the folder part matches every entry.
                if (currentFile.getAbsolutePath().contains(filterName)) {
                    TagLibLog.debug("删除" + currentFile.getAbsolutePath());
                    currentFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 轮询查询下载情况
     * */
    private void pollDownloadStatus(long id, final DownloadManager downloadManager) {
        // This local flag drives the loop, while the field of the same name is what isDownloading
        // reports; the terminal cases clear both.
        boolean downloading = true;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        // Each pass queries again with no delay, so a PENDING event is posted on every pass while
        // the download waits.
        while (downloading) {
            try {
                Cursor c = downloadManager.query(query);
                // If the cursor is empty, no status is read and the loop simply runs again.
                if (c != null && c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        // A pause clears only the field, not the loop flag, so polling continues
                        // and can post PAUSED again on later passes.
                        case DownloadManager.STATUS_PAUSED:
                            //暂停下载
                            this.downloading = false;
                            EventBus.getDefault().post(new ResultBean(DownloadManager.STATUS_PAUSED, url, fileName));
                            break;
                        case DownloadManager.STATUS_PENDING:
                            //下载等待
                            EventBus.getDefault().post(new ResultBean(DownloadManager.STATUS_PENDING, url, fileName));
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            //下载完成
                            this.downloading = false;
                            EventBus.getDefault().post(new ResultBean(DownloadManager.STATUS_SUCCESSFUL, url, fileName));
                            downloading = false;
                            break;
                        case DownloadManager.STATUS_FAILED:
                            //下载失败
                            this.downloading = false;
                            EventBus.getDefault().post(new ResultBean(DownloadManager.STATUS_FAILED, url, fileName));
                            downloading = false;
                            break;
                    }
                }
                // The cursor is closed on every pass, because a new one is opened by each query.
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                downloading = false;
                this.downloading = false;
                break;
            }
        }
    }

    /*
     * 下载
     * */
    private long enqueueDownload() {
        // On an enqueue error it posts FAILED and returns -1 without polling; otherwise it returns
        // only after polling ends.
        long downloadId = -1;
        // 创建下载请求
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            downloadId = downloadManager.enqueue(buildRequest(url));
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResultBean(DownloadManager.STATUS_FAILED, url, fileName));
            downloadId = -1;
            this.downloading = false;
            return downloadId;
        }
        // Polling blocks, so run keeps its thread busy until the download finishes or fails.
        pollDownloadStatus(downloadId, downloadManager);
        return downloadId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // The flag is set before enqueueing, so isDownloading is already true while the request is
        // built and polled.
        downloading = true;
        enqueueDownload();
    }

}
