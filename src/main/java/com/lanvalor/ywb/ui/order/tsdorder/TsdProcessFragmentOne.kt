/*
 * Shows and edits the parking-lot step of a completion order: a radio group for the parking info,
 * a remark field and a horizontal photo list backed by dataList. On init it builds the photo
 * adapter, then fills the form from the host activity's process data. On submit, startSubmit
 * uploads pending photos one at a time. Each uploadResponse marks the current photo and starts the
 * next one, and once none are pending the activity's complete(1) is called. icCheckSuccess writes
 * the form back into the order detail and validates it, and getPhotos copies the photo paths into
 * it.
 */
package com.lanvalor.ywb.ui.order.tsdorder

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.lanvalor.ywb.R
import app.model.MediaItem as MediaEntity
import app.util.OrderUtils
import app.util.TagLibLog

import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_tsd_one.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 完成停车场工单
 */
class TsdProcessFragmentOne : TsdBaseFragment(), UploadFileDataView {

    /**
     * The photo whose upload is in flight; uploadResponse writes the returned path into it, so
     * only one upload may run at a time.
     */
    private var uploadEntity: MediaEntity? = null

    private var addFixPhotoAdapter: AddFragmentPhotoAdapter? = null


    /**
     * Shared with the adapter; items with isUploaded set are skipped when submitting.
     */
    private val dataList: MutableList<MediaEntity> = mutableListOf()
    /**
     * Count of photos done in this submit, shown against total in the loading text.
     */
    private var curIndex = 0
    private var total = 0
    /**
     * Created on first use, with this fragment receiving its callbacks.
     */
    private val uploadFileData by lazy { UploadFileDataImpl(this) }

    override fun initView() {

    }

    override fun initKotlinView() {
        super.initKotlinView()
        // The adapter must exist before showProcessInfo runs, so that setCommonPhotos can notify
        // it.
        val rcv = initAdapter(rcv_process_photos, dataList)
        addFixPhotoAdapter=rcv
        rcv.setMaxSize(9)
        showProcessInfo()
        tv_complete_type.text = "停车场"
    }

    override fun initPresenter() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_tsd_one
    }

    /**
     * Upload calls show progress, e.g. curIndex 2 of total 5 gives "场地情况进度2/5"; other callers get
     * an empty message.
     */
    override fun showLoading(c: Class<*>?) {
        if (UploadFileDataImpl::class.java == c) {
            (activity as TsdOrderCompleteOrEditActivity).showLoading("场地情况进度" + curIndex + "/" + total)
        } else {
            (activity as TsdOrderCompleteOrEditActivity).showLoading("")
        }
    }

    override fun hideLoading(c: Class<*>?) {
    }

    override fun showError(error: String?, c: Class<*>?) {
        (activity as TsdOrderCompleteOrEditActivity?)?.apply {
            hideLoading(null)
            showError(error, c)
        }
    }


    @OnClick(R.id.tv_post)
    fun onClick(v: View) {
        if (v.id == R.id.tv_post) {
            (activity as TsdOrderCompleteOrEditActivity).startLoc()
        }
    }

    override fun showProcessInfo() {
        activity.let {
            val data = (it as TsdOrderCompleteOrEditActivity).getProcessData()
            data?.apply {
                val debugDetailVO = debugDetailVO
                debugDetailVO?.apply {
                    // parkInfo 1..3 maps to radio child 0..2; any other value leaves the group
                    // unchanged.
                    if (parkInfo == 1 || parkInfo == 2 || parkInfo == 3) {
                        val rbChild = rg_service_target.getChildAt(
                            debugDetailVO.parkInfo - 1) as RadioButton
                        rbChild.isChecked = true
                    }
                    et_project_name.setText(parkRemark)
                    // Existing photos are appended already marked uploaded, so submitting does not
                    // resend them.
                    setCommonPhotos(debugDetailVO.scenePhotographs, dataList, addFixPhotoAdapter)
                }
            }
        }
    }

    private fun initAdapter(relyRcvPics: RecyclerView, pics: MutableList<MediaEntity>): AddFragmentPhotoAdapter {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.isAutoMeasureEnabled = true
        relyRcvPics.layoutManager = layoutManager
        relyRcvPics.setHasFixedSize(true)
        val addFragmentPhotoAdapter = AddFragmentPhotoAdapter(this, pics)
        relyRcvPics.adapter = addFragmentPhotoAdapter
        return addFragmentPhotoAdapter
    }

    private fun setCommonPhotos(photos: MutableList<String>?, dataList: MutableList<MediaEntity>, adapter: AddFragmentPhotoAdapter?) {
        // A null or empty list leaves dataList and the adapter untouched.
        if (photos?.isEmpty() == false) {
            photos.forEach {
                val mediaItem = MediaEntity()
                mediaItem.onlinePath = it
                mediaItem.onlineThumbnailPath = it
                mediaItem.isUploaded = true
                dataList.add(mediaItem)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    private fun uploadPic(picEntity: MediaEntity) {
        uploadEntity = picEntity
        TagLibLog.debug("${picEntity.availablePath}aaaaa 调试单fragment1图片大小：${picEntity.size / 1024}kb")
        val file = File(picEntity.resolveAvailablePath(context))
        // The whole file is sent as one multipart part named multipartFile.
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val part = MultipartBody.Part.createFormData("multipartFile", file.name, requestBody)
        uploadFileData.registerStep(part)
    }


    /**
     * Counts uploaded items until it reaches the first pending one and uploads only that one.
     * Example: three photos with the first two uploaded give curIndex 2 and total 3, so the third
     * is uploaded and nothing is saved yet. If all are uploaded, or the list is empty (0 == 0),
     * the order is saved at once.
     */
    override fun startSubmit() {
        total = 0
        curIndex = 0
        total += dataList.size
        for (index in dataList.indices) {
            val mediaItem = dataList[index]
            if (!mediaItem.isUploaded) {
                uploadPic(mediaItem)
                break
            }
            curIndex++
        }
        if (curIndex == total) {
            saveOrderComplete()
        }
    }

    /**
     * A non-empty response is taken as the photo's online path. The list is then scanned again
     * from the start for the next pending photo. An empty response stops the chain, hides loading
     * and shows a toast.
     */
    override fun uploadResponse(response: String) {
        if (!TextUtils.isEmpty(response)) {
            curIndex++
            uploadEntity?.onlineThumbnailPath = response
            uploadEntity?.onlinePath = response
            uploadEntity?.isUploaded = true
            var isAllUploaded = true
            for (index in dataList.indices) {
                val mediaItem = dataList[index]
                if (!mediaItem.isUploaded) {
                    uploadPic(mediaItem)
                    isAllUploaded = false
                    break
                }
            }
            if (isAllUploaded) saveOrderComplete()

        } else {
            (activity as TsdOrderCompleteOrEditActivity?)?.apply {
                hideLoading(null)
            }
            showShortToast("地址获取异常")
        }
    }

    /**
     * Form values are written into data before validating. A checked index of -1 gives checkIndex
     * 0, meaning nothing was selected. The checks only apply when isClickSubmit is false.
     */
    public override fun icCheckSuccess(data: TsdProcessOrderDetail, isClickSubmit: Boolean): Boolean {
        data.debugDetailVO.apply {
            parkRemark = et_project_name.text.toString().trim()
            val checkIndex = 1 + OrderUtils.getCheckedIndex(rg_service_target, rootView)
            parkInfo = checkIndex
            if (!isClickSubmit && checkIndex == 0) {
                showShortToast("请选择车场信息")
                return false
            }
            if (!isClickSubmit && dataList.isEmpty()) {
                showShortToast("现场照片不能为空")
                return false
            }
        }
        return true
    }

    override fun getPhotos(data: TsdProcessOrderDetail) {
        data.debugDetailVO.apply {
            val arr = ArrayList<String>()
            for (index in dataList) {
                // Paths keep the list order; local-only items contribute whatever onlinePath
                // holds.
                arr.add(index.onlinePath)
            }
            scenePhotographs = arr
        }
    }

    /**
     * Called only after every photo in dataList reports isUploaded.
     */
    private fun saveOrderComplete() {
        (activity as TsdOrderCompleteOrEditActivity).complete(1)
    }


}
