/*
 * Holds the file list as LiveData, plus flags for edit mode, search mode and whether the search
 * text is empty. These are shared by FileFragment and its data-bound layout. Each list accessor
 * creates the LiveData with an empty ArrayList on first use, so reading the value before any set
 * gives an empty list, not null.
 */
package com.caltadex.philips.vtr5260.ui.file;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caltadex.philips.vtr5260.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName FileViewModel
 */
public class FileViewModel extends ViewModel {

    private MutableLiveData<List<FileBean>> mFileBeanList;

    public final ObservableBoolean mEdit = new ObservableBoolean();
    public final ObservableBoolean mSearch = new ObservableBoolean();
    public final ObservableBoolean mEdTextChange = new ObservableBoolean();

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

    public void setFileBeanList(List<FileBean> fileBeanList) {
        if (mFileBeanList == null) {
            mFileBeanList = new MutableLiveData<>();
            mFileBeanList.setValue(new ArrayList<>());
        }
        // setValue replaces the list reference and notifies observers. Under LiveData's rules it
        // is meant to be called on the main thread.
        mFileBeanList.setValue(fileBeanList);
    }
}
