/*
 * Declares five Retrofit GET calls. Each takes a complete URL through @Url, so the caller builds
 * the whole query, and each returns the undecoded response body as an RxJava Observable.
 */
package com.caltadex.philips.vtr5260.net;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface APIService {

    @GET
    Observable<ResponseBody> tranText(@Url String url);//翻译文本

    @GET
    Observable<ResponseBody> ttsTextStr(@Url String url);//文本 转为语音

    @GET
    Observable<ResponseBody> verifyDevice(@Url String url);//验证设备

    @GET
    Observable<ResponseBody> getAdver(@Url String url);//获取广告

    @GET
    Observable<ResponseBody> setAddress(@Url String url);//设置地址

}
