package base.common.app.util;

import android.content.pm.ApplicationInfo;

import com.lanvalor.ywb.YwbApplication;

import app.util.TagLibLog;

/**
 * 公共库初始化：调试包打开日志
 */
public class AppInitializer {

    public static void init() {
        TagLibLog.enabled = (YwbApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
