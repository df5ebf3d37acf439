/*
 * Fans each connect, disconnect or send request out to every registered ObserverBleListener, in
 * registration order, through the shared instance from getInstance. Callers register with add
 * before a broadcast can reach them. add ignores a listener already in the list, so each listener
 * gets one call per broadcast.
 */
package com.caltadex.philips.vtr5260.able.ble;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class ObserverBleManager implements SubBleListener {

    private String TAG = ObserverBleManager.class.getName();
    private List<ObserverBleListener> list;

    private static ObserverBleManager observerManager;

    public ObserverBleManager() {
        list = new ArrayList<>();
    }

    /**
     * Takes the class lock only while the shared instance is unset, and checks again inside it
     * before creating one.
     */
    public static ObserverBleManager getInstance() {
        if (observerManager == null) {
            synchronized (ObserverBleManager.class) {
                if (observerManager == null) {
                    observerManager = new ObserverBleManager();
                }
            }
        }
        return observerManager;
    }

    @Override
    public void add(ObserverBleListener observerListener) {
        if (!list.contains(observerListener)) {
            list.add(observerListener);
        }
    }

    @Override
    public void remove(ObserverBleListener observerListener) {
        // Listeners are matched with equals, as in add; a listener that was never added is
        // ignored.
        if (list.contains(observerListener)) {
            list.remove(observerListener);
        }
    }

    @Override
    public void connectBt(BluetoothDevice device) {
        for (ObserverBleListener observerListener : list) {
            observerListener.connBleDevice(device);
        }
    }

    @Override
    public void disConnect() {

        for (ObserverBleListener observerListener : list) {
            observerListener.disConnBle();
        }
    }

    @Override
    public void sendBleMsg(String uuid, String msg) {
        for (ObserverBleListener observerListener : list) {
            observerListener.sendBleMsg(uuid, msg);
        }
    }
}
