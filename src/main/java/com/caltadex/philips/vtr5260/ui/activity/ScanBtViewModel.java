/*
 * Holds the list of Bluetooth devices for the scan screen as lifecycle-aware data, plus an
 * observable flag for the connect indicator. Both accessors create the LiveData on first use, so
 * neither of them returns null.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.bluetooth.BluetoothDevice;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class ScanBtViewModel extends ViewModel {

    /**
     * Stays null until either accessor runs, so read it through getBleDeviceList rather than
     * directly.
     */
    public MediatorLiveData<List<BluetoothDevice>> mBleDeviceList;

    //连接指示
    public ObservableBoolean toConn = new ObservableBoolean();

    public MediatorLiveData<List<BluetoothDevice>> getBleDeviceList() {
        if (mBleDeviceList == null) {
            mBleDeviceList = new MediatorLiveData<>();
        }
        return mBleDeviceList;
    }

    public void setBleDeviceList(List<BluetoothDevice> bleDeviceList) {
        if (mBleDeviceList == null) {
            mBleDeviceList = new MediatorLiveData<>();
        }
        mBleDeviceList.setValue(bleDeviceList);
    }

}
