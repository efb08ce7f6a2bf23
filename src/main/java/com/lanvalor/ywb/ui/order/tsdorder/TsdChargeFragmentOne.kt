/*
 * Shows the charging-station step of a TSD order: two radio groups, three checkboxes, two text
 * fields and a horizontal list of site photos. showProcessInfo fills the form from the host
 * activity's process data, and icCheckSuccess writes the form back into the same
 * debugStationDetailVO and validates it. startSubmit uploads pending photos one at a time. Each
 * uploadResponse marks the current item uploaded and starts the next, and once none remain it
 * calls complete(1) on TsdOrderCompleteOrEditActivity. The host activity must be that class, since
 * every call to it uses an unchecked cast.
 */
package com.lanvalor.ywb.ui.order.tsdorder

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import app.model.MediaItem
import app.util.OrderUtils
import app.util.TagLibLog
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter
import kotlinx.android.synthetic.main.fragment_tsd_one.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class TsdChargeFragmentOne : TsdBaseFragment(), UploadFileDataView {
    private val uploadFileData: UploadFileDataImpl by lazy { UploadFileDataImpl(this) }
    private var addFixPhotoAdapter: AddFragmentPhotoAdapter? = null
    /**
     * Backs the photo adapter directly, so any change here must be followed by an adapter notify.
     */
    private val dataList = mutableListOf<MediaItem>()
    /**
     * Counts photos already uploaded in the current submit run, for the progress text.
     */
    private var curIndex = 0
    private var total = 0
    private var uploadEntity: MediaItem? = null


    override fun initPresenter() {
    }

    override fun initView() {
    }

    private fun initAdapter(rv: RecyclerView, list: MutableList<MediaItem>): AddFragmentPhotoAdapter {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutManager.isAutoMeasureEnabled = true
        rv.layoutManager = layoutManager
        rv.setHasFixedSize(true)
        val adapterCommon = AddFragmentPhotoAdapter(this, list)
        rv.adapter = adapterCommon
        return adapterCommon
    }

    override fun initKotlinView() {
        super.initKotlinView()
        addFixPhotoAdapter = initAdapter(rcv_process_photos, dataList)
        addFixPhotoAdapter?.maxSize = 9
        showProcessInfo()
        tv_complete_type.text = "充电站"
    }

    @OnClick(R.id.iv_loc)
    fun onClick(v: View) {
        when (v.id) {
            R.id.iv_loc -> {
                (activity as TsdOrderCompleteOrEditActivity).startLoc()
            }
        }
    }

    override fun getPhotos(data1: TsdProcessOrderDetail) {
        data1.debugStationDetailVO.scenePhotographs = dataList.map { it.onlinePath }.toMutableList()
    }

    /**
     * With isTemp true, the fields are still written but no check can fail. On a false return,
     * data1 keeps the fields written before the failing check.
     */
    override fun icCheckSuccess(data1: TsdProcessOrderDetail, isTemp: Boolean): Boolean {
        data1.debugStationDetailVO.chargingRemark = et_project_name.text.toString().trim()
        data1.debugStationDetailVO.pileCodeDescript = et_info.text.toString().trim()
        val curPos: Int = OrderUtils.getCheckedIndex(rg_service_target, rootView)
        // Stored as index plus one, so a zero here, which is rejected below, corresponds to an
        // index of -1.
        data1.debugStationDetailVO.stationInfo = curPos + 1
        if (!isTemp && data1.debugStationDetailVO.stationInfo == 0) {
            showShortToast("请选择站点信息")
            return false
        }
        val curPos1: Int = OrderUtils.getCheckedIndex(rg_service_target1, rootView)
        data1.debugStationDetailVO.pileInfo = curPos1 + 1
        if (!isTemp && data1.debugStationDetailVO.pileInfo == 0) {
            showShortToast("请选择充电桩信息")
            return false
        }
        // Builds a comma list of flag values, e.g. boxes 1 and 3 checked gives "1,4,".
        val sb = StringBuilder()
        if (cb_in1.isChecked) sb.append("1,")
        if (cb_in2.isChecked) sb.append("2,")
        if (cb_in3.isChecked) sb.append("4,")
        if (!isTemp && sb.toString().isEmpty()) {
            showShortToast("充电桩标识至少选一个")
            scrollByDistance(nested_by2)
            return false
        }
        if (sb.toString().isNotEmpty()) {
            // Drops the trailing comma, so "1,4," becomes "1,4". With nothing checked in a draft,
            // pileCode keeps its previous value.
            data1.debugStationDetailVO.pileCode = sb.substring(0, sb.toString().length - 1)
        }
        if (!isTemp && dataList.isEmpty()) {
            showShortToast("现场照片不能为空")
            return false
        }
        return true
    }

    override fun showProcessInfo() {
        val data = (activity as TsdOrderCompleteOrEditActivity).getProcessData()
        data?.debugStationDetailVO?.let {
            // Values outside 1..3, such as 0 for no selection, leave the group untouched.
            if (it.stationInfo in 1..3) {
                val childView = rg_service_target.getChildAt(it.stationInfo - 1)
                (childView as RadioButton).isChecked = true
            }
            if (it.pileInfo in 1..3) {
                val childView = rg_service_target1.getChildAt(it.pileInfo - 1)
                (childView as RadioButton).isChecked = true
            }
            val pileCode = it.pileCode
            // Restores the boxes by substring, so "1,4" checks the first and third.
            if (pileCode != null && pileCode.isNotEmpty()) {
                cb_in1.isChecked = pileCode.contains("1")
                cb_in2.isChecked = pileCode.contains("2")
                cb_in3.isChecked = pileCode.contains("4")
            }
            et_project_name.setText(it.chargingRemark)
            et_info.setText(it.pileCodeDescript)
            // Appends rather than replaces, so calling this twice duplicates the photos.
            setCommonPhotos(it.scenePhotographs, dataList, addFixPhotoAdapter)
        }
    }

    override fun startSubmit() {
        total = 0
        curIndex = 0
        // total is the whole list, and curIndex then counts leading uploaded items. With three
        // photos where only the first is uploaded, the progress starts at 1/3.
        total += dataList.size
        for (datum in dataList) {
            if (!datum.isUploaded) {
                uploadPic(datum)
                return
            } else curIndex++
        }
        // Reached only when every photo is already uploaded, including when the list is empty.
        saveOrderComplete()
    }

    private fun uploadPic(uploadEntity: MediaItem) {
        this@TsdChargeFragmentOne.uploadEntity = uploadEntity
        TagLibLog.debug("${uploadEntity.availablePath}aaaaa 调试单fragment1图片大小：${uploadEntity.size / 1024}kb")
        val availablePath = File(uploadEntity.resolveAvailablePath(context))
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), availablePath)
        val part = MultipartBody.Part.createFormData("multipartFile", availablePath.name, requestBody)
        // Its result arrives in uploadResponse, which continues the chain.
        uploadFileData.registerStep(part)
    }

    private fun saveOrderComplete() {
        (activity as TsdOrderCompleteOrEditActivity).complete(1)
    }

    /**
     * A non-empty response is taken as the photo's remote path and used for both the full image
     * and the thumbnail.
     */
    override fun uploadResponse(response: String) {
        if (!TextUtils.isEmpty(response)) {
            curIndex++
            uploadEntity?.onlineThumbnailPath = response
            uploadEntity?.onlinePath = response
            uploadEntity?.isUploaded = true
            // Rescans from the start and uploads the first item still not uploaded, so uploads run
            // strictly one after another.
            for (datum in dataList) {
                if (!datum.isUploaded) {
                    uploadPic(datum)
                    return
                }
            }
            saveOrderComplete()
        } else {
            val activity = activity
            if (activity != null) (activity as TsdOrderCompleteOrEditActivity).hideLoading(null)
            showShortToast("地址获取异常")
        }
    }

    /**
     * Each URL becomes an item already marked uploaded, so startSubmit never sends it again. A
     * null or empty list changes nothing.
     */
    private fun setCommonPhotos(photos: List<String>?, commonPhotos: MutableList<MediaItem>, adapter: AddFragmentPhotoAdapter?) {
        if (photos != null && photos.isNotEmpty()) {
            for (photo in photos) {
                val photoBean = MediaItem()
                photoBean.onlinePath = photo
                photoBean.onlineThumbnailPath = photo
                photoBean.isUploaded = true
                commonPhotos.add(photoBean)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 滑动一段距离
     * @param destView 目标view
     * @param differenceDp 差值
     */
    private fun scrollByDistance(destView: View, differenceDp: Int = 0) {
        val location = IntArray(2)
        nestedSv.getLocationOnScreen(location)
        val location1 = IntArray(2)
        destView.getLocationOnScreen(location1)
        // Vertical gap between the target and the scroll view on screen, e.g. target at y=900 and
        // scroll view at y=200 gives 700.
        val mUnConsumedDy = location1[1] - location[1]
        nestedSv.fling(mUnConsumedDy)
        // differenceDp is subtracted as given, leaving that much space above the target.
        nestedSv.smoothScrollBy(0, mUnConsumedDy - differenceDp)
    }

    /**
     * 获取布局文件
     */
    override fun getLayoutResource(): Int {
        return R.layout.fragment_tsd_one
    }

    override fun showError(msg: String?, c: Class<*>?) {
        activity?.run {
            val orderActivity = this as TsdOrderCompleteOrEditActivity
            orderActivity.hideLoading(null)
            orderActivity.showError(msg, c)
        }
    }

    override fun hideLoading(c: Class<*>?) {
    }

    override fun showLoading(c: Class<*>?) {
        // Only upload loading shows progress, e.g. "2/5" after two of five photos. Other sources
        // show an empty message.
        if (UploadFileDataImpl::class.java == c) {
            (activity as TsdOrderCompleteOrEditActivity).showLoading("场地情况进度${curIndex}/${total}")
        } else {
            (activity as TsdOrderCompleteOrEditActivity).showLoading("")
        }
    }

}
