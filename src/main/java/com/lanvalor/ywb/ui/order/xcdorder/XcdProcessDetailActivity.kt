/*
 * Shows a read-only processing detail record, taken either from the launching intent or fetched by
 * order id. initPresenter picks the source: a serialized XcdProcessOrderDetail in the extras is
 * used directly; otherwise a loader is created with this activity as its view. initView relies on
 * the fields set there, so initPresenter must run first. It either renders at once or shows
 * loading and calls registerStep(orderId), and a fetched result comes back through
 * orderProcessDetailRes. showInfo fills the text fields, loads two signature images with Glide and
 * sets up up to three horizontal photo lists.
 */
package com.lanvalor.ywb.ui.order.xcdorder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.XcdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.XcdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.adapter.StringPhotoAdapter

/**
 *
 * Description:处理情况详情
 *
 *
 */
class XcdProcessDetailActivity : BaseActivity(), XcdOrderProcessDetailView {

    /**
     * Created only when the intent carries no detail, so it stays null otherwise and the safe call
     * in initView then makes no request.
     */
    private var orderProcessDetailData: XcdOrderProcessDetailDataImpl? = null
    /**
     * Set from the intent extra; when non-null, the screen renders without any request.
     */
    private var processOrderDetail: XcdProcessOrderDetail? = null

    /**
     * Falls back to 0L when the "orderId" extra is absent, and that 0 is what registerStep
     * receives.
     */
    private var orderId: Long = 0L

    override fun getLayoutId(): Int {
        return R.layout.activity_xcd_process_detail
    }


    override fun initPresenter() {
        orderId = intent.getLongExtra("orderId", 0L)
        // The cast below assumes any non-null extra under this key is an XcdProcessOrderDetail.
        val detailData = intent.getSerializableExtra("processOrderDetail")
        if (detailData != null) {
            processOrderDetail = detailData as XcdProcessOrderDetail
        } else {
            orderProcessDetailData = XcdOrderProcessDetailDataImpl(this)
        }
    }


    override fun initView() {
        setBarTitle("处理情况")
        val detailData = processOrderDetail
        if (detailData != null) {
            showInfo(detailData)

        } else {
            // Loading is shown before the request starts; hideLoading(clazz) later dismisses it
            // through loadingDismiss.
            showLoading()
            orderProcessDetailData?.registerStep(orderId)

        }

    }

    /**
     * The clazz argument is ignored; all three view callbacks behave the same whatever class is
     * passed.
     */
    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    /**
     * The error text is shown as a short toast.
     */
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    /**
     * A null response leaves the screen as it is, with no message shown.
     */
    override fun orderProcessDetailRes(response: XcdProcessOrderDetail?) {

        if (response != null) {
            showInfo(response)
        }
    }


    /**
     * Fields 1, 5, 8, 13, 14 and 16 show "-" when their value is null or empty, so an empty
     * monitoringAngle shows "-". The remaining text fields take whatever the data's getXxxValue
     * helpers return.
     */
    private fun showInfo(data: XcdProcessOrderDetail) {

        findViewById<TextView>(R.id.tv_process_info1).text =
            if (data.monitoringAngle.isNullOrEmpty()) "-" else data.monitoringAngle//监控角度
        findViewById<TextView>(R.id.tv_process_info2).text = data.getPhotoTypeValue()//抓拍类型
        findViewById<TextView>(R.id.tv_process_info3).text = data.getFillingLampValue()//补光灯
        findViewById<TextView>(R.id.tv_process_info4).text = data.getLedValue()//LED灯
        findViewById<TextView>(R.id.tv_process_info5).text =
            if (data.plateRecognitionOtherProblem.isNullOrEmpty()) "-" else data.plateRecognitionOtherProblem//车牌识别其他问题
        findViewById<TextView>(R.id.tv_process_info6).text = data.getBarrierGateSecureValue()//栏杆固定是否牢固
        findViewById<TextView>(R.id.tv_process_info7).text = data.getBarrierGateRodValue()//栏杆杆身.护套
        findViewById<TextView>(R.id.tv_process_info8).text =
            if (data.barrierGateOtherProblem.isNullOrEmpty()) "-" else data.barrierGateOtherProblem//栏杆其他问题
        findViewById<TextView>(R.id.tv_process_info9).text = data.getGroundLoopValue()//地感线圈
        findViewById<TextView>(R.id.tv_process_info10).text = data.getRobotTellTestValue()//一键电话正常
        findViewById<TextView>(R.id.tv_process_info11).text = data.getAncillaryFacilityValue()//辅助设施
        findViewById<TextView>(R.id.tv_process_info12).text = data.getDeviceMaintainValue()//设备是否维修维护
        findViewById<TextView>(R.id.tv_process_info13).text =
            if (data.remoteSite.isNullOrEmpty()) "-" else data.remoteSite!!//远程平台
        findViewById<TextView>(R.id.tv_process_info14).text =
            if (data.yardFileUpdate.isNullOrEmpty()) "-" else data.yardFileUpdate!!//车场档案更新
        // With photos present, tv_process_info15 keeps its layout text and rcv_photos3 shows the
        // images instead.
        if (data.attachmentPhotos.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_process_info15).text = "-"//照片
        } else {
            setPhoto3(data.attachmentPhotos)
        }

        findViewById<TextView>(R.id.tv_process_info16).text =
            if (data.remark.isNullOrEmpty()) "-" else data.remark!!//备注
        //客户签字
        Glide.with(this!!).load(data.customerSign).into(findViewById<ImageView>(R.id.iv_sign))
        //工程师签字
        Glide.with(this!!).load(data.afterSaleEngineerSign).into(findViewById<ImageView>(R.id.iv_sign1))
        // Null or empty lists make setPhoto1 and setPhoto2 return without changes, so those lists
        // keep the visibility set in the layout.
        setPhoto1(data.maintenancePhotos)
        setPhoto2(data.sceneLanePhotos)

    }

    /**
     * Builds a horizontal list only for a non-empty photo list and makes it visible; each call
     * creates a new layout manager and a new StringPhotoAdapter. setPhoto1 and setPhoto2 do the
     * same for rcv_photos1 and rcv_photos2.
     */
    private fun setPhoto3(photoList: List<String>?) {

        if (!photoList.isNullOrEmpty()) {
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            linearLayoutManager.isAutoMeasureEnabled = true
            findViewById<RecyclerView>(R.id.rcv_photos3).layoutManager = linearLayoutManager
            findViewById<RecyclerView>(R.id.rcv_photos3).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rcv_photos3).visibility = View.VISIBLE
            val mPhotoAdapter = StringPhotoAdapter(this, photoList)
            findViewById<RecyclerView>(R.id.rcv_photos3).adapter = mPhotoAdapter

        }
    }

    private fun setPhoto2(photoList: List<String>?) {

        if (!photoList.isNullOrEmpty()) {
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            linearLayoutManager.isAutoMeasureEnabled = true
            findViewById<RecyclerView>(R.id.rcv_photos2).layoutManager = linearLayoutManager
            findViewById<RecyclerView>(R.id.rcv_photos2).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rcv_photos2).visibility = View.VISIBLE
            val mPhotoAdapter = StringPhotoAdapter(this, photoList)
            findViewById<RecyclerView>(R.id.rcv_photos2).adapter = mPhotoAdapter

        }
    }

    private fun setPhoto1(photoList: List<String>?) {

        if (!photoList.isNullOrEmpty()) {
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            linearLayoutManager.isAutoMeasureEnabled = true
            findViewById<RecyclerView>(R.id.rcv_photos1).layoutManager = linearLayoutManager
            findViewById<RecyclerView>(R.id.rcv_photos1).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rcv_photos1).visibility = View.VISIBLE
            val mPhotoAdapter = StringPhotoAdapter(this, photoList)
            findViewById<RecyclerView>(R.id.rcv_photos1).adapter = mPhotoAdapter

        }
    }
}
