/*
 * Turns a latitude and longitude into a reverse-geocoding result for a VzReverseListView. Each
 * call cancels any lookup still running, builds a request object from the two coordinates and
 * subscribes anew, keeping the handle so the next call can cancel it; results arrive on the main
 * thread.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.res.VzReverse;
import com.lanvalor.ywb.network.view.home.VzReverseListView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VzReverseListImpl {
    private Subscription subscription;

    private VzReverseListView view;
    private ISignBaseModelImpl iSignBaseModel;
    private Class clazz = this.getClass();

    public VzReverseListImpl(VzReverseListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * first only controls whether the loader is shown; hideLoading runs on completion or error
     * either way.
     */
    public void registerStep(boolean first, double latitude, double longitude) {

        if (first){
            view.showLoading(clazz);
        }
        // Cancel a lookup that is still running
        if(subscription != null && !subscription.isUnsubscribed()) {
            // After unsubscribing, the old subscriber receives no more callbacks, so its
            // onCompleted will not hide the loader; the new request does that.
            subscription.unsubscribe();
        }
        // Latitude comes first in the request constructor, matching the parameter order here.
        VzReverse.req request = new VzReverse.req(latitude, longitude);
        subscription = iSignBaseModel.vzReverse("YOUR_VZ_API_KEY", request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<VzReverse.res>() {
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
            public void onNext(VzReverse.res responseMarketLise) {
                // The response carries its own code and message; on code 0 the whole response
                // object, not just a data field, goes to the view.
                if (responseMarketLise.getCode() == 0){

                    view.vzReverseRes(responseMarketLise);
                }else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(), clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }

            }
        });
    }
}
