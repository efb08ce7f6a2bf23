/*
 * Edits one OrderSaleItemVO taken from the intent, either as a new entry (isAdd) or an existing
 * one, with isSale switching between a retail-amount form and a form that needs a main-entity
 * choice and a fault reason. initPresenter reads the extras first, then initView sets visibility
 * and calls showInfo to fill the views from item. Clicks change item's count and fields in place,
 * and a valid confirm posts item on the default EventBus and finishes. The lazily built list
 * pop-up and picker both restore the bar styling through onResetStatus when they close.
 */
package com.lanvalor.ywb.ui.sale

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import butterknife.OnClick
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.util.EditKeyBoardUtils
import app.util.KeyboardUtil
import app.util.ToastUtils
import com.lanvalor.ywb.view.MainNamePopWin
import com.lanvalor.ywb.view.SaleListsView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_add_item.*
import org.greenrobot.eventbus.EventBus

class AddSaleItemActivity : BaseActivity() {
    private var isAdd = false
    private var isSale = false
    var item: OrderSaleItemVO? = null
    /**
     * True only while saleListsView is shown, so the soft-input listener in setStatus forwards
     * focus changes only during that time.
     */
    private var isDialogShow = false
    override fun initPresenter() {
        isSale = intent.getBooleanExtra("isSale", false)
        isAdd = intent.getBooleanExtra("isAdd", false)
        // Without a "data" extra item stays null, every item?. access below does nothing and
        // showInfo leaves the views empty.
        if (intent.getSerializableExtra("data") != null) {
            item = intent.getSerializableExtra("data") as OrderSaleItemVO
        }
    }

    override fun initView() {
        setBarTitle(if (isAdd) "添加配件" else "配件详情")
        iv_right.visibility = if (isAdd) View.VISIBLE else View.GONE
        tv_add_sure.text = if (isAdd) "确认添加" else "保存"
        // Only existing items get the red right-hand bar text; new items show iv_right instead.
        if (!isAdd) {
            setBarRightTxt("删除")
            setBarRightTxtColor(Color.parseColor("#E43535"))
        }
        // Sale mode hides the stock, change and remark rows and shows lyt_sale; otherwise the
        // layout defaults stay.
        if (isSale) {
            tv_has_sum.visibility = View.GONE
            lyt_sale.visibility = View.VISIBLE
            lyt_change_sale.visibility = View.GONE
            lyt_remark.visibility = View.GONE
        }
        showInfo()
    }

    /**
     * 添加时弹出的列表
     */
    private val saleListsView: SaleListsView by lazy {
        // Bar heights are read when saleListsView is first accessed, not when the activity is
        // created.
        val saleListsView = SaleListsView(this, isSale,
            ImmersionBar.getNavigationBarHeight(this), ImmersionBar.getStatusBarHeight(this))
        saleListsView.setmDialogListener(SaleListItemListener(this))
        // Dismissal clears isDialogShow and restores the white bar styling that showAddDialog
        // replaced.
        saleListsView.setOnDismissListener {
            isDialogShow = false
            onResetStatus()
        }
        saleListsView
    }

    /**
     * 选择所属主体
     */
    private val mainNamePopWin: MainNamePopWin by lazy {
        val mainNamePopWin = MainNamePopWin(this, ImmersionBar.getNavigationBarHeight(this))
        // The picked option and id are written straight into item, so the choice is kept even
        // before confirm; tv_main_name mirrors the text.
        mainNamePopWin.setOnDatePickedListener(MainNamePopWin.OnDatePickedListener { option, id ->
            tv_main_name.text = option
            item?.attachmentMainName = option
            item?.attachmentMainId = id
        })
        mainNamePopWin.setOnDismissListener(DialogInterface.OnDismissListener {
            // confirmPick runs on every dismissal, so closing the picker commits its current
            // selection; the arrow set in tv_choose flips back to the down arrow.
            mainNamePopWin.confirmPick()
            onResetStatus()
            tv_main_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0)
        })
        mainNamePopWin
    }

    /**
     * 删除配件确定
     */
    private val delDialog: DeleteAttachmentDialog by lazy {
        val deleteAttachmentDialog = DeleteAttachmentDialog(this)
        deleteAttachmentDialog.setOnShowListener {
            // Title bolding and button styling are reapplied each time the dialog is shown.
            deleteAttachmentDialog.titleView.paint.isFakeBoldText = true
            deleteAttachmentDialog.setRightButton("确认删除", "#E43535")
            deleteAttachmentDialog.setLeftButton("取消", "#333333")
        }
        deleteAttachmentDialog
    }

    /**
     * 退出确认
     */
    private val backDialog: BackDialog by lazy {
        val quitDialog = BackDialog(this)
        quitDialog.setOnShowListener {
            quitDialog.titleView.paint.isFakeBoldText = true
            quitDialog.setRightButton("继续", "#187BEF")
            quitDialog.setLeftButton("退出", "#333333")
        }
        quitDialog
    }

    /**
     * Hides the keyboard through et_remark in sale mode and through et_money otherwise.
     */
    private fun hideKey() {
        if (isSale)
            KeyboardUtil.hideKeyboard(et_remark, this)
        else
            KeyboardUtil.hideKeyboard(et_money, this)
    }

    /**
     * Posts item, as edited in place, to the default EventBus and then closes the screen.
     */
    internal fun myFinish() {
        EventBus.getDefault().post(item)
        finish()
    }

    /**
     * Sets white bars, automatic dark status icons, fitted system windows and keyboard handling;
     * runs from setStatus and after each pop-up closes.
     */
    private fun onResetStatus() {
        ImmersionBar.with(this)
            .barColor(R.color.white)
            .autoStatusBarDarkModeEnable(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true, 35)
            .init()
    }

    private fun showAddDialog() {
        // The flag is set before showing so the soft-input listener routes focus to the list view.
        isDialogShow = true
        hideKey()
        saleListsView.showWithPadding(ImmersionBar.getNavigationBarHeight(this))
        ImmersionBar.with(this, saleListsView)
            .navigationBarColor(R.color.white)
            .init()
    }

    @SuppressLint("SetTextI18n")
    internal fun showInfo() {
        item?.let {
            // Placeholder and error share the default image, with corners rounded by 7.
            val options = RequestOptions()
                .error(R.mipmap.ic_sale_default)
                .placeholder(R.mipmap.ic_sale_default)
                .transform(RoundedCorners(7))
                .dontAnimate()
            Glide.with(this).load(it.imageUrl).apply(options).into(iv_sale)
            tv_sale_name.text = it.attachmentName
            tv_type.text = "规格：${it.attachmentModel}"
            tv_has_sum.text = "可用库存：${it.canUseNum}"
            tv_sum.text = "${it.attachmentNum}"
            // totalAmount and problem go into the editable fields so editing starts from the
            // stored values.
            et_money.setText(item?.totalAmount)
            tv_main_name.text = item?.attachmentMainName
            et_remark.setText(item?.problem)
        }
    }

    override fun onBackPressed() {
        // In add mode back asks through backDialog, because leaving drops the entry; otherwise the
        // screen finishes directly.
        if (isAdd) {
            hideKey()
            backDialog.show()
        } else super.onBackPressed()
    }

    // 2131231985: delete button
    @OnClick(R.id.ctlay, 2131231985, R.id.tv_add_sure, R.id.tv_plus, R.id.tv_add, R.id.tv_choose)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ctlay -> {
                // Tapping the item card opens the choice list only when adding.
                if (isAdd) showAddDialog()
            }
            2131231985 -> {
                hideKey()
                delDialog.show()
            }
            R.id.tv_add_sure -> {
                // Sale mode needs a non-empty amount; otherwise a main-entity name and a fault
                // reason are both needed. Each failure toasts and returns without finishing, and
                // only problem is trimmed before storing.
                if (isSale) {
                    val yuan = et_money.text
                    if (yuan.isNullOrEmpty()) {
                        showShortToast("请输入零售金额")
                        return
                    }
                    item?.totalAmount = et_money.text.toString()
                } else {
                    val name = tv_main_name.text
                    if (name.isNullOrEmpty()) {
                        showShortToast("请选择所属主体")
                        return
                    }
                    val error = et_remark.text
                    if (error.isNullOrEmpty()) {
                        showShortToast("请输入故障原因")
                        return
                    }
                    item?.attachmentMainName = tv_main_name.text.toString()
                    item?.problem = et_remark.text.toString().trim()

                }
                myFinish()
            }
            R.id.tv_plus -> {
                item?.let {
                    // The count has a floor of 1: at 1 a tap changes nothing, at 4 it becomes 3.
                    if (it.attachmentNum > 1) {
                        it.attachmentNum -= 1
                        tv_sum.text = "${it.attachmentNum}"
                    }
                }
            }
            R.id.tv_add -> {
                item?.let {
                    // Outside sale mode the count can't pass canUseNum: with canUseNum 3 and count
                    // 3 the next tap toasts and keeps 3. Sale mode has no upper limit.
                    if (!isSale && it.attachmentNum + 1 > it.canUseNum) {
                        ToastUtils.show("库存不足\r\n请联系供应链调整库存")
                        return
                    }
                    it.attachmentNum += 1
                    tv_sum.text = "${it.attachmentNum}"
                }

            }
            R.id.tv_choose -> {
                hideKey()
                mainNamePopWin.showPicker(ImmersionBar.getNavigationBarHeight(this))
                ImmersionBar.with(this, mainNamePopWin)
                    .navigationBarColor(R.color.white)
                    .init()
                tv_main_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0)
            }
        }
    }

    override fun setStatus() {
        EditKeyBoardUtils.registerSoftInputListener(this) { s ->
            if (isDialogShow)
                // A positive s gives the list view key focus and zero removes it, but only while
                // the list is showing.
                saleListsView.setKeyFocus(s > 0)
        }
        onResetStatus()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_item
    }
}
