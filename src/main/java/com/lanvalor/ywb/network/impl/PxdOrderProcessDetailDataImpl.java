/*
 * Fetches the process detail for one training order by id and passes it to a
 * PxdOrderProcessDetailView, ignoring calls made while a request is outstanding. The isReq flag is
 * set before subscribing and cleared by whichever callback runs first. The request is subscribed
 * on the io scheduler, and results arrive on the Android main thread.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.PxdOrderProcessDetailView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PxdOrderProcessDetailDataImpl {
    private Class clazz = getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private PxdOrderProcessDetailView view;
    /**
     * Guards against overlapping requests: while true, registerStep returns immediately, and the
     * second orderId is dropped rather than queued.
     */
    private boolean isReq = false;


    public PxdOrderProcessDetailDataImpl(PxdOrderProcessDetailView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }


    public void registerStep(long orderId) {
        if (isReq) {
            return;
        }
        // No loading indicator is raised before this request, but each callback still calls
        // hideLoading.
        isReq = true;
        iSignBaseModel.getPxdProcessDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<PxdProcessOrderDetail>>() {
                    @Override
                    public void onCompleted() {
                        isReq = false;
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isReq = false;
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<PxdProcessOrderDetail> responseMarketLise) {
                        isReq = false;
                        // Code 0 passes the data to the view; any other code hides loading, shows
                        // the server message and hands the code to processCodeLoginError.
                        if (responseMarketLise.getCode() == 0) {
                            view.orderProcessDetailRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
