/*
 * Loads the sale item list for one station and delivers it to an AddSaleListView. registerStep
 * picks either the station-wide or the personal list endpoint. It then subscribes on the io
 * scheduler and handles the callbacks on the main thread.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.sale.AllSaleItemVO;
import com.lanvalor.ywb.network.view.sale.AddSaleListView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllSaleListImpl {
    private ISignBaseModelImpl iSignBaseModel;
    private AddSaleListView view;
    /**
     * Passed with each loading and error call to identify this presenter to the view.
     */
    private Class clazz = getClass();

    public AllSaleListImpl(AddSaleListView view) {
        this.view = view;
        iSignBaseModel= new ISignBaseModelImpl();
    }

    public void registerStep(String stationId,boolean isSale) {

        Observable<ResponseBase<List<AllSaleItemVO>>> observable;
        // true selects getAllSaleList and false selects getPersonAllSaleList; both yield the same
        // response type, so one subscriber handles either.
        if (isSale) {
            observable = iSignBaseModel.getAllSaleList(stationId);
        }else {
            observable = iSignBaseModel.getPersonAllSaleList(stationId);
        }

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<AllSaleItemVO>>>() {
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
                    public void onNext(ResponseBase<List<AllSaleItemVO>> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            // The stationId argument captured from registerStep is handed back
                            // alongside the list.
                            view.allSaleList(responseMarketLise.getData(),stationId);
                        }else {
                            // On a non-zero code the server message is shown and codes 10401 or
                            // 401 redirect to login; onCompleted then hides loading again.
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),
                                    clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
