/*
 * Loads the park list from getUserParkList, which takes no parameters, and hands it to a
 * UserParkListView. registerStep subscribes on the io scheduler with callbacks on the Android main
 * thread. It calls no showLoading, but it hides loading on completion, on error and on failure
 * codes. A zero code passes the list to userParkListRes. Other codes show the message and forward
 * the code to NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.view.home.UserParkListView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderAddParkListImpl {

    private ISignBaseModelImpl iSignBaseModel;
    private UserParkListView view;

    public OrderAddParkListImpl(UserParkListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    private Class clazz = this.getClass();

    /**
     * Each call subscribes anew with no guard and no stored subscription, so overlapping calls
     * each deliver their own result to the view.
     */
    public void registerStep() {
        iSignBaseModel.getUserParkList().observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<UserParkListEntity>>>() {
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
                    public void onNext(ResponseBase<List<UserParkListEntity>> responseMarketLise) {
                        // On a failure code, hideLoading runs here and runs again in onCompleted
                        // if the stream then finishes normally.
                        if (responseMarketLise.getCode() == 0) {
                            view.userParkListRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
