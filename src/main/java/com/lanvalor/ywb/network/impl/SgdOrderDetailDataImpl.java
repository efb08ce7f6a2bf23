/*
 * Loads an Sgd order's detail through getSgdOrderDetail and hands it to a SgdOrderDetailView.
 * registerStep is guarded by isReq, so a call made while a request is pending is dropped. isFirst
 * limits the loading indicator to the first load, so later refreshes run without it. The
 * subscription is kept so that a still-active earlier request can be cancelled before a new one
 * starts.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdOrderDetail;
import com.lanvalor.ywb.network.view.home.SgdOrderDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SgdOrderDetailDataImpl {
    private SgdOrderDetailView view;
    private ISignBaseModelImpl iSignBaseModel;
    private Class clazz = getClass();
    /**
     * Starts true and is cleared on the first registerStep; it is never set back, so only the
     * first call shows loading.
     */
    private boolean isFirst = true;
    /**
     * Set before the request and cleared in whichever of onNext, onError or onCompleted runs
     * first.
     */
    private boolean isReq = false;

    private Subscription subscription;

    public SgdOrderDetailDataImpl(SgdOrderDetailView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    public void registerStep(long orderId) {
        if (isReq) {
            return;
        }
        isReq = true;
        if (isFirst) {
            view.showLoading(clazz);
            isFirst = false;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = iSignBaseModel.getSgdOrderDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<SgdOrderDetail>>() {
                    @Override public void onCompleted() {

                        isReq = false;
                        view.hideLoading(clazz);
                    }

                    @Override public void onError(Throwable e) {

                        isReq = false;
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override public void onNext(ResponseBase<SgdOrderDetail> responseMarketLise) {
                        // Clearing the flag here, not only in onCompleted, lets a new registerStep
                        // pass the guard as soon as the data arrives.
                        isReq = false;
                        if (responseMarketLise.getCode() == 0) {
                            view.orderDetailResponse(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
