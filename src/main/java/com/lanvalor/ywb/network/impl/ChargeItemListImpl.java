/*
 * Loads the charge items for a pile station and delivers them to a ChargeItemView. The isBind flag
 * goes straight to the model's getChargeItemList together with the station id. The call runs on
 * the io scheduler, with callbacks on the main thread.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.lanvalor.ywb.network.view.home.ChargeItemView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeItemListImpl {
    private ISignBaseModelImpl iSignBaseModel;
    private ChargeItemView view;
    private Class clazz = getClass();

    public ChargeItemListImpl(ChargeItemView view) {
        this.view = view;
        iSignBaseModel= new ISignBaseModelImpl();
    }

    /**
     * isLoad only decides whether the loading indicator is shown; hideLoading runs on completion
     * or error either way, so a silent refresh still calls it.
     */
    public void registerStep(boolean isLoad, String pileStationId,boolean isBind) {
        if (isLoad) {
            view.showLoading(clazz);
        }
        iSignBaseModel.getChargeItemList(pileStationId,isBind)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<ChargeItemEntity>>>() {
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
                    public void onNext(ResponseBase<List<ChargeItemEntity>> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            // Code 0 passes the list to chargeItemRes; loading is hidden later in
                            // onCompleted.
                            view.chargeItemRes(responseMarketLise.getData());
                        }else {
                            // A non-zero code shows the server message and, for codes 10401 or
                            // 401, redirects to login.
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),
                                    clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
