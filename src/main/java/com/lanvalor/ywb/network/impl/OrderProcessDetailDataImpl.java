/*
 * Loads processing details for an order id, from the warning endpoint or the normal endpoint, and
 * passes them to an OrderProcessDetailView. The isReq flag lets one request run at a time per
 * instance; it is set before subscribing and cleared in each callback. Requests run on the io
 * scheduler with callbacks on the Android main thread. Failure codes show the server message and
 * go to NetErrorHandler.processCodeLoginError, and stream errors go to NetErrorHandler.process.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.ProcessOrderDetail;
import com.lanvalor.ywb.network.view.home.OrderProcessDetailView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderProcessDetailDataImpl {

	private ISignBaseModelImpl iSignBaseModel;
	private OrderProcessDetailView view;

	public OrderProcessDetailDataImpl(OrderProcessDetailView view) {
		this.view = view;
		iSignBaseModel = new ISignBaseModelImpl();
	}

	private Class clazz = this.getClass();
	private boolean isReq = false;

	public void registerStep(long id, boolean isWarn) {
		if (isReq)
			return;
		isReq = true;

		// isWarn true picks getWarnProcessDetail and false picks getProcessDetail. Both yield the
		// same response type, so one subscriber serves either.
		Observable<ResponseBase<ProcessOrderDetail>> observable;
		if (isWarn) {
			observable = iSignBaseModel.getWarnProcessDetail(id);
		} else {
			observable = iSignBaseModel.getProcessDetail(id);
		}

		observable.observeOn(
				AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<ResponseBase<ProcessOrderDetail>>() {
					@Override
					public void onCompleted() {
						isReq = false;
						view.hideLoading(clazz);
					}

					@Override
					public void onError(Throwable e) {
						isReq = false;
						view.hideLoading(clazz);
						NetErrorHandler.process(e, view, clazz);
					}

					@Override
					public void onNext(ResponseBase<ProcessOrderDetail> responseMarketLise) {
						// Cleared on every onNext so that a failure code does not leave later
						// calls blocked.
						isReq = false;
						if (responseMarketLise.getCode() == 0) {
							view.orderProcessDetailRes(responseMarketLise.getData());
						} else {
							view.hideLoading(clazz);
							view.showError(responseMarketLise.getMsg(), clazz);
							NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
						}
					}
				});
	}
}
