package com.lanvalor.ywb.ui.order.kcdorder

import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.ui.BaseFragment

/**
 * 勘察单完成流程的步骤页
 */
abstract class KcdBaseFragment : BaseFragment() {
    /** 把本步上传好的图片写入提交数据 */
    abstract fun getPhotos(data1: KcdProcessOrderDetail)

    /** 开始上传本步图片，完成后回调页面的complete */
    abstract fun startSubmit()

    abstract fun setLocText(address: String)

    /** 收集并校验本步数据（isSave为仅保存时不校验） */
    abstract fun icCheckSuccess(data1: KcdProcessOrderDetail, isSave: Boolean): Boolean

    /** 回显已保存的流程数据 */
    abstract fun showProcessInfo()
}
