/*
 * Second step of a construction order for charging equipment. It fills three text fields, six
 * radio groups and a horizontal photo list from the host activity's process detail, and
 * `icCheckSuccess` writes them back into that same detail object. `initKotlinView` builds the
 * photo adapter and then calls `showProcessInfo`. `startSubmit` uploads pending photos one at a
 * time: each `uploadResponse` marks the current item and starts the next, and once none are left
 * it asks the host activity to complete step 2. The upload chain shares `dataList`,
 * `uploadEntity`, `curIndex` and `total`, and every activity call casts the host to
 * `SgdOrderCompleteOrEditActivity`.
 */
package com.lanvalor.ywb.ui.order.sgdorder

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.model.MediaItem
import app.util.DeviceUtils
import app.util.OrderUtils
import app.util.TagLibLog

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter

import kotlinx.android.synthetic.main.fragment_sgd_charge_second.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File
import java.util.ArrayList

/**
 * 施工单充电设备，第2步
 */
class SgdChargeFragmentSecond : SgdBaseFragment(), UploadFileDataView {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_sgd_charge_second
    }

    override fun initPresenter() {

    }

    /**
     * Replaces `materialPhotos` with a new list holding each item's `onlinePath` in `dataList`
     * order; an item that was never uploaded contributes whatever `onlinePath` it holds.
     */
    override fun getPhotos(data1: SgdProcessOrderDetail) {
        data1.constructionAcceptanceStationDetailVO.materialPhotos = ArrayList()
        dataList.forEach {
            data1.constructionAcceptanceStationDetailVO.materialPhotos.add(it.onlinePath)
        }
    }

    /**
     * Each value is copied into the detail object before it is checked. With `isSave` true, every
     * field is stored and the result is true. With `isSave` false, the first empty field shows a
     * toast, scrolls to its view and returns false, and the fields after it are left uncopied.
     */
    override fun icCheckSuccess(data1: SgdProcessOrderDetail, isSave: Boolean): Boolean {

        val tempValue = data1.constructionAcceptanceStationDetailVO

        (et_sgd_input1.text.toString()).trim().apply {
            tempValue.chargingDevice = this
            if (!isSave && this.isEmpty()) {
                showShortToast("充电设备内容不能为空")
                scrollByDistance(et_sgd_input1)
                return false
            }
        }

        (et_sgd_input2.text.toString()).trim().apply {
            tempValue.electricityMeterNum = this
            if (!isSave && this.isEmpty()) {
                showShortToast("电表数量内容不能为空")
                scrollByDistance(et_sgd_input2)
                return false
            }
        }

        (et_sgd_input7.text.toString()).trim().apply {
            tempValue.monitoringNum = this
            if (!isSave && this.isEmpty()) {
                showShortToast("监控数量内容不能为空")
                scrollByDistance(et_sgd_input7)
                return false
            }
        }

        // The stored code is the checked index plus one, so index 0 is saved as 1. The group
        // counts as unselected only when the code comes out as 0, that is when `getCheckedIndex`
        // returns -1.
        OrderUtils.getCheckedIndex(rg_service_target, rootView).apply {
            tempValue.energyDeviceConstruction = this + 1
            if (!isSave && tempValue.energyDeviceConstruction == 0) {
                showShortToast("请选择充电桩安装质量状态")
                scrollByDistance(rg_service_target)
                return false
            }
        }

        OrderUtils.getCheckedIndex(rg_service_target1, rootView).apply {
            tempValue.powerCordBrand = this + 1
            if (!isSave && tempValue.powerCordBrand == 0) {
                showShortToast("请选择主干电缆品牌、电源线品牌状态")
                scrollByDistance(rg_service_target1)
                return false
            }
        }

        OrderUtils.getCheckedIndex(rg_service_target2, rootView).apply {
            tempValue.powerCordConstruction = this + 1
            if (!isSave && tempValue.powerCordConstruction == 0) {
                showShortToast("请选择线路施工的质量状态")
                scrollByDistance(rg_service_target2)
                return false
            }
        }

        OrderUtils.getCheckedIndex(rg_service_target3, rootView).apply {
            tempValue.powerCordLabel = this + 1
            if (!isSave && tempValue.powerCordLabel == 0) {
                showShortToast("请选择各线路打印标签状态")
                scrollByDistance(rg_service_target3)
                return false
            }
        }

        OrderUtils.getCheckedIndex(rg_service_target4, rootView).apply {
            tempValue.wheelStopperConstruction = this + 1
            if (!isSave && tempValue.wheelStopperConstruction == 0) {
                showShortToast("请选择车轮挡车器安装状态")
                scrollByDistance(rg_service_target4)
                return false
            }
        }

        OrderUtils.getCheckedIndex(rg_service_target5, rootView).apply {
            tempValue.otherDeviceConstruction = this + 1
            if (!isSave && tempValue.otherDeviceConstruction == 0) {
                showShortToast("请选择其他辅助设施安装质量、观感状态")
                scrollByDistance(rg_service_target5)
                return false
            }
        }
        // The photo check runs last; the 28dp offset makes the scroll stop 28dp short of the photo
        // list's top.
        if (!isSave && dataList.isEmpty()) {
            showShortToast("物料铺设照片不能为空")
            scrollByDistance(rcv_process_photos, DeviceUtils.dp2px(context, 28f))
            return false
        }

        return true
    }

    /**
     * 初始化
     */
    override fun initView() {

    }

    override fun initKotlinView() {
        super.initKotlinView()
        // The adapter must exist before `showProcessInfo`, because `setCommonPhotos` notifies it
        // after adding saved photos.
        addFixPhotoAdapter = initAdapter(rcv_process_photos, dataList)
        addFixPhotoAdapter?.maxSize = 9
        showProcessInfo()
    }

    /**
     * The same list object is handed to the adapter, so items added here appear in the list once
     * the adapter is notified.
     */
    private val dataList: MutableList<MediaItem> = ArrayList()
    private var addFixPhotoAdapter: AddFragmentPhotoAdapter? = null
    private fun initAdapter(rcv: RecyclerView, dataList: MutableList<MediaItem>): AddFragmentPhotoAdapter {

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        linearLayoutManager.isAutoMeasureEnabled = true

        rcv.layoutManager = linearLayoutManager
        rcv.setHasFixedSize(true)
        val appendPhotoAdapter = AddFragmentPhotoAdapter(this, dataList)
        rcv.adapter = appendPhotoAdapter

        return appendPhotoAdapter
    }

    override fun setLocText(address: String) {

    }

    /**
     * Created on first use, with this fragment as the callback view for upload results and loading
     * state.
     */
    private val uploadFileData: UploadFileDataImpl by lazy {
        UploadFileDataImpl(this)
    }

    /**
     * 开始提交
     */
    override fun startSubmit() {
        // Resets the counters and sets `total` to the photo count. Already uploaded items before
        // the first pending one are counted into `curIndex`, and only that first pending photo is
        // uploaded. Example: three photos with only the first uploaded gives total 3 and curIndex
        // 1, and the second photo is uploaded. With nothing pending, the order is saved at once.
        var isHandle = false

        total = 0
        curIndex = 0

        total += dataList.size
        for (pic in dataList) {
            if (!pic.isUploaded) {
                uploadPic(pic)
                isHandle = true
                break
            } else {
                curIndex++
            }
        }

        if (!isHandle) {
            // 保存工单
            saveOrderComplete()
        }
    }

    /**
     * 保存工单
     */
    private fun saveOrderComplete() {
        (activity as SgdOrderCompleteOrEditActivity).complete(2)
    }

    /**
     * Distance is the target's screen y minus the scroll view's screen y. For example, a scroll
     * view at 200 and a view at 1400 give 1200, so with offset 0 it smooth-scrolls 1200 px. The
     * same distance is also passed to `fling` as a velocity.
     */
    private fun scrollByDistance(view: View, offset: Int = 0) {

        val location1 = IntArray(2)
        requireView().findViewById<NestedScrollView>(R.id.nestedSv).getLocationOnScreen(location1)

        val location2 = IntArray(2)
        view.getLocationOnScreen(location2)

        val distance = location2[1] - location1[1]
        requireView().findViewById<NestedScrollView>(R.id.nestedSv).fling(distance)

        requireView().findViewById<NestedScrollView>(R.id.nestedSv).smoothScrollBy(0, distance - offset)
    }

    /**
     * Each URL becomes an item with both paths set and marked uploaded, so `startSubmit` skips it.
     * Items are appended without clearing, so a second call adds the same URLs again.
     */
    private fun setCommonPhotos(urls: List<String>?, dataList: MutableList<MediaItem>, adapter: AddFragmentPhotoAdapter?) {
        if (!urls.isNullOrEmpty()) {
            // 已上传的照片直接作为线上图片加入列表
            for (url in urls) {
                val photo = MediaItem()
                photo.onlineThumbnailPath = url
                photo.onlinePath = url
                photo.isUploaded = true
                dataList.add(photo)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Hides the host's loading view before forwarding the error, so the error is not shown under a
     * spinner.
     */
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        activity?.let {
            val activity = it as SgdOrderCompleteOrEditActivity
            activity.hideLoading(null)
            activity.showError(errMsg, clazz)
        }
    }

    /**
     * Only upload requests get progress text. `curIndex` counts finished photos, so the second of
     * three uploads shows 1/3. Any other request type gets an empty message.
     */
    override fun showLoading(clazz: Class<*>?) {
        var isMathed = true
        when (clazz) {
            UploadFileDataImpl::class.java -> {
                (activity as SgdOrderCompleteOrEditActivity).showLoading("场地情况" + "进度" + "$curIndex" + "/" + "$total")
            }
            else -> {
                isMathed = false
            }
        }
        if (!isMathed) {
            (activity as SgdOrderCompleteOrEditActivity).showLoading("")
        }
    }

    override fun hideLoading(clazz: Class<*>?) {

    }

    /**
     * A non-empty response is taken as the stored file's path and written to the item being
     * uploaded. The scan then restarts from the list's start; because that item is now marked
     * uploaded, the scan reaches the next pending photo or falls through to saving.
     */
    override fun uploadResponse(response: String) {
        if (!TextUtils.isEmpty(response)) {
            var isHandle = false
            curIndex++

            uploadEntity?.apply {
                onlinePath = response
                onlineThumbnailPath = response
                isUploaded = true
            }

            for (pic in dataList) {
                if (!pic.isUploaded) {
                    uploadPic(pic)
                    isHandle = true
                    break
                }
            }

            if (!isHandle) {
                saveOrderComplete()
            }
        } else {
            (activity as SgdOrderCompleteOrEditActivity?)?.hideLoading(null)
            showShortToast("地址获取异常")
        }
    }

    // 待上传的实体对象
    private var uploadEntity: MediaItem? = null
    /**
     * Number of photos in the current submit; reset by each `startSubmit`.
     */
    private var total = 0
    /**
     * Photos finished so far in this submit, used only for the progress text.
     */
    private var curIndex = 0
    /**
     * 上传图片到服务器
     */
    private fun uploadPic(pic: MediaItem) {

        // Remembered so `uploadResponse` knows which item to update when the path comes back.
        uploadEntity = pic
        TagLibLog.debug(pic.availablePath + "aaaaa 施工单fragment2图片大小：" + pic.size / 1024 + "kb")

        // The file is sent as a single multipart part named `multipartFile` under its own file
        // name.
        val file = File(pic.resolveAvailablePath(context))
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", file.name, requestBody))
    }

    override fun showProcessInfo() {
        // If the host has no data, or the detail object is null, the views keep their current
        // state.
        val data: SgdProcessOrderDetail? = (activity as SgdOrderCompleteOrEditActivity).getProcessData()
        data?.let {
            data.constructionAcceptanceStationDetailVO?.apply {
                et_sgd_input1.setText(this.chargingDevice)
                et_sgd_input7.setText(this.monitoringNum)
                et_sgd_input2.setText(this.electricityMeterNum)
                // Stored codes 1 to 3 map to child indexes 0 to 2. A code of 0 or any value above
                // 3 leaves the group unchecked. The cast needs each group's first three children
                // to be RadioButtons.
                val i = this.energyDeviceConstruction - 1
                if ( i in 0..2){
                    (rg_service_target.getChildAt(i) as RadioButton).isChecked = true
                }

                val i2 = this.powerCordBrand - 1
                if (i2 in 0..2) {
                    (rg_service_target1.getChildAt(i2) as RadioButton).isChecked = true
                }


                val i3 = this.powerCordConstruction - 1
                if (i3 in 0..2) {
                    (rg_service_target2.getChildAt(i3) as RadioButton).isChecked = true
                }

                val i4 = this.powerCordLabel - 1
                if (i4 in 0..2) {
                    (rg_service_target3.getChildAt(i4) as RadioButton).isChecked = true
                }

                val i5 = this.wheelStopperConstruction - 1
                if (i5 in 0..2) {
                    (rg_service_target4.getChildAt(i5) as RadioButton).isChecked = true
                }

                val i6 = this.otherDeviceConstruction - 1
                if (i6 in 0..2) {
                    (rg_service_target5.getChildAt(i6) as RadioButton).isChecked = true
                }
                // Saved photo URLs are loaded as already uploaded items, so a later submit does
                // not upload them again.
                setCommonPhotos(this.materialPhotos,dataList,addFixPhotoAdapter)
            }
        }
    }
}
