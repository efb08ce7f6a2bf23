/*
 * Shows the processing details of a construction order on one screen, either from a
 * SgdProcessOrderDetail passed in the launching Intent or by requesting it with the order id
 * through SgdOrderProcessDetailDataImpl. initPresenter reads the Intent and sets up exactly one of
 * those two sources, and initView then either renders the passed object at once or shows loading
 * and starts the request. Both paths end in showInfo, which fills one shared layout. It uses the
 * regular-order fields when present, and otherwise relabels and hides rows to fit the
 * station-order fields.
 */
package com.lanvalor.ywb.ui.order.sgdorder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.SgdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.SgdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.adapter.StringPhotoAdapter

import kotlinx.android.synthetic.main.activity_sgd_process_detail.*

/**
 * @ClassName SgdProcessDetailActivity
 * @Description 施工单-处理情况
 */
class SgdProcessDetailActivity : BaseActivity(), SgdOrderProcessDetailView {
    // Stays 0 when the Intent carries no "orderId" extra, and that 0 is then what gets requested.
    private var orderId: Long=0           //  工单id
    // Created only when no detail object came with the Intent, so it is null whenever
    // processOrderDetail is set.
    private var orderProcessDetailData:SgdOrderProcessDetailDataImpl ?=null
    private var processOrderDetail:SgdProcessOrderDetail?=null  //  施工单处理情况

    override fun getLayoutId(): Int {
        return R.layout.activity_sgd_process_detail
    }

    // Needs initPresenter to have run first, because the branch depends on which of the two fields
    // it filled in.
    override fun initView() {
        setBarTitle("处理情况")
        if (processOrderDetail != null) {
            showInfo(processOrderDetail!!)
        }else{
            showLoading()
            // The else branch is reached only when processOrderDetail is null, and in that case
            // initPresenter has created orderProcessDetailData, so this safe call does fire.
            orderProcessDetailData?.registerStep(orderId)
        }
    }

    override fun initPresenter() {
        orderId=intent.getLongExtra("orderId",0)
        val processOrderDetail1=intent.getSerializableExtra("processOrderDetail")
        if (processOrderDetail1 != null) {
            // An extra of any other Serializable type would throw ClassCastException here.
            processOrderDetail=processOrderDetail1 as SgdProcessOrderDetail
        }else {
            orderProcessDetailData= SgdOrderProcessDetailDataImpl(this)
        }
    }

    // A null response leaves the screen unfilled, and nothing here dismisses the loading
    // indicator.
    override fun orderProcessDetailRes(response: SgdProcessOrderDetail?) {
        if (response != null) {
            showInfo(response)
        }
    }

    // The clazz argument is ignored here and in the two loading callbacks below.
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }


    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    /**
     * 显示处理情况数据
     */
    private fun showInfo(processOrderDetail:SgdProcessOrderDetail){
        // The regular-order object takes precedence. If both objects are null, nothing is written
        // and the layout keeps its defaults.
        val preConstructionVo=processOrderDetail.constructionAcceptanceDetailVO  //  常规工单数据
        val stationConstructionVo=processOrderDetail.constructionAcceptanceStationDetailVO  //  站工单数据
        //  常规工单数据
        if (preConstructionVo != null) {
            tv_process_info1.text=preConstructionVo.constructionEvaluation  //  施工质量评价
            tv_process_info2.text=preConstructionVo.safeLandEvaluationValue  //  安全岛浇筑质量
            tv_process_info3.text=preConstructionVo.deviceInstallEvaluationValue  //  设备安装质量
            tv_process_info4.text=preConstructionVo.barrierInstallEvaluationValue  //  道闸安装质量
            tv_process_info5.text=preConstructionVo.lineConnectEvaluationValue  //  电源接入质量
            tv_process_info6.text=preConstructionVo.oldDeviceChangeEvaluationValue  //  老旧设备改造质量
            tv_process_info7.text=preConstructionVo.auxiliaryFacilitiesEvaluationValue  //  其他配套设施配装质量
            tv_process_info8.text=preConstructionVo.checkResult  //  图像核查是否存在异常

            tv_process_info9.text=preConstructionVo.plateIdentification  //  车牌识别一体机
            tv_process_info10.text=preConstructionVo.barrierGate  //  道闸
            tv_process_info11.text=preConstructionVo.aiRobot  //  智能巡检机器人
            // Null or empty count strings show "-", so reshotNum "" displays "-". Fields set
            // without this check, such as groundSensorNum, are assigned as they are.
            tv_process_info12.text=if(preConstructionVo.auxiliaryPhotographyNum.isNullOrEmpty())"-" else preConstructionVo.auxiliaryPhotographyNum  //  辅助摄像枪数量
            tv_process_info13.text=if(preConstructionVo.reshotNum.isNullOrEmpty())"-" else preConstructionVo.reshotNum  //  枪机架数量
            tv_process_info14.text=if(preConstructionVo.monitoringColumnNum.isNullOrEmpty())"-" else preConstructionVo.monitoringColumnNum  //  监控立柱数量
            tv_process_info15.text=if(preConstructionVo.monitoringNum.isNullOrEmpty())"-" else preConstructionVo.monitoringNum  //  监控数量
            tv_process_info16.text=preConstructionVo.groundSensorNum  //  地感数量
            tv_process_info17.text=if(preConstructionVo.powerLine.isNullOrEmpty())"-" else preConstructionVo.powerLine  //  电源线
            tv_process_info18.text=if(preConstructionVo.opticalFiber.isNullOrEmpty())"-" else preConstructionVo.opticalFiber  //  光纤
            tv_process_info19.text=if(preConstructionVo.speedBump.isNullOrEmpty())"-" else preConstructionVo.speedBump  //  减速带
            tv_process_info20.text=if(preConstructionVo.isolationFence.isNullOrEmpty())"-" else preConstructionVo.isolationFence  //  围栏
            tv_process_info21.text=preConstructionVo.safeLand  //  安装安全岛
            tv_process_info22.text=if(preConstructionVo.otherDevice.isNullOrEmpty())"-" else preConstructionVo.otherDevice //  其他设备
            // Loads the two signature images into iv_sign and iv_sign1; the station branch fills
            // the same two views.
            Glide.with(this).load(preConstructionVo.parkingSign).into(iv_sign)
            Glide.with(this).load(preConstructionVo.trainingSign).into(iv_sign1)

            setPhoto1(preConstructionVo.materialPhotos)  //  资料照片
        }else if (stationConstructionVo != null) {
            //  站工单数据
            tv_process_info1.text=stationConstructionVo.constructionEvaluation  //  施工质量评价
            tv_pre_info2.text="安全岛施工质量"  //  安全岛施工质量
            tv_pre_info3.text="安全岛观感"  //  安全岛观感
            tv_pre_info4.text="充电桩设备安装"  //  充电桩设备安装
            tv_pre_info5.text="充电桩设备外观有无破损"  //  充电桩设备外观有无破损
            tv_pre_info6.text="强电箱安装"  //  强电箱安装
            tv_pre_info7.text="弱电箱安装"  //  弱电箱安装
            tv_process_info2.text=stationConstructionVo.safeLandConstructionValue  //  安全岛施工质量
            tv_process_info3.text=stationConstructionVo.safeLandAppearanceValue  //  安全岛观感
            tv_process_info4.text=stationConstructionVo.energyDeviceInstallEvaluationValue  //  充电桩设备安装
            tv_process_info5.text=stationConstructionVo.energyDeviceAppearanceValue  //  充电桩设备外观有无破损
            tv_process_info6.text=stationConstructionVo.hlvBoxInstallEvaluationValue  //  强电箱安装
            tv_process_info7.text=stationConstructionVo.elvBoxInstallEvaluationValue  //  弱电箱安装
            tv_process_info8.text=stationConstructionVo.checkResult  //  图像核查是否存在异常

            // Rows 9 to 11 have no station equivalent and are hidden. Rows 21 and 22 are hidden
            // further down for the same reason.
            lyt_process9.visibility= View.GONE
            lyt_process10.visibility=View.GONE
            lyt_process11.visibility=View.GONE
            tv_process_pre_info12.text="充电设备"
            tv_process_pre_info13.text="电表数量"
            tv_process_pre_info14.text="监控数量"
            tv_process_pre_info15.text="充电桩安装质量"
            tv_process_pre_info16.text="主干电缆品牌、电源线品牌"
            tv_process_pre_info17.text="线路施工的质量"
            tv_process_pre_info18.text="各线路打印标签"
            tv_process_pre_info19.text="车轮挡车器安装"
            tv_process_pre_info20.text="其他辅助设施安装质量、观感"

            tv_process_info12.text=stationConstructionVo.chargingDevice  //  充电设备
            tv_process_info13.text=stationConstructionVo.electricityMeterNum  //  电表数量
            tv_process_info14.text=stationConstructionVo.monitoringNum  //  监控数量
            tv_process_info15.text=stationConstructionVo.energyDeviceConstructionValue  //  充电桩安装质量
            tv_process_info16.text=stationConstructionVo.powerCordBrandValue  //  主干电缆品牌、电源线品牌
            tv_process_info17.text=stationConstructionVo.powerCordConstructionValue  //  线路施工的质量
            tv_process_info18.text=stationConstructionVo.powerCordLabelValue  //  各线路打印标签
            tv_process_info19.text=stationConstructionVo.wheelStopperConstructionValue  //  车轮挡车器安装
            tv_process_info20.text=stationConstructionVo.otherDeviceConstructionValue  //  其他辅助设施安装质量、观感

            lyt_process21.visibility= View.GONE
            lyt_process22.visibility= View.GONE
            Glide.with(this).load(stationConstructionVo.parkingSign).into(iv_sign)
            Glide.with(this).load(stationConstructionVo.trainingSign).into(iv_sign1)

            setPhoto1(stationConstructionVo.materialPhotos)  //  资料照片
        }
    }

    /**
     * 施工资料照片
     */
    private fun setPhoto1(photoList:List<String>?) {
        // With a null or empty list the method returns before rcv_photos1 gets a layout manager,
        // an adapter or visibility, so no photo list appears.
        if (photoList.isNullOrEmpty())return
        val linearLayoutManager=LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        // Lets the RecyclerView measure itself to fit the horizontal row of photos.
        linearLayoutManager.isAutoMeasureEnabled =true
        rcv_photos1.layoutManager=linearLayoutManager
        rcv_photos1.setHasFixedSize(true)
        rcv_photos1.visibility= View.VISIBLE
        // Casts the read-only List to MutableList because StringPhotoAdapter takes a MutableList.
        val adapter=StringPhotoAdapter(this,photoList as MutableList<String>?)
        rcv_photos1.adapter=adapter
    }

}
