/*
 * Backs the signature dialog for the packet detail screen. The left button opens SignActivity for
 * a result under SIGN_REQUEST. The right button submits: it posts directly when a sign URL already
 * exists, otherwise it uploads the captured signature bytes. With neither present, it does
 * nothing.
 */
package com.lanvalor.ywb.ui.sale

import android.text.TextUtils
import com.lanvalor.ywb.ui.SignActivity
import com.lanvalor.ywb.view.SureSignDialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.util.TagLibLog

/**
 * 签名弹框
 */
class SureSignDialogCallback(val activity: MyPacketJdActivity) : SureSignDialog(activity) {
    override fun leftBtnClick() {
        activity.startActivityForResult(SignActivity::class.java, activity.SIGN_REQUEST)
    }

    override fun rightBtnClick() {
        if (!TextUtils.isEmpty(activity.signUrl)) {
            activity.doPostId()
        } else {
            // A null byteArray skips the upload and leaves no loading shown.
            activity.byteArray?.let {
                activity.showLoadingNoCancel()
                activity.setmProgressContent("图片上传中...")
                val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
                // Integer division truncates, so 1536 bytes is logged as 1kb.
                TagLibLog.debug("aaaaa 签名图片大小：${it.size / 1024}kb")
                // The bytes are sent as form field "multipartFile" with a fixed png file name.
                activity.uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", "我的配件包配件签名.png", requestBody))
            }
        }
    }
}
