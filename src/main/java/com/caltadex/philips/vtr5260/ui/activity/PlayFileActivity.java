/*
 * Plays one recorded audio file and shows its transcript as time-stamped segments that highlight
 * as playback moves, and lets the user edit, save, share, translate and hear the text read aloud.
 * Intent extras give the audio, result-text and segment-JSON paths; initData restores any saved
 * result and segments, and saveAllTxt writes them back. A new transcription runs toSetTranFile,
 * then the auth broadcast or the speaker-count dialog, then startTranFile and AsrManager, whose
 * callbacks fill the view model while PlayHandler runs timeouts, retries and status-line updates
 * on the main looper. The view-model flag mRecConvert is false only while a transcription runs and
 * gates most actions in PlayFileClick. Translation and speech requests go through TranPresenter,
 * whose onSuccess, onError and onTts callbacks land here.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavador.AIError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.adapter.AudioInfoRecyclerAdapter;
import com.caltadex.philips.vtr5260.asr.AsrManager;
import com.caltadex.philips.vtr5260.asr.speech.Listener.AudioRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.Listener.BaiduRecognitionCallback;
import com.caltadex.philips.vtr5260.bean.Lyrics;
import com.caltadex.philips.vtr5260.databinding.ActiivityPlayFileBinding;
import com.caltadex.philips.vtr5260.manager.PlayManager;
import com.caltadex.philips.vtr5260.net.ApiException;
import com.caltadex.philips.vtr5260.presenter.TranPresenter;
import com.caltadex.philips.vtr5260.ui.base.BaseActivity;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.view.dialog.ActionSheetDialog;
import com.caltadex.philips.vtr5260.view.dialog.LoadingDialog;
import com.caltadex.philips.vtr5260.view.dialog.MessageShowDialog;
import com.caltadex.philips.vtr5260.view.dialog.ProLoadingDialog;
import com.caltadex.philips.vtr5260.view.dialog.SelectPeopleDialog;
import com.caltadex.philips.vtr5260.view.dialog.SheetDialog;
import com.caltadex.philips.vtr5260.view.dialog.TranDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放界面
 */
public class PlayFileActivity extends BaseActivity<TranPresenter>
        implements PlayManager.PlayListener, AudioInfoRecyclerAdapter.EditCallBack,
        AudioRecognitionCallback, BaiduRecognitionCallback {
    private String TAG = PlayFileActivity.class.getSimpleName();
    private ActiivityPlayFileBinding mPlayFileBinding;
    /**
     * Holds the observable fields bound in the layout (play state, progress, texts, the translate,
     * edit and converting flags) and the segment LiveData whose observer redraws the list.
     */
    private PlayFileViewModel mPlayFileViewModel;

    private AudioInfoRecyclerAdapter mAudioInfoAdapter;
    private PlayFileClick playClick;
    /**
     * recLangs is indexed by recItem; tranLangs and tranLangValue are parallel arrays indexed by
     * tranItem, the first for display and the second for the value passed to the presenter.
     */
    private String[] recLangs;
    private String[] tranLangs;
    private String[] tranLangValue;

    private MessageShowDialog mMessageShowDialog;
    private LoadingDialog mLoadingDialog;
    private SelectPeopleDialog mSelectPeopleDialog;
    private TranDialog mTranDialog;
    private SheetDialog mSheetDialog;
    private ProLoadingDialog mProLoadingDialog;

    /**
     * filePath is the audio; resultPath holds the recognized text, a language header and the
     * translation; jsonPath holds the segment list as JSON.
     */
    private String filePath, resultPath,jsonPath,fileName;
    private Context mContext;
    private PlayHandler mPlayHandler;
    /**
     * The launching intent, kept so finishAc can return it as the result intent.
     */
    private Intent i;

    /**
     * Segment list behind highlighting, editing and saving. It is replaced outright by the parsed
     * JSON, by recognitionResult and by editText, so code must read this field each time rather
     * than keep an older reference.
     */
    private List<Lyrics> rListLy = new ArrayList<>();
    /**
     * mRecResultStr collects final streaming sentences from recAllBaiduResult; mTranResultStr
     * collects translation chunks in onSuccess. startTranFile resets both, and a re-translation in
     * the settings dialog resets the second.
     */
    private StringBuilder mRecResultStr = new StringBuilder(), mTranResultStr = new StringBuilder();
    /**
     * recItem indexes recLangs and picks the transcription language; tranItem indexes tranLangs
     * and tranLangValue.
     */
    private int tranItem, recItem;
    /**
     * mPosition is the segment open in the inline editor and positionTag the highlighted segment;
     * -1 means none for both.
     */
    private int mPosition = -1, positionTag = -1;
    private boolean isTran;

    /**
     * When true, each transcription first asks how many speakers there are.
     */
    private boolean isPeopleRec = false;
    /**
     * speakNum is passed to the transcription, and 0 makes recognitionResult show the raw result.
     * errorCount is one retry counter shared by RECORD_TASK and recBaiduError and is reset only
     * when a limit is hit. isCount is the blink phase for RETURN_RECORD.
     */
    private int speakNum = 0,errorCount=0,isCount = 0;

    /**
     * Set only when this screen requested authorization, so mReceiver reacts only to its own
     * request.
     */
    private boolean toAuth = false;
    /**
     * Separate player for synthesized speech; PlayManager plays the recording.
     */
    private MediaPlayer ttsPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.actiivity_play_file;
    }

    @Override
    protected void initViewData() {
        mPlayFileBinding = (ActiivityPlayFileBinding) mDataBinding;
        mPlayFileViewModel = ViewModelProviders.of(this).get(PlayFileViewModel.class);

        // The stored translate flag is cleared before initData reads it back with getRecTran.
        SharedPreferencesUtils.saveRecTran(false);
        initData();
        initPlay();
        initReceiver();
        setPlayViewData();
    }

    /**
     * Reads the intent and preferences, restores any saved result and segments, and picks the
     * start state: a fresh transcription when no result path was given, otherwise the saved text.
     */
    private void initData() {
        mContext = this;
        mPresenter = new TranPresenter(this);
        mLoadingDialog = new LoadingDialog(this);
        mMessageShowDialog = new MessageShowDialog(this);
        mSelectPeopleDialog = new SelectPeopleDialog(this);
        mTranDialog = new TranDialog(this);
        mSheetDialog = new SheetDialog(this);
        mProLoadingDialog = new ProLoadingDialog(this);
        // Built on the main looper so every handled message may touch views.
        mPlayHandler = new PlayHandler(Looper.getMainLooper(), this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mPlayFileBinding.recyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with the current list object; later replacements reach it through the
        // LiveData observer at the end of this method.
        mAudioInfoAdapter = new AudioInfoRecyclerAdapter(this, rListLy);
        mAudioInfoAdapter.setEditCallBack(this);

        i = getIntent();
        fileName = i.getStringExtra("fileName");
        filePath = i.getStringExtra("filePath");
        resultPath = i.getStringExtra("resultPath");
        jsonPath = i.getStringExtra("jsonPath");

        // A true toEdit extra opens the screen straight in edit mode.
        boolean isEdit = i.getBooleanExtra("toEdit", false);

        recLangs = getResources().getStringArray(R.array.rec_language);
        tranLangs = getResources().getStringArray(R.array.gen_language);
        tranLangValue = getResources().getStringArray(R.array.tran_lang_value);
        // Preference defaults, which the header line of a saved result file overrides below.
        recItem = SharedPreferencesUtils.getFromLan();
        tranItem = SharedPreferencesUtils.getToLan();
        isTran = SharedPreferencesUtils.getRecTran();
        isPeopleRec = SharedPreferencesUtils.getPeopleRec();
        mPlayFileViewModel.mTran.set(isTran);

        // For the pen-device directory the part after the last underscore is hidden, so
        // "meeting_03" shows as "meeting".
        if (SharedPreferencesUtils.getAppDir().contains(Constant.mPenDevice)) {
            mPlayFileBinding.recordName.setText(fileName.substring(0, fileName.lastIndexOf("_")));
        } else {
            mPlayFileBinding.recordName.setText(fileName);
        }

        Log.e(TAG, "run:===== " + resultPath);
        // Only a three-entry result is restored; any other count leaves the texts empty and keeps
        // the preference languages.
        List<String> results = FileUtils.readTxtFile(resultPath);
        if (results.size() == 3) {
            mPlayFileViewModel.mRecResult.set(results.get(0).trim());
            mPlayFileViewModel.mTranResult.set(results.get(2).trim());
            if (!TextUtils.isEmpty(mPlayFileViewModel.mTranResult.get())){
                mPlayFileViewModel.mTran.set(true);
            }
            // The header saveAllTxt writes has the form rec=====label=====tran, and the split
            // yields three parts, so "2=====label=====5" sets recItem 2 and tranItem 5.
            String str = results.get(1);
            if (str.contains("=====")) {
                String[] strings = str.split("=====");
                recItem = Integer.parseInt(strings[0]);
                tranItem = Integer.parseInt(strings[2]);
                Logger.error(TAG, "initData: 识别"+recItem+"==翻译=="+tranItem);
            }
        }

        // Three cases. With both paths given, the JSON segments load, and empty JSON shows the
        // plain text view. With a result path only, the plain text shows and a JSON path is
        // derived. With no result path, a transcription starts at once and both save paths are
        // derived from fileName, so "a" gives Constant.mResultPath + "a.txt".
        if (!TextUtils.isEmpty(resultPath)) {
            if (!TextUtils.isEmpty(jsonPath)) {
                String lyStr = FileUtils.readTxtContent(jsonPath);
                Logger.error(TAG, "initData: JSON === " + lyStr);
                if (!TextUtils.isEmpty(lyStr)) {
                    Gson gson = new Gson();
                    // This replaces the list object the adapter was built with; the LiveData call
                    // below hands the new one over.
                    rListLy = gson.fromJson(lyStr, new TypeToken<List<Lyrics>>() {
                    }.getType());
                    mPlayFileViewModel.setLyricsLiveData(rListLy);
                    Logger.error(TAG, "initData: " + rListLy.size());
                } else {
                    mPlayFileBinding.recText.setVisibility(View.VISIBLE);
                }
            } else {
                mPlayFileBinding.recText.setVisibility(View.VISIBLE);
                jsonPath = Constant.mJsonPath + fileName + ".txt";
            }
        } else {
            mPlayFileBinding.recText.setVisibility(View.VISIBLE);
            // The transcription starts before the save paths are set; they are only read later,
            // when saving.
            toSetTranFile();
            resultPath = Constant.mResultPath + fileName + ".txt";
            jsonPath = Constant.mJsonPath + fileName + ".txt";
        }

        // recItem and tranItem must be valid indexes here, including values read from a saved
        // header.
        mTranDialog.setRecText(recLangs[recItem]);
        mTranDialog.setTranText(tranLangs[tranItem]);
        mPlayFileBinding.tvOriginal.setText(recLangs[recItem]);
        mPlayFileBinding.tvTranslation.setText(tranLangs[tranItem]);

        // True means no transcription is running, so the controls are enabled.
        mPlayFileViewModel.mRecConvert.set(true);
        if (isEdit) {
            mPlayFileViewModel.mEdit.set(true);
            mAudioInfoAdapter.edit(true);
        }

        // Every setLyricsLiveData call redraws the list through adapter.notify.
        mPlayFileViewModel.getLyricsLiveData().observe(this, new Observer<List<Lyrics>>() {
            @Override
            public void onChanged(List<Lyrics> lyrics) {
                Logger.error(TAG, "onChanged: 刷新");
                mAudioInfoAdapter.notify(lyrics);
            }
        });
    }

    /**
     * The layout's click bindings call the methods of PlayFileClick.
     */
    private void setPlayViewData() {
        playClick = new PlayFileClick();
        mPlayFileBinding.setPlayClick(playClick);
        mPlayFileBinding.setVm(mPlayFileViewModel);
        mPlayFileBinding.setAudioAdapter(mAudioInfoAdapter);
    }

    /**
     * Listens for the authorization result that toSetTranFile waits for; onDestroy unregisters it.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.AUTH_ERROR);
        filter.addAction(Constant.AUTH_SUCCESS);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Prepares the player for filePath with this activity as listener, and sets the seek bar range
     * from 0 to the duration in milliseconds, the unit updateTextLight divides by 1000.
     */
    private void initPlay() {
        PlayManager.getInstance().initPlay(filePath, this);
        mPlayFileViewModel.pro.set(0);
        mPlayFileViewModel.maxPro.set(PlayManager.getInstance().getDuration());

        // onProgressChanged only mirrors the bar into pro; the seek happens once, on release, and
        // setSliding marks the drag for PlayManager.
        mPlayFileBinding.sbProgramPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPlayFileViewModel.pro.set(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                PlayManager.getInstance().setSliding(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPlayFileViewModel.mPlay.set(true);
                PlayManager.getInstance().setSliding(false);
                // Release seeks and resumes playback, and updates the highlight at once instead of
                // waiting for the next progress tick.
                PlayManager.getInstance().seekToPlay(true, seekBar.getProgress());
                updateTextLight(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onPlayError() {
        // Clearing the play flag puts the play button back in its stopped state.
        mPlayFileViewModel.mPlay.set(false);
        Toast.makeText(this, getString(R.string.no_play), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayPro(final int pro) {
        // Progress may arrive off the main thread; runOnUiThread keeps the bound field and adapter
        // updates on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPlayFileViewModel.pro.set(pro);
                updateTextLight(pro);
            }
        });
    }

    @Override
    public void onPlayCompletion() {
        mPlayFileViewModel.mPlay.set(false);
        // The bar is pinned to the end and the highlight cleared with -1.
        mPlayFileViewModel.pro.set(mPlayFileViewModel.maxPro.get());
        positionTag = -1;
        mAudioInfoAdapter.updatePosition(positionTag);
    }

    @Override
    public void itemClick(int position) {
        // In edit mode a tap on a segment does nothing here.
        if (!mPlayFileViewModel.mEdit.get()) {
            double start = rListLy.get(position).start;
            double end = rListLy.get(position).end;
            if (start != 0 && end != 0) {
                // A start of 12.7 seeks to 12700 ms. Segments whose start or end is 0 cannot be
                // jumped to.
                PlayManager.getInstance().seekToPlay(false, (int) (start * 1000));
            }
        }
    }

    @Override
    public void editSpeaker(int position) {
        // The old name is captured before the dialog opens, and modifySpeaker renames that speaker
        // in every segment.
        String peopleName = rListLy.get(position).speaker;
        mMessageShowDialog.showNameDialog(getString(R.string.update_speaker_info), peopleName, false, new MessageShowDialog.EditCallBack() {
            @Override
            public void doSure(String edit) {
                modifySpeaker(edit, peopleName);
            }

            @Override
            public void doCancel() {
            }
        });
    }

    @Override
    public void editText(int position) {
        mPosition = position;
        mPlayFileViewModel.toEdit.set(true);
        rListLy = mPlayFileViewModel.getLyricsLiveData().getValue();
        if (rListLy != null) {
            String str = rListLy.get(position).txt;
            mPlayFileViewModel.mEditContent.set(str);
        }
        // The 200 ms delay gives the edit field time to appear after toEdit flips; flag 2 is
        // InputMethodManager.SHOW_FORCED.
        mPlayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPlayFileBinding.modifyEt, 2);
            }
        }, 200);
    }

    /**
     * Does nothing when either name is empty or the names match; otherwise every segment whose
     * speaker exactly equals oldName gets newName, so renaming "A" to "Ann" changes all "A"
     * segments, and the list is pushed again to redraw.
     */
    private void modifySpeaker(String newName, String oldName) {
        if (!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(oldName) && !newName.equals(oldName)) {
            for (int i = 0; i < rListLy.size(); i++) {
                Lyrics mLyrics = rListLy.get(i);
                if (mLyrics.speaker.equals(oldName)) {
                    mLyrics.speaker = newName;
                    rListLy.set(i, mLyrics);
                }
            }
            mPlayFileViewModel.setLyricsLiveData(rListLy);
        }
    }

    /**
     * Maps a playback position in milliseconds to the segment to highlight, and touches the
     * adapter only when the index changes, so ticks inside one segment neither redraw nor scroll.
     */
    private void updateTextLight(int pro) {
        if (rListLy == null || rListLy.size() <= 0) {
            return;
        }
        // The value is rounded to one decimal of a second with DecimalFormat's half-even rounding,
        // so 12345 ms becomes 12.3. The US symbols keep a '.' separator that Double.valueOf can
        // parse.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        double currentTime = Double.valueOf(df.format((double) pro / 1000));
        for (int index = 0; index < rListLy.size(); index++) {
            double startTime = rListLy.get(index).start;
            double endTime = rListLy.get(index).end;
            // A gap between this segment's end and the next one's start keeps this segment lit:
            // with segments 1.0–3.0 and 4.0–6.0, time 3.5 keeps index 0.
            if (index + 1 < rListLy.size()) {
                double mStartTime = rListLy.get(index + 1).start;
                if (currentTime >= endTime && currentTime < mStartTime) {
                    if (index != positionTag) {
                        positionTag = index;
                        mAudioInfoAdapter.updatePosition(positionTag);
                        mAudioInfoAdapter.moveToPosition(mPlayFileBinding.recyclerView, positionTag);
                    }
                    return;
                }
            }
            // A time past every segment matches nothing, and the highlight stays as it was.
            if (currentTime >= startTime && currentTime < endTime) {
                if (index != positionTag) {
                    positionTag = index;
                    Logger.error(TAG, "updateTextLight--> 刷新");
                    mAudioInfoAdapter.updatePosition(positionTag);
                    mAudioInfoAdapter.moveToPosition(mPlayFileBinding.recyclerView, positionTag);
                }
                return;
            }
        }

    }

    @Override
    public void recognitionStart() {

    }

    @Override
    public void recognitionEnd() {

    }

    @Override
    public void recognitionResult(String result, List<Lyrics> resultList) {
        // A transcription can end after the screen is gone; it then has no window to show.
        if (isDestroyed()) {
            return;
        }
        mProLoadingDialog.dismissDialog();
        rListLy = resultList;
        mPlayFileViewModel.setLyricsLiveData(rListLy);
        String resultStr = FileUtils.getShareTxt(rListLy);
        Logger.error(TAG, "recognitionResult: 思必驰转写结束 " + result + "\n=" + resultStr);
        Logger.error(TAG, "recognitionResult: 讲话人 " + speakNum);
        String rStr = speakNum == 0 ? result : resultStr;
        mPlayFileViewModel.mRecResult.set(rStr);
        // The BAIDU_TIMEOUT case marks conversion finished and shows either the no-result text or
        // the finished text.
        mPlayHandler.sendEmptyMessage(PlayHandler.BAIDU_TIMEOUT);
        // If translation is on, the save prompt comes later from onSuccess, once the queued
        // BAIDU_TIMEOUT message has set mRecConvert. If the result is blank, neither a translation
        // nor a save prompt follows.
        if (isTran) {
            if (!TextUtils.isEmpty(result.trim())) {
                mLoadingDialog.showLoading(getString(R.string.loading));
                mPresenter.tranText(SharedPreferencesUtils.getAuthMac(),
                        Tool.getTranValue(recItem),
                        tranLangValue[tranItem], rStr);
            }
        } else {
            convertEnd();
        }
    }

    @Override
    public void recognitionError(AIError error) {
        Logger.error(TAG, "recognitionError: " + error.toString());
        if (isDestroyed()) {
            return;
        }
        // This attempt is over, so its 80-second deadline is dropped; TASK_AGAIN sets a new one if
        // a retry follows.
        mPlayHandler.removeMessages(PlayHandler.TIMEOUT_TASK);
        Message message = new Message();
        try {
            JSONObject jsonObject = new JSONObject(error.toString());
            String errorId = jsonObject.getString("errId");
            String errorInfo = jsonObject.getString("error");
            // Clearing Constant.haveAuth makes the next toSetTranFile ask for authorization again.
            if (errorId.equals("70629")) {
                mPlayFileViewModel.mRecConvert.set(true);
                Tool.showToast(this, getString(R.string.auth_error));
                message.obj = getString(R.string.auth_error);
                mProLoadingDialog.dismissDialog();
                Constant.haveAuth = false;
                return;
            } else if (errorId.equals("72150") || errorInfo.equals("401")) {
                mPlayFileViewModel.mRecConvert.set(true);
                Tool.showToast(this, getString(R.string.transfer_error2));
                message.obj = getString(R.string.transfer_error2);
                mProLoadingDialog.dismissDialog();
                Constant.haveAuth = false;
                String authAppMac = SharedPreferencesUtils.getAuthMac();
                if (!TextUtils.isEmpty(authAppMac)) {
                    MyApplication.getInstance().auth(authAppMac);
                }
                return;
            } else if (errorId.equals("074143")) {
                if (!TextUtils.isEmpty(errorInfo)) {
                    mPlayFileViewModel.mRecConvert.set(true);
                    Tool.showLengthToast(this, errorInfo);
                    message.obj = errorInfo;
                    mProLoadingDialog.dismissDialog();
                    AsrManager.getInstance().stopSibichiAudioAsr();
                    return;
                }
            } else if (errorId.equals("74146")) {
                Logger.error(TAG, "onKeyDownClick: 取消上传文件");
                mProLoadingDialog.dismissDialog();
                mPlayFileViewModel.mRecConvert.set(true);
                mPlayFileBinding.resultLog.setVisibility(View.VISIBLE);
                mPlayFileBinding.resultLog.setText(R.string.cancel_transfer);
                Tool.showToast(this, getString(R.string.cancel_transfer));
                return;
            } else if (errorId.equals("70911")) {
                mProLoadingDialog.dismissDialog();
                mPlayFileViewModel.mRecConvert.set(true);
                mPlayFileBinding.resultLog.setVisibility(View.VISIBLE);
                mPlayFileBinding.resultLog.setText(R.string.network_instability);
                Tool.showToast(this, getString(R.string.network_instability) + errorId);
                return;
            } else {
                // An unknown id shows its code and then retries through RECORD_TASK.
                Tool.showLengthToast(this, getString(R.string.network_instability2) + errorId);
                message.obj = getString(R.string.network_instability2) + errorId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.what = PlayHandler.RECORD_TASK;
        mPlayHandler.sendMessage(message);
    }

    @Override
    public void recognitionProcess(int msg) {
        // Feeds transcription progress into the progress dialog.
        mProLoadingDialog.setProgress(msg);
    }

    @Override
    public void uploadFileProcess(int process) {
        mProLoadingDialog.setProgress(process);
        mPlayHandler.removeMessages(PlayHandler.TIMEOUT_TASK);
        if (process == 100) {
            mProLoadingDialog.setKeyDown(false);
            mProLoadingDialog.setLoadText(getString(R.string.transferring));
        }
    }

    @Override
    public void recTemBaiduResult(String result) {
        //核实长时间没有回调任务
        mPlayHandler.removeMessages(PlayHandler.BAIDU_TIMEOUT);
        String rStr = mRecResultStr.toString() + result;
        mPlayFileViewModel.mRecResult.set(rStr);
    }

    @Override
    public void recAllBaiduResult(String result) {
        //核实长时间没有回调任务
        mPlayHandler.sendEmptyMessageDelayed(PlayHandler.BAIDU_TIMEOUT, 10000);
        String rStr = mRecResultStr.append(result).toString();
        mPlayFileViewModel.mRecResult.set(rStr);
        if (mPlayFileViewModel.mTran.get()) {
            if (!TextUtils.isEmpty(result)) {
                mPresenter.tranText(SharedPreferencesUtils.getAuthMac(),
                        Tool.getTranValue(recItem),
                        tranLangValue[tranItem], result);
            }
        }
    }

    @Override
    public void recBaiduStart() {
        //核实长时间没有回调任务
        mPlayHandler.sendEmptyMessageDelayed(PlayHandler.BAIDU_TIMEOUT, 30000);
    }

    @Override
    public void recBaiduExit() {
        mPlayHandler.removeMessages(PlayHandler.RETURN_RECORD);
        mPlayHandler.removeMessages(PlayHandler.BAIDU_TIMEOUT);
        mPlayFileBinding.resultLog.setVisibility(View.INVISIBLE);
        mPlayFileBinding.resultLog.setText(getString(R.string.stop_writing));
    }

    @Override
    public void recBaiduEnd() {
    }

    @Override
    public void recBaiduError(int errorCode, String result) {
        Logger.error(TAG, "recBaiduError: " + errorCode + "\n" + result);
        mPlayHandler.removeMessages(PlayHandler.RETURN_RECORD);
        mPlayHandler.removeMessages(PlayHandler.BAIDU_TIMEOUT);
        if (errorCode == 2100) {
            Tool.showToast(mContext, getString(R.string.no_network));
            stopTranRec(getString(R.string.no_network));
            mPlayFileViewModel.mRecConvert.set(true);
        } else if (String.valueOf(errorCode).contains("20")) {
            errorCount++;
            if (errorCount > 3) {
                errorCount=0;
                Tool.showToast(mContext, getString(R.string.network_translation));
                stopTranRec(getString(R.string.network_translation));
                mPlayFileViewModel.mRecConvert.set(true);
                return;
            }
            Tool.showToast(mContext, getString(R.string.msg_error) + errorCode);
            AsrManager.getInstance().stopBaiduAsr();
            AsrManager.getInstance().startBaiduAudioAsr(recItem, filePath, this);
        } else {
            errorCount++;
            if (errorCount > 2) {
                errorCount=0;
                Tool.showToast(mContext, getString(R.string.identify_error) + errorCode);
                stopTranRec(getString(R.string.identify_error));
                mPlayFileViewModel.mRecConvert.set(true);
                return;
            }
            Tool.showToast(mContext, getString(R.string.identify_error) + errorCode);
            AsrManager.getInstance().stopBaiduAsr();
            AsrManager.getInstance().startBaiduAudioAsr(recItem, filePath, this);
        }
    }

    /**
     * Handles timeouts, retries, blinking and status updates on the main looper; handleMessage
     * ignores messages once the activity is finishing.
     */
    private class PlayHandler extends Handler {
        /**
         * Blinks the status line once a second.
         */
        public static final int RETURN_RECORD = 0;
        /**
         * Ends a streaming session: it stops the blinking, enables the controls and shows the
         * outcome.
         */
        public static final int BAIDU_TIMEOUT = 1;
        /**
         * Retry or give up after a transcription error.
         */
        public static final int RECORD_TASK = 400;
        /**
         * The 80-second transcription deadline.
         */
        public static final int TIMEOUT_TASK = 500;
        /**
         * Restarts the transcription 500 ms after a retry.
         */
        public static final int TASK_AGAIN = 401;
        /**
         * Shows a message and stops the transcription.
         */
        public static final int COUNT_TIMEOUT = 2;

        /**
         * Dismisses the loading dialog. It is sent at once by onTts and onPause, and toTtsClick
         * sends it delayed as a fallback.
         */
        public static final int TTS_TASK = -1;

        private WeakReference<PlayFileActivity> activity;

        public PlayHandler(Looper looper, PlayFileActivity playActivity) {
            super(looper);
            activity = new WeakReference<>(playActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity.get() != null && !activity.get().isFinishing()) {
                switch (msg.what) {
                    // With errorCount starting at 0, the first three RECORD_TASK messages retry
                    // and the fourth gives up and shows msg.obj or the generic text.
                    case RECORD_TASK:
                        if (errorCount > 2) {
                            errorCount=0;
                            mPlayFileViewModel.mRecConvert.set(true);
                            mProLoadingDialog.dismissDialog();
                            mPlayFileBinding.resultLog.setVisibility(View.VISIBLE);
                            if (msg.obj != null) {
                                mPlayFileBinding.resultLog.setText((String) msg.obj);
                            } else {
                                mPlayFileBinding.resultLog.setText(getString(R.string.transfer_error));
                            }
                        } else {
                            errorCount++;
                            // The progress dialog is reopened only when closed, so a retry keeps a
                            // dialog that is still showing.
                            if (!mProLoadingDialog.isShowing()) {
                                mProLoadingDialog.setKeyDown(true);
                                mProLoadingDialog.showDialog(getString(R.string.loading_init));
                                mProLoadingDialog.setOnKeyDownListener(new ProLoadingDialog.OnKeyDownListener() {
                                    @Override
                                    public void onKeyDownClick() {
                                        stopTranFile();
                                    }
                                });
                            }
                            mPlayHandler.sendEmptyMessageDelayed(TASK_AGAIN, 500);
                        }

                        break;
                    // Reached when 80 s pass with no upload progress and no error.
                    case TIMEOUT_TASK:
                        mPlayFileViewModel.mRecConvert.set(true);
                        mProLoadingDialog.dismissDialog();
                        Tool.showToast(mContext, getString(R.string.translation_timout));
                        Logger.error(TAG, "handleMessage: 转写超时");
                        AsrManager.getInstance().stopSibichiAudioAsr();
                        break;
                    case TASK_AGAIN:
                        // Sets a new deadline before restarting, because recognitionError removed
                        // the old one.
                        mPlayHandler.sendEmptyMessageDelayed(TIMEOUT_TASK, 80000);
                        startTranFile();
                        break;
                    case BAIDU_TIMEOUT:
                        //核实长时间没有回调任务
                        mPlayHandler.removeMessages(RETURN_RECORD);
                        mPlayFileViewModel.mRecConvert.set(true);
                        mPlayFileBinding.resultLog.setVisibility(View.VISIBLE);
                        // The status text tells an empty result apart from a finished one.
                        if (TextUtils.isEmpty(mPlayFileViewModel.mRecResult.get())){
                            mPlayFileBinding.resultLog.setText(getString(R.string.no_rec_result));
                        }else {
                            mPlayFileBinding.resultLog.setText(getString(R.string.transfer_finished));
                        }
                        break;
                    // Toggles visibility each second with isCount 0 and 1. The remove before the
                    // send keeps one copy queued, and the loop runs until recBaiduExit,
                    // recBaiduError or BAIDU_TIMEOUT removes it.
                    case RETURN_RECORD:
                        if (isCount==0) {
                            isCount=1;
                            mPlayFileBinding.resultLog.setVisibility(View.VISIBLE);
                        } else {
                            isCount=0;
                            mPlayFileBinding.resultLog.setVisibility(View.INVISIBLE);
                        }
                        mPlayHandler.removeMessages(RETURN_RECORD);
                        mPlayHandler.sendEmptyMessageDelayed(RETURN_RECORD, 1000);
                        break;
                    case COUNT_TIMEOUT:
                        mPlayFileViewModel.mRecConvert.set(true);
                        mPlayFileBinding.resultLog.setVisibility(View.VISIBLE);
                        if (msg.obj != null) {
                            mPlayFileBinding.resultLog.setText((String) msg.obj);
                        } else {
                            mPlayFileBinding.resultLog.setText(getString(R.string.transfer_error));
                        }
                        stopTranFile();
                        break;
                    case TTS_TASK:
                        mLoadingDialog.dismissDialog();
                        break;
                }
            }
        }
    }

    @Override
    public void onSubscribe() {
        super.onSubscribe();
        Logger.error(TAG, "onSubscribe: ");
        if (mLoadingDialog != null) {
            mLoadingDialog.showLoading(getString(R.string.loading));
        }
    }

    @Override
    public void onSuccess(int tag, String result) {
        super.onSuccess(tag, result);
        mTranResultStr.append(result);
        mPlayFileViewModel.mTranResult.set(mTranResultStr.toString());
        if (mPlayFileViewModel.mRecConvert.get()) {
            convertEnd();
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        if (e.getCode() != 1001) {
            if (e.getCode() == 1002) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismissDialog();
                }
                Tool.showToast(mContext, getString(R.string.tran_error));
            } else if (e.getCode() == 100) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismissDialog();
                }
                Tool.showToast(mContext, getString(R.string.tran_error_2));
            } else if (e.getCode() == 101) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismissDialog();
                }
                Tool.showToast(mContext, getString(R.string.tran_timeout));
            } else {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismissDialog();
                }
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissDialog();
        }
    }

    @Override
    public void onTts(String path) {
        mPlayHandler.removeMessages(PlayHandler.TTS_TASK);
        mPlayHandler.sendEmptyMessage(PlayHandler.TTS_TASK);
        pausePlay();
        releaseTts();
        ttsPlayer = MediaPlayer.create(mContext, Uri.parse(path));
        // create gives null for a file the player cannot prepare.
        if (ttsPlayer != null) {
            ttsPlayer.start();
        }
    }

    /**
     * Pauses rather than releases, and returns true only when something was playing; toTtsClick
     * uses that so a second tap stops the speech.
     */
    private boolean stopTts() {
        if (ttsPlayer != null && ttsPlayer.isPlaying()) {
            ttsPlayer.pause();
            return true;
        }
        return false;
    }

    /**
     * Pauses before release so playback stops first; onTts and onDestroy call it.
     */
    private void releaseTts() {
        if (ttsPlayer != null) {
            if (ttsPlayer.isPlaying()) {
                ttsPlayer.pause();
            }
            ttsPlayer.release();
        }
    }

    /**
     * Shows the reason and stops the streaming recognizer; callers set mRecConvert themselves.
     */
    private void stopTranRec(String logStr) {
        mPlayFileBinding.resultLog.setVisibility(View.VISIBLE);
        mPlayFileBinding.resultLog.setText(logStr);
        AsrManager.getInstance().stopBaiduAsr();
    }

    /**
     * Click handlers bound in the layout, one per button.
     */
    public class PlayFileClick {
        /**
         * During a transcription, back asks whether to stop rather than leave. In edit mode it
         * asks whether to save: yes saves and closes through saveEditContent(true), no closes
         * without saving.
         */
        public void backActivity() {
            if (mPlayFileViewModel.mRecConvert.get()) {
                if (mPlayFileViewModel.mEdit.get()) {
                    mMessageShowDialog.showDialog(getString(R.string.dialog_save_update_info), new MessageShowDialog.ClickCallBack() {
                        @Override
                        public void doSure() {
                            saveEditContent(true);

                        }

                        @Override
                        public void doCancel() {
                            finishAc();
                        }
                    });
                } else {
                    finishAc();
                }
            } else {
                mMessageShowDialog.showDialog(getString(R.string.is_stop_transferring), new MessageShowDialog.ClickCallBack() {
                    @Override
                    public void doSure() {
                        stopTranFile();
                    }

                    @Override
                    public void doCancel() {
                    }
                });
            }
        }

        /**
         * Shares the existing result file. If it is missing, the file is saved first, and nothing
         * is shared when there is no recognized text to save.
         */
        public void toShareClick() {
            if (mPlayFileViewModel.mRecConvert.get()) {
                if (!mPlayFileViewModel.mEdit.get()) {
                    File shareTxt = new File(resultPath);
                    if (!shareTxt.exists()) {
                        if (!saveAllTxt()) {
                            return;
                        }
                    }
                    Tool.shareTxtFile(mContext, shareTxt);
                } else {
                    Tool.showToast(mContext, getString(R.string.is_edit_str));
                }
            } else {
                Tool.showToast(mContext, getString(R.string.transferring));
            }

        }

        /**
         * Saving is blocked while a transcription or an edit is in progress.
         */
        public void toSaveClick() {
            if (mPlayFileViewModel.mRecConvert.get()) {
                if (!mPlayFileViewModel.mEdit.get()) {
                    saveAllTxt();
                } else {
                    Tool.showToast(mContext, getString(R.string.is_edit_str));
                }
            } else {
                Tool.showToast(mContext, getString(R.string.transferring));
            }
        }

        /**
         * Taps are ignored while a transcription is running.
         */
        public void toAgainRecClick() {
            if (!mPlayFileViewModel.mEdit.get()) {
                if (mPlayFileViewModel.mRecConvert.get()) {
                    toSetTranFile();
                }
            } else {
                Tool.showToast(mContext, getString(R.string.is_edit_str));
            }
        }

        /**
         * Stops playback and speech so the highlight stops moving, and resets positionTag so the
         * next progress update lights a segment again.
         */
        public void toEditClick() {
            if (mPlayFileViewModel.mRecConvert.get()) {
                pausePlay();
                stopTts();
                mPlayFileViewModel.mEdit.set(true);
                mAudioInfoAdapter.edit(true);
                positionTag = -1;
            } else {
                Tool.showToast(mContext, getString(R.string.transferring));
            }
        }

        /**
         * Speech stops first so it never overlaps the recording.
         */
        public void playAudioClick() {
            stopTts();
            if (!PlayManager.getInstance().isPlay()) {
                startPlay();
            } else {
                pausePlay();
            }
        }

        /**
         * Two roles. With the inline editor open, it commits that segment and stays in edit mode.
         * Otherwise it leaves edit mode and asks whether to save and close. The keyboard is hidden
         * in both cases.
         */
        public void editSureClick() {
            if (mPlayFileViewModel.toEdit.get()) {
                saveEditContent(false);
            } else {
                mPlayFileViewModel.mEdit.set(false);
                mAudioInfoAdapter.edit(false);
                mMessageShowDialog.showDialog(getString(R.string.dialog_save_update_info), new MessageShowDialog.ClickCallBack() {
                    @Override
                    public void doSure() {
                        saveEditContent(true);
                    }

                    @Override
                    public void doCancel() {
                    }
                });
            }
            closeSoftInput();
        }


        /**
         * Needs translation on, no transcription running, a non-empty translation and a network;
         * offline it does nothing. A tap while speech plays only pauses it.
         */
        public void toTtsClick() {
            pausePlay();
            if (mPlayFileViewModel.mTran.get()) {
                if (mPlayFileViewModel.mRecConvert.get()) {
                    String tranStr = mPlayFileViewModel.mTranResult.get();
                    if (!TextUtils.isEmpty(tranStr)) {
                        if (Tool.isNetworkConnected(mContext)) {
                            if (stopTts()){
                                return;
                            }
                            // 50L * 3000 is 150000 ms: the loading dialog closes after 150 s if
                            // onTts never arrives.
                            mPlayHandler.sendEmptyMessageDelayed(PlayHandler.TTS_TASK, 50L * 3000);
                            mLoadingDialog.showLoading(getString(R.string.loading));
                            mPresenter.ttsTextStr(SharedPreferencesUtils.getAuthMac(), tranLangValue[tranItem], tranStr);
                        }
                    } else {
                        Tool.showToast(mContext, getString(R.string.no_tran_content));
                    }
                } else {
                    Tool.showToast(mContext, getString(R.string.transferring));
                }
            } else {
                Tool.showToast(mContext, getString(R.string.plase_open_tran));
            }

        }

        /**
         * Tag 0 picks the recognition language, which is blocked during a transcription; any other
         * tag picks the translation language. The choice only changes the dialog text until
         * onSureClick.
         */
        public void playSettingClick() {
            mTranDialog.showDialog(getString(R.string.transfer_setting), true, new TranDialog.LangCallBack() {
                @Override
                public void onLangClick(int tag) {
                    if (tag == 0) {
                        if (mPlayFileViewModel.mRecConvert.get()) {
                            mSheetDialog.show(getString(R.string.rec_lang), recLangs, recListener);
                        } else {
                            Tool.showToast(PlayFileActivity.this, getString(R.string.transferring));
                        }
                    } else {
                        mSheetDialog.show(getString(R.string.translation_lang), tranLangs, tranListener);
                    }
                }

                @Override
                public void onSureClick(String recLangStr, String tranLangStr, boolean isDoubleStr, boolean mTran) {
                    int rec = Tool.getLangValue(recLangs, recLangStr);
                    int tran = Tool.getLangValue(tranLangs, tranLangStr);
                    stopTts();
                    if (mPlayFileViewModel.mRecConvert.get()) {
                        isTran = mTran;
                        String recStr = mPlayFileViewModel.mRecResult.get();
                        if ((isTran && !TextUtils.isEmpty(recStr) && TextUtils.isEmpty(mPlayFileViewModel.mTranResult.get()))
                                || (isTran && tranItem != tran)) {
                            Logger.error(TAG, "onSureClick: 重新翻译");
                            recItem = rec;
                            tranItem = tran;
                            if (Tool.isNetworkConnected(mContext) && !TextUtils.isEmpty(recStr)) {
                                // A fresh buffer stops the new chunks from being appended to the
                                // old translation.
                                mTranResultStr = new StringBuilder();
                                mLoadingDialog.showLoading(getString(R.string.loading));
                                mPresenter.tranText(SharedPreferencesUtils.getAuthMac(),
                                        Tool.getTranValue(recItem),
                                        tranLangValue[tranItem], recStr);
                            }
                        }
                    }
                    recItem = rec;
                    tranItem = tran;
                    isTran = mTran;
                    mPlayFileViewModel.mTran.set(mTran);
                    isPeopleRec = isDoubleStr;
                    mPlayFileBinding.tvOriginal.setText(recLangStr);
                    mPlayFileBinding.tvTranslation.setText(tranLangStr);
                    SharedPreferencesUtils.fromLan(recItem);
                    SharedPreferencesUtils.toLan(tranItem);
                }
            });
        }
    }

    /**
     * The launching intent is reused, so its original extras return along with recStr and tranStr.
     */
    private void finishAc() {
        i.putExtra("recStr", mPlayFileViewModel.mRecResult.get());
        i.putExtra("tranStr", mPlayFileViewModel.mTranResult.get());
        // The caller gets the current texts back in the intent.
        setResult(RESULT_OK, i);
        finish();
    }

    private void startPlay() {
        // The flag is set first so the button changes state even if playback fails and onPlayError
        // clears it.
        mPlayFileViewModel.mPlay.set(true);
        PlayManager.getInstance().startPlay();
    }

    private void pausePlay() {
        // Acts only while playing, so an idle screen keeps its play flag.
        if (PlayManager.getInstance().isPlay()) {
            mPlayFileViewModel.mPlay.set(false);
            PlayManager.getInstance().pausePlay();
        }
    }

    /**
     * Called from the progress dialog's cancel key, the back dialog and COUNT_TIMEOUT. It drops
     * the deadline, stops the recognizer and enables the controls.
     */
    public void stopTranFile() {
        mPlayHandler.removeMessages(PlayHandler.TIMEOUT_TASK);
        AsrManager.getInstance().stopSibichiAudioAsr();
        mPlayFileViewModel.mRecConvert.set(true);
    }

    /**
     * Asks whether to save once a transcription or translation has finished.
     */
    private void convertEnd() {
        mMessageShowDialog.showDialog(getString(R.string.to_save_txt), new MessageShowDialog.ClickCallBack() {
            @Override
            public void doSure() {
                saveAllTxt();
            }

            @Override
            public void doCancel() {
            }
        });
    }

    /**
     * Writes the segment JSON only when segments exist. The result file holds the recognized text,
     * a blank line, the header "recItem=====label=====tranItem", a blank line, and the translation
     * only when it is non-empty and translation is on. With no recognized text nothing is written
     * and false is returned.
     */
    private boolean saveAllTxt() {
        Logger.error(TAG, "saveAllTxt: " + jsonPath + "\n" + resultPath);
        String recText = mPlayFileViewModel.mRecResult.get();
        String tranText = mPlayFileViewModel.mTranResult.get();
        if (!TextUtils.isEmpty(recText)) {
            if (rListLy.size() > 0) {
                Gson gson = new Gson();
                String jsonStr = gson.toJson(rListLy);
                FileUtils.writeText(jsonPath, jsonStr);
            }
            StringBuilder content = new StringBuilder();
            content.append(recText).append("\n\n").append(recItem + "=====译文=====" + tranItem).append("\n\n");
            if (!TextUtils.isEmpty(tranText) && mPlayFileViewModel.mTran.get()) {
                content.append(tranText);
            }
            FileUtils.writeText(resultPath, content.toString());
            Tool.showToast(mContext, getString(R.string.save_success));
            return true;
        } else {
            Tool.showToast(mContext, getString(R.string.no_transfer_content));
            return false;
        }
    }

    /**
     * Commits the open inline edit at mPosition; an empty text also clears that segment's speaker.
     * The recognized text is rebuilt from the segments and the translation taken from its edit
     * field. With isSave the files are written and the screen closes.
     */
    private void saveEditContent(boolean isSave) {
        if (mPosition != -1) {
            mPlayFileViewModel.toEdit.set(false);
            String newStr = mPlayFileBinding.modifyEt.getText().toString();
            Lyrics newLy = rListLy.get(mPosition);
            if (TextUtils.isEmpty(newStr)) {
                newLy.speaker = "";
            }
            newLy.txt = newStr;
            rListLy.set(mPosition, newLy);
            mPlayFileViewModel.setLyricsLiveData(rListLy);
            mPlayFileViewModel.mEditContent.set("");
            mPosition = -1;
        }
        mPlayFileViewModel.mRecResult.set(FileUtils.getShareTxt(rListLy));
        String tranStr = mPlayFileBinding.tranText.getText().toString().trim();
        mPlayFileViewModel.mTranResult.set(tranStr);
        if (isSave) {
            saveAllTxt();
            finishAc();
        }
    }

    public void closeSoftInput() {
        // Uses the decor view's window token, so the keyboard hides whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().getDecorView();
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Checks the network, then authorization. Without authorization it broadcasts TO_AUTH and
     * waits; AUTH_SUCCESS in mReceiver calls this method again. With isPeopleRec set, the speaker
     * dialog chooses speakNum, and its checkbox decides whether the dialog shows next time.
     */
    private void toSetTranFile() {
        if (Tool.isNetworkConnected(this)) {
            if (Constant.haveAuth) {
                if (isPeopleRec) {
                    mSelectPeopleDialog.showPeopleDialog(new SelectPeopleDialog.OnSelectPeopleCallBack() {
                        @Override
                        public void onSureClick(int people, boolean isDoubleRec) {
                            isPeopleRec = !isDoubleRec;
                            speakNum = people;
                            Logger.error(TAG, "onSureClick: ====" + isPeopleRec + "=" + speakNum);
                            startTranFile();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    // "Don't ask again": the count chosen then.
                    speakNum = SharedPreferencesUtils.getPeopleNum();
                    startTranFile();
                }
            } else {
                toAuth = true;
                mLoadingDialog.showLoading(getString(R.string.to_auth));
                Intent intent = new Intent(Constant.TO_AUTH);
                sendBroadcast(intent);
            }
        } else {
            Tool.showToast(mContext, getString(R.string.no_network));
        }
    }

    /**
     * Clears every earlier result, clearing the list in place, turns off the controls, shows a
     * cancellable progress dialog and sets the 80-second deadline before starting recognition.
     */
    private void startTranFile() {
        stopTts();
        rListLy.clear();
        mPlayFileViewModel.mRecConvert.set(false);
        mPlayFileViewModel.setLyricsLiveData(rListLy);
        mPlayFileViewModel.mRecResult.set("");
        mRecResultStr = new StringBuilder();
        mTranResultStr = new StringBuilder();
        mPlayFileBinding.recText.setVisibility(View.GONE);
        mPlayFileBinding.recyclerView.setVisibility(View.VISIBLE);
        mPlayFileBinding.resultLog.setVisibility(View.GONE);
        mProLoadingDialog.setKeyDown(true);
        mProLoadingDialog.showDialog(getString(R.string.loading_init));
        mProLoadingDialog.setOnKeyDownListener(new ProLoadingDialog.OnKeyDownListener() {
            @Override
            public void onKeyDownClick() {
                stopTranFile();
            }
        });
        mPlayHandler.sendEmptyMessageDelayed(PlayHandler.TIMEOUT_TASK, 80000);
        //根据识别语言选择转写语种
        if (recItem == 1) {
            AsrManager.getInstance().startSibichiAudioAsr("en", speakNum, filePath, this);
        } else if (recItem == 2) {
            AsrManager.getInstance().startSibichiAudioAsr("sichuantone-mix", speakNum, filePath, this);
        } else if (recItem == 3) {
            AsrManager.getInstance().startSibichiAudioAsr("cantonese-mix", speakNum, filePath, this);
        } else {
            AsrManager.getInstance().startSibichiAudioAsr(speakNum, filePath, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            playClick.backActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayHandler.removeMessages(PlayHandler.TTS_TASK);
        mPlayHandler.sendEmptyMessage(PlayHandler.TTS_TASK);
        pausePlay();
        stopTts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        releaseTts();
        AsrManager.getInstance().stopBaiduAsr();
        AsrManager.getInstance().stopSibichiAudioAsr();
        PlayManager.getInstance().release();
        SharedPreferencesUtils.saveRecTran(false);
    }

    /**
     * which counts from 1, so item 1 maps to recLangs[0]; only the dialog text changes here.
     */
    private ActionSheetDialog.OnSheetItemClickListener recListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onSheetItemClick(int which) {
            if (mTranDialog != null) {
                mTranDialog.setRecText(recLangs[which - 1]);
            }
        }
    };
    /**
     * Same offset by one as recListener, into tranLangs.
     */
    private ActionSheetDialog.OnSheetItemClickListener tranListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onSheetItemClick(int which) {
            if (mTranDialog != null) {
                mTranDialog.setTranText(tranLangs[which - 1]);
            }
        }
    };


    /**
     * Both actions are ignored unless toAuth is set; on success the transcription flow resumes
     * through toSetTranFile.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case Constant.AUTH_SUCCESS:
                        if (toAuth) {
                            toAuth = false;
                            mLoadingDialog.dismissDialog();
                            toSetTranFile();
                        }
                        break;
                    case Constant.AUTH_ERROR:
                        if (toAuth) {
                            toAuth = false;
                            mLoadingDialog.dismissDialog();
                            Tool.showToast(mContext, getString(R.string.auth_error));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
