/*
 * Shows a site-condition form of fourteen text fields and a horizontal photo list, filled from the
 * host activity's process data. It copies the fields back into an SgdProcessOrderDetail, checking
 * required fields when not just saving. It then uploads any photos not yet uploaded, one at a
 * time, and asks the host to complete step 2. The list dataList is shared by the adapter,
 * getPhotos, the validation and the upload chain, while uploadEntity, curIndex and total track
 * upload progress. Every cast assumes the host is SgdOrderCompleteOrEditActivity.
 */
package com.lanvalor.ywb.ui.order.sgdorder

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.ywb.R
import app.model.MediaItem as MediaEntity
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter
import app.util.DeviceUtils
import app.util.TagLibLog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Implements UploadFileDataView so the uploadFileData presenter, built with this fragment as its
 * view, can report back through uploadResponse, showLoading and showError.
 */
class SgdProcessFragmentSecond : SgdBaseFragment(),
    UploadFileDataView {
    /**
     * Stays null until initKotlinView binds it to dataList.
     */
    private var addFixPhotoAdapter: AddFragmentPhotoAdapter? = null
    private val uploadFileData: UploadFileDataImpl by lazy {
        UploadFileDataImpl(this)
    }

    /**
     * The photo whose upload is in progress. Only one upload runs at a time, so uploadResponse
     * writes the returned path into this single entity.
     */
    private var uploadEntity: MediaEntity? = null
    /**
     * Number of photos already uploaded in the current submit, shown as the numerator of the
     * loading text.
     */
    private var curIndex = 0

    /**
     * Photo count taken when submit starts, used as the denominator of the loading text.
     */
    private var total = 0

    /**
     * The adapter receives this same instance, so appending to it and then notifying the adapter
     * updates the list on screen. Entries with isUploaded set already hold an online path.
     */
    private val dataList: MutableList<MediaEntity> = ArrayList()

    /**
     * The adapter keeps a reference to the given list rather than a snapshot, so later changes
     * appear after a notify call.
     */
    private fun initAdapter(
        rv: RecyclerView,
        list: List<MediaEntity>
    ): AddFragmentPhotoAdapter {
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        manager.isAutoMeasureEnabled = true
        rv.layoutManager = manager
        rv.setHasFixedSize(true)
        val adapter = AddFragmentPhotoAdapter(this, list)
        rv.adapter = adapter
        return adapter
    }


    /**
     * Throws ClassCastException if the fragment is hosted by any other activity.
     */
    private fun saveOrderComplete() {
        (activity as SgdOrderCompleteOrEditActivity).complete(2)
    }

    // Scrolls the page so that the target view ends up near the top, offset by [add] pixels
    private fun scrollByDistance(target: View, add: Int = 0) {
        // Example: if the scroll view's top is at screen y 200, the target is at y 900 and add is
        // 84, then scrolledY is 700 and the page scrolls by 616. The target then sits 84 px below
        // the scroll view's top. Before that, the same 700 is passed to fling as a vertical
        // velocity.
        val locations = IntArray(2) { 0 }
        requireView().findViewById<NestedScrollView>(R.id.nestedSv)
            .getLocationOnScreen(locations)
        val loc = IntArray(2) { 0 }
        target.getLocationOnScreen(loc)
        val scrolledY = loc[1] - locations[1]
        requireView().findViewById<NestedScrollView>(R.id.nestedSv)
            .fling(scrolledY)
        requireView().findViewById<NestedScrollView>(R.id.nestedSv)
            .smoothScrollBy(0, scrolledY - add)
    }


    /**
     * Appends entries and never replaces existing ones, so calling it twice duplicates the photos.
     * Each URL serves as both the full and the thumbnail path. A null or empty list leaves both
     * the data and the adapter untouched.
     */
    private fun setCommonPhotos(
        photos: List<String>?, dataList: MutableList<MediaEntity>,
        addFixPhotoAdapter: AddFragmentPhotoAdapter?
    ) {
        photos?.let {
            if (it.isNotEmpty()) {
                it.forEach { url ->
                    val item = MediaEntity()
                    item.onlinePath = url
                    item.onlineThumbnailPath = url
                    // Marked as uploaded so that the submit loops skip these server-side photos.
                    item.isUploaded = true
                    dataList.add(item)
                }
                addFixPhotoAdapter?.run {
                    notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * uploadResponse treats uploadEntity as the photo just sent, so it is recorded before the
     * request is handed to the presenter.
     */
    private fun uploadPic(picEntity: MediaEntity) {
        uploadEntity = picEntity
        TagLibLog.debug(picEntity.availablePath + "aaaaa \u65bd\u5de5\u5355fragment2\u56fe\u7247\u5927\u5c0f\uff1a" + picEntity.size / 1024 + "kb")
        val file = File(picEntity.resolveAvailablePath(context))
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The file is sent as a multipart part named "multipartFile" under its own file name.
        uploadFileData.registerStep(
            MultipartBody.Part.createFormData(
                "multipartFile",
                file.name,
                requestFile
            )
        )

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sgd_second
    }

    override fun initView() {}

    override fun initPresenter() {}

    /**
     * Rebuilds materialPhotos from dataList in list order. A photo not yet uploaded contributes
     * its onlinePath, which may be null.
     */
    override fun getPhotos(data: SgdProcessOrderDetail) {
        data.constructionAcceptanceDetailVO.run {
            this.materialPhotos = run {
                val photos = mutableListOf<String?>()
                dataList.forEach {
                    photos.add(it.onlinePath)
                }
                photos
            }
        }
    }

    /**
     * Copies all fourteen fields, trimmed, into the detail object in screen order. When isSave is
     * false, fields 1, 2, 3, 8 and 13 and the photo list are required. The first empty one shows a
     * toast, scrolls into view and returns false, leaving later fields uncopied. When isSave is
     * true, it always returns true.
     */
    override fun icCheckSuccess(
        data: SgdProcessOrderDetail,
        isSave: Boolean
    ): Boolean {
        data.constructionAcceptanceDetailVO.let {
            it.run {
                this.plateIdentification =
                    requireView().findViewById<EditText>(R.id.et_sgd_input1).text.toString().trim()
                if (!isSave && this.plateIdentification.isEmpty()) {
                    showShortToast("车牌识别内容不能为空")
                    scrollByDistance(requireView().findViewById<EditText>(R.id.et_sgd_input1))
                    return false
                }
            }
            it.run {
                this.barrierGate =
                    requireView().findViewById<EditText>(R.id.et_sgd_input2).text.toString().trim()
                if (!isSave && this.barrierGate.isEmpty()) {
                    showShortToast("道闸内容不能为空")
                    scrollByDistance(requireView().findViewById<EditText>(R.id.et_sgd_input2))
                    return false
                }
            }
            it.run {
                this.aiRobot =
                    requireView().findViewById<EditText>(R.id.et_sgd_input3).text.toString().trim()
                if (!isSave && this.aiRobot.isEmpty()) {
                    showShortToast("AI机器人内容不能为空")
                    scrollByDistance(requireView().findViewById<EditText>(R.id.et_sgd_input3))
                    return false
                }
            }
            // Optional fields are copied without any check.
            it.run {
                this.auxiliaryPhotographyNum =
                    requireView().findViewById<EditText>(R.id.et_sgd_input4).text.toString().trim()
            }

            it.run {
                this.reshotNum =
                    requireView().findViewById<EditText>(R.id.et_sgd_input5).text.toString().trim()
            }
            it.run {
                this.monitoringColumnNum =
                    requireView().findViewById<EditText>(R.id.et_sgd_input6).text.toString().trim()
            }
            it.run {
                this.monitoringNum =
                    requireView().findViewById<EditText>(R.id.et_sgd_input7).text.toString().trim()
            }
            it.run {
                this.groundSensorNum =
                    requireView().findViewById<EditText>(R.id.et_sgd_input8).text.toString().trim()
                if (!isSave && this.groundSensorNum.isEmpty()) {
                    showShortToast("切地感内容不能为空")
                    scrollByDistance(requireView().findViewById<EditText>(R.id.et_sgd_input8))
                    return false
                }
            }
            it.run {
                this.powerLine =
                    requireView().findViewById<EditText>(R.id.et_sgd_input9).text.toString().trim()
            }
            it.run {
                this.opticalFiber =
                    requireView().findViewById<EditText>(R.id.et_sgd_input10).text.toString().trim()
            }
            it.run {
                this.speedBump =
                    requireView().findViewById<EditText>(R.id.et_sgd_input11).text.toString().trim()
            }
            it.run {
                this.isolationFence =
                    requireView().findViewById<EditText>(R.id.et_sgd_input12).text.toString().trim()
            }
            it.run {
                this.safeLand =
                    requireView().findViewById<EditText>(R.id.et_sgd_input13).text.toString().trim()
                if (!isSave && this.safeLand.isEmpty()) {
                    showShortToast("安全岛内容不能为空")
                    scrollByDistance(requireView().findViewById<EditText>(R.id.et_sgd_input13))
                    return false
                }
            }
            it.run {
                this.otherDevice =
                    requireView().findViewById<EditText>(R.id.et_sgd_input14).text.toString().trim()
            }
            // Checked last, so it is reached only after every required text field passes. The 28dp
            // offset keeps some space above the list when scrolling to it.
            if (!isSave && dataList.isEmpty()) {
                showShortToast("物料铺设照片不能为空")
                scrollByDistance(
                    requireView().findViewById<RecyclerView>(R.id.rcv_process_photos),
                    DeviceUtils.dp2px(context, 28f)
                )
                return false
            }
        }
        return true
    }

    /**
     * The adapter must exist before showProcessInfo runs, because setCommonPhotos notifies it
     * after adding the loaded photos.
     */
    override fun initKotlinView() {
        super.initKotlinView()
        addFixPhotoAdapter = initAdapter(
            requireView().findViewById<RecyclerView>(R.id.rcv_process_photos),
            dataList
        )
        // The adapter is limited to at most 9 photos.
        addFixPhotoAdapter?.setMaxSize(9)
        showProcessInfo()
    }

    override fun setLocText(address: String) {}

    /**
     * If getProcessData returns null, or it has no detail object, the form stays empty.
     */
    override fun showProcessInfo() {
        (activity as SgdOrderCompleteOrEditActivity).getProcessData()?.run {
            this.constructionAcceptanceDetailVO?.let {
                requireView().findViewById<EditText>(R.id.et_sgd_input1).setText(it.plateIdentification)
                requireView().findViewById<EditText>(R.id.et_sgd_input2).setText(it.barrierGate)
                requireView().findViewById<EditText>(R.id.et_sgd_input3).setText(it.aiRobot)
                requireView().findViewById<EditText>(R.id.et_sgd_input4)
                    .setText(it.auxiliaryPhotographyNum)
                requireView().findViewById<EditText>(R.id.et_sgd_input5).setText(it.reshotNum)
                requireView().findViewById<EditText>(R.id.et_sgd_input6)
                    .setText(it.monitoringColumnNum)
                requireView().findViewById<EditText>(R.id.et_sgd_input7).setText(it.monitoringNum)
                requireView().findViewById<EditText>(R.id.et_sgd_input8)
                    .setText(it.groundSensorNum)
                requireView().findViewById<EditText>(R.id.et_sgd_input9).setText(it.powerLine)
                requireView().findViewById<EditText>(R.id.et_sgd_input10).setText(it.opticalFiber)
                requireView().findViewById<EditText>(R.id.et_sgd_input11).setText(it.speedBump)
                requireView().findViewById<EditText>(R.id.et_sgd_input12)
                    .setText(it.isolationFence)
                requireView().findViewById<EditText>(R.id.et_sgd_input13).setText(it.safeLand)
                requireView().findViewById<EditText>(R.id.et_sgd_input14).setText(it.otherDevice)

                setCommonPhotos(
                    it.materialPhotos,
                    dataList,
                    addFixPhotoAdapter
                )
            }
        }
    }

    /**
     * Resets both counters, then counts leading uploaded photos until it meets the first one not
     * uploaded. It uploads that photo and returns, and uploadResponse continues the chain.
     * Example: with three photos where only the first is uploaded, curIndex becomes 1 and the
     * second is sent. An empty list, or one where every photo is uploaded, completes at once.
     */
    override fun startSubmit() {
        total = 0
        curIndex = 0
        total += dataList.size
        for (entity in dataList) {
            if (!entity.isUploaded) {
                uploadPic(entity)
                return
            } else {
                curIndex++
            }
        }
        saveOrderComplete()
    }


    /**
     * A non-empty response is taken as the uploaded photo's online path. The list is then scanned
     * again from the start for the next photo not yet uploaded. Continuing the example, the second
     * photo is marked, curIndex becomes 2 and the third is sent. After the third, no photo remains
     * and the order completes.
     */
    override fun uploadResponse(response: String) {
        if (!TextUtils.isEmpty(response)) {
            curIndex++
            uploadEntity?.let {
                it.onlineThumbnailPath = response
                it.onlinePath = response
                it.isUploaded = true
            }
            for (entity in dataList) {
                if (!entity.isUploaded) {
                    uploadPic(entity)
                    return
                }
            }
            saveOrderComplete()
        } else {
            if (null != activity) {
                (activity as SgdOrderCompleteOrEditActivity).hideLoading(null)
            }
            showShortToast("地址获取异常")
        }
    }

    /**
     * Requests from the upload presenter show a progress text such as 1/3 after the label. Other
     * sources get an empty message.
     */
    override fun showLoading(target: Class<*>?) {
        if (UploadFileDataImpl::class.java == target) {
            (activity as SgdOrderCompleteOrEditActivity).showLoading(
                "场地情况进度" + curIndex + "/" + total
            )
        } else {
            (activity as SgdOrderCompleteOrEditActivity).showLoading("")
        }
    }

    /**
     * Does nothing, so within this class the host's loading is hidden only on the failure paths.
     */
    override fun hideLoading(target: Class<*>?) {}

    /**
     * When the fragment is detached, activity is null and the error is dropped silently.
     */
    override fun showError(error: String?, target: Class<*>?) {
        if (null != activity) {
            (activity as SgdOrderCompleteOrEditActivity).hideLoading(null)
            (activity as SgdOrderCompleteOrEditActivity).showError(error, target)
        }
    }
}
