/*
 * Fetches the processing detail of an Sgd order with getSgdProcessDetail and passes it to a
 * SgdOrderProcessDetailView. Calls are serialised by isReq: while one request is running, further
 * registerStep calls return without doing anything. The result is consumed on the main thread;
 * code 0 goes to orderProcessDetailRes, and other codes go to showError and NetErrorHandler.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.SgdOrderProcessDetailView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SgdOrderProcessDetailDataImpl {

    private SgdOrderProcessDetailView view;
    private ISignBaseModelImpl iSignBaseModel;
    private Class clazz = getClass();
    /**
     * True from the start of a request until its first data or terminal callback; every callback
     * resets it, so an error or an empty stream does not lock out later calls.
     */
    private boolean isReq = false;

    public SgdOrderProcessDetailDataImpl(SgdOrderProcessDetailView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * Unlike the order-detail loader it never calls showLoading, yet each callback still calls
     * hideLoading.
     */
    public void registerStep(long orderId) {
        if (isReq) {
            return;
        }
        isReq = true;
        iSignBaseModel.getSgdProcessDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<SgdProcessOrderDetail>>() {
                    @Override public void onCompleted() {

                        isReq = false;
                        view.hideLoading(clazz);
                    }

                    @Override public void onError(Throwable e) {

                        isReq = false;
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override public void onNext(ResponseBase<SgdProcessOrderDetail> responseMarketLise) {
                        isReq = false;
                        if (responseMarketLise.getCode() == 0) {
                            view.orderProcessDetailRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
