/*
 * Update dialog whose confirm action picks how to start the download from the connection type. On
 * Wi‑Fi it goes straight to the manager's permission request and download. On any other connection
 * it stores a MobileDataConfirmDialog in the manager and shows it, so the user must accept data
 * use first. With no network, confirming does nothing.
 */
package app.update;

import android.content.Context;

import app.util.NetworkUtils;

import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.res.UpdateInfo;

//升级的默认dialog，继承UpdateDialog，具体业务的实现可以写在这里
public class DefaultUpdateDialog extends UpdateDialog {
    public final UpdateInfo.response response;
    public final UpdateManager updateManager;

    public DefaultUpdateDialog(final UpdateManager updateManager, Context context, String versionName, String content, boolean isForce, final UpdateInfo.response response) {
        super(context, versionName, content, isForce);
        this.updateManager = updateManager;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        if (NetworkUtils.isWifiConnected(YwbApplication.getInstance())) {
            updateManager.requestStoragePermissionAndDownload(response);
        } else if (NetworkUtils.isNetworkConnected(YwbApplication.getInstance())) {
            // The confirm dialog is kept on the manager so it can be fetched and shown right away;
            // it gets this dialog so its buttons can reach the same manager and response.
            UpdateManager.setDownloadDialog(updateManager, new MobileDataConfirmDialog(this,
                    YwbApplication.getInstance().getActivity(),
                    "下载提示", "您正在使用流量下载，确定继续吗？"));
            UpdateManager.getDownloadDialog(updateManager).show();
        }
    }
}
