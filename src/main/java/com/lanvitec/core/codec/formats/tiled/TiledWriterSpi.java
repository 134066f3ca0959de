/*
 * Describes the tiled writer to the Image IO service registry. The static initializer fills its
 * name arrays by the same seven-phase XOR loop the reader SPI uses. createWriterInstance returns a
 * new TiledImageWriter on each call.
 */
package com.lanvitec.core.codec.formats.tiled;

import com.lanvitec.core.codec.common.CodecInfo;

import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.spi.ServiceRegistry;

public class TiledWriterSpi extends ImageWriterSpi {

	private static String[] readerSpiNames;
	private static String[] formatNames;
	private static String[] fileSuffixes;
	private static String[] mimeTypes;
	private boolean registered;
	private static final String[] strings;

	static {
		// The phases map to the same slots as in the reader SPI: -1 and 0 fill strings, 1 fills
		// readerSpiNames, 2 and 3 fill formatNames, 4 fills fileSuffixes and 5 fills mimeTypes.
		String[] ix = new String[2];
		String[] va = ix;
		int varIndex = 0;
		String value = "";
		int phase = -1;
		String[] first = null;

		do {
			final int last = phase;
			final char[] encrypted = value.toCharArray();

			for (int i = 0; i < encrypted.length; i++) {
				switch (i % 5) {
					case 0: { encrypted[i] ^= (char)55; break; }
					case 1: { encrypted[i] ^= (char)86; break; }
					case 2: { encrypted[i] ^= (char)30; break; }
					case 3: { encrypted[i] ^= (char)124; break; }
					default: { encrypted[i] ^= (char)45; break; }
				}
			}

			final String decrypted = new String(encrypted).intern();

			switch (last) {
				case 0: { va[varIndex] = decrypted; first = ix; ix = new String[1]; va = ix; varIndex = 0; value = ""; phase = 1; break; }
				case 1: { va[varIndex] = decrypted; readerSpiNames = ix; ix = new String[2]; va = ix; varIndex = 0; value = ""; phase = 2; break; }
				case 2: { va[varIndex] = decrypted; va = ix; varIndex = 1; value = ""; phase = 3; break; }
				case 3: { va[varIndex] = decrypted; formatNames = ix; ix = new String[1]; va = ix; varIndex = 0; value = ""; phase = 4; break; }
				case 4: { va[varIndex] = decrypted; fileSuffixes = ix; ix = new String[1]; va = ix; varIndex = 0; value = ""; phase = 5; break; }
				case 5: { va[varIndex] = decrypted; mimeTypes = ix; phase = 6; break; }
				default: { va[varIndex] = decrypted; va = ix; varIndex = 1; value = ""; phase = 0; break; }
			}
		} while (phase != 6);

		strings = first;
	}
	
	/**
	 * Unlike in the reader SPI, strings[1] is the class name here and strings[0] is the
	 * description suffix.
	 */
	public TiledWriterSpi() {
		super(
				CodecInfo.getVendorName(),
				CodecInfo.getVersion(),
				formatNames,
				fileSuffixes,
				mimeTypes,
				strings[1],
				STANDARD_OUTPUT_TYPE,
				readerSpiNames,
				true,
				null,
				null,
				null,
				null,
				true,
				null,
				null,
				null,
				null);
		registered = false;
	}
	
	@Override
	public boolean canEncodeImage(ImageTypeSpecifier type) { return true; }

	@Override
	public ImageWriter createWriterInstance(Object extension) throws IIOException { return new TiledImageWriter(this); }

	@Override
	public String getDescription(Locale locale) { return CodecInfo.getProductName() + strings[0]; }

	@Override
	public void onRegistration(ServiceRegistry registry, Class<?> category) {
		// As in the reader SPI, registered is true after any call.
		if (TiledImageReader.debugMode || !registered)
			registered = true;
	}
}
