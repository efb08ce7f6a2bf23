/*
 * Loads notifications for the parameters in the map and hands the NotifyListRes to a
 * NotifyListDataView. Only one request is live at a time, because the previous subscription is
 * cancelled before the new one is stored. No loader is shown here, but hideLoading is called on
 * completion or error. Code 0 delivers the data; other codes show the message and go to
 * NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.notify.NotifyListRes;
import com.lanvalor.ywb.network.step.RegisterStep;
import com.lanvalor.ywb.network.view.nofifylist.NotifyListDataView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifyListDataImpl implements RegisterStep {

    private Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private NotifyListDataView view;
    /**
     * Latest request, kept so a newer registerStep can cancel a reply that has not yet arrived.
     */
    private Subscription subscription;
    public NotifyListDataImpl(NotifyListDataView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }
    @Override
    public void registerStep(Map<String, Object> map) {
        Observable<ResponseBase<NotifyListRes>> observable=iSignBaseModel.listNotifyByType(map);
        // Cancelling the old subscription stops its callbacks, so a slower earlier reply cannot
        // replace the list fetched for the current map.
        if (subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        subscription=observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<NotifyListRes>>() {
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
                    public void onNext(ResponseBase<NotifyListRes> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.notifyListResponse(responseMarketLise.getData());
                        }
                        else{
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });

    }
}
