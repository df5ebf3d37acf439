/*
 * Holds the file list for a sync screen as LiveData, plus observable flags for edit mode, search
 * mode and text change that bound layouts can read and flip. The list holder is created lazily by
 * whichever accessor runs first and starts with an empty list, so callers never get a null holder.
 */
package com.caltadex.philips.vtr5260.ui.sync;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caltadex.philips.vtr5260.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

public class SyncFileViewModel extends ViewModel {

    private MutableLiveData<List<FileBean>> mFileBeanList;
    public final ObservableBoolean mEdit = new ObservableBoolean();
    public final ObservableBoolean mSearch = new ObservableBoolean();
    public final ObservableBoolean mEdTextChange = new ObservableBoolean();

    public SyncFileViewModel() {
    }

    /**
     * Each accessor repeats the same lazy creation, so they can be called in any order;
     * LiveData.setValue must run on the main thread.
     */
    public MutableLiveData<List<FileBean>> getFileBeanList() {
        if (mFileBeanList == null) {
            mFileBeanList = new MutableLiveData<>();
            mFileBeanList.setValue(new ArrayList<>());
        }
        return mFileBeanList;
    }

    public List<FileBean> getFileBeanListValue() {
        if (mFileBeanList == null) {
            mFileBeanList = new MutableLiveData<>();
            mFileBeanList.setValue(new ArrayList<>());
        }
        return mFileBeanList.getValue();
    }

    public void setFileBeanList(List<FileBean> list) {
        if (mFileBeanList == null) {
            mFileBeanList = new MutableLiveData<>();
            mFileBeanList.setValue(new ArrayList<>());
        }
        mFileBeanList.setValue(list);
    }
}
