/*
 * Submits a new PxdOrderDetail through ISignBaseModelImpl.insertPxdOrder and reports the result to
 * a CommonResStringView. Loading is shown first, the request runs on the io scheduler, and
 * callbacks arrive on the main thread. On code 0 an OrderTypeBean event is posted and the response
 * data string goes to commonRes. On any other code the message is shown and the code goes to
 * NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import app.model.bean.OrderTypeBean;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PxdOrderAddImpl {
    private Class clazz = getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private CommonResStringView view;

    public PxdOrderAddImpl(CommonResStringView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * suspeUpdate is sent as the whole body of insertPxdOrder. There is no guard against
     * overlapping calls, so each call inserts again.
     */
    public void registerStep(PxdOrderDetail suspeUpdate) {
        view.showLoading(clazz);
        iSignBaseModel.insertPxdOrder(suspeUpdate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view,clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // Posts an OrderTypeBean built with 5 on the default EventBus before
                            // the view is told. It is posted only on success, never for error
                            // codes or failures.
                            EventBus.getDefault().post(new OrderTypeBean(5));
                            // Forwards the data string from the response unchanged to commonRes.
                            view.commonRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
