/*
 * Shows a read-only "处理情况" screen for one order by filling fixed layout views from a
 * KcdProcessOrderDetail. The detail either comes ready-made as the serializable
 * "processOrderDetail" intent extra or, when that extra is absent, is requested through
 * KcdOrderProcessDetailDataImpl using the "orderId" extra, with the answer arriving in
 * orderProcessDetailRes. initView relies on initPresenter having already run, because it chooses
 * between showing the passed detail and starting the request based on which field initPresenter
 * set. showInfo fills one of two section sets depending on which sub-object of the detail is
 * present, and setPhoto turns each URL list into a horizontal image strip.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.ywb.AppConfig
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.KcdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.KcdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.adapter.StringPhotoAdapter

/**
 * @Description:处理情况类
 */
class KcdProcessDetailActivity : BaseActivity(), KcdOrderProcessDetailView {

    /**
     * Defaults to 0 when the intent carries no "orderId"; it is only read when a request has to be
     * made.
     */
    private var orderId: Long = 0
    /**
     * Created only when no detail was passed in, so it stays null otherwise and the safe call in
     * initView then sends no request.
     */
    private var orderProcessDetailData: KcdOrderProcessDetailDataImpl ?= null
    /**
     * Holds the detail handed over by the caller; when it is set, no network request is made.
     */
    private var processOrderDetail: KcdProcessOrderDetail ?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_kcd_process_detail
    }

    override fun hideLoading(c: Class<*>?) {
        super.loadingDismiss()
    }

    override fun initPresenter() {
        orderId = intent.getLongExtra("orderId",0)
        // Any other Serializable type under this key would make the cast throw a
        // ClassCastException.
        if(intent.getSerializableExtra("processOrderDetail") != null) {
            processOrderDetail = intent.getSerializableExtra("processOrderDetail") as KcdProcessOrderDetail
        }else {
            // Passing this activity as the view lets the result and error come back through the
            // KcdOrderProcessDetailView callbacks below.
            orderProcessDetailData = KcdOrderProcessDetailDataImpl(this)
        }
    }

    override fun initView() {
        setBarTitle("处理情况")
        // With a passed-in detail the screen is filled at once; otherwise the loading indicator is
        // shown before the request for orderId starts.
        if(processOrderDetail != null){
            showInfo(processOrderDetail!!)
        }else {
            showLoading()
            orderProcessDetailData?.registerStep(orderId)
        }
    }

     /**
      * A null result leaves every field as the layout defines it, and no message is shown for it
      * here.
      */
     override fun orderProcessDetailRes(processData: KcdProcessOrderDetail?) {
        if(processData != null) {
            showInfo(processData)
        }
     }

    /**
     * Reports request errors as a short toast; the screen keeps whatever it already shows.
     */
    override fun showError(errMsg: String?, c: Class<*>?) {
        showShortToast(errMsg)
    }

    override fun showLoading(c: Class<*>?) {
        super.showLoading()
    }

    /**
     * exploredOrderDetailVO takes precedence: the energy branch runs only when it is null, and if
     * both are null nothing on screen changes.
     */
    private fun showInfo(processData: KcdProcessOrderDetail){
        if(processData.exploredOrderDetailVO != null){
            val exploredOrderDetailVO = processData.exploredOrderDetailVO
            findViewById<TextView>(R.id.tv_process_info1)!!.text = exploredOrderDetailVO!!.projectName
            findViewById<TextView>(R.id.tv_process_info2)!!.text = exploredOrderDetailVO.linkWayBuild
            findViewById<TextView>(R.id.tv_process_info3)!!.text = exploredOrderDetailVO.linkWayBuildPhone
            findViewById<TextView>(R.id.tv_process_info4)!!.text = exploredOrderDetailVO.cityName
            findViewById<TextView>(R.id.tv_process_info5)!!.text = exploredOrderDetailVO.address
            // Both bounds guard the lookup into yyMode1, e.g. cooperationModel 1 with a
            // three-entry yyMode1 shows yyMode1[1]; an out-of-range value leaves tv_process_info6
            // untouched rather than writing "-".
            if(exploredOrderDetailVO.cooperationModel >= 0){
                if(exploredOrderDetailVO.cooperationModel < AppConfig.Constant.yyMode1.size){
                    findViewById<TextView>(R.id.tv_process_info6)!!.text = AppConfig.Constant.yyMode1[exploredOrderDetailVO.cooperationModel]
                }
            }
            // Makes the two section containers used by this order type visible; the energy branch
            // uses lly_park2 and lly_park3 instead.
            findViewById<LinearLayout>(R.id.lly_park)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lly_park1)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_process_info7)!!.text = exploredOrderDetailVO!!.clientTypeValue
            findViewById<TextView>(R.id.tv_process_info8)!!.text = exploredOrderDetailVO.computerTypeValue
            findViewById<TextView>(R.id.tv_process_info9)!!.text = exploredOrderDetailVO.roadTypeValue
            findViewById<TextView>(R.id.tv_process_info10)!!.text = exploredOrderDetailVO.roadTextureTypeValue
            findViewById<TextView>(R.id.tv_process_info11)!!.text = exploredOrderDetailVO.roadRemark
            findViewById<TextView>(R.id.tv_process_info12)!!.text = exploredOrderDetailVO.adressUrl
            findViewById<TextView>(R.id.tv_process_info13)!!.text = exploredOrderDetailVO.inLaneDesc
            findViewById<TextView>(R.id.tv_process_info14)!!.text = exploredOrderDetailVO.outLaneDesc
            findViewById<TextView>(R.id.tv_process_info15)!!.text = exploredOrderDetailVO.planLaneDescValue
            findViewById<TextView>(R.id.tv_process_info16)!!.text = exploredOrderDetailVO.inLaneTypeValue
            findViewById<TextView>(R.id.tv_process_info17)!!.text = exploredOrderDetailVO.outLaneTypeValue
            findViewById<TextView>(R.id.tv_process_info18)!!.text = exploredOrderDetailVO.refugeIslandTypeValue
            findViewById<TextView>(R.id.tv_process_info19)!!.text = exploredOrderDetailVO.refugeIslandDesc
            // A null flag is shown the same as false, so only an explicit true gives "是".
            findViewById<TextView>(R.id.tv_process_info20)!!.text = if(exploredOrderDetailVO.isJalurInternetLan != null) {if(exploredOrderDetailVO.isJalurInternetLan) "是" else "否"}else{"否"}
            findViewById<TextView>(R.id.tv_process_info21)!!.text = exploredOrderDetailVO.bentukAliranMobilTypeValue
            findViewById<TextView>(R.id.tv_process_info22)!!.text = exploredOrderDetailVO.optilcalValue
            // For these image lists a null or empty list writes "-" into the matching text view,
            // and setPhoto is called only when there are URLs.
            if(exploredOrderDetailVO.deviceListImageUrls == null || exploredOrderDetailVO.deviceListImageUrls.isEmpty()){
                findViewById<TextView>(R.id.tv_process_info23)!!.text = "-"
            }else {
                setPhoto(exploredOrderDetailVO.deviceListImageUrls, findViewById(R.id.rcv_photos7)!!)
            }
            if(exploredOrderDetailVO.comstructionListImageUrls == null || exploredOrderDetailVO.comstructionListImageUrls.isEmpty()){
                findViewById<TextView>(R.id.tv_process_info24)!!.text = "-"
            }else {
                setPhoto(exploredOrderDetailVO.comstructionListImageUrls, findViewById(R.id.rcv_photos8)!!)
            }
            // TextUtils.isEmpty treats null and "" alike, so both give "-".
            findViewById<TextView>(R.id.tv_process_info25)!!.text = if(TextUtils.isEmpty(exploredOrderDetailVO.remark)) "-" else exploredOrderDetailVO.remark
            // These lists go to setPhoto without a "-" placeholder; setPhoto ignores a null or
            // empty list, so the strip keeps the visibility it has in the layout.
            setPhoto(exploredOrderDetailVO.roadImageUrls, findViewById(R.id.rcv_photos1)!!)
            setPhoto(exploredOrderDetailVO.roadTextureImageUrls, findViewById(R.id.rcv_photos2)!!)
            if(exploredOrderDetailVO.chargeBoardImageUrls == null || exploredOrderDetailVO.chargeBoardImageUrls.isEmpty()){
                findViewById<TextView>(R.id.tv_process_info02)!!.text = "-"
            }else {
                setPhoto(exploredOrderDetailVO.chargeBoardImageUrls, findViewById(R.id.rcv_photos3)!!)
            }
            setPhoto(exploredOrderDetailVO.laneImageUrls, findViewById(R.id.rcv_photos4)!!)
            setPhoto(exploredOrderDetailVO.installationSiteImageUrls, findViewById(R.id.rcv_photos5)!!)
            setPhoto(exploredOrderDetailVO.roughDraftImageUrls, findViewById(R.id.rcv_photos6)!!)
        }else if(processData.exploredEnergyOrderDetailVO != null){
            val exploredEnergyOrderDetailVO = processData.exploredEnergyOrderDetailVO
            findViewById<TextView>(R.id.tv_process_info1)!!.text = exploredEnergyOrderDetailVO!!.projectName
            // The prompt labels are rewritten because rows 2 and 3 hold the contact person and
            // phone here rather than the fields used in the other branch.
            findViewById<TextView>(R.id.tv_pre_process_info2)!!.text = "联系人"
            findViewById<TextView>(R.id.tv_pre_process_info3)!!.text = "联系人电话"
            findViewById<TextView>(R.id.tv_process_info2)!!.text = exploredEnergyOrderDetailVO!!.linkMan
            findViewById<TextView>(R.id.tv_process_info3)!!.text = exploredEnergyOrderDetailVO!!.phone
            findViewById<TextView>(R.id.tv_process_info4)!!.text = exploredEnergyOrderDetailVO!!.cityName
            findViewById<TextView>(R.id.tv_process_info5)!!.text = exploredEnergyOrderDetailVO!!.address
            // Unlike the other branch, both a negative and a too-large cooperationModel write "-",
            // e.g. cooperationModel -1 or yyMode2.size itself.
            if(exploredEnergyOrderDetailVO.cooperationModel >= 0){
                if(exploredEnergyOrderDetailVO.cooperationModel < AppConfig.Constant.yyMode2.size){
                    findViewById<TextView>(R.id.tv_process_info6)!!.text = AppConfig.Constant.yyMode2[exploredEnergyOrderDetailVO.cooperationModel]
                }else {
                    findViewById<TextView>(R.id.tv_process_info6)!!.text = "-"
                }
            }else {
                findViewById<TextView>(R.id.tv_process_info6)!!.text = "-"
            }
            findViewById<LinearLayout>(R.id.lly_park2)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lly_park3)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_process_park21)!!.text = exploredEnergyOrderDetailVO!!.isConformValue
            // Each of these text fields falls back to "-" when null or empty, while the plain
            // assignments below pass the value through as is.
            findViewById<TextView>(R.id.tv_process_park22)!!.text = if(TextUtils.isEmpty(exploredEnergyOrderDetailVO.energyDistance)) "-" else exploredEnergyOrderDetailVO.energyDistance
            findViewById<TextView>(R.id.tv_process_park23)!!.text = if(TextUtils.isEmpty(exploredEnergyOrderDetailVO.price)) "-" else exploredEnergyOrderDetailVO.price
            findViewById<TextView>(R.id.tv_process_park24)!!.text = if(TextUtils.isEmpty(exploredEnergyOrderDetailVO.networkDistance)) "-" else exploredEnergyOrderDetailVO.networkDistance
            findViewById<TextView>(R.id.tv_process_park25)!!.text =  if(TextUtils.isEmpty(exploredEnergyOrderDetailVO.energyCarNum)) "-" else exploredEnergyOrderDetailVO.energyCarNum
            // Same pattern as above: "-" in the text view for a missing image list, otherwise the
            // list is shown in its RecyclerView.
            if(exploredEnergyOrderDetailVO.supplyEnergyImageUrls == null || exploredEnergyOrderDetailVO.supplyEnergyImageUrls.isEmpty()){
                findViewById<TextView>(R.id.tv_process_park26)!!.text = "-"
            }else {
                setPhoto(exploredEnergyOrderDetailVO.supplyEnergyImageUrls, findViewById(R.id.rcv_park_photos2)!!)
            }
            if(exploredEnergyOrderDetailVO.sceneImageUrls == null || exploredEnergyOrderDetailVO.sceneImageUrls.isEmpty()){
                findViewById<TextView>(R.id.tv_process_park27)!!.text = "-"
            }else {
                setPhoto(exploredEnergyOrderDetailVO.sceneImageUrls, findViewById(R.id.rcv_park_photos3)!!)
            }
            // No "-" fallback here, so a null value leaves the text view empty.
            findViewById<TextView>(R.id.tv_process_park31)!!.text = exploredEnergyOrderDetailVO!!.constructionOrganizationTypeValue
            findViewById<TextView>(R.id.tv_process_park32)!!.text = exploredEnergyOrderDetailVO!!.constructionTypeValue
            findViewById<TextView>(R.id.tv_process_park33)!!.text = exploredEnergyOrderDetailVO.cableLength
            findViewById<TextView>(R.id.tv_process_park34)!!.text = exploredEnergyOrderDetailVO!!.roadMaterialsTypeValue
            findViewById<TextView>(R.id.tv_process_park35)!!.text = exploredEnergyOrderDetailVO.roadLength
            findViewById<TextView>(R.id.tv_process_park36)!!.text = exploredEnergyOrderDetailVO.cabinetValue
            findViewById<TextView>(R.id.tv_process_park37)!!.text = exploredEnergyOrderDetailVO.installTypeValue
            findViewById<TextView>(R.id.tv_process_park38)!!.text = exploredEnergyOrderDetailVO.communicateTypeValue
            findViewById<TextView>(R.id.tv_process_park39)!!.text = exploredEnergyOrderDetailVO.isConnectedValue
            findViewById<TextView>(R.id.tv_process_park391)!!.text = exploredEnergyOrderDetailVO.processModeTypeValue
            // The remark is the only field after the image lists that gets a "-" fallback.
            findViewById<TextView>(R.id.tv_process_park392)!!.text = if(TextUtils.isEmpty(exploredEnergyOrderDetailVO.remark)) "-" else exploredEnergyOrderDetailVO.remark
        }
    }

    /**
     * @Description    : 以横向列表显示图片
     */
    private fun setPhoto(photoArray: List<String>?, rcv: RecyclerView) {
        // Does nothing for a null or empty list, so callers that need a placeholder must write it
        // themselves, as showInfo does for some lists.
        if (photoArray != null && !photoArray.isEmpty()){
            // A horizontal, non-reversed layout manager lays the photos out in one scrolling row
            // in list order.
            val layoutManager1 = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            //  设置项的大小自适应
            layoutManager1.isAutoMeasureEnabled = true
            rcv.layoutManager = layoutManager1
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip re-measuring when items change.
            rcv.setHasFixedSize(true)
            // The strip is made visible only here, so a list with no URLs never shows it.
            rcv.visibility = View.VISIBLE
            // A new StringPhotoAdapter is made on each call over the given URL list, replacing any
            // adapter set before.
            val imgAdapter = StringPhotoAdapter(this, photoArray)
            rcv.adapter = imgAdapter
        }
    }

}
