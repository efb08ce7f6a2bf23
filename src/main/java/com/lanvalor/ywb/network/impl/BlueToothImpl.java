/*
 * Requests a remote restart for the pile identified by the given code and reports the string
 * result to a CommonResStringView. The endpoint depends on PubUrls.type. The resulting observable
 * is handled like the other presenters, with the call on the io scheduler and the callbacks on the
 * main thread.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.PubUrls;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlueToothImpl {
    private ISignBaseModelImpl iSignBaseModel;
    private CommonResStringView view;
    private Class clazz = getClass();

    public BlueToothImpl(CommonResStringView view) {
        this.view = view;
        iSignBaseModel= new ISignBaseModelImpl();
    }

    public void registerStep(String blueCode) {
        view.showLoading(clazz);
        Observable<ResponseBase<String>> observable;
        // Mode 3 calls restartCharge1 with the code alone. Any other mode builds a full URL, e.g.
        // code P01 gives a query ending in pileNum=P01, and passes it to restartCharge. Until
        // PubUrls.init runs, type is 0, so the URL branch is taken.
        if (PubUrls.type ==3) {
            observable = iSignBaseModel.restartCharge1(blueCode);
        }else {
            String url = "http://energy.api.example/process/tool/reboot?pileNum="+blueCode;
            observable = iSignBaseModel.restartCharge(url);
        }
        observable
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
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.commonRes(responseMarketLise.getData());
                        }else {
                            // On a non-zero code: hide loading, show the server message, then
                            // check for a login redirect.
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),
                                    clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
