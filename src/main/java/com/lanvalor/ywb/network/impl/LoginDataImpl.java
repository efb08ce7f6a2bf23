/*
 * Runs login requests and reports the LoginResponse to a LoginDataView. registerStep sends the
 * given parameter map through ISignBaseModelImpl.login, and registerStepByDinDin sends it through
 * loginByDinDin. Both show the loader, run on the io scheduler and call back on the main thread.
 * Code 0 passes the data to loginResponse. Any other code hides the loader and shows the server
 * message, without the NetErrorHandler.processCodeLoginError call the other request classes make.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.login.LoginResponse;
import com.lanvalor.ywb.network.step.RegisterStep;
import com.lanvalor.ywb.network.view.login.LoginDataView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录
 */

public class LoginDataImpl implements RegisterStep {

    /**
     * Unlike the sibling classes this field is public; it is the caller identity passed to the
     * view and to NetErrorHandler.
     */
    public Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private LoginDataView view;
    public LoginDataImpl(LoginDataView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }



    /**
     * The map goes unchanged to the model's login call, so its keys must be whatever that call
     * expects.
     */
    @Override
    public void registerStep(Map<String, Object> map) {
        view.showLoading(clazz);
        Observable<ResponseBase<LoginResponse>> observable=iSignBaseModel.login(map);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<LoginResponse>>() {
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
                    public void onNext(ResponseBase<LoginResponse> responseMarketLise) {
                        // On success the view gets the login data first, and the loader stays up
                        // until onCompleted hides it.
                        if (responseMarketLise.getCode()==0){
                            view.loginResponse(responseMarketLise.getData());
                        }
                        else{
                            // A nonzero code is treated as a failed login, and its message goes
                            // straight to the view.
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                        }
                    }
                });

    }

    /**
     * Same flow as registerStep but through loginByDinDin; the result still arrives at
     * loginResponse, so the callback alone does not tell the two paths apart.
     */
    public void registerStepByDinDin(Map<String, Object> map) {
        view.showLoading(clazz);
        Observable<ResponseBase<LoginResponse>> observable=iSignBaseModel.loginByDinDin(map);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<LoginResponse>>() {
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
                    public void onNext(ResponseBase<LoginResponse> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.loginResponse(responseMarketLise.getData());
                        }
                        else{
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                        }
                    }
                });

    }
}
