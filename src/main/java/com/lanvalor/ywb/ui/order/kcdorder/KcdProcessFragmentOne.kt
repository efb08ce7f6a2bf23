/*
 * Shows and collects the project details of a survey order: project name, contact, docking person,
 * city and address, and cooperation mode. A flag set at construction picks one of two variants,
 * the standard VO with rg_service_target or the energy VO with rg_service_target1. showProcessInfo
 * fills the views from the host activity's process data. addressSelect receives a location bean
 * over EventBus and stores it. icCheckSuccess copies the view values back into the chosen VO and
 * validates them. EventBus registration in initView is undone in onDestroyView.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.view.View
import android.widget.RadioButton

import butterknife.OnClick

import app.model.LocationGpsBean as VzLocationGpsBean
import app.util.OrderUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.ui.SelectLocationActivity

import kotlinx.android.synthetic.main.activity_kcd_one.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 勘测单完成订单
 */
class KcdProcessFragmentOne : BaseFragment {
    /**
     * Only the Int constructor sets this, and only when projectType is 2. It then selects the
     * energy VO, the second radio group and the hidden process sections everywhere below.
     */
    private var isProjectTypeTwo = false
    //定位信息
    private var vzLocationGpsBean: VzLocationGpsBean? = null


    /**
     * Android recreates fragments through a public no-arg constructor, and this path leaves the
     * flag false.
     */
    constructor() : super()

    /**
     * A null projectType, or any value other than 2, leaves the flag false.
     */
    constructor(projectType:Int?)  {
        if (projectType==2){
            isProjectTypeTwo=true
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_kcd_one
    }

    override fun initPresenter() {

    }

    /**
     * Scrolls by the vertical screen distance between the view and the top of nestedSv. For
     * example, a view at screen y 900 under a scroll view whose top is at 200 gives 700. Both
     * fling and smoothScrollBy receive that same number.
     */
    private fun scrollByDistance(view: View) {
        //获取要移动的点距离nestedSV顶部位置
        val coordinate = intArrayOf(0, 0)
        nestedSv.getLocationOnScreen(coordinate)
        val viewLocation = intArrayOf(0, 0)
        view.getLocationOnScreen(viewLocation)
        val scrollBy = viewLocation[1] - coordinate[1]
        nestedSv.fling(scrollBy)
        nestedSv.smoothScrollBy(0, scrollBy)
    }

    /**
     * Runs on the main thread because it writes TextViews. The bean is kept so that icCheckSuccess
     * can later derive region codes and coordinates from it. The city label is built in the order
     * city-province-detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addressSelect(bean: VzLocationGpsBean) {
        vzLocationGpsBean = bean
        tv_open_city.text = bean.city + "-" + bean.province + "-" + bean.detail
        tv_address.text = bean.address
    }

    override fun initView() {
        // Paired with the unregister in onDestroyView, so events reach only a fragment whose views
        // exist.
        EventBus.getDefault().register(this)
    }

    /**
     * Both ids open the same location activity.
     */
    @OnClick(R.id.tv_select, R.id.tv_address_select)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_select, R.id.tv_address_select -> {
                startActivity(SelectLocationActivity::class.java)
            }
        }
    }

    /**
     * showProcessInfo runs before the type-2 swap. For type 2 the first radio group and both
     * process sections are hidden and the second group is shown.
     */
    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
        if (isProjectTypeTwo){
            rg_service_target.visibility=View.GONE
            rg_service_target1.visibility=View.VISIBLE
            v_process1.visibility = View.GONE
            lyt_process1.visibility = View.GONE
            v_process2.visibility = View.GONE
            lyt_process2.visibility = View.GONE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns true once every check passes. When isSave is true, all emptiness checks are skipped,
     * but view values are still copied into the VO, so blanks can be stored. Otherwise it stops at
     * the first empty field, shows a toast, scrolls to that field and returns false. If the
     * selected VO is of neither type, nothing is written and true is returned.
     */
    fun icCheckSuccess(data1: KcdProcessOrderDetail, isSave: Boolean): Boolean {
        // Declared Any? so that the is-checks below smart-cast it to the concrete VO class.
        var vo: Any?
        if (isProjectTypeTwo){
            vo = data1.exploredEnergyOrderDetailVO
        }else{
            vo = data1.exploredOrderDetailVO
        }

        if (vo is KcdProcessOrderDetail.ExploredOrderDetailVO) {
            vo.projectName = et_project_name.text.toString().trim()
            if (!isSave && vo.projectName.isEmpty()) {
                showShortToast("请输入项目名称")
                scrollByDistance(et_project_name)
                return false
            }
            vo.linkMan = et_contact_name1.text.toString().trim()
            if (!isSave && vo.linkMan.isEmpty()) {
                showShortToast("请输入联系人")
                scrollByDistance(et_contact_name1)
                return false
            }
            vo.phone = et_contact_phone1.text.toString().trim()
            if (!isSave && vo.phone.isEmpty()) {
                showShortToast("请输入联系电话")
                scrollByDistance(et_contact_phone1)
                return false
            }
        } else if (vo is KcdProcessOrderDetail.ExploredEnergyOrderDetailVO) {
            vo.projectName = et_project_name.text.toString().trim()
            if (!isSave && vo.projectName.isEmpty()) {
                showShortToast("请输入项目名称")
                scrollByDistance(et_project_name)
                return false
            }
            vo.linkMan = et_contact_name1.text.toString().trim()
            if (!isSave && vo.linkMan.isEmpty()) {
                showShortToast("请输入联系人")
                scrollByDistance(et_contact_name1)
                return false
            }
            vo.phone = et_contact_phone1.text.toString().trim()
            if (!isSave && vo.phone.isEmpty()) {
                showShortToast("请输入联系电话")
                scrollByDistance(et_contact_phone1)
                return false
            }
        }

        // Only the standard VO carries docking-person fields, so the energy variant skips these
        // checks.
        if (vo is KcdProcessOrderDetail.ExploredOrderDetailVO) {
            vo.linkWayBuild = et_complete_djr.text.toString().trim()
            if (!isSave && vo.linkWayBuild.isEmpty()) {
                showShortToast("请输入对接人信息")
                scrollByDistance(et_complete_djr)
                return false
            }
            vo.linkWayBuildPhone = et_contact_phone.text.toString().trim()
            if (!isSave && vo.linkWayBuildPhone.isEmpty()) {
                showShortToast("请输入对接人电话")
                scrollByDistance(et_contact_phone)
                return false
            }


        }

        if (vo is KcdProcessOrderDetail.ExploredOrderDetailVO) {
            vo.cityName = tv_open_city.text.toString()
            vo.address = tv_address.text.toString()
            // Codes and coordinates are overwritten only when a location bean has arrived;
            // otherwise the VO keeps its earlier values. addressX takes longitude and addressY
            // takes latitude.
            vzLocationGpsBean?.let {
                val findCityCode = OrderUtils.findCityCode(it)
                vo.cityId = findCityCode.cityCode
                vo.provinceId = findCityCode.provinceCode
                vo.addressX = it.pt.lon.toString()
                vo.addressY = it.pt.lat.toString()
            }
            // The check reads the TextView text, so an address prefilled by showProcessInfo passes
            // without a new pick.
            if (!isSave && vo.address.isNullOrEmpty()) {
                showShortToast("请选择详细地址")
                scrollByDistance(tv_address)
                return false
            }
            // -1 is treated as no radio button checked.
            vo.cooperationModel = OrderUtils.getCheckedIndex(rg_service_target, rootView)
            if (vo.cooperationModel == -1 && !isSave) {
                showShortToast("请选择合作模式")
                scrollByDistance(rg_service_target)
                return false
            }
        } else if (vo is KcdProcessOrderDetail.ExploredEnergyOrderDetailVO) {
            vo.cityName = tv_open_city.text.toString()
            vo.address = tv_address.text.toString()
            // Same coordinate rule as the standard branch, with X as longitude and Y as latitude.
            vzLocationGpsBean?.let {
                val findCityCode = OrderUtils.findCityCode(it)
                vo.cityId = findCityCode.cityCode
                vo.provinceId = findCityCode.provinceCode
                vo.addressX = it.pt.lon.toString()
                vo.addressY = it.pt.lat.toString()
            }
            if (!isSave && vo.address.isNullOrEmpty()) {
                showShortToast("请选择详细地址")
                scrollByDistance(tv_address)
                return false
            }
            // The energy variant reads its mode from the second radio group.
            vo.cooperationModel = OrderUtils.getCheckedIndex(rg_service_target1, rootView)
            if (vo.cooperationModel == -1 && !isSave) {
                showShortToast("请选择合作模式")
                scrollByDistance(rg_service_target1)
                return false
            }
        }


        return true
    }

    /**
     * Casts the host activity to KcdOrderCompleteOrEditActivity. Each present VO writes into the
     * same views, so if both exist, the energy values written later replace the standard ones.
     */
    fun showProcessInfo() {
        val processData = (activity as KcdOrderCompleteOrEditActivity).getProcessData()
        processData?.run {

            exploredOrderDetailVO?.let {
                //合作模式
                if (it.cooperationModel >= 0 && it.cooperationModel < 4) {
                    val childAt =
                        rg_service_target.getChildAt(it.cooperationModel) as RadioButton
                    childAt.isChecked = true
                }
                //项目信息
                et_project_name.setText(it.projectName)
                et_contact_name1.setText(it.linkMan)
                et_contact_phone1.setText(it.phone)

                et_complete_djr.setText(it.linkWayBuild)

                et_contact_phone.setText(it.linkWayBuildPhone)

                tv_open_city.text = it.cityName
                tv_address.text = it.address

            }

            exploredEnergyOrderDetailVO?.let {
                //合作模式
                if (it.cooperationModel >= 0 && it.cooperationModel < 2) {
                    val childAt =
                        rg_service_target1.getChildAt(it.cooperationModel) as RadioButton
                    childAt.isChecked = true
                }
                //项目信息
                et_project_name.setText(it.projectName)
                et_contact_name1.setText(it.linkMan)
                et_contact_phone1.setText(it.phone)
                tv_open_city.text = it.cityName
                tv_address.text = it.address

            }

        }


    }

    /**
     * Fills the views from project data instead of process data. projectType 1 uses the first
     * radio group. Any other value hides it and uses the second group, which allows only indices 0
     * and 1. Docking-person fields are not filled here.
     */
    fun showProjectInfo() {
        val projectData = (activity as KcdOrderCompleteOrEditActivity).getProjectData()
        projectData?.run {
            if (projectType==1){
                if (cooperationModel >= 0 && cooperationModel < 4) {
                    val childAt =
                        rg_service_target.getChildAt(cooperationModel) as RadioButton
                    childAt.isChecked = true
                }}else{
                rg_service_target.visibility=View.GONE
                rg_service_target1.visibility=View.VISIBLE
                if (cooperationModel >= 0 && cooperationModel < 2) {
                    val childAt =
                        rg_service_target1.getChildAt(cooperationModel) as RadioButton
                    childAt.isChecked = true
                }
            }

            et_project_name.setText(projectName)
            et_contact_name1.setText(linkMan)
            et_contact_phone1.setText(phone)
            tv_open_city.text = cityName
            tv_address.text = address

        }
    }
}
