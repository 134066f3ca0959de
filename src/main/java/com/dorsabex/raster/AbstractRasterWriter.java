/*
 * Provides an ImageIO writer base class whose static helpers prepare pixel data for encoding.
 * computeSourceRegion clips image bounds to a write parameter's source region and shifts them by
 * the subsampling offsets, extractRegion fetches that rectangle as a Raster, and copySubsampled
 * copies it row by row into a destination raster, dropping skipped columns and optionally
 * selecting bands. getBufferData exposes the backing array of byte or unsigned-short buffers. All
 * four metadata methods return null. Failed argument checks throw IllegalArgumentException with
 * text taken from errorMessages, which the static initializer fills once.
 */
package com.dorsabex.raster;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public abstract class AbstractRasterWriter extends ImageWriter {
   /**
    * Indexed by position in the helpers' argument checks.
    */
   private static final String[] errorMessages;

   /**
    * Returns the buffer's raw backing array, a byte[] or short[]; any other data type is rejected
    * with the type code appended to the message.
    */
   private static final Object getBufferData(DataBuffer buffer) {
      int dataType = buffer.getDataType();
      switch (dataType) {
         case DataBuffer.TYPE_BYTE:
            return ((DataBufferByte)buffer).getData();
         case DataBuffer.TYPE_USHORT:
            return ((DataBufferUShort)buffer).getData();
         default:
            throw new IllegalArgumentException(Messages.get(errorMessages[0]) + " " + dataType);
      }
   }

   /**
    * For a multi-tile image whose band 0 has 8-bit samples, copies the rectangle into a new byte
    * interleaved raster placed at the rectangle's origin; otherwise getData returns a copy of the
    * rectangle.
    */
   private static final Raster extractRegion(RenderedImage image, Rectangle rectangle) {
      if (image == null) {
         throw new IllegalArgumentException(errorMessages[6]);
      }
      if (rectangle == null) {
         throw new IllegalArgumentException(errorMessages[7]);
      }

      // A single-tile image can be served directly from its tile.
      if (image.getNumXTiles() == 1 && image.getNumYTiles() == 1) {
         Raster raster = image.getTile(image.getMinTileX(), image.getMinTileY());
         if (!raster.getBounds().equals(rectangle)) {
            // The child keeps the image's coordinates, so callers address pixels with the same x
            // and y as in the image.
            raster = raster.createChild(rectangle.x, rectangle.y, rectangle.width, rectangle.height, rectangle.x, rectangle.y, null);
         }

         return raster;
      }

      SampleModel sampleModel = image.getSampleModel();
      WritableRaster target = null;
      if (sampleModel.getSampleSize(0) == 8) {
         target = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, rectangle.width, rectangle.height, sampleModel.getNumBands(), new Point(rectangle.x, rectangle.y));
      }

      return target == null ? image.getData(rectangle) : image.copyData(target);
   }

   /**
    * The destination's width and height decide how many columns and rows are produced, and each
    * source row read is ySubsampling rows below the last. Example: with 3 bands and xSubsampling 2
    * the stride is 6, so output pixel 1 comes from samples 6 to 8 of the row.
    */
   private static void copySubsampled(Raster src, int[] sourceBands, int xSubsampling, int ySubsampling, WritableRaster dst) {
      if (src == null) {
         throw new IllegalArgumentException(errorMessages[2]);
      }
      if (dst == null) {
         throw new IllegalArgumentException(errorMessages[3]);
      }

      Rectangle rectangle = src.getBounds();
      if (rectangle.isEmpty()) {
         throw new IllegalArgumentException(errorMessages[1]);
      }

      int numBands = src.getSampleModel().getNumBands();
      boolean reorder = false;
      if (sourceBands != null) {
         if (sourceBands.length > numBands) {
            throw new IllegalArgumentException(errorMessages[4]);
         }

         // Bands only need rearranging when the selection is not the identity mapping.
         boolean identity = sourceBands.length == numBands;
         for (int i = 0; i < sourceBands.length; i++) {
            if (sourceBands[i] < 0 || sourceBands[i] >= numBands) {
               throw new IllegalArgumentException(errorMessages[5]);
            }

            if (sourceBands[i] != i) {
               identity = false;
            }
         }

         reorder = !identity;
      }

      int width = rectangle.width;
      // Holds one full source row and is reused for every row; the packed output overwrites its
      // front part.
      int[] pixels = new int[width * numBands];
      int x = rectangle.x;
      int y = rectangle.y;
      int bandCount = sourceBands != null ? sourceBands.length : numBands;
      int dstWidth = dst.getWidth();
      int lastRow = dst.getHeight() - 1;
      int stride = numBands * xSubsampling;

      for (int row = 0; row <= lastRow; row++) {
         src.getPixels(x, y, width, 1, pixels);
         if (reorder) {
            // Reordering reads from a copy because writing in place could overwrite samples still
            // needed, as when two bands swap.
            int[] source = pixels.clone();
            int offset = 0;
            int index = 0;
            for (int col = 0; col < dstWidth; col++) {
               for (int band = 0; band < bandCount; band++) {
                  pixels[index++] = source[offset + sourceBands[band]];
               }

               offset += stride;
            }
         } else {
            // The first pixel is already in place; compact the remaining subsampled pixels.
            int offset = stride;
            int index = numBands;
            // With xSubsampling of 1 or more, index never passes sourceIndex, so each sample is
            // read before it is overwritten.
            for (int col = 1; col < dstWidth; col++) {
               int sourceIndex = offset;
               for (int band = 0; band < numBands; band++) {
                  pixels[index++] = pixels[sourceIndex++];
               }

               offset += stride;
            }
         }

         // Rows are written from column 0 and row 0 of the destination, whatever the source
         // origin.
         dst.setPixels(0, row, dstWidth, 1, pixels);
         y += ySubsampling;
      }
   }

   protected AbstractRasterWriter(ImageWriterSpi originatingProvider) {
      super(originatingProvider);
   }

   /**
    * None of the metadata methods builds metadata; each returns null.
    */
   public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
      return null;
   }

   public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
      return null;
   }

   public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
      return null;
   }

   public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
      return null;
   }

   /**
    * Example: bounds (0,0,100,80), source region (10,10,50,50) and offsets 2 and 3 give the
    * intersection (10,10,50,50), then (12,13,48,47). A null param returns the bounds unchanged.
    */
   private static final Rectangle computeSourceRegion(ImageWriteParam param, int x, int y, int width, int height) {
      Rectangle rectangle = new Rectangle(x, y, width, height);
      if (param == null) {
         return rectangle;
      }

      Rectangle sourceRegion = param.getSourceRegion();
      if (sourceRegion != null) {
         rectangle = rectangle.intersection(sourceRegion);
      }

      int xOffset = param.getSubsamplingXOffset();
      int yOffset = param.getSubsamplingYOffset();
      rectangle.x += xOffset;
      rectangle.y += yOffset;
      rectangle.width -= xOffset;
      rectangle.height -= yOffset;
      return rectangle;
   }

   static {
      // Each message is built by XOR-ing every character with a key chosen by its position modulo
      // 5, then interned.
      String[] encoded = new String[]{"", "", "", "", "", "", "", ""};
      String[] strings = new String[8];

      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
               case 0:
                  key = 83;
                  break;
               case 1:
                  key = 109;
                  break;
               case 2:
                  key = 82;
                  break;
               case 3:
                  key = 81;
                  break;
               default:
                  key = 77;
            }

            chars[i] = (char)(chars[i] ^ key);
         }

         strings[n] = new String(chars).intern();
      }

      errorMessages = strings;
   }
}
