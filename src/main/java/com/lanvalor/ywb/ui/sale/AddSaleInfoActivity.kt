/*
 * Shows the accessory list for one order, in sale or replacement mode, filled from the intent's
 * "data" list or, if none came, from a request through OrderSaleListDataImpl. Added or edited
 * items come back from AddSaleItemActivity or the SaleListsView dialog as EventBus OrderSaleItemVO
 * events, which use isAdd and curEditPos to choose insert, replace or delete. On back, the
 * adapter's list is posted on EventBus. initPresenter must set orderId and isSale before initView
 * and the lazy fields use them, and the EventBus registration in initView is undone in onDestroy.
 */
package com.lanvalor.ywb.ui.sale

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.util.DeviceUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.OrderSaleListDataImpl
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO
import com.lanvalor.ywb.network.view.sale.OrderSaleListDataView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.adapter.SaleSwipeAdapter
import com.lanvalor.ywb.util.EditKeyBoardUtils
import com.lanvalor.ywb.view.SaleListsView
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.gyf.immersionbar.ImmersionBar
import com.obdalia.MyRecyclerview.MyBaseAdapter

import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.activity_add_sale.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

//新加 & 更换 & 售卖配件
class AddSaleInfoActivity : BaseActivity(), OrderSaleListDataView, XRecyclerViewHelper.LoadingListener {

    private var adapter: SaleSwipeAdapter? = null
    /**
     * Set true by intent data or a network response; initView reads it to choose request versus
     * empty layout, and onBackPressed to allow posting an empty list.
     */
    private var isHasDataInit = false
    /**
     * Decides whether keyboard changes go to the dialog or to the adapter.
     */
    private var isDialogShow = false
    var orderId: Long = 0
    var isSale: Boolean = false//是否销售商品
    private var listData: List<OrderSaleItemVO> = ArrayList()
    /**
     * Lazy, so the network helper is built only on the first requestData.
     */
    private val workData: OrderSaleListDataImpl by lazy {
        OrderSaleListDataImpl(this)
    }
    /**
     * Lazy, so isSale and the bar heights are read on the first showAddDialog; dismissing clears
     * isDialogShow and reapplies the page's bar settings.
     */
    private val saleListsView : SaleListsView by lazy {
        SaleListsView(this, isSale , ImmersionBar.getNavigationBarHeight(this) , ImmersionBar.getStatusBarHeight(this)).apply {
            setmDialogListener(SaleItemDialogListener(this@AddSaleInfoActivity))
            setOnDismissListener {
                isDialogShow = false
                onResetStatus()
            }
        }
    }
    /**
     * Adapter data index of the clicked item, used when its edit result comes back.
     */
    private var curEditPos = 0
    /**
     * Set false by an item click; the event handler reads it to choose insert or edit.
     */
    var isAdd = true

    override fun getLayoutId() = R.layout.activity_add_sale

    override fun initPresenter() {
        orderId = intent.getLongExtra("orderId" , 0L)
        isSale = intent.getBooleanExtra("isSale" , false)
        // A passed list counts as loaded data, so no request is made even if it is empty.
        if (intent.getSerializableExtra("data")!=null) {
            listData = intent.getSerializableExtra("data") as List<OrderSaleItemVO>
            isHasDataInit = true
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        setBarTitle(if (isSale) "售卖配件" else "更换配件")
        setBarRightTxt("添加配件")
        setBarRightTxtColor(Color.parseColor("#0A5FE0"))

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = OrientationHelper.VERTICAL
        rv_pharmacy.layoutManager = layoutManager
        rv_pharmacy.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                with(outRect){
                    right = DeviceUtils.dp2px(this@AddSaleInfoActivity, 13f)
                    bottom = right
                    // Only the first item gets a top gap; every other item gets 0.
                    top = DeviceUtils.dp2px(this@AddSaleInfoActivity, if (parent.getChildAdapterPosition(view) == 0) {
                        DeviceUtils.dp2px(this@AddSaleInfoActivity, 6f).toFloat()
                    } else {
                        0f
                    })
                }
            }
        })
        // Pull gesture is off, but the listener still routes a refresh to requestData.
        swipelyt.isEnabled = false
        swipelyt.setOnMyRefreshListener {
            requestData()
        }

        adapter = SaleSwipeAdapter(this, listData, rv_pharmacy, isSale)
        showTip(listData.isNotEmpty())

        adapter?.apply {
            setCallBack {
                delProcess()
            }
        }
        rv_pharmacy.adapter = adapter
        // True only when the adapter list is empty: with no intent data it loads from the network,
        // otherwise it shows the empty layout.
        val isRefresh = adapter != null && adapter?.dataList != null && adapter?.dataList!!.isEmpty()
        if (isRefresh){
            if (!isHasDataInit) {
                showLoadingNoCancel()
                requestData()
            }else{
                showNoDataLayout(true, "暂无工单配件信息")
            }
        }

        //数据条目的点击监听
        adapter?.setOnItemClickListener { holder: MyBaseAdapter.BaseViewHolder?, view: View?, position: Int ->
            val intent = Intent(this, AddSaleItemActivity::class.java)
            intent.putExtra("isSale", isSale)
            // Position and isAdd are stored before launching so the returned event edits this row.
            curEditPos = position
            isAdd = false
            intent.putExtra("isAdd", isAdd)
            val data = adapter?.dataList?.get(position)
            intent.putExtra("data", data)
            startActivity(intent)
        }
    }

    /**
     * Run after a removal: an empty list shows the no-data layout and hides the tip.
     */
    private fun delProcess(){
        if (adapter != null && adapter?.dataList != null && adapter?.dataList!!.isEmpty()) {
            showNoDataLayout(true, "暂无工单配件信息")
            showTip(false)
        } else {
            showTip(true)
        }
    }

    private fun initDataRes(list: List<OrderSaleItemVO>) {
        isHasDataInit = true
        adapter?.setRefreshLoadDataSucc(list)
        // A null rv_pharmacy means the view is gone and is treated like an empty list.
        if (rv_pharmacy == null || (adapter != null && adapter?.dataList != null && adapter?.dataList!!.size == 0)) {
            showNoDataLayout(true, "暂无工单配件信息")
            showTip(false)
        } else {
            showNoDataLayout(false)
            showTip(true)
        }
    }

    private fun showTip(isShow : Boolean){
        // The tip exists only in replacement mode; in sale mode this does nothing.
        if (!isSale) {
            tv_bottom_tip.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    override fun onBackPressed() {
        adapter?.let {
            val dataList = it.dataList
            // An empty list is posted only after data was loaded, so deleting every item still
            // reaches the subscriber. Example: two items from the intent, both deleted, posts an
            // empty list.
            if (dataList!=null && (isHasDataInit || dataList.size > 0)) {
                EventBus.getDefault().post(dataList as ArrayList<OrderSaleItemVO>)
            }
        }
        super.onBackPressed()
    }

    override fun setStatus() {
        EditKeyBoardUtils.registerSoftInputListener(this, object : EditKeyBoardUtils.OnSoftInputChangedListener {//页面的键盘监听
            override fun onSoftInputChanged(height: Int) {
                // While the dialog is open it learns whether the keyboard is up; otherwise a
                // closed keyboard clears focus in the list.
                if (isDialogShow) {
                    saleListsView.setKeyFocus(height > 0)
                }else{
                    if (height==0) {
                        adapter?.clearFocus()
                    }
                }
            }
        })
        onResetStatus()
    }

    private fun onResetStatus(){
        // Also runs on dialog dismiss, because showAddDialog changes the navigation bar colour.
        ImmersionBar.with(this).barColor(R.color.white).autoStatusBarDarkModeEnable(true).fitsSystemWindows(true).keyboardEnable(true, 35).init()
    }

    private fun requestData() {
        // The result comes back through orderSaleListResponse or showError.
        workData.registerStep(orderId, isSale)
    }

    @OnClick(R.id.tv_right_bar)
    fun onClick(v : View) {
        when (v.id) {
            R.id.tv_right_bar -> {
                adapter?.apply {
                    // If the adapter is null, the elvis branch opens the dialog at once, since
                    // apply returns the adapter when it exists.
                    if (clearFocus()) {
                        //防止键盘未退出下就打开了弹窗
                        v.postDelayed( { showAddDialog() } , 250)
                    } else {
                        showAddDialog()
                    }
                } ?: showAddDialog()
            }
        }
    }

    private fun showAddDialog() {
        // Set before showing so keyboard events that fire while it opens go to the dialog.
        isDialogShow = true
        with(saleListsView) {
            showWithPadding(ImmersionBar.getNavigationBarHeight(this@AddSaleInfoActivity))
            with(ImmersionBar.with(this@AddSaleInfoActivity ,this)) {
                navigationBarColor(R.color.white)
                init()
            }
        }
    }

    /**
     * Runs on the main thread, so the adapter can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userParkListEntity(data : OrderSaleItemVO) {
        if (isAdd) {
            //添加
            showNoDataLayout(false)
            adapter?.dataList?.add(0, data)
            // Adapter positions count header views, so data index 0 maps to position
            // getHeaderViewsCount(); with one header, that is position 1.
            adapter?.notifyItemInserted(adapter!!.getHeaderViewsCount())
            rv_pharmacy.scrollToPosition(0)

            showTip(true)
        } else {
            //修改
            if (data.attachmentName.isNullOrEmpty()){
                //删除
                adapter?.remove1(curEditPos , false)
                delProcess()
            }else{
                adapter?.dataList?.set(curEditPos , data)
                //修改
                adapter?.notifyItemChanged(curEditPos + adapter!!.getHeaderViewsCount(), "changeData")
            }
        }
    }

    override fun onRefresh() {
        requestData()
    }

    override fun onLoadMore() {}

    override fun orderSaleListResponse(response: List<OrderSaleItemVO>?, isSave: Boolean, isAlarm: Boolean) {
        swipelyt.isRefreshing = false
        // A null response only stops the refresh spinner and leaves the list unchanged.
        if (response != null) {
            initDataRes(response)
        }
    }

    override fun showError(errMsg: String, clazz: Class<*>?) {
        swipelyt.isRefreshing = false
        adapter?.let {
            it.setRefhreshLoadDataFail()
        }

        // If rows are shown, the error is a toast and the list stays; if it is empty, the message
        // goes into the no-data layout.
        if (rv_pharmacy!=null && !(adapter != null && adapter?.dataList != null && adapter?.dataList!!.size == 0)) {
            showShortToast(errMsg)
            showNoDataLayout(false)
            showTip(true)
        } else {
            showNoDataLayout(true, errMsg)
            showTip(false)
        }
    }

    override fun showLoading(clazz: Class<*>?) {
        showLoadingNoCancel()
    }

    override fun hideLoading(clazz: Class<*>?) {
        loadingDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView so a destroyed activity gets no more events.
        EventBus.getDefault().unregister(this)
    }
}
