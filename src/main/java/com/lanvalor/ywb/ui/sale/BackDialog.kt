/*
 * Quit confirmation: the left button finishes the activity without posting item; the right one
 * does nothing.
 */
package com.lanvalor.ywb.ui.sale

import app.ui.dialog.base.CommonDialog

class BackDialog(val activity: AddSaleItemActivity) : CommonDialog(
    activity,
    "确认要退出添加配件吗？",
    "退出后，内容不保存"
) {
    override fun onRightCallback() {
    }
    override fun onLeftCallback() {
        activity.finish()
    }
}
