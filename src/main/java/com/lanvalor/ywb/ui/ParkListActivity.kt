/*
 * Shows a list of parking lots, filters it by name or address as the user types, and posts the
 * tapped entry on the default EventBus before closing. initView wires the list helper, the row
 * click, the search field listeners and a keyboard listener, then binds the list cached in the
 * application object or, if there is none, shows loading and asks the presenter to fetch. The
 * presenter is created only in initPresenter; while orderZpPesonList is null, the fetch and
 * refresh calls are skipped. userParkListRes stores the full list in allList and in the
 * application cache, and every search filters allList.
 */
package com.lanvalor.ywb.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DeviceUtils
import app.util.KeyboardUtil
import com.lanvalor.ywb.R
import com.lanvalor.ywb.YwbApplication
import com.lanvalor.ywb.network.impl.OrderAddParkListImpl
import com.lanvalor.ywb.network.res.UserParkListEntity
import com.lanvalor.ywb.network.view.home.UserParkListView
import com.lanvalor.ywb.util.KeyboardChangeListener
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.lanvalor.ywb.view.XXRecyclerView
import com.nineoldandroids.animation.ValueAnimator
import org.greenrobot.eventbus.EventBus

/**
 * 车场选择
 */
class ParkListActivity : BaseActivity(), UserParkListView, XRecyclerViewHelper.LoadingListener {

    /**
     * Lazy, so the RecyclerView is looked up on first access, which happens in initView.
     */
    private val mXRecyclerViewHelper: XRecyclerViewHelper<Any> by lazy {
        XRecyclerViewHelper<Any>(findViewById<XXRecyclerView>(R.id.rv_pharmacy))
    }
    private var adapter: BaseRecyclerAdapter<UserParkListEntity?>? = null
    private var orderZpPesonList: OrderAddParkListImpl? = null
    private var keyboardChangeListener: KeyboardChangeListener? = null
    /**
     * Adapter position of the selected row, one more than the list index the click listener
     * receives; -1 until the first click.
     */
    private var curPosition = -1
    private var allList: MutableList<UserParkListEntity> = ArrayList()
    /**
     * Last tapped entry. Once it is set, keyBoardHide no longer collapses the search bar.
     */
    private var personListEntity: UserParkListEntity? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_park_list
    }

    override fun initView() {
        setBarTitle("车场选择")
        adapter = ParkListAdapter(this, findViewById<View>(R.id.rv_pharmacy))
        findViewById<EditText>(R.id.et_input_content).isCursorVisible = false
        mXRecyclerViewHelper.setupVertical(adapter, null, true, false, this).addDivider(17, 1, R.color.color_glay3)
        // The old row is redrawn unselected and the new one selected through payload strings.
        // isSelect is reset to false right after the notify, so the posted entity carries false.
        adapter?.setOnItemClickListener { itemView, position ->
            personListEntity?.let {
                it.isSelect = false
                adapter?.notifyItemChanged(curPosition, "selectStatus0")
            }
            // Clears the keyboard callback before finish(), so no show or hide animation is
            // started while the screen closes.
            keyboardChangeListener?.setKeyBoardChangeListener(null)
            personListEntity = itemView
            // The tapped list index 0 becomes adapter position 1, and that position is what
            // notifyItemChanged receives.
            curPosition = position + 1
            personListEntity?.isSelect = true
            adapter?.notifyItemChanged(curPosition, "selectStatus1")
            personListEntity?.isSelect = false
            val mPersonListEntity: UserParkListEntity = personListEntity as UserParkListEntity
            EventBus.getDefault().post(mPersonListEntity)
            finish()

        }

        //搜索按钮
        findViewById<TextView>(R.id.tv_search).setOnClickListener({ KeyboardUtil.hideKeyboard(this) })

        // Search or Done refilters with the current keyStr. The listener returns true for every
        // action, so the IME's default handling never runs.
        findViewById<EditText>(R.id.et_input_content).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                mXRecyclerViewHelper.bindData(getKeyStrParkList(keyStr))
                KeyboardUtil.hideKeyboard(findViewById<EditText>(R.id.et_input_content), this)
            }
            return@OnEditorActionListener true
        })
        findViewById<EditText>(R.id.et_input_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each edit refilters right away. Empty text binds allList itself.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                keyStr = s.toString()
                mXRecyclerViewHelper.bindData(getKeyStrParkList(keyStr))
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        keyboardChangeListener = KeyboardChangeListener.create(this, object : KeyboardChangeListener.OnSoftKeyBoardChangeListener {

            // Collapses only while nothing has been picked.
            override fun keyBoardHide(height: Int) {
                if (personListEntity == null) {
                    startAnimator(false)
                    KeyboardUtil.hideCursor(findViewById<EditText>(R.id.et_input_content))
                }

            }

            override fun keyBoardShow(height: Int) {
                startAnimator(true)
                KeyboardUtil.showCursor(findViewById<EditText>(R.id.et_input_content))
            }
        })

        // A cached list skips the network and shows the search bar at once.
        if (YwbApplication.getInstance().getParkListEntities() != null) {
            findViewById<RelativeLayout>(R.id.rly_search).visibility = View.VISIBLE
            allList = YwbApplication.getInstance().getParkListEntities()
            mXRecyclerViewHelper.bindData(allList)
        } else {
            showLoading()
            orderZpPesonList?.registerStep()
        }
    }

    override fun initPresenter() {
        orderZpPesonList = OrderAddParkListImpl(this)
    }

    override fun userParkListRes(response: List<UserParkListEntity>) {
        // The cast needs a mutable list. allList and the application cache then hold the same
        // object.
        allList = response as MutableList<UserParkListEntity>
        //重置页面
        mXRecyclerViewHelper.bindData(allList)

        var itemCount: Int? = null
        // itemCount stays null when the RecyclerView has no adapter, and null falls into the
        // visible branch below.
        val listAdapter = findViewById<XXRecyclerView>(R.id.rv_pharmacy).adapter as BaseRecyclerAdapter<*>?
        if (listAdapter != null) {
            itemCount = listAdapter.getDataList()?.size
        }
        YwbApplication.getInstance().setParkList(response)

        // Zero rows hides the list and shows the empty message in its place.
        if (itemCount == 0) {
            allList.clear()
            findViewById<XXRecyclerView>(R.id.rv_pharmacy).visibility = View.INVISIBLE
            showNoDataLayout(true, "没有可以选择的车场")

        } else {
            findViewById<XXRecyclerView>(R.id.rv_pharmacy).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rly_search).visibility = View.VISIBLE
            showNoDataLayout(false)
        }
    }

    /**
     * 从车场搜索关键字信息
     */
    private fun getKeyStrParkList(keyStr: String): List<UserParkListEntity>? {
        // An empty key returns allList itself, not a filtered copy.
        if (keyStr.isEmpty()) {
            return allList
        }
        // One list is reused and cleared on each call, so a result returned earlier changes on the
        // next search. Callers must not keep it.
        if (keyStrList == null) {
            keyStrList = ArrayList()
        } else {
            keyStrList?.clear()
        }
        for (parkListEntity in allList) {
            // Entries with an empty parkGuid never match a search, but they still show when the
            // key is empty.
            if ("" == parkListEntity.parkGuid) {
                continue
            }
            // Matching ignores case, tries the name first, then the address, and adds each entry
            // at most once. For example, key "PARK" matches the name "City park".
            if (parkListEntity.parkName.toLowerCase().contains(keyStr.toLowerCase())) {
                keyStrList?.add(parkListEntity)
            } else if (!TextUtils.isEmpty(parkListEntity.address) && parkListEntity.address.toLowerCase().contains(keyStr.toLowerCase())) {
                keyStrList?.add(parkListEntity)
            }
        }
        return keyStrList
    }

    private var keyStrList: MutableList<UserParkListEntity>? = null
    internal var keyStr = ""
    /**
     * The width is read once before the animation. On show, the field shrinks by 46dp while the
     * search button fades in. On hide, it grows by the same amount. At 3x density, a 600px field
     * ends at 462px.
     */
    private fun startAnimator(isStart: Boolean) {
        val width = findViewById<EditText>(R.id.et_input_content).width.toFloat()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        if (isStart) {
            findViewById<TextView>(R.id.tv_search).visibility = View.VISIBLE
        }

        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            val maxContent = DeviceUtils.dp2px(this@ParkListActivity, 64f).toFloat()
            val offset = value * maxContent
            val editAdd = DeviceUtils.dp2px(this@ParkListActivity, 46f) * value
            var currentWidth = 0.0
            if (isStart) {
                currentWidth = width.toDouble() - editAdd
                findViewById<TextView>(R.id.tv_search).alpha = value
                // On show, the button slides from 64dp to 0. On hide, it slides from 0 to 64dp.
                findViewById<TextView>(R.id.tv_search).translationX = maxContent - offset
            } else {
                currentWidth = width.toDouble() + editAdd
                findViewById<TextView>(R.id.tv_search).alpha = 1 - value
                findViewById<TextView>(R.id.tv_search).translationX = offset
            }
            // The width is changed through layoutParams, so requestLayout is needed on every frame
            // to apply it.
            findViewById<EditText>(R.id.et_input_content).layoutParams.width = currentWidth.toInt()
            findViewById<EditText>(R.id.et_input_content).requestLayout()
        }
        animator.setDuration(300)
        animator.start()
    }

    internal val top: Int by lazy { DeviceUtils.dp2px(this, 9f) }

    /**
     * Pull to refresh asks the presenter again, and the result arrives in userParkListRes.
     */
    override fun onRefresh() {
        orderZpPesonList?.registerStep()
    }

    override fun onLoadMore() {

    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    override fun showError(errMsg: String, clazz: Class<*>?) {
        // Stops the refresh spinner so it does not keep spinning behind the error message.
        mXRecyclerViewHelper.finishRefreshOnly()
        showNoDataLayout(true, errMsg)
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtil.hideKeyboard(findViewById<EditText>(R.id.et_input_content), this)
    }

}
