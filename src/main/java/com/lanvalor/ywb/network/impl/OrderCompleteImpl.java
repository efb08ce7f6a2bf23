/*
 * Sends one of four order actions, chosen by two flags, and reports the resulting string to a
 * CompleteResStringView together with the isSave flag. registerStep shows loading, picks the
 * request Observable, then subscribes on the io scheduler with callbacks on the Android main
 * thread. Zero codes go to commonRes. Other codes show the server message and pass the code to
 * NetErrorHandler.processCodeLoginError, and stream errors go to NetErrorHandler.process.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.view.home.CompleteResStringView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCompleteImpl {

    private ISignBaseModelImpl iSignBaseModel;
    private CompleteResStringView view;

    public OrderCompleteImpl(CompleteResStringView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    private Class clazz = this.getClass();

    public void registerStep(Map<String, Object> maps, boolean isSave, boolean isWarn) {
        view.showLoading(clazz);
        // isSave and isWarn both true uses processWarnOrder. isSave true with isWarn false uses
        // processOrder. isSave false with isWarn true uses orderWareComplete. Both false uses
        // orderComplete; for example (false, false) sends the map to orderComplete.
        Observable<ResponseBase<String>> observable;
        if (isSave) {
            if (isWarn) {
                observable = iSignBaseModel.processWarnOrder(maps);
            } else {
                observable = iSignBaseModel.processOrder(maps);
            }
        } else {
            if (isWarn) {
                observable = iSignBaseModel.orderWareComplete(maps);
            } else {
                observable = iSignBaseModel.orderComplete(maps);
            }
        }

        observable.observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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
                            // isSave is effectively final, so the anonymous subscriber can capture
                            // it. This lets the view tell a save result from a completion result.
                            view.commonRes(responseMarketLise.getData(),isSave);
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
