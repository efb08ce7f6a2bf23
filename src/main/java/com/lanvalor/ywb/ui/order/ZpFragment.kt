/*
 * Drives a fragment for transferring or dispatching an order, with four modes held in index: 0
 * sends no target, 1 uses the order's own city, 2 uses a separately chosen city, and 3 names one
 * person. Four presenters call back into it: order detail supplies the grade, park detail supplies
 * a missing city, principals-by-city fills the responsible people for modes 1 and 2, and the send
 * presenter submits the request map built in onClick. Host screens can also push state in through
 * setLocalPark, setLocalCharge, setSaveInfo and setType3Tip, and read it back with getReqParams
 * and getSaveParams. Person picks from PersonListActivity come back as EventBus events, so
 * registration in initView must be paired with unregistering in onDestroyView.
 */
package com.lanvalor.ywb.ui.order

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.OnClick

import com.lanvalor.ywb.R
import com.lanvalor.ywb.bean.SaveOrderBean
import app.model.bean.PairBean
import com.lanvalor.ywb.network.impl.GetPrincipalsByCityIdImpl
import com.lanvalor.ywb.network.impl.OrderDetailDataImpl
import com.lanvalor.ywb.network.impl.OrderSendToOtherImpl
import com.lanvalor.ywb.network.impl.ParkDetailDataImpl
import com.lanvalor.ywb.network.local.CityList
import com.lanvalor.ywb.network.res.ChargeListEntity
import com.lanvalor.ywb.network.res.PersonListEntity
import com.lanvalor.ywb.network.res.UserParkListEntity
import com.lanvalor.ywb.network.res.home1.OrderDetail
import com.lanvalor.ywb.network.res.home1.ParkDetail
import com.lanvalor.ywb.network.res.home1.PrincipalsByCityIdDetail
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.home.GetInfoByCityIdView
import com.lanvalor.ywb.network.view.home.OrderDetailView
import com.lanvalor.ywb.network.view.home.ParkDetailView
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.ui.PersonListActivity
import app.util.ToastUtils
import com.lanvalor.ywb.view.CityBottomView
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZpFragment : BaseFragment, OrderDetailView, ParkDetailView,
                   GetInfoByCityIdView, CommonResStringView {
    /**
     * A null intent means there is no existing order to read; initKotlinView then hides the bottom
     * bar and the remark box.
     */
    private var intent: Intent? = null
    private var isThree = false
    private var isKcdAdd = false
    private var orderId: Long = 0
    private var parkGuid: String? = null
    private var orderGrade: Int = 0
    /**
     * Stays -1 only until initKotlinView reads the intent, whose default is 0; orderType 3 or
     * above forces isThree.
     */
    private var orderType = -1
    private var cityId: String? = null
    private var address: String? = null
    /**
     * City for mode 2; in the shown code only setSaveInfo writes it, and both reqListsByCityId(1)
     * and the request map read it.
     */
    internal var autoCityId: String? = null
    internal var autoAddress: String? = null
    /**
     * Ids and names come in pairs per mode: assignUserIds/addressPerson for mode 1, the auto pair
     * for mode 2, and singleAssignUserIds/autoSinglePerson for mode 3.
     */
    private var assignUserIds: String? = null
    private var addressPerson: String? = null
    private var autoAssignUserIds: String? = null
    private var autoAddressPerson: String? = null
    private var singleAssignUserIds: String? = null
    private var autoSinglePerson: String? = null


    private var index = 0 //选中的布局0：全部，1：指定，2自动

    private var isSelfSelect = false  //是否手动选择负责人

    private var isAddOrderPark = true //true添加订单车场 false 常驻站点

    private var orderData: OrderDetailDataImpl? = null
    internal var getPrincipalsByCityId: GetPrincipalsByCityIdImpl? = null
    private var parkDetailData: ParkDetailDataImpl? = null
    /**
     * Built on first use; showError compares against its class to tell submit failures apart from
     * other errors.
     */
    private val otherImpl: OrderSendToOtherImpl by lazy(OrderSendInit(this))
    internal val cityList: CityList by lazy(CityListInit(this))

    private val cityView: CityBottomView by lazy(
        CityViewInit(this)
    )

    /**
     * Passing a null intent marks the fragment as adding a new order rather than transferring one.
     */
    constructor(intent: Intent?) : super() {
        this.intent = intent
        if (intent == null) {
            isAddOne = true
        }
    }

    constructor(isThree: Boolean) : super() {
        this.isThree = isThree
    }

    constructor(isThree: Boolean, isKcdAdd: Boolean) : super() {
        this.isThree = isThree
        this.isKcdAdd = isKcdAdd
    }

    constructor() : super()

    //未传入 intent 时为 true
    internal var isAddOne = false

    /**
     * Mode 0 always passes. Mode 3 needs a picked person; modes 1 and 2 need a loaded person list,
     * and mode 2 also needs a city.
     */
    fun icCheckSuccess(): Boolean {
        if (index == 3) {
            val tvPerson = view!!.findViewById<TextView>(R.id.tv_fuzhe_person)
            if (tvPerson.text.isNullOrEmpty()) {
                showShortToast("请先选择负责人")
                return false
            }
        } else if (index == 1 || index == 2) {
            if (index == 2) {
                val tvAddress = view!!.findViewById<TextView>(R.id.tv_address)
                if (TextUtils.isEmpty(tvAddress.text.toString())) {
                    showShortToast("请先选择自定义派单城市")
                    return false
                }
            }
            if (view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text.isNullOrEmpty()) {
                showShortToast("负责人信息获取异常")
                return false
            }
        }
        return true
    }

    /**
     * Returns 0 when nothing is picked; a non-numeric id makes toLong throw NumberFormatException.
     */
    fun getSingleId(): Long {
        return if (singleAssignUserIds.isNullOrEmpty()) 0 else singleAssignUserIds!!.toLong()
    }

    fun getSinglePerson(): String? {
        return autoSinglePerson
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_order_zhuanpai
    }

    /**
     * Reads the order extras, wires the city radio group, starts the detail requests, then replays
     * any mode restored before the view existed.
     */
    override fun initKotlinView() {
        super.initKotlinView()
        if (intent == null) {
            view!!.findViewById<LinearLayout>(R.id.lty_bottom).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.lyt_remark).visibility = View.GONE
        } else {
            if (intent != null) {
                // Missing extras give orderId 0, orderGrade -1 and orderType 0.
                orderId = intent!!.getLongExtra("orderId", 0)
                parkGuid = intent!!.getStringExtra("parkGuid")
                orderGrade = intent!!.getIntExtra("orderGrade", -1)
                orderType = intent!!.getIntExtra("orderType", 0)
                cityId = intent!!.getStringExtra("cityId")
                address = intent!!.getStringExtra("address")
            }
        }

        view!!.findViewById<TextView>(R.id.tv_zp_type1).isSelected = true
        // Each toggle swaps which city and person pair is shown and fetches principals when that
        // pair is still empty; rb_service1 means mode 1, anything else mode 2.
        view!!.findViewById<RadioGroup>(R.id.rg_service_target)
            .setOnCheckedChangeListener { group, checkedId ->
                if (view!!.findViewById<RadioGroup>(R.id.rg_service_target)
                        .checkedRadioButtonId == view!!.findViewById<RadioButton>(R.id.rb_service1).id
                ) {
                    index = 1
                    view!!.findViewById<CardView>(R.id.cardView_select).setCardBackgroundColor(
                        Color.parseColor(
                            "#EAEEF2"
                        )
                    )
                    view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = addressPerson
                    view!!.findViewById<TextView>(R.id.tv_address).text = address
                    if (TextUtils.isEmpty(addressPerson)) {
                        // index is 1 here, so this fetches principals for cityId.
                        reqListsByCityId(index - 1)
                    }
                } else {
                    index = 2
                    view!!.findViewById<TextView>(R.id.tv_address).text = autoAddress
                    view!!.findViewById<CardView>(R.id.cardView_select).setCardBackgroundColor(
                        Color.parseColor(
                            "#EFF7FF"
                        )
                    )
                    view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = autoAddressPerson
                    if (TextUtils.isEmpty(autoAddressPerson)) {
                        reqListsByCityId(index - 1)
                    }
                }
            }
        if (intent != null) {
            // A grade of -1 means the intent carried none, so for order types 1 and 2 it is
            // fetched and filled in by orderDetailResponse.
            if ((orderType == 1 || orderType == 2) && orderGrade == -1) {
                if (orderData != null)
                    orderData!!.registerStep(orderId, false)
            }

            if (orderType >= 0) {
                if (orderType >= 3) {
                    isThree = true
                } else if (TextUtils.isEmpty(cityId)) {
                    if (parkDetailData != null)
                        parkDetailData!!.registerStep(parkGuid)
                } else {
                    view!!.findViewById<TextView>(R.id.tv_address).text = address
                }
            }
        }

        // index can be nonzero here only if it was set before the view was built, such as by
        // setSaveInfo; replaying the click redraws that mode.
        if (index > 0) {
            if (index == 3) {
                view!!.findViewById<TextView>(R.id.tv_zp_type3).performClick()
            } else {
                if (index == 2) {
                    // Checking rb_service2 fires the radio listener, which sets index to 2 before
                    // the type2 click reads the buttons.
                    view!!.findViewById<RadioButton>(R.id.rb_service1).isChecked = false
                    view!!.findViewById<RadioButton>(R.id.rb_service2).isChecked = true
                }
                view!!.findViewById<TextView>(R.id.tv_zp_type2).performClick()
            }
        }

        // Both branches click type3, so the fragment always ends this method in mode 3; the
        // branches differ only in which frames are hidden.
        if (isThree) {
            view!!.findViewById<TextView>(R.id.tv_zp_type3).performClick()
            view!!.findViewById<FrameLayout>(R.id.fly_one).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.fly_two).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tv_zp_type3).performClick()
            view!!.findViewById<FrameLayout>(R.id.fly_two).visibility = View.GONE
            isAddOnePro()
        }

        // The hint tells the user to choose a park or a site first, matching isAddOrderPark.
        if (isAddOne || !isKcdAdd && isThree) {
            view!!.findViewById<TextView>(R.id.tv_fuzhe_person).hint =
                if (isAddOrderPark) "请先选择车场" else "请先选择站点"
        }
    }

    /**
     * Has an effect only when adding an order. Site mode forces mode 3 and hides fly_one, while
     * park mode shows fly_one again.
     */
    private fun isAddOnePro() {
        if (isAddOne && view!!.findViewById<TextView>(R.id.tv_zp_type3) != null) {
            if (!isAddOrderPark && index != 3) {
                view!!.findViewById<TextView>(R.id.tv_zp_type3).performClick()
            }
            if (isAddOrderPark && view!!.findViewById<FrameLayout>(R.id.fly_one).visibility == View.GONE) {
                view!!.findViewById<FrameLayout>(R.id.fly_one).visibility = View.VISIBLE
            } else if (!isAddOrderPark && view!!.findViewById<FrameLayout>(R.id.fly_one).visibility == View.VISIBLE) {
                view!!.findViewById<FrameLayout>(R.id.fly_one).visibility = View.GONE
            }
        }
    }

    /**
     * Each presenter takes this fragment as its callback view, so they must exist before
     * initKotlinView issues requests.
     */
    override fun initPresenter() {
        orderData = OrderDetailDataImpl(this)
        getPrincipalsByCityId = GetPrincipalsByCityIdImpl(this)
        parkDetailData = ParkDetailDataImpl(this)
    }

    override fun initView() {
        EventBus.getDefault().register(this)
    }

    @OnClick(
        R.id.tv_zp_type1,
        R.id.tv_zp_type2,
        R.id.tv_zp_type3,
        R.id.cardView_white_btn,
        R.id.tv_address,
        R.id.tv_fuzhe_person
    )
    /**
     * Tab clicks switch the mode and its visible panels; the white button submits; address and
     * person clicks open pickers, but only in mode 2 and mode 3.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_zp_type1 -> {
                index = 0
                this.view!!.findViewById<LinearLayout>(R.id.lyt_zp_type23).visibility = View.GONE
                this.view!!.findViewById<TextView>(R.id.tv_zp_type1).isSelected = true
                this.view!!.findViewById<TextView>(R.id.tv_zp_type2).isSelected = false
                this.view!!.findViewById<TextView>(R.id.tv_zp_type3).isSelected = false
            }
            R.id.tv_zp_type2 -> {
                // The radio state decides between mode 1 and mode 2, in the same way as the radio
                // listener.
                if (this.view!!.findViewById<RadioButton>(R.id.rb_service1).isChecked) {
                    index = 1
                    this.view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = addressPerson
                    this.view!!.findViewById<TextView>(R.id.tv_address).text = address
                    if (TextUtils.isEmpty(addressPerson)) {
                        reqListsByCityId(index - 1)
                    }
                } else {
                    this.view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = autoAddressPerson
                    this.view!!.findViewById<TextView>(R.id.tv_address).text = autoAddress
                    index = 2
                    if (TextUtils.isEmpty(autoAddressPerson)) {
                        reqListsByCityId(index - 1)
                    }
                }
                // Removes the arrow that mode 3 sets, because in modes 1 and 2 the person field is
                // filled automatically and is not tappable.
                this.view!!.findViewById<TextView>(R.id.tv_fuzhe_person).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                this.view!!.findViewById<LinearLayout>(R.id.lyt_zp_type23).visibility = View.VISIBLE
                this.view!!.findViewById<FrameLayout>(R.id.fly_type2).visibility = View.VISIBLE
                this.view!!.findViewById<TextView>(R.id.tv_zp_type1).isSelected = false
                this.view!!.findViewById<TextView>(R.id.tv_zp_type2).isSelected = true
                this.view!!.findViewById<TextView>(R.id.tv_zp_type3).isSelected = false
            }

            R.id.tv_zp_type3 -> {
                index = 3
                this.view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = autoSinglePerson
                this.view!!.findViewById<TextView>(R.id.tv_fuzhe_person).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_my_arrow_right,
                    0
                )
                this.view!!.findViewById<LinearLayout>(R.id.lyt_zp_type23).visibility = View.VISIBLE
                this.view!!.findViewById<FrameLayout>(R.id.fly_type2).visibility = View.GONE
                this.view!!.findViewById<TextView>(R.id.tv_zp_type1).isSelected = false
                this.view!!.findViewById<TextView>(R.id.tv_zp_type2).isSelected = false
                this.view!!.findViewById<TextView>(R.id.tv_zp_type3).isSelected = true
            }
            R.id.cardView_white_btn -> {//派单
                // Transfers without a known grade are refused unless the fragment is in three
                // mode, which has no order grade to check.
                if (orderGrade == -1 && !isThree) {
                    showShortToast("工单等级异常")
                    return
                }
                // The map must be filled for the chosen mode only. For example, in mode 2 with
                // autoCityId "12" it carries cityId 12, autoAddress, autoAssignUserIds and
                // autoAddressPerson.
                if (!icCheckSuccess()) return
                val map = HashMap<String, Any?>()
                if (index == 3) {
                    map["assignUserId"] = singleAssignUserIds
                    map["assignUserName"] = autoSinglePerson
                } else if (index == 1 || index == 2) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric city id; a
                    // null id is sent as null.
                    val tmp =
                        if (index == 1) if (cityId != null) Integer.parseInt(cityId!!) else null else if (autoCityId != null) Integer.parseInt(
                            autoCityId!!
                        ) else null
                    map["cityId"] = tmp

                    map["cityName"] = if (index == 1) address else autoAddress

                    map["assignUserIds"] = if (index == 1) assignUserIds else autoAssignUserIds

                    map["assignUserNames"] = if (index == 1) addressPerson else autoAddressPerson
                }

                // reason is sent only when the remark box has text.
                if (this.view!!.findViewById<EditText>(R.id.et_remark).text.isNotEmpty()) {
                    map["reason"] = this.view!!.findViewById<EditText>(R.id.et_remark).text.toString()
                }

                map["orderGrade"] = orderGrade
                // Maps modes 1 and 2 to 1, mode 3 to 2, and mode 0 to 0. For example, index 2
                // gives dispatchType 1.
                map["dispatchType"] = if (index == 1 || index == 2) 1 else if (index == 3) 2 else 0
                map["operateTerminal"] = 1

                // On success commonRes closes the screen; on failure showError toasts the message.
                otherImpl.registerStep(orderId, map)
            }
            R.id.tv_address -> {
                if (index == 2) {
                    // The city sheet is offset by the navigation bar height, and the bar is
                    // painted white while the sheet is shown.
                    cityView.showAt(ImmersionBar.getNavigationBarHeight(this))
                    ImmersionBar.with(requireActivity(), cityView).navigationBarColor(R.color.white)
                        .init()
                }
            }

            R.id.tv_fuzhe_person -> {
                if (index == 3) {
                    // The chosen person comes back through the personListEntity event handler.
                    startActivity(PersonListActivity::class.java)
                }
            }
        }
    }

    /**
     * Builds the same map as submit, but without reason and orderGrade, so a host screen can merge
     * it into its own request.
     */
    fun getReqParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        if (index == 3) {
            map["assignUserId"] = singleAssignUserIds
            map["assignUserName"] = autoSinglePerson
        } else if (index == 1 || index == 2) {
            val tmp =
                if (index == 1) if (cityId != null) Integer.parseInt(cityId!!) else null else if (autoCityId != null) Integer.parseInt(
                    autoCityId!!
                ) else null
            map["cityId"] = tmp

            map["cityName"] = if (index == 1) address else autoAddress

            map["assignUserIds"] = if (index == 1) assignUserIds else autoAssignUserIds

            map["assignUserNames"] = if (index == 1) addressPerson else autoAddressPerson
        }
        map["dispatchType"] = if (index == 1 || index == 2) 1 else if (index == 3) 2 else 0
        map["operateTerminal"] = 1
        return map
    }


    /**
     * Stores every mode's fields, not only the active one, so setSaveInfo can later restore any
     * mode the user switches back to.
     */
    fun getSaveParams(bean: SaveOrderBean) {
        bean.index = index
        bean.assignUserId = singleAssignUserIds
        bean.assignUserName = autoSinglePerson
        bean.cityId1 = cityId
        bean.cityName1 = address
        bean.cityId2 = autoCityId
        bean.cityName2 = autoAddress
        bean.assignUserIds1 = assignUserIds
        bean.assignUserNames1 = addressPerson
        bean.assignUserIds2 = autoAssignUserIds
        bean.assignUserNames2 = autoAddressPerson
        bean.dispatchType = if (index == 1 || index == 2) 1 else if (index == 3) 2 else 0
    }

    /**
     * type 0 fetches principals for cityId (mode 1) and type 1 fetches them for autoCityId (mode
     * 2); an empty id sends no request.
     */
    private fun reqListsByCityId(type: Int) {
        if (type == 0) {
            if (!cityId.isNullOrEmpty()) {
                if (getPrincipalsByCityId != null) {
                    getPrincipalsByCityId!!.getMyCity(cityId, false)
                }
            }
        } else {
            if (!autoCityId.isNullOrEmpty()) {
                if (getPrincipalsByCityId != null) {
                    getPrincipalsByCityId!!.getAutoCity(autoCityId)
                }
            }
        }
    }

    /**
     * The flag decides which pair is filled; the text field is updated only if its mode is still
     * active when the reply arrives.
     */
    override fun backCityIdInfoRes(response: PrincipalsByCityIdDetail, isMyCity: Boolean) {
        if (isMyCity) {
            addressPerson = response.assignUserNames
            assignUserIds = response.assignUserIds
            if (index == 1) {
                view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = addressPerson
            }
        } else {
            autoAddressPerson = response.assignUserNames
            autoAssignUserIds = response.assignUserIds
            if (index == 2) {
                view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = autoAddressPerson
            }
        }
    }

    override fun orderDetailResponse(response: OrderDetail) {
        orderGrade = response.orderGrade
    }

    /**
     * Fills the city that the intent lacked and, if mode 1 is showing without people, fetches them
     * for the new city.
     */
    override fun parkDetailResponse(response: ParkDetail) {
        cityId = response.cityId
        address = response.address
        if (index == 1) {
            view!!.findViewById<TextView>(R.id.tv_address).text = address
            if (TextUtils.isEmpty(addressPerson)) {
                reqListsByCityId(index - 1)
            }
        }
    }

    /**
     * Posts a PairBean so other subscribers learn of the transfer, then closes the host activity.
     */
    override fun commonRes(response: String?) {
        val pairBean = PairBean()
        pairBean.first = "转派成功"
        EventBus.getDefault().post(pairBean)
        ToastUtils.show("转派成功!", true)
        if (activity != null) {
            activity!!.finish()
        }
    }

    /**
     * Errors from the send presenter get a toast with an added exclamation mark; errors from every
     * other presenter get a short toast.
     */
    override fun showError(errMsg: String, clazz: Class<*>) {
        if (JavaClassProperty.get(otherImpl) == clazz) {
            ToastUtils.show(errMsg + "!", true)
        } else {
            showShortToast(errMsg)
        }
    }

    override fun showLoading(clazz: Class<*>) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>) {
        super.loadingDismiss()
    }

    /**
     * Runs on the main thread because it writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun personListEntity(value: PersonListEntity) {
        // Marks a manual pick, so a later automatic refresh that changes the person can warn the
        // user.
        if (value.accountId.toString().isNotEmpty() && value.accountId.toString() != singleAssignUserIds) {
            isSelfSelect = true//进行了手动选取负责人，接口刷新数据需要提示
        }
        singleAssignUserIds = value.accountId.toString()
        autoSinglePerson = value.realName
        view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = value.formatName
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Always replaces the mode 3 person with the charge entry's technician, warning only when a
     * manual pick differs from the new id.
     */
    fun setLocalCharge(park: ChargeListEntity) {
        if (isSelfSelect) {
            var isHit = false
            if (!park.technicianUserId.isNullOrEmpty() && !singleAssignUserIds.isNullOrEmpty() && park.technicianUserId != singleAssignUserIds) {
                isHit = true
            }
            if (isHit) {
                showShortToast("负责人信息已更新")
            }
        }

        // These blanks are overwritten at once by the two lines below.
        singleAssignUserIds = ""
        autoSinglePerson = ""
        singleAssignUserIds = park.technicianUserId
        autoSinglePerson = park.technicianName
        view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = autoSinglePerson
        isSelfSelect = false
    }

    /**
     * Updates the park's city and, depending on the mode, its person; the warning fires only in
     * mode 3 after a manual pick.
     */
    fun setLocalPark(park: UserParkListEntity) {
        if (index == 3 && isSelfSelect) {
            var isHit = false
            if (!park.technicianUserId.isNullOrEmpty() && !singleAssignUserIds.isNullOrEmpty() && park.technicianUserId != singleAssignUserIds) {
                isHit = true
            }
            if (isHit) {
                showShortToast("负责人信息已更新")
            }
        }
        // A different city invalidates both the mode 1 people and the mode 3 person, so they are
        // cleared before anything is reloaded.
        if (park.cityId != cityId) {
            addressPerson = ""
            assignUserIds = ""
            singleAssignUserIds = ""
            autoSinglePerson = ""
        }

        cityId = park.cityId
        address = park.cityName

        if (index == 3) {
            singleAssignUserIds = park.technicianUserId
            autoSinglePerson = park.technicianName
            view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = autoSinglePerson
            isSelfSelect = false
        } else if (index == 1) {
            view!!.findViewById<TextView>(R.id.tv_fuzhe_person).text = addressPerson
            view!!.findViewById<TextView>(R.id.tv_address).text = address
            if (TextUtils.isEmpty(addressPerson)) {
                if (getPrincipalsByCityId != null) {
                    // Fetches with the flag true here, whereas reqListsByCityId passes false for
                    // the same city.
                    getPrincipalsByCityId!!.getMyCity(cityId, true)
                }
            }
        }
    }

    /**
     * Reverses getSaveParams. It does not touch views, so calling it before initKotlinView lets
     * that method replay the saved mode.
     */
    fun setSaveInfo(bean: SaveOrderBean) {
        singleAssignUserIds = bean.assignUserId
        autoSinglePerson = bean.assignUserName
        cityId = bean.cityId1
        address = bean.cityName1
        autoCityId = bean.cityId2
        autoAddress = bean.cityName2
        assignUserIds = bean.assignUserIds1
        addressPerson = bean.assignUserNames1
        autoAssignUserIds = bean.assignUserIds2
        autoAddressPerson = bean.assignUserNames2
        index = bean.index
    }

    /**
     * The id is replaced only when a name is given, so an empty name keeps the previous id.
     */
    fun setSaveInfoThree(assignUserId: Long, assignUserName: String?) {
        autoSinglePerson = assignUserName
        if (assignUserName != null && assignUserName.isNotEmpty())
            singleAssignUserIds = assignUserId.toString()
    }

    /**
     * Switching between park and site clears the mode 3 person and resets the manual-pick flag;
     * view lookups are null-safe since this may run before the view exists.
     */
    fun setType3Tip(isPark: Boolean) {
        isSelfSelect = false
        this.isAddOrderPark = isPark
        val textView = view?.findViewById<TextView>(R.id.tv_fuzhe_person)
        if (textView != null) {
            textView.hint = if (this.isAddOrderPark) "请先选择车场" else "请先选择站点"
        }
        singleAssignUserIds = ""
        autoSinglePerson = ""
        val tmp = view?.findViewById<TextView>(R.id.tv_fuzhe_person)
        if (tmp != null) {
            tmp.text = ""
        }
        // Reapplies the park or site layout rules for the new setting.
        isAddOnePro()
    }
}
