/*
 * Fetches the processing details of one complaint order on an io thread and hands the result to
 * the view on the Android main thread. A single isReq flag blocks new calls while a request is
 * pending, and each callback clears it again. A response code of zero sends the data to
 * orderProcessDetailRes. Any other code, or a thrown error, hides loading, shows the error and
 * passes it to NetErrorHandler.
 */
package com.lanvalor.ywb.network.impl

import com.lanvalor.ywb.network.ISignBaseModelImpl
import com.lanvalor.ywb.network.NetErrorHandler
import com.lanvalor.ywb.network.ResponseBase
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.network.view.home.KcdOrderProcessDetailView

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 客诉单步骤处理详情
 */
class KcdOrderProcessDetailDataImpl(private val view: KcdOrderProcessDetailView) {
    private var isReq = false
    private val iSignBaseModel: ISignBaseModelImpl
    private val clazz: Class<*>

    init {
        iSignBaseModel = ISignBaseModelImpl()
        // Passed with each hideLoading and error call so the view can tell which presenter they
        // came from.
        clazz = KcdOrderProcessDetailDataImpl::class.java
    }

    /**
     * 获取处理详情；请求进行中时忽略重复调用
     */
    @JvmOverloads
    fun registerStep(orderId: Long, isSuccessHide: Boolean = true) {
        if (isReq) {
            return
        }
        isReq = true
        iSignBaseModel.getKcdProcessDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ResponseBase<KcdProcessOrderDetail>>() {

                    override fun onCompleted() {
                        isReq = false
                        // On success, loading is hidden only when the caller asks for it. The
                        // error paths below always hide it.
                        if (isSuccessHide) {
                            view.hideLoading(clazz)
                        }
                    }

                    override fun onError(e: Throwable) {
                        isReq = false
                        view.hideLoading(clazz)
                        NetErrorHandler.process(e, view, clazz)
                    }

                    override fun onNext(responseMarketLise: ResponseBase<KcdProcessOrderDetail>) {
                        isReq = false
                        // With a non-zero code the data is not delivered. The code is also passed
                        // to processCodeLoginError.
                        if (responseMarketLise.code == 0) {
                            view.orderProcessDetailRes(responseMarketLise.data)
                        } else {
                            view.hideLoading(clazz)
                            view.showError(responseMarketLise.msg, clazz)
                            NetErrorHandler.processCodeLoginError(responseMarketLise.code)
                        }
                    }
                })
    }

}
