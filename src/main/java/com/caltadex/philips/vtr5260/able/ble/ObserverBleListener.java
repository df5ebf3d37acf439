/*
 * Receives requests to connect a device, disconnect or send a BLE message.
 */
package com.caltadex.philips.vtr5260.able.ble;

import android.bluetooth.BluetoothDevice;

public interface ObserverBleListener {

    void connBleDevice(BluetoothDevice device);

    void disConnBle();

    void sendBleMsg(String uuid, String value);

}
