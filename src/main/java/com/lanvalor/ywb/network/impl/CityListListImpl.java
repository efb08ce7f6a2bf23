/*
 * Loads the list of city names as strings and passes it to a CityListView. registerStep optionally
 * shows a loading state, cancels a still-pending earlier request, then subscribes on the io
 * scheduler with callbacks on the main thread. Code 0 delivers the list, while other codes show
 * the server message and go to NetErrorHandler, as do stream errors.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.view.home.CityListView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityListListImpl {
    private Class clazz = this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private Subscription subscription;
    private CityListView view;

    public CityListListImpl(CityListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    public void registerStep(boolean isShow) {
        // With isShow false no loading state is shown, but the callbacks still call hideLoading,
        // so the view must accept a hide without a matching show.
        if (isShow) view.showLoading(clazz);
        // Cancelling the earlier request keeps an older list from arriving after a newer one.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        subscription = iSignBaseModel.getCityList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<String>>>() {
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
                    public void onNext(ResponseBase<List<String>> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.cityListRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

}
