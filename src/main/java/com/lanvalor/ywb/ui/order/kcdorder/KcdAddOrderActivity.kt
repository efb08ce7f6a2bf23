/*
 * Lets the user fill in a new order form, keep it as a local draft, or submit it. initView
 * restores a draft stored under the "KcdOrderAdd" key and wires the service-type radio group. It
 * also turns the project-name field into a search box: focusing or typing fetches the project list
 * once through KcdProjectListImpl, and setData filters that list into an overlay whose picked item
 * fills the contact and address fields. getAllDetail copies the form into orderDetail, which the
 * save button serialises with JSON and the submit button sends through KcdOrderAddImpl after
 * validation; commonRes removes the draft on success. Addresses arrive as EventBus events, and
 * dates and cooperation mode come from lazily built popups.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import butterknife.OnClick

import com.lanvalor.ywb.R
import app.model.LocationGpsBean as VzLocationGpsBean
import app.util.DeviceUtils
import app.util.HighlightUtil
import app.util.KeyboardUtil
import app.util.OrderUtils

import com.alibaba.fastjson.JSON
import com.lanvalor.ywb.AppConfig
import com.lanvalor.ywb.network.impl.KcdOrderAddImpl
import com.lanvalor.ywb.network.impl.KcdProjectListImpl
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProjectItem
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.home.KcdProjectListView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.SelectLocationActivity
import com.lanvalor.ywb.ui.order.ZpFragment
import com.lanvalor.ywb.util.EditKeyBoardUtils
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.CoopTypeView
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.lanvalor.ywb.view.pickeview.DatePickerPopWin
import com.lanvalor.ywb.view.pickeview.DateTimePickerPopWin
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.Subscribe

import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_kcd_order_add.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the callback view for both network helpers it creates with `this`: KcdProjectListImpl
 * reports through projectListRes, and KcdOrderAddImpl reports through commonRes, with showLoading,
 * hideLoading and showError shared by both.
 */
class KcdAddOrderActivity : BaseActivity(), CommonResStringView, KcdProjectListView {

    /**
     * 项目名称
     */
    private val adapter: BaseRecyclerAdapter<KcdProjectItem> by lazy {
        ProjectListAdapter(this, rcv_search)
    }

    /**
     * Wraps rcv_search in a vertical layout bound to the same adapter; setData clears it and
     * rebinds the filtered list on every refresh.
     */
    private val mXRecyclerViewHelper: XRecyclerViewHelper<*> by lazy {
        XRecyclerViewHelper<KcdProjectItem>(rcv_search)
            .setupVertical(adapter, null, false, false, null)
    }

    /**
     * 新建工单
     */
    private val orderCompleteImpl: KcdOrderAddImpl by lazy {
        KcdOrderAddImpl(this)
    }

    /**
     * 项目列表
     */
    private val kcdProjectList: KcdProjectListImpl by lazy {
        KcdProjectListImpl(this)
    }

    /**
     * Three states drive fetching: null means the list was never loaded, so focus or typing calls
     * kcdProjectList.registerStep(); non-empty means setData can filter locally; empty means a
     * load returned nothing, and both the focus listener and the text watcher then return early,
     * so no further request is made.
     */
    private var kcdProjectItemList: List<KcdProjectItem>? = null
    /**
     * Holds the subset of kcdProjectItemList whose projectName contains the trimmed search text;
     * it is rebuilt from scratch on each setData call and is what the overlay list shows.
     */
    private val kcdProjectItemListKey: MutableList<KcdProjectItem> = arrayListOf()

    /**
     * Holds the assignee fragment; rollBackInfo pushes the draft's assignee into it, getAllDetail
     * reads the chosen id and name back, and submit requires its icCheckSuccess() to pass.
     */
    private var parkInfo1Fragment: ZpFragment? = null

    private val manager: FragmentManager by lazy {
        supportFragmentManager
    }

    override fun initView() {
        // Registration here is paired with the unregister call in onDestroy; without it
        // addressSelect would never receive location events.
        EventBus.getDefault().register(this)

        setBarTitle("新建勘察单")
        val transaction = manager.beginTransaction()
        // The field is still null on a fresh activity, so the first branch creates the fragment
        // and places it in content_frame.
        if (parkInfo1Fragment == null) {
            parkInfo1Fragment = ZpFragment(true, true)
            transaction.replace(R.id.content_frame, parkInfo1Fragment!!)
        } else {
            transaction.show(parkInfo1Fragment!!)
        }
        // The fragment instance exists from this point, so the ?. call in rollBackInfo below
        // reaches it.
        transaction.commitAllowingStateLoss()

        //获取缓存的数据
        val storageOrderDetailJson = kv.decodeString("KcdOrderAdd", "")
        val storageOrderDetail =
            JSON.parseObject<KcdOrderDetail>(
                storageOrderDetailJson,
                KcdOrderDetail::class.java
            )
        // Only a parsed, non-null detail replaces the blank orderDetail and is pushed back into
        // the views; otherwise the form starts empty.
        if (storageOrderDetail != null) {
            orderDetail = storageOrderDetail
            rollBackInfo()
        }

        // The keyboard is hidden only when none of the three text fields is focused, so switching
        // type while typing in one of them keeps the keyboard up.
        rg_service_target.setOnCheckedChangeListener { _, checkedId ->
            if (!et_contact_phone.isFocused && !et_project_name.isFocused && !et_contact_name.isFocused) {
                KeyboardUtil.hideKeyboard(this)
            }

            // Type 1 (rb_service1) shows the optional-fields card in its collapsed state, with the
            // label and down arrow reset, while any other type hides the card, the optional block
            // and v_address; getAllDetail maps this same button to projectType 1 or 2.
            if (checkedId == R.id.rb_service1) {
                llt_select.visibility = View.GONE
                cardview_select.visibility = View.VISIBLE
                tv_select.text = "展开选填"
                tv_select.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.mipmap.ic_pop_bottom_arrow,
                    0
                )
                v_address.visibility = View.VISIBLE

            } else {
                llt_select.visibility = View.GONE
                cardview_select.visibility = View.GONE
                v_address.visibility = View.GONE
            }
        }

        //获取焦点
        et_project_name.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Losing focus hides the overlay without clearing focus again. The clearFocus call
                // inside setGoneSearch(true) lands here a second time, and because the overlay is
                // already GONE by then, only the scroll to the top repeats.
                setGoneSearch(false)
            } else {
                //获取焦点
                setShowSearch()

                // An already loaded but empty list means there is nothing to search, so the
                // overlay frame is shown but no list is built.
                if (kcdProjectItemList != null && kcdProjectItemList!!.isEmpty()) {
                    return@setOnFocusChangeListener
                }
                //有没有数据
                if (kcdProjectItemList == null) {
                    kcdProjectList.registerStep()
                } else {
                    setData()
                }
            }
        }

        // On finger-up anywhere in the overlay it closes without a smooth scroll and hides the
        // keyboard. Returning false lets the event continue to the view's own handling, where the
        // empty click listener below makes the overlay clickable, so touches are consumed there
        // and not passed to views behind it.
        fly_search_result.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                setGoneSearch(true, isSmooth = false)
                KeyboardUtil.hideKeyboard(this)
            }
            return@setOnTouchListener false
        }

        fly_search_result.setOnClickListener { }
        et_project_name.addTextChangedListener(mTextWatcher)
        adapter.setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener<KcdProjectItem> { item, _ ->
            vzLocationGpsBean = null
            curProjectItem = item

            KeyboardUtil.hideKeyboard(this)

            // The watcher is detached while the fields are filled, so setting the project name
            // does not refilter the list or reopen the overlay, and it is reattached afterwards.
            et_project_name.removeTextChangedListener(mTextWatcher)
            et_project_name.setText(item.projectName)
            et_contact_name.setText(item.linkMan)
            et_contact_phone.setText(item.phone)

            tv_open_city.text = item.cityName
            tv_address.text = item.address

            // Puts the cursor after the inserted name, for example at index 6 for a six-character
            // name.
            et_project_name.setSelection(item.projectName.length)
            et_project_name.addTextChangedListener(mTextWatcher)
            setGoneSearch(true)
        })
    }

    override fun setStatus() {
        // A positive value from the listener is treated as the keyboard being open, which hides
        // the bottom action bar. When it closes while the project name still has focus, the search
        // overlay is closed and focus is cleared.
        EditKeyBoardUtils.registerSoftInputListener(this) {
            if (it > 0) {
                v_bottom_line.visibility = View.GONE
                lty_bottom_add.visibility = View.GONE
            } else {
                v_bottom_line.visibility = View.VISIBLE
                lty_bottom_add.visibility = View.VISIBLE
                if (et_project_name.isFocused)
                    setGoneSearch(true)
            }
        }
        // Also called from the date popups' dismiss listeners, because each popup re-initialises
        // ImmersionBar for itself and the activity's bar settings must be applied again
        // afterwards.
        onResetStatus()
    }

    private fun onResetStatus() {
        ImmersionBar.with(this)
            .barColor(R.color.white)
            .autoStatusBarDarkModeEnable(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true, 35)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kcd_order_add
    }

    override fun initPresenter() {
    }

    private var curProjectItem: KcdProjectItem? = null
    private var vzLocationGpsBean: VzLocationGpsBean? = null

    /**
     * Single mutable record that getAllDetail fills and that is both serialised as the draft and
     * sent on submit. Fields not overwritten by a given getAllDetail call keep their earlier or
     * restored values.
     */
    private var orderDetail = KcdOrderDetail()

    override fun onDestroy() {
        super.onDestroy()
        EditKeyBoardUtils.unregisterSoftInputListener(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 反填数据
     */
    private fun rollBackInfo() {
        // Restores the draft into the views in the same field order that getAllDetail reads them,
        // so each saved field returns to its source view.
        parkInfo1Fragment?.setSaveInfoThree(orderDetail.assignUserId, orderDetail.assignUserName)
        // Setting the second radio button fires the radio-group listener when the check state
        // changes; the explicit hiding below also covers a restored projectType 2.
        rb_service2.isChecked = orderDetail.projectType == 2
        if (orderDetail.projectType == 2) {
            llt_select.visibility = View.GONE
            cardview_select.visibility = View.GONE
            v_address.visibility = View.GONE
        }
        tv_plan_time.text = orderDetail.planTime

        et_project_name.setText(orderDetail.projectName)
        et_contact_name.setText(orderDetail.linkMan)
        et_contact_phone.setText(orderDetail.phone)

        tv_open_city.text = orderDetail.cityName
        tv_address.text = orderDetail.address

        et_email.setText(orderDetail.mailAddress)
        et_protact_name.setText(orderDetail.technicalSupport)
        et_person_name2.setText(orderDetail.secondLiableMan)
        et_city_protact.setText(orderDetail.cityTechnical)

        et_park_code.setText(orderDetail.carIdentifyCode)
        // cooperationModel is used as an index into yyMode1, so only values from 0 to size - 1 are
        // shown; for example, with three modes, 3 or -1 leaves et_coor_mode unchanged.
        if (orderDetail.cooperationModel >= 0 && orderDetail.cooperationModel < AppConfig.Constant.yyMode1.size) {
            et_coor_mode.text = AppConfig.Constant.yyMode1[orderDetail.cooperationModel]
        }

        et_door_sum.setText(orderDetail.inOutNum)
        et_end_time.setText(orderDetail.maintenancePeriod)
        et_protact_type.setText(orderDetail.chargWay)

        et_kefu_name.setText(orderDetail.accountManager)
        et_kefu_name2.setText(orderDetail.accountCollaborator)

        val startEndTimeList = orderDetail.startEndTime
        // Reverses the "start至end" join done in getAllDetail. For example, "S至E" gives start S and
        // end E; a lone "S" splits into one part and sets only the start.
        if (!startEndTimeList.isNullOrEmpty()) {
            val split = startEndTimeList.split("至")
            if (split.size >= 1) {
                tv_start_time.text = split[0]
            }
            if (split.size == 2) {
                tv_end_time.text = split[1]
            }
        }
    }

    /**
     * isSave is true for the draft button and false for submit. Project fields, address and
     * assignee are always copied, while the optional block is copied when saving a draft or when
     * projectType is 1.
     */
    private fun getAllDetail(isSave: Boolean) {
        //项目信息
        orderDetail.projectType = if (rb_service1.isChecked) 1 else 2
        orderDetail.planTime = tv_plan_time.text.toString()
        orderDetail.projectName = et_project_name.text.toString().trim()
        orderDetail.linkMan = et_contact_name.text.toString().trim()
        orderDetail.phone = et_contact_phone.text.toString().trim()

        orderDetail.cityName = tv_open_city.text.toString()
        orderDetail.address = tv_address.text.toString()
        // A map-picked location wins: its city and province codes come from
        // OrderUtils.findCityCode and its coordinates from pt, and when no code is found the ids
        // are left unchanged. Otherwise the picked project's ids and coordinates are used, and
        // with neither set the location fields keep their previous values.
        val curTvAddress: VzLocationGpsBean? = vzLocationGpsBean
        if (curTvAddress != null) {
            val findCityCode = OrderUtils.findCityCode(curTvAddress)
            if (findCityCode != null) {
                orderDetail.cityId = findCityCode.cityCode
                orderDetail.provinceId = findCityCode.provinceCode
            }

            orderDetail.latitude = "${curTvAddress.pt?.lat}"
            orderDetail.longitude = "${curTvAddress.pt?.lon}"

        } else {
            val curProjectItem = curProjectItem
            if (curProjectItem != null) {
                orderDetail.cityId = curProjectItem.cityId
                orderDetail.provinceId = curProjectItem.provinceId
                orderDetail.latitude = curProjectItem.latitude
                orderDetail.longitude = curProjectItem.longitude
            }
        }

        //项目需求
        if (isSave || orderDetail.projectType == 1) {
            orderDetail.mailAddress = et_email.text.toString().trim()
            orderDetail.technicalSupport = et_protact_name.text.toString().trim()
            orderDetail.secondLiableMan = et_person_name2.text.toString().trim()
            orderDetail.cityTechnical = et_city_protact.text.toString().trim()
            orderDetail.carIdentifyCode = et_park_code.text.toString().trim()
            // -1 means no mode was picked in the popup during this session, so a restored
            // cooperationModel is kept.
            if (coopType != -1) orderDetail.cooperationModel = coopType

            orderDetail.inOutNum = et_door_sum.text.toString().trim()
            orderDetail.maintenancePeriod = et_end_time.text.toString().trim()
            orderDetail.chargWay = et_protact_type.text.toString().trim()

            orderDetail.accountManager = et_kefu_name.text.toString().trim()
            orderDetail.accountCollaborator = et_kefu_name2.text.toString().trim()

            // Written only when at least one end is set. For example, start S with an empty end
            // stores "S至", which rollBackInfo splits into start S and an empty end.
            if (tv_start_time.text.isNotEmpty() || tv_end_time.text.isNotEmpty())
                orderDetail.startEndTime = "${tv_start_time.text}至${tv_end_time.text}"
        }

        // Falls back to 0 when the fragment is absent or returns null.
        orderDetail.assignUserId = parkInfo1Fragment?.getSingleId() ?: 0
        orderDetail.assignUserName = parkInfo1Fragment?.getSinglePerson()
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    override fun showError(errMsg: String, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    /**
     * Runs on the main thread because it writes to views. It clears curProjectItem, so the picked
     * project's coordinates no longer override this location. The city label joins city, province
     * and detail with dashes, and a null bean only clears the selection without changing the
     * labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addressSelect(bean: VzLocationGpsBean?) {
        curProjectItem = null
        this.vzLocationGpsBean = bean
        bean?.apply {
            tv_open_city.text = "${city}-${province}-${detail}"
            tv_address.text = this.address
        }
    }

    /**
     * Index of the cooperation mode chosen in the popup; it stays -1 until the dialog listener
     * fires.
     */
    private var coopType = -1
    private val coopTypeView: CoopTypeView by lazy {
        // Built on first use and reused afterwards. Its dismiss listener restores the down arrow
        // that showCoopTypeView switches to an up arrow.
        val mCoopTypeView = CoopTypeView(this, ImmersionBar.getNavigationBarHeight(this))
        mCoopTypeView.setDialogListener { validCode, clientName ->
            coopType = validCode
            et_coor_mode.text = clientName
        }
        mCoopTypeView.setOnDismissListener {
            et_coor_mode.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.mipmap.ic_pop_bottom_arrow,
                0
            )
        }
        mCoopTypeView
    }


    /**
     * Start-date, end-date and plan date-time popups. Each is built on its first click and reused,
     * so its default date comes from the field's text at the moment it was first built.
     */
    private var datePickerPopWin: DatePickerPopWin? = null
    private var datePickerPopWin1: DatePickerPopWin? = null
    private var datePickerPopWin2: DateTimePickerPopWin? = null


    //合作模式
    private fun showCoopTypeView() {
        coopTypeView.showAt(ImmersionBar.getNavigationBarHeight(this))
        // Preselects the stored mode only when it is a valid index into yyMode1, the same bound
        // rollBackInfo uses.
        if (orderDetail.cooperationModel >= 0 && orderDetail.cooperationModel < AppConfig.Constant.yyMode1.size) {
            coopTypeView.initSelection(orderDetail.cooperationModel)
        }
        ImmersionBar.with(this, coopTypeView).navigationBarColor(R.color.white).init()
        et_coor_mode.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.mipmap.ic_pop_top_arrow,
            0
        )
    }

    @OnClick(
        R.id.cardView_white_btn,
        R.id.tv_bottom_add,
        R.id.et_coor_mode,
        R.id.tv_plan_time,
        R.id.tv_address,
        R.id.tv_address_select,
        R.id.cardview_select,
        R.id.tv_start_time,
        R.id.tv_end_time
    )
    fun onClick(view: View) {
        // Every bound click first closes the search overlay with focus cleared and no scroll, then
        // hides the keyboard.
        setGoneSearch(true, false)
        KeyboardUtil.hideKeyboard(this)
        when {
            view.id == R.id.tv_address_select ||
                    view.id == R.id.tv_address -> startActivity(SelectLocationActivity::class.java)
            view.id == R.id.cardview_select -> {
                // The label text itself holds the expand or collapse state: a label containing
                // "展开" means collapsed, so the click expands the optional block and hides
                // v_address, and the other branch reverses this.
                if (tv_select.text.toString().contains("展开")) {
                    tv_select.text = "收起选填"
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.mipmap.ic_pop_top_arrow,
                        0
                    )
                    llt_select.visibility = View.VISIBLE
                    v_address.visibility = View.GONE
                } else {
                    tv_select.text = "展开选填"
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.mipmap.ic_pop_bottom_arrow,
                        0
                    )
                    llt_select.visibility = View.GONE
                    v_address.visibility = View.VISIBLE
                }
            }
            view.id == R.id.tv_bottom_add -> {
                // The draft save skips validation and finishes the screen straight away.
                getAllDetail(true)
                kv.encode("KcdOrderAdd", JSON.toJSONString(orderDetail))
                showShortToast("保存成功")
                finish()
            }
            view.id == R.id.cardView_white_btn -> {
                // Checks run in order and stop at the first failure with a toast: plan time
                // present and not before now, project name, contact, phone, then city. Only then
                // must the fragment's own check pass before the order is sent.
                if (tv_plan_time.text.toString().isEmpty()) {
                    showShortToast("请选择计划时间")
                    return
                }

                if (HighlightUtil.isBeforeNow(tv_plan_time.text.toString())) {
                    showShortToast("计划时间不能小于当前时间")
                    return
                }

                if (et_project_name.text.toString().isEmpty()) {
                    showShortToast("请输入项目名称")
                    return
                }

                if (et_contact_name.text.toString().isEmpty()) {
                    showShortToast("请输入联系人")
                    return
                }

                if (et_contact_phone.text.toString().isEmpty()) {
                    showShortToast("请输入联系电话")
                    return
                }

                if (tv_open_city.text.toString().isEmpty()) {
                    showShortToast("请选择详细地址")
                    return
                }

                if (parkInfo1Fragment != null && parkInfo1Fragment!!.icCheckSuccess()) {
                    saveOrderComplete()
                }
            }
            view.id == R.id.tv_start_time -> {

                if (datePickerPopWin == null) {

                    var defaultTimer = DatePickerPopWin.getCurrentDate()
                    if (tv_start_time.text.toString().isNotEmpty()) {
                        defaultTimer = tv_start_time.text.toString()
                    }

                    val mCurrentDate = Calendar.getInstance(Locale.CHINA)
                    val year = 2018

                    // Rejects a start date after a non-empty end date and keeps the popup open;
                    // otherwise the date is written and the popup is dismissed.
                    datePickerPopWin = DatePickerPopWin.DatePickerPopWinBuilder(this
                    ) { dateDesc ->
                        val endTime = tv_end_time.text.toString()
                        if (endTime.isNotEmpty() && HighlightUtil.isAfter(dateDesc, endTime)) {
                            showShortToast("开始时间不能大于结束时间")
                        } else {
                            tv_start_time.text = dateDesc
                            datePickerPopWin?.dismiss()
                        }
                    }
                        .confirmText("确定").cancelText("取消")
                        .minYear(
                            if (mCurrentDate.get(Calendar.YEAR) > 2018) {
                                year
                            } else {
                                mCurrentDate.get(Calendar.YEAR) - 3
                            }
                        )  //年份
                        .minMonth(2).minDay(2)
                        .maxYear(mCurrentDate.get(Calendar.YEAR) + 20)  //年份
                        .navigationBarHeight(ImmersionBar.getNavigationBarHeight(this)).pickerMode(0)
                        .defaultDate(defaultTimer).build()
                    datePickerPopWin?.setOnDismissListener {
                        onResetStatus()
                    }
                }
                datePickerPopWin?.showPopWin(ImmersionBar.getNavigationBarHeight(this))

                ImmersionBar.with(this, datePickerPopWin!!).navigationBarColor(R.color.white).init()

            }
            view.id == R.id.tv_end_time -> {

                if (datePickerPopWin1 == null) {

                    var defaultTimer = DatePickerPopWin.getCurrentDate()
                    if (tv_end_time.text.toString().isNotEmpty()) {
                        defaultTimer = tv_end_time.text.toString()
                    }

                    val mCurrentDate = Calendar.getInstance(Locale.CHINA)
                    val year = 2018

                    datePickerPopWin1 = DatePickerPopWin.DatePickerPopWinBuilder(this
                    ) { dateDesc ->
                        val startTime = tv_start_time.text.toString()
                        // Mirror of the start picker: an end date earlier than a non-empty start
                        // date is refused and the popup stays open.
                        if (startTime.isNotEmpty() && HighlightUtil.isAfter(startTime, dateDesc)) {
                            showShortToast("结束时间不能小于开始时间")
                        } else {
                            tv_end_time.text = dateDesc
                            datePickerPopWin1?.dismiss()
                        }
                    }
                        .confirmText("确定").cancelText("取消")
                        .minYear(
                            if (mCurrentDate.get(Calendar.YEAR) > 2018) {
                                year
                            } else {
                                mCurrentDate.get(Calendar.YEAR) - 3
                            }
                        )  //年份
                        .minMonth(2).minDay(2)
                        .navigationBarHeight(ImmersionBar.getNavigationBarHeight(this))
                        .maxYear(mCurrentDate.get(Calendar.YEAR) + 20)  //年份
                        .pickerMode(0)
                        .defaultDate(defaultTimer).build()
                    datePickerPopWin1?.setOnDismissListener { onResetStatus() }
                }
                datePickerPopWin1?.showPopWin(ImmersionBar.getNavigationBarHeight(this))

                ImmersionBar.with(this, datePickerPopWin1!!).navigationBarColor(R.color.white)
                    .init()

            }
            view.id == R.id.tv_plan_time -> {
                if (datePickerPopWin2 == null) {

                    var defaultTimer = DateTimePickerPopWin.getCurrentDateTime()
                    if (tv_plan_time.text.toString().isNotEmpty()) {
                        defaultTimer = tv_plan_time.text.toString()
                    }

                    val mCurrentDate = Calendar.getInstance(Locale.CHINA)
                    // The lower bound is today's year, month and day, with Calendar.MONTH being
                    // zero-based and therefore shifted by one, so past days cannot be picked here;
                    // submit still rechecks the time with isBeforeNow.
                    datePickerPopWin2 = DateTimePickerPopWin.Builder(this
                    ) { dateDesc ->
                        tv_plan_time.text = dateDesc
                        datePickerPopWin2?.dismiss()
                    }
                        .textConfirm("确定").textCancel("取消")
                        .minYear(mCurrentDate.get(Calendar.YEAR))  //年份
                        .minMonth(mCurrentDate.get(Calendar.MONTH) + 1)
                        .minDay(mCurrentDate.get(Calendar.DAY_OF_MONTH))
                        .maxYear(mCurrentDate.get(Calendar.YEAR) + 20)
                        .navigationBarHeight(ImmersionBar.getNavigationBarHeight(this)).pickerMode(0)
                        .defaultDate(defaultTimer).build()
                }

                // Reassigned on every click. On dismiss it restores the down arrow that is set to
                // an up arrow just below, and it reapplies the activity's bar settings.
                datePickerPopWin2?.setOnDismissListener {
                    tv_plan_time.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.mipmap.ic_pop_bottom_arrow,
                        0
                    )
                    onResetStatus()
                }
                datePickerPopWin2?.showPopWin(ImmersionBar.getNavigationBarHeight(this))

                ImmersionBar.with(this, datePickerPopWin2!!).navigationBarColor(R.color.white)
                    .init()

                tv_plan_time.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.mipmap.ic_pop_top_arrow,
                    0
                )
            }
            view.id == R.id.et_coor_mode -> {
                showCoopTypeView()
            }
        }
    }

    //保存踩点单
    private fun saveOrderComplete() {
        // Passing false means type-2 orders are sent without reading the optional fields from the
        // views.
        getAllDetail(false)
        orderCompleteImpl.registerStep(orderDetail)
    }

    //data设置
    override fun projectListRes(response: List<KcdProjectItem>) {
        // Storing the response, even an empty one, stops any later fetch; see the note on
        // kcdProjectItemList.
        kcdProjectItemList = response
        setData()
    }

    private fun setData() {

        // Treats a list that was never loaded as empty, which also stops further fetches from the
        // focus listener and the text watcher.
        if (kcdProjectItemList == null) {
            kcdProjectItemList = arrayListOf()
        }
        kcdProjectItemListKey.clear()

        val key = et_project_name.text.toString().trim()
        if (key.isEmpty()) {
            kcdProjectItemList?.let { kcdProjectItemListKey.addAll(it) }
        } else {
            kcdProjectItemList?.let {
                for (i in it.indices) {
                    // Case-sensitive substring match on projectName. For example, typing "ab"
                    // matches "xabc" but not "xAbc".
                    if (it[i].projectName.contains(et_project_name.text.toString().trim())) {
                        kcdProjectItemListKey.add(it[i])
                    }
                }
            }
        }

        mXRecyclerViewHelper.clearData()
        // The overlay list is hidden when nothing matches or the field has lost focus. Opening it
        // scrolls the page to the top and locks page scrolling, but only on the GONE-to-VISIBLE
        // transition.
        if (kcdProjectItemListKey.size == 0 || !et_project_name.isFocused) {
            fly_search_result1.visibility = View.GONE
        } else {
            if (fly_search_result1.visibility == View.GONE) {
                //更新数据
                nestedSv.smoothScrollTo(0, 0)
                nestedSv.setScrollingEnabled(false)
                fly_search_result1.visibility = View.VISIBLE
            }
            //更新位置
            val params = rcv_search.layoutParams as ViewGroup.MarginLayoutParams
            // Each row gets 30dp, so three matches give a 90dp list with its own scrolling off.
            // Six or more matches are capped at 150dp, the height of five rows, and the list
            // scrolls inside.
            if (kcdProjectItemListKey.size <= 5) {
                //固定高度
                params.height = DeviceUtils.dp2px(this, 30f * kcdProjectItemListKey.size)
                DeviceUtils.setScrollEnabled(rcv_search, false)
            } else {
                params.height = DeviceUtils.dp2px(this, 150f)
                DeviceUtils.setScrollEnabled(rcv_search, true)

            }
            mXRecyclerViewHelper.bindData(kcdProjectItemListKey)
        }
    }

    override fun commonRes(response: String) {
        // Clears the draft only after the server accepts the order, so a failed submit keeps it.
        kv.remove("KcdOrderAdd")
        showShortToast("添加工单成功")
        finish()
    }

    //搜索处理
    private val mTextWatcher = object : TextWatcher {
        // Keeps the field visible at the top while typing. Empty text shows the whole loaded list,
        // and other text fetches the list once if it was never loaded, or filters the loaded list
        // locally.
        override fun afterTextChanged(s: Editable) {
            if (nestedSv.scrollY != 0) {
                nestedSv.smoothScrollTo(0, 0)
            }
            if (s.isEmpty()) {
                setData()
            } else {
                if (kcdProjectItemList != null && kcdProjectItemList!!.isEmpty()) {
                    return
                }
                if (kcdProjectItemList == null) {
                    kcdProjectList.registerStep()
                } else {
                    setData()
                }
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }
    }

    private fun setShowSearch() {
        // Locks page scrolling and hides both form sections and their dividers, so the search
        // overlay takes their place under the project-name field.
        nestedSv.setScrollingEnabled(false)

        lly_one.visibility = View.GONE
        lly_two.visibility = View.GONE
        v_line_one.visibility = View.GONE
        v_line_two.visibility = View.GONE

        fly_search_result.visibility = View.VISIBLE
        nestedSv.smoothScrollTo(0, 0)
    }

    private fun setGoneSearch(isNoFocus: Boolean, isSmooth: Boolean = true) {
        // The visibility check makes repeated calls harmless: the clearFocus below re-enters this
        // method through the focus listener, and that second call finds the overlay already GONE
        // and skips the restore.
        if (fly_search_result.visibility == View.VISIBLE) {
            nestedSv.setScrollingEnabled(true)
            fly_search_result.visibility = View.GONE

            lly_one.visibility = View.VISIBLE
            lly_two.visibility = View.VISIBLE
            v_line_one.visibility = View.VISIBLE
            v_line_two.visibility = View.VISIBLE
        }
        if (isNoFocus) et_project_name.clearFocus()
        if (isSmooth) {
            nestedSv.smoothScrollTo(0, 0)
        }
    }
}
