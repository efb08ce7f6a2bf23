/*
 * Fetches the attachment list for one work order and passes it to an OrderSaleListDataView.
 * registerStep picks an endpoint name from isSale and runs the request on the io scheduler. On the
 * main thread, a code of 0 sends the list to orderSaleListResponse; any other code shows the
 * response message and goes to NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO;
import com.lanvalor.ywb.network.view.sale.OrderSaleListDataView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderSaleListDataImpl {
    private Class clazz = getClass();
    private OrderSaleListDataView view;
    private ISignBaseModelImpl iSignBaseModel;
    /**
     * Holds the Subscription from the latest registerStep; each call overwrites the previous one.
     */
    private Subscription subscription;

    public OrderSaleListDataImpl(OrderSaleListDataView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    public void registerStep(long workId, final boolean isSale) {
        // isSale true selects the sale attachment list name and false selects the replace list.
        // The chosen string is sent as the type argument together with workId.
        String type = isSale ? "getOrderSaleAttachmentList" : "getOrderReplaceAttachmentList";
        subscription = iSignBaseModel.getOrderSaleList(type, workId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<OrderSaleItemVO>>>() {
                    @Override
                    public void onCompleted() {
                        // registerStep shows no loading of its own, so this only ends loading the
                        // caller already started.
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view,clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<List<OrderSaleItemVO>> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // isSale is passed back unchanged with the list. The third argument is
                            // always false from this caller.
                            view.orderSaleListResponse(responseMarketLise.getData(), isSale, false);
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
