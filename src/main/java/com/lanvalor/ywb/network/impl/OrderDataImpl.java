/*
 * Fetches an order listing for the home view through listHomeOrder2 and keeps at most one request
 * subscription alive per instance. registerStep cancels the previous subscription before starting
 * the new one, runs the request on the io scheduler and delivers callbacks on the Android main
 * thread. A zero code passes the AllMyOrder data to orderListResponse. Other codes show the server
 * message and forward the code to NetErrorHandler.processCodeLoginError, while stream failures go
 * to NetErrorHandler.process.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.step.RegisterStep;
import com.lanvalor.ywb.network.view.home.Home1DataView;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDataImpl implements RegisterStep {

    /**
     * Kept so the next registerStep can cancel it; a newer call stops the older one's callbacks.
     */
    private Subscription subscription;

    private ISignBaseModelImpl iSignBaseModel;
    private Home1DataView view;
    private Class clazz = this.getClass();

    public OrderDataImpl(Home1DataView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    @Override
    public void registerStep(Map<String, Object> maps) {
        // The field is null before the first call. A subscription that has already finished
        // reports itself as unsubscribed and is skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = iSignBaseModel.listHomeOrder2(maps).observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<AllMyOrder>>() {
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
                    public void onNext(ResponseBase<AllMyOrder> responseMarketLise) {
                        // Success relies on onCompleted to hide loading, since onNext here calls
                        // only orderListResponse.
                        if (responseMarketLise.getCode() == 0) {
                            view.orderListResponse(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
