/*
 * Permission helpers: a check on whether package installs may be requested, and a mapping from
 * permission strings to Chinese display names. It also probes the microphone and builds dialogs
 * that send the user to settings screens. Static members stand alone. Instance methods run on a
 * lazily created singleton that stores the last permission-disabled dialog so getDialog can return
 * it. Runtime requests go to XPermissionUtils.requestPermissions2. The default dialog's settings
 * button goes through MapNavigator.openNavigationSettings.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.cybevan.xpermission.XPermissionUtils;

public class PermissionUtils2 {

    public static final int REQUEST_CODE_17 = 17;
    public static final int REQUEST_CODE_18 = 18;
    public static final int REQUEST_CODE_19 = 19;
    public static final int REQUEST_CODE_20 = 20;
    public static final int REQUEST_CODE_21 = 21;

    /**
     * Request code for the unknown-sources settings screen; the result comes back to the
     * activity's onActivityResult under this value.
     */
    public static final int REQUEST_CODE_UNKNOWN_SOURCES = 0x100;

    private static PermissionUtils2 instance;
    /**
     * Overwritten by each showPermissionDisabledDialog variant, so it holds only the most recent
     * one.
     */
    private AlertDialog dialog;

    public static final String PERMISSION_WRITE_STORAGE = "写手机存储";
    public static final String PERMISSION_READ_STORAGE = "读手机存储";
    public static final String PERMISSION_CAMERA = "相机";
    public static final String PERMISSION_PHONE_STATE = "手机状态";
    public static final String PERMISSION_READ_SMS = "读取短信";
    public static final String PERMISSION_RECEIVE_SMS = "获取短信";
    public static final String PERMISSION_RECORD_AUDIO = "录音";

    public static boolean canRequestInstall(Context context) { //Android 8.0 及以上需检查是否允许安装未知来源应用

        // Only API 26 and above have a per-app install permission; older versions always report
        // true.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            return b;
        } else {
            return true;
        }

    }

    public static PermissionUtils2 getInstance() {
        // Creation is guarded by the class lock, so concurrent first calls build a single
        // instance.
        synchronized (PermissionUtils2.class) {
            if (instance == null) {
                instance = new PermissionUtils2();
            }
        }
        return instance;
    }


    /**
     * 获取未允许的权限名称
     */
    public static String getDeniedPermissionNames(String[] requestList) {
        StringBuilder sbRequestError = new StringBuilder();
        // Example: {CAMERA, RECORD_AUDIO} gives "相机,录音". Permissions without a branch add nothing,
        // and an empty array gives an empty string.
        for (String request : requestList) {
            if (request.equals(Manifest.permission.READ_PHONE_STATE)) {
                sbRequestError.append(PERMISSION_PHONE_STATE).append(",");
            }
            if (request.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                sbRequestError.append(PERMISSION_READ_STORAGE).append(",");
            }
            if (request.equals(Manifest.permission.CAMERA)) {
                sbRequestError.append(PERMISSION_CAMERA).append(",");
            }
            if (request.equals(Manifest.permission.READ_SMS)) {
                sbRequestError.append(PERMISSION_READ_SMS).append(",");
            }
            if (request.equals(Manifest.permission.RECEIVE_SMS)) {
                sbRequestError.append(PERMISSION_RECEIVE_SMS).append(",");
            }
            if (request.equals(Manifest.permission.RECORD_AUDIO)) {
                sbRequestError.append(PERMISSION_RECORD_AUDIO).append(",");
            }
        }

        // Drops the trailing comma left by the last appended name.
        if (sbRequestError.length() > 0) {
            sbRequestError.deleteCharAt(sbRequestError.length() - 1);
        }

        return sbRequestError.toString();
    }

    /**
     * 是否可以录音
     */
    public static boolean isRecordAudioAvailable() {
        // The probe opens the microphone at 44.1 kHz stereo 16-bit PCM with the minimum buffer
        // size.
        int minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        try {
            // If startRecording throws IllegalStateException, for example on an uninitialized
            // recorder, the state check below still yields false.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Both branches release the recorder, so the microphone is freed whatever the outcome.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }

    /**
     * 显示安装权限弹窗
     */
    public static AlertDialog.Builder showUnknownSourcesDialog(Activity activity, DialogInterface.OnClickListener cancelClick) {
        // Shows the dialog itself and returns the builder; calling show on the returned builder
        // would open a second dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                .setNegativeButton("取消", cancelClick)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Below API 26 the settings button only closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            activity.startActivityForResult(intent, REQUEST_CODE_UNKNOWN_SOURCES);
                        }
                    }
                });
        // Not cancelable, so only the two buttons can close it.
        builder.setCancelable(false);
        builder.show();
        return builder;
    }

    /**
     * 显示通知栏权限未开启弹窗
     */
    public static AlertDialog showNotificationDisabledDialog(Activity activity, DialogInterface.OnClickListener cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage("检测到您没有打开通知权限，请前往设置")
                .setNegativeButton("取消", cancelClick)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings; NEW_TASK lets it start
                        // as a separate task.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                });
        builder.setCancelable(false);
        // Unlike showUnknownSourcesDialog, this creates the dialog first and returns it, so
        // callers can dismiss it.
        AlertDialog mDialog = builder.create();
        mDialog.show();
        return mDialog;
    }


    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * 请求安卓权限
     *
     * @param requestCode REQUEST_CODE_17
     * @param permissions Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
     * @param listener    接口监听回调
     */
    public void requestPermissions(Context context, int requestCode, String[] permissions, XPermissionUtils.OnPermissionListener listener) {
        // Only delegates; results arrive through the listener.
        XPermissionUtils.requestPermissions2(context, requestCode, permissions, listener);
    }

    /**
     * 弹出提示用户手动开启权限的提示框
     */
    public void showPermissionDisabledDialog(final Context context, String permissionName) {
        // A null cancel listener lets the cancel button simply close the dialog.
        showPermissionDisabledDialogWithCancel(context, permissionName, null);
    }

    /**
     * 弹出提示用户手动开启权限的提示框，并设置取消按钮监听
     */
    public void showPermissionDisabledDialogWithCancel(final Context context, String permissionName, DialogInterface.OnClickListener cancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(String.format("%s权限被禁用", permissionName))
                .setMessage(String.format("请点击权限管理-打开%s权限", permissionName))
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // With a non-Activity context the settings button only closes the dialog.
                    if (context instanceof Activity) {
                        MapNavigator.openNavigationSettings((Activity) context,
                                String.format("请到应用设置权限页面打开%s权限，继续使用", permissionName));
                    }
                });
        builder.setCancelable(false);
        // Stored so getDialog can hand it back.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 弹出提示用户手动开启权限的提示框，并设置取消和去设置按钮监听
     */
    public void showPermissionDisabledDialogCustom(final Context context, String permissionName, DialogInterface.OnClickListener cancelListener,
                                                   DialogInterface.OnClickListener confirmListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(String.format("%s权限被禁用", permissionName))
                .setMessage(String.format("请点击权限管理-打开%s权限", permissionName))
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("去设置", confirmListener);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }
}
