/*
 * Sends either a save request or a completion request for one order through ISignBaseModelImpl and
 * reports the outcome to a CommonResStringView. registerStep shows the loading indicator and
 * chooses the request by isSaveData. The request runs on the io scheduler, and the results arrive
 * on the Android main thread. A code of 0 becomes view.commonRes with "1" for a save and "2" for a
 * completion, so the view tells the two apart by that string.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XcdOrderCompleteImpl {
    private CommonResStringView view;
    /**
     * Runtime class passed with each loading, hide and error call as the tag for this presenter's
     * state in the view.
     */
    private Class clazz = this.getClass();
    private ISignBaseModelImpl iSignBaseModel;

    public XcdOrderCompleteImpl(CommonResStringView view) {
        this.view = view;
        this.iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * isLocationExact is sent only on the completion path, and a save ignores it. Each call starts
     * a new request, because nothing here tracks one already in flight.
     */
    public void registerStep(final long orderId,final boolean isLocationExact, XcdProcessOrderDetail detail, final boolean isSaveData) {
        view.showLoading(clazz);
        Observable<ResponseBase<String>> observable;
        if (isSaveData) {
            observable = iSignBaseModel.processXcdOrder(orderId, detail);
        } else {
            observable = iSignBaseModel.completeXcdOrder(orderId,isLocationExact, detail);
        }
        // subscribeOn takes effect wherever it sits in the chain, so the request still runs on io,
        // while observeOn moves every callback to the main thread.
        observable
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
                        // On success the loading indicator is left for onCompleted to hide. A
                        // non-zero code shows the server message and passes the code to the
                        // login-error check.
                        if (responseMarketLise.getCode() == 0) {
                            view.commonRes(isSaveData ? "1" : "2");
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
