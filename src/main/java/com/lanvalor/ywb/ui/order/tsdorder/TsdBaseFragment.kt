package com.lanvalor.ywb.ui.order.tsdorder

import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail
import com.lanvalor.ywb.ui.BaseFragment

/**
 * 调试单完成流程的步骤页
 */
abstract class TsdBaseFragment : BaseFragment() {
    /** 把本步上传好的图片写入提交数据 */
    abstract fun getPhotos(data1: TsdProcessOrderDetail)

    /** 开始上传本步图片，完成后回调页面的complete */
    abstract fun startSubmit()

    /** 收集并校验本步数据（isSave为仅保存时不校验） */
    abstract fun icCheckSuccess(data1: TsdProcessOrderDetail, isSave: Boolean): Boolean

    /** 回显已保存的流程数据 */
    abstract fun showProcessInfo()
}
