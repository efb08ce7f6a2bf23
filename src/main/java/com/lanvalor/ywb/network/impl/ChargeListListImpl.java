/*
 * Fetches a charge list for a string argument through ISignBaseModelImpl and hands the result to a
 * ChargeListView. registerStep cancels any earlier pending request before starting a new one, so
 * only the latest call can reach the view. The request runs on the RxJava io scheduler and every
 * callback runs on the Android main thread. A response code of 0 delivers the list, while other
 * codes and stream errors hide the loading state and go through NetErrorHandler.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.view.home.ChargeListView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeListListImpl {
    /**
     * Passed with every view call, so the view receives this class alongside each loading and
     * error notification.
     */
    private Class clazz = this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private Subscription subscription;
    private ChargeListView view;

    public ChargeListListImpl(ChargeListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    public void registerStep(String data) {
        // Drops the previous request so that a slow earlier response can't overwrite a newer list.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        subscription = iSignBaseModel.getChargeList(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<ChargeListEntity>>>() {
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
                    public void onNext(ResponseBase<List<ChargeListEntity>> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.chargeListRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

}
