/*
 * Collects the engineer's signature for the third step of completing an order and submits it.
 * showProcessInfo shows any saved signature URL, and tapping the image opens SignActivity, whose
 * returned bytes replace that URL. On submit, startSubmit uploads pending bytes and waits for
 * uploadResponse to store the returned URL before calling saveOrderComplete. With no pending bytes
 * it completes at once, and getPhotos copies signUrl into whichever detail object the order
 * carries.
 */
package com.lanvalor.ywb.ui.order.tsdorder

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import app.util.BitmapUtil
import app.util.DeviceUtils
import app.util.TagLibLog
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.SignActivity
import kotlinx.android.synthetic.main.activity_tsd_three.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TsdProcessFragmentThree: TsdBaseFragment(),UploadFileDataView{

    private val SIGN_REQUEST = 1000
    /**
     * Empty means no uploaded signature is known yet; cleared whenever a new drawing arrives.
     */
    private var signUrl = ""
    /**
     * Non-null means a newly drawn signature is waiting to upload, which startSubmit handles
     * before completing.
     */
    private var byteArray : ByteArray? = null
    private val uploadFileData by lazy { UploadFileDataImpl(this) }

    /**
     * 提交信息之前验证资料是否填写完整
     */
    override fun icCheckSuccess(data1: TsdProcessOrderDetail, isSave: Boolean): Boolean {
        val debugDetailVO: TsdProcessOrderDetail.DebugDetailVO? = data1.debugDetailVO
        // The signature is required only on a real submit (isSave false); a save passes without
        // one.
        if (!isSave && byteArray == null && TextUtils.isEmpty(signUrl)) {
            showShortToast("请售后工程师签名")
            scrollByDistance(iv_sign, DeviceUtils.dp2px(context, 28f))
            return false
        }
        return true
    }

    //获取需要上传的文件资料
    override fun getPhotos(data1: TsdProcessOrderDetail) {
        val debugDetailVO: TsdProcessOrderDetail.DebugDetailVO? = data1.debugDetailVO
        // debugDetailVO takes priority; debugStationDetailVO is written only when it is null.
        if (debugDetailVO != null) {
            debugDetailVO.engineerSign = signUrl
        } else {
            data1.debugStationDetailVO.engineerSign = signUrl
        }
    }

    private fun saveOrderComplete() {
        // Completion is always handed to the host activity, after any signature upload has
        // finished.
        val activity = activity as TsdOrderCompleteOrEditActivity
        activity.complete(3)
    }

    override fun showProcessInfo() {
        val activity = activity as TsdOrderCompleteOrEditActivity
        val processData = activity.getProcessData()
        processData?.debugDetailVO?.let {
            if (!it.engineerSign.isNullOrEmpty()) {
                Glide.with(this@TsdProcessFragmentThree).load(it.engineerSign).into(iv_sign)
                tv_sign.visibility = View.GONE
                signUrl = it.engineerSign
            }
        }
        // Both blocks can run, so if both objects carry a signature the station one wins, being
        // applied last.
        processData?.debugStationDetailVO?.let {
            if (!it.engineerSign.isNullOrEmpty()) {
                Glide.with(this@TsdProcessFragmentThree).load(it.engineerSign).into(iv_sign)
                tv_sign.visibility = View.GONE
                signUrl = it.engineerSign
            }
        }
    }

    private fun scrollByDistance(target: View, add: Int = 0) {
        val loc = IntArray(2)
        nestedSv.getLocationOnScreen(loc)
        val viewLoc = IntArray(2)
        target.getLocationOnScreen(viewLoc)
        // Vertical offset of the target from the scroll view's top on screen, e.g. target at 900
        // and view at 200 gives 700.
        val distance = viewLoc[1] - loc[1]
        nestedSv.fling(distance)
        // Scrolling by distance minus add leaves the target add pixels below the top, e.g. 700
        // minus 28dp.
        nestedSv.smoothScrollBy(0, distance - add)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_tsd_three
    }

    override fun initPresenter() {
    }

    override fun initView() {
    }

    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SIGN_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            byteArray = data.getByteArrayExtra("bitmap")
            // Clearing the old URL lets uploadResponse store the new upload's URL instead of
            // keeping the previous one.
            signUrl = ""
            val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray?.size ?: 0)
            // Posting waits until iv_sign is measured, so its width and height are valid for
            // scaling.
            iv_sign.post {
                iv_sign.setImageBitmap(BitmapUtil.scaleBitmap(bitmap, iv_sign.width, iv_sign.height))
                tv_sign.visibility = View.GONE
            }
        }
    }

    @OnClick(R.id.iv_sign)
    fun onClick(v: View) {
        when (v.id) {
            R.id.iv_sign -> {
                startActivityForResult(Intent(context, SignActivity::class.java), SIGN_REQUEST)
            }
        }
    }

    override fun showLoading(clazz: Class<*>?) {
        val activity = activity as TsdOrderCompleteOrEditActivity
        // Loading is hidden only in showError and the empty-response path of uploadResponse, not
        // in hideLoading.
        activity.showLoading("")
    }

    override fun hideLoading(clazz: Class<*>?) {
    }

    override fun startSubmit() {
        // Returning early defers completion to uploadResponse; without new bytes the existing
        // signUrl is used directly.
        byteArray?.let {
            val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
            TagLibLog.debug("aaaaa 签名图片大小：${it.size / 1024}kb")
            uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", "调试单完成签名.png", body))
            return
        }
        saveOrderComplete()
    }

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        activity?.let {
            (it as TsdOrderCompleteOrEditActivity).let { activity ->
                activity.hideLoading(null)
                activity.showError(errMsg, clazz)
            }
        }
    }

    override fun uploadResponse(response: String?) {
        // An empty URL stops here: loading is hidden and the order is not completed.
        if (response.isNullOrEmpty()) {
            activity?.let {
                (it as TsdOrderCompleteOrEditActivity).hideLoading(null)
            }
            showShortToast("地址获取异常")
        } else {
            // onActivityResult empties signUrl, so an uploaded signature always takes the returned
            // URL here.
            if (signUrl.isEmpty()) {
                signUrl = response
            }
            saveOrderComplete()
        }
    }
}
