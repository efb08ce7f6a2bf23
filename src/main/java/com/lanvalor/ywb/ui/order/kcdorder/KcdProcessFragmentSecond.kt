/*
 * Shows and collects one step of a survey order form: four radio groups, two text fields and two
 * horizontal photo lists of up to six items each. showProcessInfo fills the controls from the host
 * activity's process data, and icCheckSuccess writes them back into a detail object. startSubmit
 * uploads local photos one at a time, with uploadResponse chaining to the next one, and then calls
 * the activity's complete(2). Every host call casts activity to KcdOrderCompleteOrEditActivity, so
 * the fragment must be attached to that activity.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.ywb.R
import app.model.MediaItem
import app.util.DeviceUtils
import app.util.OrderUtils
import app.util.TagLibLog

import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_kcd_second.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class KcdProcessFragmentSecond : KcdBaseFragment(), UploadFileDataView {
    /**
     * Backs the first photo list, read from and written to roadImageUrls. dataList1 backs the
     * second list, mapped to roadTextureImageUrls.
     */
    private val dataList: MutableList<MediaItem> = ArrayList()
    private val dataList1: MutableList<MediaItem> = ArrayList()
    private val uploadFileData: UploadFileDataImpl by lazy { UploadFileDataImpl(this) }
    private var addFixPhotoAdapter: AddFragmentPhotoAdapter? = null
    private var addFixPhotoAdapter1: AddFragmentPhotoAdapter? = null
    /**
     * total is the photo count across both lists, and curIndex counts the photos already uploaded.
     * Both feed the progress text, for example "2/5".
     */
    private var total = 0
    private var curIndex = 0
    /**
     * Holds the item whose upload is in flight, so uploadResponse knows which entry to mark.
     */
    private var uploadEntity: MediaItem? = null

    private fun saveOrderComplete() {
        (activity as KcdOrderCompleteOrEditActivity).complete(2)
    }

    /**
     * Scrolls nestedSv so the view sits distance pixels below its top. For example, view y 1200
     * and scroll view y 200 give dis 1000, so with distance 56 it scrolls by 944. Because fling is
     * also called with dis, the final position can depend on that motion.
     */
    private fun scrollByDistance(view: View, distance: Int = 0) {
        val parent = IntArray(2)
        val target = IntArray(2)
        nestedSv.getLocationOnScreen(parent)
        view.getLocationOnScreen(target)
        val dis = target[1] - parent[1]
        nestedSv.fling(dis)
        nestedSv.smoothScrollBy(0, dis - distance)

    }

    override fun getLayoutResource(): Int = R.layout.activity_kcd_second

    override fun initView() {}

    override fun initPresenter() {}

    override fun initKotlinView() {
        super.initKotlinView()
        //处理照片
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL, false
        )
        layoutManager.setAutoMeasureEnabled(true)
        rcv_process_photos.layoutManager = layoutManager
        rcv_process_photos.setHasFixedSize(true)
        addFixPhotoAdapter = AddFragmentPhotoAdapter(this, dataList)
        rcv_process_photos.adapter = addFixPhotoAdapter
        addFixPhotoAdapter?.setMaxSize(6)
        //处理照片
        val layoutManager1: RecyclerView.LayoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL, false
        )
        layoutManager1.setAutoMeasureEnabled(true)
        rcv_process_photos1.layoutManager = layoutManager1
        rcv_process_photos1.setHasFixedSize(true)
        addFixPhotoAdapter1 = AddFragmentPhotoAdapter(this, dataList1)
        rcv_process_photos1.adapter = addFixPhotoAdapter1
        addFixPhotoAdapter1?.setMaxSize(6)
        showProcessInfo()
    }

    /**
     * Counts the photos already uploaded at the front of the lists so progress starts correctly.
     * With three photos in the first list, the first two uploaded, and two in the second, total is
     * 5, curIndex is 2 and the third photo uploads. If nothing needs uploading, the order
     * completes at once.
     */
    override fun startSubmit() {
        total = 0
        curIndex = 0
        total += dataList.size + dataList1.size
        for (item in dataList) {
            if (!item.isUploaded) {
                uploadPic(item)
                return
            }
            curIndex++
        }
        for (item in dataList1) {
            if (!item.isUploaded) {
                uploadPic(item)
                return
            }
            curIndex++
        }
        saveOrderComplete()
    }


    /**
     * Hides the host's loading before showing the error. The null check skips both steps once the
     * fragment is detached.
     */
    override fun showError(err: String?, tag: Class<*>?) {
        if (activity != null) {
            (activity as KcdOrderCompleteOrEditActivity).hideLoading(null)
            (activity as KcdOrderCompleteOrEditActivity).showError(err, tag)
        }
    }

    override fun showLoading(tag: Class<*>?) {
        // The count text appears only for the upload presenter's class. Any other tag gets an
        // empty message.
        if (tag === UploadFileDataImpl::class.java) {
            (activity as KcdOrderCompleteOrEditActivity).showLoading("场地情况进度" + curIndex + "/" + total)
        } else {
            (activity as KcdOrderCompleteOrEditActivity).showLoading("")
        }
    }

    override fun hideLoading(tag: Class<*>?) {}

    override fun setLocText(address: String) {}

    /**
     * Turns each URL into a MediaItem already marked uploaded, with the URL as both path and
     * thumbnail, so startSubmit skips it. It appends to data without clearing it, and a null or
     * empty list changes nothing.
     */
    private fun setCommonPhotos(imgList: List<String>?, data: MutableList<MediaItem>, adapter: AddFragmentPhotoAdapter?) {
        if (imgList == null || imgList.isEmpty()) {
            return
        }
        var mEntity: MediaItem
        var path: String
        for (i in imgList.indices) {
            path = imgList[i]
            mEntity = MediaItem()
            mEntity.onlinePath = path
            mEntity.onlineThumbnailPath = path
            mEntity.isUploaded = true
            data.add(mEntity)
        }
        adapter?.notifyDataSetChanged()
    }


    /**
     * Remembers the item for uploadResponse, then sends the file at its resolved local path as a
     * multipart part named "multipartFile". The log shows size / 1024, the size in KB.
     */
    private fun uploadPic(uploadEntity: MediaItem) {
        this.uploadEntity = uploadEntity
        TagLibLog.debug(uploadEntity.availablePath + "aaaaa 勘察单fragment2图片大小：" + uploadEntity.size / 1024 + "kb")
        val file = File(uploadEntity.resolveAvailablePath(context))
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", file.name, requestFile))
    }

    /**
     * A non-empty response is taken as the file's online URL. The stored item is counted and
     * marked uploaded, then both lists are scanned again for the next local photo. When none is
     * left, the order completes. Already uploaded items found later in the scan are not added to
     * curIndex here.
     */
    override fun uploadResponse(response: String) {
        if (!TextUtils.isEmpty(response)) {
            curIndex++
            uploadEntity?.onlineThumbnailPath = response
            uploadEntity?.onlinePath = response
            uploadEntity?.isUploaded = true
            for (item in dataList) {
                if (!item.isUploaded) {
                    uploadPic(item)
                    return
                }
            }
            for (item in dataList1) {
                if (!item.isUploaded) {
                    uploadPic(item)
                    return
                }
            }
            saveOrderComplete()
        } else {
            // An empty response ends the chain. Items uploaded so far stay marked, so the next
            // startSubmit resumes after them.
            if (activity != null) {
                (activity as KcdOrderCompleteOrEditActivity).hideLoading(null)
            }
            showShortToast("地址获取异常")
        }
    }

    override fun showProcessInfo() {
        val detail = (activity as KcdOrderCompleteOrEditActivity).getProcessData()
        // If the activity has no detail or no exploredOrderDetailVO, the form is left as it is.
        if (detail == null || detail.exploredOrderDetailVO == null) return
        val kcdProcessItem = detail.exploredOrderDetailVO
        // Stored types are 1-based, so a value of n checks child n - 1. For example, clientType 3
        // checks the third button, and values outside the range leave the group untouched.
        if (kcdProcessItem?.clientType in 1..4) (rg_service_target.getChildAt(kcdProcessItem!!.clientType - 1) as RadioButton).isChecked =
            true
        if (kcdProcessItem?.computerType in 1..3) (rg_service_target5.getChildAt(kcdProcessItem!!.computerType - 1) as RadioButton).isChecked =
            true
        if (kcdProcessItem?.roadType in 1..3) (rg_service_target8.getChildAt(kcdProcessItem!!.roadType - 1) as RadioButton).isChecked =
            true
        if (kcdProcessItem?.roadTextureType in 1..4) (rg_service_target11.getChildAt(kcdProcessItem!!.roadTextureType - 1) as RadioButton).isChecked =
            true
        et_lum_info.setText(kcdProcessItem?.roadRemark)
        et_baidu_map.setText(kcdProcessItem?.adressUrl)
        setCommonPhotos(kcdProcessItem?.roadImageUrls, dataList, addFixPhotoAdapter)
        setCommonPhotos(kcdProcessItem?.roadTextureImageUrls, dataList1, addFixPhotoAdapter1)
    }

    /**
     * Writes every field, adding 1 to each checked index so that 0 means nothing is checked.
     * Fields are checked in screen order. When complete is false, the first failure shows a toast,
     * scrolls to the control and returns false. When complete is true, the values are still
     * written and the method always returns true.
     */
    override fun icCheckSuccess(data1: KcdProcessOrderDetail, complete: Boolean): Boolean {
        val kcdProcessItem = data1.exploredOrderDetailVO
        kcdProcessItem.clientType = OrderUtils.getCheckedIndex(rg_service_target, rootView) + 1
        if (!complete && kcdProcessItem.clientType == 0) {
            showShortToast("请选择岗亭模式")
            scrollByDistance(rg_service_target)
            return false
        }
        kcdProcessItem.computerType = OrderUtils.getCheckedIndex(rg_service_target5, rootView) + 1
        if (!complete && kcdProcessItem.computerType == 0) {
            showShortToast("请选择收费电脑模式")
            scrollByDistance(rg_service_target5)
            return false
        }
        kcdProcessItem.roadType = OrderUtils.getCheckedIndex(rg_service_target8, rootView) + 1
        if (!complete && kcdProcessItem.roadType == 0) {
            showShortToast("请选择地感线圈周边路面情况")
            scrollByDistance(rg_service_target8)
            return false
        }
        if (!complete && dataList.isEmpty()) {
            showShortToast("地感线圈周边路面照片不能为空")
            // The 28dp offset leaves space above the photo list when scrolling to it.
            scrollByDistance(rcv_process_photos, DeviceUtils.dp2px(context, 28F))
            return false
        }
        kcdProcessItem.roadTextureType = OrderUtils.getCheckedIndex(rg_service_target11, rootView) + 1
        if (!complete && kcdProcessItem.roadTextureType == 0) {
            showShortToast("请选择路面材质")
            scrollByDistance(rg_service_target11)
            return false
        }
        kcdProcessItem.roadRemark = et_lum_info.text.toString().trim()
        if (!complete && TextUtils.isEmpty(kcdProcessItem.roadRemark)) {
            showShortToast("请输入路面说明")
            scrollByDistance(et_lum_info)
            return false
        }
        if (!complete && dataList1.isEmpty()) {
            showShortToast("施工范围路面材质照片不能为空")
            scrollByDistance(rcv_process_photos1, DeviceUtils.dp2px(context, 28F))
            return false
        }
        kcdProcessItem.adressUrl = et_baidu_map.text.toString().trim()
        if (!complete && TextUtils.isEmpty(kcdProcessItem.adressUrl)) {
            showShortToast("请输入车场百度地图链接地址")
            scrollByDistance(et_baidu_map)
            return false
        }
        return true
    }

    /**
     * Copies each item's onlinePath, in list order, into new lists. This gives server URLs only
     * for items that the upload chain or setCommonPhotos has filled.
     */
    override fun getPhotos(data1: KcdProcessOrderDetail) {
        val kcdProcessItem = data1.exploredOrderDetailVO
        var imgUrlList = arrayListOf<String>()
        dataList.forEach {
            imgUrlList.add(it.onlinePath)
        }
        kcdProcessItem.roadImageUrls = imgUrlList

        imgUrlList = arrayListOf()
        dataList1.forEach {
            imgUrlList.add(it.onlinePath)
        }
        kcdProcessItem.roadTextureImageUrls = imgUrlList
    }
}
