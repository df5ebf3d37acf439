/*
 * ObserverBleReplyManager implements this: it registers or drops listeners, then broadcasts status
 * codes and replies to them.
 */
package com.caltadex.philips.vtr5260.able.ble;

public interface SubBleReplyListener {

    void add(ObserverBleReplyListener observerListener);

    void remove(ObserverBleReplyListener observerListener);

    void connBleStatus(int status);

    void bleOrder(String msg);
}
