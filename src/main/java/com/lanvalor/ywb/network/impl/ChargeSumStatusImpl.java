/*
 * Requests a charge sum status by id and reports it to a ChargeSumStatusView, showing a loading
 * state first. No subscription is kept, so repeated calls run side by side and each delivers its
 * own result. The request runs on the io scheduler with callbacks on the main thread. Completion
 * and errors hide the loading state, and errors are also passed to NetErrorHandler.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.ChargeSumStatusEntity;
import com.lanvalor.ywb.network.view.home.ChargeSumStatusView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeSumStatusImpl {
    private ChargeSumStatusView view;
    private ISignBaseModelImpl iSignBaseModel;
    private Class clazz = this.getClass();

    public ChargeSumStatusImpl(ChargeSumStatusView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    public void registerStep(String id) {
        view.showLoading(clazz);
        iSignBaseModel.getChargeSumStatus(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<ChargeSumStatusEntity>>() {
                        @Override
                        public void onCompleted() {
                                view.hideLoading(clazz);
                        }
                        @Override
                        public void onError(Throwable e) {
                                view.hideLoading(clazz);
                                NetErrorHandler.process(e,view,clazz);
                        }
                        @Override
                        public void onNext(ResponseBase<ChargeSumStatusEntity> res) {
                                if (res.getCode() == 0) {
                                        view.chargeSumStatusRes(res.getData());
                                }else if (502==res.getCode()){
                                        view.chargeSumStatusRes(null);
                                }
                                else {
                                        // Any other non-zero code hides loading, shows the server
                                        // message and hands the code to NetErrorHandler.
                                        view.hideLoading(clazz);
                                        view.showError(res.getMsg(), clazz);
                                        NetErrorHandler.processCodeLoginError(res.getCode());
                                }
                        }
                });
    }

}
