/*
 * Sends either a save or a completion of an Sgd acceptance order, for the whole order or for one
 * station, and reports the result to a CommonResStringView. Both methods share the same flow: show
 * loading, pick the model call by isSave, run it on the io scheduler and handle callbacks on the
 * main thread. Success, code 0, is reported as the string "1" after a save and "2" after a
 * completion, so one view callback serves both actions. Other codes show the server message and go
 * to NetErrorHandler's login check.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SgdOrderCompleteImpl {
    private CommonResStringView view;
    private ISignBaseModelImpl iSignBaseModel;
    private Class clazz = getClass();

    public SgdOrderCompleteImpl(CommonResStringView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * Station-level variant: with isSave true it calls processSgdStationOrder, which takes no
     * isLocationExact, so that flag only reaches completeSgdStationOrder.
     */
    public void registerStationStep(long orderId, boolean isLocationExact, SgdProcessOrderDetail.ConstructionAcceptanceStationDetailVO orderDetail, final boolean isSave) {
        view.showLoading(clazz);
        (isSave ?
                iSignBaseModel.processSgdStationOrder(orderId, orderDetail)
                : iSignBaseModel.completeSgdStationOrder(orderId, isLocationExact, orderDetail))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<String>>() {
            @Override public void onCompleted() {
                view.hideLoading(clazz);

            }

            @Override public void onError(Throwable e) {
                view.hideLoading(clazz);
                NetErrorHandler.process(e, view, clazz);
            }

            @Override public void onNext(final ResponseBase<String> responseMarketLise) {
                if (responseMarketLise.getCode() == 0) {
                    // isSave is final so this anonymous subscriber can read it; for example a save
                    // answered with code 0 yields commonRes("1").
                    view.commonRes(isSave ? "1" : "2");
                } else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(), clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }
            }
        });
    }

    /**
     * Order-level twin of registerStationStep, taking a ConstructionAcceptanceDetailVO and using
     * the processSgdOrder/completeSgdOrder pair; its callbacks are identical.
     */
    public void registerStep(long orderId, boolean isLocationExact, SgdProcessOrderDetail.ConstructionAcceptanceDetailVO orderDetail, final boolean isSave) {
        view.showLoading(clazz);
        (isSave ?
                iSignBaseModel.processSgdOrder(orderId, orderDetail)
                : iSignBaseModel.completeSgdOrder(orderId, isLocationExact, orderDetail))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<String>>() {
            @Override public void onCompleted() {
                view.hideLoading(clazz);

            }

            @Override public void onError(Throwable e) {
                view.hideLoading(clazz);
                NetErrorHandler.process(e, view, clazz);
            }

            @Override public void onNext(final ResponseBase<String> responseMarketLise) {
                if (responseMarketLise.getCode() == 0) {
                    view.commonRes(isSave ? "1" : "2");
                } else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(), clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }
            }
        });
    }
}
