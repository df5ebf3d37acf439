/*
 * Receives the connection status codes and reply strings that ObserverBleReplyManager forwards.
 */
package com.caltadex.philips.vtr5260.able.ble;

public interface ObserverBleReplyListener {

    void receiveBleStatus(int status);

    void onBleReply(String value);

}
