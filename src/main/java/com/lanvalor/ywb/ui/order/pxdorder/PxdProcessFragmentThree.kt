/*
 * A form step that shows and collects an evaluation text and two signatures, one from the customer
 * and one from the training engineer, then uploads any newly drawn signature before asking the
 * host activity to complete step 3. showProcessInfo fills the form from the host's process data.
 * onClick opens SignActivity, and onActivityResult stores the drawn bytes. startSubmit uploads the
 * customer signature first, uploadResponse records each returned URL and chains the engineer
 * upload, and saveOrderComplete runs only when nothing is left to upload. Every host access casts
 * to PxdOrderCompleteOrEditActivity, so the fragment must be hosted by that activity.
 */
package com.lanvalor.ywb.ui.order.pxdorder

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View

import butterknife.OnClick

import app.util.BitmapUtil
import app.util.DeviceUtils
import app.util.TagLibLog

import com.bumptech.glide.Glide
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.ui.SignActivity

import kotlinx.android.synthetic.main.activity_pxd_three.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PxdProcessFragmentThree : BaseFragment, UploadFileDataView {

    /**
     * Created on first use; startSubmit and isUploadSign1 send their uploads through it, and the
     * results come back through uploadResponse or showError on this view.
     */
    private val uploadFileData: UploadFileDataImpl by lazy(UploadFileDataFactory(this))

    /**
     * Chooses the station detail over the regular detail in icCheckSuccess and getPhotos, while
     * showProcessInfo just takes whichever detail is non-null.
     */
    private var isProjectTypeTwo: Boolean = false

    /**
     * The customer signature is either freshly drawn bytes still waiting for upload (signUrl
     * empty) or a URL from the server or a finished upload; a non-empty signUrl means nothing is
     * left to upload.
     */
    private var byteArray: ByteArray? = null
    private var signUrl: String = ""
    /**
     * The request codes tell onActivityResult which of the two signatures came back from
     * SignActivity.
     */
    private val SIGN_REQUEST = 1000

    /**
     * The engineer signature follows the same bytes-versus-URL rule as the customer pair above.
     */
    private var byteArray1: ByteArray? = null
    private var signUrl1: String = ""
    private val SIGN_REQUEST1 = 1001

    override fun initPresenter() {

    }

    override fun initView() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_pxd_three
    }

    constructor(): super()

    /**
     * Only a value of exactly 2 sets the flag; null or any other number leaves the regular-detail
     * mode.
     */
    constructor(projectType: Int?):this() {
        if (projectType != null && projectType == 2) {
            this.isProjectTypeTwo = true
        }
    }

    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
    }

    /**
     * 显示展示
     */
    private fun showProcessInfo() {
        val processData = (activity as PxdOrderCompleteOrEditActivity).getProcessData()
        // If both details are present, the regular training detail wins and the station detail is
        // ignored.
        if (processData != null && processData.debugTrainingDetailVO != null) {
            val debugTrainingDetail = processData.debugTrainingDetailVO
            et_park_code.setText(debugTrainingDetail.evaluationAndSuggestion)
            if (debugTrainingDetail.customerSign != null && debugTrainingDetail.customerSign.isNotEmpty()) {
                Glide.with(this).load(debugTrainingDetail.customerSign).into(iv_sign)
                tv_sign.visibility = View.GONE
                // Storing the existing URL lets validation pass and submission skip re-uploading
                // without a new drawing.
                signUrl = debugTrainingDetail.customerSign
            }
            if (debugTrainingDetail.trainingEngineerSign != null && debugTrainingDetail.trainingEngineerSign.isNotEmpty()) {
                Glide.with(this).load(debugTrainingDetail.trainingEngineerSign).into(iv_sign1)
                tv_sign1.visibility = View.GONE
                signUrl1 = debugTrainingDetail.trainingEngineerSign
            }
        } else if (processData != null && processData.debugTrainingStationDetailVO != null) {
            val debugTrainingStationDetail = processData.debugTrainingStationDetailVO
            et_park_code.setText(debugTrainingStationDetail.evaluationAndSuggestion)
            if (debugTrainingStationDetail.customerSign != null && debugTrainingStationDetail.customerSign.isNotEmpty()) {
                Glide.with(this).load(debugTrainingStationDetail.customerSign).into(iv_sign)
                tv_sign.visibility = View.GONE
                signUrl = debugTrainingStationDetail.customerSign
            }
            if (debugTrainingStationDetail.trainingEngineerSign != null && debugTrainingStationDetail.trainingEngineerSign.isNotEmpty()) {
                Glide.with(this).load(debugTrainingStationDetail.trainingEngineerSign).into(iv_sign1)
                tv_sign1.visibility = View.GONE
                signUrl1 = debugTrainingStationDetail.trainingEngineerSign
            }
        }

    }

    open fun icCheckSuccess(data1: PxdProcessOrderDetail, isSave: Boolean): Boolean {
        val detail = if (isProjectTypeTwo) {data1.debugTrainingStationDetailVO}else {data1.debugTrainingDetailVO}
        // If the chosen detail is null or of neither type, nothing is written back and the check
        // returns true.
        if (detail is PxdProcessOrderDetail.DebugTrainingDetailVO) {
            // The trimmed text is written back even when isSave is true, so a draft save still
            // keeps the text.
            detail.evaluationAndSuggestion = et_park_code.text.toString().trim()
            // With isSave every check is skipped. Otherwise the checks run in order (text,
            // customer signature, engineer signature), and the first failure shows a toast,
            // scrolls to the field and returns false.
            if (!isSave && detail.evaluationAndSuggestion.isNullOrEmpty()) {
                showShortToast("请输入培训效果及意见")
                nestedSv.smoothScrollTo(0, 0)
                return false
            }
            // A signature counts as present if either a local drawing or a URL exists.
            if (!isSave && byteArray == null && TextUtils.isEmpty(signUrl)) {
                showShortToast("请客户签名")
                scrollByDistance(iv_sign, DeviceUtils.dp2px(context, 28f))
                return false
            }
            if (!isSave && byteArray1 == null && TextUtils.isEmpty(signUrl1)) {
                showShortToast("请培训工程师签名")
                scrollByDistance(iv_sign1, DeviceUtils.dp2px(context, 28f))
                return false
            }

        } else if (detail is PxdProcessOrderDetail.DebugTrainingStationDetailVO) {
            detail.evaluationAndSuggestion = et_park_code.text.toString().trim()
            if (!isSave && detail.evaluationAndSuggestion.isNullOrEmpty()) {
                showShortToast("请输入培训效果及意见")
                nestedSv.smoothScrollTo(0, 0)
                return false
            }
            if (!isSave && byteArray == null && TextUtils.isEmpty(signUrl)) {
                showShortToast("请客户签名")
                scrollByDistance(iv_sign, DeviceUtils.dp2px(context, 28f))
                return false
            }
            if (!isSave && byteArray1 == null && TextUtils.isEmpty(signUrl1)) {
                showShortToast("请培训工程师签名")
                scrollByDistance(iv_sign1, DeviceUtils.dp2px(context, 28f))
                return false
            }
        }

        return true
    }

    /**
     * Copies the URL strings as they are now, so a signature drawn but not yet uploaded
     * contributes an empty string.
     */
    public fun getPhotos(data: PxdProcessOrderDetail) {
        if (isProjectTypeTwo) {
            data.debugTrainingStationDetailVO.customerSign = signUrl
            data.debugTrainingStationDetailVO.trainingEngineerSign = signUrl1
        } else {
            data.debugTrainingDetailVO.customerSign = signUrl
            data.debugTrainingDetailVO.trainingEngineerSign = signUrl1
        }


    }

    /**
     * 滑动到指定view（offset 为顶部预留距离）
     */
    private fun scrollByDistance(target: View, offset: Int = 0) {
        // The distance is the target's on-screen y minus the scroll view's on-screen y. For
        // example, target 900 px and scroll view 200 px give 700; with a 84 px offset it scrolls
        // 616 px, leaving that margin above the target.
        val location1 = IntArray(2)
        nestedSv.getLocationOnScreen(location1)
        val location2 = IntArray(2)
        target.getLocationOnScreen(location2)
        val distance = location2[1] - location1[1]
        nestedSv.fling(distance)
        nestedSv.smoothScrollBy(0, distance - offset)//滑动到指定界面
    }

    /**
     * The step number 3 is passed to the host's complete method.
     */
    private fun saveOrderComplete() {
        (activity as PxdOrderCompleteOrEditActivity).complete(3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SIGN_REQUEST && resultCode == RESULT_OK && data != null) {
            byteArray = data.getByteArrayExtra("bitmap")
            // Clearing the URL marks the new drawing as pending upload, replacing any earlier
            // server signature.
            signUrl = ""
            val signBitmap = BitmapFactory.decodeByteArray(
                byteArray, 0, byteArray?.size ?: 0)

            // The post defers the work until the view has been laid out, so width and height are
            // usable for scaling.
            iv_sign.post {
                iv_sign.setImageBitmap(
                    BitmapUtil.scaleBitmap(
                        signBitmap, iv_sign.width, iv_sign.height)
                )

                tv_sign.visibility = View.GONE
            }
        } else if (requestCode == SIGN_REQUEST1 && resultCode == RESULT_OK && data != null) {
            byteArray1 = data.getByteArrayExtra("bitmap")
            signUrl1 = ""
            val signBitmap1 = BitmapFactory.decodeByteArray(
                byteArray1, 0, byteArray1?.size ?: 0)

            iv_sign1.post {
                iv_sign1.setImageBitmap(
                    BitmapUtil.scaleBitmap(
                        signBitmap1, iv_sign1.width, iv_sign1.height)
                )

                tv_sign1.visibility = View.GONE
            }
        }
    }

    @OnClick(
        R.id.iv_sign,
        R.id.iv_sign1)
    fun onClick(v: View) {
        if (v.id == R.id.iv_sign) { // 客户签名
            startActivityForResult(Intent(context, SignActivity::class.java), SIGN_REQUEST)
        } else if (v.id == R.id.iv_sign1) { //培训师签名
            startActivityForResult(Intent(context, SignActivity::class.java), SIGN_REQUEST1)
        }
    }

    /**
     * Returns false when it has just started the engineer upload, meaning the caller must wait for
     * uploadResponse. Returns true when no engineer upload is pending.
     */
    private fun isUploadSign1(): Boolean {
        if (byteArray1 != null && TextUtils.isEmpty(signUrl1)) {
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), byteArray1!!)
            TagLibLog.debug("aaaaa 培训单fragment3签名图片大小1：" + (byteArray1?.size?:0) / 1024 + "kb")
            val body = MultipartBody.Part.createFormData("multipartFile", "培训单完成签名1.png", requestFile)
            uploadFileData.registerStep(body)
            return false
        }
        return true
    }

    /**
     * 开始提交
     */
    open fun startSubmit() {
        // Uploads run one at a time because uploadResponse decides which signature a returned URL
        // belongs to from which URL is still empty.
        if (byteArray != null && TextUtils.isEmpty(signUrl)) {  // 先提交客户签名
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), byteArray!!)
            TagLibLog.debug("aaaaa 签名图片大小：" + byteArray!!.size / 1024 + "kb")
            val body = MultipartBody.Part.createFormData("multipartFile", "培训单完成签名.png", requestFile)
            uploadFileData.registerStep(body)
        } else {
            if (isUploadSign1()) {
                saveOrderComplete()
            }
        }

    }

    /**
     * Trace with both signatures drawn: startSubmit uploads the customer bytes, and the first
     * response fills signUrl. isUploadSign1 then uploads the engineer bytes, and the second
     * response fills signUrl1. isUploadSign1 then returns true and the order completes.
     */
    override fun uploadResponse(response: String?) {
        if (response != null && response.isNotEmpty()) {
            if (signUrl.isEmpty() && byteArray != null) {
                signUrl = response
            } else if (signUrl1.isEmpty()) {
                signUrl1 = response
            }
            if (isUploadSign1()) {
                saveOrderComplete()
            }
        } else {
            // On an empty response the chain stops and the bytes are kept, so the next startSubmit
            // repeats the missing upload.
            if (activity != null) {
                (activity as PxdOrderCompleteOrEditActivity).hideLoading(null)
            }
            showShortToast("地址获取异常")
        }
    }

    /**
     * hideLoading below is empty, so the host's loading indicator stays up across chained uploads.
     * Only the empty-response and error paths here hide it.
     */
    override fun showLoading(clazz: Class<*>?) {
        (activity as PxdOrderCompleteOrEditActivity).showLoading("")
    }

    override fun hideLoading(clazz: Class<*>?) {
    }

    /**
     * The null check skips the host call when the fragment is no longer attached.
     */
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        if (activity != null) {
            (activity as PxdOrderCompleteOrEditActivity).apply {
                hideLoading(null)
                showError(errMsg, clazz)
            }
        }
    }
}
