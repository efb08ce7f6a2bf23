/*
 * Fetches a home status summary and passes it to a HomeStatusSumView through statusSumResponse.
 * Two overloads of registerStep ask ISignBaseModelImpl.homeStatusSum in different ways, one with a
 * work type and position and one with a parameter map. Each overload keeps its own Subscription,
 * so a new call cancels only the pending call of the same overload. No loading state is shown, and
 * only a response code of 0 reaches the view; other codes and stream errors end without any
 * callback to the view.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.Home1StatusSumOrder;
import com.lanvalor.ywb.network.view.home.HomeStatusSumView;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Home1FragmentDataImpl {
    private Class clazz;
    private HomeStatusSumView view;
    private ISignBaseModelImpl iSignBaseModel;
    private Subscription subscription;
    private Subscription subscription1;


    public Home1FragmentDataImpl(HomeStatusSumView view) {
        this.view = view;
        this.clazz = this.getClass();
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * Requests run on the io scheduler and results arrive on the main thread, where the view can
     * update widgets.
     */
    public void registerStep(Map<String, Object> map, int workType, int pos) {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        subscription = iSignBaseModel.homeStatusSum(workType, pos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<Home1StatusSumOrder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBase<Home1StatusSumOrder> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.statusSumResponse(responseMarketLise.getData());
                        }
                    }
                });
    }

    /**
     * Uses subscription1, so calling this overload does not cancel a pending request from the
     * workType overload, and either response may arrive last.
     */
    public void registerStep(Map<String, Object> map) {
        if (subscription1 != null && !subscription1.isUnsubscribed())
            subscription1.unsubscribe();
        subscription1 = iSignBaseModel.homeStatusSum(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<Home1StatusSumOrder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBase<Home1StatusSumOrder> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.statusSumResponse(responseMarketLise.getData());
                        }
                    }
                });
    }
}
