/*
 * Shows the local audio recordings as a list and lets the user open, rename, share, delete,
 * batch-delete and search them. A scan task fills FileViewModel's LiveData list, and the observer
 * pushes each new list into the adapter, the empty-state view and the footer count. The search,
 * rename and delete handlers also write back through setFileBeanList. While searching, the
 * LiveData holds a filtered list, so fileBeanList keeps the full list and changePosition maps a
 * filtered row back into it after search ends. A receiver for Constant.STOP_TRAN completes the
 * "stop recording, then open the file" path that itemFileClick starts while Constant.isRecord is
 * set.
 */
package com.caltadex.philips.vtr5260.ui.file;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.adapter.FileAdapter;
import com.caltadex.philips.vtr5260.bean.FileBean;
import com.caltadex.philips.vtr5260.databinding.FragmentFileBinding;
import com.caltadex.philips.vtr5260.manager.ScanAudioListTask;
import com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity;
import com.caltadex.philips.vtr5260.ui.base.BaseFragment;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.PinyinUtils;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.view.ClearEditText;
import com.caltadex.philips.vtr5260.view.dialog.BottomDialog;
import com.caltadex.philips.vtr5260.view.dialog.LoadingDialog;
import com.caltadex.philips.vtr5260.view.dialog.MessageShowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName FileFragment
 */
public class FileFragment extends BaseFragment implements FileAdapter.OnFileClickListener, ScanAudioListTask.ScanCallback {
    private static final String TAG = FileFragment.class.getSimpleName();

    private FragmentFileBinding fileBinding;
    private FileViewModel fileViewModel;
    private MessageShowDialog messageShowDialog;
    private LoadingDialog loadingDialog;
    private BottomDialog bottomDialog;
    private TextView dragNum;
    private Activity mActivity;

    private FileAdapter mFileAdapter;
    /**
     * Reference to the full list, taken when search starts in searchFileClick. updateListUi
     * filters it and puts it back when the text is emptied, and getFilePosition looks up indices
     * in it, so it must not be replaced while a search is active.
     */
    private List<FileBean> fileBeanList = new ArrayList<>();

    /*接收广播*/
    private MyReceiver mReceiver;
    /**
     * Together with tranFileItem, this remembers a tap made during recording. The receiver opens
     * the item at tranFileItem only while this flag is true, and it clears the flag so one
     * broadcast opens the file at most once. Cancelling the stop dialog also clears it.
     */
    private boolean isToTranFile = false;
    private int tranFileItem = -1;
    /**
     * Last value passed to setUserVisibleHint. onResume rescans only when it is true, so a page
     * that is not on screen does not start a scan.
     */
    private boolean isVisibleToUser;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        // The dialogs are built against the host activity here, so they exist before initViewData
        // and before any click handler uses them.
        loadingDialog = new LoadingDialog(mActivity);
        bottomDialog = new BottomDialog(mActivity);
        messageShowDialog = new MessageShowDialog(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser){
            scanFileData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (messageShowDialog != null) {
            messageShowDialog.dismissDialog();
        }
        // Leaving the page always drops edit and search modes, so the list comes back in its
        // normal state.
        cancelEdit();
        cancelSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initReceiver. It must go through the same activity the
        // receiver was registered on.
        mActivity.unregisterReceiver(mReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This hint can arrive before the view is bound. In that case only the flag is stored, and
        // onResume does the scan later.
        if (fileBinding == null) return;
        if (isVisibleToUser){
            scanFileData();
        }else{
            cancelEdit();
            cancelSearch();
        }
    }

    @Override
    protected void initViewData() {
        fileBinding = (FragmentFileBinding) mDataBinding;
        fileViewModel = ViewModelProviders.of(FileFragment.this).get(FileViewModel.class);
        // Each new list replaces the adapter data and sets the empty view, the footer count and
        // edit mode. An empty list shows noFile, hides the count and leaves edit mode, because
        // there is nothing left to select.
        fileViewModel.getFileBeanList().observe(FileFragment.this, new Observer<List<FileBean>>() {
            @Override
            public void onChanged(List<FileBean> objects) {
                /*更新列表*/
                mFileAdapter.setNewData(objects);
                fileBinding.noFile.setVisibility(objects.size() == 0 ? View.VISIBLE : View.GONE);
                /*更新条数*/
                dragNum.setText(String.format(mActivity.getString(R.string.file_num), objects.size() + ""));
                dragNum.setVisibility(objects.size() == 0 ? View.GONE : View.VISIBLE);
                if (objects.size() == 0) {
                    /*退出编辑*/
                    cancelEdit();
                }
            }
        });
        // The footer is inflated without a parent and added to the adapter below. dragNum keeps
        // its count TextView for the observer.
        View view = View.inflate(mActivity, R.layout.bottom_item, null);
        dragNum = view.findViewById(R.id.tv_num);
        fileBinding.fileList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts on the ViewModel's current list, which is an empty ArrayList until
        // the first scan result is set.
        mFileAdapter = new FileAdapter(fileViewModel.getFileBeanListValue());
        mFileAdapter.setOnFileClickListener(this);
        mFileAdapter.setOnUpdateTopListener(new FileAdapter.OnUpdateTopListener() {
            @Override
            public void selectAll(boolean isAll) {
                // The same toggle label is set in editAllClick, so the two stay in step when
                // selection changes inside the adapter.
                fileBinding.tvAll.setText(isAll ? getString(R.string.tv_none) : getString(R.string.tv_all));
            }
        });
        mFileAdapter.addFooterView(view);

        fileBinding.searchEdit.setEditTextListener(new ClearEditText.EditTextListener() {
            @Override
            public void onTextChanged(String text) {
                // Every keystroke refilters from the snapshot. The adapter and the mEdTextChange
                // flag are told whether the box is now empty.
                updateListUi(text);
                mFileAdapter.setInputChange(TextUtils.isEmpty(text));
                fileViewModel.mEdTextChange.set(TextUtils.isEmpty(text));
            }

            @Override
            public void onEditorAction() {

            }
        });
        initReceiver();
        setFileViewData();
    }

    private void setFileViewData() {
        fileBinding.setFileClick(new FileClick());
        fileBinding.setFileAdapter(mFileAdapter);
        fileBinding.setVm(fileViewModel);
    }

    private void initReceiver() {
        /*接收广播*/
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.STOP_TRAN);
        mActivity.registerReceiver(mReceiver, filter);
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // All four checks must hold: the right action, a pending open request, and a
            // remembered row. Other broadcasts and stray STOP_TRAN events are ignored.
            if (action != null && action.equals(Constant.STOP_TRAN) && isToTranFile && tranFileItem != -1) {
                isToTranFile = false;
                Logger.error(TAG, "onReceive: 停止录音，跳转转写文件");
                // tranFileItem was computed by changePosition after search ended, so it indexes
                // the full list held in the LiveData.
                FileBean fileBean = fileViewModel.getFileBeanListValue().get(tranFileItem);
                startAcPlay(fileBean);
            }
        }
    }

    /**
     * 扫秒指定目录下所有文件
     */
    private void scanFileData() {
        // The loading dialog stays up until onScanCallback dismisses it. The task scans
        // Constant.mLocalAudioPath and reports back through this fragment.
        loadingDialog.showLoading(getString(R.string.dialog_loading_file));
        new ScanAudioListTask(Constant.mLocalAudioPath, this).execute();
    }

    @Override
    public void onScanCallback(List<FileBean> fileList) {
        // The dismissal is posted to the UI thread so that it works whichever thread the task
        // calls back on.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissDialog();
            }
        });
        // Publishing the scanned list triggers the observer, which refreshes the adapter, the
        // empty view and the count.
        fileViewModel.setFileBeanList(fileList);
    }

    @Override
    public void itemFileClick(FileBean fileBean, int position) {
        // During a search the tapped row is a filtered index. For example, filtered row 0 may be
        // full row 4, so pos becomes 4 and the bean is re-read from the list, which is assumed to
        // hold the full list again.
        int pos = changePosition(fileBean, position);
        if (position != pos) {
            fileBean = fileViewModel.getFileBeanListValue().get(pos);
        }
        // A tap during recording first asks to stop it, a tap during sync only shows a toast, and
        // otherwise the file opens at once.
        if (Constant.isRecord) {
            isToTranFile = true;
            tranFileItem = pos;
            toTranFile();
        } else {
            if (Constant.isSync) {
                Tool.showToast(getActivity(), getString(R.string.to_waite_sync_file));
            } else {
                startAcPlay(fileBean);
            }
        }
    }

    private void startAcPlay(FileBean fileBean) {
        // PlayFileActivity gets the name plus the audio, transcript and json paths as four string
        // extras.
        Intent intent = new Intent(mActivity, PlayFileActivity.class);
        intent.putExtra("fileName", fileBean.getFileName());
        intent.putExtra("filePath", fileBean.getFilePath());
        intent.putExtra("resultPath", fileBean.getResultPath());
        intent.putExtra("jsonPath", fileBean.getJsonPath());
        startActivity(intent);
    }

    @Override
    public void itemFileLongClick(FileBean fileBean, int position) {
        int mPosition = changePosition(fileBean, position);
        final List<FileBean> mFileBeanList = fileViewModel.getFileBeanListValue();
        String inputString = fileBean.getFileName();
        // This builds the name shown in the rename box. On the pen device, a name with exactly two
        // "_" loses its last "_" part, so "a_b_3" becomes "a_b.wav", while "a_b" becomes
        // "a_b.wav". A name without "_" is shown as it is. On other devices ".wav" is always
        // appended.
        if (SharedPreferencesUtils.getAppDir().contains(Constant.mPenDevice)) {
            if (fileBean.getFileName().contains("_")) {
                if (inputString.split("_").length - 1 == 2) {
                    inputString = fileBean.getFileName().substring(0, fileBean.getFileName().lastIndexOf("_")) + ".wav";
                } else {
                    inputString = fileBean.getFileName() + ".wav";
                }
            }
        } else {
            inputString = fileBean.getFileName() + ".wav";
        }
        Log.e(TAG, "itemFileLongClick: " + inputString);
        messageShowDialog.showInputDialog(getString(R.string.dialog_rename), fileBean.getFilePath()
                , inputString, new MessageShowDialog.EditCallBack() {
                    @Override
                    public void doSure(String editStr) {
                        // reNameFile changes the bean in place. The bean is then stored back at
                        // the mapped index, and the list is republished so the observer redraws
                        // the row.
                        reNameFile(fileBean, editStr);
                        mFileBeanList.set(mPosition, fileBean);
                        fileViewModel.setFileBeanList(mFileBeanList);
                    }

                    @Override
                    public void doCancel() {
                    }
                });
    }

    @Override
    public void shareFile(FileBean fileBean, int position) {
        // Search is ended before sharing. The position is not needed because the bean's own path
        // is shared.
        cancelSearch();
        String filePath = fileBean.getFilePath();
        Logger.error(TAG, "shareFile: " + filePath);
        Tool.shareAudioFile(mActivity, new File(filePath));
    }

    @Override
    public void deleteFile(FileBean fileBean, int position) {
        // The index is mapped before the dialog opens, so doSure removes the right entry from the
        // full list even though search has ended by then.
        int mPosition = changePosition(fileBean, position);
        final List<FileBean> mFileBeanList = fileViewModel.getFileBeanListValue();
        Log.e(TAG, "deleteFile: " + position + "=" + mPosition);
        messageShowDialog.showDialog(String.format(getString(R.string.dialog_delete_info), fileBean.getFileName()),
                new MessageShowDialog.ClickCallBack() {
                    @Override
                    public void doSure() {
                        FileUtils.deleteFile(mFileBeanList.get(mPosition).getFilePath());
                        if (fileBean.isTransfer()) {
                            FileUtils.deleteFile(fileBean.getResultPath());
                            FileUtils.deleteFile(fileBean.getJsonPath());
                        }
                        // The entry for this audio file is dropped from audioInfo.txt by its file
                        // name.
                        FileUtils.deleteCityFile(Constant.LOCAL_OTG_PATH + "audioInfo.txt", new File(fileBean.getFilePath()).getName());
                        mFileBeanList.remove(mPosition);
                        fileViewModel.setFileBeanList(mFileBeanList);
                        // The list is edited in memory rather than rescanned, so the observer
                        // updates the count and the empty view straight away.
                        showToast(getString(R.string.delete_success));
                    }

                    @Override
                    public void doCancel() {
                    }
                });
    }

    @Override
    public void syncFile(FileBean fileBean, int position) {

    }

    private int changePosition(FileBean fileBean, int position) {
        // Outside search the adapter index already matches the LiveData list and is returned
        // unchanged. Inside search, the search is ended first, then the index is looked up by name
        // in the snapshot.
        if (fileViewModel.mSearch.get()) {
            cancelSearch();
            position = getFilePosition(fileBean.getFileName(), fileBeanList);
        }
        return position;
    }

    /**
     * Returns the index of the first bean whose name equals name exactly. If no bean matches, it
     * returns 0.
     */
    private int getFilePosition(String name, List<FileBean> list) {
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFileName().equals(name)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void toTranFile() {
        // Confirming sends the APP_STO order with an empty payload. The file is not opened here;
        // it opens later in MyReceiver once STOP_TRAN arrives.
        messageShowDialog.showDialog(getString(R.string.record_to_stop), new MessageShowDialog.ClickCallBack() {
            @Override
            public void doSure() {
                toSendBtOrder(Constant.APP_STO, "");
            }

            @Override
            public void doCancel() {
                isToTranFile = false;
            }
        });
    }

    /**
     * 文件重命名（包括了原文件、转写文件、json文件）
     *
     * @param fileBean 文件bean
     * @param filename 重命名后的文件名
     */
    private void reNameFile(FileBean fileBean, String filename) {
        // The File object keeps the old path after renameTo, so file.getName() still gives the old
        // name when audioInfo.txt is updated below.
        File file = new File(fileBean.getFilePath());
        String orginFileName = file.getName();
        // On the pen device only the part before the last "_" is replaced, so the suffix survives.
        // For example, ".../x_1.wav" renamed to "y.wav" becomes ".../y_1.wav", and ".../x.wav"
        // becomes ".../y.wav".
        if (SharedPreferencesUtils.getAppDir().contains(Constant.mPenDevice)) {
            if (orginFileName.contains("_")) {
                orginFileName = orginFileName.substring(0, orginFileName.lastIndexOf("_"));
            } else {
                orginFileName = orginFileName.substring(0, orginFileName.lastIndexOf("."));
            }
            // Any extension the user typed is dropped, so "y.wav" and "y" both give "y".
            String fileName = filename.lastIndexOf(".") >= 0 ? filename.substring(0, filename.lastIndexOf(".")) : filename;
            // Only the start of the file's own name is replaced; its folders and suffix stay.
            final File newFile = FileUtils.replaceNameStart(file, orginFileName, fileName);
            Logger.error(TAG, "reNameFile: " + fileName + "===" + newFile.getPath());
            // The bean's path and name change only if the audio file exists. Its name is stored
            // without the extension, for example "y" for ".../y_1.wav".
            if (file.exists()) {
                file.renameTo(newFile);
                fileBean.setFilePath(newFile.getPath());
                fileBean.setFileName(newFile.getName().substring(0, newFile.getName().lastIndexOf(".")));
            }
            /*转写文件*/
            if (fileBean.isTransfer()) {
                File oldTranFile = new File(fileBean.getResultPath());
                File oldJsonFile = new File(fileBean.getJsonPath());

                Logger.error(TAG, "bean.getJsonPath(): " + fileBean.getJsonPath());
                Logger.error(TAG, "bean.getResultPath(): " + fileBean.getResultPath());
                if (oldTranFile.exists()) {
                    final File newTranFile = FileUtils.replaceNameStart(oldTranFile, orginFileName, fileName);
                    Logger.error(TAG, "转写文件 " + fileName + "===" + newTranFile.getPath());
                    oldTranFile.renameTo(newTranFile);
                    fileBean.setResultPath(newTranFile.getPath());
                }
                if (oldJsonFile.exists()) {
                    // The json file's name starts with a dot.
                    final File newJsonFile = FileUtils.replaceNameStart(oldJsonFile, "." + orginFileName, "." + fileName);
                    Logger.error(TAG, "json文件: " + fileName + "===" + newJsonFile.getPath());
                    oldJsonFile.renameTo(newJsonFile);
                    fileBean.setJsonPath(newJsonFile.getPath());
                }
            }
            // The audioInfo.txt entry is switched from the old audio file name to the new one,
            // even when the file was missing.
            FileUtils.updateCityFile(Constant.LOCAL_OTG_PATH + "audioInfo.txt", file.getName(), newFile.getName());
        } else {
            String fileName = filename.lastIndexOf(".") >= 0 ? filename.substring(0, filename.lastIndexOf(".")) : filename;
            // The original name, extension included, is replaced by the new base name, and ".wav"
            // is added. For example, "/d/x.wav" with input "y" becomes "/d/y" + ".wav" =
            // "/d/y.wav".
            final File newFile = new File(fileBean.getFilePath().replace(orginFileName, fileName) + ".wav");
            Logger.error(TAG, "reNameFile: " + fileName + "===" + newFile.getPath());
            if (file.exists()) {
                file.renameTo(newFile);
                fileBean.setFilePath(newFile.getPath());
                fileBean.setFileName(newFile.getName().substring(0, newFile.getName().lastIndexOf(".")));
            }
            /*转写文件*/
            if (fileBean.isTransfer()) {
                File oldTranFile = new File(fileBean.getResultPath());
                File oldJsonFile = new File(fileBean.getJsonPath());

                Logger.error(TAG, "bean.getJsonPath(): " + fileBean.getJsonPath());
                Logger.error(TAG, "bean.getResultPath(): " + fileBean.getResultPath());
                String originTranName = oldTranFile.getName();
                if (oldTranFile.exists()) {
                    // The transcript's whole name is swapped for the new base plus ".txt", so
                    // ".../x.txt" becomes ".../y.txt".
                    final File newTranFile = new File(fileBean.getResultPath().replace(originTranName, fileName) + ".txt");
                    Logger.error(TAG, "转写文件 " + fileName + "===" + newTranFile.getPath());
                    oldTranFile.renameTo(newTranFile);
                    fileBean.setResultPath(newTranFile.getPath());
                }
                String originJsonName = oldJsonFile.getName();
                if (oldJsonFile.exists()) {
                    // The json file keeps its leading dot, so ".../.x.txt" becomes ".../.y.txt".
                    final File newJsonFile = new File(fileBean.getJsonPath().replace(originJsonName, "." + fileName) + ".txt");
                    Logger.error(TAG, "json文件: " + fileName + "===" + newJsonFile.getPath());
                    oldJsonFile.renameTo(newJsonFile);
                    fileBean.setJsonPath(newJsonFile.getPath());
                }
            }
            FileUtils.updateCityFile(Constant.LOCAL_OTG_PATH + "audioInfo.txt", file.getName(), newFile.getName());
        }
    }

    private void deleteAllFile(final List<FileBean> selectList, String info) {
        // Batch delete asks once with a tips title, then removes every selected file in
        // deleteLocalFile.
        messageShowDialog.showDialog(info, getString(R.string.tv_tips),
                new MessageShowDialog.ClickCallBack() {
                    @Override
                    public void doSure() {
                        deleteLocalFile(selectList);
                    }

                    @Override
                    public void doCancel() {

                    }
                });
    }

    /**
     * For each selected bean, this deletes the audio, and for transcribed beans also the json and
     * the transcript, then removes the bean's audioInfo.txt entry. Afterwards it rescans the
     * folder instead of editing the list in memory.
     */
    private void deleteLocalFile(List<FileBean> selectList) {
        String infoFilePath = Constant.LOCAL_OTG_PATH + "audioInfo.txt";
        for (FileBean localFile : selectList) {
            FileUtils.deleteFile(localFile.getFilePath());
            if (localFile.isTransfer()) {
                FileUtils.deleteFile(localFile.getJsonPath());
                FileUtils.deleteFile(localFile.getResultPath());
            }
            FileUtils.deleteCityFile(infoFilePath, new File(localFile.getFilePath()).getName());
        }
        showToast(getString(R.string.delete_success));
        scanFileData();
    }

    private void cancelEdit() {
        // Does nothing outside edit mode, which is why onPause and setUserVisibleHint can call it
        // every time.
        if (fileViewModel.mEdit.get()) {
            fileViewModel.mEdit.set(false);
            mFileAdapter.setEdit(false);
            bottomDialog.dismissDialog();
        }
    }

    private void cancelSearch() {
        // Does nothing outside search mode. Otherwise it clears the search text and hides the
        // keyboard.
        if (fileViewModel.mSearch.get()) {
            fileViewModel.mSearch.set(false);
            mFileAdapter.setSearch(false);
            fileBinding.searchEdit.setText("");
            closeSoftInput();
        }
    }

    /**
     * Set on the binding in setFileViewData as the click handler object for the layout's buttons.
     */
    public class FileClick {

        public void editFileClick() {
            // Only a non-empty list can enter edit mode. The adapter is put into edit mode and the
            // bottom action dialog opens.
            if (fileViewModel.getFileBeanListValue().size() > 0) {
                fileViewModel.mEdit.set(!fileViewModel.mEdit.get());
                mFileAdapter.setEdit(true);
                bottomDialog.showDialog(new BottomDialog.OnClickListener() {
                    @Override
                    public void onPopItemClick(int num) {
                        List<FileBean> selectList = mFileAdapter.getSelectList();
                        if (selectList.size() == 0) {
                            Tool.showToast(getActivity(), getString(R.string.please_select_file));
                            return;
                        }
                        // Only action 1, deleting the selection, is handled; other action numbers
                        // do nothing. An empty selection stops earlier with a toast.
                        switch (num) {
                            case 1:
                                deleteAllFile(selectList, getString(R.string.delete_select_file));
                                break;
                        }
                    }
                }, true);
            }
        }

        public void cancelEditClick() {
            cancelEdit();
        }

        /**
         * Toggles between selecting every row and clearing the selection, then sets the label from
         * the adapter's new state.
         */
        public void editAllClick() {
            if (mFileAdapter.isAll()) {
                mFileAdapter.setSelectNoAll();
            } else {
                mFileAdapter.setSelectAll();
            }
            fileBinding.tvAll.setText(mFileAdapter.isAll() ? getString(R.string.tv_none) : getString(R.string.tv_all));
        }

        public void searchFileClick() {
            if (fileViewModel.getFileBeanListValue().size() > 0) {
                // The full list is kept by reference before any filtering. Later filtered lists
                // are new objects, so this snapshot stays whole.
                fileBeanList = fileViewModel.getFileBeanListValue();
                fileViewModel.mSearch.set(true);
                fileViewModel.mEdTextChange.set(true);
                mFileAdapter.setInputChange(true);
                mFileAdapter.setSearch(true);
                //获取焦点
                fileBinding.searchEdit.setFocusable(true);
                //获取焦点
                fileBinding.searchEdit.setFocusableInTouchMode(true);
                //请求获取焦点
                fileBinding.searchEdit.requestFocus();
                //延时自动弹出键盘
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //自动弹出键盘
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is toggled 200 ms after the focus request, once the search
                        // box has taken focus.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 200);
            }
        }

        public void cancelSearchClick() {
            cancelSearch();
        }
    }

    /**
     * An empty query restores the snapshot. Any other query keeps the beans whose name,
     * transcribed content or pinyin initials contain it. The initials are compared both as they
     * are and in upper case.
     */
    private void updateListUi(String s) {
        mFileAdapter.setInputStr(s);
        List<FileBean> fileBeans = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            Log.e(TAG, "updateListUi: 取消搜索");
            fileViewModel.setFileBeanList(fileBeanList);
        } else {
            if (fileBeanList != null) {
                for (FileBean fileBean : fileBeanList) {
                    String name;
                    if (SharedPreferencesUtils.getAppDir().contains(Constant.mPenDevice)
                            && fileBean.getFileName().contains("_")) {
                        // On the pen device the part from the last "_" onward is not searched, so
                        // "memo_2" is matched as "memo".
                        name = fileBean.getFileName().substring(0, fileBean.getFileName().lastIndexOf("_"));
                    } else {
                        name = fileBean.getFileName();
                    }
                    String content = fileBean.getContent();
                    if (name.contains(s) || (!TextUtils.isEmpty(content) && content.contains(s))
                            || PinyinUtils.getFirstSpell(name).contains(s)
                            || PinyinUtils.getFirstSpell(name).toUpperCase().contains(s.toUpperCase())) {
                        fileBeans.add(fileBean);
                    }
                }
            }
            fileViewModel.setFileBeanList(fileBeans);
        }
    }


    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden using the activity's decor view window token, so it closes
            // whichever view has focus.
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(),
                    0);
        }
    }
}
