/*
 * Shows the processing result of a training order. The detail comes either as the
 * "processOrderDetail" intent extra or, when that is absent, from PxdOrderProcessDetailDataImpl
 * using the "orderId" extra; that result arrives in orderProcessDetailRes. initPresenter must run
 * before initView, because initView reads the fields it sets. showInfo renders one of two payload
 * variants. The station variant takes priority, hides several rows and relabels one. The other
 * variant fills every row.
 */
package com.lanvalor.ywb.ui.order.pxdorder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.PxdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.PxdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.adapter.StringPhotoAdapter

class PxdProcessDetailActivity : BaseActivity(), PxdOrderProcessDetailView {
    override fun getLayoutId(): Int {
        return R.layout.activity_pxd_process_detail
    }

    /**
     * Created only when no detail was passed in the intent. Otherwise it stays null and the safe
     * call in initView does nothing.
     */
    private var orderProcessDetailData: PxdOrderProcessDetailDataImpl? = null
    /**
     * Falls back to 0 when the intent carries no "orderId".
     */
    private var orderId: Long = 0
    private var processOrderDetail: PxdProcessOrderDetail? = null

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    override fun initPresenter() {
        orderId = intent.getLongExtra("orderId", 0)
        val processOrderDetailTemp = intent.getSerializableExtra("processOrderDetail")
        if (processOrderDetailTemp == null) {
            orderProcessDetailData = PxdOrderProcessDetailDataImpl(this)
        } else {
            // Any non-null extra is cast directly. A value of another type throws
            // ClassCastException.
            processOrderDetail = processOrderDetailTemp as PxdProcessOrderDetail
        }

    }

    override fun initView() {
        setBarTitle("处理情况")

        // No detail in the intent means a network load by orderId. The result is rendered later in
        // orderProcessDetailRes.
        if (processOrderDetail == null) {
            showLoading()
            orderProcessDetailData?.registerStep(orderId)
        } else {
            showInfo(processOrderDetail!!)
        }
    }

    /**
     * 显示处理信息
     */
    @SuppressLint("SetTextI18n")
    private fun showInfo(info: PxdProcessOrderDetail) {
        // The station VO wins when both VOs are present. It hides rows 1 and 2 and fills only the
        // participant field. If both VOs are null, nothing is written at all.
        if (info.debugTrainingStationDetailVO != null) {
            findViewById<LinearLayout>(R.id.lly_pxd_process2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lly_pxd_process1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_process_info3).text =
                info.debugTrainingStationDetailVO!!.joinTrainingPerson

        } else if (info.debugTrainingDetailVO != null) {
            // A null or empty softVersion is shown as "-".
            findViewById<TextView>(R.id.tv_process_info1).text =
                if (info.debugTrainingDetailVO!!.softVersion.isNullOrEmpty()) {
                    "-"
                } else {
                    info.debugTrainingDetailVO!!.softVersion
                }

            findViewById<TextView>(R.id.tv_process_info2).text =
                info.debugTrainingDetailVO!!.getNeedCityDataInterfaceValue()
            findViewById<TextView>(R.id.tv_process_info3).text =
                info.debugTrainingDetailVO!!.joinTrainingPerson
        }


        // Second pass with the same priority. The station variant relabels the first
        // second-section title, puts its manage evaluation in info4 and hides rows 3 to 6, which
        // have no counterpart in that variant.
        if (info.debugTrainingStationDetailVO != null) {
            findViewById<TextView>(R.id.tv_pxd_second_first).text = "管理平台"
            findViewById<TextView>(R.id.tv_process_info4).text =
                info.debugTrainingStationDetailVO!!.getEvaluationManageValue()
            findViewById<LinearLayout>(R.id.lly_pxd_process3).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lly_pxd_process4).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lly_pxd_process5).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lly_pxd_process6).visibility = View.GONE
            findViewById<TextView>(R.id.tv_process_info9).text =
                info.debugTrainingStationDetailVO!!.evaluationAndSuggestion
            // Glide loads the customer signature into iv_sign and the engineer signature into
            // iv_sign1.
            Glide.with(this).load(info.debugTrainingStationDetailVO!!.customerSign)
                .into(findViewById<ImageView>(R.id.iv_sign))

            Glide.with(this).load(info.debugTrainingStationDetailVO!!.trainingEngineerSign)
                .into(findViewById<ImageView>(R.id.iv_sign1))

            setPhoto1(info.debugTrainingStationDetailVO!!.correlateOrderPhotos)

        } else if (info.debugTrainingDetailVO != null) {
            // Non-station variant: info4 to info8 take the five evaluation values, in order:
            // client, manage, SaaS cloud, SaaS phone and parking coupon.
            findViewById<TextView>(R.id.tv_process_info4).text =
                info.debugTrainingDetailVO!!.getEvaluationClientValue()

            findViewById<TextView>(R.id.tv_process_info5).text =
                info.debugTrainingDetailVO!!.getEvaluationManageValue()

            findViewById<TextView>(R.id.tv_process_info6).text =
                info.debugTrainingDetailVO!!.getEvaluationSaasCloudValue()

            findViewById<TextView>(R.id.tv_process_info7).text =
                info.debugTrainingDetailVO!!.getEvaluationSaasPhoneValue()

            findViewById<TextView>(R.id.tv_process_info8).text =
                info.debugTrainingDetailVO!!.getEvaluationParkingCouponValue()

            findViewById<TextView>(R.id.tv_process_info9).text =
                info.debugTrainingDetailVO!!.evaluationAndSuggestion

            Glide.with(this).load(info.debugTrainingDetailVO!!.customerSign)
                .into(findViewById<ImageView>(R.id.iv_sign))

            Glide.with(this).load(info.debugTrainingDetailVO!!.trainingEngineerSign)
                .into(findViewById<ImageView>(R.id.iv_sign1))

            setPhoto1(info.debugTrainingDetailVO!!.correlateOrderPhotos)
        }
    }

    /**
     * Shows the related order photos as a horizontal strip. A null or empty list returns early, so
     * rcv_photos1 keeps the visibility set in the layout.
     */
    private fun setPhoto1(urlList: List<String>?) {
        if (urlList == null || urlList.isEmpty()) {
            return
        }
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Lets the layout manager measure the RecyclerView from its items.
        linearLayoutManager.isAutoMeasureEnabled = true

        findViewById<RecyclerView>(R.id.rcv_photos1).also { rv ->
            rv.layoutManager = linearLayoutManager
            rv.setHasFixedSize(true)
            // Made visible only when there is at least one URL to show.
            rv.visibility = View.VISIBLE

            rv.adapter = StringPhotoAdapter(this, urlList)
        }
    }

    override fun showError(content: String?, clazz: Class<*>?) {
        // Errors are shown as a short toast. The screen stays as it was.
        showShortToast(content)
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun orderProcessDetailRes(info: PxdProcessOrderDetail?) {
        // A null response is ignored, so the views keep their layout defaults.
        if (info == null) {
            return
        }

        showInfo(info)
    }
}
