/*
 * Runs a live speech-to-text screen with optional translation, driven by a switch in the UI and by
 * broadcasts that start, resume, pause and stop a session. Each session picks one of two
 * recognition engines through AsrManager, chosen by Tool.isBaiduRec(from), and both engines feed
 * callbacks that add partial and final text to the shared result builders. Final text is also sent
 * to TranPresenter for translation, and its replies come back through onSuccess/onError. The
 * shared flags Constant.isSpeech (switch on) and speechStart (engine actually running) decide
 * which broadcasts and handler messages take effect. Stopping or pausing writes the recognized
 * text, the translation and a one-entry lyrics JSON to files that the edit, save and share buttons
 * use.
 */
package com.caltadex.philips.vtr5260.ui.tran;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.quavador.AIError;
import com.google.gson.Gson;
import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.asr.AsrManager;
import com.caltadex.philips.vtr5260.asr.speech.Listener.BaiduRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.Listener.RealRecognitionCallback;
import com.caltadex.philips.vtr5260.bean.Lyrics;
import com.caltadex.philips.vtr5260.databinding.FragmentTranBinding;
import com.caltadex.philips.vtr5260.net.ApiException;
import com.caltadex.philips.vtr5260.presenter.TranPresenter;
import com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity;
import com.caltadex.philips.vtr5260.ui.base.BaseFragment;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.STChanger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.utils.recAudio.AudioFileFunc;
import com.caltadex.philips.vtr5260.view.dialog.ActionSheetDialog;
import com.caltadex.philips.vtr5260.view.dialog.LoadingDialog;
import com.caltadex.philips.vtr5260.view.dialog.SheetDialog;
import com.caltadex.philips.vtr5260.view.dialog.TranDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the live transcription and translation screen, using TranPresenter for network
 * translation.
 */
public class RealTranFragment extends BaseFragment<TranPresenter> {

    private static final String TAG = RealTranFragment.class.getSimpleName();
    private FragmentTranBinding mTranBinding;
    private RealTranViewModel mTranViewModel;
    /**
     * Indices of the chosen recognition and translation languages. from indexes recLangs and to
     * indexes tranLangs and tranLangValue, so both must stay in range of those arrays; they are
     * persisted through SharedPreferencesUtils.
     */
    private int from = 0, to = 0;
    /**
     * Holds only finalized recognition text; partial results are shown as this text plus the
     * partial, without being added here.
     */
    private StringBuilder mRecResultStr = new StringBuilder();
    /**
     * Collects every translated segment of the session; onSuccess appends to it and refreshTran
     * replaces it with a new, empty builder.
     */
    private StringBuilder mTranResultStr = new StringBuilder();
    private RealTranHandler mRealTranHandler;
    private Activity mActivity;
    private TranDialog mTranDialog;
    private LoadingDialog mLoadingDialog;
    private SheetDialog mSheetDialog;
    /**
     * True while an engine reports itself running: set by the start callbacks, cleared by the
     * end/exit callbacks and by stopRealTran. Static, so it is shared by every instance.
     */
    public static boolean speechStart;
    private MyReceiver mReceiver;
    /**
     * Empty until a session starts; save and share do nothing while txtFilePath is empty.
     */
    private String txtFilePath = "", lyricsFilePath = "";
    private String[] recLangs, tranLangs, tranLangValue;
    /**
     * Counts engine errors for the restart-or-stop rule in recBaiduError; reset when a fresh
     * session starts.
     */
    private int errorCount = 0;
    /**
     * Blink phase of the status label: 0 means the next tick shows it, 1 means the next tick hides
     * it.
     */
    private int isCount = 0;
    /**
     * Marks that the next onSuccess answers a manual re-translation from refreshTran, not a live
     * segment.
     */
    private boolean againTran = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //显示时刷新状态
        if (isVisibleToUser && mTranBinding != null && !Constant.isSpeech) {
            mTranViewModel.recResult.set("");
            mTranViewModel.tranResult.set("");
            mTranBinding.edResult.setHint(getString(R.string.open_tran_hint));
            updateLang();
            txtFilePath = "";
        }
    }

    @Override
    protected void initViewData() {
        mTranBinding = (FragmentTranBinding) mDataBinding;
        mTranViewModel = ViewModelProviders.of(this).get(RealTranViewModel.class);
        mRealTranHandler = new RealTranHandler(Looper.getMainLooper(), this);
        // Resets the stored translation flag before initData, because initData calls updateLang,
        // which reads that flag back into isTran.
        SharedPreferencesUtils.saveRecTran(false);
        initData();
        initReceiver();
    }

    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.START_TRAN);
        intentFilter.addAction(Constant.RESU_TRAN);
        intentFilter.addAction(Constant.PAUSE_TRAN);
        intentFilter.addAction(Constant.STOP_TRAN);
        intentFilter.addAction(Constant.AUTO_START_TRAN);
        // Registered on the host activity rather than the fragment, so onDestroy must unregister
        // it through mActivity.
        ContextCompat.registerReceiver(mActivity, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initData() {
        mPresenter = new TranPresenter(this);
        mTranBinding.setTranClick(new TranClick());
        mTranBinding.setVm(mTranViewModel);
        // The realTran LiveData is the single source of Constant.isSpeech: every setValue, whether
        // from the switch, stopRec or AUTO_START_TRAN, updates the global flag and the switch
        // icon.
        mTranViewModel.getRealTran().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isStart) {
                Constant.isSpeech = isStart;
                Logger.error(TAG, "onChanged: " + isStart);
                mTranBinding.tranImg.setImageResource(isStart ? R.mipmap.ic_on : R.mipmap.ic_off);
            }
        });
        mTranDialog = new TranDialog(mActivity);
        mSheetDialog = new SheetDialog(mActivity);
        mLoadingDialog = new LoadingDialog(mActivity);

        tranLangValue = mActivity.getResources().getStringArray(R.array.tran_lang_value);
        recLangs = mActivity.getResources().getStringArray(R.array.rec_language);
        tranLangs = mActivity.getResources().getStringArray(R.array.gen_language);
        updateLang();
    }

    /**
     * Reloads the stored language indices and translation flag and pushes them into the view
     * model, the labels and the settings dialog; stored indices past the end of the arrays would
     * throw here.
     */
    private void updateLang() {
        isTran = SharedPreferencesUtils.getRecTran();
        mTranViewModel.mTran.set(isTran);
        from = SharedPreferencesUtils.getFromLan();
        to = SharedPreferencesUtils.getToLan();
        mTranBinding.tvFrom.setText(recLangs[from]);
        mTranBinding.tvTo.setText(tranLangs[to]);
        mTranDialog.setRecText(recLangs[from]);
        mTranDialog.setTranText(tranLangs[to]);
    }

    private void refreshTran() {
        // Re-translates all text in the edit box in one request, only when it has text and a
        // network connection is available. The translation builder is replaced so that onSuccess
        // shows just the new reply.
        if (!TextUtils.isEmpty(mTranBinding.edResult.getText().toString()) && Tool.isNetworkConnected(mActivity)) {
            againTran = true;
            mLoadingDialog.showLoading(getString(R.string.loading));
            mTranResultStr = new StringBuilder();
            mPresenter.tranText(SharedPreferencesUtils.getAuthMac(), Tool.getTranValue(from), tranLangValue[to], mTranBinding.edResult.getText().toString());
        }
    }

    private void startRealTran(boolean isRec) {
        // Both output paths come from the current audio name, so each recording gets its own text
        // file and lyrics JSON.
        txtFilePath = Constant.mResultPath + AudioFileFunc.AUIO_NAME + ".txt";
        lyricsFilePath = Constant.mJsonPath + AudioFileFunc.AUIO_NAME + ".txt";
        Log.e(TAG, "startRealTran: " + txtFilePath);
        mTranBinding.tvLog.setText(R.string.recognition);
        if (SharedPreferencesUtils.getAppDir().contains(Constant.mPenDevice)) {
            mTranBinding.tvTips.setVisibility(View.VISIBLE);
        } else {
            mTranBinding.tvTips.setVisibility(View.GONE);
        }
        isCount = 0;
        // Removing pending ticks before sending one keeps a single blink loop running even if
        // sessions start again.
        mRealTranHandler.removeMessages(0);
        mRealTranHandler.sendEmptyMessage(0);
        mTranBinding.edResult.setHint(getString(R.string.speak_hint));

        // isRec true resumes after a pause: the kept builders are shown again and new text is
        // appended to them. false starts fresh, clearing the builders, the error count and the
        // visible text.
        if (isRec) {
            Logger.error(TAG, "startRealTran: 继续翻译 ");
            mTranViewModel.recResult.set(mRecResultStr.toString());
            mTranViewModel.tranResult.set(mTranResultStr.toString());
        } else {
            //重置清除构造器
            mRecResultStr = new StringBuilder();
            mTranResultStr = new StringBuilder();
            errorCount = 0;
            //清空文字
            mTranViewModel.recResult.set("");
            mTranViewModel.tranResult.set("");
        }
        Logger.error(TAG, "startRealTran: " + from);
        // Engine choice: isBaiduRec(from) selects the first engine with the numeric index;
        // otherwise indices 1, 2 and 3 map to fixed language codes for the other engine, and any
        // other index uses its default language.
        if (Tool.isBaiduRec(from)) {
            AsrManager.getInstance().startBaiduRealAsr(from, recognitionCallback);
        } else {
            if (from == 1) {
                AsrManager.getInstance().startSibichiRealAsr("en", true, realRecognitionCallback);
            } else if (from == 2) {
                AsrManager.getInstance().startSibichiRealAsr("cantonese-mix", true, realRecognitionCallback);
            } else if (from == 3) {
                AsrManager.getInstance().startSibichiRealAsr("sichuantone-mix", true, realRecognitionCallback);
            } else {
                AsrManager.getInstance().startSibichiRealAsr(true, realRecognitionCallback);
            }
        }
    }

    /**
     * Ends a session from any cause. It shows the reason in the status label and switches the UI
     * off through realTran, which also clears Constant.isSpeech. The engine is stopped and files
     * are saved only if the engine was still running.
     */
    private void stopRec(String what) {
        mLoadingDialog.dismissDialog();
        mTranBinding.tvLog.setVisibility(View.VISIBLE);
        mTranBinding.tvLog.setText(what);
        mTranViewModel.getRealTran().setValue(false);
        mRealTranHandler.removeMessages(0);
        if (speechStart) {
            stopRealTran();
        }
    }

    /**
     * Stops whichever engine the current from index selects and saves the results.
     * Constant.isSpeech is not changed here, so a pause can later be resumed through RESU_TRAN.
     */
    private void stopRealTran() {
        speechStart = false;
        if (!Tool.isBaiduRec(from)) {
            AsrManager.getInstance().stopSibichiRealAsr();
        } else {
            AsrManager.getInstance().stopBaiduAsr();
        }
        txtFilePath = Constant.mResultPath + AudioFileFunc.AUIO_NAME + ".txt";
        saveAllTxt(txtFilePath);
    }


    /**
     * Writes the lyrics JSON on every call, even when there is no text: it holds one entry with
     * the whole recognized text and zero times. The text file is written only when recognized text
     * exists; it contains that text, a separator line holding the from and to indices, and the
     * translation only when the stored translation flag is on.
     */
    private void saveAllTxt(String path) {
        List<Lyrics> lyricsList = new ArrayList<>();
        lyricsList.add(new Lyrics(mTranViewModel.recResult.get(), 0.0, 0.0, ""));
        String json = new Gson().toJson(lyricsList);

        FileUtils.writeText(lyricsFilePath,json);
        String rec = mTranViewModel.recResult.get();
        String tran = mTranViewModel.tranResult.get();
        if (!TextUtils.isEmpty(rec)) {
            Logger.error(TAG, "saveAllTxt: 保存到" + path);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(rec);
            stringBuilder.append("\n\n"+from + "=====译文=====" +  to + "\n\n");
            if (!TextUtils.isEmpty(tran) && SharedPreferencesUtils.getRecTran()) {
                stringBuilder.append(tran);
            }
            FileUtils.writeText(path, stringBuilder.toString());
        }
    }

    @Override
    public void onSuccess(int type, String result) {
        // A re-translation reply is always shown and clears the flag. A live reply is kept only
        // while the switch is on, so replies that arrive after stopping are dropped.
        if (againTran) {
            againTran = false;
            mLoadingDialog.dismissDialog();
            mTranResultStr.append(result);
            mTranViewModel.tranResult.set(mTranResultStr.toString());
        } else {
            if (Constant.isSpeech) {
                mTranResultStr.append(result);
                mTranViewModel.tranResult.set(mTranResultStr.toString());
            }
        }
    }

    @Override
    public void onError(ApiException re) {
        Logger.error(TAG, "onError: 翻译失败 " + re.getDisplayMessage());
        // Every failure closes the loading dialog and clears againTran; code 1002 also says so.
        mLoadingDialog.dismissDialog();
        againTran = false;
        if (re.getCode() == 1002) {
            Tool.showToast(getActivity(), getString(R.string.tran_error));
        }
    }

    /**
     * Runs on the main looper so its cases can change views. Message 0 is the one-second blink
     * tick, -1 closes the loading dialog after the open timeout, and 400 ends the session for a
     * recognition error with msg.obj as the reason.
     */
    private class RealTranHandler extends Handler {
        private WeakReference<RealTranFragment> activity;

        private RealTranHandler(Looper looper, RealTranFragment realTranFragment) {
            super(looper);
            activity = new WeakReference<>(realTranFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Does nothing once the fragment has been collected or detached from its activity.
            if (activity.get() == null || activity.get().getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // The tick reschedules itself only while the switch is on, so the loop stops
                    // on its own after Constant.isSpeech turns false.
                    if (Constant.isSpeech) {
                        //识别状态提示每秒闪烁一次
                        if (isCount == 0) {
                            isCount = 1;
                            mTranBinding.tvLog.setVisibility(View.VISIBLE);
                        } else {
                            isCount = 0;
                            mTranBinding.tvLog.setVisibility(View.INVISIBLE);
                        }
                        mRealTranHandler.removeMessages(0);
                        mRealTranHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case -1:
                    //关闭加载进程
                    mLoadingDialog.dismissDialog();
                    break;
                case 400:
                    // Errors that arrive after the switch is already off are ignored, so stopRec
                    // does not run twice.
                    if (Constant.isSpeech) {
                        if (msg.obj != null) {
                            stopRec((String) msg.obj);
                        } else {
                            // A null obj comes from recognitionError when the error text is empty
                            // or not valid JSON, so a generic message is used.
                            stopRec(getString(R.string.identify_error));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Click handlers bound to the layout through setTranClick.
     */
    public class TranClick {

        public void tranSwitch() {
            // Checks run in order: connection, then 96K mode, then authorization. An unauthorized
            // user gets a TO_AUTH broadcast instead of starting a session.
            if (!Constant.isConnection) {
                Tool.showToast(getActivity(), getString(R.string.tv_not_connected));
                return;
            }
            if (Constant.is96K) {
                Toast.makeText(mActivity, getString(R.string.no_tran_96K), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!Constant.haveAuth) {
                mActivity.sendBroadcast(new Intent(Constant.TO_AUTH));
                return;
            }
            Logger.error(TAG, "tranSwitch: " + Constant.isSpeech);

            if (!Constant.isSpeech) {
                mLoadingDialog.showLoading(getString(R.string.init_open_tran));
                // If no engine start callback arrives within 5000 ms, message -1 closes the
                // loading dialog; both start callbacks remove that message.
                mRealTranHandler.sendEmptyMessageDelayed(-1, 5000);
                mTranViewModel.getRealTran().setValue(true);
                // Recognition starts at once only when recording is already on; otherwise the
                // switch stays on, and a later START_TRAN broadcast starts it because
                // Constant.isSpeech is now true.
                if (Constant.isRecord) {
                    startRealTran(false);
                }
            } else {
                mLoadingDialog.showLoading(getString(R.string.init_close_tran));
                // Turning off only sends the stop order to the device and shows the loading
                // dialog; the switch keeps its state until a later stopRec.
                toSendBtOrder(Constant.APP_STO, "");
            }
        }

        public void tranSetting() {
            mTranDialog.showDialog(getString(R.string.tran_setting), false, new TranDialog.LangCallBack() {
                @Override
                public void onLangClick(int type) {
                    // Type 0 is the recognition language, which can change only while the switch
                    // is off; the translation language can be changed at any time.
                    if (type == 0) {
                        if (!Constant.isSpeech) {
                            mSheetDialog.show(getString(R.string.rec_lang), recLangs, recListener);
                        } else {
                            Tool.showToast(getActivity(), getString(R.string.translation_close_again));
                        }
                    } else {
                        mSheetDialog.show(getString(R.string.translation_lang), tranLangs, tranListener);
                    }
                }

                @Override
                public void onSureClick(String from, String to, boolean tran, boolean onCheck) {
                    int fromRec = Tool.getLangValue(recLangs, from);
                    int toRec = Tool.getLangValue(tranLangs, to);
                    Logger.error(TAG, "onSureClick:识别" + fromRec + "翻译" + toRec);
                    if (!Constant.isSpeech) {
                        // Re-translates existing text when translation has just been turned on or
                        // the target language changed, and only while the switch is off. For
                        // example, with isTran false and onCheck true it refreshes; with isTran
                        // true, to 2 and toRec 2 it does not. from and to are set first so that
                        // refreshTran uses the new languages.
                        if (onCheck && !isTran || (onCheck && RealTranFragment.this.to != toRec)) {
                            RealTranFragment.this.from = fromRec;
                            RealTranFragment.this.to = toRec;
                            refreshTran();
                        }
                    }
                    RealTranFragment.this.from = fromRec;
                    RealTranFragment.this.to = toRec;
                    isTran = onCheck;
                    mTranViewModel.mTran.set(isTran);
                    mTranBinding.tvFrom.setText(from);
                    mTranBinding.tvTo.setText(to);
                    // Only the language indices are persisted here; isTran is kept in memory and
                    // the view model.
                    SharedPreferencesUtils.fromLan(RealTranFragment.this.from);
                    SharedPreferencesUtils.toLan(RealTranFragment.this.to);
                }
            });
        }

        /**
         * Opens the editor with request code 100, which onActivityResult matches, passing the
         * audio and both output paths of the current session.
         */
        public void editClick() {
            if (Constant.isSpeech) {
                showToast(getString(R.string.recognition2));
                return;
            }
            if (!TextUtils.isEmpty(mTranViewModel.recResult.get())) {
                Intent intent = new Intent(getActivity(), PlayFileActivity.class);
                intent.putExtra("toEdit", true);
                intent.putExtra("fileName", AudioFileFunc.AUIO_NAME);
                intent.putExtra("filePath", AudioFileFunc.getWavFilePath());
                intent.putExtra("resultPath", txtFilePath);
                intent.putExtra("jsonPath", lyricsFilePath);
                startActivityForResult(intent, 100);
            }
        }

        public void saveClick() {
            if (Constant.isSpeech) {
                showToast(getString(R.string.recognition2));
                return;
            }
            Log.i(TAG, "saveClick: ");
            // txtFilePath is set once a session starts and cleared when the screen is shown again
            // while off, so saving with no session does nothing.
            if (!TextUtils.isEmpty(txtFilePath)) {
                Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                saveAllTxt(txtFilePath);
            }
        }

        public void shareClick() {
            if (Constant.isSpeech) {
                showToast(getString(R.string.recognition2));
                return;
            }
            if (!TextUtils.isEmpty(txtFilePath)) {
                Tool.shareTxtFile(mActivity, new File(txtFilePath));
            }
        }
    }

    /**
     * The sheet's pos is treated as 1-based, so pos 1 selects recLangs[0].
     */
    private ActionSheetDialog.OnSheetItemClickListener recListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onSheetItemClick(int pos) {
            if (mTranDialog != null) {
                mTranDialog.setRecText(recLangs[pos - 1]);
            }
        }
    };

    private ActionSheetDialog.OnSheetItemClickListener tranListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onSheetItemClick(int pos) {
            if (mTranDialog != null) {
                mTranDialog.setTranText(tranLangs[pos - 1]);
            }
        }
    };

    private RealRecognitionCallback realRecognitionCallback = new RealRecognitionCallback() {
        @Override
        public void recognitionStart() {
            Logger.error(TAG, "recognitionStart--> ");
            mRealTranHandler.removeMessages(-1);
            speechStart = true;
            //关闭加载进程
            mLoadingDialog.dismissDialog();
        }

        @Override
        public void recognitionTemResult(String text) {
            Logger.info(TAG, "recognitionTemResult: " + text);
            String recResult = mRecResultStr.toString() + text;
            mTranViewModel.recResult.set(recResult);
        }

        @Override
        public void recognitionAllResult(String text) {
            Logger.info(TAG, "recognitionAllResult: " + text);
            String recResult = mRecResultStr.append(text).toString();
            mTranViewModel.recResult.set(recResult);
            if (isTran) {
                mPresenter.tranText(SharedPreferencesUtils.getAuthMac(), Tool.getTranValue(from), tranLangValue[to], text);
            }
        }

        @Override
        public void recognitionError(AIError error) {
            //关闭加载进程
            mLoadingDialog.dismissDialog();
            mRealTranHandler.removeMessages(-1);
            String errorInfo;
            // Message 400 is always sent, even if parsing fails; the handler then decides whether
            // the session still needs stopping.
            Message message = new Message();
            //思必驰识别回调的异常
            if (!TextUtils.isEmpty(error.toString())) {
                try {
                    JSONObject jsonObject = new JSONObject(error.toString());
                    String errId = jsonObject.getString("errId");
                    String err = jsonObject.getString("error");
                    // For 70629 the code shows the authorization message and clears haveAuth. For
                    // 72150 it also clears haveAuth and starts authorization again when a stored
                    // MAC exists. Any other errId shows the engine's own text when the network is
                    // up, or the no-network message when it is not.
                    if (errId.equals("70629")) {
                        showToast(getString(R.string.auth_error));
                        errorInfo = getString(R.string.auth_error);
                        message.obj = errorInfo;
                        Constant.haveAuth = false;
                    } else if (errId.equals("72150")) {
                        showToast(getString(R.string.identify_error2));
                        errorInfo = getString(R.string.identify_error) + errId;
                        message.obj = errorInfo;
                        Constant.haveAuth = false;
                        String macStr = SharedPreferencesUtils.getAuthMac();
                        if (!TextUtils.isEmpty(macStr)) {
                            MyApplication.getInstance().auth(macStr);
                        }
                    } else {
                        //判断是否联网
                        if (Tool.isNetworkConnected(mActivity)) {
                            Tool.showLengthToast(getActivity(), STChanger.transformText(err));
                            errorInfo = getString(R.string.network_translation) + errId;
                            message.obj = errorInfo;

                        } else {
                            showToast(getString(R.string.no_network));
                            errorInfo = getString(R.string.no_network);
                            message.obj = errorInfo;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            message.what = 400;
            mRealTranHandler.sendMessage(message);
        }

        @Override
        public void recognitionEnd() {
            speechStart = false;
            Logger.error(TAG, "recognitionEnd--> ");
        }

        @Override
        public void recognitionError() {
            Logger.error(TAG, "recognitionError: ");
            showToast("解析异常");
        }
    };

    /**
     * Callbacks for the engine chosen when Tool.isBaiduRec(from) is true, handled the same way as
     * the other engine's partial and final results.
     */
    private BaiduRecognitionCallback recognitionCallback = new BaiduRecognitionCallback() {
        @Override
        public void recTemBaiduResult(String result) {
            Logger.info(TAG, "recTemBaiduResult: " + result);
            String recResult = mRecResultStr.toString() + result;
            mTranViewModel.recResult.set(recResult);
        }

        @Override
        public void recAllBaiduResult(String result) {
            Logger.info(TAG, "recAllBaiduResult: " + result);
            String recResult = mRecResultStr.append(result).toString();
            mTranViewModel.recResult.set(recResult);
            if (isTran) {
                mPresenter.tranText(SharedPreferencesUtils.getAuthMac(), Tool.getTranValue(from), tranLangValue[to], result);
            }
        }

        @Override
        public void recBaiduError(int errCode, String text) {
            //关闭加载进程
            mLoadingDialog.dismissDialog();
            mRealTranHandler.removeMessages(-1);
            Logger.error(TAG, "recBaiduError: " + errCode + "\n" + text);
            // Code 2100 stops at once and does not count toward errorCount.
            if (errCode == 2100) {
                showToast(getString(R.string.no_network));
                stopRec(getString(R.string.no_network));
            } else if (String.valueOf(errCode).contains("20")) {
                //错误码含20按网络错误处理，超过3次停止识别，否则重启识别
                errorCount++;
                // errorCount is not reset on success. It accumulates across restarts within a
                // session, so the session's fourth such error stops recognition and resets the
                // count to 0.
                if (errorCount > 3) {
                    errorCount = 0;
                    showToast(getString(R.string.network_translation));
                    stopRec(getString(R.string.network_translation));
                } else {
                    showToast(getString(R.string.msg_error) + errCode);
                    // Restarting means stopping and then starting again with the same from index
                    // and callback, so builders and shown text are kept.
                    AsrManager.getInstance().stopBaiduAsr();
                    AsrManager.getInstance().startBaiduRealAsr(from, recognitionCallback);
                }
            } else {
                //其他错误，超过3次停止识别，否则重启识别
                errorCount++;
                if (errorCount > 3) {
                    errorCount = 0;
                    Tool.showLengthToast(getActivity(), getString(R.string.identify_error) + errCode);
                    stopRec(getString(R.string.identify_error) + errCode);
                } else {
                    Tool.showLengthToast(getActivity(), getString(R.string.identify_error) + errCode);
                    AsrManager.getInstance().stopBaiduAsr();
                    AsrManager.getInstance().startBaiduRealAsr(from, recognitionCallback);
                }
            }
        }

        @Override
        public void recBaiduEnd() {

        }

        @Override
        public void recBaiduStart() {
            //关闭加载进程
            speechStart = true;
            mRealTranHandler.removeMessages(-1);
            mLoadingDialog.dismissDialog();
        }

        @Override
        public void recBaiduExit() {
            speechStart = false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tran;
    }

    /*编辑页返回后刷新结果*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the editor replace the shown text but not the builders, so a later resume
        // shows the builders' contents again. Languages and the translation flag are reloaded from
        // storage.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String rec = data.getStringExtra("recStr");
                String tran = data.getStringExtra("tranStr");
                Logger.error(TAG, "onActivityResult: " + rec + "\n" + tran);
                mTranViewModel.recResult.set(rec);
                mTranViewModel.tranResult.set(tran);
                isTran = SharedPreferencesUtils.getRecTran();
                mTranViewModel.mTran.set(isTran);
                from = SharedPreferencesUtils.getFromLan();
                to = SharedPreferencesUtils.getToLan();
                mTranBinding.tvFrom.setText(recLangs[from]);
                mTranBinding.tvTo.setText(tranLangs[to]);
                mTranDialog.setRecText(recLangs[from]);
                mTranDialog.setTranText(tranLangs[to]);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(mReceiver);
    }

    /**
     * Whether final segments are translated; set from storage in updateLang and onActivityResult,
     * and from the dialog in onSureClick.
     */
    private boolean isTran;

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getAction();
            if (!TextUtils.isEmpty(command)) {
                Logger.error(TAG, "onReceive: " + command);
                // START and RESU act only while the switch is on, starting fresh or resuming.
                // PAUSE acts only while an engine is running: it stops and saves but leaves the
                // switch on. STOP acts only while the switch is on and turns it off.
                switch (command) {
                    case Constant.START_TRAN:
                        if (Constant.isSpeech) {
                            startRealTran(false);
                        }
                        break;
                    case Constant.RESU_TRAN:
                        if (Constant.isSpeech) {
                            startRealTran(true);
                        }
                        break;
                    case Constant.PAUSE_TRAN:
                        if (speechStart) {
                            mTranBinding.tvLog.setVisibility(View.VISIBLE);
                            mTranBinding.tvLog.setText(getString(R.string.tv_pause_rec));
                            mRealTranHandler.removeMessages(0);
                            stopRealTran();
                        }
                        break;
                    case Constant.STOP_TRAN:
                        if (Constant.isSpeech) {
                            stopRec(getString(R.string.tv_stop_rec));
                        }
                        break;
                    case Constant.AUTO_START_TRAN:
                        Log.e(TAG, "onReceive: 自动开始");
                        // Auto start needs only authorization: it turns the switch on and starts a
                        // fresh session without the connection, 96K or recording checks that
                        // tranSwitch makes.
                        if (Constant.haveAuth) {
                            mTranViewModel.getRealTran().setValue(true);
                            startRealTran(false);
                        }
                        break;
                }
            }
        }
    }
}
