package com.quavador.gourd;

import java.util.List;

/**
 * 编码回调
 */
public interface EncodeCallback {

    void onStart(FileBuilder builder);

    /**
     * 编码过程中回调，编码数据，由调用者返回编码后的数据
     * @param buffer 用于编码的原始数据
     * @return 编码后的数据
     */
    byte[] onEncode(byte[] buffer, FileBuilder builder);

    /**
     * Returns a list, so stopping can yield several chunks of data.
     */
    List<byte[]> onStop(FileBuilder builder);
}
