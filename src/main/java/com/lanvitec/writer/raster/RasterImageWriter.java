package com.lanvitec.writer.raster;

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

/**
 * An abstract superclass for image writers.  It returns
 * <code>null</code> for all metadata queries and conversions and
 * holds helpers that gather, subsample and copy raster data for a
 * write operation.
 */
public abstract class RasterImageWriter extends ImageWriter {

  private static final String[] messages;
  static {
    String[] decoded = new String[8];
    String[] target = decoded;
    int slot = 0;
    String chunk = "";
    int nextCase = -1;
    l1:
    while (true) {
      int currentCase = nextCase;
      char[] chars = chunk.toCharArray();
      int chunkLen = chars.length;
      int pos = 0;
      int limit = chunkLen;
      char[] buffer = chars;
      int needsXor;
      if (chunkLen <= 1) {
        needsXor = 0;
      } else {
        needsXor = 1;
      }
      while (true) {
        if (needsXor == 0) {
          char[] xorBuf = buffer;
          int idx = pos;
          while (true) {
            char ch = xorBuf[idx];
            int mask;
            switch (pos % 5) {
              case 0:
                mask = 80;
                break;
              case 1:
                mask = 51;
                break;
              case 2:
                mask = 5;
                break;
              case 3:
                mask = 49;
                break;
              default:
                mask = 44;
            }
            xorBuf[idx] = (char) (ch ^ mask);
            pos++;
            if ((limit = limit) != 0) {
              break;
            }
            xorBuf = buffer;
            idx = limit;
          }
          needsXor = 1;
          continue;
        }
        if ((limit = limit) <= pos) {
          String str = new String(buffer).intern();
          int idx = limit;
          switch (currentCase) {
            case 0:
              target[slot] = str;
              target = decoded;
              slot = 2;
              chunk = "";
              nextCase = 1;
              continue l1;
            case 1:
              target[slot] = str;
              target = decoded;
              slot = 3;
              chunk = "";
              nextCase = 2;
              continue l1;
            case 2:
              target[slot] = str;
              target = decoded;
              slot = 4;
              chunk = "";
              nextCase = 3;
              continue l1;
            case 3:
              target[slot] = str;
              target = decoded;
              slot = 5;
              chunk = "";
              nextCase = 4;
              continue l1;
            case 4:
              target[slot] = str;
              target = decoded;
              slot = 6;
              chunk = "";
              nextCase = 5;
              continue l1;
            case 5:
              target[slot] = str;
              target = decoded;
              slot = 7;
              chunk = "";
              nextCase = 6;
              continue l1;
            case 6:
              target[slot] = str;
              messages = decoded;
              break l1;
            default:
              target[slot] = str;
              target = decoded;
              slot = 1;
              chunk = "";
              nextCase = 0;
              continue l1;
          }
        }
        needsXor = 0;
      }
    }
  }

    /** Returns the backing array of a byte or unsigned short buffer.
	@param	buffer	raw image data
	@return	internal data storage array
	@throws	IllegalArgumentException for any other data type
     */
    private static final Object getBufferData(DataBuffer buffer) {
	boolean controlFlag = WriterFlags.controlFlag;
	int dataType = buffer.getDataType();
	l1: {
	    Object data;
	    switch (dataType) {
	      case DataBuffer.TYPE_BYTE:
		data = ((DataBufferByte)buffer).getData();
		if (controlFlag) {
		    break;
		}
		return data;
	      case DataBuffer.TYPE_USHORT:
		break;
	      default:
		break l1;
	    }
	    data = ((DataBufferUShort)buffer).getData();
	    if (!controlFlag) {
		return data;
	    }
	}
	throw new IllegalArgumentException(Messages.get(messages[5]) + " " + dataType);
    }

    /** Returns a <code>Raster</code> containing the source data for a write
	operation.  If the <code>RenderedImage</code> consists of a single
	tile, that tile is returned, narrowed to <code>rectangle</code> when
	its bounds differ.  Otherwise the data in <code>rectangle</code> is copied, into an
	interleaved byte raster when the first band has 8-bit samples.
	@param	image	source image
	@param	rectangle	subset to be written out
	@return	source <code>Raster</code> or copy
	@throws	IllegalArgumentException if <code>image</code> is <code>null</code>
	@throws	IllegalArgumentException if <code>rectangle</code> is <code>null</code>
     */
    private static final Raster getRegionRaster(RenderedImage image, Rectangle rectangle) {
	boolean controlFlag = WriterFlags.controlFlag;
	try {
	    if (image == null) {
		throw new IllegalArgumentException(messages[7]);
	    }
	} catch (IllegalArgumentException err1) {
	    throw err1;
	}
	try {
	    if (rectangle == null) {
		throw new IllegalArgumentException(messages[6]);
	    }
	} catch (IllegalArgumentException err1) {
	    throw err1;
	}
	RenderedImage currentImage = image;
	int count = 0;
	int expectedSize = 0;
	int mode;
	if (controlFlag) {
	    mode = 2;
	} else if (currentImage.getNumXTiles() != 1) {
	    mode = 1;
	} else {
	    count = currentImage.getNumYTiles();
	    expectedSize = 1;
	    mode = 0;
	}
	while (true) {
	    switch(mode) {
	      case 0:
		  if (count == expectedSize) {
		      currentImage = image;
		      break;
		  }
		  mode = 1;
		  continue;
	      case 1:
		  currentImage = image;
		  if (controlFlag) {
		      break;
		  }
		  mode = 2;
		  continue;
	      default: {
		  SampleModel sampleModel = currentImage.getSampleModel();
		  count = sampleModel.getSampleSize(0);
		  expectedSize = 8;
		  if (!controlFlag) {
		      // a null raster lets getData copy the region into a compatible one
		      WritableRaster raster = null;
		      if (count == expectedSize) {
			  raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, rectangle.width, rectangle.height,
				  sampleModel.getNumBands(), new Point(rectangle.x, rectangle.y));
		      }
		      return raster == null ? image.getData(rectangle) : image.copyData(raster);
		  }
		  mode = 0;
		  continue;
	      }
	    }
	    Raster tile = currentImage.getTile(image.getMinTileX(), image.getMinTileY());
	    if (!tile.getBounds().equals(rectangle)) {
		tile = tile.createChild(rectangle.x, rectangle.y, rectangle.width, rectangle.height, rectangle.x, rectangle.y, null);
	    }
	    if (!controlFlag) {
		return tile;
	    }
	    mode = 1;
	}
    }

    /** Performs a subsampling copy of a raw image data array.
	Every <code>step</code>-th pixel of a row is kept, and the source
	row advances by <code>rowStep</code> for each destination row.
	@param	raster	source image
	@param	bands	set of indices of bands to copy, or <code>null</code> for all bands
	@param	step	horizontal subsampling step
	@param	rowStep	vertical subsampling step
	@param	dest	destination image
	@throws	IllegalArgumentException if <code>raster</code> or <code>dest</code>
		is <code>null</code>, the source bounds are empty or
		<code>bands</code> is invalid
    */
    private static void copySubsampledPixels(Raster raster, int[] bands, int step, int rowStep, WritableRaster dest) {
	if (raster == null) {
	    throw new IllegalArgumentException(messages[3]);
	}
	if (dest == null) {
	    throw new IllegalArgumentException(messages[0]);
	}
	Rectangle bounds = raster.getBounds();
	if (bounds.isEmpty()) {
	    throw new IllegalArgumentException(messages[1]);
	}
	int numBands = raster.getSampleModel().getNumBands();
	// bands need rearranging unless they are absent or list every band in order
	boolean selectBands = false;
	if (bands != null) {
	    if (bands.length > numBands) {
		throw new IllegalArgumentException(messages[4]);
	    }
	    boolean identity = bands.length == numBands;
	    for (int i = 0; i < bands.length; i++) {
		if (bands[i] < 0 || bands[i] >= numBands) {
		    throw new IllegalArgumentException(messages[2]);
		}
		if (bands[i] != i) {
		    identity = false;
		}
	    }
	    selectBands = !identity;
	}
	int width = bounds.width;
	int[] pixels = new int[width * numBands];
	int x = bounds.x;
	int y = bounds.y;
	int outBands = bands == null ? numBands : bands.length;
	int destWidth = dest.getWidth();
	int lastRow = dest.getHeight() - 1;
	int pixelStride = numBands * step;
	for (int row = 0; row <= lastRow; row++) {
	    raster.getPixels(x, y, width, 1, pixels);
	    if (selectBands) {
		int[] source = pixels.clone();
		int src = 0;
		int dst = 0;
		for (int col = 0; col < destWidth; col++) {
		    for (int b = 0; b < outBands; b++) {
			pixels[dst++] = source[src + bands[b]];
		    }
		    src += pixelStride;
		}
	    } else {
		// the first pixel is already in place
		int src = pixelStride;
		int dst = numBands;
		for (int col = 1; col < destWidth; col++) {
		    int from = src;
		    for (int b = 0; b < numBands; b++) {
			pixels[dst++] = pixels[from++];
		    }
		    src += pixelStride;
		}
	    }
	    dest.setPixels(0, row, destWidth, 1, pixels);
	    y += rowStep;
	}
    }

    protected RasterImageWriter(ImageWriterSpi imageWriterSpi) {
        super(imageWriterSpi);
    }

    /**
     * Image metadata conversion is not supported.
     *
     * @param inData an <code>IIOMetadata</code> object representing
     * image metadata.
     * @param type an <code>ImageTypeSpecifier</code> of the image.
     * @param param an <code>ImageWriteParam</code> that will be used
     * to encode the image.
     *
     * @return <code>null</code>.
     */
    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData,
                                            ImageTypeSpecifier type,
                                            ImageWriteParam param) {
        return null;
    }

    /**
     * Stream metadata conversion is not supported.
     *
     * @param inData an <code>IIOMetadata</code> object representing
     * stream metadata.
     * @param param an <code>ImageWriteParam</code> that will be used to
     * encode the image.
     *
     * @return <code>null</code>.
     */
    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData,
                                             ImageWriteParam param) {
        return null;
    }

    /**
     * No default image metadata is provided.
     *
     * @param type an <code>ImageTypeSpecifier</code> specifying the
     * layout and color information of the image being written.
     * @param param an <code>ImageWriteParam</code> that will be used to
     * encode the image.
     *
     * @return <code>null</code>.
     *
     * @see ImageTypeSpecifier
     */
    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier type,
                                               ImageWriteParam param) {
        return null;
    }

    /**
     * No default stream metadata is provided.
     *
     * @param param an <code>ImageWriteParam</code> that will be used to
     * encode the image.
     *
     * @return <code>null</code>.
     */
    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    /**
     * Computes the source region of a write.  The given bounds are
     * clipped to the source region of <code>param</code>, if any, then
     * moved by the subsampling offsets and shrunk by the same amounts.
     *
     * @param   param   an <code>ImageWriteParam</code>, or <code>null</code>
     * @param   x   x of the image bounds
     * @param   y   y of the image bounds
     * @param   w   width of the image bounds
     * @param   h   height of the image bounds
     * @return  the source region; the unchanged image bounds when
     * <code>param</code> is <code>null</code>
     */
    private static final Rectangle computeSourceRegion(ImageWriteParam param,
	    int x, int y, int w, int h) {
	Rectangle bounds = new Rectangle(x, y, w, h);
	if (param == null) {
	    return bounds;
	}
	Rectangle source = param.getSourceRegion();
	if (source != null) {
	    bounds = bounds.intersection(source);
	}
	int subX = param.getSubsamplingXOffset();
	int subY = param.getSubsamplingYOffset();
	bounds.x += subX;
	bounds.y += subY;
	bounds.width -= subX;
	bounds.height -= subY;
	return bounds;
    }

}
