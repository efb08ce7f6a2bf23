/*
 * Loads one of two item lists, either problems or faults, through
 * ISignBaseModelImpl.getProblemOrFault and passes it to a ProblemOrFaultView. The request runs on
 * the io scheduler and callbacks arrive on the main thread. A code of 0 delivers the items to
 * problemOrFaultRes; any other code shows the response message and passes the code to
 * NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.ProblemListEntity;
import com.lanvalor.ywb.network.view.home.ProblemOrFaultView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProblemOrFaultImpl {
    private Class clazz = getClass();
    private ProblemOrFaultView view;
    private ISignBaseModelImpl iSignBaseModel;

    public ProblemOrFaultImpl(ProblemOrFaultView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();

    }

    public void registerStep(boolean isProblem) {
        // true requests the "problem" list and false the "fault" list. Both come back as
        // ProblemListEntity.ItemBean items and go to the same view method.
        String type=isProblem?"problem":"fault";
        // No showLoading is called before the request, yet each callback that ends it calls
        // hideLoading, so only loading the caller started is cleared.
        iSignBaseModel.getProblemOrFault(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<List<ProblemListEntity.ItemBean>>>() {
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
                    public void onNext(ResponseBase<List<ProblemListEntity.ItemBean>> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // The list is passed unchanged, so the view cannot tell from the call
                            // which type was requested and must track that itself.
                            view.problemOrFaultRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            // The non-zero code is also handed to processCodeLoginError after the
                            // message is shown.
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }
}
