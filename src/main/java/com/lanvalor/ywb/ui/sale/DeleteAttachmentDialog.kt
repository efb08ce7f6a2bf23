/*
 * Confirmation dialog whose right-button callback blanks the attachment name on the activity's
 * current item, then closes the activity.
 */
package com.lanvalor.ywb.ui.sale

import app.ui.dialog.base.CommonDialog

class DeleteAttachmentDialog(private val activity: AddSaleItemActivity) : CommonDialog(activity, "确认要删除该配件吗？", "") {
    override fun onRightCallback() {
        activity.item?.attachmentName = ""
        activity.myFinish()
    }
}
