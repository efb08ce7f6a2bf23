/*
 * Fetches the OrderJdItem entries for an id through getOrderJdList and hands the list to an
 * OrderJdListView. The request runs on the io scheduler and callbacks on the Android main thread.
 * There is no in-flight guard and no stored subscription, so every call starts its own request.
 * Zero codes call orderJdListsResponse; other codes hide loading, show the server message and
 * forward the code to NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.view.home.OrderJdListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderJdListDataImpl {

	private ISignBaseModelImpl iSignBaseModel;
	private OrderJdListView view;

	public OrderJdListDataImpl(OrderJdListView view) {
		this.view = view;
		iSignBaseModel = new ISignBaseModelImpl();
	}

	private Class clazz = this.getClass();

	public void registerStep(long id) {
		iSignBaseModel.getOrderJdList(id).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<ResponseBase<ArrayList<OrderJdItem>>>() {
					@Override
					public void onCompleted() {
						// Runs after onNext when the stream finishes normally, so loading is
						// hidden for both success and failure codes.
						view.hideLoading(clazz);
					}

					@Override
					public void onError(Throwable e) {
						view.hideLoading(clazz);
						NetErrorHandler.process(e, view, clazz);
					}

					@Override
					public void onNext(
							ResponseBase<ArrayList<OrderJdItem>> responseMarketLise) {
						if (responseMarketLise.getCode() == 0) {
							view.orderJdListsResponse(responseMarketLise.getData());
						} else {
							view.hideLoading(clazz);
							view.showError(responseMarketLise.getMsg(), clazz);
							NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
						}
					}
				});
	}
}
