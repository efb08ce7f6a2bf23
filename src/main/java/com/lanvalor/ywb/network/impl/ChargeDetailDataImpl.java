/*
 * Loads the detail record for one pile and hands it to a ChargeDetailView, allowing only one
 * request at a time. The isReq flag is set before subscribing and cleared on each terminal path.
 * Calls made while a request is pending return without doing anything.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.view.home.ChargeDetailView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeDetailDataImpl {
    private ISignBaseModelImpl iSignBaseModel;
    private ChargeDetailView view;
    private Class clazz = getClass();
    /**
     * True from the start of a request until onNext, onCompleted or onError clears it.
     */
    private boolean isReq = false;

    public ChargeDetailDataImpl(ChargeDetailView view) {
        this.view = view;
        iSignBaseModel= new ISignBaseModelImpl();
    }

    public void registerStep(String pileCode) {
        // A second call during a pending request is dropped rather than queued, even if it carries
        // a different pileCode.
        if (isReq)return;
        isReq =true;
        iSignBaseModel.getChargeDetail(pileCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<ChargeDetail>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                        isReq = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                        isReq = false;
                    }

                    @Override
                    public void onNext(ResponseBase<ChargeDetail> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.chargeDetailResponse(responseMarketLise.getData());
                        }else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),
                                    clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                        // Cleared after either branch, so a non-zero code also frees the guard
                        // before onCompleted runs.
                        isReq = false;
                    }
                });
    }
}
