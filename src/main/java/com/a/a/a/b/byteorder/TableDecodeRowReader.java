/*
 * Reads a raw pixel region and replaces every byte with its entry from a shared 256-entry lookup
 * table. It reads all rows at once when they are contiguous in the buffer, and otherwise row by
 * row.
 */
package com.a.a.a.b.byteorder;

import com.lanvitec.codec.common.raster.RawRegionReader;

import java.io.IOException;

public class TableDecodeRowReader extends RawRegionReader {
   /**
    * This holds a reference to the shared table rather than a copy, so every instance translates
    * through the same array.
    */
   private static byte[] table = DecodeTable.table;

   @Override
   public void readPixels(byte[] buffer, int offset, int bitsPerPixel, int scanlineStride) throws IOException {
      this.input.seek(this.dataOffset);
      int rowBytes = (this.width * bitsPerPixel + 7) / 8;

      if(rowBytes == scanlineStride) {
         // rows are contiguous, so all of them are read and translated in one pass
         int length = rowBytes * this.height;
         this.input.readFully(buffer, offset, length);
         int end = offset + length;

         for(int index = offset; index < end; ++index) {
            // Masking with 255 turns the signed byte into an index from 0 to 255.
            buffer[index] = table[buffer[index] & 255];
         }

         return;
      }

      // The destination has padding between rows, so each row is read and translated on its own
      // before moving on by the stride.
      for(int row = 0; row < this.height; ++row) {
         this.input.readFully(buffer, offset, rowBytes);
         int end = offset + rowBytes;

         for(int index = offset; index < end; ++index) {
            buffer[index] = table[buffer[index] & 255];
         }

         offset += scanlineStride;
      }
   }
}
