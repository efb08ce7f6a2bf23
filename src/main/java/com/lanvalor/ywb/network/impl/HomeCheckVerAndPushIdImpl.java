/*
 * Runs two unrelated requests for a HomeCheckAndPushIdView: a version check and the upload of a
 * push device id. registerCheckVer builds its own parameters and reports only a successful result.
 * registerStep, the RegisterStep implementation, sends a caller-built map and always answers the
 * view with a data value and a success flag. Neither method stores its subscription, so
 * overlapping calls are not cancelled and each delivers separately. Both run on the io scheduler
 * with callbacks on the main thread.
 */
package com.lanvalor.ywb.network.impl;

import app.util.VersionUtils;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.CheckVersionRes;
import com.lanvalor.ywb.network.step.RegisterStep;
import com.lanvalor.ywb.network.view.home.HomeCheckAndPushIdView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeCheckVerAndPushIdImpl implements RegisterStep {
    private Class clazz;
    private HomeCheckAndPushIdView view;
    private ISignBaseModelImpl iSignBaseModel;

    public HomeCheckVerAndPushIdImpl(HomeCheckAndPushIdView view) {
        this.view = view;
        this.clazz = this.getClass();
        iSignBaseModel = new ISignBaseModelImpl();
    }

    public void registerCheckVer() {
        // The request carries the current app version from VersionUtils along with fixed platform
        // and app code values.
        Map<String, Object> par = new HashMap<>();
        par.put("version", VersionUtils.getVersion());
        par.put("phone", "Android");
        par.put("appCode", "maintenance");
        iSignBaseModel.checkVer(par)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<CheckVersionRes>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors and non-zero codes leave the view without a checkVerResponse call.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBase<CheckVersionRes> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.checkVerResponse(responseMarketLise.getData());
                        }
                    }
                });
    }

    @Override
    public void registerStep(Map<String, Object> map) {
        iSignBaseModel.pushAliDeviceId(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures report null with false, so the view hears back whether the
                        // upload succeeded or not.
                        view.pushIdResponse(null,false);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.pushIdResponse(responseMarketLise.getData(),true);
                        }else {
                            view.pushIdResponse(null,false);
                        }
                    }
                });
    }

}
