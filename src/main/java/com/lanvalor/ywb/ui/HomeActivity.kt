package com.lanvalor.ywb.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import butterknife.OnClick

import app.model.bean.ExtraBean
import app.model.bean.IndexBean
import app.model.bean.OrderTypeBean
import app.model.bean.RangeBean
import app.model.bean.TextBean
import app.update.NotificationHelper
import app.update.UpdateManager
import app.util.DeviceUtils
import app.util.OrderUtils
import app.util.PermissionUtils2
import app.badge.BadgeUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.HomeCheckVerAndPushIdImpl
import com.lanvalor.ywb.network.impl.MenuListImpl
import com.lanvalor.ywb.network.impl.NotifySumGetImpl
import com.lanvalor.ywb.network.res.UpdateInfo
import com.lanvalor.ywb.network.res.home1.CheckVersionRes
import com.lanvalor.ywb.network.res.home1.MenuItemChild
import com.lanvalor.ywb.network.res.home1.SummarySumRes
import com.lanvalor.ywb.network.view.home.HomeCheckAndPushIdView
import com.lanvalor.ywb.network.view.home.MenuListDataView
import com.lanvalor.ywb.network.view.home.SummaruSumView
import com.lanvalor.ywb.ui.homefragment.MineFragment
import com.lanvalor.ywb.ui.homefragment.NotifyFragment
import com.lanvalor.ywb.ui.homefragment.OrderFragment
import com.lanvalor.ywb.ui.homefragment.WorkFragmentV2
import com.lanvalor.ywb.ui.sale.SaleListActivity
import com.lanvalor.ywb.view.MainAddView
import com.gyf.immersionbar.ImmersionBar


import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class HomeActivity : BaseActivity(), HomeCheckAndPushIdView, SummaruSumView,
    MenuListDataView {

    // Fragment 管理相关
    private var manager: FragmentManager? = null
    private var orderFragment: OrderFragment? = null
    private var workFragment: WorkFragmentV2? = null
    private var notifyFragment: NotifyFragment? = null
    private var mineFragment: MineFragment? = null
    private var index: Int = 0

    // 推送设备ID上传次数
    private var pushCount = 0

    private var isPushing = false

    // Presenter实例
    private val idImpl by lazy { HomeCheckVerAndPushIdImpl(this) }
    private val notifySumGetImpl by lazy { NotifySumGetImpl(this) }
    private val menuListImpl by lazy { MenuListImpl(this) }

    // 消息中心数据
    private var response: SummarySumRes? = null
    // 菜单相关数据
    private var menuListData: List<MenuItemChild>? = null

    private  var mNotificationPermissionDialog: AlertDialog? = null

    // 点击时间记录
    private var clickTime: Long = 0
    private var clickMenuTime: Long = 0

    private var menuClickCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

   
    override fun initView() {
        EventBus.getDefault().register(this)
        // 初始化Fragment
        initFragment()
        idImpl.registerCheckVer()
        // 消息数量
        notifySumGetImpl.registerStep()
        // 上传 AliDevice ID
        savePushAliDeviceId()
        //检查通知开关
        checkPermission()
    }
    private var count = 0

    private fun checkPermission() {
        if (count % 4 == 0) {
            if (count++ > 8) {
                return
            }
            // 通知未开启时弹窗提示
            mNotificationPermissionDialog =
                if (!NotificationHelper.areNotificationsEnabled2(this)) {
                    PermissionUtils2.showNotificationDisabledDialog(this) { dialog, which -> }
                } else {
                    null
                }
        }
    }


    override fun initPresenter() {
    }

    override fun setStatus() {
        ImmersionBar.with(this).navigationBarColor(R.color.white).statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .init()

    }

    /**
     * 初始化Fragment（默认显示工作台，后续按需切换）
     */
    private fun initFragment() {
        manager = supportFragmentManager
        val transaction = manager!!.beginTransaction()

        if (workFragment == null) {
            workFragment = WorkFragmentV2()
            transaction.add(R.id.content_frame, workFragment!!)
        } else {
            transaction.show(workFragment!!)
        }
        transaction.commitAllowingStateLoss()
    }



    override fun onAttachFragment(fragment: Fragment) {
        try {
            if (workFragment == null && fragment is WorkFragmentV2) {
                workFragment = fragment
            }
            if (orderFragment == null && fragment is OrderFragment) {
                orderFragment = fragment
            }
            if (notifyFragment == null && fragment is NotifyFragment) {
                notifyFragment = fragment
            }
            if (mineFragment == null && fragment is MineFragment) {
                mineFragment = fragment
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    // 上传推送设备ID
    private fun savePushAliDeviceId() {
        if (isPushing) return
        var deviceID = kv.decodeString("AlideviceId")

        pushCount += 1
        if (!deviceID.isNullOrEmpty() && pushCount != 0) {
            val params = HashMap<String, Any>()
            params["deviceId"] = deviceID
            params["deviceType"] = "Android"
            pushCount += 1
            isPushing = true

            idImpl.registerStep(params)
        }
    }

    // 设备ID刷新后重新上传
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aliDeviceId(event: ExtraBean?) {
        savePushAliDeviceId()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setStatusRefresh(event: OrderTypeBean?) {
        if (index != 0) {
            val transaction = manager?.beginTransaction()
            cleanAll()
            cleanFrag()
            index = 0
            findViewById<ImageView>(R.id.iv_work).setImageResource(R.mipmap.ic_mygongdang_select)
            findViewById<TextView>(R.id.tv_work).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            if (workFragment == null) {
                workFragment = WorkFragmentV2()
                transaction?.add(R.id.content_frame, workFragment!!)
            } else {
                transaction?.show(workFragment!!)
            }
            transaction?.commitAllowingStateLoss()
        }
        EventBus.getDefault().post(IndexBean())
    }

    @OnClick(
        R.id.linear_work,
        R.id.linear_order,
        R.id.linear_notify,
        R.id.linear_mine,
        R.id.iv_add
    )
    fun onClick(v: View) {
        if (v.id == R.id.iv_add) {
            if (clickMenuTime != 0L) {
                if (System.currentTimeMillis() - clickMenuTime <= 500) {
                    return
                }
            }
            clickMenuTime = System.currentTimeMillis()
            if (menuClickCount >= 5) {
                menuListData = null
                menuClickCount = 0
            }
            if (menuListData != null) {
                menuClickCount += 1
                showMenu(false)
            } else {
                menuListImpl.registerStep()
            }
            return
        }
        val transaction = manager?.beginTransaction()
        when (v.id) {

            // 工作台
            R.id.linear_work -> {
                cleanAll()
                cleanFrag()
                index = 0
                findViewById<ImageView>(R.id.iv_work).setImageResource(R.mipmap.ic_mygongdang_select)
                findViewById<TextView>(R.id.tv_work).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
                if (workFragment == null) {
                    workFragment = WorkFragmentV2()
                    transaction?.add(R.id.content_frame, workFragment!!)
                } else {
                    transaction?.show(workFragment!!)
                }
            }

            // 工单
            R.id.linear_order -> {
                cleanAll()
                cleanFrag()
                index = 1

                findViewById<ImageView>(R.id.iv_order).setImageResource(R.mipmap.ic_gdc_select)
                findViewById<TextView>(R.id.tv_order).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
                if (orderFragment == null) {
                    orderFragment = OrderFragment()
                    transaction?.add(R.id.content_frame, orderFragment!!)
                } else {
                    transaction?.show(orderFragment!!)
                }
            }

            // 消息中心
            R.id.linear_notify -> {
                cleanAll()
                cleanFrag()
                index = 2

                findViewById<ImageView>(R.id.iv_notify).setImageResource(R.mipmap.ic_notify_select)
                findViewById<TextView>(R.id.tv_notify).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
                if (notifyFragment == null) {
                    notifyFragment = NotifyFragment()
                    transaction?.add(R.id.content_frame, notifyFragment!!)
                } else {
                    transaction?.show(notifyFragment!!)
                }
            }

            // 我的
            R.id.linear_mine -> {
                cleanAll()
                cleanFrag()
                index = 3
                findViewById<ImageView>(R.id.iv_mine).setImageResource(R.mipmap.ic_mine_select)
                findViewById<TextView>(R.id.tv_mine).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
                if (mineFragment == null) {
                    mineFragment = MineFragment()
                    transaction?.add(R.id.content_frame, mineFragment!!)
                } else {
                    transaction?.show(mineFragment!!)
                }
            }

            else -> {}
        }

        transaction?.commitAllowingStateLoss()
    }

    /**
     * 重置底部导航的选中状态
     */
    private fun cleanAll() {
        findViewById<TextView>(R.id.tv_work).setTextColor(resources.getColor(R.color.color_666))
        findViewById<TextView>(R.id.tv_order).setTextColor(resources.getColor(R.color.color_666))
        findViewById<TextView>(R.id.tv_notify).setTextColor(resources.getColor(R.color.color_666))
        findViewById<TextView>(R.id.tv_mine).setTextColor(resources.getColor(R.color.color_666))

        findViewById<ImageView>(R.id.iv_work).setImageResource(R.mipmap.ic_mygongdang)
        findViewById<ImageView>(R.id.iv_order).setImageResource(R.mipmap.ic_gdc)
        findViewById<ImageView>(R.id.iv_notify).setImageResource(R.mipmap.ic_notify)
        findViewById<ImageView>(R.id.iv_mine).setImageResource(R.mipmap.ic_mine)
    }

    /**
     * 隐藏所有Fragment
     */
    private fun cleanFrag() {
        val transaction = manager?.beginTransaction()
        if (orderFragment != null) transaction?.hide(orderFragment!!)
        if (workFragment != null) transaction?.hide(workFragment!!)
        if (notifyFragment != null) transaction?.hide(notifyFragment!!)
        if (mineFragment != null) transaction?.hide(mineFragment!!)
        transaction?.commitAllowingStateLoss()
    }

    /**
     * 更新未读消息数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun summary(event: RangeBean) {

        if (event.startIndex > 0) {
            findViewById<TextView>(R.id.tv_home_sum3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_home_sum3).text = event.startIndex.toString()

            BadgeUtils.setBadgeCount(this, event.startIndex)

        } else if (event.endIndex > 0) {
            notifySumGetImpl.registerStep()
        } else {
            findViewById<TextView>(R.id.tv_home_sum3).visibility = View.GONE
            BadgeUtils.clearBadge(this);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyRefreshEvent(event: TextBean) {
        if (event.text.isNullOrEmpty()) {
            // 收到推送
            val tv = findViewById<TextView>(R.id.tv_home_sum3)
            val  setNum = tv.text.toString().toInt() + 1
            tv.text = setNum.toString()
            tv.visibility = View.VISIBLE
            BadgeUtils.setBadgeCount(this, setNum);
            notifySumGetImpl.registerStepNotify()
        } else {
            if ("\u8f6c\u6d3e\u6210\u529f" != event.text) {
                // 不是转派成功  说明是点击通知事件了  需要 -1
                val tv = findViewById<TextView>(R.id.tv_home_sum3)
                val setNum = tv.text.toString().toInt() - 1

                if (setNum <= 0) {
                    findViewById<TextView>(R.id.tv_home_sum3).text = "0"
                    findViewById<TextView>(R.id.tv_home_sum3).visibility = View.VISIBLE
                    BadgeUtils.clearBadge(this); // 清除角标
                } else {
                    findViewById<TextView>(R.id.tv_home_sum3).text = setNum.toString()
                    findViewById<TextView>(R.id.tv_home_sum3).visibility = View.VISIBLE
                    BadgeUtils.setBadgeCount(this, setNum);
                }
                var jsonObject = JSONObject(event.text)
                notifySumGetImpl.registerStepRead(
                    jsonObject.optInt(
                        "msgId",
                        0
                    ).toString()
                ) // 标记已读
                if (jsonObject.optInt(
                        "msgType",
                        0
                    ) == 5
                ) { // msgType == 5 跳销售线索
                    startActivity(
                        Intent(
                            this,
                            SaleListActivity::class.java
                        )
                    )
                } else { // 跳工单
                    val bundle = Bundle()
                    bundle.putLong("orderId", jsonObject.getLong("orderId"))
                    bundle.putString("parkGuid", jsonObject.getString("parkGuid"))
                    OrderUtils.startOrderDetail(
                        this,
                        bundle,
                        jsonObject.optInt("orderType", 0)
                    )
                }
            }
        }
    }

    /**
     * 展示底部菜单
     */
    private fun showMenu(refresh: Boolean) {
        findViewById<BlurView>(R.id.blurView).visibility = View.VISIBLE
        val windowBackground = window.decorView.background
        (findViewById<BlurView>(R.id.blurView))
            .setupWith(window.decorView.findViewById(android.R.id.content) as ViewGroup, RenderScriptBlur(mContext))
            .setFrameClearDrawable(windowBackground)
            .setBlurRadius(1f)
            .setOverlayColor(Color.parseColor("#ccffffff"))

        val view = MainAddView(
            this,
            ImmersionBar.getNavigationBarHeight(this)
        )
        view.refreshMenu(ImmersionBar.getNavigationBarHeight(this), refresh, menuListData)
        ImmersionBar.with(this, view).navigationBarColor(R.color.white).statusBarDarkFont(true)
            .init()
        view.setOnDismissListener {
            findViewById<BlurView>(R.id.blurView).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 点击回退键
     */
    override fun onBackPressed() {
        exit()
    }

    /**
     * 退出程序
     */
    private fun exit() {
        if (System.currentTimeMillis() - clickTime > 2000) {
            showShortToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f")
            clickTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        NotificationHelper.init()
        reCheckPermissions()
    }

    private fun reCheckPermissions() {
        if (mNotificationPermissionDialog != null && mNotificationPermissionDialog?.isShowing == false) {
            if (DeviceUtils.shouldRecheck(this)) {
                checkPermission()
            }
        }
    }
    /**********************************************Present回调处理**********************************************/
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    /**
     * pushId保存回调
     */
    override fun pushIdResponse(response: String?, force: Boolean) {
        isPushing = false
        if (!force && pushCount < 5) {
            savePushAliDeviceId()
        }
    }

    /**
     * 版本更新回调
     */
    override fun checkVerResponse(check: CheckVersionRes?) {
        check?.let {
            if (it.needUpdate && !it.apkUrl.isNullOrEmpty()) {
                val response = UpdateInfo.response()
                response.isFore = it.forceUpdate
                response.path = it.apkUrl
                response.reMark = it.updateDescription
                response.version = 0
                response.versionName = it.newVersion
                response.fileSize = 0L
                UpdateManager.updateResponse = response
                UpdateManager.getInstance().checkUpdate(response)
            }
        }
    }

    /**
     * 获取通知消息
     */
    fun getNotifyRes(): SummarySumRes? {
        return response
    }

    /**
     * 弹出菜单回调
     */
    override fun menuListResponse(res: MutableList<MenuItemChild>?) {
        if (res.isNullOrEmpty()) {
            showShortToast("\u8be5\u8d26\u53f7\u6682\u65e0\u83dc\u5355\u6743\u9650")
            return
        }
        menuListData = res
        showMenu(true)
    }

    /**
     * 消息中心数量回显
     */
    override fun summaryResponse(res: SummarySumRes) {
        if ("#####" == res.assignUserNewTime) {
            // 需再次调用查询数量
            notifySumGetImpl.registerStep()
            return
        }
        response = res
        val evenResponse = RangeBean()
        evenResponse.startIndex = (res.orderPoolUnReadCount  // 大厅未读数
                + res.assignUserUnReadCount                     // 派单未读数
                + res.orderUnReciveUnReadCount                  // 未接单未读数
                + res.hurryUpOrderUnReadCount                   // 催单未读数
                )
        summary(evenResponse)

        if (res.isNotify) {
            notifyFragment?.setHomeSummary(res)
        }
    }
}
