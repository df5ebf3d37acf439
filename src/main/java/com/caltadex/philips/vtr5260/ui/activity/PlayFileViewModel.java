/*
 * Holds the state of the file playback screen: observable fields that layouts bind to for text,
 * progress and mode switches, plus a LiveData list of Lyrics.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.caltadex.philips.vtr5260.bean.Lyrics;

import java.util.List;

public class PlayFileViewModel extends ViewModel {

    /**
     * Public and not final, so outside code can replace it or set it to null; both accessors below
     * create a new instance when it is null.
     */
    public MediatorLiveData<List<Lyrics>> mLyricsLiveData = new MediatorLiveData<>();

    public final ObservableField<String> mRecResult = new ObservableField<>();
    public final ObservableField<String> mTranResult= new ObservableField<>();

    public final ObservableField<String> mEditContent= new ObservableField<>();//转写页面显示的内容
    public final ObservableField<Integer> maxPro= new ObservableField<>();
    public final ObservableField<Integer> pro= new ObservableField<>();

    public final ObservableField<String> mErrorStr= new ObservableField<>();
    public final ObservableBoolean mPlay = new ObservableBoolean();
    public final ObservableBoolean mEdit = new ObservableBoolean();
    public final ObservableBoolean toEdit = new ObservableBoolean();
    public final ObservableBoolean mRecConvert = new ObservableBoolean();
    public final ObservableBoolean mTran = new ObservableBoolean();



    /**
     * Creates a new LiveData only if the field was set to null; observers on the earlier instance
     * then stop getting values.
     */
    public MediatorLiveData<List<Lyrics>> getLyricsLiveData() {
        if (mLyricsLiveData != null) {
            return mLyricsLiveData;
        }
        mLyricsLiveData = new MediatorLiveData<>();
        return mLyricsLiveData;
    }

    /**
     * setValue must run on the main thread; when the field is null a new instance is made, so
     * observers on the old one miss this value.
     */
    public void setLyricsLiveData(List<Lyrics> values) {
        if(mLyricsLiveData != null){
            mLyricsLiveData.setValue(values);
        }else{
            mLyricsLiveData = new MediatorLiveData<>();
            mLyricsLiveData.setValue(values);
        }
    }

}
