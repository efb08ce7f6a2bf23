/*
 * Runs a three-step wizard that completes or re-edits a work order, swapping three step fragments
 * in one container and collecting their input into one shared KcdProcessOrderDetail. Order and
 * process data come from intent extras or from two detail requests, and the callbacks hand the
 * results to step one. A save or submit starts at the second fragment's startSubmit;
 * complete(index) then gathers photos into the shared detail, and toComplete sends the VO that
 * matches the project type. The string reply in commonRes tells a save apart from a submit and
 * closes the screen.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.model.bean.ToggleBean
import butterknife.OnClick
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.KcdOrderCompleteImpl
import com.lanvalor.ywb.network.impl.KcdOrderDetailDataImpl
import com.lanvalor.ywb.network.impl.KcdOrderProcessDetailDataImpl
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.home.KcdOrderDetailView
import com.lanvalor.ywb.network.view.home.KcdOrderProcessDetailView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.util.EditKeyBoardUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

/**
 * The activity is the view for three requests: process detail, order detail, and the completion
 * call, whose string reply arrives in commonRes.
 */
class KcdOrderCompleteOrEditActivity : BaseActivity(), CommonResStringView,
    KcdOrderProcessDetailView, KcdOrderDetailView {

    /**
     * A value of 1 selects the explored VO, and 2 selects the charge fragments for steps two and
     * three; any other value uses the energy VO with the process fragments.
     */
    private var projectType: Int = 0
    private var orderId: Long = 0
    private var isEdit = false

    private val manager: FragmentManager by lazy { supportFragmentManager }
    /**
     * Current step, from 1 to 3, set only by toPage; the next button reads it to decide between
     * advancing and submitting.
     */
    private var curIndex = 1
    /**
     * True on the right-bar save-only path and false on the final submit; toComplete passes it to
     * the completion request.
     */
    private var isSave = false

    /**
     * Each step fragment is created the first time its step is shown and kept afterwards, so null
     * means the step was never opened and validation and photo collection skip it.
     */
    private var kcdFragmentOne: KcdProcessFragmentOne? = null
    private var kcdFragmentSecond: KcdBaseFragment? = null
    private var kcdFragmentThree: KcdBaseFragment? = null
    private var orderDetail: KcdOrderDetail? = null

    private val kcdOrderCompleteImpl: KcdOrderCompleteImpl by lazy { KcdOrderCompleteImpl(this) }
    private val kcdOrderDetailImpl: KcdOrderDetailDataImpl by lazy { KcdOrderDetailDataImpl(this) }

    /**
     * True once process data came from the intent or the server; until then getProcessData returns
     * null, so step one cannot mistake the empty default for loaded data.
     */
    private var isHasProcessData = false
    /**
     * Starts empty and is shared: fragments write into it through icCheckSuccess and getPhotos,
     * and toComplete sends one of its VOs.
     */
    private var processOrderDetail: KcdProcessOrderDetail = KcdProcessOrderDetail()
    private val orderProcessDetailData: KcdOrderProcessDetailDataImpl by lazy {
        KcdOrderProcessDetailDataImpl(
            this
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kcd_complete
    }

    override fun initPresenter() {
        projectType = intent.getIntExtra("projectType", 0)
        orderId = intent.getLongExtra("orderId", 0)
        isEdit = intent.getBooleanExtra("isEdit", false)
        // An order detail passed in overrides the projectType extra read just above.
        orderDetail = intent.getSerializableExtra("orderDetail") as KcdOrderDetail?
        if (orderDetail != null) {
            projectType = orderDetail!!.projectType
        }
        val processData = intent.getSerializableExtra("processOrderDetail")
        if (processData != null) {
            isHasProcessData = true
            processOrderDetail = processData as KcdProcessOrderDetail
        }
    }

    override fun initView() {
        setBarTitle(if (isEdit) "再次编辑" else "完成工单")
        if (!isEdit) {
            setBarRightTxt("仅保存")
            setBarRightTxtColor(Color.parseColor("#0A5FE0"))
        }
        toPage(1)
        // When re-editing with process data already passed in, the detail request is skipped and
        // step one works from the intent copy.
        if (isEdit && isHasProcessData) {
            //省去请求
        } else {
            requestProcessData()
        }
    }

    private fun cleanFrag() {
        // Hides every existing step in its own commit; toPage then opens a second transaction that
        // shows or adds only the target step.
        val transaction = manager.beginTransaction()
        if (kcdFragmentOne != null) {
            transaction.hide(kcdFragmentOne!!)
        }
        if (kcdFragmentSecond != null) {
            transaction.hide(kcdFragmentSecond!!)
        }
        if (kcdFragmentThree != null) {
            transaction.hide(kcdFragmentThree!!)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun setStatus() {
        // Hide the bottom bar while the soft keyboard is shown
        EditKeyBoardUtils.registerSoftInputListener(this) { height ->
            if (height > 0) {
                findViewById<View>(R.id.v_bottom_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lty_bottom).visibility = View.GONE
            } else {
                findViewById<View>(R.id.v_bottom_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lty_bottom).visibility = View.VISIBLE
            }
        }
        // keyboardEnable lets the bar library shift content above the soft keyboard, so the edit
        // fields stay visible while the bottom bar is hidden.
        ImmersionBar.with(this).barColor(R.color.white).autoStatusBarDarkModeEnable(true)
            .fitsSystemWindows(true).keyboardEnable(true, 35).init()
    }

    @OnClick(R.id.tv_right_bar, R.id.lty_pre, R.id.cardView_white_btn)
    fun onClick(v: View) {
        when (v.id) {
            // Save-only path: every opened fragment copies its fields with the save flag true, and
            // the results are ignored, so incomplete input can still be saved. If step two was
            // never opened, step three cannot exist either, and complete(3) goes straight to
            // toComplete.
            R.id.tv_right_bar -> {
                preSetProcessInfo()
                isSave = true
                if (kcdFragmentOne != null) {
                    kcdFragmentOne!!.icCheckSuccess(processOrderDetail, true)
                }
                if (kcdFragmentSecond != null) {
                    kcdFragmentSecond!!.icCheckSuccess(processOrderDetail, true)
                }
                if (kcdFragmentThree != null) {
                    kcdFragmentThree!!.icCheckSuccess(processOrderDetail, true)
                }
                if (kcdFragmentSecond == null) {
                    complete(3)
                } else {
                    kcdFragmentSecond!!.startSubmit()
                }
            }
            // Back button; on step 1 it does nothing.
            R.id.lty_pre -> if (curIndex > 1) toPage(curIndex - 1)
            R.id.cardView_white_btn -> {
                preSetProcessInfo()
                // On step 3 the steps are validated in order, and the first one that fails is
                // shown again. For example, if step 1 fails, the wizard jumps to page 1; if step 3
                // fails, it stays where it is.
                when (curIndex) {
                    3 -> {
                        if (kcdFragmentOne != null) {
                            if (!kcdFragmentOne!!.icCheckSuccess(processOrderDetail, false)) {
                                toPage(1)
                                return
                            }
                        }
                        if (kcdFragmentSecond != null) {
                            if (!kcdFragmentSecond!!.icCheckSuccess(processOrderDetail, false)) {
                                toPage(2)
                                return
                            }
                        }

                        if (kcdFragmentThree != null) {
                            if (!kcdFragmentThree!!.icCheckSuccess(processOrderDetail, false)) {
                                return
                            }
                        }
                        // The final submit also starts at the second fragment, like the save path,
                        // so both follow the same upload chain.
                        isSave = false
                        if (kcdFragmentSecond != null) {
                            kcdFragmentSecond!!.startSubmit()
                        }
                    }
                    else -> toPage(curIndex + 1)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Makes sure the VO for the current project type exists before fragments write into it,
     * because toComplete dereferences it without a null check.
     */
    private fun preSetProcessInfo() {
        if (projectType == 1) {
            if (processOrderDetail.exploredOrderDetailVO == null) {
                processOrderDetail.exploredOrderDetailVO = KcdProcessOrderDetail.ExploredOrderDetailVO()
            }
        } else {
            if (processOrderDetail.exploredEnergyOrderDetailVO == null) {
                processOrderDetail.exploredEnergyOrderDetailVO =
                    KcdProcessOrderDetail.ExploredEnergyOrderDetailVO()
            }
        }
    }

    /**
     * Shows the non-cancellable loader through the overload below, then replaces its text with
     * msg.
     */
    override fun showLoading(msg: String) {
        showLoading(null as Class<*>?)
        setmProgressContent(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        EditKeyBoardUtils.unregisterSoftInputListener(this)
        // Pairs with the keyboard listener registered in setStatus.
        EventBus.getDefault().unregister(this)
    }

    private fun requestProcessData() {
        showLoadingNoCancel()
        // The false argument is passed through unchanged to the process-detail request.
        orderProcessDetailData.registerStep(orderId, false)
    }

    /**
     * With process data, step one shows it. Without it, the project info is shown if an order
     * detail is known; otherwise the order detail is requested and the loader stays up.
     */
    override fun orderProcessDetailRes(detail: KcdProcessOrderDetail?) {
        if (detail != null) {
            hideLoading(null)
            isHasProcessData = true
            processOrderDetail = detail
            if (kcdFragmentOne != null) {
                kcdFragmentOne!!.showProcessInfo()
            }
        } else if (orderDetail != null) {
            hideLoading(null)
            if (kcdFragmentOne != null) {
                kcdFragmentOne!!.showProjectInfo()
            }
        } else {
            kcdOrderDetailImpl.registerStep(orderId)
        }
    }

    /**
     * A null response leaves orderDetail unchanged and step one untouched.
     */
    override fun orderDetailResponse(response: KcdOrderDetail?) {
        if (response != null) {
            orderDetail = response // step one shows it (getProjectData), the submit takes its city
            if (kcdFragmentOne != null) {
                kcdFragmentOne!!.showProjectInfo()
            }
        }
    }

    /**
     * Sends the VO matching projectType, filling in the order id and, when possible, the region
     * from the order detail.
     */
    private fun toComplete() {
        if (projectType == 1) {
            if (orderDetail != null) {
                // Province and city are copied from the order detail only when the VO has no city
                // yet, so a city already entered in the form is kept.
                if (processOrderDetail.exploredOrderDetailVO.cityId.isNullOrEmpty()) {
                    if (orderDetail != null) {
                        processOrderDetail.exploredOrderDetailVO.cityId = orderDetail!!.cityId
                    }
                    if (orderDetail != null) {
                        processOrderDetail.exploredOrderDetailVO.provinceId = orderDetail!!.provinceId
                    }
                }
            }
            processOrderDetail.exploredOrderDetailVO.orderId = orderId
            kcdOrderCompleteImpl.registerStep(processOrderDetail.exploredOrderDetailVO, isSave)
        } else {
            if (orderDetail != null) {
                if (processOrderDetail.exploredEnergyOrderDetailVO.cityId.isNullOrEmpty()) {
                    if (orderDetail != null) {
                        processOrderDetail.exploredEnergyOrderDetailVO.cityId =
                            orderDetail!!.cityId
                    }
                    if (orderDetail != null) {
                        processOrderDetail.exploredEnergyOrderDetailVO.provinceId =
                            orderDetail!!.provinceId
                    }
                }
            }
            processOrderDetail.exploredEnergyOrderDetailVO.orderId = orderId
            // isSave decides whether the server treats this as save-only or final completion.
            kcdOrderCompleteImpl.registerStep(processOrderDetail.exploredEnergyOrderDetailVO, isSave)
        }
    }

    /**
     * A reply of "1" is a save. Any other non-null reply is a submit, which also posts a
     * ToggleBean on EventBus. Both close the screen, while a null reply leaves it open.
     */
    override fun commonRes(response: String?) {
        if (response != null) {
            if (response == "1") {
                showShortToast("保存成功")
            } else {
                showShortToast("提交成功")
                val bean = ToggleBean()
                EventBus.getDefault().post(bean)
            }
            finish()
        }
    }

    /**
     * Records the step, hides all fragments, then adds or shows the target step and updates the
     * step markers, progress bar and buttons. An index of 2 sets progress to 74, index 1 to 20,
     * and anything else falls to step 3 at 100.
     */
    private fun toPage(index: Int) {
        curIndex = index
        cleanFrag()
        val transaction = manager.beginTransaction()
        when (index) {
            2 -> {
                findViewById<TextView>(R.id.v_process2).isEnabled = true
                findViewById<TextView>(R.id.tv_process2).isEnabled = true
                findViewById<TextView>(R.id.v_process3).isEnabled = false
                findViewById<TextView>(R.id.tv_process3).isEnabled = false
                findViewById<SeekBar>(R.id.seekbar).progress = 74
                findViewById<TextView>(R.id.tv_black_btn).isEnabled = true
                // Step two's fragment type depends on projectType: charge for 2, process
                // otherwise.
                if (kcdFragmentSecond == null) {
                    kcdFragmentSecond =
                        if (projectType == 2) KcdChargeFragmentSecond() else KcdProcessFragmentSecond()
                    transaction.add(R.id.fragment, kcdFragmentSecond!!)
                } else {
                    transaction.show(kcdFragmentSecond!!)
                }
                findViewById<TextView>(R.id.tv_white_btn).text = "下一步"
            }
            // Any index other than 1 and 2 shows the last step
            !in 1..2 -> {
                findViewById<TextView>(R.id.v_process3).isEnabled = true
                findViewById<TextView>(R.id.tv_process3).isEnabled = true
                findViewById<SeekBar>(R.id.seekbar).progress = 100
                if (kcdFragmentThree == null) {
                    kcdFragmentThree =
                        if (projectType == 2) KcdChargeFragmentThree() else KcdProcessFragmentThree()
                    transaction.add(R.id.fragment, kcdFragmentThree!!)
                } else {
                    transaction.show(kcdFragmentThree!!)
                }
                findViewById<TextView>(R.id.tv_white_btn).text = "提交"
            }
            else -> {
                // Index 1 disables the markers for steps two and three and the black button.
                findViewById<TextView>(R.id.v_process2).isEnabled = false
                findViewById<TextView>(R.id.tv_process2).isEnabled = false
                findViewById<TextView>(R.id.v_process3).isEnabled = false
                findViewById<TextView>(R.id.tv_process3).isEnabled = false
                findViewById<SeekBar>(R.id.seekbar).progress = 20
                findViewById<TextView>(R.id.tv_black_btn).isEnabled = false
                if (kcdFragmentOne == null) {
                    kcdFragmentOne = KcdProcessFragmentOne(projectType)
                    // Step one is put in with replace rather than add, which clears anything else
                    // in the container the first time it is shown.
                    transaction.replace(R.id.fragment, kcdFragmentOne!!)
                } else {
                    transaction.show(kcdFragmentOne!!)
                }
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Used by step one to read the order detail, which may still be null while the request runs.
     */
    fun getProjectData(): KcdOrderDetail? {
        return orderDetail
    }

    fun getProcessData(): KcdProcessOrderDetail? {
        return if (isHasProcessData) processOrderDetail else null
    }

    /**
     * Index 2 collects step two's photos into the shared detail and then either hands over to step
     * three's upload or sends directly. Index 3 collects step three's photos and sends. Other
     * values do nothing.
     */
    fun complete(index: Int) {
        when (index) {
            2 -> {
                if (kcdFragmentSecond != null) {
                    kcdFragmentSecond!!.getPhotos(processOrderDetail)
                }
                // Charge projects (type 2) skip step three's upload even when that step exists and
                // go straight to toComplete.
                if (kcdFragmentThree != null && projectType != 2) {
                    kcdFragmentThree!!.startSubmit()
                } else {
                    toComplete()
                }
            }
            3 -> {
                if (kcdFragmentThree != null) {
                    kcdFragmentThree!!.getPhotos(processOrderDetail)
                }
                toComplete()
            }
            else -> {
            }
        }
    }

    /**
     * Every request error is only shown as a toast; the wizard state stays as it was.
     */
    override fun showError(response: String?, clazz: Class<*>?) {
        showShortToast(response)
    }

    override fun showLoading(clazz: Class<*>?) {
        showLoadingNoCancel()
    }

    override fun hideLoading(clazz: Class<*>?) {
        loadingDismiss()
    }
}
