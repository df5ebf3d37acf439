/*
 * Relays connection status codes and reply strings to every registered ObserverBleReplyListener,
 * in registration order, through the instance from getInstance. It mirrors ObserverBleManager for
 * the opposite direction. add skips a listener already present, so each listener gets a single
 * call per status or reply.
 */
package com.caltadex.philips.vtr5260.able.ble;

import java.util.ArrayList;
import java.util.List;

public class ObserverBleReplyManager implements SubBleReplyListener {

    private String TAG = ObserverBleReplyManager.class.getName();
    private List<ObserverBleReplyListener> list;

    private static ObserverBleReplyManager observerManager;

    public ObserverBleReplyManager() {
        list = new ArrayList<>();
    }

    /**
     * Takes the class lock only while the instance is unset, and checks again inside it before
     * creating one.
     */
    public static ObserverBleReplyManager getInstance() {
        if (observerManager == null) {
            synchronized (ObserverBleReplyManager.class) {
                if (observerManager == null) {
                    observerManager = new ObserverBleReplyManager();
                }
            }
        }
        return observerManager;
    }

    @Override
    public void add(ObserverBleReplyListener observerListener) {
        if (!list.contains(observerListener)) {
            list.add(observerListener);
        }
    }

    @Override
    public void remove(ObserverBleReplyListener observerListener) {
        if (list.contains(observerListener)) {
            list.remove(observerListener);
        }
    }

    @Override
    public void connBleStatus(int status) {
        for (ObserverBleReplyListener observerListener : list) {
            observerListener.receiveBleStatus(status);
        }
    }

    @Override
    public void bleOrder(String msg) {
        for (ObserverBleReplyListener observerListener : list) {
            observerListener.onBleReply(msg);
        }
    }
}
