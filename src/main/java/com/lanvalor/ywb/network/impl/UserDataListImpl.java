/*
 * Loads the user's data list with no parameters and hands the list of entries to a
 * UserDataListView. The loader is shown before the request, the request runs on the io scheduler,
 * and callbacks come back on the main thread; success leaves hiding the loader to onCompleted,
 * while errors and non-zero codes hide it directly.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.UserDataListEntity;
import com.lanvalor.ywb.network.view.home.UserDataListView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDataListImpl{
    private ISignBaseModelImpl iSignBaseModel;
    private UserDataListView view;
    private Class clazz = getClass();

    public UserDataListImpl(UserDataListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * Each call starts an independent request; nothing here cancels an earlier one.
     */
    public void registerStep() {

        view.showLoading(clazz);
        iSignBaseModel.getUserDataList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<List<UserDataListEntity>>>() {
            @Override
            public void onCompleted() {
                view.hideLoading(clazz);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading(clazz);
                NetErrorHandler.process(e, view,clazz);
            }

            @Override
            public void onNext(ResponseBase<List<UserDataListEntity>> responseMarketLise) {
                if (responseMarketLise.getCode() == 0) {
                    // getData is passed on without checks, so whatever list the server returns,
                    // including an empty one, reaches the view.
                    view.userDataListRes(responseMarketLise.getData());
                } else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(),clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }
            }
        });

    }
}
