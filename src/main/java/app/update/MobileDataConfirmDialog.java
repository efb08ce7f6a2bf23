/*
 * Asks the user to confirm a download over mobile data for a DefaultUpdateDialog. The left button
 * lets the manager show the update dialog again if it was dismissed. The right button runs the
 * same permission-and-download step as Wi‑Fi.
 */
package app.update;

import android.content.Context;

import app.ui.dialog.base.CommonDialog;

public class MobileDataConfirmDialog extends CommonDialog {
    public final DefaultUpdateDialog defaultUpdateDialog;

    public MobileDataConfirmDialog(final DefaultUpdateDialog defaultUpdateDialog, Context context, String title, String content) {
        super(context, title, content);
        this.defaultUpdateDialog = defaultUpdateDialog;
    }

    @Override
    public void onLeftCallback() {
        UpdateManager.refreshConfirmButton(defaultUpdateDialog.updateManager, false);
    }

    @Override
    public void onRightCallback() {
        defaultUpdateDialog.updateManager.requestStoragePermissionAndDownload(defaultUpdateDialog.response);
    }
}
