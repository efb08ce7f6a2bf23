/*
 * Collects two signatures, the customer's and the after-sale engineer's, for the order being
 * completed in XcdOrderCompleteOrEditActivity, and uploads them before calling complete(3) on that
 * activity. Each signature is held as a pair of fields: raw bytes returned by SignActivity, and a
 * URL that is either loaded from the existing order data or returned by an upload. An empty URL
 * next to non-null bytes means that signature still has to be uploaded. Submission is a chain:
 * startSubmit uploads the first pending image, uploadResponse stores the returned URL and starts
 * the next upload, and complete(3) runs once neither image is pending. The host activity must be
 * XcdOrderCompleteOrEditActivity, because several methods cast to it.
 */
package com.lanvalor.ywb.ui.order.xcdorder

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.util.BitmapUtil
import app.util.DeviceUtils
import app.util.TagLibLog
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.ui.SignActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class XcdProcessFragmentThree : BaseFragment(), UploadFileDataView {
    /**
     * The request code tells onActivityResult which signature slot SignActivity is returning: 1000
     * for the customer and 1001 for the engineer.
     */
    private val SIGN_REQUEST = 1000
    /**
     * These are the bytes from the latest signature drawn in SignActivity, and they stay null
     * until the user signs.
     */
    private var byteArray: ByteArray? = null
    private var byteArray1: ByteArray? = null
    /**
     * An empty value means no uploaded or stored customer signature exists yet.
     */
    private var signUrl = ""
    private var signUrl1 = ""
    private val SIGN_REQUEST1 = 1001
    private val uploadFileData by lazy {
        UploadFileDataImpl(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_xcd_three
    }

    override fun initPresenter() {

    }

    override fun initView() {


    }

    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
    }

    /**
     * Returns false when it has just started uploading the engineer signature, so the caller must
     * wait for uploadResponse. Returns true when there is nothing to upload.
     */
    private fun isUploadSign1(): Boolean {
        if (this.byteArray1 != null && signUrl1.isEmpty()) {
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), byteArray1!!)
            TagLibLog.debug("aaaaa 巡查单fragment3签名图片大小1：" + byteArray1!!.size / 1024 + "kb")
            uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", "巡查单完成签名1.png", requestFile))
            return false
        }
        return true
    }

    /**
     * 提交
     */
    private fun saveOrderComplete() {
        (activity as XcdOrderCompleteOrEditActivity).complete(3)
    }

    /**
     * 将errorView滚动到可视区域
     */
    private fun scrollByDistance(view: View, offset: Int = 0) {
        // 存放NestedScrollView左上角的坐标
        val positionStartE = IntArray(2)
        // The scroll distance is the vertical screen gap between the target view and the scroll
        // view's top. For example, a scroll view at y=200 and a target at y=1500 give 1300, and
        // the offset is then subtracted from that.
        this.view!!.findViewById<NestedScrollView>(R.id.nestedSv).getLocationOnScreen(positionStartE)
        // 存放errorView左上角的坐标
        val positionEndE = IntArray(2)
        view.getLocationOnScreen(positionEndE)
        //scrollView需要滚动的距离
        val scrollDistanceE = positionEndE[1] - positionStartE[1]
        this.view!!.findViewById<NestedScrollView>(R.id.nestedSv).fling(scrollDistanceE)
        this.view!!.findViewById<NestedScrollView>(R.id.nestedSv).smoothScrollBy(0, scrollDistanceE - offset)
    }

    /**
     * 初始化处理详情
     */
    private fun showProcessInfo() {
        (activity as XcdOrderCompleteOrEditActivity).getProcessData()?.apply {
            // A signature already saved on the order is shown and its URL is kept. That lets it
            // pass icCheckSuccess and skip upload unless the user signs again.
            if (!customerSign.isNullOrEmpty()) {
                Glide.with(this@XcdProcessFragmentThree).load(customerSign).into(view!!.findViewById<ImageView>(R.id.iv_sign))
                view!!.findViewById<TextView>(R.id.tv_sign).visibility = View.GONE
                this@XcdProcessFragmentThree.signUrl = customerSign
            }
            if (!afterSaleEngineerSign.isNullOrEmpty()) {
                Glide.with(this@XcdProcessFragmentThree).load(afterSaleEngineerSign).into(view!!.findViewById<ImageView>(R.id.iv_sign1))
                view!!.findViewById<TextView>(R.id.tv_sign1).visibility = View.GONE
                this@XcdProcessFragmentThree.signUrl1 = afterSaleEngineerSign
            }
        }
    }

    /**
     * Copies the current URLs into the order detail. A newly drawn signature contributes its URL
     * only after its upload has returned.
     */
    fun getPhotos(data: XcdProcessOrderDetail) {
        data.apply {
            customerSign = signUrl
            afterSaleEngineerSign = signUrl1
        }
    }

    /**
     * When isSave is true, both signature checks are skipped. Otherwise each signature passes if
     * it has either fresh bytes or a URL. The customer check runs first, so only the first missing
     * signature is reported.
     */
    fun icCheckSuccess(data: XcdProcessOrderDetail, isSave: Boolean): Boolean {
        if (!isSave && byteArray == null && signUrl.isEmpty()) {
            showShortToast("请客户签名")
            view!!.findViewById<NestedScrollView>(R.id.nestedSv).smoothScrollTo(0, 0)
            return false
        }
        if (!isSave && byteArray1 == null && signUrl1.isEmpty()) {
            showShortToast("请售后工程师签名")
            val signView = view!!.findViewById<ImageView>(R.id.iv_sign1)
            // The 28 dp offset stops the scroll short of the engineer image by that amount.
            scrollByDistance(signView, DeviceUtils.dp2px(context, 28f))
            return false
        }
        return true
    }


    override fun hideLoading(clazz: Class<*>?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SIGN_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A new signature clears its URL, so startSubmit and isUploadSign1 will upload it
                // again.
                val byteArray = data.getByteArrayExtra("bitmap")
                this.byteArray = byteArray
                this.signUrl = ""
                val signBmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray?.size ?: 0)
                // The bitmap is scaled inside post so that it uses the ImageView's laid-out width
                // and height.
                view!!.findViewById<ImageView>(R.id.iv_sign).post {
                    view!!.findViewById<ImageView>(R.id.iv_sign).setImageBitmap(BitmapUtil.scaleBitmap(signBmp, view!!.findViewById<ImageView>(R.id.iv_sign).width, view!!.findViewById<ImageView>(R.id.iv_sign).height))
                    view!!.findViewById<TextView>(R.id.tv_sign).visibility = View.GONE
                }
            }
        } else if (requestCode == SIGN_REQUEST1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val byteArray = data.getByteArrayExtra("bitmap")
                this.byteArray1 = byteArray
                this.signUrl1 = ""
                val signBmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray?.size ?: 0)
                // This works the same way as the customer branch, but for the engineer slot.
                view!!.findViewById<ImageView>(R.id.iv_sign1).post {
                    view!!.findViewById<ImageView>(R.id.iv_sign1).setImageBitmap(BitmapUtil.scaleBitmap(signBmp, view!!.findViewById<ImageView>(R.id.iv_sign1).width, view!!.findViewById<ImageView>(R.id.iv_sign1).height))
                    view!!.findViewById<TextView>(R.id.tv_sign1).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 跳转签名页面
     */
    @OnClick(R.id.iv_sign, R.id.iv_sign1)
    fun onClick(v: View) {
        when (v.id) {
            R.id.iv_sign -> {
                startActivityForResult(Intent(context, SignActivity::class.java), SIGN_REQUEST)
            }
            R.id.iv_sign1 -> {
                startActivityForResult(Intent(context, SignActivity::class.java), SIGN_REQUEST1)
            }
        }
    }

    /**
     * Loading is hidden on the host activity before the error is passed on, so a failed upload
     * does not leave the loading indicator showing.
     */
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        activity?.let {
            (it as XcdOrderCompleteOrEditActivity).hideLoading(null)
            it.showError(errMsg, clazz)
        }
    }


    override fun showLoading(clazz: Class<*>?) {
        (activity as XcdOrderCompleteOrEditActivity).showLoading("")
    }


    /**
     * 提交签名
     */
    open fun startSubmit() {
        //上传第一个签名图片
        if (byteArray != null && signUrl.isEmpty()) {
            // Uploads the customer image first and then returns. The engineer upload and
            // completion continue from uploadResponse.
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), byteArray!!)
            TagLibLog.debug("aaaaa 签名图片大小：" + byteArray!!.size / 1024 + "kb")
            uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", "巡查单完成签名.png", requestFile))
        } else {
            //上传第二个签名图片
            if (isUploadSign1()) {
                saveOrderComplete()
            }
        }
    }

    /**
     * Stores the returned URL in the first slot that still has a pending upload, checking the
     * customer slot first. Trace with both signatures new: startSubmit uploads the customer image,
     * and its response fills signUrl. isUploadSign1 then uploads the engineer image, and its
     * response fills signUrl1. isUploadSign1 then returns true, and complete(3) runs.
     */
    override fun uploadResponse(response: String?) {
        if (!response.isNullOrEmpty()) {
            if (signUrl.isEmpty() && byteArray != null) {
                signUrl = response
            } else if (signUrl1.isEmpty()) {
                signUrl1 = response
            }
            //上传第二个签名图片
            if (isUploadSign1()) {
                saveOrderComplete()
            }
        } else {
            (activity as XcdOrderCompleteOrEditActivity).hideLoading(null)
            showShortToast("地址获取异常")
        }
    }

}
