package app.util;

import com.lanvalor.ywb.YwbApplication;

/**
 * 当前应用版本
 */
public class VersionUtils {

    /** 版本名，如 1.3.8 */
    public static String getVersion() {
        YwbApplication app = YwbApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
