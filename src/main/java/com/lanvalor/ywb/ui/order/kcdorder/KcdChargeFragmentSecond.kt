/*
 * Fragment for the environment section of a charging-pile survey order: a yes/no radio group whose
 * "no" choice reveals a reason field, several text fields and two horizontal photo lists.
 * showProcessInfo fills the views and photo lists from the activity's process data, and
 * icCheckSuccess and getPhotos write the views and photo URLs back into a KcdProcessOrderDetail.
 * startSubmit uploads local photos one at a time. Each uploadResponse marks the current item
 * uploaded and starts the next pending one from dataList, then dataList1. When none remain, the
 * activity's complete(2) is called. curIndex and total feed the progress text in showLoading.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.model.MediaItem
import app.util.OrderUtils
import app.util.TagLibLog

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter
import com.lanvalor.ywb.view.FlowRadioGroup

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/*
 * 勘察单    充电桩桩
 * 环境要求fragment
 * KcdChargeFragmentSecond
 */
open class KcdChargeFragmentSecond : KcdBaseFragment(), UploadFileDataView {

    /**
     * Photos of the first list (rcv_process_photos); their URLs are written to
     * supplyEnergyImageUrls.
     */
    private val dataList = mutableListOf<MediaItem>()
    private var addFixPhotoAdapter: AddFragmentPhotoAdapter? = null
    /**
     * Photos of the second list (rcv_process_photos1); their URLs are written to sceneImageUrls.
     */
    private val dataList1 = mutableListOf<MediaItem>()
    private var addFixPhotoAdapter1: AddFragmentPhotoAdapter? = null
    private val uploadFileData by lazy { UploadFileDataImpl(this) }
    /**
     * Item whose upload is in flight; uploadResponse writes the returned URL into it, so only one
     * upload may be pending at a time.
     */
    private var uploadEntity: MediaItem? = null
    /**
     * Count of photos already finished, shown as curIndex/total while uploading.
     */
    private var curIndex = 0
    private var total: Int=0

    override fun initView() {}

    private fun saveOrderComplete() {
        (activity as KcdOrderCompleteOrEditActivity).complete(2)
    }

    /**
     * 自动滚动输入框
     */
    private fun scrollByDistance(target: View, add: Int = 0) {
        // Offset is the target's screen Y minus the scroll view's screen Y: with the view top at
        // 200 and the target at 900, it scrolls by 700 minus add.
        val location = IntArray(2)
        requireView().findViewById<NestedScrollView>(R.id.nestedSv)
            .getLocationOnScreen(location)
        val location2 = IntArray(2)
        target.getLocationOnScreen(location2)
        val scrollY = location2[1] - location[1]
        requireView().findViewById<NestedScrollView>(R.id.nestedSv).fling(scrollY)
        requireView().findViewById<NestedScrollView>(R.id.nestedSv)
            .smoothScrollBy(0, scrollY - add)
    }

    override fun initKotlinView() {
        super.initKotlinView()
        //设置recyclerView
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.isAutoMeasureEnabled = true
        requireView().findViewById<RecyclerView>(R.id.rcv_process_photos).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_process_photos).setHasFixedSize(true)
        addFixPhotoAdapter = AddFragmentPhotoAdapter(this, dataList)
        requireView().findViewById<RecyclerView>(R.id.rcv_process_photos).adapter = addFixPhotoAdapter

        val layoutManager1 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager1.isAutoMeasureEnabled = true
        requireView().findViewById<RecyclerView>(R.id.rcv_process_photos1).layoutManager = layoutManager1
        requireView().findViewById<RecyclerView>(R.id.rcv_process_photos1).setHasFixedSize(true)
        addFixPhotoAdapter1 = AddFragmentPhotoAdapter(this, dataList1)
        requireView().findViewById<RecyclerView>(R.id.rcv_process_photos1).adapter = addFixPhotoAdapter1

        // Runs after both adapters exist, since setCommonPhotos notifies them after adding items.
        showProcessInfo()
    }

    /**
     * 填充照片信息
     */
    private fun setCommonPhotos(urls: List<String>?, dataList: MutableList<MediaItem>, adapter: AddFragmentPhotoAdapter?) {
        // Null or empty lists change nothing; items are appended rather than replacing existing
        // ones, so a second call would add duplicates.
        if (!urls.isNullOrEmpty()) {
            urls.forEach { url ->
                val mediaItem = MediaItem()
                mediaItem.onlinePath = url
                mediaItem.onlineThumbnailPath = url
                // Marked uploaded so the submit chain skips them and keeps their existing URL.
                mediaItem.isUploaded = true
                dataList.add(mediaItem)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun startSubmit() {
        // Counters are reset on each submit. total is the size of both lists; curIndex counts the
        // uploaded items met before the first pending one. With two uploaded and one local in
        // dataList plus one local in dataList1, total is 4 and curIndex is 2 when the first upload
        // starts.
        total = 0
        curIndex = 0
        total += dataList.size
        total += dataList1.size
        dataList.forEach { mediaItem ->
            if (!mediaItem.isUploaded) {
                uploadPic(mediaItem)
                // Returns from startSubmit itself, not only from the lambda; the chain then
                // continues in uploadResponse.
                return
            } else {
                curIndex++
            }
        }
        dataList1.forEach { mediaItem ->
            if (!mediaItem.isUploaded) {
                uploadPic(mediaItem)
                return
            } else {
                curIndex++
            }
        }
        // Reached only when every photo is already uploaded, including when both lists are empty.
        saveOrderComplete()
    }

    /**
     * 上传图片
     */
    private fun uploadPic(picEntity: MediaItem) {
        // Remembered before the request so uploadResponse knows which item the returned URL
        // belongs to.
        uploadEntity = picEntity
        TagLibLog.debug("${picEntity.availablePath}aaaaa 勘察单fragment2图片大小：" + picEntity.size / 1024 + "kb")
        val file = File(picEntity.resolveAvailablePath(context))
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("multipartFile", file.name, requestBody)
        uploadFileData.registerStep(body)
    }

    override fun getPhotos(data1: KcdProcessOrderDetail) {
        val apply  = data1.exploredEnergyOrderDetailVO
        var text = ArrayList<String>()
        // Copies onlinePath of every item in list order, without checking isUploaded.
        dataList.forEach { mediaItem ->
            text.add(mediaItem.onlinePath)
        }
        apply.supplyEnergyImageUrls =text

        var textOrderPhoto = ArrayList<String>()
        dataList1.forEach { mediaItem ->

            textOrderPhoto.add(mediaItem.onlinePath)
        }
        apply.sceneImageUrls =textOrderPhoto
    }

    override fun icCheckSuccess(data1: KcdProcessOrderDetail, isSave: Boolean): Boolean {
        val process  = data1.exploredEnergyOrderDetailVO

        //1 是  2  否
        val position=0
        // The checked index plus one gives 1 for yes and 2 for no, per the note above; 0 is
        // treated as no choice made.
        val isConformProcess = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target),
            rootView) + 1
        // 0 gives null, 1 gives true and any other value gives false.
        val isConform: Boolean? = if (isConformProcess == position) null else isConformProcess == position + 1
        //isConform  true 符合 false 不符合
        if (!isSave && position==isConformProcess) {
            showShortToast("请选择取电点负载要求")
            scrollByDistance(requireView().findViewById(R.id.rg_service_target))
            return false
        }
        process.isConform = isConform
        // A reason is required only for a "no" answer on a full submit.
        if (!isSave && isConform != null && !isConform) {
            val no = requireView().findViewById<EditText>(R.id.et_no).text
            if (no == null || no.isEmpty()) {
                showShortToast("请输入不符合原因")
                scrollByDistance(requireView().findViewById(R.id.et_no))
                return false
            }
        }

        // The reason text is stored even when the answer is yes or empty.
        process.unConformDesc = requireView().findViewById<EditText>(R.id.et_no)
            .text.toString().trim()

        process.energyDistance = requireView().findViewById<EditText>(R.id.et_position)
            .text.toString().trim()

        process.price = requireView().findViewById<EditText>(R.id.et_fee).text.toString().trim()

        process.networkDistance = requireView().findViewById<EditText>(R.id.et_net_position)
            .text.toString().trim()

        process.energyCarNum = requireView().findViewById<EditText>(R.id.et_new_sum)
            .text.toString().trim()
        return true
    }

    override fun uploadResponse(response: String) {
        if (!TextUtils.isEmpty(response)) {
            // A non-empty response is taken as the uploaded file's URL; curIndex is incremented
            // before the next upload so the progress text advances.
            curIndex++
            uploadEntity?.onlineThumbnailPath = response
            uploadEntity?.onlinePath = response
            uploadEntity?.isUploaded = true
            // The scan restarts from the start of both lists; the item just marked uploaded is
            // skipped, so the next pending one is picked.
            dataList.forEach { mediaItem ->
                if (!mediaItem.isUploaded) {
                    uploadPic(mediaItem)
                    return
                }
            }
            dataList1.forEach { mediaItem ->
                if (!mediaItem.isUploaded) {
                    uploadPic(mediaItem)
                    return
                }
            }
            saveOrderComplete()
        } else {
            (activity)?.let { (activity as KcdOrderCompleteOrEditActivity).hideLoading(null) }
            showShortToast("地址获取异常")
        }
    }

    override fun setLocText(address: String) {}

    override fun initPresenter() {}

    override fun showProcessInfo() {
        val data = (activity as KcdOrderCompleteOrEditActivity).getProcessData()
        // Shows the reason block and its divider only while rb_service2 is the checked button.
        requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target).setOnCheckedChangeListener { _, checkedId ->
            requireView().findViewById<LinearLayout>(R.id.lyt_process22).visibility =
                if (checkedId == requireView().findViewById<RadioButton>(R.id.rb_service2).id) View.VISIBLE
                else View.GONE
            requireView().findViewById<View>(R.id.v_process22).visibility =
                if (checkedId == requireView().findViewById<RadioButton>(R.id.rb_service2).id) View.VISIBLE
                else View.GONE
        }
        data?.let {  tt->
            val process = tt.exploredEnergyOrderDetailVO
            process?.let { apply  ->
                if (apply.isConform != null) {
                    requireView().findViewById<RadioButton>(R.id.rb_service1).isChecked = apply.isConform!!
                    requireView().findViewById<RadioButton>(R.id.rb_service2).isChecked = !apply.isConform!!
                }
                //特殊情况
                requireView().findViewById<EditText>(R.id.et_no).setText(apply.unConformDesc)
                requireView().findViewById<EditText>(R.id.et_position).setText(apply.energyDistance)
                requireView().findViewById<EditText>(R.id.et_fee).setText(apply.price)
                requireView().findViewById<EditText>(R.id.et_net_position).setText(apply.networkDistance)
                requireView().findViewById<EditText>(R.id.et_new_sum).setText(apply.energyCarNum)
                //照片
                setCommonPhotos(apply.supplyEnergyImageUrls, dataList, addFixPhotoAdapter)
                setCommonPhotos(apply.sceneImageUrls, dataList1, addFixPhotoAdapter1)
            }
        }
    }

    override fun getLayoutResource(): Int =
        R.layout.charge_kcd_second

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        (activity)?.let {
            (activity as KcdOrderCompleteOrEditActivity).apply {
                // Hides the activity's loading and passes the error on to it, which also stops any
                // upload chain.
                hideLoading(null)
                showError(errMsg, clazz)
            }
        }
    }

    override fun showLoading(clazz: Class<*>?) {
        // Upload requests show the progress text, for example 3/4; any other request shows an
        // empty message.
        if (UploadFileDataImpl::class.java == clazz) {
            (activity as KcdOrderCompleteOrEditActivity).showLoading("场地情况进度$curIndex/$total")
        } else {
            (activity as KcdOrderCompleteOrEditActivity).showLoading("")
        }
    }
    /**
     * Does nothing; loading shown by showLoading is hidden through the activity in uploadResponse
     * or showError.
     */
    override fun hideLoading(clazz: Class<*>?) {

    }
}
