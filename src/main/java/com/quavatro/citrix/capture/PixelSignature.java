/*
 * Wraps an int array and converts it to and from a Base64 string holding the array Java-serialized
 * and gzip-compressed, with deserialize accepting nothing but an int array. similarity compares
 * two instances position by position and returns a whole-number percentage.
 */
package com.quavatro.citrix.capture;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class PixelSignature {
  private final static Base64.Encoder ENCODER = Base64.getEncoder();
  private final static Base64.Decoder DECODER = Base64.getDecoder();

  private final int[] values;

  private PixelSignature(final int[] values) {
    this.values = values;
  }

  protected int[] getValues() {
    return this.values;
  }

  /**
   * The array is stored as given, not copied, so later changes by the caller show up in serialize
   * and similarity.
   */
  public static PixelSignature of(final int[] values) {
    return new PixelSignature(values);
  }

  public String serialize() throws IOException {
    final ByteArrayOutputStream byteStream = new ByteArrayOutputStream(2014);
    final ObjectOutputStream output = new ObjectOutputStream(new GZIPOutputStream(new BufferedOutputStream(byteStream)));
    output.writeObject(values);
    // Closing before toByteArray flushes the buffer and writes the gzip trailer; reading the byte
    // stream earlier would give a truncated result.
    output.close();
    return ENCODER.encodeToString(byteStream.toByteArray());
  }

  public static PixelSignature deserialize(final String encoded) throws IOException{
    final ObjectInputStream input = new ObjectInputStream(new GZIPInputStream(new BufferedInputStream(new ByteArrayInputStream(DECODER.decode(encoded))))) {
      @Override
      protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // Only int[] may be resolved, so a stream naming any other class fails with
        // InvalidClassException before that class is loaded.
        if (!int[].class.getName().equals(desc.getName())) {
          throw new InvalidClassException(desc.getName(), "Unexpected class in pixel signature");
        }
        return super.resolveClass(desc);
      }

      @Override
      protected Class<?> resolveProxyClass(final String[] interfaces) throws IOException, ClassNotFoundException {
        throw new InvalidClassException("Unexpected proxy class in pixel signature");
      }
    };
    try {
      return PixelSignature.of((int[]) input.readObject());
    } catch (ClassNotFoundException e) {
      // Callers only have to handle IOException, and finally closes the stream whether reading
      // succeeds or fails.
      throw new IOException(e);
    } finally {
      input.close();
    }
  }

  public int similarity(final PixelSignature reference) {
    final int[] referenceValues = reference.getValues();
    final int thisSize = this.values.length;
    final int referenceSize = referenceValues.length;

    int matchCount = 0;
    for (int i=0; i < Math.min(thisSize, referenceSize); i++) {
      if (this.values[i] == referenceValues[i]) {
        matchCount++;
      }
    }
    // Matches are counted over the shorter length but divided by the longer, so extra entries
    // count as mismatches: [1,2,3,4] against [1,2,9] gives 2 matches, and 2*100/4 = 50. If both
    // arrays are empty, the division by zero throws ArithmeticException.
    return matchCount * 100 / Math.max(thisSize, referenceSize);
  }
  public static boolean enabled;
}
