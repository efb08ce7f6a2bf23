/*
 * Uploads one multipart file part and reports the server's string reply to an UploadFileDataView,
 * fulfilling the UploadStep contract. Each registerStep call shows the loader, starts its own
 * request on the io scheduler and delivers results on the main thread, so overlapping uploads are
 * neither cancelled nor merged.
 */
package com.lanvalor.ywb.network.impl;

import com.lanvalor.ywb.network.ISignBaseModelImpl;
import com.lanvalor.ywb.network.NetErrorHandler;
import com.lanvalor.ywb.network.ResponseBase;
import com.lanvalor.ywb.network.step.UploadStep;
import com.lanvalor.ywb.network.view.UploadFileDataView;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadFileDataImpl implements UploadStep {

    private UploadFileDataView view;
    private ISignBaseModelImpl iSignBaseModel;
    /**
     * Public, unlike the tag fields of the other classes, so code outside the class can read the
     * class used as this uploader's tag.
     */
    public Class clazz = this.getClass();

    public UploadFileDataImpl(UploadFileDataView view) {
        this.view = view;
        iSignBaseModel = new ISignBaseModelImpl();
    }

    @Override
    public void registerStep(MultipartBody.Part file) {
        view.showLoading(clazz);
        iSignBaseModel.uploadFile(file).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBase<String>>() {
            @Override
            public void onCompleted() {
                view.hideLoading(clazz);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading(clazz);
                // Transport failures go to NetErrorHandler; failures the server reports in its
                // code are handled in onNext instead.
                NetErrorHandler.process(e, view, clazz);
            }

            @Override
            public void onNext(ResponseBase<String> responseMarketLise) {
                // On code 0 the data string goes to uploadResponse and the loader stays until
                // onCompleted.
                if (responseMarketLise.getCode() == 0) {
                    view.uploadResponse(responseMarketLise.getData());
                } else {
                    view.hideLoading(clazz);
                    view.showError(responseMarketLise.getMsg(),clazz);
                    NetErrorHandler.processCodeLoginError(responseMarketLise.getCode());
                }

            }
        });

    }


}
