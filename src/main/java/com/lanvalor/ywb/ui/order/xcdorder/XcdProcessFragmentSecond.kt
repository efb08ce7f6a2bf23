/*
 * Backs one page of an inspection order form: four radio groups, three text fields and three
 * horizontal photo lists. During initKotlinView, showProcessInfo fills the page from the host
 * activity's saved process data. icCheckSuccess checks the inputs and writes them back into an
 * XcdProcessOrderDetail. startSubmit uploads pending photos one at a time, chaining through
 * uploadResponse until every list is uploaded, then calls the host's complete(2). The host
 * activity is cast to XcdOrderCompleteOrEditActivity throughout, and curIndex and total feed the
 * progress text in showLoading.
 */
package com.lanvalor.ywb.ui.order.xcdorder

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.model.MediaItem
import app.util.DeviceUtils
import app.util.OrderUtils
import app.util.TagLibLog

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter

import java.io.File

import kotlinx.android.synthetic.main.activity_xcd_second.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class XcdProcessFragmentSecond : BaseFragment(), UploadFileDataView   {

    /**
     * Created on the first upload, with this fragment as the view that receives uploadResponse,
     * showLoading and showError.
     */
    private val uploadFileData:UploadFileDataImpl by lazy {
        UploadFileDataImpl(this)
    }

    //进度统计
    private var curIndex = 0
    /**
     * curIndex counts photos already uploaded and total counts photos across all three lists;
     * showLoading shows them as "curIndex/total".
     */
    private var total = 0

    /**
     * dataList holds maintenance photos, dataList1 scene lane photos and dataList2 attachment
     * photos, matching the fields used in showProcessInfo and getPhotos.
     */
    private val dataList = arrayListOf<MediaItem>()
    private val dataList1 = arrayListOf<MediaItem>()
    private val dataList2 = arrayListOf<MediaItem>()
    private var addFixPhotoAdapter: AddFragmentPhotoAdapter? = null
    private var addFixPhotoAdapter1: AddFragmentPhotoAdapter? = null
    /**
     * Assigned in initKotlinView. Only the first two get setMaxSize(9); the third keeps whatever
     * limit the adapter has on its own.
     */
    private var addFixPhotoAdapter2: AddFragmentPhotoAdapter? = null
    /**
     * The adapter wraps the given list itself, so adding items to that list and calling
     * notifyDataSetChanged is enough to update the display.
     */
    private fun initAdapter(rcvPhotos: RecyclerView,
                            datas: MutableList<MediaItem>) : AddFragmentPhotoAdapter {
        var adapter: AddFragmentPhotoAdapter
        val layoutManager = LinearLayoutManager(
            this.context,
            RecyclerView.HORIZONTAL,
            false
        )
        layoutManager.isAutoMeasureEnabled = true
        rcvPhotos.layoutManager = layoutManager
        rcvPhotos.setHasFixedSize(true)
        adapter = AddFragmentPhotoAdapter(this@XcdProcessFragmentSecond, datas)
        rcvPhotos.adapter = adapter
        return adapter;
    }


    override fun initKotlinView() {
        super.initKotlinView()

        addFixPhotoAdapter = initAdapter(rcv_process_photos, dataList)
        addFixPhotoAdapter?.setMaxSize(9)

        addFixPhotoAdapter1 = initAdapter(rcv_process_photos1, dataList1)
        addFixPhotoAdapter1?.setMaxSize(9)

        addFixPhotoAdapter2 = initAdapter(rcv_process_photos2, dataList2)

        // Runs after the adapters exist, because setCommonPhotos notifies them.
        showProcessInfo()
    }

    override fun initPresenter() {}

    override fun initView() {}


    override fun getLayoutResource(): Int {
        return R.layout.activity_xcd_second;
    }

    /**
     * Scrolls so that v sits near the top of nestedSv, minus bottom pixels. For example, if the
     * scroll view's top is at screen y 200 and v is at 900, then toY is 700, and with bottom 84 it
     * scrolls by 616.
     */
    private fun scrollByDistance(v:View,bottom:Int=0) {
        val loc1 = IntArray(2)
        nestedSv.getLocationOnScreen(loc1)
        val loc2 = IntArray(2)
        v.getLocationOnScreen(loc2)
        val toY: Int = loc2[1] - loc1[1]
        nestedSv.fling(toY)
        nestedSv.smoothScrollBy(0, toY - bottom)
    }

    /**
     * Each radio value is stored 1-based. A result of 0, which arises when getCheckedIndex returns
     * -1, fails the check unless isSave is true. With isSave, every check is skipped but values
     * are still written, so a draft can be saved incomplete. Checks run in on-screen order and
     * stop at the first failure, scrolling to that field. The attachment list is never required.
     */
    fun icCheckSuccess(data: XcdProcessOrderDetail,isSave: Boolean): Boolean {
        data.groundLoop =  1 + OrderUtils.getCheckedIndex(rg_service_target, rootView)
        val completeServiceType11 = data.groundLoop
        if (!isSave && completeServiceType11 == 0) {
            showShortToast("请选择地感线圈状态")
            scrollByDistance(rg_service_target)
            return false
        }
        data.robotTellTest =  1 + OrderUtils.getCheckedIndex(rg_service_target1, rootView)
        val completeServiceType12 = data.robotTellTest
        if (!isSave && completeServiceType12 == 0) {
            showShortToast("请选择机器人通话测试状态")
            scrollByDistance(rg_service_target1)
            return false
        }
        data.ancillaryFacility =  1 + OrderUtils.getCheckedIndex(rg_service_target2, rootView)
        val completeServiceType13 = data.ancillaryFacility
        if (!isSave && completeServiceType13 == 0) {
            showShortToast("请选择配套设施状态")
            scrollByDistance(rg_service_target2)
            return false
        }

        data.deviceMaintain =  1 + OrderUtils.getCheckedIndex(rg_service_target3, rootView)
        val completeServiceType14 = data.deviceMaintain
        if (!isSave && completeServiceType14 == 0) {
            showShortToast("请选择设备保养状态")
            scrollByDistance(rg_service_target3)
            return false
        }

        if (!isSave && dataList.isEmpty()){
            showShortToast("保养照片不能为空")
            scrollByDistance(rcv_process_photos, DeviceUtils.dp2px(context, 28f))
            return false
        }

        if (!isSave && dataList1.isEmpty()){
            showShortToast("现场车道照片不能为空")
            scrollByDistance(rcv_process_photos1, DeviceUtils.dp2px(context, 28f))
            return false
        }

        //保存园区编码
        data.remoteSite = et_park_code.text.toString().trim()
        //其他问题
        data.yardFileUpdate = et_other_problem.text.toString().trim()
        //备注
        data.remark = et_other_problem1.text.toString().trim()
        // The text fields are copied only when the method gets this far, so a failed check leaves
        // the data's earlier text unchanged.
        return true
    }

    private fun showProcessInfo() {
        val data = (activity as XcdOrderCompleteOrEditActivity).getProcessData()
        if (data != null) {
            val index = data.groundLoop
            // Reverses the 1-based mapping: groundLoop 2 checks child 1. The upper bounds (4, 5,
            // 4, 3) keep getChildAt inside each group, and 0 or an out-of-range value leaves the
            // group unchecked.
            if (1 <= index && index < 4) {
                (rg_service_target.getChildAt(data.groundLoop -1) as RadioButton).isChecked = true
            }
            val index1 = data.robotTellTest
            if (1 <= index1 && index1 < 5) {
                (rg_service_target1.getChildAt(data.robotTellTest -1) as RadioButton).isChecked = true
            }
            val index2 = data.ancillaryFacility
            if (1 <= index2 && index2 < 4) {
                (rg_service_target2.getChildAt(data.ancillaryFacility -1) as RadioButton).isChecked = true
            }
            val index3 = data.deviceMaintain
            if (1 <= index3 && index3 < 3) {
                (rg_service_target3.getChildAt(data.deviceMaintain -1) as RadioButton).isChecked = true
            }

            et_park_code.setText(data.remoteSite)
            et_other_problem.setText(data.yardFileUpdate)
            et_other_problem1.setText(data.remark)

            setCommonPhotos(data.maintenancePhotos, dataList, addFixPhotoAdapter)
            setCommonPhotos(data.sceneLanePhotos, dataList1, addFixPhotoAdapter1)
            setCommonPhotos(data.attachmentPhotos, dataList2, addFixPhotoAdapter2)
        }
    }

    /**
     * 恢复图片
     */
    private fun setCommonPhotos(
        photos: List<String>?,
        mediaPhotos: MutableList<MediaItem>,
        adapter: AddFragmentPhotoAdapter?
    ) {
        // Restored items are marked uploaded so startSubmit skips them. Items are appended without
        // clearing the list, so calling this again for the same list would add duplicates.
        if (photos != null && photos.isNotEmpty()) {
            for (path in photos) {
                val item = MediaItem()
                item.onlinePath = path
                item.onlineThumbnailPath = path
                item.isUploaded = true
                mediaPhotos.add(item)
            }

            adapter?.notifyDataSetChanged()
        }
    }





    //开始上传，处理情况
    open fun startSubmit() {
        // Walks the lists in order, counting uploaded items into curIndex, until it finds the
        // first pending one. It uploads that item and returns, and uploadResponse continues from
        // there. For example, with two uploaded maintenance photos and one pending lane photo,
        // total is 3, curIndex is 2, and the lane photo is uploaded. With nothing pending, the
        // order completes at once.
        curIndex = 0
        total = 0

        total += dataList.size
        total += dataList1.size
        total += dataList2.size

        //需要上传的图片
        for (getForm in dataList) {
            if (!getForm.isUploaded()) {
                uploadPic(getForm)
                return
            }
            curIndex++
        }
        //需要上传的图片
        for (getForm in dataList1) {
            if (!getForm.isUploaded()) {
                uploadPic(getForm)
                return
            }
            curIndex++
        }

        //需要上传的图片
        for (getForm in dataList2) {
            if (!getForm.isUploaded()) {
                uploadPic(getForm)
                return
            }
            curIndex++
        }
        //全部上传完成，保存订单
        saveOrderComplete()
    }
    private fun saveOrderComplete() {
        (activity as XcdOrderCompleteOrEditActivity).complete(2)
    }



    private var uploadEntity: MediaItem? = null
    /**
     * uploadEntity remembers which item is in flight so uploadResponse can mark it. The file goes
     * out as form field "multipartFile".
     */
    private fun uploadPic(entity: MediaItem) {
        uploadEntity = entity
        TagLibLog.debug(entity.availablePath + "aaaaa 巡查单fragment2图片大小：" + (entity.size / 1024) + "kb")
        val file = File(entity.resolveAvailablePath(this.context))
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        uploadFileData.registerStep(
            MultipartBody.Part
                .createFormData("multipartFile", file.name, requestFile)
        )
    }

    /**
     * A non-empty response is taken as the online path of the photo just sent. The lists are then
     * rescanned from the start for the next item not yet uploaded. An empty response hides the
     * host's loading, shows a toast and ends the chain; calling startSubmit again resumes,
     * skipping items already marked uploaded.
     */
    override fun uploadResponse(response: String) {
        if (!TextUtils.isEmpty(response)) {
            //记录上传结果
            curIndex++
            uploadEntity?.onlineThumbnailPath = response
            uploadEntity?.onlinePath = response
            uploadEntity?.isUploaded = true
            //需要上传的图片
            for (item in dataList) {
                if (!item.isUploaded()) {
                    uploadPic(item)
                    return
                }
            }
            //需要上传的图片
            for (item in dataList1) {
                if (!item.isUploaded()) {
                    uploadPic(item)
                    return
                }
            }
            //需要上传的图片
            for (item in dataList2) {
                if (!item.isUploaded()) {
                    uploadPic(item)
                    return
                }
            }
            //全部上传完成，保存订单
            saveOrderComplete()
        } else {
            (activity as XcdOrderCompleteOrEditActivity?)?.hideLoading(null)
            showShortToast("地址获取异常")
        }

    }

    /**
     * Copies onlinePath from each list in display order into the three photo fields. Items not yet
     * uploaded add whatever onlinePath they currently hold.
     */
    fun getPhotos(data: XcdProcessOrderDetail ){
        val maintenancePhotos = arrayListOf<String>()
        for (item in dataList){
            maintenancePhotos.add(item.onlinePath)
        }
        data.maintenancePhotos = maintenancePhotos

        val sceneLanePhotos = arrayListOf<String>()
        for (item in dataList1){
            sceneLanePhotos.add(item.onlinePath)
        }
        data.sceneLanePhotos = sceneLanePhotos

        val attachmentPhotos = arrayListOf<String>()
        for (item in dataList2){
            attachmentPhotos.add(item.onlinePath)
        }
        data.attachmentPhotos = attachmentPhotos
    }

    override fun showLoading(tag: Class<*>?) {
        // Progress text appears only for upload requests; other tags show an empty message.
        if(UploadFileDataImpl::class.java == tag){
            (activity as XcdOrderCompleteOrEditActivity).showLoading("场地情况进度" + curIndex + "/" + total)
        }else{
            (activity as XcdOrderCompleteOrEditActivity).showLoading("")
        }
    }


    /**
     * Does nothing; the host's loading is hidden in the empty-response and error paths.
     */
    override fun hideLoading(tag: Class<*>?) {
    }

    override fun showError(msg: String?, tag: Class<*>?) {
        // Hands the error to the host after hiding its loading; if the fragment is detached and
        // activity is null, nothing happens.
        activity?.apply {
            (this as XcdOrderCompleteOrEditActivity).run {
                hideLoading(null)
                showError(msg,tag)
            }
        }

    }
}
