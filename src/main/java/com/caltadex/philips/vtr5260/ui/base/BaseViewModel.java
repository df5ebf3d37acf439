/*
 * Every view model built on this class shares one app-wide Boolean LiveData, and each new instance
 * resets that shared value to false.
 */
package com.caltadex.philips.vtr5260.ui.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    private SingletonLiveData mRealTran;


    public BaseViewModel() {
        // LiveData.setValue must run on the main thread, so these view models must be created
        // there.
        getRealTran().setValue(false);
    }

    public SingletonLiveData getRealTran() {
        if (mRealTran == null) {
            mRealTran = SingletonLiveData.getInstance();
        }
        return mRealTran;
    }
}
