/*
 * Adapts an RxJava stream of raw HTTP bodies into the two-callback ResponseImpl used for
 * translation, and reports lifecycle events to the view along the way. onNext reads the body as
 * text and hands it raw to the view. It then extracts a message with TranJsonParse.getGoogleMsg: a
 * non-empty message is a success, and anything else becomes an ApiException. Consecutive failures
 * are counted in a static field, so the count carries across separate requests until a success or
 * the threshold resets it.
 */
package com.caltadex.philips.vtr5260.presenter;

import android.text.TextUtils;

import com.caltadex.philips.vtr5260.contract.ControlContract;
import com.caltadex.philips.vtr5260.net.ApiException;
import com.caltadex.philips.vtr5260.net.CustomException;
import com.caltadex.philips.vtr5260.net.util.TranJsonParse;
import com.caltadex.philips.vtr5260.utils.Logger;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class MyObserver implements Observer<ResponseBody> {

    private ResponseImpl onResponse;
    private ControlContract.View mView;
    /**
     * When true, onComplete never reaches the view, because the caller chaining several requests
     * reports completion itself.
     */
    private boolean isLong;
    //错误次数
    private final int ERROR_COUNT = 10;

    /**
     * Static, so failures from every MyObserver add up; for example, eleven empty replies in a row
     * across any requests push it past ERROR_COUNT.
     */
    private static int error = 0;

    /**
     * Set on failure so that onComplete does not report success to the view for a stream that
     * already reported an error.
     */
    private boolean mError = false;

    public MyObserver(boolean isLong,ControlContract.View view, ResponseImpl onResponse) {
        this.onResponse = onResponse;
        this.mView = view;
        this.isLong = isLong;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Cleared on each subscription, so a failure from an earlier stream on this instance
        // cannot hide the next onComplete.
        mError = false;
        if (mView != null) {
            mView.onSubscribe();
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            String response = responseBody.string();
            if (!TextUtils.isEmpty(response)) {
                try {
                    if (mView != null) {
                        mView.onResponse(response);
                    }
                    String msg = TranJsonParse.getGoogleMsg(response);

                    if (!TextUtils.isEmpty(msg)) {
                        onResponse.onSuccess(msg);
                        error = 0;  //错误次数归零
                    } else {
                        if (onResponse != null) {
                            ApiException exception;
                            // The 11th consecutive failure (error > 10) resets the counter and
                            // yields code 101 instead of 1001, and TranPresenter retries only on
                            // 1001, so this ends its retry loop.
                            error++;
                            if (error > ERROR_COUNT) {
                                error = 0;
                                exception = new ApiException(101, "");
                            } else {
                                exception = new ApiException(1001, "");
                            }
                            mError = true;
                            onResponse.onError(exception);
                        }

                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Logger.error("==", "onNext:翻译失败  "+error);
                    if (onResponse != null) {
                        ApiException exception = CustomException.handleException(throwable);
                        error++;
                        // In this branch mError stays false when the threshold is hit, so
                        // onComplete can still reach the view in that case.
                        if (error > ERROR_COUNT) {
                            error = 0;
                            exception = new ApiException(101, "");
                        } else {
                            mError = true;
                        }
                        onResponse.onError(exception);
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
            // A failed body read takes the same path as a stream error.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ApiException exception = CustomException.handleException(throwable);
        Logger.error("tran", "onError: " + exception.getDisplayMessage() + "\n" + exception.getCode());
        if (onResponse != null) {
            mError = true;
            onResponse.onError(exception);
        }
    }

    @Override
    public void onComplete() {
        if (mView != null && !isLong && !mError) {
            mView.onComplete();
        }
    }

    interface ResponseImpl {

        void onSuccess(String result);

        void onError(ApiException e);
    }
}
