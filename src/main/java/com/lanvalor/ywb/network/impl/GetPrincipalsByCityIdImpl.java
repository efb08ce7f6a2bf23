/*
 * Fetches principal details for a city id along two independent paths that both end in
 * GetInfoByCityIdView.backCityIdInfoRes. The boolean tells the view which path produced the data:
 * false for getAutoCity, true for getMyCity. Each path owns its own Subscription, so a new call
 * cancels only the pending request of the same path. getAutoCity skips a repeat of the id it is
 * still waiting on, and getMyCity skips a call while a request is in flight unless the caller asks
 * for the dialog. Both run on the io scheduler with callbacks on the main thread.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.PrincipalsByCityIdDetail;
import com.lanvalor.ywb.network.view.home.GetInfoByCityIdView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetPrincipalsByCityIdImpl {
    /**
     * Id of the pending getAutoCity request. It is reset to the empty string on every callback, so
     * the same id can be asked for again once an answer has arrived.
     */
    private String curAutoCity;
    private GetInfoByCityIdView view;
    private ISignBaseModelImpl iSignBaseModel;
    /**
     * True from the start of a getMyCity request until any of its callbacks runs.
     */
    private boolean isReq = false;
    private Class clazz = this.getClass();
    private Subscription subscription;
    private Subscription subscription1;

    public GetPrincipalsByCityIdImpl(GetInfoByCityIdView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    public void getAutoCity(String id) {
        // id must be non-null because equals is called on it. Example: calling with "12" twice
        // while the first request is pending makes the second call a no-op; after the response
        // curAutoCity is "" and a further "12" is fetched again.
        if (id.equals(curAutoCity)) return;
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        this.curAutoCity = id;
        view.showLoading(clazz);
        subscription = iSignBaseModel.getPrincipalsByCityId(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<PrincipalsByCityIdDetail>>() {
                    @Override
                    public void onCompleted() {
                        curAutoCity = "";
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        curAutoCity = "";
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<PrincipalsByCityIdDetail> responseMarketLise) {
                        curAutoCity = "";
                        if (responseMarketLise.getCode() == 0) {
                            view.backCityIdInfoRes(responseMarketLise.getData(), false);
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

    public void getMyCity(String id, boolean showDialog) {
        // A call with showDialog false is dropped while another getMyCity request is pending. A
        // call with showDialog true always goes through and cancels the pending one.
        if (isReq&&!showDialog) return;
        isReq=true;
        view.showLoading(clazz);
        if (subscription1 != null && !subscription1.isUnsubscribed())
            subscription1.unsubscribe();
        subscription1 = iSignBaseModel.getPrincipalsByCityId(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<PrincipalsByCityIdDetail>>() {
                    @Override
                    public void onCompleted() {
                        isReq=false;
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isReq=false;
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<PrincipalsByCityIdDetail> responseMarketLise) {
                        isReq=false;
                        if (responseMarketLise.getCode() == 0) {
                            view.backCityIdInfoRes(responseMarketLise.getData(), true);
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

}
