/*
 * Byte buffer that can copy its contents straight into an ImageOutputStream.
 */
package com.a.a.a.b.byteorder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;

class StreamBuffer extends ByteArrayOutputStream {

	StreamBuffer() {
    }

    StreamBuffer(int size) {
        super(size);
    }

    /**
     * Writes only the first count bytes of buf, so spare capacity is never written out.
     */
    public synchronized void writeTo(ImageOutputStream out)
            throws IOException {
        out.write(buf, 0, count);
    }
}
