/*
 * Fetches the main name list and hands it to a MainNameItemView. The isLoad flag only decides
 * whether the loader is shown first; hideLoading is still called on completion or error either
 * way. Code 0 delivers the list to mainNameItemRes. Other codes show the message and pass the code
 * to NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.MainNameItemEntity;
import com.lanvalor.ywb.network.view.home.MainNameItemView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainNameListImpl {

    private Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private MainNameItemView view;
    public MainNameListImpl(MainNameItemView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }
    /**
     * Each call starts an independent request and nothing cancels an earlier one, so overlapping
     * calls may each deliver a list in the order their replies arrive.
     */
    public void registerStep(boolean isLoad) {
        if (isLoad){
            view.showLoading(clazz);
        }
        Observable<ResponseBase<List<MainNameItemEntity>>> observable=iSignBaseModel.getMainNameList();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<MainNameItemEntity>>>() {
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
                    public void onNext(ResponseBase<List<MainNameItemEntity>> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.mainNameItemRes(responseMarketLise.getData());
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
