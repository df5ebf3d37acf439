/*
 * Observable state for a live recognition-and-translation screen: the mTran flag plus the latest
 * recognized text and translated text, for a data-bound layout to show.
 */
package com.caltadex.philips.vtr5260.ui.tran;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.caltadex.philips.vtr5260.ui.base.BaseViewModel;

public class RealTranViewModel extends BaseViewModel {

    public final ObservableBoolean mTran = new ObservableBoolean();

    public final ObservableField<String> recResult = new ObservableField<>();

    public final ObservableField<String> tranResult = new ObservableField<>();

}
