/*
 * Submits a sendToOther request for a record id with a parameter map built by the caller, and
 * reports the result to a CommonResStringView. The call runs on the io scheduler and its callbacks
 * arrive on the main thread. On code 0 the response data string goes to commonRes; on any other
 * code the message is shown and the code is passed to NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderSendToOtherImpl {
    private Class clazz = getClass();
    private CommonResStringView view;
    private ISignBaseModelImpl iSignBaseModel;

    public OrderSendToOtherImpl(CommonResStringView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();

    }

    /**
     * Shows loading first; hideLoading follows in whichever callback ends the request. There is no
     * guard against overlapping calls, so each call sends.
     */
    public void registerStep(long id, Map<String, Object> params) {
        view.showLoading(clazz);
        iSignBaseModel.sendToOther(id, params)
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
                            // Forwards the data string from the response as it is, rather than a
                            // fixed code as the order-action presenters do.
                            view.commonRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            // The non-zero code also goes to processCodeLoginError after the
                            // message is shown.
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
