/*
 * Sends a save or complete request for an order detail and reports the outcome to a
 * CommonResStringView. Each registerStep overload shows the loader, picks a call on
 * ISignBaseModelImpl by the isSave flag, runs it on the io scheduler and delivers callbacks on the
 * Android main thread. Code 0 tells the view which action succeeded through a one-character
 * string. Any other code hides the loader, shows the server message and passes the code to
 * NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单处理
 */
public class KcdOrderCompleteImpl {
    /**
     * Runtime class of this object, passed with every loading, error and NetErrorHandler call as
     * the caller's identity.
     */
    private Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private CommonResStringView view;
    public KcdOrderCompleteImpl(CommonResStringView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }


    /**
     * Handles ExploredOrderDetailVO; the overload below takes ExploredEnergyOrderDetailVO and
     * differs only in which model calls it makes.
     */
    public void registerStep(final KcdProcessOrderDetail.ExploredOrderDetailVO orderDetailVO, final boolean isSave) {
        view.showLoading(clazz);

        // isSave true calls processKcdOrder and false calls completeKcdOrder; the same flag later
        // picks the string sent to the view on success.
        Observable<ResponseBase<String>> observable=isSave?
                iSignBaseModel.processKcdOrder(orderDetailVO):
                iSignBaseModel.completeKcdOrder(orderDetailVO);


        // subscribeOn(Schedulers.io()) moves the request off the main thread even though it
        // follows observeOn, while observeOn makes all three callbacks run on the main thread
        // where the view is touched.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e,view,clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            // Example: isSave true yields "1" and false yields "2"; the loader
                            // stays up until onCompleted hides it.
                            view.commonRes(isSave?"1":"2");
                        }
                        else{
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

    /**
     * Same flow as the overload above, but for energy order details through processKcdOrder1 and
     * completeKcdOrder1.
     */
    public void registerStep(final KcdProcessOrderDetail.ExploredEnergyOrderDetailVO orderDetailVO, final boolean isSave) {
        view.showLoading(clazz);

        Observable<ResponseBase<String>> observable=isSave?
                iSignBaseModel.processKcdOrder1(orderDetailVO):
                iSignBaseModel.completeKcdOrder1(orderDetailVO);


        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e,view,clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.commonRes(isSave?"1":"2");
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
