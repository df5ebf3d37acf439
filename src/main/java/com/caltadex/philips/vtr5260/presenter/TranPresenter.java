/*
 * Translates text and synthesizes speech through the model's network calls, and delivers the
 * results to the attached view. Text of up to 200 characters is translated in one request. Longer
 * text is cut by NTool.getCutText into allList and sent piece by piece by tran2, which appends
 * each result to stringBuilder and sends the next piece only after the previous one succeeds.
 * Speech works the same way with 1000-character pieces, appending each decoded audio chunk to one
 * file. allList and stringBuilder are instance state shared by whichever chunked job is running,
 * so starting a new long job replaces the one in progress.
 */
package com.caltadex.philips.vtr5260.presenter;

import android.text.TextUtils;

import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.contract.ControlContract;
import com.caltadex.philips.vtr5260.model.ControlModel;
import com.caltadex.philips.vtr5260.net.ApiException;
import com.caltadex.philips.vtr5260.net.CustomException;
import com.caltadex.philips.vtr5260.net.RxScheduler;
import com.caltadex.philips.vtr5260.net.util.NTool;
import com.caltadex.philips.vtr5260.net.util.UrlControl;
import com.caltadex.philips.vtr5260.ui.base.BasePresenter;
import com.caltadex.philips.vtr5260.utils.Base64;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.STChanger;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TranPresenter extends BasePresenter<ControlContract.View> implements ControlContract.Presenter {

    private String TAG = TranPresenter.class.getSimpleName();
    private ControlContract.Model model;
    /**
     * Pending chunks of the current long job; the head is the piece in flight and is removed once
     * it succeeds.
     */
    private List<String> allList = new ArrayList<>();
    /**
     * Collects translated chunks in order; replaced at the start of each chunked translation.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    public TranPresenter(ControlContract.View view) {
        model = new ControlModel();
        attachView(view);
    }

    /**
     * Texts longer than this many characters are translated in pieces.
     */
    private final int MAX_LENGTH = 200;

    public void tranText(String currPlatform, int position, String oldLan, String newLan, String tranText) {
        if (!isViewAttached()) {
            Logger.error(TAG, "tranText: 未绑定");
            return;
        }
        if (TextUtils.isEmpty(tranText)) {
            Logger.error(TAG, "tranText: 翻译内容为空");
            return;
        }
        // When the source and target languages match, the text is echoed back with position -1 and
        // no network call is made.
        if (oldLan.equals(newLan)) {
            if (isViewAttached()) mView.onSuccess(-1, tranText);
            if (isViewAttached()) mView.onComplete();
            return;
        }
        // A position of -1 from the caller becomes 0, so this overload reports a real index, while
        // the other overload passes -1 through to the view.
        position = position == -1 ? 0 : position;
        tran(currPlatform, position, oldLan, newLan, tranText);
    }

    @Override
    public void tranText(String currPlatform, String oldLan, String newLan, String tranStr) {
        if (!isViewAttached()) {
            Logger.error(TAG, "tranText: 未绑定");
            return;
        }
        if (TextUtils.isEmpty(tranStr)) {
            Logger.error(TAG, "tranText: 翻译内容为空");
            return;
        }
        if (oldLan.equals(newLan)) {
            if (isViewAttached()) mView.onSuccess(-1, tranStr);
            if (isViewAttached()) mView.onComplete();
            return;
        }
        tran(currPlatform, -1, oldLan, newLan, tranStr);
    }

    @Override
    public void ttsTextStr(String currPlatform, String lan, String text) {
        String path;
        // All speech output goes to one fixed file under the app's external "play" directory.
        path = MyApplication.getAppContext().getExternalFilesDir("play").getPath() + "/tts.mp3";
        //删除之前的语音文件
        if (new File(path).exists()) new File(path).delete();
        // Deleting first matters for long text: chunks are appended, so a leftover file would put
        // old audio in front. Text over 1000 characters is cut into pieces, and only the first
        // piece is sent here; tts chains the rest.
        if (text.length() > 1000) {
            allList = NTool.getCutText(text, 1000);
            tts(currPlatform, path, lan, allList.get(0));
        } else {
            model.ttsTextStr(UrlControl.googleTtsControl(currPlatform, lan, text))
                    .compose(RxScheduler.obsIoMain())
                    .to(mView.bindAutoDispose())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            if (isViewAttached()) mView.onSubscribe();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // false makes saveFile truncate the file and report onTts straight
                            // away.
                            saveFile(currPlatform, path, lan, responseBody, false);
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
        }
    }

    /**
     * @param oldStr 要翻译的文本
     */
    private void tran(String currPlatform, int position, String oldLan, String newLan, String oldStr) {
        if (TextUtils.isEmpty(oldStr)) {
            Logger.error(TAG, "tran: 翻译内容为空  ");
            return;
        }
        // The text is cut with a limit of 200; only the first piece is sent now, and tran2 chains
        // the rest from allList.
        if (oldStr.length() > MAX_LENGTH) {
            allList = NTool.getCutText(oldStr, MAX_LENGTH);
            stringBuilder = new StringBuilder();
            tran2(currPlatform, position, oldLan, newLan, allList.get(0));
        } else {
            model.tranTextStr(UrlControl.googleTranslateControl(currPlatform, oldLan, newLan, oldStr))
                    .compose(RxScheduler.obsIoMain())
                    .to(mView.bindAutoDispose())
                    .subscribe(new MyObserver(false, mView, new MyObserver.ResponseImpl() {
                        @Override
                        public void onSuccess(String result) {
                            if (isViewAttached()) {
                                Logger.error(TAG, "onSuccess: 翻译成功 " + result);
                                // For the cmn-Hans-CN target, the result goes through
                                // STChanger.transformText before delivery.
                                if (newLan.equals("cmn-Hans-CN")) {
                                    mView.onSuccess(position, STChanger.transformText(result));
                                } else {
                                    mView.onSuccess(position, result);
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (isViewAttached()) {
                                // 1001 is the retryable code from MyObserver. The same text is
                                // re-sent after a 200 ms pause, repeating until it succeeds or
                                // until the shared failure count exceeds ten and 101 arrives
                                // instead.
                                if (e.getCode() == 1001){
                                    Logger.error(TAG, "onError: 重新翻译");
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException interruptedException) {
                                        interruptedException.printStackTrace();
                                    }
                                    tran(currPlatform, position, oldLan, newLan, oldStr);
                                } else {
                                    mView.onError(e);
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Sends one chunk of a long translation. Each success appends to stringBuilder and sends the
     * next chunk, so chunks are translated strictly one after another.
     */
    private void tran2(String currPlatform, int position, String oldLan, String newLan, String oldStr) {
        if (TextUtils.isEmpty(oldStr)) {
            Logger.error(TAG, "tran2: 翻译内容为空");
            return;
        }
        model.tranTextStr(UrlControl.googleTranslateControl(currPlatform, oldLan, newLan, oldStr))
                .compose(RxScheduler.obsIoMain())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver(true, mView, new MyObserver.ResponseImpl() {
                    @Override
                    public void onSuccess(String result) {
                        if (isViewAttached()) {
                            // The head of allList is the chunk just translated; once it is
                            // removed, an empty list means the whole text is done.
                            if (allList.size() > 0) allList.remove(0);
                            stringBuilder.append(result);
                            if (allList.size() == 0) {
                                if (newLan.equals("cmn-Hans-CN")) {
                                    mView.onSuccess(position, STChanger.transformText(stringBuilder.toString()));
                                } else {
                                    mView.onSuccess(position, stringBuilder.toString());
                                }
                                mView.onComplete();
                            } else {
                                tran2(currPlatform, position, oldLan, newLan, allList.get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (isViewAttached()) {
                            // On a non-retryable error, the text translated so far is still
                            // delivered before the error.
                            if (e.getCode() != 1001) {
                                if (newLan.equals("cmn-Hans-CN")) {
                                    mView.onSuccess(position, STChanger.transformText(stringBuilder.toString()));
                                } else {
                                    mView.onSuccess(position, stringBuilder.toString());
                                }
                                mView.onError(e);
                            } else {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException exception) {
                                    exception.printStackTrace();
                                }
                                // Re-sends the same chunk (oldStr), which is still at the head of
                                // allList because only a success removes it.
                                tran2(currPlatform, position, oldLan, newLan, oldStr);
                            }
                        }
                    }
                }));
    }

    /**
     * Requests audio for one chunk; saveFile appends it to the file and then either requests the
     * next chunk or reports the finished file.
     */
    private void tts(String currPlatform, String path, String lan, String text) {
        model.ttsTextStr(UrlControl.googleTtsControl(currPlatform, lan, text))
                .compose(RxScheduler.obsIoMain())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (isViewAttached()) mView.onSubscribe();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        saveFile(currPlatform, path, lan, responseBody, true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ApiException exception = CustomException.handleException(throwable);
                        if (isViewAttached()) mView.onError(exception);
                    }

                    @Override
                    public void onComplete() {
                        // Only the last chunk completes the synthesis; saveFile has then emptied allList.
                        if (isViewAttached() && allList.size() == 0) mView.onComplete();
                    }
                });
    }

    private void saveFile(String currPlatform, String path, String lan, ResponseBody responseBody, boolean is) {
        FileOutputStream fileOutputStream = null;
        try {
            // The reply is JSON: Code 0 means success and Msg carries Base64 audio, while any
            // other Code is reported to the view as ApiException 100.
            String s = responseBody.string();
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("Code") == 0) {
                String msg = jsonObject.optString("Msg");
                if (isViewAttached()){
                    byte[] bytes = Base64.decode(msg);
                    if (bytes != null) {
                        //将得到的数据流保存语音文件
                        fileOutputStream = new FileOutputStream(path, is);
                        // The flag selects append mode, so chunk audio joins in request order in
                        // one file; false truncates the file instead.
                        fileOutputStream.write(bytes);
                        //分段合成时继续下一段
                        if (is) {
                            // Removing the saved chunk before checking means onTts fires once,
                            // after the last chunk has been written.
                            if (allList.size() > 0) allList.remove(0);
                            if (allList.size() == 0) {
                                mView.onTts(path);
                            } else {
                                tts(currPlatform, path, lan, allList.get(0));
                            }
                        } else {
                            mView.onTts(path);
                        }
                    } else {
                        ApiException exception = new ApiException(100, "");
                        if (isViewAttached()) mView.onError(exception);
                    }
                }

            } else {
                Logger.error(TAG, "onNext: TTS失败 " + s);
                ApiException exception = new ApiException(100, "");
                if (isViewAttached()) mView.onError(exception);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ApiException exception = CustomException.handleException(throwable);
            if (isViewAttached()) mView.onError(exception);
        } finally {
            // Closed whether or not writing succeeded; each later chunk opens its own stream.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
