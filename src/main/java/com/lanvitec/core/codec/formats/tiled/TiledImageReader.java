/*
 * Adapts a TileSource to the Image IO reader API. setInput casts the input to TileSource, and the
 * size, count and type queries all go straight to it. read builds a TileDecoder, has it fill a
 * BufferedImage raster, and returns that image. readAsRenderedImage returns the decoder itself.
 * The static debugMode flag is shared by every reader and by both SPI classes. The public notify
 * and isAborted methods let code holding the reader fire the protected listener events and poll
 * the abort state.
 */
package com.lanvitec.core.codec.formats.tiled;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import com.lanvitec.core.tiles.TileSource;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;

public class TiledImageReader extends ImageReader {
	
	/**
	 * Null after construction and after reset; every query dereferences it, so any call made
	 * before setInput throws NullPointerException.
	 */
	private TileSource source;
	public static boolean debugMode;
	/**
	 * Built by the same five-key XOR scheme as in StringDecryptor, but with other keys;
	 * checkImageIndex passes it to StringDecryptor.decode as the lookup key.
	 */
	private final static String indexError;

	static {
		final char[] encrypted = "".toCharArray();

		for (int i = 0; i < encrypted.length; i++) {
			switch (i % 5) {
				case 0: { encrypted[i] ^= (char)72; break; }
				case 1: { encrypted[i] ^= (char)71; break; }
				case 2: { encrypted[i] ^= (char)86; break; }
				case 3: { encrypted[i] ^= (char)7; break; }
				default: { encrypted[i] ^= (char)105; break; }
			}
		}

		indexError = new String(encrypted).intern();
	}
	
	/**
	 * Public static wrapper around the protected ImageReader.computeRegions, which fills srcR and
	 * destR in place from the param's region, subsampling and offset, with the source sized w by
	 * h, clipped to image when it is given.
	 */
	public static void prepareRegions(final ImageReadParam param, 
										int w, 
										int h, 
										BufferedImage image,
										Rectangle srcR, 
										Rectangle destR) {
		computeRegions(param, 
						w, 
						h, 
						image, 
						srcR, 
						destR);
	}

	public TiledImageReader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
		source = null;
	}

	@Override
	public void setInput(Object input, boolean seekForward, boolean ignoreMetadata) {
		super.setInput(input, seekForward, ignoreMetadata);
		// The cast runs after super has stored the input, so a non-TileSource input throws
		// ClassCastException while super still holds it; a null input leaves source null.
		source = (TileSource)input;
	}

	@Override
	public int getNumImages(boolean allowSearch) throws IOException {
		// allowSearch is ignored; the count is asked of the source on every call.
		return source.getImageCount();
	}
	
	@Override
	public int getWidth(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);

		return source.getImageSize(imageIndex).width;
	}

	@Override
	public int getHeight(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);

		return source.getImageSize(imageIndex).height;
	}
	
	@Override
	public int getTileWidth(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);

		// The tile size is the sample model size of the single image type, so every valid index
		// gives the same answer.
		return source.getImageType().
							getSampleModel().
							getWidth();
	}
	
	@Override
	public int getTileHeight(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);

		return source.getImageType().
							getSampleModel().
							getHeight();
	}

	// the lower bound is only checked while the flag is clear
	private void checkImageIndex(int imageIndex) throws IOException {
		// The upper bound calls getNumImages, and so the source, on every check.
		if ((!debugMode && imageIndex < 0) || imageIndex >= getNumImages(true))
			throw new IndexOutOfBoundsException(StringDecryptor.decode(indexError));
	}

	@Override
	public Iterator getImageTypes(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);
		// Exactly one type is returned, the source's image type, whatever the index.
		final ArrayList<ImageTypeSpecifier> types = new ArrayList<ImageTypeSpecifier>(1);
		types.add(source.getImageType());

		return types.iterator();
	}

	@Override
	public ImageReadParam getDefaultReadParam() {
		return new ImageReadParam();
	}

	@Override
	public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
		// Returns null for any index without checking it.
		return null;
	}

	@Override
	public IIOMetadata getStreamMetadata() throws IOException {
		return null;
	}

	@Override
	public boolean isRandomAccessEasy(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);

		return true;
	}

	@Override
	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
		final boolean flagged = debugMode;
		// while the flag is set the read never completes, short of an exception
		while (flagged) {
			param.getDestination();
			new TileDecoder(source, this, param, imageIndex);
			checkImageIndex(imageIndex);
			clearAbortRequest();
			processImageStarted(imageIndex);
		}
		// A null param is replaced here, so the later getDestination and getDestinationType calls
		// cannot fail on it.
		if (param == null)
			param = getDefaultReadParam();
		// The index is checked first, so a bad index throws before listeners are told the image
		// started. Clearing the abort flag drops any stale request left over from an earlier read.
		checkImageIndex(imageIndex);
		clearAbortRequest();
		processImageStarted(imageIndex);
		BufferedImage out = param.getDestination();
		final TileDecoder tiled = new TileDecoder(source, this, param, imageIndex);

		// The offset is read and then discarded; nothing here applies it to the raster.
		param.getDestinationOffset();
		final WritableRaster raster;
		if (out == null) {
			final ColorModel colors = tiled.getColorModel();
			final SampleModel samples = tiled.getSampleModel();
			final ImageTypeSpecifier type = param.getDestinationType();
			// A destination type from the param overrides the decoder's own color model.
			final ColorModel outColorModel = (type == null) ? colors : type.getColorModel();
			// The raster spans minX+width by minY+height from origin 0,0, so decoder coordinates
			// that start at minX and minY fall inside it; for example, minX 10 and width 100 give
			// a raster 110 pixels wide.
			raster = Raster.createWritableRaster(samples.createCompatibleSampleModel(tiled.getMinX() + tiled.getWidth(), 
																					tiled.getMinY() + tiled.getHeight()), 
																new Point(0, 
																			0));
			out = new BufferedImage(outColorModel, 
									raster, 
									(outColorModel == null) ? false : outColorModel.isAlphaPremultiplied(), 
									new Hashtable());
		} else {
			// A BufferedImage has a single tile, so tile 0,0 is its whole raster.
			raster = out.getWritableTile(0, 0);
		}

		tiled.setDestination(out);
		tiled.setDestinationRaster(raster);
		// Abort is checked only after every tile has been read, and the image is returned in both
		// outcomes.
		tiled.readTiles();
		if (abortRequested())
			processReadAborted();
		else
			processImageComplete();

		return out;
	}

	@Override
	public RenderedImage readAsRenderedImage(int imageIndex, ImageReadParam param) throws IOException {
		final boolean flagged = debugMode;
		// while the flag is set the read never completes, short of an exception
		while (flagged) {
			new TileDecoder(source, this, param, imageIndex);
			param = getDefaultReadParam();
			checkImageIndex(imageIndex);
			clearAbortRequest();
			processImageStarted(0);
		}
		if (param == null)
			param = getDefaultReadParam();
		checkImageIndex(imageIndex);
		clearAbortRequest();
		processImageStarted(imageIndex);
		// readTiles is never called here; the decoder itself is returned as the RenderedImage, and
		// completion is reported at once.
		final TileDecoder tiled = new TileDecoder(source, 
													this, 
													param, 
													imageIndex);

		if (abortRequested())
			processReadAborted();
		else
			processImageComplete();

		return tiled;
	}

	@Override
	public Raster readRaster(int imageIndex, ImageReadParam param) throws IOException {
		// Performs a full read and then copies the image's pixels into a new Raster through
		// getData.
		return read(imageIndex, param).getData();
	}
	
	@Override
	public boolean canReadRaster() { return true; }

	@Override
	public void reset() {
		super.reset();
		// Queries fail again until setInput supplies a new source.
		source = null;
	}
	
	/**
	 * Public hook that forwards to the protected processImageUpdate, so code holding the reader
	 * can report updated regions to listeners.
	 */
	public void notifyImageUpdate(BufferedImage theImage, 
									int minX, 
									int minY, 
									int width, 
									int height,
									int periodX,
									int periodY, 
									int[] bands) {
		processImageUpdate(theImage, 
							minX, 
							minY, 
							width, 
							height, 
							periodX, 
							periodY, 
							bands);
	}
	
	public void notifyProgress(float percentageDone) { processImageProgress(percentageDone); }
	
	public boolean isAborted() { return abortRequested(); }
}
