/*
 * Loads one order's detail by id and hands it to a KcdOrderDetailView, dropping calls made while a
 * request is in flight. The isReq flag is the guard, isFirst limits the loader to the first call,
 * and subscription holds the live request so a new one can cancel it. Code 0 passes the data to
 * orderDetailResponse; other codes show the message and go to
 * NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail;
import com.lanvalor.ywb.network.view.home.KcdOrderDetailView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KcdOrderDetailDataImpl {
    private Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private KcdOrderDetailView view;
    /**
     * Live request from the last registerStep, kept so a later call can unsubscribe it before
     * starting a new one.
     */
    private Subscription subscription;
    public KcdOrderDetailDataImpl(KcdOrderDetailView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }
    /**
     * True from the start of a request until onNext, onError or onCompleted clears it; while it is
     * true registerStep returns at once, so rapid repeated calls issue one request.
     */
    private boolean isReq=false;
    /**
     * Example: the first registerStep shows the loader and sets this to false, so later refreshes
     * run without showing it.
     */
    private boolean isFirst=true;
    public void registerStep(long orderId) {
        if (isReq){
            return;
        }
        isReq=true;
        if (isFirst){
            view.showLoading(clazz);
            isFirst=false;
        }
        Observable<ResponseBase<KcdOrderDetail>> observable=iSignBaseModel.getKcdOrderDetail(orderId);
        if (subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        subscription=observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<KcdOrderDetail>>() {
                    @Override
                    public void onCompleted() {
                        isReq=false;
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isReq=false;
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e,view,clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<KcdOrderDetail> responseMarketLise) {
                        // Cleared before the code is checked, so a failed business response still
                        // lets the next call through.
                        isReq=false;
                        if (responseMarketLise.getCode()==0){
                            view.orderDetailResponse(responseMarketLise.getData());
                        }
                        else{
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
