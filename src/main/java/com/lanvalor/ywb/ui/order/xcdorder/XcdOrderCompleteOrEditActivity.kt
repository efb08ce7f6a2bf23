/*
 * Runs a three-step form for completing or re-editing an order, showing one of three fragments at
 * a time in a single container and tracking the step in curIndex. All steps share one
 * XcdProcessOrderDetail, which comes either from the "processOrderDetail" intent extra or from
 * orderProcessDetailData. Each fragment writes into that object through icCheckSuccess and
 * getPhotos. Submission starts at kcdFragmentSecond.startSubmit and continues through
 * complete(index) to toComplete, which sends the detail via kcdOrderCompleteImpl. The reply
 * reaches commonRes, which shows a toast, may post a ToggleBean on EventBus, and closes the
 * screen.
 */
package com.lanvalor.ywb.ui.order.xcdorder

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import butterknife.OnClick

import app.model.bean.ContentBean
import app.model.bean.ToggleBean
import app.util.DeviceUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.XcdOrderCompleteImpl
import com.lanvalor.ywb.network.impl.XcdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.home.XcdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.MapViewActivity
import com.lanvalor.ywb.util.EditKeyBoardUtils
import com.gyf.immersionbar.ImmersionBar

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XcdOrderCompleteOrEditActivity: BaseActivity(),CommonResStringView, XcdOrderProcessDetailView{

    private val manager by lazy {
        supportFragmentManager
    }
    /**
     * Current step. toPage handles 1 and 2 in their own branches and sends any other value to the
     * third-step branch.
     */
    private var curIndex = 1
    private var kcdFragmentOne: XcdProcessFragmentOne? = null
    private var kcdFragmentSecond: XcdProcessFragmentSecond? = null
    private var kcdFragmentThree: XcdProcessFragmentThree? = null
    private val kcdOrderCompleteImpl by lazy {
        XcdOrderCompleteImpl(this)
    }
    /**
     * Shared order detail. It is replaced whole when the intent extra or the server response
     * supplies one, and the fragments fill it in before toComplete sends it.
     */
    private var processOrderDetail = XcdProcessOrderDetail()
    /**
     * Controls getProcessData, which returns null until the intent or the server has supplied a
     * detail.
     */
    private var isHasProcessData = false
    /**
     * True for the right-bar save-only path and false for the final submit on step 3; toComplete
     * passes it on to registerStep.
     */
    private var isSave = false
    private var latitude: String? = null
    private var longitude: String? = null
    private var parkGuid: String? = null
    private var orderId: Long = 0
    /**
     * Most recent non-editable location event. Its checked flag feeds both toComplete and the
     * ToggleBean code posted after a submit.
     */
    private var event: ContentBean? = null
    private var isEdit = false
    private val orderProcessDetailData by lazy {
        XcdOrderProcessDetailDataImpl(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kcd_complete
    }

    override fun setStatus() {
        // Hides the bottom line and bottom bar while the soft keyboard reports a height above
        // zero, and shows them again when it closes.
        EditKeyBoardUtils.registerSoftInputListener(this) { height ->
            if(height > 0) {
                findViewById<View>(R.id.v_bottom_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lty_bottom).visibility = View.GONE
            }else {
                findViewById<View>(R.id.v_bottom_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lty_bottom).visibility = View.VISIBLE
            }
        }
        ImmersionBar.with(this)
                .barColor(R.color.white)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init()
    }

    override fun initPresenter() {
         latitude = intent.getStringExtra("latitude")
         longitude = intent.getStringExtra("longitude")
         parkGuid = intent.getStringExtra("parkGuid")
         orderId = intent.getLongExtra("orderId", 0)
         isEdit = intent.getBooleanExtra("isEdit", false)
        // A non-null extra marks the data as present, so initView can skip the fetch in edit mode.
        val serializableExtra: Serializable? = intent.getSerializableExtra("processOrderDetail")
        if(serializableExtra != null){
            isHasProcessData = true
            processOrderDetail = serializableExtra as XcdProcessOrderDetail
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        setBarTitle(if (isEdit) "再次编辑" else "完成工单")
        if (!isEdit) {
            setBarRightTxt("仅保存")
            setBarRightTxtColor(Color.parseColor("#0A5FE0"))
        }
        findViewById<TextView>(R.id.tv_process1).text = "硬件检查"
        findViewById<TextView>(R.id.tv_process2).text = "场地情况"
        findViewById<TextView>(R.id.tv_process3).text = "相关签名"
        toPage(1)
        // The fetch is skipped only when editing with a passed detail; in every other case the
        // server is asked. For example, isEdit=false with an extra still triggers a request.
        if(!isEdit || !isHasProcessData) {
            requestProcessData()
        }
    }
    private fun requestProcessData() {
        // The loading dialog cannot be cancelled; hideLoading dismisses it when the request ends.
        super.showLoadingNoCancel()
        orderProcessDetailData.registerStep(orderId)
    }
    //直接完成跳转
    @OnClick(R.id.tv_right_bar, R.id.tv_back,R.id.cardView_white_btn)
    fun onClick(v: View) {
        when (v.id) {
            // Save only: each fragment created so far writes into the detail with the flag true.
            // The chain then starts at the second fragment, or goes straight to complete(3) if
            // that fragment was never created.
            R.id.tv_right_bar -> {
                isSave = true
                kcdFragmentOne?.icCheckSuccess(processOrderDetail,true)
                kcdFragmentSecond?.icCheckSuccess(processOrderDetail,true)
                kcdFragmentThree?.icCheckSuccess(processOrderDetail,true)
                if(kcdFragmentSecond==null){
                    complete(3)
                }else{
                    kcdFragmentSecond!!.startSubmit()
                }
            }
            R.id.tv_back -> {
                toPage(curIndex - 1)
            }
            R.id.cardView_white_btn -> {
                // On the last step the fragments are checked in order, and the first one that
                // fails is brought back on screen. A failure in the third fragment just stays on
                // step 3.
                if (curIndex == 3) {
                    if(kcdFragmentOne !=null && !kcdFragmentOne!!.icCheckSuccess(processOrderDetail,false)){
                        toPage(1)
                        return
                    }
                    if (kcdFragmentSecond!=null && !kcdFragmentSecond!!.icCheckSuccess(processOrderDetail,false)){
                        toPage(2)
                        return
                    }
                    if(kcdFragmentThree !=null && !kcdFragmentThree!!.icCheckSuccess(processOrderDetail,false)){
                        return
                    }
                    isSave = false
                    // Uses ?. so no submission starts if the second fragment doesn't exist.
                    kcdFragmentSecond?.startSubmit()
                } else {
                    toPage(curIndex + 1)
                }

            }
            else -> {
            }
        }
    }
    /**
     * Hides every created fragment in its own committed transaction, so toPage can then show
     * exactly one.
     */
    private fun cleanFrag() {
        val transaction = manager.beginTransaction()
        if (kcdFragmentOne != null)
            transaction.hide(kcdFragmentOne!!)
        if (kcdFragmentSecond != null)
            transaction.hide(kcdFragmentSecond!!)
        if (kcdFragmentThree != null)
            transaction.hide(kcdFragmentThree!!)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Sets the step markers, sets the seekbar to 20, 74 or 100, and enables the back button from
     * step 2 on. Each fragment is added once and later only shown, so what was entered in it
     * survives a change of page.
     */
    private fun toPage(index: Int){
        curIndex = index
        cleanFrag()
        val transaction = manager.beginTransaction()
        when (curIndex) {
            1 -> {
                findViewById<TextView>(R.id.v_process2).isEnabled = false
                findViewById<TextView>(R.id.tv_process2).isEnabled = false
                findViewById<TextView>(R.id.v_process3).isEnabled = false
                findViewById<TextView>(R.id.tv_process3).isEnabled = false
                findViewById<SeekBar>(R.id.seekbar).progress = 20
                findViewById<TextView>(R.id.tv_black_btn).isEnabled = false
                if (kcdFragmentOne == null) {
                    kcdFragmentOne = XcdProcessFragmentOne()
                    transaction.add(R.id.fragment, kcdFragmentOne!!)

                } else {
                    transaction.show(kcdFragmentOne!!)
                }
                findViewById<TextView>(R.id.tv_white_btn).text = "下一步"
            }
            2 ->{
                findViewById<TextView>(R.id.v_process2).isEnabled = true
                findViewById<TextView>(R.id.tv_process2).isEnabled = true
                findViewById<TextView>(R.id.v_process3).isEnabled = false
                findViewById<TextView>(R.id.tv_process3).isEnabled = false
                findViewById<SeekBar>(R.id.seekbar).progress = 74
                findViewById<TextView>(R.id.tv_black_btn).isEnabled = true
                if (kcdFragmentSecond == null) {
                    kcdFragmentSecond = XcdProcessFragmentSecond()
                    transaction.add(R.id.fragment, kcdFragmentSecond!!)

                } else {
                    transaction.show(kcdFragmentSecond!!)
                }
                findViewById<TextView>(R.id.tv_white_btn).text = "下一步"
            }
            else ->{
                findViewById<TextView>(R.id.v_process3).isEnabled = true
                findViewById<TextView>(R.id.tv_process3).isEnabled = true
                findViewById<SeekBar>(R.id.seekbar).progress = 100
                if (kcdFragmentThree == null) {
                    kcdFragmentThree = XcdProcessFragmentThree()
                    transaction.add(R.id.fragment, kcdFragmentThree!!)
                } else {
                    transaction.show(kcdFragmentThree!!)
                }
                findViewById<TextView>(R.id.tv_white_btn).text = "提交"
            }
        }
        // commitAllowingStateLoss lets the change commit even after the activity state has been
        // saved; the change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * A null response is ignored, with no toast and no finish. The value "1" takes the save
     * branch; any other value counts as a submit.
     */
    override fun commonRes(response: String?) {
        response?.let {
            if(it == "1"){
                showShortToast("保存成功")
            }else{
                showShortToast("提交成功")
                val toggle = ToggleBean()
                if(event != null){
                    // The code is 1 when the location event was checked and 2 when it wasn't. It
                    // keeps ToggleBean's default when no event has arrived.
                    toggle.code = if(event!!.checked) 1 else 2
                }
                EventBus.getDefault().post(toggle)
            }
            finish()
        }
    }

    /**
     * Continues a submission already started: index 2 collects the second fragment's photos and
     * moves to the third fragment or, if it is missing, to toComplete; index 3 collects the third
     * fragment's photos and sends.
     */
    fun complete(index: Int) {
        //这个完成可能是手动完成，也可能是在最后一步提交的时候触发
        when (index) {
            2 -> {
                kcdFragmentSecond?.getPhotos(processOrderDetail)
                if(kcdFragmentThree==null){
                    toComplete()
                }else{
                    kcdFragmentThree!!.startSubmit()
                }
            }
            3->{
                kcdFragmentThree?.getPhotos(processOrderDetail)
                toComplete()
            }
        }
    }
    //数据返回完成
    private fun toComplete() {
        // Stamps the activity's orderId onto the detail, whichever source the detail came from.
        processOrderDetail.orderId = orderId
         // checked defaults to false when no location event was received.
         kcdOrderCompleteImpl.registerStep(orderId,event?.checked?:false, processOrderDetail, isSave)
    }
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    fun startLoc(){
        // Stops with a toast when the device can't provide location; otherwise opens
        // MapViewActivity with the stored coordinates, parkGuid and edit flag.
        if(DeviceUtils.isLocationUnsupported(this)){
            showShortToast("对不起，该机子暂时不支持定位")
            return
        }
        val bun = Bundle()
        bun.putString("latitude",latitude)
        bun.putString("longitude",longitude)
        bun.putString("parkGuid",parkGuid)
        bun.putBoolean("isEdit",isEdit)
        startActivity(MapViewActivity::class.java,bun)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUserLocInfoEvent(event: ContentBean){
       // Events marked editable are ignored; the others are stored for submission, and their url
       // is shown by the first fragment.
       if(!event.editable){
           this.event = event
           kcdFragmentOne?.setLocText(event.url)
       }

    }
    /**
     * Fragments read the shared detail through this; null means no data has arrived yet.
     */
    fun getProcessData(): XcdProcessOrderDetail?{
        return if(isHasProcessData) processOrderDetail else null
    }
    override fun orderProcessDetailRes(processOrderDetail: XcdProcessOrderDetail?) {
        // A null response leaves the current detail in place. Otherwise the detail is replaced and
        // the first fragment is asked to show it.
        processOrderDetail?.let {
            isHasProcessData = true
            this.processOrderDetail = it
            kcdFragmentOne?.showProcessInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener from setStatus and the EventBus registration from
        // initView, so neither outlives the activity.
        EditKeyBoardUtils.unregisterSoftInputListener(this)
        EventBus.getDefault().unregister(this)
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoadingNoCancel()
    }

    override fun showLoading(msg: String) {
        // Shows the uncancellable dialog through the class-based overload, then sets its message
        // text.
        showLoading(null as Class<*>?)
        setmProgressContent(msg)
    }
}
