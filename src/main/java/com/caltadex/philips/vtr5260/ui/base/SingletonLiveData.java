/*
 * Holds one process-wide Boolean LiveData that every caller shares, so a value set in one place
 * reaches all observers. The private constructor blocks other instances, and the three overrides
 * only forward to MutableLiveData.
 */
package com.caltadex.philips.vtr5260.ui.base;

import androidx.lifecycle.MutableLiveData;

public class SingletonLiveData extends MutableLiveData<Boolean> {
    private static SingletonLiveData sInstance;

    private SingletonLiveData() {
    }

    @Override
    public void postValue(Boolean value) {
        super.postValue(value);
    }

    @Override
    public void setValue(Boolean value) {
        super.setValue(value);
    }

    @Override
    public Boolean getValue() {
        return super.getValue();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SingletonLiveData getInstance() {
        if (sInstance == null) {
            sInstance = new SingletonLiveData();
        }
        return sInstance;
    }
}
