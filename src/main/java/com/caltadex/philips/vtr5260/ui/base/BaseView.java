/*
 * Callbacks a view receives when a request subscribes, responds, fails or completes, plus a
 * converter that ties the view's streams to its lifecycle.
 */
package com.caltadex.philips.vtr5260.ui.base;

import autodispose2.AutoDisposeConverter;

import com.caltadex.philips.vtr5260.net.ApiException;

public interface BaseView {
    /**
     * 错误返回码
     *
     * @param e 异常
     */
    void onError(ApiException e);

    /**
     * 完成
     */
    void onComplete();

    /**
     * 订阅
     */
    void onSubscribe();

    /**
     * 基础数据
     */
    void onResponse(String msg);

    /**
     * 绑定生命周期
     */
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
