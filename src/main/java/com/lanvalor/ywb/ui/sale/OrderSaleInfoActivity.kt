/*
 * Shows the parts attached to one work order, in sale mode or replacement mode as chosen by the
 * "isSale" intent extra. initPresenter reads the order id and mode, and initView then sets the
 * title, shows a loading dialog and sends the request through workData. A non-null result from
 * orderSaleListResponse is bound through the lazily built helper and adapter. isSale picks the
 * title, the request arguments, the row layout and the row fields, and the empty state depends on
 * whether the adapter's dataList holds rows.
 */
package com.lanvalor.ywb.ui.sale

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.OrderSaleListDataImpl
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO
import com.lanvalor.ywb.network.view.sale.OrderSaleListDataView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.lanvalor.ywb.view.XXRecyclerView

/**
 *   @desc : 工单配件相关信息
 */
class OrderSaleInfoActivity : BaseActivity(), OrderSaleListDataView, XRecyclerViewHelper.LoadingListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_order_saleinfo
    }

    @JvmField
    var isSale = false
    private var orderId = 0L

    /**
     * 操作配件数据
     */
    private val workData: OrderSaleListDataImpl by lazy {
        OrderSaleListDataImpl(this)
    }


    override fun initPresenter() {
        // A missing extra yields 0L, which is still sent with the request.
        orderId = intent.getLongExtra("orderId", 0L)
        isSale = intent.getBooleanExtra("isSale", false)
    }

    override fun initView() {
        setBarTitle(if (isSale) "售卖配件" else "更换配件")
        showLoadingNoCancel()
        requestData()
    }

    override fun orderSaleListResponse(list: List<OrderSaleItemVO>?, isSave: Boolean, isAlarm: Boolean) {
        // A null list is ignored, so rows already shown and the current empty state stay as they
        // are.
        list?.let { initDataRes(it) }
    }

    override fun onLoadMore() {

    }

    override fun onRefresh() {
        requestData()
    }

    /**
     * The class argument is ignored, so every loading dialog here is the non-cancelable one.
     */
    override fun showLoading(clazz: Class<*>?) {
        super.showLoadingNoCancel()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    override fun showError(errMsg: String, clazz: Class<*>?) {
        // Rows already on screen are kept on failure, and the error shows only as a toast; the
        // error layout with the message appears only when the list is empty.
        mXRecyclerViewHelper.finishRestore()
        if (findViewById<XXRecyclerView>(R.id.rv_pharmacy) != null && (findViewById<XXRecyclerView>(R.id.rv_pharmacy).adapter
                        as BaseRecyclerAdapter<*>).dataList.size != 0) {
            showShortToast(errMsg)
            showNoDataLayout(false)
        } else
            showNoDataLayout(true, errMsg)
    }

    /**
     *   @desc : 初始化有数据的界面
     */
    private fun initDataRes(list: List<OrderSaleItemVO>) {
        // The empty check reads the adapter after binding, so an empty response list shows
        // "暂无工单配件信息".
        mXRecyclerViewHelper.bindData(list)
        if (findViewById<XXRecyclerView>(R.id.rv_pharmacy) != null && (findViewById<XXRecyclerView>(R.id.rv_pharmacy).adapter
                        as BaseRecyclerAdapter<*>).dataList.size != 0) {
            showNoDataLayout(false)
        } else
            showNoDataLayout(true, "暂无工单配件信息")
    }

    /**
     * 配件列表
     */
    private val adapter by lazy {
        // Built on first use, so findViewById here needs the content layout to be set already.
        object : BaseRecyclerAdapter<OrderSaleItemVO>(findViewById(R.id.rv_pharmacy), this) {
            override fun getLayoutId(): Int {
                // The two layouts must hold the view ids used in conner for their mode: tv_money
                // and tv_money_tag for sale, tv_problem and tv_remark for replacement.
                return if (isSale) R.layout.item_sale_info else R.layout.item_change_sale_info
            }

            override fun conner(holder: RecyclerViewHolder, item: OrderSaleItemVO) {
                (holder.getView(R.id.iv_sale) as ImageView).scaleType = ImageView.ScaleType.FIT_XY
                // The default image is both the placeholder and the error image, with a corner
                // radius of 7 px.
                val options = RequestOptions()
                         .error(R.mipmap.ic_sale_default)
                        .placeholder(R.mipmap.ic_sale_default)
                        .transform(RoundedCorners(7)).dontAnimate()
                Glide.with(this@OrderSaleInfoActivity).load(item.imageUrl)
                        .apply(options).into(holder.getView(R.id.iv_sale) as ImageView)

                if (isSale) {
                    holder.setViewVisible(R.id.tv_money, true)
                    holder.setViewVisible(R.id.tv_money_tag, true)
                    holder.setText(R.id.tv_money, item.totalAmount)
                } else {
                    holder.setText(R.id.tv_problem, item.attachmentMainName)
                    holder.setText(R.id.tv_remark, item.problem)
                }
                holder.setText(R.id.tv_sale_name, item.attachmentName)
                // For example, attachmentNum 3 displays as "x3".
                holder.setText(R.id.tv_sale_num, "x" + item.attachmentNum)
            }
        }
    }

    /**
     * 配件列表的加载帮助类
     */
    private val mXRecyclerViewHelper: XRecyclerViewHelper<*> by lazy {
        // The activity is passed as the loading listener, so a pull to refresh calls onRefresh and
        // requests the data again.
        XRecyclerViewHelper<Any>(findViewById<XXRecyclerView>(R.id.rv_pharmacy))
                .setupVertical(adapter, null, true, false, this)
    }


    /**
     * 请求网络数据
     */
    private fun requestData() {
        // A refresh repeats the same orderId and isSale that were read from the intent.
        workData.registerStep(orderId, isSale)
    }


}
