/*
 * Sends device verification, advert and location-report requests, and hands each response body,
 * read as text, to the attached view. All three public methods go through getNetData, which
 * applies the RxScheduler.obsIoMain transform and subscribes. When the view supplies an
 * auto-dispose binding, the subscription is tied to it and the view also gets onSubscribe and
 * onComplete. Otherwise the request runs unbound, and only responses and errors reach the view.
 * Errors, including failures to read the body, are turned into ApiException by
 * CustomException.handleException before delivery.
 */
package com.caltadex.philips.vtr5260.presenter;

import com.caltadex.philips.vtr5260.contract.ControlContract;
import com.caltadex.philips.vtr5260.model.ControlModel;
import com.caltadex.philips.vtr5260.net.ApiException;
import com.caltadex.philips.vtr5260.net.CustomException;
import com.caltadex.philips.vtr5260.net.RxScheduler;
import com.caltadex.philips.vtr5260.net.util.UrlControl;
import com.caltadex.philips.vtr5260.ui.base.BasePresenter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class VerifyPresenter extends BasePresenter<ControlContract.View> implements ControlContract.BindPresenter {

    private ControlContract.Model model = new ControlModel();

    public VerifyPresenter(ControlContract.View mView) {
        attachView(mView);
    }

    @Override
    public void verifyDevice(String bindCode, String deviceNo) {
        // The bind code and device number go into the URL built by UrlControl.getBindUrl; the
        // reply is passed to the view unparsed.
        getNetData(model.verifyDevice(UrlControl.getBindUrl(bindCode, deviceNo)));
    }

    //获取广告
    @Override
    public void getAdver(String deviceNo) {
        getNetData(model.getAdver(UrlControl.getAdverUrl(deviceNo)));
    }

    //上报经纬度
    @Override
    public void setAddress(String deviceNo, String address, double lat, double lng) {
        // The address text and the coordinates are all carried in the URL built by
        // UrlControl.getAddress.
        getNetData(model.setAddress(UrlControl.getAddress(deviceNo, address, lat, lng)));
    }

    private void getNetData(Observable<ResponseBody> observable) {
        // bindAutoDispose is called once for this test and again for .to(); only a non-null result
        // enables the lifecycle-bound branch.
        if (mView.bindAutoDispose() != null) {
            observable.compose(RxScheduler.obsIoMain())
                    .to(mView.bindAutoDispose())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            if (isViewAttached()) mView.onSubscribe();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // string() can read the body only once. If reading fails, the
                                // view gets the error instead.
                                if (isViewAttached()) mView.onResponse(responseBody.string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                onError(e);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ApiException exception = CustomException.handleException(throwable);
                            if (isViewAttached()) mView.onError(exception);
                        }

                        @Override
                        public void onComplete() {
                            if (isViewAttached()) mView.onComplete();
                        }
                    });
        } else {
            // Without a binding, the subscription is not tied to the view's lifecycle and its
            // Disposable is ignored, so each callback checks isViewAttached before touching the
            // view.
            observable.compose(RxScheduler.obsIoMain()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        if (isViewAttached()) mView.onResponse(responseBody.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Same handling as the bound branch: the view gets an ApiException, as it
                        // would for a network failure.
                        onError(e);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    ApiException exception = CustomException.handleException(throwable);
                    if (isViewAttached()) mView.onError(exception);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

}
