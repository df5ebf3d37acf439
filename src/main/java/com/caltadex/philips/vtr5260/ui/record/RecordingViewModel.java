/*
 * Observable state bound by the record layout: the recording time in seconds, counted by the
 * fragment's tick, and the button state (0 idle, 1 recording, 2 paused).
 */
package com.caltadex.philips.vtr5260.ui.record;

import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.caltadex.philips.vtr5260.ui.base.BaseViewModel;

public class RecordingViewModel extends BaseViewModel {
    //更新录音时间
    public final ObservableLong mRecordTime = new ObservableLong();
    //更新录音按钮状态,录音中，暂停录音
    public ObservableInt mRecordStatus = new ObservableInt();
}
