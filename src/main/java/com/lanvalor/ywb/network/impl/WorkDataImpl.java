/*
 * Loads work-order lists for a Home1DataView through three entry points, each of which delivers an
 * AllMyOrder to orderListResponse on the main thread. The typed registerStep picks one of six
 * endpoints by a type number and keeps its handle in subscription, the map-only registerStep uses
 * one endpoint and keeps subscription1, and registerStepAudit keeps no handle. Each tracked
 * overload cancels only its own previous request, so requests from different entry points can
 * overlap and reply in any order. None of them shows the loader; their callbacks only hide it.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.step.RegisterByTypeStep;
import com.lanvalor.ywb.network.view.home.Home1DataView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ 工单List
 */
public class WorkDataImpl implements RegisterByTypeStep {
    private ISignBaseModelImpl iSignBaseModel;
    private Home1DataView view;
    private Class clazz = getClass();

    public WorkDataImpl(Home1DataView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * Handle of the latest typed request, cancelled by the next typed call.
     */
    private Subscription subscription;
    /**
     * Handle of the latest map-only request, independent of subscription.
     */
    private Subscription subscription1;

    @Override
    public void registerStep(Map<String, Object> map, int type) {

        // Cancelling first stops an older list from arriving after a newer one, for example when
        // the type changes quickly.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        Observable<ResponseBase<AllMyOrder>> observable = null;
        // Types 0 to 4 each choose their own endpoint; any other value, such as -1 or 7, falls to
        // listHomeOrder2, so observable is never left null.
        if (type == 0) {
            observable = iSignBaseModel.listHomeOrder1(map);
        } else if (type == 1) {
            observable = iSignBaseModel.listHome1Order1(map);
        }else if (type == 2) {
            observable = iSignBaseModel.listHome1Order2(map);
        }else if (type == 3) {
            observable = iSignBaseModel.listHome1Order3(map);
        }else if (type == 4) {
            observable = iSignBaseModel.listHome1Order4(map);
        }else {
            observable = iSignBaseModel.listHomeOrder2(map);
        }
        // The map goes to the chosen endpoint unchanged; the request runs on the io scheduler and
        // the callbacks on the main thread.
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<AllMyOrder>>() {
            @Override
            public void onCompleted() {
                view.hideLoading(clazz);

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading(clazz);
                NetErrorHandler.process(e,view ,clazz);
            }

            @Override
            public void onNext(ResponseBase<AllMyOrder> responseMarketLise) {
                if (responseMarketLise.getCode() == 0) {
                    view.orderListResponse(responseMarketLise.getData());
                } else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(),clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }
            }
        });
    }

    /**
     * Not stored in either subscription field, so neither registerStep overload cancels it and
     * repeated audit calls run side by side.
     */
    public void registerStepAudit(Map<String, Object> map) {
        iSignBaseModel.listAudioData(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<AllMyOrder>>() {
            @Override
            public void onCompleted() {
                view.hideLoading(clazz);

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading(clazz);
                NetErrorHandler.process(e,view ,clazz);
            }

            @Override
            public void onNext(ResponseBase<AllMyOrder> responseMarketLise) {
                if (responseMarketLise.getCode() == 0) {
                    view.orderListResponse(responseMarketLise.getData());
                } else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(),clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }
            }
        });
    }

    public void registerStep(Map<String, Object> map) {
        // Cancels only the previous map-only request; a typed request in flight keeps running.
        if (subscription1 != null && !subscription1.isUnsubscribed()){
            subscription1.unsubscribe();
        }

        Observable<ResponseBase<AllMyOrder>> observable = iSignBaseModel.listHomeOrderData(map);

        subscription1 = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<AllMyOrder>>() {
            @Override
            public void onCompleted() {
                view.hideLoading(clazz);

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading(clazz);
                NetErrorHandler.process(e,view ,clazz);
            }

            @Override
            public void onNext(ResponseBase<AllMyOrder> responseMarketLise) {
                // Success and error handling match the other two entry points, so the view cannot
                // tell which one produced a list.
                if (responseMarketLise.getCode() == 0) {

                    view.orderListResponse(responseMarketLise.getData());

                } else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(),clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }
            }
        });
    }
}
