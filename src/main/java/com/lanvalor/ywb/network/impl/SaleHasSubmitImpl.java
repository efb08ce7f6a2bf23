/*
 * Submits attachments, either for a whole month or for one entry id, and reports the server's
 * reply string to a CommonResStringView. Both methods share the same subscriber shape: the request
 * is subscribed on the io scheduler, callbacks run on the Android main thread, code 0 forwards the
 * returned data, and any other code shows the message and passes the code to
 * processCodeLoginError. Neither method raises the loading indicator, but every ending path lowers
 * it, so any indicator raised beforehand is cleared when the request ends.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaleHasSubmitImpl {
    private Class clazz = getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private CommonResStringView view;


    public SaleHasSubmitImpl(CommonResStringView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    /**
     * Submits by month through doSubAttachmentByMonth; the view receives the server's data string,
     * not a fixed marker like the one the training-order submitter sends.
     */
    public void  doSubAttachmentByMonth(String month){
        iSignBaseModel.doSubAttachmentByMonth(month)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // getData goes to commonRes unchanged, whatever string the server
                            // returned.
                            view.commonRes(responseMarketLise.getData());
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }


    /**
     * Submits a single entry by subId through doSubAttachment; apart from the request, the
     * handling is the same as in doSubAttachmentByMonth, including the shared commonRes callback.
     */
    public void  doSupAttachMent(long subId){
        iSignBaseModel.doSubAttachment(subId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view, clazz);
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            view.commonRes(responseMarketLise.getData());
                        } else {
                            // On failure, loading is lowered here, and onCompleted may lower it
                            // again if the stream then completes.
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(), clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

}
