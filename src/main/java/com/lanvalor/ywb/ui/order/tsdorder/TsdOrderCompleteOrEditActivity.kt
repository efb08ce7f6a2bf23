/*
 * Runs a three-step wizard for finishing or re-editing an order. It reads order data from the
 * intent and shows one of three step fragments at a time in a single container. All steps write
 * into one shared TsdProcessOrderDetail. Next advances and back returns; on step 3 each created
 * fragment validates before fragment one's startSubmit runs. complete(1) or complete(3) gathers
 * photos and reaches toComplete, which sends the VO that matches projectType; commonRes shows a
 * toast, posts a ToggleBean after a submit, and closes the screen.
 */
package com.lanvalor.ywb.ui.order.tsdorder

import android.graphics.Color
import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.lanvalor.ywb.R
import app.model.bean.ToggleBean
import app.model.bean.ContentBean as UserLocInfoEvent
import com.lanvalor.ywb.network.impl.TsdOrderCompleteImpl
import com.lanvalor.ywb.network.impl.TsdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdOrderDetail
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.home.TsdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.MapViewActivity
import app.util.DeviceUtils
import com.lanvalor.ywb.util.EditKeyBoardUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_kcd_complete.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TsdOrderCompleteOrEditActivity : BaseActivity(), CommonResStringView, TsdOrderProcessDetailView {
    /**
     * Lazy, so the fragment manager is read only once the activity exists.
     */
    private val manager by lazy { supportFragmentManager }

    /**
     * Each step fragment is created on its first visit and afterwards only hidden or shown, so
     * entered data survives moving between steps.
     */
    private  var  kcdFragmentOne:TsdBaseFragment? = null
    private  var  kcdFragmentSecond:TsdBaseFragment? = null
    private  var  kcdFragmentThree:TsdBaseFragment? = null
    private var  orderId = 0L
    /**
     * Current step, 1 to 3, kept in step by toPage.
     */
    private var curIndex = 1
    private var isEdit = false
    /**
     * Passed with the request in toComplete; set true by the save-only button and reset to false
     * before a full submit.
     */
    private var isSave = false
    /**
     * True once process data came from the intent or the server; getProcessData returns null until
     * then.
     */
    private var isHasProcessData = false
    /**
     * Holds only events whose editable is false; its checked value is sent on completion and sets
     * the ToggleBean code.
     */
    private var event: UserLocInfoEvent? = null
    /**
     * In toComplete, 1 selects debugDetailVO and any other value selects debugStationDetailVO; in
     * toPage, 2 selects the charge fragments.
     */
    private var  projectType = 0  //2 充电桩
    private var  latitude:String? = null
    private var  longitude:String? = null
    private var  parkGuid:String? = null
    private var  orderDetail: TsdOrderDetail? = null
    private val kcdOrderCompleteImpl by lazy { TsdOrderCompleteImpl(this) }

    /**
     * Starts as an empty instance so fragments can write into it before any data arrives.
     */
    private var processOrderDetail: TsdProcessOrderDetail = TsdProcessOrderDetail()
    private val orderProcessDetailData by lazy { TsdOrderProcessDetailDataImpl(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_kcd_complete
    }
    override fun initPresenter() {
        projectType  =  intent.getIntExtra("projectType",0)
        latitude  =  intent.getStringExtra("latitude")
        longitude  =  intent.getStringExtra("longitude")
        parkGuid  =  intent.getStringExtra("parkGuid")
        orderId = intent.getLongExtra("orderId",0)
        isEdit =  intent.getBooleanExtra("isEdit",false)
        // The nullable cast gives null when the extra is absent, and the order's debugType then
        // overrides the projectType extra.
        orderDetail = intent.getSerializableExtra("orderDetail") as TsdOrderDetail?
        if (orderDetail!=null){
            projectType = orderDetail!!.debugType
        }

        // If this extra is present, the data counts as loaded, so edit mode can skip the server
        // request.
        val processData = intent.getSerializableExtra("processOrderDetail")
        if (processData!=null){
            isHasProcessData = true
            processOrderDetail = processData as TsdProcessOrderDetail
        }
    }

    override fun initView() {
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this)
        setBarTitle(if (isEdit) "再次编辑"  else  "完成工单" )
        // The save-only button exists only outside edit mode.
        if (isEdit == false)  {
            setBarRightTxt("仅保存")
            setBarRightTxtColor(Color.parseColor("#0A5FE0"))
        }

        tv_process2.text = "设备信息"
        tv_process3.text = "相关签名"

        toPage(1)

        // The request is skipped only in edit mode with process data already supplied; for
        // example, isEdit false always requests.
        if (isEdit==false || isHasProcessData==false){  //获取工单流程数据
            requestProcessData()
        }


    }
    //数据预设默认值
    private  fun  preSetProcessInfo(){
        if (projectType==1){
            if (processOrderDetail.debugDetailVO==null){
                processOrderDetail.debugDetailVO = TsdProcessOrderDetail.DebugDetailVO()
            }
        }else{     //充电桩
            if (processOrderDetail.debugStationDetailVO==null){
                processOrderDetail.debugStationDetailVO = TsdProcessOrderDetail.DebugStationDetailVO()
            }
        }

    }
    // 获取工单流程数据
    private fun requestProcessData(){
        // Shows a loading dialog that cannot be cancelled; hideLoading dismisses it.
        super.showLoadingNoCancel()
        orderProcessDetailData?.registerStep(orderId)
    }

    /**
     * A null result keeps the earlier data and flag; on success fragment one redraws from the new
     * data.
     */
    override fun orderProcessDetailRes(processOrderDetail: TsdProcessOrderDetail?) {
        if (processOrderDetail !=null){
            isHasProcessData = true
            this.processOrderDetail = processOrderDetail
            kcdFragmentOne?.showProcessInfo()
        }
    }

    /**
     * Hides all fragments in one transaction, then adds or shows the target in a second one;
     * progress runs 20, 74, 100, and the back button is disabled on step 1.
     */
    private fun toPage(index: Int) {
        curIndex = index
        cleanFrag()
        val transaction = manager.beginTransaction()

        when (index) {
            1 -> {//信息

                v_process2.isEnabled = false
                tv_process2.isEnabled = false
                v_process3.isEnabled = false
                tv_process3.isEnabled = false
                seekbar.progress = 20
                tv_black_btn.isEnabled = false

                if (kcdFragmentOne == null) {
                    // The fragment class is fixed by projectType at creation and is not re-chosen
                    // later.
                    kcdFragmentOne = if (projectType == 2)  TsdChargeFragmentOne() else TsdProcessFragmentOne()
                    transaction.add(R.id.fragment, kcdFragmentOne!!)
                } else {
                    transaction.show(kcdFragmentOne!!)
                }
                tv_white_btn.text = "下一步"

            }
            2 -> {
                v_process2.isEnabled = true
                tv_process2.isEnabled =  true
                v_process3.isEnabled = false
                tv_process3.isEnabled = false
                seekbar.progress = 74
                tv_black_btn.isEnabled = true

                if (kcdFragmentSecond == null) {
                    kcdFragmentSecond = if (projectType == 2)  TsdChargeFragmentSecond() else TsdProcessFragmentSecond()
                    transaction.add(R.id.fragment, kcdFragmentSecond!!)
                }else{
                    transaction.show(kcdFragmentSecond!!)
                }
                tv_white_btn.text = "下一步"
            }
            else -> {
                v_process3.isEnabled = true
                tv_process3.isEnabled =  true
                seekbar.progress = 100

                if (kcdFragmentThree == null) {
                    kcdFragmentThree = TsdProcessFragmentThree()
                    transaction.add(R.id.fragment, kcdFragmentThree!!)
                }else{
                    transaction.show(kcdFragmentThree!!)
                }
                tv_white_btn.text = "提交"
            }
        }
        // Allows the switch even after state is saved; such a change may be lost on restore.
        transaction.commitAllowingStateLoss()
    }


    @OnClick(R.id.tv_right_bar,  R.id.cardView_white_btn, R.id.cardView_black_btn)
    fun onClick(v: View) {
        // Save-only: every created fragment copies its data with checks skipped (true), then
        // fragment one starts the submit chain.
        if (v.id==R.id.tv_right_bar) {
            preSetProcessInfo()
            isSave = true
            (kcdFragmentOne as? TsdBaseFragment)?.icCheckSuccess(processOrderDetail,true) // 不检测
            (kcdFragmentSecond as? TsdBaseFragment)?.icCheckSuccess(processOrderDetail,true) // 不检测
            (kcdFragmentThree as? TsdBaseFragment)?.icCheckSuccess(processOrderDetail,true) // 不检测
            (kcdFragmentOne as? TsdBaseFragment)?.startSubmit()           //开始提交
        }else{             //上一步


            if (v.id==R.id.cardView_black_btn ) {
                // Back on step 1 does nothing.
                if (curIndex > 1) toPage(curIndex - 1)
            } else if (v.id==R.id.cardView_white_btn) {  //下一步
                preSetProcessInfo()
                // Validates in order one, two, three; the first failure jumps to that step, while
                // a failure on step 3 stays there.
                if (curIndex == 3) {    //数据检测
                    if (kcdFragmentOne != null && !(kcdFragmentOne as? TsdBaseFragment)?.icCheckSuccess(processOrderDetail,false)!!) { // 数据验证失败
                        toPage(1)
                        return
                    }
                    // Comparing with false lets a null result pass, unlike the checks for
                    // fragments one and three.
                    if (kcdFragmentSecond != null && (kcdFragmentSecond as? TsdBaseFragment)?.icCheckSuccess(processOrderDetail,false)==false) { // 数据验证失败
                        toPage(2)
                        return
                    }
                    if (kcdFragmentThree != null && !(kcdFragmentThree as? TsdBaseFragment)?.icCheckSuccess(processOrderDetail,false)!!) { // 数据验证失败
                        return
                    }

                    // Clears a save flag left from an earlier save-only press, so this request
                    // counts as a full submit.
                    isSave = false
                    (kcdFragmentOne as? TsdBaseFragment)?.startSubmit()           //开始提交
                } else {
                    toPage(curIndex + 1)
                }
            }
        }
    }

    /**
     * Returns the shared detail only after it was loaded, otherwise null.
     */
    fun getProcessData():TsdProcessOrderDetail?{
        if (isHasProcessData==true){
            return  processOrderDetail
        }
        return  null
    }

    /**
     * For index 1, takes photos from fragment one, then finishes at once if step 3 was never
     * opened, or else starts fragment three's submit; index 3 takes its photos and finishes; other
     * indexes do nothing.
     */
    fun complete(index: Int){
        when (index) {
            1 -> {     //流程信息
                kcdFragmentOne?.getPhotos(processOrderDetail)
                if (kcdFragmentThree == null) {
                    toComplete()
                } else {
                    kcdFragmentThree?.startSubmit()
                }
            }
            3 -> {       //工单完成
                kcdFragmentThree?.getPhotos(processOrderDetail)
                toComplete()
            }
        }
    }
    private fun toComplete(){
        if (projectType==1){
            processOrderDetail.debugDetailVO.orderId = orderId
            // Without a received event, checked is sent as false.
            kcdOrderCompleteImpl?.registerStep(orderId,event?.checked==true, processOrderDetail.debugDetailVO, isSave)
        }else{    //充电桩
            processOrderDetail.debugStationDetailVO.orderId = orderId
            kcdOrderCompleteImpl?.registerStationStep(orderId,event?.checked==true, processOrderDetail.debugStationDetailVO, isSave)
        }
    }

    /**
     * Hides every created fragment so toPage can show exactly one.
     */
    private fun cleanFrag() {
        val transaction = manager.beginTransaction()
        kcdFragmentOne?.let { transaction.hide(it) }
        kcdFragmentSecond?.let { transaction.hide(it)  }
        kcdFragmentThree?.let { transaction.hide(it)  }
        transaction.commitAllowingStateLoss()
    }

    override fun showLoading(msg: String) {
        // The cast picks the Class overload, so this does not call itself.
        showLoading(null as Class<*>?)
        setmProgressContent(msg)
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoadingNoCancel()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    //工单完成 返回结果
    override fun commonRes(response: String?) {
        // A null response keeps the screen open; "1" is read as a save reply and any other text as
        // a submit reply.
        if (response!=null){
            if (response.equals("1")){ //保存
                showShortToast("保存成功")
            }else {
                showShortToast("提交成功")
                val m = ToggleBean()
                if (event != null){
                    // Code 1 means checked and 2 means unchecked; with no event the ToggleBean
                    // keeps its default code.
                    m.code = if (event!!.checked) 1 else 2
                }
                EventBus.getDefault().post(m)
            }
            finish()
        }

    }

    override fun setStatus() {
        // Hides the bottom buttons while the keyboard height is above zero and shows them again
        // when it closes.
        EditKeyBoardUtils.registerSoftInputListener(this) { p0 ->
            if (p0 > 0 ){
                v_bottom_line.visibility = View.GONE
                lty_bottom.visibility = View.GONE
            }else{
                v_bottom_line.visibility = View.VISIBLE
                lty_bottom.visibility = View.VISIBLE
            }
        }
        ImmersionBar.with(this)
                .barColor(R.color.white)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true, 35)
                .init()
    }

    //打开地图定位页
    fun startLoc(){
        // Stops with a toast when the device cannot use location.
        if (DeviceUtils.isLocationUnsupported(this)) {
            showShortToast("对不起，该机子暂时不支持定位")
            return
        }
        // Hands the current coordinates, park, edit mode and project type to the map screen.
        val bundle = Bundle()
        bundle.putString("latitude",latitude)
        bundle.putString("longitude",longitude)
        bundle.putString("parkGuid",parkGuid)
        bundle.putBoolean("isEdit",isEdit)
        bundle.putInt("type", projectType)
        startActivity(MapViewActivity::class.java,bundle)
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the keyboard listener and the EventBus registration made in setStatus and
        // initView.
        EditKeyBoardUtils.unregisterSoftInputListener(this)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUserLocInfoEvent(event: UserLocInfoEvent) {
        // Editable events are ignored, and the latest non-editable one replaces the earlier one.
        if (!event.editable) this.event = event
    }

}
