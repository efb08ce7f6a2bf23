/*
 * Sends a training-order form to the server, either as a save or as a completion, and reports the
 * outcome to a CommonResStringView. Two public methods do the same work for two detail shapes: a
 * station-level DebugTrainingStationDetailVO and a plain DebugTrainingDetailVO. Each picks one of
 * two ISignBaseModelImpl calls by its isSave flag. The request is subscribed on the io scheduler,
 * and every callback runs on the Android main thread, so the view is only touched from the UI
 * thread. The loading indicator is raised before the request and lowered by onCompleted, by
 * onError or by a non-zero response code.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PxdOrderCompleteImpl {
    /**
     * Runtime class of this instance, passed as a tag to the view and to NetErrorHandler with
     * every loading, hiding and error call.
     */
    private Class clazz = getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private CommonResStringView view;


    public PxdOrderCompleteImpl(CommonResStringView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * Saves the station order when isSave is true and completes it when false; isLocationExact is
     * only forwarded on the completion path, because the save call does not take it.
     */
    public void  registerStationStep(long orderId,boolean isLocationExact, PxdProcessOrderDetail.DebugTrainingStationDetailVO orderDetail,boolean isSave){
        view.showLoading(clazz);
        (isSave ? iSignBaseModel.processPxdStationOrder(orderId, orderDetail) : iSignBaseModel.completePxdStationOrder(orderId, isLocationExact,orderDetail))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        // Code 0 means success: the view gets "1" after a save and "2" after a
                        // completion, so its single commonRes callback can tell the two apart.
                        if (responseMarketLise.getCode() == 0) {
                            view.commonRes(isSave ? "1":"2");
                        } else {
                            // On a non-zero code the response's message text is shown, and the
                            // code is handed to processCodeLoginError for its own handling.
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

    /**
     * Same flow as registerStationStep, but for a DebugTrainingDetailVO, calling processPxdOrder
     * or completePxdOrder instead of the station variants.
     */
    public void registerStep(long orderId, boolean isLocationExact, PxdProcessOrderDetail.DebugTrainingDetailVO orderDetail,boolean isSave) {
        view.showLoading(clazz);
        (isSave ? iSignBaseModel.processPxdOrder(orderId, orderDetail) : iSignBaseModel.completePxdOrder(orderId, isLocationExact,orderDetail))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.commonRes(isSave ? "1":"2");
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
