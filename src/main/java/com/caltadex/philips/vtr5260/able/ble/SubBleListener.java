/*
 * ObserverBleManager implements this: it registers or drops listeners, then broadcasts connect,
 * disconnect and send requests to them.
 */
package com.caltadex.philips.vtr5260.able.ble;

import android.bluetooth.BluetoothDevice;

public interface SubBleListener {

    void add(ObserverBleListener observerListener);

    void remove(ObserverBleListener observerListener);

    void connectBt(BluetoothDevice device);

    void disConnect();

    void sendBleMsg(String uuid, String msg);
}
