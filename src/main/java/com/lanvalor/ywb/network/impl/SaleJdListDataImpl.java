/*
 * Loads a sale list from a parameter map through one of two endpoints, getSaleJdList or
 * getSaleSureList, and sends either result to the same saleJdListsResponse callback of a
 * SaleJdListView. Neither method shows a loading indicator; each lowers it on completion, on error
 * or on a failing code. Requests are subscribed on the io scheduler and results are delivered on
 * the Android main thread. Nothing tracks in-flight calls, so overlapping calls each deliver their
 * own result as they finish.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.sale.SaleJdItemRes;
import com.lanvalor.ywb.network.view.home.SaleJdListView;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaleJdListDataImpl {
    private Class clazz = getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private SaleJdListView view;


    public SaleJdListDataImpl(SaleJdListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * The params map is passed straight to getSaleJdList; its keys and values are set by the
     * caller and are not checked here.
     */
    public void  registerStep(Map<String, Object> params){
        iSignBaseModel.getSaleJdList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<SaleJdItemRes>>() {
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
                    public void onNext(ResponseBase<SaleJdItemRes> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // Both methods feed this same view callback, so the view cannot tell
                            // from the call which endpoint produced the SaleJdItemRes.
                            view.saleJdListsResponse(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }


    /**
     * Same handling as registerStep, but the map goes to getSaleSureList.
     */
    public void  registerStepSure(Map<String, Object> params){
        iSignBaseModel.getSaleSureList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<SaleJdItemRes>>() {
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
                    public void onNext(ResponseBase<SaleJdItemRes> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.saleJdListsResponse(responseMarketLise.getData());
                        } else {
                            // A non-zero code hides loading, shows the server message and hands
                            // the code to processCodeLoginError; the view's list callback is not
                            // called.
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
