/*
 * Implements the contract's model by passing each request URL unchanged to the matching GET call
 * on the shared Retrofit API and returning its raw-body Observable. No request runs until a caller
 * subscribes, and the caller parses the body.
 */
package com.caltadex.philips.vtr5260.model;

import com.caltadex.philips.vtr5260.contract.ControlContract;
import com.caltadex.philips.vtr5260.net.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

public class ControlModel implements ControlContract.Model {


    @Override//翻译文本
    public Observable<ResponseBody> tranTextStr(String url) {
        return RetrofitClient.getInstance().getApi().tranText(url);
    }

    @Override//文本 转为语音
    public Observable<ResponseBody> ttsTextStr(String url) {
        return RetrofitClient.getInstance().getApi().ttsTextStr(url);
    }

    @Override//验证设备
    public Observable<ResponseBody> verifyDevice(String url) {
        return RetrofitClient.getInstance().getApi().verifyDevice(url);
    }

    @Override//获取广告
    public Observable<ResponseBody> getAdver(String url) {
        return RetrofitClient.getInstance().getApi().getAdver(url);
    }

    @Override//使用频率记录
    public Observable<ResponseBody> setAddress(String url) {
        return RetrofitClient.getInstance().getApi().setAddress(url);
    }
}
