/*
 * Shows a searchable list of people, lets the user pick one, posts the picked entry on EventBus
 * and closes. The list comes from the application-wide cache when one exists; otherwise the
 * presenter fetches it and personListRes fills both allList and that cache. Each keystroke
 * re-filters allList through getKeyStrParkList and rebinds the helper. Keyboard show and hide
 * events drive startAnimator, which narrows or widens the input field and slides tv_search in or
 * out.
 */
package com.lanvalor.ywb.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import app.util.DeviceUtils
import app.util.KeyboardUtil

import com.lanvalor.ywb.R
import com.lanvalor.ywb.YwbApplication
import com.lanvalor.ywb.network.impl.OrderZpPesonListImpl
import com.lanvalor.ywb.network.res.PersonListEntity
import com.lanvalor.ywb.network.view.home.PersonListView
import com.lanvalor.ywb.util.KeyboardChangeListener
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.nineoldandroids.animation.ValueAnimator

import kotlinx.android.synthetic.main.activity_park_list.*

import org.greenrobot.eventbus.EventBus

class PersonListActivity : BaseActivity(), PersonListView, XRecyclerViewHelper.LoadingListener {
    private var orderZpPesonList: OrderZpPesonListImpl? = null
    private var keyStrList: MutableList<PersonListEntity>? = null
    private var personListEntity: PersonListEntity? = null// 选择的数据
    /**
     * Created on first access, which is in initView, so it binds to rv_pharmacy from the layout
     * named by getLayoutId.
     */
    private val mXRecyclerViewHelper: XRecyclerViewHelper<Any> by lazy { XRecyclerViewHelper<Any>(findViewById(R.id.rv_pharmacy)) }
    private var adapter: BaseRecyclerAdapter<PersonListEntity>? = null
    /**
     * Adapter index of the current selection, stored as the click position plus one; it stays -1
     * until the first click.
     */
    private var curPosition: Int = -1
    private var allList: MutableList<PersonListEntity> = mutableListOf()
    private var keyboardChangeListener: KeyboardChangeListener? = null
    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    override fun initPresenter() {
        orderZpPesonList = OrderZpPesonListImpl(this)
    }

    override fun initView() {
        setBarTitle("选择负责人")
        et_input_content.hint = "请输入负责人名称"
        adapter = PersonListAdapter(this, rv_pharmacy)
        et_input_content.isCursorVisible = false
        mXRecyclerViewHelper.setupVertical(adapter, null, true, false, this).addDivider(17, 1, R.color.color_glay3)
        // Any earlier selection is unmarked and refreshed with a partial payload, the new item is
        // marked, and the model is posted before finish() closes the screen.
        adapter?.setOnItemClickListener { model, position ->
            this.personListEntity?.let {
                it.isSelect = false
                adapter?.notifyItemChanged(curPosition, "selectStatus0")
            }
            // Clears the keyboard callback before finishing, so later keyboard events no longer
            // reach the animation handlers.
            keyboardChangeListener?.also { listener -> listener.setKeyBoardChangeListener(null) }
            this.personListEntity = model
            curPosition = position + 1
            model.isSelect = true
            adapter?.notifyItemChanged(curPosition, "selectStatus1")
            this.personListEntity?.isSelect = false
            EventBus.getDefault().post(model)
            finish()
        }
        tv_search.setOnClickListener { KeyboardUtil.showKeyboard(this@PersonListActivity) }
        // Search and Done rebind the filtered list and hide the keyboard. Returning true consumes
        // every editor action, including ones that are neither of these.
        et_input_content.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                mXRecyclerViewHelper.bindData(getKeyStrParkList(keyStr))
                KeyboardUtil.hideKeyboard(et_input_content, this)
            }
            true
        }
        et_input_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Filtering runs on every change, so the editor action above repeats the same filter
            // for the current keyStr.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                keyStr = s.toString()
                mXRecyclerViewHelper.bindData(getKeyStrParkList(keyStr))
            }
        })
        keyboardChangeListener = KeyboardChangeListener.create(this@PersonListActivity,
            object : KeyboardChangeListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    startAnimator(true)
                    KeyboardUtil.showCursor(et_input_content)
                }

                // The field only collapses while nothing is chosen, so it is not animated during a
                // pick.
                override fun keyBoardHide(height: Int) {
                    if (this@PersonListActivity.personListEntity == null) {
                        startAnimator(false)
                        KeyboardUtil.hideCursor(et_input_content)
                    }
                }
            })
        // A cached list skips the network call and shows the search bar right away; otherwise a
        // fetch starts with true, while a pull-to-refresh in onRefresh passes false.
        if (YwbApplication.getInstance().personListEntities != null) {
            rly_search.visibility = View.VISIBLE
            allList = YwbApplication.getInstance().personListEntities
            mXRecyclerViewHelper.bindData(allList)
        } else {
            orderZpPesonList?.registerStep(true)
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.hideKeyboard(et_input_content, this)
    }

    override fun onRefresh() {
        orderZpPesonList?.registerStep(false)
    }

    override fun onLoadMore() {
    }

    override fun personListRes(list: List<PersonListEntity>?) {
        allList = list as MutableList<PersonListEntity>
        mXRecyclerViewHelper.bindData(allList)
        // The count is read from the adapter after binding. A null count, meaning no adapter, is
        // treated as having data. For example, an empty result gives count 0, so allList is
        // cleared, the list is hidden and the no-data message appears.
        val adapter = rv_pharmacy.adapter as BaseRecyclerAdapter<*>?
        val count = adapter?.dataList?.size
        YwbApplication.getInstance().setPersonList(list)
        if (count == null || count != 0) {
            rv_pharmacy.visibility = View.VISIBLE
            rly_search.visibility = View.VISIBLE
            showNoDataLayout(false)
        } else {
            allList.clear()
            rv_pharmacy.visibility = View.INVISIBLE
            showNoDataLayout(true, "没有可以选择的人员")
        }
    }

    override fun showError(errMsg: String, clazz: Class<*>?) {
        // Stops the refresh indicator so it does not keep spinning behind the error message.
        mXRecyclerViewHelper.finishRefreshOnly()
        showNoDataLayout(true, errMsg)
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun getLayoutId(): Int = R.layout.activity_park_list


    val top: Int by lazy { DeviceUtils.dp2px(this, 9f).toInt() }


    var keyStr: String = ""
    /**
     * An empty key returns allList itself. Otherwise the single keyStrList instance is cleared and
     * refilled, so every non-empty search returns the same list object. Matching is a
     * case-insensitive substring test on formatName1, and entries where it is null are skipped.
     * For example, the key "Li" matches both "li ming" and "Alice".
     */
    private fun getKeyStrParkList(keyStr: String): List<PersonListEntity>? {
        return if (keyStr.isEmpty()) {
            allList
        } else {
            if (keyStrList == null) {
                keyStrList = mutableListOf()
            } else {
                keyStrList?.clear()
            }
            for (person in allList) {
                val keyStrRex = keyStr.toLowerCase()
                if (person.formatName1 != null && person.formatName1.toLowerCase().contains(keyStrRex)) {
                    keyStrList?.add(person)
                }
            }
            keyStrList
        }
    }

/*展示动画*/
    private fun startAnimator(start: Boolean) {
        // The width is captured once at the start. Over 300 ms the value runs from 0 to 1. On
        // show, the field shrinks by up to 46dp while tv_search fades in and slides from a 64dp
        // offset to 0; hide reverses this. For example, a 300px field at 3x density (46dp = 138px)
        // ends at 162px.
        val size = et_input_content.width.toFloat()
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        if (start)
            // Only show sets tv_search visible; hide leaves it visible but at alpha 0 and shifted
            // by 64dp.
            tv_search.visibility = View.VISIBLE
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            val translateX = DeviceUtils.dp2px(this, 64f)
            val translateAnim = translateX * value

            val width = DeviceUtils.dp2px(this, 46f) * value
            var block = 0.0
            if (start) {
                block = size.toDouble() - width
                tv_search.alpha = value
                tv_search.translationX = translateX - translateAnim
            } else {
                block = size.toDouble() + width
                tv_search.alpha = 1 - value
                tv_search.translationX = translateAnim
            }
            val layoutParams = et_input_content.layoutParams
            layoutParams.width = block.toInt()
            et_input_content.requestLayout()
        }
        valueAnimator.setDuration(300)
        valueAnimator.start()
    }
}
