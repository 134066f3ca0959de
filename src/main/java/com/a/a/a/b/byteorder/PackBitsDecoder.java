package com.a.a.a.b.byteorder;

import java.io.IOException;

public class PackBitsDecoder {
  private static final boolean debugEnabled = false;

  byte[] buffer = new byte[8192];
  int count = 0;

  private void ensureCapacity(int sourceIncrement) {
    if (count + sourceIncrement  > buffer.length) {
      byte[] newBuf = new byte[Math.max((int) (buffer.length * 1.2f), count + sourceIncrement)];
      System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
      buffer = newBuf;
    }
  }

  public byte[] decode(final byte[] data) throws IOException {
    int i = 0;
    count = 0;

    while (i < data.length) {
      byte header = data[i++];

      if (header >= 0) {
        // copy the next header + 1 bytes as they are
        ensureCapacity(header + 1);
        for (int w = 0; w < header + 1; w++) {
          buffer[count++] = data[i++];
        }
      } else if (header != -128) {
        // repeat the next byte -header + 1 times
        int saved = data[i++];
        ensureCapacity(-header + 1);
        for (int w = 0; w < -header + 1; w++) {
          buffer[count++] = (byte) saved;
        }
      } else {
        // -128 is a no-op: the next byte is the next header
      }
    }

    byte[] result = new byte[count];
    System.arraycopy(buffer, 0, result, 0, count);
    return result;
  }
}
