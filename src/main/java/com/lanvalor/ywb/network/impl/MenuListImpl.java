/*
 * Requests the menu list through getMenuForToken and hands the MenuItemChild list to a
 * MenuListDataView. The loader is shown on every call and hidden on completion or error. A nonzero
 * code hides it early, shows the server message and passes the code to
 * NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.MenuItemChild;
import com.lanvalor.ywb.network.view.home.MenuListDataView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取菜单列表
 */
public class MenuListImpl {
    private Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private MenuListDataView view;
    public MenuListImpl(MenuListDataView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }

    /**
     * Requests are neither cancelled nor deduplicated here, so repeated calls each show the loader
     * and each reach menuListResponse on success.
     */
    public void registerStep() {
        view.showLoading(clazz);
        Observable<ResponseBase<List<MenuItemChild>>> observable=iSignBaseModel.getMenuForToken();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<MenuItemChild>>>() {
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
                    public void onNext(ResponseBase<List<MenuItemChild>> responseMarketLise) {
                        // Code 0 is the only success value checked; the data is passed on as it
                        // is, even if empty.
                        if (responseMarketLise.getCode()==0){
                            view.menuListResponse(responseMarketLise.getData());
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
