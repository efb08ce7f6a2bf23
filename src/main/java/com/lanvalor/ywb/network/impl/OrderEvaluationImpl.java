/*
 * Fetches the evaluation for an order id and passes it to the evaluationResponse method of an
 * OrderEvaluationView. Requests run on the io scheduler and callbacks on the Android main thread.
 * The isReq flag lets one request run at a time per instance and is cleared in onNext, onError and
 * onCompleted. Failure codes show the server message and go to
 * NetErrorHandler.processCodeLoginError.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.res.home1.OrderEvaluation;
import com.lanvalor.ywb.network.view.home.OrderEvaluationView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderEvaluationImpl {

	private ISignBaseModelImpl iSignBaseModel;
	private OrderEvaluationView view;

	public OrderEvaluationImpl(OrderEvaluationView view) {
		this.view = view;
		iSignBaseModel = new ISignBaseModelImpl();
	}

	private Class clazz = this.getClass();
	private boolean isReq = false;

	public void registerStep(long id) {
		// A call that arrives while isReq is true returns without sending a request, so rapid
		// repeats collapse into the request already running.
		if (isReq)
			return;
		isReq = true;
		iSignBaseModel.getEvaluation(id).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<ResponseBase<OrderEvaluation>>() {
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
							ResponseBase<OrderEvaluation> responseMarketLise) {
						// Cleared before the code check, so a failure code also unblocks the next
						// call.
						isReq = false;
						if (responseMarketLise.getCode() == 0) {
							view.evaluationResponse(responseMarketLise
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
