/*
 * Collects two handwritten signatures, one from the customer and one from the after-sales
 * engineer, for the third page of completing a construction order, and turns them into uploaded
 * URLs for the host activity's submission. On start, any sign URLs already in the host activity's
 * order detail are shown and kept. A new drawing from the signing screen replaces the matching URL
 * with raw bytes. On submit, pending bytes are uploaded one at a time, each response fills a URL
 * slot, and completion step 3 is called on the host once neither slot still needs an upload.
 */
package com.lanvalor.ywb.ui.order.sgdorder

import android.app.Activity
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
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.ui.SignActivity

import kotlinx.android.synthetic.main.activity_sgd_three.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 施工单确认完工页3
 */
class SgdProcessFragmentThree : BaseFragment, UploadFileDataView {

    /**
     * Request code for the customer signature; its drawn bytes and uploaded URL are held in the
     * two fields below.
     */
    private val SIGN_REQUEST = 1000
    private var byteArray: ByteArray? = null

    /**
     * Empty means no uploaded customer signature yet; uploadResponse and the checks below rely on
     * that.
     */
    private var signUrl: String = ""

    /**
     * Request code and state for the after-sales engineer signature, kept in the same way as the
     * first.
     */
    private val SIGN_REQUEST1 = 1001
    private var byteArray1: ByteArray? = null

    private var signUrl1: String = ""

    constructor() : super()

    /**
     * Picks which detail object getPhotos writes into and changes the sign label text; set only
     * through the constructor that takes a project type.
     */
    private var isProjectTypeTwo: Boolean = false

    /**
     * Only a type of exactly 2 sets the flag; null or any other value leaves it false.
     */
    constructor(projectType: Int?) : super() {
        isProjectTypeTwo = projectType != null && 2 == projectType
    }

    /**
     * Created on first use, with this fragment as the view that receives upload results.
     */
    private val uploadFileData by lazy { UploadFileDataImpl(this) }

    override fun getLayoutResource() = R.layout.activity_sgd_three

    override fun initPresenter() {
    }

    override fun initView() {
    }

    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
        if (isProjectTypeTwo) {
            tv_sgd_three_sign.setText(R.string.sgd_complete_tv122)
        }
    }

    /**
     * Casts the host activity, so this fragment must sit inside SgdOrderCompleteOrEditActivity.
     */
    private fun showProcessInfo() {
        val activity = activity as SgdOrderCompleteOrEditActivity
        val orderDetail = activity.getProcessData()
        if (orderDetail != null) {
            val sgdProcessOrderDetail = orderDetail.constructionAcceptanceDetailVO
            if (sgdProcessOrderDetail != null) {
                if (!sgdProcessOrderDetail.parkingSign.isNullOrEmpty()) {
                    Glide.with(this).load(sgdProcessOrderDetail.parkingSign).into(iv_sign)
                    tv_sign.visibility = View.GONE
                    signUrl = sgdProcessOrderDetail.parkingSign
                }

                if (!sgdProcessOrderDetail.trainingSign.isNullOrEmpty()) {
                    Glide.with(this).load(sgdProcessOrderDetail.trainingSign).into(iv_sign1)
                    tv_sign1.visibility = View.GONE
                    signUrl1 = sgdProcessOrderDetail.trainingSign
                }
            }
        }

        // The station detail is read after the general detail, so where both carry a sign URL the
        // station values are the ones kept and shown.
        if (orderDetail != null) {
            val sgdProcessOrderDetail = orderDetail.constructionAcceptanceStationDetailVO
            if (sgdProcessOrderDetail != null) {
                if (!sgdProcessOrderDetail.parkingSign.isNullOrEmpty()) {
                    Glide.with(this).load(sgdProcessOrderDetail.parkingSign).into(iv_sign)
                    tv_sign.visibility = View.GONE
                    signUrl = sgdProcessOrderDetail.parkingSign
                }

                if (!sgdProcessOrderDetail.trainingSign.isNullOrEmpty()) {
                    Glide.with(this).load(sgdProcessOrderDetail.trainingSign).into(iv_sign1)
                    tv_sign1.visibility = View.GONE
                    signUrl1 = sgdProcessOrderDetail.trainingSign
                }
            }
        }


    }


    /**
     * 将签名地址写入提交数据
     */
    fun getPhotos(data: SgdProcessOrderDetail) {
        // The same two URLs go into the station detail for project type 2 and into the general
        // detail otherwise.
        if (isProjectTypeTwo) {
            data.constructionAcceptanceStationDetailVO.let {
                it.parkingSign = signUrl
                it.trainingSign = signUrl1
            }
        } else {
            data.constructionAcceptanceDetailVO.let {
                it.parkingSign = signUrl
                it.trainingSign = signUrl1
            }
        }
    }

    /**
     * Validates only on final completion: when isSave is true it always returns true. Each
     * signature passes if either drawn bytes or a URL exists. The first failure shows a toast,
     * scrolls to the missing signature and returns false.
     */
    fun icCheckSuccess(data1: SgdProcessOrderDetail, isSave: Boolean): Boolean {
        var pass = true
        if (!isSave && byteArray == null && TextUtils.isEmpty(signUrl)) {
            pass = false
            showShortToast("请客户签名")
            nestedSv.smoothScrollTo(0, 0)
            return pass
        }

        if (!isSave && byteArray1 == null && TextUtils.isEmpty(signUrl1)) {
            pass = false
            showShortToast("请售后工程师签名")
            scrollByDistance(iv_sign1, DeviceUtils.dp2px(context, 28f))
            return pass
        }

        return pass
    }

    /**
     * Scrolls by the target's screen offset from the scroll view's top, less dy. For example, with
     * the scroll view at y=200, the target at y=1100 and dy of 84 px, it scrolls down 816 px.
     */
    private fun scrollByDistance(targetView: View, dy: Int = 0) {
        val locations = IntArray(2)
        nestedSv.getLocationOnScreen(locations)
        val locations1 = IntArray(2)
        targetView.getLocationOnScreen(locations1)
        nestedSv.fling(locations1[1] - locations[1])
        nestedSv.smoothScrollBy(0, locations1[1] - locations[1] - dy)
    }


    /**
     * Both buttons open the same signing screen; only the request code tells the two results
     * apart.
     */
    @OnClick(R.id.bt_sign, R.id.bt_sign1)
    fun onClick(v: View) {
        if (v.id == R.id.bt_sign) {
            startActivityForResult(Intent(context, SignActivity::class.java), SIGN_REQUEST)
        } else if (v.id == R.id.bt_sign1) {
            startActivityForResult(Intent(context, SignActivity::class.java), SIGN_REQUEST1)
        }
    }


    /**
     * Results that are cancelled or have no data are ignored, so an earlier signature stays in
     * place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SIGN_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val bytes = data.getByteArrayExtra("bitmap")
            byteArray = bytes
            // Clearing the URL marks the new drawing as needing upload; startSubmit and
            // uploadResponse check for this.
            signUrl = ""
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes?.size ?: 0)
            // Posted so the image view has been laid out and its width and height are known for
            // scaling the bitmap.
            iv_sign.post {
                iv_sign.setImageBitmap(
                    BitmapUtil.scaleBitmap(bitmap, iv_sign.width, iv_sign.height)
                )
                tv_sign.visibility = View.GONE
            }
        } else if (requestCode == SIGN_REQUEST1 && resultCode == Activity.RESULT_OK && data != null) {
            val bytes = data.getByteArrayExtra("bitmap")
            byteArray1 = bytes
            signUrl1 = ""
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes?.size ?: 0)
            iv_sign1.post {
                iv_sign1.setImageBitmap(
                    BitmapUtil.scaleBitmap(bitmap, iv_sign1.width, iv_sign1.height)
                )
                tv_sign1.visibility = View.GONE
            }
        }
    }


    /**
     * Uploads at most one signature per call: the customer's first, if its bytes are pending.
     * Otherwise isUploadSign1 may start the engineer upload; only when nothing is pending does it
     * complete directly.
     */
    fun startSubmit() {
        val array = byteArray
        if (array != null && TextUtils.isEmpty(signUrl)) {
            val requestFile =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), array)
            TagLibLog.debug("aaaaa 签名图片大小：${array.size / 1024}kb")
            uploadFileData.registerStep(
                MultipartBody.Part.createFormData(
                    "multipartFile",
                    "施工单签名.png",
                    requestFile
                )
            )
        } else if (isUploadSign1()) {
            saveOrderComplete()
        }
    }

    /**
     * 第二个签名需要上传时发起上传并返回 false，否则返回 true
     */
    private fun isUploadSign1(): Boolean {
        // Pending means bytes exist and no URL has been stored for them yet.
        val array1 = byteArray1
        if (array1 != null && TextUtils.isEmpty(signUrl1)) {
            val requestFile =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), array1)
            TagLibLog.debug("aaaaa 施工单fragment3签名图片大小1：${array1.size / 1024}kb")
            uploadFileData.registerStep(
                MultipartBody.Part.createFormData(
                    "multipartFile",
                    "施工单签名1.png",
                    requestFile
                )
            )
        } else {
            return true
        }
        return false
    }

    /**
     * Each non-empty response goes to the first empty URL slot, customer before engineer, matching
     * the upload order.
     */
    override fun uploadResponse(response: String?) {
        if (response != null && response.isNotEmpty()) {
            if (signUrl.isEmpty()) {
                signUrl = response
            } else if (signUrl1.isEmpty()) {
                signUrl1 = response
            }
            // Chains the upload of the second signature if it is still pending; otherwise
            // completes the order.
            if (isUploadSign1())
                saveOrderComplete()
        } else {
            // On an empty response the host's loading indicator is hidden and the chain stops
            // without completing.
            activity?.run {
                (this as SgdOrderCompleteOrEditActivity).hideLoading(null)
            }
            showShortToast("地址获取异常")
        }
    }

    /**
     * Hands control back to the host with step 3, once every signature has a URL.
     */
    private fun saveOrderComplete() {
        (activity as SgdOrderCompleteOrEditActivity).complete(3)
    }

    /**
     * Hides the host's loading indicator and forwards the error to the host activity.
     */
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        activity?.run {
            (this as SgdOrderCompleteOrEditActivity).hideLoading(null)
            showError(errMsg, clazz)
        }
    }

    /**
     * The loading indicator belongs to the host activity. Hiding it happens in the error paths or
     * in the host, not in hideLoading here.
     */
    override fun showLoading(clazz: Class<*>?) {
        (activity as SgdOrderCompleteOrEditActivity).showLoading("")
    }

    override fun hideLoading(clazz: Class<*>?) {
    }

}
