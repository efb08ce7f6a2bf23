/*
 * Loads a list of PersonListEntity through ISignBaseModelImpl.getPersonList and hands it to a
 * PersonListView. The request runs on the io scheduler and its callbacks arrive on the Android
 * main thread. A code of 0 delivers the list to personListRes; any other code shows the response
 * message and passes the code to NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.PersonListEntity;
import com.lanvalor.ywb.network.view.home.PersonListView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderZpPesonListImpl {

    private Class clazz =getClass();
    private PersonListView view;
    private ISignBaseModelImpl iSignBaseModel;

    public OrderZpPesonListImpl(PersonListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * isLoad only controls whether loading is shown. With false the request still runs, and the
     * callbacks still call hideLoading when it ends.
     */
    public void registerStep(boolean isLoad) {
        if (isLoad) {
            view.showLoading(clazz);
        }
        // getPersonList takes no arguments, so every call asks for the same list. Nothing prevents
        // overlapping calls.
        iSignBaseModel.getPersonList()

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<PersonListEntity>>>() {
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
                    public void onNext(ResponseBase<List<PersonListEntity>> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // The data list is passed on without any null or empty check, so the
                            // view receives it exactly as parsed.
                            view.personListRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            // The non-zero code is also handed to processCodeLoginError after the
                            // message is shown.
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
