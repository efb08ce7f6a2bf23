/*
 * Single shared coordinator of the app update flow, created on first getInstance. checkUpdate
 * shows a DefaultUpdateDialog for the server's update response. Confirming in that dialog leads to
 * requestStoragePermissionAndDownload, which starts the download through UpdatePresenter once
 * storage permissions are granted. The downloading flag blocks new update dialogs until the
 * progress listener reports completion. The static accessors let the dialog classes read and write
 * the mobile-data dialog and refresh the update dialog's confirm button.
 */
package app.update;

import android.Manifest;

import app.ui.dialog.base.CommonDialog;
import app.util.MapNavigator;
import app.util.PermissionUtils2;
import app.util.ToastUtils;

import com.cybevan.xpermission.XPermissionUtils;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.managers.AppUpdateService;
import com.lanvalor.ywb.network.res.UpdateInfo;

/*
 * App更新的UI集合类
 * */
public class UpdateManager {
    private static UpdateManager updateManager;
    private UpdateDialog dialog;
    private CommonDialog downloadDialog;
    private UpdatePresenter downloader;
    /**
     * Set by startDownload and cleared only by the listener's onSuccess; checkUpdate shows no
     * dialog while it is true.
     */
    public boolean downloading = false; //是否正在下载
    public static UpdateInfo.response updateResponse;

    // 供对话框类读写流量下载确认框、刷新确定按钮
    public static CommonDialog getDownloadDialog(UpdateManager manager) {
        return manager.downloadDialog;
    }

    /**
     * Returns its argument, so the assignment and its use can sit in one expression.
     */
    public static CommonDialog setDownloadDialog(UpdateManager manager, CommonDialog downloadDialog) {
        manager.downloadDialog = downloadDialog;
        return downloadDialog;
    }

    public static void refreshConfirmButton(UpdateManager manager, boolean isEnable) {
        manager.updateConfirmButton(isEnable);
    }

    public static UpdateManager getInstance() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    public UpdateManager() {
        downloader = new UpdatePresenter();
    }

    private void updateConfirmButton(boolean isEnable) {
        // A dismissed dialog, as an optional update is after confirm, is shown again with confirm
        // enabled. A showing dialog is only re-enabled when isEnable is true, so with false a
        // forced dialog stays greyed.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            //dialog.show()后使用dialog.enableConfirmButton同步刷新确定按钮的状态
            dialog.enableConfirmButton();
        } else if (dialog != null && isEnable) {
            dialog.enableConfirmButton();
        }
    }

    private void showUpdateDialog(final UpdateInfo.response entity) {
        // A new dialog replaces the old one each time: reMark supplies the notes text and isFore
        // decides whether the update is forced.
        dialog = new DefaultUpdateDialog(this, YwbApplication.getInstance().getActivity(), entity.versionName, entity.reMark, entity.isFore, entity);
        dialog.show();
    }

    private void startDownload(UpdateInfo.response entity) {
        downloading = true;
        AppUpdateService.OnProgressListener onProgressListener = new AppUpdateService.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(boolean isSuccess) {
                // The flag is cleared whatever isSuccess holds.
                downloading = false;
            }
        };
        downloader.update(onProgressListener, entity.path, entity.fileSize);
    }

    /**
     * 先申请存储的权限，再下载，若拒绝权限则不能下载更新
     */
    public void requestStoragePermissionAndDownload(final UpdateInfo.response entity) {
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions are requested together, and the download starts only once they
        // are granted.
        PermissionUtils2.getInstance().requestPermissions(YwbApplication.getInstance().getActivity(),
                20, permissions, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startDownload(entity);
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                        PermissionUtils2.getInstance().showPermissionDisabledDialogCustom(YwbApplication.getInstance().getActivity(),
                                PermissionUtils2.getDeniedPermissionNames(deniedPermissions),
                                (dialog, which) -> {
                                    ToastUtils.show(String.format("请到应用设置权限页面打开%s权限，继续使用更新下载功能", PermissionUtils2.getDeniedPermissionNames(deniedPermissions)), true);
                                    updateConfirmButton(true);
                                }, (dialog, which) -> {
                                    updateConfirmButton(false);
                                    if (!YwbApplication.getInstance().getActivity().isFinishing()) {
                                        MapNavigator.openNavigationSettings(YwbApplication.getInstance().getActivity(),
                                                String.format("请到应用设置权限页面打开%s权限，继续使用更新下载功能", PermissionUtils2.getDeniedPermissionNames(deniedPermissions)));
                                    }
                                });
                    }
                });
    }

    /*
     * 检查升级，保证一个app只有一个Dialog
     * */

    public void checkUpdate(UpdateInfo.response response) {
        // While a download runs, only a toast is shown.
        if (downloading) {
            ToastUtils.show(YwbApplication.getInstance().getString(R.string.new_version_loading));
            return;
        }
        // A new dialog is built only when none exists or the current one is hidden, so at most one
        // update dialog is visible at a time.
        if (null == dialog) {
            showUpdateDialog(response);
        } else if (!dialog.isShowing()) {
            showUpdateDialog(response);
        }
    }
}
