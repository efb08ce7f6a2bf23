/*
 * Shows the charging stations of one city and hands the station the user taps either to a search
 * screen or back to the caller. At start it asks for location permissions and takes a single
 * location fix. From that fix it finds the city's code in a bundled city list and requests the
 * stations for that code. The city picker can also set the city. It loads the cities the server
 * offers and maps each code to a name from the same bundled list. The full result sits in allList,
 * and each change to the search box filters it in memory by station name or address without
 * another request.
 */
package com.lanvalor.ywb.ui.charge

import android.Manifest
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import app.ui.dialog.base.CommonDialog
import app.util.DeviceUtils
import app.util.KeyboardUtil
import app.util.MapNavigator
import app.util.TagLibLog
import com.blankj.utilcode.util.PermissionUtils
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.ChargeListListImpl
import com.lanvalor.ywb.network.impl.CityListListImpl
import com.lanvalor.ywb.network.local.CityList
import com.lanvalor.ywb.network.res.ChargeListEntity
import com.lanvalor.ywb.network.view.home.ChargeListView
import com.lanvalor.ywb.network.view.home.CityListView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.util.KeyboardChangeListener
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.google.gson.Gson
import com.nineoldandroids.animation.ValueAnimator
import com.tallano.location.WzException
import com.tallano.location.WzLocation
import com.tallano.location.WzLocationClient
import com.tallano.location.WzLocationClientOption
import com.tallano.location.WzLocationListener
import com.tallano.location.WzLocationMode
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.LocalCityItem
import com.zaaach.citypicker.model.LocatedCity
import kotlinx.android.synthetic.main.activity_charge_list.*
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the view for both presenters, as the list's refresh listener and as the city picker's
 * listener, so every network and picker result comes back through the overrides below.
 */
class ChargeListActivity : BaseActivity(), ChargeListView, XRecyclerViewHelper.LoadingListener, OnPickListener, CityListView {

    /**
     * Nine dp in pixels, computed lazily because the conversion needs the activity as a context.
     */
    val top by lazy {
        DeviceUtils.dp2px(this@ChargeListActivity, 9f)
    }

    private var isNoSelect = false //为 true 时点击进入充电站搜索页，否则回传选中的充电站
    /**
     * Lazy so that findViewById runs only after the layout is in place.
     */
    private val mXRecyclerViewHelper by lazy { XRecyclerViewHelper<Any>(findViewById(R.id.rv_pharmacy)) }
    private var adapter: BaseRecyclerAdapter<ChargeListEntity?>? = null
    private var personListEntity: ChargeListEntity? = null//当前选中的充电站
    /**
     * Holds the tapped position plus one, the index that is passed to notifyItemChanged; -1 until
     * the first tap.
     */
    private var curPosition: Int = -1 // 选中的位置
    private var orderZpPesonList: ChargeListListImpl? = null // 充电站列表 请求

    /**
     * The unfiltered stations from the last list response; it is replaced on every response, and
     * search always filters from it.
     */
    private var allList: MutableList<ChargeListEntity> = mutableListOf()

    /**
     * Current text of the search box, updated on every keystroke by the text watcher.
     */
    var keyStr: String = ""

    /**
     * A buffer reused for filtered results, so each search clears and refills the same list
     * instance.
     */
    private var keyStrList: MutableList<ChargeListEntity>? = null

    //城市相关
    private val cityList: CityList by lazy {
        // Parsed once from the citys.json asset; its top-level entries hold children whose label
        // is a city name and whose value is the code sent to the server.
        var str = DeviceUtils.readAssetString("citys.json", this)
        Gson().fromJson<CityList>(str, CityListTypeToken().type)
    }

    private var cityListListImpl: CityListListImpl? = null  //城市列表 请求

    /**
     * Result of the last location fix, replayed to the picker whenever it asks to locate again.
     */
    private var locationCity: LocatedCity? = null
    /**
     * The city whose code drives every station request; it is null until a location fix matches or
     * the user picks a city.
     */
    private var selectCity: City? = null
    private var isShow = false//选择城市dialog正在展示？


    /**
     * Set only in onBackPressed, so the keyboard hiding during back navigation does not start the
     * collapse animation.
     */
    private var isBack: Boolean = false

    private var keyboardChangeListener: KeyboardChangeListener? = null

    /**
     * 收起搜索框并隐藏键盘
     */
    private fun closeCancel() {
        startAnimator(false)
        KeyboardUtil.hideKeyboard(et_input_content)
    }

    /**
     * 自定义筛选方式
     * 针对筛选返回数据
     */
    private fun getKeyStrParkList(keyStr: String): List<ChargeListEntity>? {
        // An empty key returns allList itself, stations with id 0 included, rather than a filtered
        // copy.
        if (keyStr.isEmpty()) {
            return allList
        }
        if (keyStrList == null) {
            keyStrList = ArrayList()
        } else {
            keyStrList!!.clear()
        }
        for (entity in allList) {
            // Stations with id 0 never appear in a filtered result.
            if (0L == entity.stationId) {
                continue
            }
            //模糊匹配充电站名称+地址
            if (entity.stationName.toLowerCase().contains(keyStr.toLowerCase())) {
                keyStrList?.add(entity)
            } else if (!TextUtils.isEmpty(entity.address) && entity.address.toLowerCase().contains(keyStr.toLowerCase())
            ) {
                keyStrList?.add(entity)
            }
        }
        return keyStrList
    }

    private var wzLocationClient: WzLocationClient? = null
    private var clientOption  //声明LocationClientOption对象
            : WzLocationClientOption? = null
    /**
     * Takes one location fix, reports it to the city picker and, if no city is chosen yet, picks
     * one and loads its stations; it is only called once permissions are granted.
     */
    private fun initLoc() {
        initLocationClient()
        if (wzLocationClient != null) {
            TagLibLog.debug("aaaaa 开始定位")
            // The blocking loading dialog is dismissed in both location callbacks, or at once when
            // no client could be built.
            showLoadingNoCancel()
            setmProgressContent("定位请求中...")
            wzLocationClient?.startLocation(object : WzLocationListener {
                override fun onLocationReceived(wzLocation: WzLocation?) {
                    TagLibLog.debug("aaaaa 定位返回")
                    loadingDismiss()
                    // Built even when the fix is null, in which case the city name passed is null.
                    locationCity = LocatedCity(wzLocation?.city, "", "")
                    cityPicker.locateComplete(locationCity, 132)
                    // The fix chooses a city only when none is selected, so a later fix never
                    // overrides a manual pick.
                    if (selectCity == null) {
                        if (wzLocation != null) {
                            // Scans every child of every top-level entry and stops both loops at
                            // the first label that contains the located name. For example, located
                            // "Hangzhou" matches label "Hangzhou", and the resulting City keeps
                            // the located name with that child's value as its code.
                            cityLoop@ for (city in cityList.citys) {
                                for (city in city.children) {
                                    if (wzLocation?.city != null && wzLocation?.city!!.isNotEmpty() && city.label.contains(
                                            wzLocation?.city!!
                                        )
                                    ) {
                                        selectCity =
                                            City(
                                                wzLocation!!.city,
                                                "",
                                                "",
                                                city.value
                                            )
                                        break@cityLoop
                                    }
                                }
                            }
                        }

                        selectCity?.let {
                            tv_city_name.text = it.name
                            // The loading dialog is shown only when the city picker is not open.
                            reqDataList(!isShow)
                        }
                    }
                }

                override fun onLocationError(wzException: WzException?) {
                    loadingDismiss()
                    wzException?.apply {
                        // The toast text is the error message followed directly by the error code.
                        showShortToast("数据异常：" + errorMessage + errorCode)
                    }
                }
            })
        } else {
            loadingDismiss()
        }
    }


    /**
     * 初始化定位客户端
     */
    private fun initLocationClient() {
        // The client is built once and reused on later calls.
        if (wzLocationClient != null) {
            return
        }
        clientOption = WzLocationClientOption()
        clientOption!!.isFastLocation = false
        // One-shot, high-accuracy positioning with address lookup, since the city name comes from
        // the address; coordinates are requested in GCJ-02.
        clientOption!!.setOnceLocate(true)
        clientOption!!.setNeedPosition(true)
        clientOption!!.locationMode = WzLocationMode.HIGHT_ACCURACY
        clientOption!!.setNeedAddress(true)
        // 公共应用常用支持的国际坐标系统 GPS坐标系:WGS84    国测局坐标系:GCJ02  百度坐标系：BD09
        clientOption!!.coordinateType = "gcj02"
        // If construction throws, the client stays null and initLoc then just dismisses the
        // loading dialog.
        try {
            wzLocationClient = WzLocationClient(this, clientOption)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var grantedType = -1//用于标识权限组权限申请状态，0表示已全部申请成功，1表示已有部分权限申请失败且没有永久拒绝，2表示已有部分权限申请失败且被永久拒绝
    private var type = 1;//1 表示重新申请权限    2 表示前往设置页
    private var commonDialog: CommonDialog? = null
    /**
     * The two location permissions plus network, Wi-Fi state and internet; all of them must be
     * granted before locating starts.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_NETWORK_STATE,

        Manifest.permission.INTERNET,

        Manifest.permission.ACCESS_COARSE_LOCATION,

        Manifest.permission.ACCESS_FINE_LOCATION,

        Manifest.permission.ACCESS_WIFI_STATE
    )

    private fun isShowNoGrant() {
        //未获取到所有权限 且 列表无数据，直接提示授权
        if (rv_pharmacy.visibility == View.GONE) {
            showNoDataLayout(true, "当前定位权限未打开")
        }
    }

    /**
     * 检查定位权限
     * 弹框提示需要权限,用以定位
     */
    private fun requestPermission() {
        // An earlier denial leads to the explanation dialog instead of the system prompt. Below
        // API 23, with the state already known, locating starts directly. In every other case,
        // including state -1 and state 0 on API 23+, the permission request runs again.
        if (grantedType == 1) {
            showTipDialog(1)
        } else if (grantedType == 2) {
            showTipDialog(2)
        } else if (Build.VERSION.SDK_INT < 23 && grantedType != -1) {
            initLoc()
        } else {
            PermissionUtils.permission(*permissions)
                .callback { isAllGranted: Boolean, granted: List<String?>?, deniedForever: List<String?>, denied: List<String?> ->
                    if (denied.isEmpty() && deniedForever.isEmpty()) {
                        initLoc()
                        grantedType = 0
                    } else if (deniedForever.isEmpty()) {
                        grantedType = 1
                        cityPicker.locateComplete(null, 322)
                        isShowNoGrant()
                    } else {
                        grantedType = 2
                        cityPicker.locateComplete(null, 322)
                        isShowNoGrant()
                    }
                }
                .request()
        }
    }

    /**
     * The dialog is built once and reused, so the right button reads the type field at click time
     * rather than a captured value. Resetting grantedType to -1 makes requestPermission ask the
     * system again.
     */
    private fun showTipDialog(type: Int) {
        this.type = type
        if (commonDialog == null) {
            commonDialog =
                object : CommonDialog(
                    this@ChargeListActivity,
                    "在使用定位时需要申请以下权限",
                    "需要申请以下权限：\n定位权限，用于定位功能"
                ) {
                    override fun onRightCallback() {
                        grantedType = -1
                        if (this@ChargeListActivity.type == 1) {
                            requestPermission()
                        } else {
                            MapNavigator.openNavigationSettings(
                                this@ChargeListActivity, java.lang.String.format("请到应用设置权限页面打开%s权限，继续使用", "定位权限")
                            )
                        }
                    }

                    override fun onLeftCallback() {}
                }
        }
        commonDialog!!.show()
        // The button label is set on every show because the same dialog serves both the retry case
        // and the settings case.
        commonDialog!!.setRightButtonText(if (this.type == 1) "确认" else "去设置")
    }

    /**
     * 执行动画
     * @param expand
     */
    private fun startAnimator(expand: Boolean) {
        // The width is captured once, and each frame sets it to that width minus (expanding) or
        // plus (collapsing) a margin growing to 46dp. At density 3 with a width of 300px and a
        // value of 0.5, expanding gives 300 − 69 = 231px, search alpha 0.5 and translationX 192 −
        // 96 = 96px.
        val w: Float = et_input_content.width.toFloat()
        val animator = ValueAnimator.ofFloat(0f, 1.0f)
        if (expand) {
            tv_search.visibility = View.VISIBLE
        }
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            val searchWidth: Float = DeviceUtils.dp2px(this@ChargeListActivity, 64f).toFloat()
            val bw: Float = value * searchWidth
            val margin: Float =
                    DeviceUtils.dp2px(this@ChargeListActivity, 46f) * value
            var eyew: Double = 0.0
            if (expand) {
                eyew = (w - margin).toDouble()
                tv_search.alpha = value
                tv_search.translationX = searchWidth - bw
            } else {
                eyew = (w + margin).toDouble()
                tv_search.alpha = 1 - value
                tv_search.translationX = bw
            }
            et_input_content!!.layoutParams.width = eyew.toInt()
            et_input_content!!.requestLayout()
        }
        animator.duration = 300
        animator.start()
    }

    /**
     * 加载列表数据
     */
    private fun reqDataList(isShowLoading: Boolean) {
        if (isShowLoading) {
            showLoading()
        }
        rv_pharmacy.visibility = View.VISIBLE
        // Paging is reset before each new request; the code sent is null if no city has been
        // chosen.
        mXRecyclerViewHelper.resetPage()
        orderZpPesonList?.registerStep(selectCity?.code)
    }

    /**
     * 充电站列表数据返回
     */
    override fun chargeListRes(list: List<ChargeListEntity>?) {
        // The presenter must pass a non-null list, since the cast to a non-null type throws on
        // null.
        allList = list as MutableList<ChargeListEntity>
        mXRecyclerViewHelper.bindData(allList)
        // The count is read back from the adapter after binding; a missing adapter counts as
        // having data.
        val size = (rv_pharmacy.adapter as BaseRecyclerAdapter<*>?)?.dataList?.size
        if (size == null || size != 0) {
            //有数据
            rly_search.visibility = View.VISIBLE
            showNoDataLayout(false)
        } else {
            //没数据
            allList.clear()
            showNoDataLayout(true, "没有可以选择的充电站")
        }
    }


    override fun initPresenter() {
        orderZpPesonList = ChargeListListImpl(this)  //充电站列表

        cityListListImpl = CityListListImpl(this)
    }

    override fun initView() {
        setBarTitle("选择充电站")
        // Without the extra, a tap returns the station to the caller instead of opening the search
        // screen.
        isNoSelect = getIntent().getBooleanExtra("isNoSelect", false)
        adapter = ChargeListAdapter(this, findViewById<View>(R.id.rv_pharmacy))
        et_input_content.isCursorVisible = false
        mXRecyclerViewHelper.setupVertical(adapter, null, true, false, this)
            .addDivider(17, 1, R.color.color_glay3)
        adapter?.setOnItemClickListener(
            BaseRecyclerAdapter.OnItemClickListener<ChargeListEntity?> { data, position ->
                if (personListEntity != null) {
                    personListEntity!!.isSelect = false
                    adapter!!.notifyItemChanged(curPosition, "selectStatus0")//去除之前选中，刷新之前数据
                }
                personListEntity = data
                curPosition = position + 1
                data!!.isSelect = true //当前数据选中
                adapter!!.notifyItemChanged(curPosition, "selectStatus1")//选中
                if (isNoSelect) {
                    //进入充电站搜索页
                    if (et_input_content.isCursorVisible) {
                        closeCancel()
                    }
                    val intent = Intent(this@ChargeListActivity, ChargeSearchActivity::class.java)
                    // The id is sent as a string.
                    intent.putExtra("stationId", data.stationId.toString() + "")
                    intent.putExtra("stationName", data.stationName)
                    intent.putExtra("locationLat", data.locationLat)
                    intent.putExtra("locationLon", data.locationLon)
                    startActivity(intent)
                } else {
                    //保存至事件调用中心
                    if (keyboardChangeListener != null) {
                        // Detaching the keyboard listener stops the keyboard hiding during finish
                        // from running the collapse animation.
                        keyboardChangeListener!!.setKeyBoardChangeListener(null)
                    }
                    if (personListEntity != null) {
                        // personListEntity is data at this point, so the entity posted to EventBus
                        // has isSelect false.
                        personListEntity!!.isSelect = false
                    }
                    EventBus.getDefault().post(data)
                    finish()
                }
            })
        tv_search.setOnClickListener { KeyboardUtil.hideKeyboard(this@ChargeListActivity) }
        tv_city_name.setOnClickListener { openCitySelectDialog() }
        et_input_content.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                // keyStr is already current from the text watcher; the listener returns true for
                // every action, so the editor's default handling never runs.
                mXRecyclerViewHelper.bindData(getKeyStrParkList(keyStr))
                KeyboardUtil.hideKeyboard(et_input_content, this@ChargeListActivity)
            }
            return@setOnEditorActionListener true
        }
        et_input_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this@ChargeListActivity.keyStr = s.toString()
                // Each keystroke filters allList again and rebinds, with no network request.
                mXRecyclerViewHelper.bindData(getKeyStrParkList(this@ChargeListActivity.keyStr))
            }

            override fun afterTextChanged(s: Editable) {}
        })
        //键盘显示与隐藏时 图标与输入框同步展示
        keyboardChangeListener = KeyboardChangeListener.create(this, object :
            KeyboardChangeListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                startAnimator(true)
                KeyboardUtil.showKeyboard(et_input_content)
            }

            override fun keyBoardHide(height: Int) {
                if (!isBack) {
                    closeCancel()
                }
            }
        })

        // Starts the chain permission → location → city → station list.
        requestPermission()

        // If a picker dialog is already showing when the view is built, the city list is requested
        // again, passing false.
        if (CityPicker.from(this@ChargeListActivity).dialogFragment != null && !CityPicker.from(this@ChargeListActivity).dialogFragment.isHidden) {
            cityListListImpl?.registerStep(false)
        }
    }

    override fun onBackPressed() {
        isBack = true
        super.onBackPressed()
    }

    override fun hideLoading(clazz: Class<*>?) {
        this@ChargeListActivity.loadingDismiss() // 隐藏
    }

    /**
     * 显示加载进度条
     */
    override fun showLoading(clazz: Class<*>?) {
        this@ChargeListActivity.showLoading() // 显示
    }

    /**
     * Errors are routed by presenter class. A station list error ends the refresh and shows the
     * message. Any other error sets cityRes to an empty list, so reopening the picker does not
     * fetch again, and passes the message to the picker.
     */
    override fun showError(errMsg: String, clazz: Class<*>?) {
        if (clazz == ChargeListListImpl::class.java) {
            mXRecyclerViewHelper.finishRestore()
            showNoDataLayout(true, errMsg)
        } else {
            cityRes = ArrayList<String>()
            cityPicker.updateAllCities(null, errMsg)
        }
    }

    override fun onRefresh() {
        // Refresh requests the stations of the current city again.
        orderZpPesonList?.registerStep(selectCity?.code)
    }

    override fun onLoadMore() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_charge_list
    }

    /**
     * Null until the city list answers or fails; once set, opening the picker does not request it
     * again.
     */
    private var cityRes: List<String>? = null

    /**
     * Each server code is looked up among the bundled children and added once with that child's
     * label. If the response is ["A", "B"] and only "A" exists locally, allCity ends with one
     * item. Codes not found are dropped.
     */
    override fun cityListRes(response: List<String>) {
        // Cleared in place because the picker holds this same list instance.
        allCity.clear()
        if (response.size > 0) {
            responseLoop@ for (s in response) {
                for (city in cityList.citys) {
                    for (city in city.children) {
                        if (city.value.equals(s)) {
                            allCity.add(
                                LocalCityItem(
                                    city.label, city.value
                                )
                            )
                            continue@responseLoop
                        }
                    }
                }
            }
        }
        cityRes = response
        if (response.isEmpty()) {
            cityPicker.updateAllCities(null, "当前无可选择的城市")
        } else {
            cityPicker.updateAllCities(allCity, "")
        }
    }

    override fun onResume() {
        super.onResume()
        // The picker's listener is set again on resume only while the picker is open.
        if (isShow) {
            cityPicker.setOnPickListener(this)
        }
    }

    override fun onCancel() {
        isShow = false
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.hideKeyboard(et_input_content, this@ChargeListActivity)
    }

    /**
     * A tap on locate, or the first automatic call before any permission request, goes through
     * requestPermission; later automatic calls replay the stored result on the next frame.
     */
    override fun onLocate(isClick: Boolean) {
        if (isClick) {
            requestPermission()//手动点击请求权限
        } else if (grantedType == -1 && !isClick) {
            requestPermission()//未打开过权限，打开，加载数据
        } else {
            if (locationCity != null) {
                tv_city_name.post {
                    cityPicker.locateComplete(locationCity, 132)
                }
            } else {
                tv_city_name.post {
                    cityPicker.locateComplete(null, 322)
                }
            }
        }
    }

    override fun onPick(position: Int, data: City) {
        // A pick without a name requests the city list again instead of selecting anything.
        if (data.name.isNullOrEmpty()) {
            cityListListImpl?.registerStep(true)
        } else {
            if (data.code.isNullOrEmpty()) {
                showShortToast("未查询到当前城市code码")
            } else {
                selectCity = data
                isShow = false
                tv_city_name.text = data.name
                reqDataList(true)
            }
        }
    }

    private fun openCitySelectDialog() {
        cityPicker.setOnPickListener(this)
        cityPicker.show()
        // The city list is fetched only on the first open, or again after an error has reset
        // cityRes.
        if (cityRes == null) {
            cityListListImpl?.registerStep(true)
        }
        isShow = true
    }

    /**
     * A single instance given to the picker at creation; cityListRes refills it in place.
     */
    private val allCity = java.util.ArrayList<LocalCityItem>()

    /**
     * Built on first use with the locationCity of that moment; later fixes reach it through
     * locateComplete.
     */
    private val cityPicker: CityPicker by lazy {
        CityPicker.from(this@ChargeListActivity).enableAnimation(false)
            .setAnimationStyle(R.style.DefaultCityPickerAnimation).setLocatedCity(locationCity)
            .setHotCities(null).setAllCities(allCity)
    }
}
