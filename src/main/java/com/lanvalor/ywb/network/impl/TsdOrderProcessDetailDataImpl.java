/*
 * Fetches one process-order detail by id off the main thread and hands the result back to a
 * TsdOrderProcessDetailView on the main thread. A single boolean, isReq, gates registerStep so
 * that a second call made while one is in flight returns without doing anything, and every
 * subscriber callback clears it.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.TsdOrderProcessDetailView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TsdOrderProcessDetailDataImpl{

    private ISignBaseModelImpl iSignBaseModel;
    private TsdOrderProcessDetailView view;
    /**
     * Runtime class passed as a tag with every view and error-handler call.
     */
    private Class clazz = getClass();

    public TsdOrderProcessDetailDataImpl(TsdOrderProcessDetailView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    // Guards against overlapping requests
    private boolean isReq = false;

    public void registerStep(long id) {
        // Returns silently, with no callback to the view, until the previous fetch has reached
        // onNext, onError or onCompleted.
        if (isReq){
            return;
        }
        isReq = true;
        // observeOn puts the callbacks on the main thread while subscribeOn runs the request on
        // the io scheduler, whatever their order in the chain.
        iSignBaseModel.getTsdProcessDetail(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<TsdProcessOrderDetail>>() {
            @Override
            public void onCompleted() {
                isReq = false;
                view.hideLoading(clazz);
            }

            @Override
            public void onError(Throwable e) {
                isReq = false;
                view.hideLoading(clazz);
                NetErrorHandler.process(e, view,clazz);
            }

            @Override
            public void onNext(ResponseBase<TsdProcessOrderDetail> responseMarketLise) {
                // Cleared here as well as in onCompleted, so the gate opens as soon as a result
                // arrives.
                isReq = false;
                // Code 0 means success; any other code shows the server message and passes the
                // code on for the login-error check.
                if (responseMarketLise.getCode() == 0) {
                    view.orderProcessDetailRes(responseMarketLise.getData());
                } else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(),clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }
            }
        });
    }
}
