/*
 * Fetches an operator list for the view and keeps at most one request subscription alive per
 * instance. registerStep cancels any earlier subscription, runs listOperator on the io scheduler
 * and delivers callbacks on the Android main thread. A zero response code hands the data to
 * operatorListResponse. Any other code shows the server message and passes the code to
 * NetErrorHandler.processCodeLoginError, while stream failures go to NetErrorHandler.process.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.OperatorListRes;
import com.lanvalor.ywb.network.step.RegisterStep;
import com.lanvalor.ywb.network.view.home.OperatorListDataView;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OperatorListDataImpl implements RegisterStep {

    /**
     * Holds the latest request and is replaced on each registerStep call, so a newer call cuts off
     * the callbacks of an older one.
     */
    private Subscription subscription;

    private ISignBaseModelImpl iSignBaseModel;
    private OperatorListDataView view;
    private Class clazz = this.getClass();

    public OperatorListDataImpl(OperatorListDataView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    @Override
    public void registerStep(Map<String, Object> maps) {
        // It is null before the first call. Unsubscribing stops the earlier subscriber from
        // receiving further events, so a slow earlier response cannot reach the view after a newer
        // request has started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = iSignBaseModel.listOperator(maps).observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<OperatorListRes>>() {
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
                    public void onNext(ResponseBase<OperatorListRes> responseMarketLise) {
                        // Code 0 means success. In that case the loading indicator is hidden by
                        // onCompleted, which RxJava calls after onNext when the stream finishes
                        // normally.
                        if (responseMarketLise.getCode() == 0) {
                            view.operatorListResponse(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
