/*
 * Runs a three-step screen for completing or re-editing a work order, with one fragment per step
 * shown in R.id.fragment. All steps share one SgdProcessOrderDetail. initPresenter reads the
 * intent extras. initView opens step one and loads progress data unless editing already supplied
 * it. orderProcessDetailRes stores that data and tells step one to show it. Saving or submitting
 * first checks the fragments with icCheckSuccess, then passes through startSubmit and complete to
 * toComplete, which sends the detail object for projectType. commonRes then toasts, posts a
 * ToggleBean on submit, and finishes.
 */
package com.lanvalor.ywb.ui.order.sgdorder

import android.graphics.Color
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.lanvalor.ywb.R
import app.model.bean.ToggleBean
import app.model.bean.ContentBean as UserLocInfoEvent
import app.util.DeviceUtils

import com.lanvalor.ywb.network.impl.SgdOrderCompleteImpl
import com.lanvalor.ywb.network.impl.SgdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdOrderDetail
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.home.SgdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.MapViewActivity
import com.lanvalor.ywb.util.EditKeyBoardUtils
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_sgd_complete.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SgdOrderCompleteOrEditActivity : BaseActivity(), CommonResStringView,
    SgdOrderProcessDetailView {

    private val manager by lazy {
        supportFragmentManager
    }

    /**
     * Current step. toPage treats 1 and 2 as those steps and any other value as step three.
     */
    private var curIndex = 1
    /**
     * Sent with the completion request. The right-bar save sets it true, and a final submit resets
     * it to false.
     */
    private var isSave = false
    private var latitude: String? = null
    private var longitude: String? = null
    private var parkGuid: String? = null
    /**
     * The step fragments are created on first visit by toPage, then hidden and shown again, never
     * recreated.
     */
    private var kcdFragmentOne: SgdProcessFragmentOne? = null
    private var kcdFragmentSecond: SgdBaseFragment? = null
    private var kcdFragmentThree: SgdProcessFragmentThree? = null
    private val kcdOrderCompleteImpl by lazy {
        SgdOrderCompleteImpl(this)
    }
    /**
     * A value of 1 selects ConstructionAcceptanceDetailVO and registerStep. Any other value
     * selects the station VO and registerStationStep. A value of 2 also picks
     * SgdChargeFragmentSecond for step two. An orderDetail extra overrides this value.
     */
    private var projectType: Int = 0

    private var isEdit: Boolean = false
    private var orderId: Long = 0
    /**
     * The shared object that fragments fill through icCheckSuccess and getPhotos. It is replaced
     * whole when server progress data arrives.
     */
    private var processOrderDetail: SgdProcessOrderDetail = SgdProcessOrderDetail()
    private var orderDetail: SgdOrderDetail? = null

    /**
     * Also set when the intent carries processOrderDetail. It decides whether getProcessData
     * returns the data or null.
     */
    private var isHasProcessData: Boolean = false//是否已经获取到进度数据

    private val orderProcessDetailData: SgdOrderProcessDetailDataImpl by lazy {
        SgdOrderProcessDetailDataImpl(this)
    }

    /**
     * Hides every created step in one transaction, so that toPage can then show exactly one.
     */
    private fun cleanFrag() {
        val transaction = manager.beginTransaction()
        kcdFragmentOne?.also {
            transaction.hide(it)
        }
        kcdFragmentSecond?.also {
            transaction.hide(it)
        }
        kcdFragmentThree?.also {
            transaction.hide(it)
        }
        transaction.commitAllowingStateLoss()
    }


    /**
     * The latest non-editable location event. Its checked flag goes to the server and chooses the
     * ToggleBean code.
     */
    private var event: UserLocInfoEvent? = null//定位信息变更

    /**
     * 确保当前验收类型对应的进度数据对象已创建
     */
    private fun preSetProcessInfo() {
        // toComplete writes orderId straight into the selected VO, so both click paths call this
        // first to make sure the VO exists.
        if (projectType == 1) {
            if (processOrderDetail.constructionAcceptanceDetailVO == null) {
                processOrderDetail.constructionAcceptanceDetailVO =
                    SgdProcessOrderDetail.ConstructionAcceptanceDetailVO()
            }
        } else {
            if (processOrderDetail.constructionAcceptanceStationDetailVO == null) {
                processOrderDetail.constructionAcceptanceStationDetailVO =
                    SgdProcessOrderDetail.ConstructionAcceptanceStationDetailVO()
            }
        }
    }


    private fun requestProcessData() {
        // Uses a non-cancellable loader. The result comes back in orderProcessDetailRes, and
        // failures come back in showError.
        super.showLoadingNoCancel()
        orderProcessDetailData?.registerStep(orderId)
    }


    /**
     * If no location event has arrived yet, the checked argument is false.
     */
    private fun toComplete() {
        if (projectType == 1) {
            processOrderDetail.constructionAcceptanceDetailVO.orderId = orderId
            kcdOrderCompleteImpl?.registerStep(
                orderId, event?.checked == true,
                processOrderDetail.constructionAcceptanceDetailVO,
                isSave
            )
        } else {
            processOrderDetail.constructionAcceptanceStationDetailVO.orderId = orderId
            kcdOrderCompleteImpl?.registerStationStep(
                orderId, event?.checked == true,
                processOrderDetail.constructionAcceptanceStationDetailVO, isSave
            )
        }
    }

    /**
     * A null result is ignored and leaves isHasProcessData as it was. Otherwise the data replaces
     * the shared object, and step one is asked to show it.
     */
    override fun orderProcessDetailRes(processOrderDetail: SgdProcessOrderDetail?) {
        processOrderDetail?.also {
            isHasProcessData = true
            this.processOrderDetail = it
            kcdFragmentOne?.showProcessInfo()
        }

    }

    /**
     * "1" means a save-only success. Any other non-null reply counts as a submit: the code is 1 if
     * checked, 2 if not, or left at its default if there is no location event. A null reply keeps
     * the activity open.
     */
    override fun commonRes(response: String?) {
        if (response != null) {
            if (response == "1") {
                showShortToast("保存成功")
            } else {
                showShortToast("提交成功")
                val m = ToggleBean()
                event?.also {
                    m.code = if (it.checked) 1 else 2
                }
                EventBus.getDefault().post(m)
            }
            finish()
        }
    }


    /**
     * Sets the step indicators and the seekbar (20, 74, 100). Step three leaves tv_black_btn as
     * step two set it. For example, going 1→2→1 hides step two and shows the existing step one.
     */
    private fun toPage(index: Int) {
        curIndex = index
        cleanFrag()
        val transaction = manager.beginTransaction()
        when (index) {
            1 -> {
                v_process2.isEnabled = false
                tv_process2.isEnabled = false
                v_process3.isEnabled = false
                tv_process3.isEnabled = false
                seekbar.progress = 20
                tv_black_btn.isEnabled = false
                if (kcdFragmentOne == null) {
                    kcdFragmentOne = SgdProcessFragmentOne(projectType)
                    // Step one uses replace, while later steps use add, so they stack in the
                    // container and are only hidden by cleanFrag.
                    transaction.replace(R.id.fragment, kcdFragmentOne!!)
                } else {
                    transaction.show(kcdFragmentOne!!)
                }
                tv_white_btn.text = "下一步"

            }
            2 -> {
                v_process2.isEnabled = true
                tv_process2.isEnabled = true
                v_process3.isEnabled = false
                tv_process3.isEnabled = false
                seekbar.progress = 74
                tv_black_btn.isEnabled = true
                if (kcdFragmentSecond == null) {
                    kcdFragmentSecond = if (projectType == 2) {
                        SgdChargeFragmentSecond()
                    } else {
                        SgdProcessFragmentSecond()
                    }
                    transaction.add(R.id.fragment, kcdFragmentSecond!!)
                } else {
                    transaction.show(kcdFragmentSecond!!)
                }
                tv_white_btn.text = "下一步"
            }
            else -> {
                v_process3.isEnabled = true
                tv_process3.isEnabled = true
                seekbar.progress = 100
                if (kcdFragmentThree == null) {
                    kcdFragmentThree = SgdProcessFragmentThree(projectType)
                    transaction.add(R.id.fragment, kcdFragmentThree!!)
                } else {
                    transaction.show(kcdFragmentThree!!)
                }
                tv_white_btn.text = "提交"
            }
        }
        transaction.commitAllowingStateLoss()
    }


    override fun initPresenter() {
        projectType = intent.getIntExtra("projectType", 0)
        latitude = intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")
        parkGuid = intent.getStringExtra("parkGuid")
        orderId = intent.getLongExtra("orderId", 0)
        isEdit = intent.getBooleanExtra("isEdit", false)
        // If present, the order's acceptanceType overrides the projectType extra read above.
        orderDetail = intent.getSerializableExtra("orderDetail") as SgdOrderDetail?
        if (orderDetail != null) {
            projectType = orderDetail!!.acceptanceType
        }
        (intent.getSerializableExtra("processOrderDetail") as SgdProcessOrderDetail?)?.apply {
            isHasProcessData = true
            processOrderDetail = this
        }

    }

    override fun setStatus() {
        // A positive keyboard height hides the bottom line and button bar, so they do not sit
        // above the keyboard. Height 0 shows them again.
        EditKeyBoardUtils.registerSoftInputListener(this) { height ->
            if (height > 0) {
                //隐藏
                v_bottom_line.visibility = View.GONE
                lty_bottom.visibility = View.GONE
            } else {//显示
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

    override fun initView() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        setBarTitle(if (isEdit) "再次编辑" else "完成工单")
        // The "save only" right-bar text is set only when creating, but onClick still handles
        // tv_right_bar in both modes.
        if (!isEdit) {
            setBarRightTxt("仅保存")
            setBarRightTxtColor(Color.parseColor("#0A5FE0"))
        }
        toPage(1)
        // Fetches only when creating, or when editing without data passed in.
        if (!isEdit || !isHasProcessData) {//非编辑模式或尚无进度数据时拉取进度信息
            requestProcessData()
        }
    }


    //点击事件：
    //下一步
    //保存
    @OnClick(R.id.cardView_white_btn, R.id.tv_back, R.id.tv_right_bar)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_right_bar -> {//保存
                // Save checks every existing fragment with true as the second argument.
                preSetProcessInfo()
                isSave = true
                kcdFragmentOne?.icCheckSuccess(processOrderDetail, true)
                kcdFragmentSecond?.icCheckSuccess(processOrderDetail, true)
                kcdFragmentThree?.icCheckSuccess(processOrderDetail, true)
                // With no step-two fragment yet, save goes straight to complete(3). That only
                // collects step-three photos if that fragment exists, then sends.
                if (kcdFragmentSecond == null) {
                    complete(3)
                } else {
                    kcdFragmentSecond?.startSubmit()
                }

            }
            R.id.tv_back -> {//后退
                toPage(curIndex - 1)
            }
            R.id.cardView_white_btn -> {//下一步

                preSetProcessInfo()
                when (curIndex) {
                    // Checks the steps in order and stops at the first failure, jumping back to
                    // steps one or two. A step-three failure stays on step three.
                    3 -> {//最后一步，要提交
                        //校验各个页面信息
                        if (kcdFragmentOne?.icCheckSuccess(processOrderDetail, false) == false) {
                            toPage(1)
                            return
                        }
                        if (kcdFragmentSecond?.icCheckSuccess(processOrderDetail, false) == false) {
                            toPage(2)
                            return
                        }
                        if (kcdFragmentThree?.icCheckSuccess(processOrderDetail, false) == false) {
                            return
                        }
                        isSave = false
                        // Starts the submit chain at step two, which continues through complete.
                        kcdFragmentSecond?.startSubmit()
                    }
                    else -> {
                        toPage(curIndex + 1)
                    }
                }
            }
        }

    }


    /**
     * Continues the submit chain. Index 2 takes step-two photos, then either sends or hands off to
     * step three. Index 3 takes step-three photos and sends.
     */
    fun complete(index: Int) {
        when (index) {
            2 -> {
                kcdFragmentSecond?.getPhotos(processOrderDetail)
                //提交
                if (kcdFragmentThree == null) {
                    toComplete()
                } else {
                    kcdFragmentThree?.startSubmit()
                }
            }
            3 -> {

                kcdFragmentThree?.getPhotos(processOrderDetail)
                toComplete()
            }
        }


    }


    override fun onDestroy() {
        super.onDestroy()
        EditKeyBoardUtils.unregisterSoftInputListener(this)
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUserLocInfoEvent(event: UserLocInfoEvent) {
        if (!event.editable) {
            this.event = event
            kcdFragmentOne?.setLocText(event.url)
        }
    }


    override fun showLoading(msg: String) {
        // Routes to the class-based overload for the loader, then sets the message text.
        showLoading(null as Class<*>?)
        setmProgressContent(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sgd_complete
    }

    /**
     * 已拉取过进度信息时返回进度数据，否则返回null
     */
    fun getProcessData(): SgdProcessOrderDetail? {
        return if (isHasProcessData) {
            processOrderDetail
        } else {
            null
        }
    }

    fun startLoc() {
        // When location is available, opens the map screen with the coordinates, park, edit flag
        // and projectType passed as "type".
        if (DeviceUtils.isLocationUnsupported(this)) {
            showShortToast("对不起，该机子暂时不支持定位")
        } else {
            val bundle = Bundle()
            bundle.putString("latitude", latitude)
            bundle.putString("longitude", longitude)
            bundle.putString("parkGuid", parkGuid)
            bundle.putBoolean("isEdit", isEdit)
            bundle.putInt("type", projectType)
            startActivity(MapViewActivity::class.java, bundle)
        }
    }

    override fun showLoading(clazz: Class<*>?) {
        // The loader always uses the non-cancellable variant, whatever class is given.
        super.showLoadingNoCancel()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }


    override fun showError(errMsg: String?, clazz: Class<*>?) {
        // Errors are only toasted, and the screen stays on its current step.
        showShortToast(errMsg)
    }
}
