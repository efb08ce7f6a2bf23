package com.lanvalor.ywb.ui.order.pxdorder

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import app.model.MediaItem
import app.util.OrderUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter

import java.io.File

import kotlinx.android.synthetic.main.activity_pxd_one.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 完成培训单第一步：定位、软件版本、城市数据接口、关联工单图片
 */
class PxdProcessFragmentOne : BaseFragment, UploadFileDataView {

    private var isProjectTypeTwo = false
    private val dataList: MutableList<MediaItem> = mutableListOf()
    private var photoAdapter: AddFragmentPhotoAdapter? = null
    private var uploadEntity: MediaItem? = null
    private var curIndex = 0
    private var total = 0
    private val uploadFileData by lazy { UploadFileDataImpl(this) }

    constructor() : super()

    constructor(projectType: Int?) : super() {
        if (projectType != null && projectType == 2) isProjectTypeTwo = true
    }

    override fun getLayoutResource() = R.layout.activity_pxd_one

    override fun initPresenter() {}

    override fun initView() {}

    override fun initKotlinView() {
        super.initKotlinView()
        rcv_process_photos.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        photoAdapter = AddFragmentPhotoAdapter(this, dataList).apply { setMaxSize(9) }
        rcv_process_photos.adapter = photoAdapter
        if (isProjectTypeTwo) {
            lly_pxd_one1.visibility = View.GONE
            lly_pxd_one2.visibility = View.GONE
        }
        showProcessInfo()
    }

    @OnClick(R.id.tv_process_disable)
    fun onClick(v: View) {
        if (v.id == R.id.tv_process_disable) (activity as PxdOrderCompleteOrEditActivity).startLoc()
    }

    fun setLocText(address: String) {
        tv_process_disable.text = address
    }

    fun showProcessInfo() {
        val data = (activity as PxdOrderCompleteOrEditActivity).getProcessData() ?: return
        val photos = if (isProjectTypeTwo) data.debugTrainingStationDetailVO?.correlateOrderPhotos
        else data.debugTrainingDetailVO?.correlateOrderPhotos
        data.debugTrainingDetailVO?.takeIf { !isProjectTypeTwo }?.apply {
            et_project_name.setText(softVersion)
            if (needCityDataInterface in 1..3) (rg_service_target.getChildAt(needCityDataInterface - 1) as RadioButton).isChecked = true
        }
        if (dataList.isEmpty()) photos?.forEach {
            dataList.add(MediaItem().apply { onlinePath = it; onlineThumbnailPath = it; isUploaded = true })
        }
        photoAdapter?.notifyDataSetChanged()
    }

    fun icCheckSuccess(data: PxdProcessOrderDetail, isSave: Boolean): Boolean {
        if (!isSave && tv_process_disable.text.isNullOrEmpty()) {
            showShortToast("请选择当前定位")
            return false
        }
        if (!isProjectTypeTwo) data.debugTrainingDetailVO?.apply {
            softVersion = et_project_name.text.toString().trim()
            needCityDataInterface = OrderUtils.getCheckedIndex(rg_service_target, rootView) + 1
            if (!isSave && needCityDataInterface == 0) {
                showShortToast("请选择城市数据接口状态")
                return false
            }
        }
        if (!isSave && dataList.isEmpty()) {
            showShortToast("关联工单图片不能为空")
            return false
        }
        return true
    }

    fun getPhotos(data: PxdProcessOrderDetail) {
        val urls = dataList.map { it.onlinePath }
        if (isProjectTypeTwo) data.debugTrainingStationDetailVO?.correlateOrderPhotos = urls
        else data.debugTrainingDetailVO?.correlateOrderPhotos = urls
    }

    fun startSubmit() {
        total = dataList.size
        curIndex = dataList.count { it.isUploaded }
        dataList.firstOrNull { !it.isUploaded }?.let { uploadPic(it) } ?: saveOrderComplete()
    }

    private fun uploadPic(item: MediaItem) {
        uploadEntity = item
        val file = File(item.resolveAvailablePath(context))
        val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", file.name, body))
    }

    override fun uploadResponse(response: String?) {
        if (TextUtils.isEmpty(response)) {
            (activity as PxdOrderCompleteOrEditActivity).hideLoading(null)
            showShortToast("地址获取异常")
            return
        }
        curIndex++
        uploadEntity?.apply { onlinePath = response; onlineThumbnailPath = response; isUploaded = true }
        dataList.firstOrNull { !it.isUploaded }?.let { uploadPic(it) } ?: saveOrderComplete()
    }

    private fun saveOrderComplete() {
        (activity as PxdOrderCompleteOrEditActivity).complete(1)
    }

    override fun showLoading(c: Class<*>?) {
        (activity as PxdOrderCompleteOrEditActivity).showLoading("关联工单图片进度$curIndex/$total")
    }

    override fun hideLoading(c: Class<*>?) {}

    override fun showError(error: String?, c: Class<*>?) {
        (activity as PxdOrderCompleteOrEditActivity).apply {
            hideLoading(null)
            showError(error, c)
        }
    }
}
