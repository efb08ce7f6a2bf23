/*
 * Shows a work order's progress timeline as a list. The entries come from the "jsListRes" intent
 * extra when it is present; otherwise they are fetched with workData.registerStep(orderId), which
 * answers through orderJdListsResponse or showError. setList flags the entries and hands them to
 * jdListAdapter. The screen is registered on EventBus in initView and unregistered in onDestroy.
 * While registered, any OrderJdRefreshEvent reloads the list for the same orderId.
 */
package com.lanvalor.ywb.ui

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.lanvalor.ywb.R
import app.model.bean.PairBean as OrderJdRefreshEvent
import com.lanvalor.ywb.network.impl.OrderJdListDataImpl
import com.lanvalor.ywb.network.res.home1.OrderJdItem
import com.lanvalor.ywb.network.view.home.OrderJdListView
import com.lanvalor.ywb.ui.order.JdEditActivity
import com.lanvalor.ywb.view.BaseRecyclerAdapter

import kotlinx.android.synthetic.main.activity_jd_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderJdListActivity : BaseActivity(), OrderJdListView {
    private val workData: OrderJdListDataImpl by lazy { OrderJdListDataImpl(this) }
    private val jdListAdapter: OrderJdListAdapter by lazy { OrderJdListAdapter(this, rv_pharmacy) }
    private var orderId: Long = 0
    private var jsListRes: java.util.ArrayList<OrderJdItem>? = null

    // Flags the last entry as the end of the timeline and highlights the first one
    private fun setList(list: java.util.ArrayList<OrderJdItem>) {
        if (list.size > 0) {
            // With one entry, index 0 gets both isFirst and isSelect. With three entries, index 2
            // gets isFirst and index 0 gets isSelect.
            if (list.size == 1) {
                list[0].isFirst = true
            } else {
                list[list.size - 1].isFirst = true;
            }
            list[0].isSelect = true
        }

        // An empty list never reaches jdListAdapter.update, so the adapter keeps whatever rows it
        // held before.
        if (list.isEmpty()) {
            showNoDataLayout(true, "没有更多的进度啦")
        } else {
            showNoDataLayout(false)
            jdListAdapter.update(list)
        }
    }

    override fun hideLoading(c: Class<*>?) {
        super.loadingDismiss()
    }

    override fun initPresenter() {
        // The cast is unchecked. A missing extra gives null, which makes initView load from the
        // network. A missing orderId gives 0.
        jsListRes = intent.getSerializableExtra("jsListRes") as java.util.ArrayList<OrderJdItem>?
        orderId = intent.getLongExtra("orderId", 0)
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        setBarTitle("工单进度")
        rv_pharmacy.setHasFixedSize(true)
        rv_pharmacy.isNestedScrollingEnabled = false
        rv_pharmacy.layoutManager = LinearLayoutManager(this)
        rv_pharmacy.adapter = jdListAdapter
        rv_pharmacy.setPullRefreshEnabled(false)
        rv_pharmacy.setLoadingMoreEnabled(false)
        // A list passed in the intent is shown directly without any request, and no loading
        // indicator is started.
        if (jsListRes != null) {
            setList(jsListRes as java.util.ArrayList<OrderJdItem>)
        } else {
            showLoading()
            workData.registerStep(orderId)
        }
    }


    @OnClick(
        R.id.cardView_white_btn
    )
    /**
     * Opens the edit screen, passing along the same orderId that this screen uses for reloads.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.cardView_white_btn -> {
                val bundle = Bundle()
                bundle.putLong("orderId", orderId)
                startActivity(JdEditActivity::class.java,bundle)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }


    /**
     * A null response is ignored, so whatever the list showed before stays on screen.
     */
    override fun orderJdListsResponse(list: ArrayList<OrderJdItem>?) {
        if (list != null) {
            setList(list)
        }
    }

    /**
     * The event's content is never read; its arrival alone triggers a fresh request, handled on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setOrderJdListData(event: OrderJdRefreshEvent) {
        showLoading()
        workData.registerStep(orderId)
    }

    /**
     * If the adapter holds no rows, the error text replaces the list as the no-data message. If
     * rows exist, or the adapter is not a BaseRecyclerAdapter, the error is shown as a toast and
     * the existing rows stay visible.
     */
    override fun showError(errMsg: String, c: Class<*>?) {
        val adapter: BaseRecyclerAdapter<*>? =
            rv_pharmacy.adapter as BaseRecyclerAdapter<*>?
        val dataList = adapter?.dataList
        if (adapter != null && dataList != null && dataList.isEmpty()) {
            showNoDataLayout(true, errMsg)
        } else {
            showShortToast(errMsg)
            showNoDataLayout(false)
        }
    }

    override fun showLoading(c: Class<*>?) {
        super.showLoading()
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.activity_jd_list
}
