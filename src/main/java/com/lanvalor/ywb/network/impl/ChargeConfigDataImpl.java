/*
 * Fetches the charge configuration list and hands it to a ChargeConfigView's chargeConfigRes. No
 * loading indicator is shown here, yet hideLoading is still called on completion and on error, so
 * a spinner the caller showed is cleared by this request. The call runs on the io scheduler, with
 * callbacks on the main thread.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.ChargeConfigRes;
import com.lanvalor.ywb.network.view.home.ChargeConfigView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeConfigDataImpl {
    private ISignBaseModelImpl iSignBaseModel;
    private ChargeConfigView view;
    private Class clazz = getClass();

    public ChargeConfigDataImpl(ChargeConfigView view) {
        this.view = view;
        iSignBaseModel= new ISignBaseModelImpl();
    }

    /**
     * Takes no parameters; each call starts a separate request, and overlapping calls are not
     * blocked.
     */
    public void registerStep() {

        iSignBaseModel.getChargeConfigList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<ChargeConfigRes>>>() {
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
                    public void onNext(ResponseBase<List<ChargeConfigRes>> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.chargeConfigRes(responseMarketLise.getData());
                        }else {
                            // On a non-zero code the server message goes to showError, and codes
                            // 10401 or 401 open the login screen.
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),
                                    clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

}
