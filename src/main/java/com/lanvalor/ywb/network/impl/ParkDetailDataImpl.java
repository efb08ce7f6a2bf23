/*
 * Fetches the detail of one park by id and passes it to a ParkDetailView. The isReq flag lets only
 * one request run at a time: registerStep sets it, and every callback clears it. The request runs
 * on the io scheduler and callbacks arrive on the main thread. A code of 0 delivers the
 * ParkDetail; any other code shows the message and goes to NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.view.home.ParkDetailView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkDetailDataImpl {
    private Class clazz = getClass();
    private ParkDetailView view;
    private ISignBaseModelImpl iSignBaseModel;
    /**
     * Starts false, and is true from the moment registerStep subscribes until a callback ends the
     * request.
     */
    private boolean isReq=false;

    public ParkDetailDataImpl(ParkDetailView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();

    }

    public void registerStep(String parkId) {
        // Calls made while a request is pending are dropped, even for a different parkId. For
        // example, registerStep("A") followed at once by registerStep("B") delivers only A's
        // detail.
        if (isReq) {
            return;
        }
        isReq = true;
        // No showLoading is called here; the callbacks below only end loading the caller started.
        iSignBaseModel.getParkDetail(parkId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<ParkDetail>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                        // isReq is cleared in onCompleted, in onError and in onNext, so the next
                        // registerStep can run whichever way the request ends.
                        isReq = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view,clazz);
                        isReq = false;
                    }

                    @Override
                    public void onNext(ResponseBase<ParkDetail> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // On code 0 the ParkDetail payload goes to parkDetailResponse without
                            // a null check.
                            view.parkDetailResponse(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                        isReq = false;
                    }
                });
    }
}
