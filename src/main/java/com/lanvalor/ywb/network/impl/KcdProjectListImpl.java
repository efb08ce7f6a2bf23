/*
 * Fetches the suggested project list and hands it to a KcdProjectListView. Each call cancels the
 * previous request if it is still live, so only the newest response reaches the view. No loader is
 * shown here; it is only hidden on completion or error. Code 0 delivers the list to
 * projectListRes; other codes show the server message and pass the code to
 * NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProjectItem;
import com.lanvalor.ywb.network.view.home.KcdProjectListView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KcdProjectListImpl {
    private Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private KcdProjectListView view;
    /**
     * Subscription of the latest request; null until the first registerStep.
     */
    private Subscription req;
    public KcdProjectListImpl(KcdProjectListView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }

    public void registerStep() {
        // Unsubscribing the older request stops its callbacks, so a slow earlier reply cannot
        // overwrite the list from a newer one.
        if (req!=null&&!req.isUnsubscribed()){
            req.unsubscribe();
        }
        req = iSignBaseModel.getKcdSuggestProjectList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<KcdProjectItem>>>() {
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
                    public void onNext(ResponseBase<List<KcdProjectItem>> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.projectListRes(responseMarketLise.getData());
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
