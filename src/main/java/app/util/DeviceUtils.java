package app.util;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.ywb.YwbApplication;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.update.NotificationHelper;

/**
 * 设备相关工具
 */
public class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 读取 assets 下的文本文件 */
    public static String readAssetString(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buf = new byte[in.available()];
            int n = 0;
            while (n < buf.length) n += in.read(buf, n, buf.length - n);
            return new String(buf, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** 设备无法拨打电话（没有电话功能） */
    public static boolean isCallUnsupported() {
        TelephonyManager tm = (TelephonyManager) YwbApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    /** 设备没有定位功能 */
    public static boolean isLocationUnsupported(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm == null || lm.getAllProviders().isEmpty();
    }

    /** 通知权限仍未打开，需要再次提示 */
    public static boolean shouldRecheck(Context context) {
        return !NotificationHelper.areNotificationsEnabled2(context);
    }

    public static void setScrollEnabled(RecyclerView recyclerView, boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }
}
