/*
 * Hosts a work screen with five status cards, each swapping in its own child fragment, above a
 * strip of eight order-type tabs. Card taps go through doChangeCard, which clears the highlights,
 * hides every child fragment and swaps the saved header-fade state before the chosen fragment is
 * added or shown. Tab choices, the type popup and EventBus events write filters into
 * YwbApplication, zero the five counts with cleanTvSum and request them again through getDataSum,
 * and statusSumResponse writes the counts it receives. isData, kept in the arguments, turns the
 * header into a user picker, queries the second order type with an account id, and turns off the
 * scroll fade. EventBus registration in initView is undone in onDestroyView.
 */
package com.lanvalor.ywb.ui.homefragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import butterknife.OnClick

import com.lanvalor.ywb.AppConfig
import com.lanvalor.ywb.R
import com.lanvalor.ywb.YwbApplication
import app.model.bean.CountBean
import app.model.bean.DataFlagBean
import app.model.bean.FlagBean
import app.model.bean.IndexBean
import app.model.bean.PlaceholderBean
import com.lanvalor.ywb.network.impl.Home1FragmentDataImpl
import com.lanvalor.ywb.network.impl.UserDataListImpl
import com.lanvalor.ywb.network.res.UserDataListEntity
import com.lanvalor.ywb.network.res.home1.Home1StatusSumOrder
import com.lanvalor.ywb.network.view.home.HomeStatusSumView
import com.lanvalor.ywb.network.view.home.UserDataListView
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.ui.SearchActivity
import app.util.DeviceUtils
import app.util.TagLibLog
import com.lanvalor.ywb.view.PopWindowQuestion
import com.lanvalor.ywb.view.PopWindowUser
import com.lanvalor.ywb.view.ScaleTransitionPagerTitleViewNew
import com.zyp.cardview.YcCardView

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the scroll listener for its child fragments and implements the view interfaces for the
 * status-sum and user-list requests.
 */
class WorkFragmentV2 : BaseFragment,BaseWorkFragment.onScrollBackDy, HomeStatusSumView, UserDataListView {
    /**
     * Stays null until initFragment assigns childFragmentManager, so every
     * manager?.beginTransaction() before that yields null and its add or show calls do nothing.
     */
    private var manager: FragmentManager? = null
    /**
     * Index of the selected status card, 0 to 4; it also indexes the three saved header-state
     * arrays.
     */
    private var curIndex = 0
    /**
     * Index of the selected order-type tab, 0 to 7, matching positions in titles.
     */
    private var curOrderIndex = 0
    /**
     * Each child fragment is created on the first visit to its card, or rebound by
     * onAttachFragment when the child manager restores it.
     */
    private var workFragment1: WorkFragment? = null
    private var workFragment2: WorkFragment2? = null
    private var workFragment3: WorkFragment3? = null
    private var workFragment4: WorkFragment4? = null
    private var workFragment5: WorkFragment5? = null

    /**
     * Filled by initFragment; the navigator adapter reads its size and entries for the tab count
     * and labels.
     */
    private val titles: MutableList<String> = ArrayList()
    /**
     * Attached to the order_magic indicator in initFragment, so handlePageSelected moves the tab
     * indicator without a ViewPager.
     */
    private val mFragmentContainerHelper by lazy { FragmentContainerHelper() }

    /**
     * Built on first use, so the request object only exists once getDataSum first runs.
     */
    private val dataImpl: Home1FragmentDataImpl by lazy(HomeDataInit(this))

    /**
     * Only reached in data mode, from a header tap while userList is still empty.
     */
    private val dataUserImpl: UserDataListImpl by lazy(UserDataInit(this))

    /**
     * The flag is written both to the field and to the arguments, so initPresenter can restore it
     * when the fragment is rebuilt with the empty constructor.
     */
    constructor(isData: Boolean) {
        this.isData = isData
        arguments = Bundle().apply { putBoolean("isData", isData) } // kept when the system rebuilds the fragment with the empty constructor
    }

    /**
     * Running sum of scroll deltas from callBackDy; it drives the header fade and may grow past
     * 255.
     */
    private var oldAlpha = 0f
    /**
     * True once the header has been made partly visible, so a return to zero or below hides it
     * only once.
     */
    private var shapeType = false
    /**
     * Cached picker entries; the first entry is always the synthetic "全部" item added in
     * userDataListRes.
     */
    private var userList = mutableListOf<UserDataListEntity>()
    /**
     * Type filter popup, wired up in initKotlinView with a selection callback and a dismiss
     * listener.
     */
    private val typeWindow: PopWindowQuestion by lazy(QuestionPopInit(this))
    private val userWindow: PopWindowUser by lazy(UserPopInit(this))
    override fun getLayoutResource(): Int = R.layout.fragment_work_v2
    override fun initPresenter() {
        // Restores isData from the arguments, overriding the false default after recreation.
        arguments?.let { isData = it.getBoolean("isData") }
    }

    /**
     * Its false initializer runs before either constructor body, so the value set in the isData
     * constructor is kept.
     */
    var isData = false
    constructor() {}

    /**
     * Saved header alpha, oldAlpha and shapeType for each of the five cards, written and read only
     * in doChangeCard and only when not in data mode.
     */
    private val cardViewAlpha = floatArrayOf(0f, 0f, 0f, 0f, 0f)
    private val cardViewAlpha1 = floatArrayOf(0f, 0f, 0f, 0f, 0f)
    private val cardViewAlpha2 = booleanArrayOf(false, false, false, false, false)

    override fun initView() {
        // Pairs with the unregister in onDestroyView; both subscribers below depend on it.
        EventBus.getDefault().register(this)
    }

    /**
     * Resets the screen to the first card and the work type stored as 1, then either reloads the
     * counts or falls back to the "all" tab. Ignored in data mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setStatusRefresh(indexBean: IndexBean?) {
        if (isData) return
        if (curIndex != 0) {
            // doChangeCard cannot return false here, since curIndex is known to differ from 0; it
            // hides the other fragments and swaps the header state first.
            if (!doChangeCard(0)) return
            val transaction: FragmentTransaction? = manager?.beginTransaction()
            view!!.findViewById<YcCardView>(R.id.cardView1_select).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_title1).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            view!!.findViewById<TextView>(R.id.tv_sum1).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            if (workFragment1 == null) {
                workFragment1 = WorkFragment(isData)
                workFragment1!!.setOnScrollBackDy(this)
                transaction?.add(R.id.content_frame, workFragment1!!)
            } else {
                transaction?.show(workFragment1!!)
            }
            transaction?.commitAllowingStateLoss()
        }
        // Reload directly when the event targets all orders or the currently selected order type
        var reload = indexBean?.index == 0 || YwbApplication.getInstance().getOrderType() == 0 || indexBean?.index == YwbApplication.getInstance().getOrderType()
        // If the work type isn't already 1, the title and the stored work type are forced to entry
        // 1, and a CountBean carrying 1 is broadcast.
        if (YwbApplication.getInstance().getWorkType() != 1) {
            val countBean = CountBean()
            countBean.count = 1
            YwbApplication.getInstance().setHome1WorkType(countBean.count)
            view!!.findViewById<TextView>(R.id.tv_top_name).text = AppConfig.Constant.workSearchString[countBean.count]
            if (reload) {
                cleanTvSum()
                // Counts are zeroed first so stale numbers don't show while the new request is
                // outstanding.
                getDataSum(isData)
                EventBus.getDefault().post(countBean)
            }
        } else {
            if (reload) {
                // With the work type already 1, nothing is fetched here; other subscribers get the
                // two events, and the DataFlagBean one may also reach this class's own subscriber
                // below.
                EventBus.getDefault().post(PlaceholderBean())
                EventBus.getDefault().post(DataFlagBean())
            }
        }
        // Not reloading means the event targets a different order type, so the tab switches to
        // "all", and setSelectIndex fetches the counts itself.
        if (!reload) {
            setSelectIndex(0, true)
        }
    }

    /**
     * Hides all five selection overlays and puts every card title and count back to the normal
     * color, before one card is highlighted again.
     */
    private fun cleanAll() {
        view!!.findViewById<YcCardView>(R.id.cardView1_select).visibility = View.GONE
        view!!.findViewById<YcCardView>(R.id.cardView2_select).visibility = View.GONE
        view!!.findViewById<YcCardView>(R.id.cardView3_select).visibility = View.GONE
        view!!.findViewById<YcCardView>(R.id.cardView4_select).visibility = View.GONE
        view!!.findViewById<YcCardView>(R.id.cardView5_select).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_title1).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_sum1).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_title2).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_sum2).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_title3).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_sumw3).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_title4).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_sum4).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_title5).setTextColor(resources.getColor(R.color.color_333))
        view!!.findViewById<TextView>(R.id.tv_sum5).setTextColor(resources.getColor(R.color.color_333))
    }


    /**
     * Hides every child fragment created so far in one transaction, committed before the caller's
     * own transaction adds or shows the target.
     */
    private fun cleanFrag() {
        val transaction: FragmentTransaction? = manager?.beginTransaction()
        if (workFragment1 != null && transaction != null) {
            transaction.hide(workFragment1!!)
        }
        if (workFragment2 != null && transaction != null) {
            transaction.hide(workFragment2!!)
        }
        if (workFragment3 != null && transaction != null) {
            transaction.hide(workFragment3!!)
        }
        if (workFragment4 != null && transaction != null) {
            transaction.hide(workFragment4!!)
        }
        if (workFragment5 != null && transaction != null) {
            transaction.hide(workFragment5!!)
        }
        transaction?.commitAllowingStateLoss()
    }


    @OnClick(
            R.id.fly_cardView5,
            R.id.fly_cardView4,
            R.id.fly_cardView3,
            R.id.fly_cardView2,
            R.id.fly_cardView1,
            R.id.tv_top_name,
            R.id.lyt_search
    )
    /**
     * Handles search, the header title and the five cards; only card taps reach the fragment
     * transaction at the end.
     */
    fun onClick(v: View) {
        if (v.id == R.id.lyt_search) {
            val bundle = Bundle()
            // The search screen is opened with isMyOrder set to true.
            bundle.putBoolean("isMyOrder", true)
            startActivity(SearchActivity::class.java, bundle)
            return
        }
        if (v.id == R.id.tv_top_name) {
            if (isData) {
                // The user list is fetched only once; after userDataListRes fills it, later taps
                // show the cached list directly.
                if (userList.size != 0) {
                    showUserDialog()
                } else {
                    dataUserImpl.registerStep()
                }
                return
            }
            // The up arrow is swapped back to the down arrow by the dismiss listener set in
            // initKotlinView.
            typeWindow.showAsDropDown(v)
            view!!.findViewById<TextView>(R.id.tv_top_name).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_pop_top_arrow,
                    0
            )
            return
        }
        // Begun before the card is known; when doChangeCard returns false the method returns and
        // this transaction is never committed.
        val transaction: FragmentTransaction? = manager?.beginTransaction()
        when (v.id) {
            R.id.fly_cardView1 -> {
                // Tapping the card that is already selected does nothing.
                if (!doChangeCard(0)) return
                view!!.findViewById<YcCardView>(R.id.cardView1_select).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_title1).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                view!!.findViewById<TextView>(R.id.tv_sum1).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                if (workFragment1 == null) {
                    workFragment1 = WorkFragment(isData)
                    workFragment1!!.setOnScrollBackDy(this)
                    transaction?.add(R.id.content_frame, workFragment1!!)
                } else {
                    transaction?.show(workFragment1!!)
                }
            }
            R.id.fly_cardView2 -> {
                if (!doChangeCard(1)) return
                view!!.findViewById<YcCardView>(R.id.cardView2_select).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_title2).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                view!!.findViewById<TextView>(R.id.tv_sum2).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                if (workFragment2 == null) {
                    workFragment2 = WorkFragment2(isData)
                    workFragment2!!.setOnScrollBackDy(this)
                    transaction?.add(R.id.content_frame, workFragment2!!)
                } else {
                    transaction?.show(workFragment2!!)
                }
            }
            R.id.fly_cardView3 -> {
                if (!doChangeCard(2)) return
                view!!.findViewById<YcCardView>(R.id.cardView3_select).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_title3).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                view!!.findViewById<TextView>(R.id.tv_sumw3).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                if (workFragment3 == null) {
                    workFragment3 = WorkFragment3(isData)
                    workFragment3!!.setOnScrollBackDy(this)
                    transaction?.add(R.id.content_frame, workFragment3!!)
                } else {
                    transaction?.show(workFragment3!!)
                }
            }
            R.id.fly_cardView4 -> {
                if (!doChangeCard(3)) return
                view!!.findViewById<YcCardView>(R.id.cardView4_select).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_title4).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                view!!.findViewById<TextView>(R.id.tv_sum4).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                if (workFragment4 == null) {
                    workFragment4 = WorkFragment4(isData)
                    workFragment4!!.setOnScrollBackDy(this)
                    transaction?.add(R.id.content_frame, workFragment4!!)
                } else {
                    transaction?.show(workFragment4!!)
                }
            }
            R.id.fly_cardView5 -> {
                if (!doChangeCard(4)) return
                view!!.findViewById<YcCardView>(R.id.cardView5_select).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_title5).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                view!!.findViewById<TextView>(R.id.tv_sum5).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                if (workFragment5 == null) {
                    workFragment5 = WorkFragment5(isData)
                    workFragment5!!.setOnScrollBackDy(this)
                    transaction?.add(R.id.content_frame, workFragment5!!)
                } else {
                    transaction?.show(workFragment5!!)
                }
            }
        }
        // Commits the add or show of the chosen card after cleanFrag's hide transaction.
        transaction?.commitAllowingStateLoss()
    }

    /**
     * Writes "0" into all five count views; card 3's view has the id tv_sumw3.
     */
    fun cleanTvSum() {
        view!!.findViewById<TextView>(R.id.tv_sum1).text = "0"
        view!!.findViewById<TextView>(R.id.tv_sum2).text = "0"
        view!!.findViewById<TextView>(R.id.tv_sumw3).text = "0"
        view!!.findViewById<TextView>(R.id.tv_sum4).text = "0"
        view!!.findViewById<TextView>(R.id.tv_sum5).text = "0"
    }

    /**
     * Data mode sends a map with orderType2 and, when a current head id is set, accountId;
     * otherwise the work type and order type are passed as separate arguments.
     */
    fun getDataSum(isData: Boolean) {
        if (isData) {
            val map: MutableMap<String, Any> = HashMap()
            if (!TextUtils.isEmpty(YwbApplication.getInstance().getCurrentHeadId())) {
                val accountId = YwbApplication.getInstance().getCurrentHeadId()
                map["accountId"] = accountId
            }
            map["orderType"] = YwbApplication.getInstance().getOrderType2()
            dataImpl.registerStep(map)
        } else {
            dataImpl.registerStep(null, YwbApplication.getInstance().getWorkType(), YwbApplication.getInstance().getOrderType())
        }
    }

    /**
     * Data mode makes the header background fully opaque, titles it "全部" and hides search, before
     * the first child fragment and counts are loaded.
     */
    override fun initKotlinView() {
        super.initKotlinView()
        if (isData) {
            view!!.findViewById<View>(R.id.v_top_bg).alpha = 1f
            view!!.findViewById<TextView>(R.id.tv_top_name).text = "全部"
            view!!.findViewById<FrameLayout>(R.id.lyt_search).visibility = View.GONE
        }
        initFragment()
        getDataSum(isData)
        // Choosing type n stores n as the work type, zeroes and re-requests the counts, shows
        // workSearchString[n] as the title and broadcasts a CountBean with n.
        typeWindow.setClickTypeCallBack(object : PopWindowQuestion.ClickTypeCallBack {
            override fun backIndex(index: Int) {
                val countBean = CountBean()
                countBean.count = index
                cleanTvSum()
                YwbApplication.getInstance().setHome1WorkType(countBean.count)
                getDataSum(isData)
                view!!.findViewById<TextView>(R.id.tv_top_name).text = AppConfig.Constant.workSearchString[countBean.count]
                EventBus.getDefault().post(countBean)
            }
        })
        typeWindow.setOnDismissListener {
            view!!.findViewById<TextView>(R.id.tv_top_name).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_pop_bottom_arrow,
                    0
            )
        }
    }

    /**
     * Fades the header background with the child's scroll: alpha is the accumulated distance
     * divided by 255, clamped to the range handled below. Data mode ignores it.
     */
    override fun callBackDy(dy: Int) {
        if (isData) return
        // A delta of exactly 0 resets the accumulator and hides the header at once.
        if (dy == 0) {
            oldAlpha = 0f
            shapeType = false
            view!!.findViewById<View>(R.id.v_top_bg).alpha = 0f
            return
        }
        // Deltas of 51 then 51 give oldAlpha 102 and alpha 0.4. Once oldAlpha passes 255, alpha
        // keeps its last value until the sum falls back to 255 or below.
        oldAlpha += dy
        if (oldAlpha <= 0) {
            if (shapeType) {
                view!!.findViewById<View>(R.id.v_top_bg).alpha = 0f
                shapeType = false
            }
        } else if (oldAlpha <= 255) {
            shapeType = true
            view!!.findViewById<View>(R.id.v_top_bg).alpha = oldAlpha / 255
        }
    }

    /**
     * Adds the first card's fragment, then builds the tab strip from titles, with a fixed-width
     * rounded line indicator and scaled title views.
     */
    private fun initFragment() {
        manager = childFragmentManager
        val transaction: FragmentTransaction? = manager?.beginTransaction()
        if (workFragment1 == null) {
            workFragment1 = WorkFragment(isData)
            workFragment1!!.setOnScrollBackDy(this)
            transaction?.add(R.id.content_frame, workFragment1!!)
        } else {
            transaction?.show(workFragment1!!)
        }
        transaction?.commitAllowingStateLoss()
        // Tab position n maps to order type n except for 3 and 4, which setSelectIndex swaps.
        titles.add("全部")
        titles.add("维修单")
        titles.add("预警单")
        titles.add("巡查单")
        titles.add("勘察单")
        titles.add("培训单")
        titles.add("施工验收单")
        titles.add("调试单")
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = DeviceUtils.dp2px(context, 2.5f).toFloat()
                indicator.lineWidth = DeviceUtils.dp2px(context, 12f).toFloat()
                indicator.roundRadius = 1f
                indicator.setColors(Color.parseColor("#0A5FE0"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleViewNew(context)
                scaleTransitionPagerTitleView.boldWhenSelected = true
                scaleTransitionPagerTitleView.text = titles[index]
                // The first tab has 16dp on the left and the others 12dp; the last has 12dp on the
                // right and the others 16dp.
                scaleTransitionPagerTitleView.setPadding(if (index == 0) DeviceUtils.dp2px(context, 16f) else DeviceUtils.dp2px(context, 12f),
                        0,
                        if (index == titles.size - 1) DeviceUtils.dp2px(context, 12f) else DeviceUtils.dp2px(context, 16f),
                        0)
                scaleTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                scaleTransitionPagerTitleView.selectedColor = Color.parseColor("#0A5FE0")
                scaleTransitionPagerTitleView.textSize = 13f
                scaleTransitionPagerTitleView.minScale = 1f
                // Only the tab selected when its view is created starts with fake bold text.
                if(curOrderIndex == index){
                    scaleTransitionPagerTitleView.paint.isFakeBoldText = true
                }
                // Tapping the current tab is ignored; any other tab goes through setSelectIndex
                // with isMiddle false.
                scaleTransitionPagerTitleView.setOnClickListener { view ->
                    if (curOrderIndex == index) return@setOnClickListener
                    setSelectIndex(index, false)
                }
                return scaleTransitionPagerTitleView
            }
        }
        // The navigator must be set on the indicator before the helper is attached, so
        // handlePageSelected has titles to move between.
        view!!.findViewById<MagicIndicator>(R.id.order_magic).navigator = commonNavigator
        mFragmentContainerHelper.attachMagicIndicator(view!!.findViewById<MagicIndicator>(R.id.order_magic))
    }


    /**
     * Moves the tab indicator, stores the mapped order type in the slot getDataSum reads for this
     * mode, refreshes the counts and broadcasts a FlagBean.
     */
    private fun setSelectIndex(index: Int, isMiddle: Boolean) {
        curOrderIndex = index
        mFragmentContainerHelper.handlePageSelected(index)
        // Tabs 3 and 4 map to swapped order types
        if (!isData) {
            // For example, tab 3 stores order type 4 and tab 4 stores 3; tab 6 stores 6.
            YwbApplication.getInstance().setOrderType(when (index) {
                3 -> 4
                4 -> 3
                else -> index
            })
        } else {
            YwbApplication.getInstance().setOrderType2(when (index) {
                3 -> 4
                4 -> 3
                else -> index
            })
        }
        // isSelected is true only when the change came from setStatusRefresh; isVisible carries
        // whether this is the data-mode instance.
        var leftBean = FlagBean()
        leftBean.isSelected = isMiddle
        leftBean.isVisible = isData
        cleanTvSum()
        getDataSum(isData)
        EventBus.getDefault().post(leftBean)
    }

    override fun showLoading(clazz: Class<*>?) {
        showLoading()
    }

    /**
     * Fills cards 1 to 5 with the unfinished, to-receive, received, processing and finished
     * counts; a null response leaves the views unchanged.
     */
    override fun statusSumResponse(response: Home1StatusSumOrder?) {
        if (response != null) {
            view!!.findViewById<TextView>(R.id.tv_sum1).text = response.unFinish.toString()
            view!!.findViewById<TextView>(R.id.tv_sum2).text = response.toReceive.toString()
            view!!.findViewById<TextView>(R.id.tv_sumw3).text = response.received.toString()
            view!!.findViewById<TextView>(R.id.tv_sum4).text = response.processing.toString()
            view!!.findViewById<TextView>(R.id.tv_sum5).text = response.finish.toString()
        }
    }

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    override fun hideLoading(clazz: Class<*>?) {
        this.loadingDismiss()
    }

    /**
     * Rebuilds the picker list from scratch with "全部" first; a null list leaves only that entry.
     * The picker is then shown at once.
     */
    override fun userDataListRes(list: MutableList<UserDataListEntity>?) {
        userList.clear()
        var model = UserDataListEntity()
        model.technicianName = "全部"
        userList.add(0, model)
        if (list != null) {
            userList.addAll(list)
        }
        showUserDialog()
    }

    private fun showUserDialog() {
        userWindow.show(view!!.findViewById<TextView>(R.id.tv_top_name), userList)
    }

    /**
     * Reloads the counts only when the event's isData matches this instance, so a data-mode and a
     * normal instance can share the event without both reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setStatusRefresh(event: DataFlagBean) {
        TagLibLog.debug("aaaaa 首页刷新数量 OrderSumRefreshEvent isData=$isData;event.isData=${event.isData}")
        if (isData != event.isData) return
        getDataSum(event.isData)
    }

    /**
     * Rebinds only fields still null to restored child fragments, so onClick shows them instead of
     * adding a second copy to content_frame.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        try {
            if (workFragment1 == null && childFragment is WorkFragment) {
                workFragment1 = childFragment
            }
            if (workFragment2 == null && childFragment is WorkFragment2) {
                workFragment2 = childFragment
            }
            if (workFragment3 == null && childFragment is WorkFragment3) {
                workFragment3 = childFragment
            }
            if (workFragment4 == null && childFragment is WorkFragment4) {
                workFragment4 = childFragment
            }
            if (workFragment5 == null && childFragment is WorkFragment5) {
                workFragment5 = childFragment
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Unregistering before the view is torn down keeps the MAIN-thread subscribers, which call
     * view!!, from running without a view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Returns false for the current card, so callers skip their work; otherwise it clears the
     * highlights, hides the fragments and swaps the per-card header state.
     */
    private fun doChangeCard(index: Int): Boolean {
        if (curIndex == index) return false
        cleanAll()
        cleanFrag()
        // Remember the header state of the card being left and restore the one being entered
        if (!isData) {
            // Card 0 scrolled to oldAlpha 128 saves alpha about 0.5; an unvisited card restores 0,
            // and returning to card 0 restores 0.5 and 128.
            cardViewAlpha[curIndex] = view!!.findViewById<View>(R.id.v_top_bg).alpha
            cardViewAlpha1[curIndex] = oldAlpha
            cardViewAlpha2[curIndex] = shapeType
        }
        curIndex = index
        if (!isData) {
            view!!.findViewById<View>(R.id.v_top_bg).alpha = cardViewAlpha[curIndex]
            oldAlpha = cardViewAlpha1[curIndex]
            shapeType = cardViewAlpha2[curIndex]
        }
        return true
    }
}
