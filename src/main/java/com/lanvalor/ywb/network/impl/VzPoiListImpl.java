/*
 * Runs a place search by name and city and passes the raw result list to a VzPoiListView. Only one
 * search is live at a time: each call unsubscribes the previous one before starting the next, so a
 * slow older reply can never overwrite a newer one.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.res.VzPoiSearchRes;
import com.lanvalor.ywb.network.view.home.VzPoiListView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VzPoiListImpl {
    /**
     * Handle of the latest search, replaced on every registerStep call.
     */
    private Subscription subscription;

    private VzPoiListView view;
    private ISignBaseModelImpl iSignBaseModel;
    private Class clazz = this.getClass();

    public VzPoiListImpl(VzPoiListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    public void registerStep(boolean first,String name,String city) {

        // Only a first search shows the loader; follow-up searches run quietly, yet every callback
        // still calls hideLoading.
        if (first){
            view.showLoading(clazz);
        }
        // Cancel a search that is still running
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = iSignBaseModel.vzPosSearch("YOUR_VZ_API_KEY", name, city).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<VzPoiSearchRes>>() {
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
            public void onNext(List<VzPoiSearchRes> responseMarketLise) {
                // The list comes straight from the service with no code check, unlike the
                // ResponseBase calls in the other classes.
                view.vzPoiRes(responseMarketLise);

            }
        });
    }
}
