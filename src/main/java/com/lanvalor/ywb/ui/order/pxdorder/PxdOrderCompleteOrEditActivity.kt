/*
 * A three-step wizard screen that collects a training order's completion data across three
 * fragments, which are shown one at a time in a shared container, and then sends it through one of
 * two completion calls, chosen by project type. Intent extras set the order id, project type, edit
 * mode and any prefilled process detail; otherwise the detail is fetched and handed to step one.
 * Every step reads and writes the single shared processOrderDetail. The bottom button moves
 * forward a page, and on the last page it validates the steps before submission starts through
 * step one. A reply of "1" means save-only; any other reply counts as a full submit, which posts a
 * ToggleBean and closes the screen.
 */
package com.lanvalor.ywb.ui.order.pxdorder

import android.graphics.Color
import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.lanvalor.ywb.R
import app.model.bean.ToggleBean
import app.model.bean.ContentBean as UserLocInfoEvent
import com.lanvalor.ywb.network.impl.PxdOrderCompleteImpl
import com.lanvalor.ywb.network.impl.PxdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdOrderDetail
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.home.PxdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.MapViewActivity
import com.lanvalor.ywb.util.EditKeyBoardUtils
import app.util.DeviceUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.activity_kcd_complete.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

class PxdOrderCompleteOrEditActivity : BaseActivity(), CommonResStringView, PxdOrderProcessDetailView {

    private val manager by lazy {
        supportFragmentManager
    }
    private var kcdFragmentThree: PxdProcessFragmentThree? = null
    private var kcdFragmentOne: PxdProcessFragmentOne? = null
    private var kcdFragmentSecond: PxdProcessFragmentSecond? = null
    /**
     * Current step from 1 to 3, written only by toPage; onClick reads it to work out the next or
     * previous page.
     */
    private var curIndex = 1 //当前页

    private var latitude: String? = null
    private var longitude: String? = null
    private var parkGuid: String? = null

    /**
     * A value of 1 selects the debugTrainingDetailVO path in preSetProcessInfo and toComplete, and
     * any other value selects the station path.
     */
    private var projectType = 0 //培训项目 1.岗培中心2.工位认证
    private val kcdOrderCompleteImpl: PxdOrderCompleteImpl by lazy {
        PxdOrderCompleteImpl(this)
    }
    private var orderId = 0L
    /**
     * Becomes true once detail arrives by intent extra or network reply; until then getProcessData
     * returns null.
     */
    private var isHasProcessData = false
    /**
     * Last location event received with editable false; its checked flag is sent with the
     * completion request and decides the ToggleBean code.
     */
    private var event: UserLocInfoEvent? = null //当前用户定位
    private var processOrderDetail = PxdProcessOrderDetail()

    private val orderProcessDetailData: PxdOrderProcessDetailDataImpl by lazy {
        PxdOrderProcessDetailDataImpl(this)
    }

    /**
     * True for the top-bar save-only action and false for a full submit; toComplete passes it to
     * the request.
     */
    private var isSave = false
    private var isEdit = false //是否是再次编辑
    private var orderDetail: PxdOrderDetail? = null
    /**
     * 隐藏所有fragment
     */
    private fun cleanFrag() {
        // All created steps are hidden in one transaction so that toPage can then show only the
        // chosen one.
        val transaction = manager.beginTransaction()
        kcdFragmentOne?.let {
            transaction.hide(it)
        }
        kcdFragmentSecond?.let {
            transaction.hide(it)
        }

        kcdFragmentThree?.let {
            transaction.hide(it)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so location events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this)
        setBarTitle(if (isEdit) "再次编辑" else "完成工单")

        // The save-only action is offered only when completing for the first time, not when
        // editing again.
        if (!isEdit) {
            setBarRightTxt("仅保存")
            setBarRightTxtColor(Color.parseColor("#0A5FE0"))
        }

        tv_process2.text = "培训结束"
        tv_process3.text = "培训评价"
        toPage(1)

        // A fetch is skipped only when editing with prefilled data. For example, isEdit false with
        // prefilled data still fetches, and the reply replaces the intent copy.
        if (!isEdit || !isHasProcessData)
            requestProcessData()
    }

    override fun setStatus() {
        // The bottom button bar is hidden while the soft keyboard reports a height above zero and
        // shown again when it closes.
        EditKeyBoardUtils.registerSoftInputListener(this@PxdOrderCompleteOrEditActivity) { height ->
            if (height > 0) {
                v_bottom_line.visibility = View.GONE
                lty_bottom.visibility = View.GONE
            } else {
                v_bottom_line.visibility = View.VISIBLE
                lty_bottom.visibility = View.VISIBLE
            }
        }
        ImmersionBar.with(this).barColor(R.color.white).autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true, 35)
                .init()
    }

    override fun getLayoutId() = R.layout.activity_kcd_complete

    override fun initPresenter() {
        projectType = intent.getIntExtra("projectType", 0)
        latitude = intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")
        parkGuid = intent.getStringExtra("parkGuid")
        orderId = intent.getLongExtra("orderId", 0)
        isEdit = intent.getBooleanExtra("isEdit", false)
        // When order detail is passed, its trainingType overrides the projectType extra read
        // above.
        orderDetail = intent.getSerializableExtra("orderDetail") as PxdOrderDetail?
        orderDetail?.let {
            this.projectType = it.trainingType
        }

        // Only the presence of this extra marks process data as already available.
        val data = intent.getSerializableExtra("processOrderDetail")
        data?.let {
            isHasProcessData = true
            processOrderDetail = data as PxdProcessOrderDetail
        }
    }

    override fun commonRes(s: String?) {
        // A null reply does nothing and the screen stays open; any non-null reply closes it after
        // the toast.
        s?.let {
            if (it == "1")
                showShortToast("保存成功")
            else {
                showShortToast("提交成功")
                val m1 = ToggleBean()
                event?.let {
                    // Code 1 when the location was checked and 2 when it was not; if no event was
                    // received, the code keeps ToggleBean's default.
                    m1.code = if (it.checked) 1 else 2
                }
                EventBus.getDefault().post(m1)
            }
            finish()
        }
    }

    override fun showError(error: String?, requestEventCode: Class<*>?) {
        showShortToast(error)
    }

    override fun hideLoading(requestEventCode: Class<*>?) {
        super.loadingDismiss()
    }

    override fun showLoading(requestEventCode: Class<*>?) {
        super.showLoadingNoCancel()
    }

    /**
     * 显示加载进度框
     * @param msg 进度框文字
     */
    override fun showLoading(msg: String) {
        showLoading(null as Class<*>?)
        setmProgressContent(msg)
    }

    /**
     * 获取定位信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUserLocInfoEvent(event: UserLocInfoEvent) {
        // Events marked editable are ignored, so neither the stored event nor step one's location
        // text changes for them.
        if (!event.editable) {
            this.event = event
            kcdFragmentOne?.let {
                it.setLocText(event.url)
            }
        }
    }

    /**
     * 查看定位
     */
    fun startLoc() {
        // Devices without location support get a toast; otherwise the map screen opens with the
        // order's coordinates, park, edit flag and project type.
        if (DeviceUtils.isLocationUnsupported(this))
            showShortToast("对不起，该机子暂时不支持定位")
        else {
            val bundle = Bundle()
            bundle.putString("latitude", latitude)
            bundle.putString("longitude", longitude)
            bundle.putString("parkGuid", parkGuid)
            bundle.putBoolean("isEdit", isEdit)
            bundle.putInt("type", projectType)
            startActivity(MapViewActivity::class.java, bundle)
        }
    }

    override fun onDestroy() {
        EditKeyBoardUtils.unregisterSoftInputListener(this@PxdOrderCompleteOrEditActivity)

        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun orderProcessDetailRes(processOrderDetail: PxdProcessOrderDetail?) {
        // A null reply is ignored, leaving isHasProcessData and the current detail unchanged.
        processOrderDetail?.let {
            isHasProcessData = true
            this.processOrderDetail = it
            kcdFragmentOne?.showProcessInfo()
        }
    }

    fun getProcessData(): PxdProcessOrderDetail? {
        if (isHasProcessData)
            return processOrderDetail
        return null
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.tv_right_bar, com.lanvalor.ywb.R.id.btn_back, com.lanvalor.ywb.R.id.cardView_white_btn)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_right_bar -> {
                // For save-only, each created step writes its fields into the shared detail with
                // the lenient flag, and the results are not checked before submission starts.
                preSetProcessInfo()
                isSave = true
                kcdFragmentOne?.icCheckSuccess(processOrderDetail, true)
                kcdFragmentSecond?.icCheckSuccess(processOrderDetail, true)
                kcdFragmentThree?.icCheckSuccess(processOrderDetail, true)
                kcdFragmentOne?.startSubmit()
            }
            R.id.btn_back -> {
                toPage(curIndex - 1)
            }
            com.lanvalor.ywb.R.id.cardView_white_btn -> {
                preSetProcessInfo()
                // On the last page the steps are checked in order. If step one fails, the screen
                // returns to page 1; if step one passes and step two fails, it returns to page 2;
                // if step three fails, it stays; only when all pass does the full submit start.
                if (curIndex == 3) {
                    if (kcdFragmentOne != null && !kcdFragmentOne!!.icCheckSuccess(processOrderDetail, false)) {
                        toPage(1)
                        return
                    }
                    if (kcdFragmentSecond != null && !kcdFragmentSecond!!.icCheckSuccess(processOrderDetail, false)) {
                        toPage(2)
                        return
                    }
                    if (kcdFragmentThree != null && !kcdFragmentThree!!.icCheckSuccess(processOrderDetail, false)) {
                        return
                    } else {
                        isSave = false
                        kcdFragmentOne?.startSubmit()
                    }
                } else
                    toPage(curIndex + 1)
            }
        }
    }

    /**
     * 页面初始化或者跳转时切换到对应步骤
     */
    private fun toPage(index: Int) {
        this.curIndex = index
        // Hiding first and then showing one fragment keeps already created steps and their entered
        // data alive when moving between pages.
        cleanFrag()
        val transaction = manager.beginTransaction()

        when (index) {
            1 -> {
                v_process2.isEnabled = false
                tv_process2.isEnabled = false
                v_process3.isEnabled = false
                tv_process3.isEnabled = false

                // Progress is 20, 74 and 100 for steps one to three, on a 0 to 100 scale.
                seekbar.progress = 20 //0~100
                tv_black_btn.isEnabled = false

                if (null == kcdFragmentOne) {
                    kcdFragmentOne = PxdProcessFragmentOne(projectType)
                    // Step one uses replace, which clears the container, while later steps are
                    // added beside it so that all created steps stay attached.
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

                seekbar.progress = 74 //0~100
                tv_black_btn.isEnabled = true

                if (null == kcdFragmentSecond) {
                    kcdFragmentSecond = PxdProcessFragmentSecond(projectType)
                    transaction.add(R.id.fragment, kcdFragmentSecond!!)
                } else {
                    transaction.show(kcdFragmentSecond!!)
                }
                tv_white_btn.text = "下一步"
            }
            else -> {
                v_process3.isEnabled = true
                tv_process3.isEnabled = true

                seekbar.progress = 100 //0~100

                if (null == kcdFragmentThree) {
                    kcdFragmentThree = PxdProcessFragmentThree(projectType)
                    transaction.add(R.id.fragment, kcdFragmentThree!!)
                } else {
                    transaction.show(kcdFragmentThree!!)
                }
                tv_white_btn.text = "提交"
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * 工单完成提交
     */
    fun complete(index: Int) {
        // Index 1 collects step one's photos and then either completes directly or, when step
        // three exists, starts step three's submit; index 3 collects step three's photos and
        // completes. Any other index does nothing.
        when (index) {
            1 -> {
                kcdFragmentOne?.let {
                    it.getPhotos(processOrderDetail)
                }

                if (kcdFragmentThree == null)
                    toComplete()
                else {
                    kcdFragmentThree?.startSubmit()
                }
            }
            3 -> {
                kcdFragmentThree?.let {
                    it.getPhotos(processOrderDetail)
                }
                toComplete()
            }
        }
    }

    /**
     * 完成工单请求
     */
    private fun toComplete() {
        // The order id is written into the VO for the current type before sending; the checked
        // flag is false when no location event has arrived.
        if (projectType == 1) {
            processOrderDetail.debugTrainingDetailVO.orderId = orderId
            kcdOrderCompleteImpl?.registerStep(
                    orderId, event?.checked == true, processOrderDetail.debugTrainingDetailVO, isSave
            )
        } else {
            processOrderDetail.debugTrainingStationDetailVO.orderId = orderId
            kcdOrderCompleteImpl?.registerStationStep(
                    orderId, event?.checked == true, processOrderDetail.debugTrainingStationDetailVO, isSave
            )
        }
    }

    /**
     * 流程信息预处理
     */
    private fun preSetProcessInfo() {
        // The detail object for the current project type is created if missing, so that fragments
        // and toComplete can write into it without a null check.
        if (projectType == 1) {
            if (processOrderDetail.debugTrainingDetailVO == null)
                processOrderDetail.debugTrainingDetailVO = PxdProcessOrderDetail.DebugTrainingDetailVO()
        } else {
            if (processOrderDetail.debugTrainingStationDetailVO == null)
                processOrderDetail.debugTrainingStationDetailVO = PxdProcessOrderDetail.DebugTrainingStationDetailVO()
        }
    }

    /**
     * 请求预填数据
     */
    private fun requestProcessData() {
        // The loading dialog shown here is closed through the view's hideLoading callback when the
        // request ends.
        showLoadingNoCancel()
        orderProcessDetailData?.registerStep(orderId)
    }
}
