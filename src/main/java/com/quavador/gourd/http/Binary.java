/*
 * Binary content that reports MIME type, file name and length, and streams its bytes out.
 */
package com.quavador.gourd.http;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {

    String mimeType();

    String fileName();

    void writeBinary(OutputStream out) throws IOException;

    long getContentLength();
}
