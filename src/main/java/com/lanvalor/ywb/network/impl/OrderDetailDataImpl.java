/*
 * Loads one order's detail by id, from either the warning endpoint or the normal endpoint, and
 * passes it to an OrderDetailView. Two flags shape the calls: isReq drops any call made while a
 * request is in flight, and isFirst shows the loading indicator on the instance's first call but
 * not on later refreshes. The request runs on the io scheduler with callbacks on the Android main
 * thread.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.OrderDetail;
import com.lanvalor.ywb.network.view.home.OrderDetailView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailDataImpl {

	private ISignBaseModelImpl iSignBaseModel;
	private OrderDetailView view;

	public OrderDetailDataImpl(OrderDetailView view) {
		this.view = view;
		iSignBaseModel = new ISignBaseModelImpl();
	}

	private Class clazz = this.getClass();
	/**
	 * Set before subscribing and cleared in onNext, onError and onCompleted. While it is true,
	 * registerStep returns at once, so a second call during a request is dropped, not queued.
	 */
	private boolean isReq = false;
	private boolean isFirst = true;

	public void registerStep(long id, boolean isWarn) {
		if (isReq)
			return;
		isReq = true;
		// On the first call, loading is shown and isFirst is flipped. A second call after the
		// first finishes fetches again without showing the indicator.
		if (isFirst) {
			view.showLoading(clazz);
			isFirst = false;
		}
		Observable<ResponseBase<OrderDetail>> observable;
		if (isWarn) {
			observable = iSignBaseModel.getWarnOrderDetail(id);
		} else {
			observable = iSignBaseModel.getOrderDetail(id);
		}

		observable.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<ResponseBase<OrderDetail>>() {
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
					public void onNext(
							ResponseBase<OrderDetail> responseMarketLise) {
						isReq = false;
						if (responseMarketLise.getCode() == 0) {
							view.orderDetailResponse(responseMarketLise
									.getData());
						} else {
							view.hideLoading(clazz);
							view.showError(responseMarketLise.getMsg(), clazz);
							NetErrorHandler
									.processCodeLoginError(responseMarketLise
											.getCode());
						}
					}
				});
	}
}
