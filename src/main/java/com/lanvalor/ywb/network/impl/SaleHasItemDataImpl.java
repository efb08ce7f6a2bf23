/*
 * Requests the sale item detail for a given month and delivers it to a SaleHasItemDataView. The
 * loading indicator is shown on the calling thread, the request is subscribed on the io scheduler,
 * and results, errors and completion are handled on the Android main thread. Each call starts a
 * new, independent request; nothing tracks or cancels earlier ones.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.sale.SaleHasItemDetail;
import com.lanvalor.ywb.network.view.sale.SaleHasItemDataView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaleHasItemDataImpl {
    private Class clazz = getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private SaleHasItemDataView view;


    public SaleHasItemDataImpl(SaleHasItemDataView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * The month string is forwarded unchanged to getHasSaleItem, with no format check here.
     */
    public void  registerStep(String month){
        view.showLoading(clazz);
        iSignBaseModel.getHasSaleItem(month)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<SaleHasItemDetail>>() {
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
                    public void onNext(ResponseBase<SaleHasItemDetail> responseMarketLise) {
                        // Only code 0 reaches saleHasItemResponse; on that path the indicator is
                        // lowered by onCompleted rather than here.
                        if (responseMarketLise.getCode() == 0) {
                            view.saleHasItemResponse(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

}
