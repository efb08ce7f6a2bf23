/*
 * Runs the third step of a kcd order form: six horizontal photo lists plus lane, refuge island,
 * lane network, traffic flow and construction quantity fields. showProcessInfo fills the views and
 * photo lists from the host activity's process data, and icCheckSuccess copies view values back
 * into exploredOrderDetailVO, checking required fields unless saving. Submission uploads photos
 * one at a time: startSubmit counts them, isCanUpload starts the first pending upload, and
 * uploadResponse marks it done and resumes the scan until saveOrderComplete runs. The casts assume
 * the host activity is KcdOrderCompleteOrEditActivity.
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
import app.util.KeyboardUtil
import app.util.OrderUtils
import app.util.TagLibLog

import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.ui.adapter.AddFragmentPhotoAdapter

import java.io.File

import kotlinx.android.synthetic.main.activity_kcd_three.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class KcdProcessFragmentThree : KcdBaseFragment(), UploadFileDataView {

    //充电板照片
    private val dataList = mutableListOf<MediaItem>()
    /**
     * Created in initKotlinView and null until then; it wraps dataList itself, so adding to
     * dataList and notifying this adapter updates the row.
     */
    private var addFixPhotoAdapter: AddFragmentPhotoAdapter? = null

    //车道照片
    private val dataList1 = mutableListOf<MediaItem>()
    private var addFixPhotoAdapter1: AddFragmentPhotoAdapter? = null

    //安装位置照片
    private val dataList2 = mutableListOf<MediaItem>()
    private var addFixPhotoAdapter2: AddFragmentPhotoAdapter? = null

    //草图照片
    private val dataList3 = mutableListOf<MediaItem>()
    private var addFixPhotoAdapter3: AddFragmentPhotoAdapter? = null

    //设备列表
    private val dataList4 = mutableListOf<MediaItem>()
    private var addFixPhotoAdapter4: AddFragmentPhotoAdapter? = null

    //施工列表
    private val dataList5 = mutableListOf<MediaItem>()
    private var addFixPhotoAdapter5: AddFragmentPhotoAdapter? = null

    override fun getLayoutResource() = R.layout.activity_kcd_three


    /**
     * Points to the single item whose upload is in progress; isCanUpload returns right after
     * starting one upload, so uploadResponse always refers to this item.
     */
    private var uploadEntity: MediaItem? = null //上传对象
    /**
     * Progress counter shown by showLoading; startSubmit resets it, isCanUpload(true) adds already
     * uploaded items, and each successful uploadResponse adds one.
     */
    private var curIndex = 0
    /**
     * Sum of the six photo list sizes taken at startSubmit; used only for the progress text.
     */
    private var total = 0


    /**
     * Uses a horizontal LinearLayoutManager, and the adapter receives datas by reference, so later
     * changes to that list show after a notify call.
     */
    private fun initAdapter(
        rcv: RecyclerView,
        datas: MutableList<MediaItem>,
    ): AddFragmentPhotoAdapter {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutManager.isAutoMeasureEnabled = true
        rcv.run {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
        }
        val adapter = AddFragmentPhotoAdapter(this, datas)
        rcv.adapter = adapter
        return adapter
    }


    /**
     * Builds all six adapters before showProcessInfo runs, because setCommonPhotos notifies those
     * adapters. The charge board row is capped at 3 and rows 1 to 3 at 9; rows 4 and 5 get no
     * setMaxSize call, so the adapter's own default applies.
     */
    override fun initKotlinView() {
        super.initKotlinView()
        addFixPhotoAdapter = initAdapter(rcv_process_photos, dataList)
        addFixPhotoAdapter?.setMaxSize(3)
        addFixPhotoAdapter1 = initAdapter(rcv_process_photos1, dataList1)
        addFixPhotoAdapter1?.setMaxSize(9)
        addFixPhotoAdapter2 = initAdapter(rcv_process_photos2, dataList2)
        addFixPhotoAdapter2?.setMaxSize(9)
        addFixPhotoAdapter3 = initAdapter(rcv_process_photos3, dataList3)
        addFixPhotoAdapter3?.setMaxSize(9)
        addFixPhotoAdapter4 = initAdapter(rcv_process_photos4, dataList4)
        addFixPhotoAdapter5 = initAdapter(rcv_process_photos5, dataList5)
        rg_service_target.setOnCheckedChangeListener { _, checkedId ->
            //规划非机动车道隐藏时 如果规划非机动车的宽度edittext具有焦点，将其焦点清除
            if (et_type_mi5.isFocused && lly_mi5.visibility == View.VISIBLE) {
                KeyboardUtil.hideKeyboard(et_type_mi5, activity)
                KeyboardUtil.clearFocus(et_type_mi5)
            }
            // Only rb_service1 shows the width row; any other id, including -1 when the group is
            // cleared, hides it.
            lly_mi5.visibility = if (checkedId == R.id.rb_service1) View.VISIBLE else View.GONE
        }
        showProcessInfo()
    }

    override fun initView() {
    }


    /**
     * Rebuilds each URL list from scratch in adapter order, using onlinePath. That field is set
     * either by setCommonPhotos for loaded URLs or by uploadResponse after an upload.
     */
    override fun getPhotos(data1: KcdProcessOrderDetail) {
        data1.exploredOrderDetailVO.chargeBoardImageUrls =
            arrayListOf<String>().apply {
                for (item in dataList) {
                    add(item.onlinePath)
                }
            }
        data1.exploredOrderDetailVO.laneImageUrls =
            arrayListOf<String>().apply {
                for (item in dataList1) {
                    add(item.onlinePath)
                }
            }
        data1.exploredOrderDetailVO.installationSiteImageUrls =
            arrayListOf<String>().apply {
                for (item in dataList2) {
                    add(item.onlinePath)
                }
            }
        data1.exploredOrderDetailVO.roughDraftImageUrls = arrayListOf<String>().apply {
            for (item in dataList3) {
                add(item.onlinePath)
            }
        }
        data1.exploredOrderDetailVO.deviceListImageUrls = arrayListOf<String>().apply {
            for (item in dataList4) {
                add(item.onlinePath)
            }
        }
        data1.exploredOrderDetailVO.comstructionListImageUrls = arrayListOf<String>().apply {
            for (item in dataList5) {
                add(item.onlinePath)
            }
        }
    }


    /**
     * Example: list sizes 2, 3, 1, 1, 0 and 0 give total 7. isCanUpload(true) then starts from the
     * first item that is not yet uploaded.
     */
    override fun startSubmit() {
        var mSize = 0
        total = 0
        curIndex = 0
        mSize += dataList.size
        mSize += dataList1.size
        mSize += dataList2.size
        mSize += dataList3.size
        mSize += dataList4.size
        mSize += dataList5.size
        total = mSize
        isCanUpload(true)
    }


    /**
     * The progress text appears only for calls from the upload presenter, such as "施工规划进度2/7";
     * other callers get a blank loading text.
     */
    override fun showLoading(clazz: Class<*>?) {
        if (UploadFileDataImpl::class.java == clazz) {
            (activity as KcdOrderCompleteOrEditActivity).showLoading("施工规划进度${curIndex}/${total}")
        } else {
            (activity as KcdOrderCompleteOrEditActivity).showLoading("")
        }
    }

    override fun hideLoading(clazz: Class<*>?) {
    }

    /**
     * Does nothing when the fragment is detached and activity is null; otherwise it hides loading
     * first, then passes the error to the activity.
     */
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        activity?.run {
            (this as KcdOrderCompleteOrEditActivity).hideLoading(null)
            (this as KcdOrderCompleteOrEditActivity).showError(errMsg, clazz)
        }
    }


    override fun setLocText(address: String) {}


    override fun initPresenter() {}


    /**
     * Each field is written to data1 before it is checked, so on a failure the values read so far
     * stay on data1. When isSave is true every check is skipped and the method returns true.
     * Otherwise the first failed check shows a toast, scrolls to the field and returns false.
     */
    override fun icCheckSuccess(data1: KcdProcessOrderDetail, isSave: Boolean): Boolean {
        val exploredOrderDetailVO = data1.exploredOrderDetailVO
        exploredOrderDetailVO.inLaneWidth = et_in_mi.text.toString()
        exploredOrderDetailVO.inLaneHigh = et_in_mi1.text.toString()

        if (!isSave && exploredOrderDetailVO.inLaneWidth.isNullOrEmpty()) {
            showShortToast("请输入进口机动车道宽度")
            nestedSv.smoothScrollTo(0, 0)
            return false
        }
        if (!isSave && exploredOrderDetailVO.inLaneHigh.isNullOrEmpty()) {
            showShortToast("请输入进口机动车道纵深")
            nestedSv.smoothScrollTo(0, 0)
            return false
        }
        exploredOrderDetailVO.outLaneWidth = et_in_mi2.text.toString()
        exploredOrderDetailVO.outLaneHigh = et_in_mi3.text.toString()
        if (!isSave && exploredOrderDetailVO.outLaneWidth.isNullOrEmpty()) {
            showShortToast("请输入出口机动车道宽度")
            // The 28dp offset stops the scroll short, so the target keeps a margin below the top
            // of nestedSv.
            scrollByDistance(nested_by1, DeviceUtils.dp2px(context, 28f))
            return false
        }
        if (!isSave && exploredOrderDetailVO.outLaneHigh.isNullOrEmpty()) {
            showShortToast("请输入出口机动车道纵深")
            scrollByDistance(nested_by1, DeviceUtils.dp2px(context, 28f))
            return false
        }
        if (!isSave) {
            if (!(rb_service1.isChecked || rb_service2.isChecked)) {
                showShortToast("请选择是否规划非机动车道")
                scrollByDistance(rg_service_target, DeviceUtils.dp2px(context, 28f))
                return false
            }
        }

        exploredOrderDetailVO.planLaneWidth = et_type_mi5.text.toString()

        // When neither radio is checked, which only gets past the check above when isSave is true,
        // needPlanLane keeps its previous value.
        if (rb_service1.isChecked || rb_service2.isChecked) {
            exploredOrderDetailVO.needPlanLane = rb_service1.isChecked//是否规划非机动车道
        }

        if (rb_service1.isChecked && !isSave) {
            if (exploredOrderDetailVO.planLaneWidth.isNullOrEmpty()) {
                showShortToast("请输入规划非机动车车道的宽度")
                scrollByDistance(rg_service_target, DeviceUtils.dp2px(context, 28f))
                return false
            }
        }

        //进口车道类型
        val btnList = StringBuilder()
        // Collects the checked codes with trailing commas. For example, cb_in1 and cb_in3 give
        // "1,3,", which is trimmed to "1,3" below.
        if (cb_in1.isChecked) {
            btnList.append("1,")
        }
        if (cb_in2.isChecked) {
            btnList.append("2,")
        }
        if (cb_in3.isChecked) {
            btnList.append("3,")
        }
        if (cb_in4.isChecked) {
            btnList.append("4,")
        }
        if (cb_in5.isChecked) {
            btnList.append("5,")
        }
        if (cb_in6.isChecked) {
            btnList.append("6,")
        }
        // StringBuilder.toString never returns null, so this is only an emptiness check.
        if (!isSave && btnList.toString().isNullOrEmpty()) {
            showShortToast("进口车道类型至少选一个")
            scrollByDistance(nested_by2)
            return false
        }
        // With nothing checked, inLaneType is not overwritten and keeps its old value.
        if (btnList.toString().isNotEmpty())
            exploredOrderDetailVO.inLaneType =
                btnList.substring(0, btnList.toString().length - 1)
        //出口道路类型
        val btnList1 = StringBuilder()
        // Same scheme for exit lane types, stored in outLaneType.
        if (cb_in11.isChecked) {
            btnList1.append("1,")
        }
        if (cb_in12.isChecked) {
            btnList1.append("2,")
        }
        if (cb_in13.isChecked) {
            btnList1.append("3,")
        }
        if (cb_in14.isChecked) {
            btnList1.append("4,")
        }
        if (cb_in15.isChecked) {
            btnList1.append("5,")
        }
        if (cb_in16.isChecked) {
            btnList1.append("6,")
        }
        if (!isSave && btnList1.toString().isNullOrEmpty()) {
            showShortToast("出口口车道类型至少选一个")
            scrollByDistance(nested_by3)
            return false
        }
        if (btnList1.toString().isNotEmpty())
            exploredOrderDetailVO.outLaneType =
                btnList1.substring(0, btnList1.toString().length - 1)

        exploredOrderDetailVO.laneTypeDesc = et_lutype_info.text.toString().trim()

        // Adds 1 to the checked child index, so the 0 checked below corresponds to an index of -1
        // and is treated as no selection.
        exploredOrderDetailVO.refugeIslandType =
            OrderUtils.getCheckedIndex(rg_service_target3, rootView) + 1
        if (!isSave && exploredOrderDetailVO.refugeIslandType == 0) {
            showShortToast("请选择安全岛类型")
            scrollByDistance(rg_service_target3)
            return false
        }
        exploredOrderDetailVO.refugeIslandDesc = et_dao_info.text.toString().trim()
        if (!isSave && exploredOrderDetailVO.refugeIslandDesc.isNullOrEmpty()) {
            showShortToast("请输入安全岛尺寸说明")
            scrollByDistance(et_dao_info)
            return false
        }

        // The index is stored shifted by one: 1 means the first option (true), 2 the second
        // (false), and 0 means nothing selected (null).
        val type = OrderUtils.getCheckedIndex(rg_service_target6, rootView).plus(1)
        if (!isSave && type == 0) {
            showShortToast("请选择车道局域网互联")
            scrollByDistance(rg_service_target6)
            return false
        }
        exploredOrderDetailVO.isJalurInternetLan = when (type) {
            0 -> null
            1 -> true
            2 -> false
            else -> false
        }//车道局域网互联

        exploredOrderDetailVO.bentukAliranMobilType =
            OrderUtils.getCheckedIndex(rg_service_target8, rootView) + 1
        if (!isSave && exploredOrderDetailVO.bentukAliranMobilType == 0) {
            showShortToast("请选择车流形态")
            scrollByDistance(rg_service_target8)
            return false
        }
        exploredOrderDetailVO.optilcal = et_in_mi5.text.toString() //光纤配量

        if (!isSave && exploredOrderDetailVO.optilcal.isNullOrEmpty()) {
            showShortToast("请输入施工量光纤信息")
            scrollByDistance(nested_by4)
            return false
        }
        exploredOrderDetailVO.power = et_in_mi6.text.toString() //施工量电源

        if (!isSave && exploredOrderDetailVO.power.isNullOrEmpty()) {
            showShortToast("请输入施工量电源信息")
            scrollByDistance(nested_by4)
            return false
        }
        exploredOrderDetailVO.specification = et_type_mi6.text.toString().trim() //施工量规格

        if (!isSave && exploredOrderDetailVO.specification.isNullOrEmpty()) {
            showShortToast("请输入施工量电源规格信息")
            scrollByDistance(nested_by4)
            return false
        }

        // Only the lane, installation site and sketch photo rows are required; the charge board,
        // device list and construction rows may be empty.
        if (!isSave) {
            if (dataList1.isEmpty()) {
                showShortToast("车道照片不能为空")
                scrollByDistance(rcv_process_photos1, DeviceUtils.dp2px(context, 28f))
                return false
            }
        }

        if (!isSave) {
            if (dataList2.isEmpty()) {
                showShortToast("设备安装位置照片不能为空")
                scrollByDistance(rcv_process_photos2, DeviceUtils.dp2px(context, 28f))
                return false
            }
        }

        if (!isSave) {
            if (dataList3.isEmpty()) {
                showShortToast("草图不能为空")
                scrollByDistance(rcv_process_photos3, DeviceUtils.dp2px(context, 28f))
                return false
            }
        }

        // Remark is written only once every check has passed, or when isSave is true.
        exploredOrderDetailVO.remark = et_remark.text.toString().trim()
        return true
    }


    /**
     * Returns without touching any view when the activity has no process data. Checking
     * rb_service1 here also fires the group listener, which shows the width row.
     */
    override fun showProcessInfo() {
        val exploredOrderDetailVO =
            (activity as KcdOrderCompleteOrEditActivity).getProcessData()?.exploredOrderDetailVO ?: return
        et_in_mi.setText(exploredOrderDetailVO.inLaneWidth)
        et_in_mi1.setText(exploredOrderDetailVO.inLaneHigh)
        et_in_mi2.setText(exploredOrderDetailVO.outLaneWidth)
        et_in_mi3.setText(exploredOrderDetailVO.outLaneHigh)
        if (exploredOrderDetailVO.needPlanLane != null)
            (if (exploredOrderDetailVO.needPlanLane == true) rb_service1 else rb_service2).isChecked = true
        et_type_mi5.setText(exploredOrderDetailVO.planLaneWidth)

        val btnList = exploredOrderDetailVO.inLaneType
        if (!btnList.isNullOrEmpty()) {
            // Uses substring matching on the stored text; for example "1,3" checks cb_in1 and
            // cb_in3 and clears the other four.
            cb_in1.isChecked = btnList.contains("1")
            cb_in2.isChecked = btnList.contains("2")
            cb_in3.isChecked = btnList.contains("3")
            cb_in4.isChecked = btnList.contains("4")
            cb_in5.isChecked = btnList.contains("5")
            cb_in6.isChecked = btnList.contains("6")
        }

        val btnList1 = exploredOrderDetailVO.outLaneType
        if (!btnList1.isNullOrEmpty()) {
            cb_in11.isChecked = btnList1.contains("1")
            cb_in12.isChecked = btnList1.contains("2")
            cb_in13.isChecked = btnList1.contains("3")
            cb_in14.isChecked = btnList1.contains("4")
            cb_in15.isChecked = btnList1.contains("5")
            cb_in16.isChecked = btnList1.contains("6")
        }
        et_lutype_info.setText(exploredOrderDetailVO.laneTypeDesc)
        // Stored types 1 to 3 map to child indexes 0 to 2; a value outside that range leaves every
        // radio unchecked.
        if (exploredOrderDetailVO.refugeIslandType in 1..3) {
            (rg_service_target3.getChildAt(exploredOrderDetailVO.refugeIslandType - 1) as RadioButton).isChecked =
                true
        }
        et_dao_info.setText(exploredOrderDetailVO.refugeIslandDesc)
        //车道局域网互联
        if (exploredOrderDetailVO.isJalurInternetLan != null)
            (rg_service_target6.getChildAt(if (exploredOrderDetailVO.isJalurInternetLan == true) 0 else 1) as RadioButton).isChecked =
                true

        // Traffic flow types 1 to 4 map to child indexes 0 to 3, mirroring the +1 applied in
        // icCheckSuccess.
        if (exploredOrderDetailVO.bentukAliranMobilType in 1..4) {
            (rg_service_target8.getChildAt(exploredOrderDetailVO.bentukAliranMobilType - 1) as RadioButton).isChecked =
                true
        }
        et_in_mi5.setText(exploredOrderDetailVO.optilcal) //光纤配量
        et_in_mi6.setText(exploredOrderDetailVO.power) //施工量电源
        et_type_mi6.setText(exploredOrderDetailVO.specification) //规格
        et_remark.setText(exploredOrderDetailVO.remark) //备注

        // setCommonPhotos appends to the lists without clearing them first, so any entries already
        // in a list are kept.
        setCommonPhotos(exploredOrderDetailVO.chargeBoardImageUrls, dataList, addFixPhotoAdapter)
        setCommonPhotos(exploredOrderDetailVO.laneImageUrls, dataList1, addFixPhotoAdapter1)
        setCommonPhotos(
            exploredOrderDetailVO.installationSiteImageUrls,
            dataList2,
            addFixPhotoAdapter2
        )
        setCommonPhotos(exploredOrderDetailVO.roughDraftImageUrls, dataList3, addFixPhotoAdapter3)
        setCommonPhotos(exploredOrderDetailVO.deviceListImageUrls, dataList4, addFixPhotoAdapter4)
        setCommonPhotos(
            exploredOrderDetailVO.comstructionListImageUrls,
            dataList5,
            addFixPhotoAdapter5
        )
    }

    /**
     * Each URL becomes an item marked uploaded, with both paths set to that URL, so isCanUpload
     * skips it. A null or empty list changes nothing and does not notify.
     */
    private fun setCommonPhotos(
        list: List<String>?,
        datas: MutableList<MediaItem>,
        addAdapter: AddFragmentPhotoAdapter?,
    ) {
        if (!list.isNullOrEmpty()) {
            list.forEach {
                val item = MediaItem()
                item.onlinePath = it
                item.onlineThumbnailPath = it
                item.isUploaded = true
                datas.add(item)
            }
            addAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Scans the lists in a fixed order and starts at most one upload per call, then returns;
     * uploadResponse calls back with false to continue. With isStart true, uploaded items seen
     * before the first pending one are counted. Example: items uploaded, pending, uploaded give
     * curIndex 1 and start the second upload. Its response raises curIndex to 2, and the rescan
     * finds nothing pending, so the order is completed.
     */
    private fun isCanUpload(isStart: Boolean) {
        for (item in dataList) {
            if (!item.isUploaded) {
                uploadPic(item)
                return
            } else if (isStart)
                curIndex++
        }

        for (item in dataList1) {
            if (!item.isUploaded) {
                uploadPic(item)
                return
            } else if (isStart)
                curIndex++
        }
        for (item in dataList2) {
            if (!item.isUploaded) {
                uploadPic(item)
                return
            } else if (isStart)
                curIndex++
        }
        for (item in dataList3) {
            if (!item.isUploaded) {
                uploadPic(item)
                return
            } else if (isStart)
                curIndex++
        }

        for (item in dataList4) {
            if (!item.isUploaded) {
                uploadPic(item)
                return
            } else if (isStart)
                curIndex++
        }

        for (item in dataList5) {
            if (!item.isUploaded) {
                uploadPic(item)
                return
            } else if (isStart)
                curIndex++
        }
        saveOrderComplete()
    }

    //提交
    private fun saveOrderComplete() {
        (activity as KcdOrderCompleteOrEditActivity).complete(3)
    }

    /**
     * The distance is the view's screen y minus the scroll view's screen y. For example, 900 - 200
     * = 700, and with a 28dp offset of 84px the scroll moves 616px. fling is started with the full
     * distance before smoothScrollBy.
     */
    private fun scrollByDistance(view: View, offset: Int = 0) {
        val location = IntArray(2)
        nestedSv.getLocationOnScreen(location)
        val ints = IntArray(2)
        view.getLocationOnScreen(ints)
        val distance = ints[1] - location[1]
        nestedSv.fling(distance)
        nestedSv.smoothScrollBy(0, distance - offset)
    }

    /**
     * Stores the item for uploadResponse, then sends the file at resolveAvailablePath as a
     * multipart part named "multipartFile". The log shows the size divided by 1024, in KB.
     */
    private fun uploadPic(uploadEntity: MediaItem) {
        this.uploadEntity = uploadEntity
        TagLibLog.debug(
            "${uploadEntity.availablePath}aaaaa 勘察单fragment3图片大小：${uploadEntity.size
                .div(1024)}kb"
        )
        val file = File(uploadEntity.resolveAvailablePath(context))
        val requestFile: RequestBody =
            RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), file
            )
        uploadFileData.registerStep(
            MultipartBody
                .Part.createFormData("multipartFile", file.name, requestFile)
        )
    }

    //进度计算
    override fun uploadResponse(response: String) {
        // A non-empty response is taken as the file's server path and written to both online paths
        // before the scan resumes. An empty response hides loading and shows a toast; no further
        // upload starts, so completion is not reached.
        if (!TextUtils.isEmpty(response)) {
            curIndex++
            uploadEntity?.onlineThumbnailPath = response
            uploadEntity?.onlinePath = response
            uploadEntity?.isUploaded = true
            isCanUpload(false)
        } else {
            activity?.run {
                (this as KcdOrderCompleteOrEditActivity).hideLoading(null)
            }
            showShortToast("地址获取异常")
        }
    }

    /**
     * Created on the first uploadPic call, with this fragment as the view that receives its
     * callbacks.
     */
    private val uploadFileData: UploadFileDataImpl by lazy {
        UploadFileDataImpl(this)
    }
}
