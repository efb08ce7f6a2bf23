/*
 * Fetches the sale list, which takes no parameters, and delivers it to a SaleHasListDataView.
 * Loading is shown before the request, the request is subscribed on the io scheduler, and every
 * callback runs on the Android main thread. The indicator is lowered by onCompleted, by onError or
 * by a non-zero response code.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.sale.SaleHasListRes;
import com.lanvalor.ywb.network.view.sale.SaleHasListDataView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaleHasListDataImpl {
    private Class clazz = getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private SaleHasListDataView view;


    public SaleHasListDataImpl(SaleHasListDataView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * Every call shows loading and sends a fresh request; repeated calls are not merged, so each
     * produces its own callbacks.
     */
    public void  registerStep(){
        view.showLoading(clazz);
        iSignBaseModel.getHasSaleList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<SaleHasListRes>>>() {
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
                    public void onNext(ResponseBase<List<SaleHasListRes>> responseMarketLise) {
                        // Code 0 forwards the list as returned; any other code skips the view's
                        // list callback, shows the server message and passes the code to
                        // processCodeLoginError.
                        if (responseMarketLise.getCode() == 0) {
                            view.saleHasListResponse(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

}
