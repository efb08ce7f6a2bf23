/*
 * Asks the server to update the unread count for one notification type and, on success, echoes
 * that type back to a SummaryUpdateView. The request runs on the io scheduler with callbacks on
 * the main thread. It is silent: no loader, empty onCompleted and onError, and nonzero codes
 * ignored.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.step.RegisterByTypeStep;
import com.lanvalor.ywb.network.view.home.SummaryUpdateView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改未读数
 */
public class NotifyUpdateSumImpl implements RegisterByTypeStep {
    private Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private SummaryUpdateView view;
    public NotifyUpdateSumImpl(SummaryUpdateView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }

    @Override
    public void registerStep(Map<String, Object> map, final int type) {
        Observable<ResponseBase<String>> observable=iSignBaseModel.summaryUpdateNotify(type);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.summaryUpdateResponse(type);
                        }
                    }
                });
    }
}
