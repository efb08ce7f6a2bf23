/*
 * Chooses where an update package is saved and starts its download through AppUpdateService. If
 * the URL has a slash, the file name after the last slash goes into a Downloads directory, and
 * other matching packages there are deleted first; otherwise the URL itself is passed as the save
 * path.
 */
package app.update

import android.os.Build
import android.os.Environment
import app.util.TagLibLog
import com.lanvalor.ywb.YwbApplication
import com.lanvalor.ywb.managers.AppUpdateService
import java.io.File

/**
 * 更新下载
 */
class UpdatePresenter {

    fun update(listener: AppUpdateService.OnProgressListener?, url: String, fileSize: Long) {
        // 下载保存路径，默认使用原地址
        var savePath: String = url
        if (url.contains("/")) {
            var dirFile: File? = null
            // From API 29 the app-specific Downloads directory is used; below 29 the shared public
            // one is used.
            dirFile = if (Build.VERSION.SDK_INT >= 29) {
                YwbApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            } else {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            }
            // getExternalFilesDir can return null when storage is unavailable, and then savePath
            // stays equal to url.
            if (dirFile != null) {
                //删除别的版本得安装包
                deleteOtherCwgjApk(dirFile, url.substring(url.lastIndexOf("/") + 1))

                // The substring keeps the slash, so "x/y/app_ywb_2.apk" gives
                // "<dir>/app_ywb_2.apk".
                savePath = dirFile.toString() + url.substring(url.lastIndexOf("/"))
            }
        }


        AppUpdateService.startDownload(YwbApplication.getInstance(), url,
            savePath, fileSize, listener
        )
    }

    companion object {

        /**
         * 删除该文件夹下的其他apk安装包
         *
         * @param path
         * @param name
         */
        fun deleteOtherCwgjApk(path: File, name: String) {
            try {
                var oldFile: File? = null
                // listFiles returns null if the path is not a directory or cannot be read.
                val oldFiles = path.listFiles()
                if (oldFiles == null) {
                    TagLibLog.debugWithTag("apk", "空目录")
                    return
                }
                for (oldfile in oldFiles) {
                    oldFile = oldfile.absoluteFile
                    // A file is deleted only if its whole path ends in ".apk", contains "app_ywb"
                    // and lacks the new file name, so the package being downloaded survives.
                    if (oldFile.absolutePath.endsWith(".apk")
                        && oldFile.absolutePath
                            .contains("app_ywb") && !oldFile.absolutePath
                            .contains(name)
                    ) {
                        TagLibLog.debugWithTag("apk", "删除" + oldFile.absolutePath)
                        oldFile.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
