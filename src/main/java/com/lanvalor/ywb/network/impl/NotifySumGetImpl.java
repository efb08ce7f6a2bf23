/*
 * Fetches the unread-notification summary and pushes a SummarySumRes to a SummaruSumView, in three
 * variants that share one view callback. registerStep forwards the summary as returned, and
 * registerStepNotify sets isNotify on it before forwarding. registerStepRead marks one message
 * read, then sends a freshly built SummarySumRes instead of server data. All three run silently:
 * no loader, empty onCompleted and onError, and nonzero codes dropped without telling the view.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.SummarySumRes;
import com.lanvalor.ywb.network.step.NoMapRegisterStep;
import com.lanvalor.ywb.network.view.home.SummaruSumView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取未读信息汇总
 */
public class NotifySumGetImpl implements NoMapRegisterStep {
    private Class clazz =this.getClass();
    private ISignBaseModelImpl iSignBaseModel;
    private SummaruSumView view;
    public NotifySumGetImpl(SummaruSumView view){
        this.view=view;
        iSignBaseModel =new ISignBaseModelImpl();
    }
    /**
     * A failed request or nonzero code leaves the view untouched, so it keeps whatever summary it
     * last received.
     */
    @Override
    public void registerStep() {
        Observable<ResponseBase<SummarySumRes>> observable=iSignBaseModel.summaryNotify();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<SummarySumRes>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBase<SummarySumRes> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            view.summaryResponse(responseMarketLise.getData());
                        }
                    }
                });
    }

    public void registerStepNotify() {
        Observable<ResponseBase<SummarySumRes>> observable=iSignBaseModel.summaryNotify();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<SummarySumRes>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBase<SummarySumRes> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            SummarySumRes summarySumRes=responseMarketLise.getData();
                            // Only this path sets isNotify on server data; registerStep forwards
                            // the object with the flag as it was parsed.
                            summarySumRes.isNotify=true;
                            view.summaryResponse(summarySumRes);
                        }
                    }
                });
    }

    /**
     * msgId is passed straight to updateReadStatus; only the reply's code is used, never its body.
     */
    public void registerStepRead(final String msgId) {
        Observable<ResponseBase<String>> observable=iSignBaseModel.updateReadStatus(msgId);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode()==0){
                            // The view receives a new object rather than server data: only
                            // assignUserNewTime and isNotify are set here, and the other fields
                            // keep whatever a new SummarySumRes holds.
                            SummarySumRes summarySumRes=new SummarySumRes();
                            summarySumRes.assignUserNewTime="#####";
                            summarySumRes.isNotify=true;
                            view.summaryResponse(summarySumRes);
                        }
                    }
                });
    }
}
