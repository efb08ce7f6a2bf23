/*
 * Requests the list of SaleHasItemUrl entries for a given month and delivers it to a
 * SaleHasItemUrlView. The flow matches the item-detail loader: loading is shown first, the request
 * is subscribed on the io scheduler, callbacks run on the Android main thread, and the indicator
 * is lowered by onCompleted, by onError or by a failing response code. No request state is kept
 * between calls.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.sale.SaleHasItemUrl;
import com.lanvalor.ywb.network.view.sale.SaleHasItemUrlView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaleHasItemUrlImpl {
    private Class clazz = getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private SaleHasItemUrlView view;


    public SaleHasItemUrlImpl(SaleHasItemUrlView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * The month string goes to getHasSaleItemUrl as is; repeated calls each send their own
     * request.
     */
    public void  registerStep(String month){
        view.showLoading(clazz);
        iSignBaseModel.getHasSaleItemUrl(month)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<SaleHasItemUrl>>>() {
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
                    public void onNext(ResponseBase<List<SaleHasItemUrl>> responseMarketLise) {
                        // The list from getData is passed through with no null or empty check, so
                        // that handling is left to the view.
                        if (responseMarketLise.getCode() == 0) {
                            view.saleHasItemUrlRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

}
