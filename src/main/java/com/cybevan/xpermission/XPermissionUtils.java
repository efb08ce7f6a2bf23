/*
 * Lets an Activity ask for Android runtime permissions and learn the outcome through one callback.
 * A request stores its request code and listener in static fields. If nothing is missing, or the
 * device is below Android M, it answers at once; otherwise it asks the Activity. The Activity must
 * forward its permission result to onRequestPermissionsResult. That method matches the stored
 * code, checks again which permissions are still denied, reports to the listener and then drops
 * it. Only one request is tracked at a time, so a newer request replaces the older code and
 * listener.
 */
package com.cybevan.xpermission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>M</b>版本权限请求辅助类，既简单万能
 *
 */
public class XPermissionUtils {

    /**
     * Receives exactly one of the two callbacks for each result that matches the stored request
     * code.
     */
    public interface OnPermissionListener {
        /**
         * Call back after requesting permission
         *
         * @param permissions Denied permissions
         * @param isAlwaysDenied If there is any denied permanently?
         */
        void onPermissionDenied(String[] permissions, boolean isAlwaysDenied);

        /**
         * Call back after requesting permission
         */
        void onPermissionGranted();
    }

    /**
     * -1 means no request is pending; onRequestPermissionsResult ignores every result while it
     * holds this value.
     */
    private static int requestCode = -1;
    /**
     * Held statically until a matching result clears it, so it can keep whatever the listener
     * refers to alive until then.
     */
    public static OnPermissionListener listener;

    /**
     * 获取没有被授予的权限
     *
     * @param context Context
     * @param permissions 要申请的权限
     */
    private static String[] getDeniedPermissions(@NonNull Context context, @NonNull String[] permissions) {
        // Keeps the input order. An empty input gives an empty array.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        String[] array = new String[deniedPermissions.size()];
        return deniedPermissions.toArray(array);
    }


    /**
     * Returns true when at least one permission reports no rationale to show, and always false
     * below Android M. The caller passes this value on as isAlwaysDenied. The context is cast to
     * Activity, so any other context makes the cast fail.
     */
    private static boolean shouldShowRationale(@NonNull Context context, @NonNull String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限请求的回调,应该在activity的onRequestPermissionsResult方法内执行
     */
    public static void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, int[] paramArrayOfInt) {
        // Results carrying another request code pass through untouched and leave the listener in
        // place.
        if ((XPermissionUtils.requestCode != -1) && (requestCode == XPermissionUtils.requestCode)) {
            if (listener != null) {
                // Checks the live permission state again instead of reading paramArrayOfInt, so
                // the grant array the system sends is not used.
                String[] deniedPermission = getDeniedPermissions(activity, permissions);
                if (deniedPermission.length > 0) {
                    boolean isAlwaysDenied = shouldShowRationale(activity, deniedPermission);
                    listener.onPermissionDenied(deniedPermission, isAlwaysDenied);
                } else {
                    listener.onPermissionGranted();
                }
            }
            // Cleared even when it was already null, so each request gets at most one answer
            // through this path.
            listener = null;
        }
    }


    /**
     * @param context Context
     * @param requestCode 请求码
     * @param permissions 要申请的权限
     */
    public static void requestPermissions2(@NonNull Context context, @NonNull int requestCode, @NonNull String[] permissions, OnPermissionListener listener) {

        // Stored before the check, so any request pending from an earlier call loses its code and
        // listener here.
        XPermissionUtils.requestCode = requestCode;
        XPermissionUtils.listener = listener;
        // Below M, permissions are granted at install time, so the else branch reports success
        // without asking.
        if (getDeniedPermissions(context, permissions).length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsFromActivity(context, permissions, requestCode);
        } else {
            if (listener != null) {
                listener.onPermissionGranted();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsFromActivity(@NonNull Context context, @NonNull String[] permissions, @NonNull int requestCode) {
        // Only an Activity can show the system permission dialog, so any other Context fails here
        // with an exception.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be an Activity");
        }

        ((Activity) context).requestPermissions(permissions, requestCode);
    }

}
