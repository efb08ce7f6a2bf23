/*
 * Lets the user pick a charging pile for the station named in the intent and submit it to
 * BindSumChargeImpl. Tapping the pile label opens a ChargeItemPopWin loaded with stationId, and
 * its pick listener writes the chosen label and pileId back into this activity. Confirming sends
 * pileId to BindSumChargeImpl. On success, commonRes posts the pileId through EventBus and closes
 * the screen.
 */
package com.lanvalor.ywb.ui.charge

import android.view.View
import android.widget.TextView

import butterknife.OnClick

import app.model.bean.TimestampBean

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.BindSumChargeImpl
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.view.ChargeItemPopWin
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus

class SumChargedActivity : BaseActivity(), CommonResStringView {
    /**
     * Stays 0 until a pile is picked in the popup. The confirm path checks the label text, not
     * this value.
     */
    private var pileId: Long = 0
    private var stationId = ""
    private var stationName = ""

    private val bindSumChargeImpl: BindSumChargeImpl by lazy { BindSumChargeImpl(this) }
    /**
     * The popup is built once, on the first tap. Its dismiss listener restores the down arrow that
     * the tap handler swapped for an up arrow.
     */
    private val orderStatusView: ChargeItemPopWin by lazy {
        ChargeItemPopWin(this, ImmersionBar.getNavigationBarHeight(this))
                .apply {
                    setDatePickedListener { text, data ->
                        this@SumChargedActivity.findViewById<TextView>(R.id.tv_charge_item).text = text
                        pileId = data
                    }
                    setOnDismissListener {
                        this@SumChargedActivity.findViewById<TextView>(R.id.tv_charge_item).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0)
                    }
                    setBindRequired(true)
                }
    }

    override fun initView() {
        setBarTitle("数字电表")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sum_charge
    }

    override fun initPresenter() {
        // Both values fall back to an empty string when the intent or the extra is missing.
        stationId = intent?.getStringExtra("stationId") ?: ""
        stationName = intent?.getStringExtra("stationName") ?: ""
    }

    @OnClick(R.id.tv_charge_item, R.id.cardView_bind)
    fun onClick(v: View) {
        when (v.id) {
            R.id.cardView_bind -> {//确认绑定
                // An empty label is treated as no pile chosen yet.
                if (findViewById<TextView>(R.id.tv_charge_item).text.toString().isEmpty()) {
                    showShortToast("请选择充电桩")
                    return
                }
                bindSumChargeImpl.registerStep(HashMap<String, Any>().apply {
                    put("pileId", pileId)
                })
            }
            R.id.tv_charge_item -> { //充电列表
                orderStatusView.showAndLoad(ImmersionBar.getNavigationBarHeight(this@SumChargedActivity), stationId)
                //设置为为白色导航栏，并且为底部导航栏着色
                ImmersionBar.with(this, orderStatusView).navigationBarColor(R.color.white).init();
                findViewById<TextView>(R.id.tv_charge_item).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0)
            }
        }
    }

    override fun commonRes(response: String?) {
        showShortToast("关联成功")
        // The timestamp field carries the bound pileId, not a time, and the response body itself
        // is ignored.
        EventBus.getDefault().post(TimestampBean().apply { timestamp = pileId })
        finish()
    }

    /**
     * None of the three loading and error callbacks reads the clazz argument.
     */
    override fun hideLoading(clazz: Class<*>?) {
        loadingDismiss()
    }

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    override fun showLoading(clazz: Class<*>?) {
        showLoading()
    }
}
