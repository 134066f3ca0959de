/*
 * Reads a rectangular pixel region from a raw image stream, and can narrow the read to a
 * sub-region when its first pixel starts on a byte boundary. beginRead decides whether to narrow.
 * If so, it swaps the inherited cursor and size fields to the source region and keeps the
 * full-region values. readPixels then uses those kept values to locate the sub-region's rows.
 * endRead puts the full-region values back, so each beginRead must be paired with an endRead.
 */
package com.a.a.a.b.byteorder;

import com.lanvitec.codec.common.raster.RawRegionReader;

import java.io.IOException;

public class InterlacedBitReader extends RawRegionReader {
   private boolean active = false;
   private int savedCursorX;
   private int savedCursorY;
   private int savedWidth;
   private int savedHeight;

   @Override
   public void beginRead() {
      int bitsPerPixel = 0;

      // Bits per pixel is the sum of all sample widths, for example 8+8+8 gives 24 for three 8-bit
      // samples.
      for(int index = 0; index < this.bitsPerSample.length; ++index) {
         bitsPerPixel += this.bitsPerSample[index];
      }

      // When the source region already equals the whole region there is nothing to narrow, so the
      // plain read path is used.
      boolean sameRegion = this.sourceX == this.cursorX
            && this.sourceY == this.cursorY
            && this.sourceWidth == this.width
            && this.sourceHeight == this.height;

      // the source region is read directly only when its first pixel starts on a byte boundary
      if(!sameRegion && (this.sourceX - this.cursorX) * bitsPerPixel % 8 == 0) {
         this.active = true;
         // The full-region values are kept so readPixels can compute row strides and endRead can
         // restore them.
         this.savedCursorX = this.cursorX;
         this.savedCursorY = this.cursorY;
         this.savedWidth = this.width;
         this.savedHeight = this.height;
         this.cursorX = this.sourceX;
         this.cursorY = this.sourceY;
         this.width = this.sourceWidth;
         this.height = this.sourceHeight;
      } else {
         this.active = false;
      }

      super.beginRead();
   }

   @Override
   public void endRead() throws IOException {
      super.endRead();
      // Only restore when beginRead swapped the fields; otherwise the saved values may belong to
      // an earlier read.
      if(!this.active) {
         return;
      }

      this.cursorX = this.savedCursorX;
      this.cursorY = this.savedCursorY;
      this.width = this.savedWidth;
      this.height = this.savedHeight;
      this.active = false;
   }

   @Override
   public void readPixels(byte[] buffer, int offset, int bitsPerPixel, int scanlineStride) throws IOException {
      if(this.active) {
         // Example: 4 bits per pixel, a source width of 3 and a full width of 10 give rowBytes 2,
         // fullRowBytes 5 and skip 3.
         int rowBytes = (this.sourceWidth * bitsPerPixel + 7) / 8;
         int fullRowBytes = (this.savedWidth * bitsPerPixel + 7) / 8;
         int skip = fullRowBytes - rowBytes;
         // Seeks to the byte holding the source's first pixel: whole full-width rows down, plus
         // the horizontal pixel offset converted to bytes.
         this.input.seek(this.dataOffset + (this.sourceY - this.savedCursorY) * fullRowBytes + (this.sourceX - this.savedCursorX) * bitsPerPixel / 8);
         int lastRow = this.sourceHeight - 1;

         for(int row = 0; row < this.sourceHeight; ++row) {
            this.input.read(buffer, offset, rowBytes);
            offset += scanlineStride;
            // No skip follows the last row, so the stream stops right after the region.
            if(row != lastRow) {
               this.input.skipBytes(skip);
            }
         }

         return;
      }

      this.input.seek(this.dataOffset);
      int rowBytes = (this.width * bitsPerPixel + 7) / 8;

      // Without padding between destination rows, every row is read in one call.
      if(rowBytes == scanlineStride) {
         this.input.read(buffer, offset, rowBytes * this.height);
         return;
      }

      for(int row = 0; row < this.height; ++row) {
         this.input.read(buffer, offset, rowBytes);
         offset += scanlineStride;
      }
   }
}
