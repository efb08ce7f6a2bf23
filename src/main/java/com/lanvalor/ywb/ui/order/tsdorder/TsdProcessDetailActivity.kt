/*
 * Shows an order's processing details on one screen, using a detail object passed in the launching
 * Intent or, when none is passed, fetching it by order id through a network data object.
 * initPresenter reads the extras and creates the fetcher only when no detail arrived. initView
 * then either renders at once or shows loading and starts the request, whose result comes back
 * through orderProcessDetailRes. showInfo fills one shared layout in one of two ways, depending on
 * which nested record the detail carries. Photos go into a horizontal list only when there are
 * any.
 */
package com.lanvalor.ywb.ui.order.tsdorder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.TsdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.TsdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.adapter.StringPhotoAdapter

class TsdProcessDetailActivity : BaseActivity(), TsdOrderProcessDetailView {

    /**
     * Stays 0 when the Intent has no "orderId" extra, and the request is then made with 0.
     */
    private var orderId = 0L
    private var processOrderDetail: TsdProcessOrderDetail? = null
    private var orderProcessDetailData: TsdOrderProcessDetailDataImpl? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_tsd_process_detail
    }

    override fun initPresenter() {
        orderId = intent.getLongExtra("orderId", 0L)

        processOrderDetail = (intent.getSerializableExtra("processOrderDetail") as TsdProcessOrderDetail?)

        // The fetcher exists only when no detail was passed. initView returns before using it in
        // the other case, so its null-safe call only matters if this order of calls changes.
        if (processOrderDetail == null) {
            orderProcessDetailData = TsdOrderProcessDetailDataImpl(this)
        }
    }

    override fun initView() {
        setBarTitle("处理情况")

        processOrderDetail?.let {
            showInfo(it)
            // Leaves initView, so no loading indicator is shown and no request is made for a
            // passed-in detail.
            return
        }

        // The hideLoading override below dismisses this through loadingDismiss.
        showLoading()

        orderProcessDetailData?.registerStep(orderId)
    }


    /**
     * A null result leaves the screen as it is, with no error shown.
     */
    override fun orderProcessDetailRes(detail: TsdProcessOrderDetail?) {
        detail?.let {
            showInfo(it)
        }
    }

    private fun showInfo(detail: TsdProcessOrderDetail) {
        // The station branch after the elvis runs only when debugDetailVO is null. This block ends
        // with setPhoto1, which returns Unit, never null, so the elvis never falls through from
        // here. If both records are null, nothing is filled.
        detail.debugDetailVO?.let {
            findViewById<TextView>(R.id.tv_process_info1).text = "停车场"
            findViewById<TextView>(R.id.tv_process_pre_info2).text = "车场信息"
            findViewById<TextView>(R.id.tv_process_pre_info21).text = "车场信息备注"

            // These rows hold station-only fields. The station branch fills them but never sets
            // them visible, so it relies on their visibility in the layout.
            findViewById<LinearLayout>(R.id.lly_pxd_process22).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lly_pxd_process23).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lly_pxd_process24).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lly_pxd_process10).visibility = View.GONE

            findViewById<TextView>(R.id.tv_process_info2).text = it.parkInfoValue
            findViewById<TextView>(R.id.tv_process_info21).text = it.parkRemark
            findViewById<TextView>(R.id.tv_process_info3).text = it.deviceInfoValue

            // The first kind relabels rows 4 to 9. The station branch fills the same rows without
            // relabelling, so there the layout's own labels apply.
            findViewById<TextView>(R.id.tv_tsd_pre_info4).text = "巡查及滞留设置"
            findViewById<TextView>(R.id.tv_tsd_pre_info5).text = "通话功能"
            findViewById<TextView>(R.id.tv_tsd_pre_info6).text = "抬落闸"
            findViewById<TextView>(R.id.tv_tsd_pre_info7).text = "车牌录入"
            findViewById<TextView>(R.id.tv_tsd_pre_info8).text = "自动呼叫"
            findViewById<TextView>(R.id.tv_tsd_pre_info9).text = "落闸预警测试"
            findViewById<TextView>(R.id.tv_process_info4).text = it.patrolSettingValue
            findViewById<TextView>(R.id.tv_process_info5).text = it.callFunctionValue
            findViewById<TextView>(R.id.tv_process_info6).text = it.liftOffBrakeValue
            findViewById<TextView>(R.id.tv_process_info7).text = it.inCarNoValue
            findViewById<TextView>(R.id.tv_process_info8).text = it.selfServiceCallValue
            findViewById<TextView>(R.id.tv_process_info9).text = it.fallWarningTestValue

            findViewById<TextView>(R.id.tv_process_info11).text = it.remark

            Glide.with(this)
                .load(it.engineerSign)
                .into(findViewById<ImageView>(R.id.iv_sign))

            setPhoto1(it.scenePhotographs)
        } ?: detail.debugStationDetailVO?.let {
            findViewById<TextView>(R.id.tv_process_info1).text = "充电站"
            findViewById<TextView>(R.id.tv_process_info2).text = it.stationInfoValue
            findViewById<TextView>(R.id.tv_process_info21).text = it.chargingRemark
            findViewById<TextView>(R.id.tv_process_info3).text = it.deviceInfoValue
            findViewById<TextView>(R.id.tv_process_info22).text = it.pileInfoValue
            findViewById<TextView>(R.id.tv_process_info23).text = it.pileCodeValue
            findViewById<TextView>(R.id.tv_process_info24).text = it.pileCodeDescript
            findViewById<TextView>(R.id.tv_process_info4).text = it.deviceInstallPositionValue
            findViewById<TextView>(R.id.tv_process_info5).text = it.deviceInstallPositionDescript
            findViewById<TextView>(R.id.tv_process_info6).text = it.chargingTableValue
            // A null initKilowatt sets null text rather than a placeholder.
            findViewById<TextView>(R.id.tv_process_info7).text = it.initKilowatt?.toString()
            findViewById<TextView>(R.id.tv_process_info8).text = it.chargingFunctionValue
            findViewById<TextView>(R.id.tv_process_info9).text = it.urgentButtonValue
            findViewById<TextView>(R.id.tv_process_info10).text = it.warningTestValue
            findViewById<TextView>(R.id.tv_process_info11).text = it.remark

            Glide.with(this)
                .load(it.engineerSign)
                .into(findViewById<ImageView>(R.id.iv_sign))

            setPhoto1(it.scenePhotographs)
        }
    }

    private fun setPhoto1(maintenancePhotos: List<String>?) {
        // With no photos the list is left untouched, keeping whatever visibility the layout gives
        // it.
        if (maintenancePhotos == null || maintenancePhotos.isEmpty()) {
            return
        }

        // Horizontal and not reversed, so the photos scroll sideways in list order.
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)//创建布局管理
        mLayoutManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.rcv_photos1).setLayoutManager(mLayoutManager)
        findViewById<RecyclerView>(R.id.rcv_photos1).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rcv_photos1).setVisibility(View.VISIBLE)

        val mAdapter = StringPhotoAdapter(this, maintenancePhotos)
        findViewById<RecyclerView>(R.id.rcv_photos1).setAdapter(mAdapter)
    }

    /**
     * The clazz argument is ignored, and every error is shown only as a short toast.
     */
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    /**
     * The clazz argument is ignored, and this uses the base class's loading indicator.
     */
    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }
}
