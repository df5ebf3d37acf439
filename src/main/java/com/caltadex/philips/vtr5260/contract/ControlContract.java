package com.caltadex.philips.vtr5260.contract;

import com.caltadex.philips.vtr5260.ui.base.BaseView;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

/**
 * Groups the interfaces of a model-view-presenter split for the control screen. Model methods each
 * return an RxJava Observable of a raw OkHttp ResponseBody, so callers must read and parse the
 * body themselves. The Presenter and BindPresenter methods return nothing, so results reach the
 * screen only through the View callbacks onSuccess and onTts.
 */
public interface ControlContract {


    interface Model {

        Observable<ResponseBody> tranTextStr(String str);

        Observable<ResponseBody> ttsTextStr(String txt);

        Observable<ResponseBody> setAddress(String address);

        Observable<ResponseBody> getAdver(String adverParam);

        Observable<ResponseBody> verifyDevice(String param);
    }


    interface Presenter {

        void tranText(String text, String mLang, String mBLang, String type);

        void ttsTextStr(String text, String lan, String speed);
    }

    interface BindPresenter {

        void setAddress(String address,String register, double latitude, double longitude);

        void getAdver(String adverParam);

        void verifyDevice(String time, String deviceId);
    }

    interface View extends BaseView {

        /**
         * The int type travels with each result string, so one callback can handle results from
         * more than one request.
         */
        void onSuccess(int type, String string);

        void onTts(String mTtsText);
    }

}
