/*
 * Sends order actions (audit, accept or send to production, and start) to the server through
 * ISignBaseModelImpl and reports each result to a CommonResStringView. Each method gets an RxJava
 * Observable, subscribes on the io scheduler and receives callbacks on the Android main thread. A
 * response code of 0 counts as success; any other code shows the response message and passes the
 * code to NetErrorHandler.processCodeLoginError. orderSingle and orderStartSingle share the isReq
 * flag: it is set when a request starts and cleared in the callbacks, and orderSingle returns
 * early while it is set.
 */
package com.lanvalor.ywb.network.impl;

import app.model.bean.DataFlagBean;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.view.home.CommonResStringView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderReceiveImpl {
    /**
     * Runtime class of this object, passed as the tag argument to every showLoading, hideLoading,
     * showError and NetErrorHandler.process call in this class.
     */
    private Class clazz = getClass();
    private CommonResStringView view;
    /**
     * True while an orderSingle or orderStartSingle request is pending; only orderSingle reads it,
     * to drop a second request until the first ends.
     */
    private boolean isReq;
    /**
     * Created once in the constructor; every request in this class goes through this instance.
     */
    private ISignBaseModelImpl iSignBaseModel;

    public OrderReceiveImpl(CommonResStringView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();

    }

    /**
     * 审核
     */
    public void auditOrder(int type, long workId, String msg, boolean isSure) {
        // auditOrder neither reads nor sets isReq, so each call sends its own request. Loading is
        // hidden again in onCompleted, in onError, or on a non-zero code.
        view.showLoading(clazz);
        Observable<ResponseBase<String>> observable;
        // type picks the endpoint: 1 uses the sale audit, 2 the supply audit, and any other value,
        // such as 0 or -1, uses the general audit. workId, msg and isSure go unchanged to
        // whichever call is chosen.
        if (type == 1) {
            observable = iSignBaseModel.saleAuditOrder(workId, msg, isSure);
        } else if (type == 2) {
            observable = iSignBaseModel.supplyAuditOrder(workId, msg, isSure);
        } else {
            observable = iSignBaseModel.auditOrder(workId, msg, isSure);
        }
        // subscribeOn puts the request on the io scheduler, and observeOn delivers every callback
        // below on the main thread, so the view is only touched there.
        observable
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
                        // hideLoading runs before the error is handed on, so loading ends even
                        // when the request fails before any response arrives.
                        NetErrorHandler.process(e, view,clazz);

                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        // On code 0 the view gets "4" when isSure is true and "3" when it is
                        // false. For example, auditOrder(1, 42, "ok", true) ends in
                        // commonRes("4").
                        if (responseMarketLise.getCode() == 0) {
                            view.commonRes(isSure ? "4" : "3");
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                    }
                });
    }

    /**
     * 单个接单,转生产
     */
    public void orderSingle(long workId, final String type) {
        // Stays null for type "1" or any string that matches no branch. In that case nothing is
        // sent and the view is never called. type must not be null, since equals is called on it.
        Observable<ResponseBase<String>> observable = null;
        if (type.equals("0")) {
            //接单
            observable = iSignBaseModel.receiveOrder(workId);
        } else if (type.equals("1")) {
            // 不发请求
        } else if (type.equals("2")) {
            //转生产
            observable = iSignBaseModel.sendToProduction(workId);
        }
        // The isReq check sits inside this test, so a call that sends nothing neither reads nor
        // changes the flag.
        if (null != observable) {
            // A call made while a request is pending returns here without showing loading or
            // calling the view.
            if (isReq) {
                return;
            }
            view.showLoading(clazz);
            // Set before subscribing, so a call that arrives before any callback already sees the
            // flag.
            isReq = true;
            observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseBase<String>>() {
                        @Override
                        public void onCompleted() {
                            view.hideLoading(clazz);
                            // isReq is cleared in onCompleted, in onError and at the end of
                            // onNext, so whichever path ends the request lets the next orderSingle
                            // through.
                            isReq = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading(clazz);
                            NetErrorHandler.process(e, view,clazz);
                            isReq = false;
                        }

                        @Override
                        public void onNext(ResponseBase<String> responseMarketLise) {
                            if (responseMarketLise.getCode() == 0) {
                                // Posts a DataFlagBean on the default EventBus before the view is
                                // told. commonRes then echoes the type, so the view gets "0" for
                                // accept or "2" for production.
                                EventBus.getDefault().post(new DataFlagBean());
                                view.commonRes(type);
                            } else {
                                view.hideLoading(clazz);
                                view.showError(responseMarketLise.getMsg(),clazz);
                                NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                            }
                            isReq = false;
                        }
                    });
        }
    }

    /**
     * 开始订单
     */
    public void orderStartSingle(long workId, Map<String, Object> params) {
        // Sets isReq without checking it first, so this call always sends. While it is pending,
        // orderSingle calls are dropped until onNext or onError clears the flag.
        view.showLoading(clazz);
        isReq = true;
        iSignBaseModel.startOrder(workId, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBase<String>>() {
                    @Override
                    public void onCompleted() {
                        // Only hides loading here; isReq is cleared in onNext and onError instead.
                        view.hideLoading(clazz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading(clazz);
                        NetErrorHandler.process(e, view,clazz);
                        isReq = false;
                    }

                    @Override
                    public void onNext(ResponseBase<String> responseMarketLise) {
                        if (responseMarketLise.getCode() == 0) {
                            // On success it posts DataFlagBean and reports "1", the same value
                            // orderSingle uses for its type that sends no request.
                            EventBus.getDefault().post(new DataFlagBean());
                            view.commonRes("1");
                        } else {
                            view.hideLoading(clazz);
                            view.showError(responseMarketLise.getMsg(),clazz);
                            NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                        }
                        isReq = false;
                    }
                });
    }

}
