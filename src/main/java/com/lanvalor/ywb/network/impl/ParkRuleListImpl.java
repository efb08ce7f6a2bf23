/*
 * Loads the rule list for one park through ISignBaseModelImpl.getRuleList and passes it to a
 * ParkRuleListView. Loading is shown first, the request runs on the io scheduler, and callbacks
 * arrive on the main thread. A code of 0 delivers the list to ruleListRes; any other code shows
 * the response message and passes the code to NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.RuleListEntity;
import com.lanvalor.ywb.network.view.home.ParkRuleListView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkRuleListImpl {
    private Class clazz = getClass();
    private ParkRuleListView view;
    private ISignBaseModelImpl iSignBaseModel;

    public ParkRuleListImpl(ParkRuleListView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();

    }

    /**
     * parkGuid is passed unchanged to getRuleList. Loading is shown on every call and there is no
     * pending-request guard, so repeated calls each send a request.
     */
    public void registerStep(String parkGuid) {
        view.showLoading(clazz);
        iSignBaseModel.getRuleList(parkGuid)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<RuleListEntity>>>() {
                    @Override
                    public void onCompleted() {
                        // Ends loading once the request completes, which follows onNext on both
                        // success and server-error paths.
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view,clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<List<RuleListEntity>> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // On code 0 the RuleListEntity list is handed over as parsed, with no
                            // null or empty check.
                            view.ruleListRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
