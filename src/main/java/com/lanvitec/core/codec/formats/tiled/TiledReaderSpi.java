/*
 * Describes the tiled reader to the Image IO service registry. The static initializer fills the
 * name arrays that the constructor passes to ImageReaderSpi. canDecodeInput accepts only
 * TileSource inputs, and each call to createReaderInstance returns a new TiledImageReader.
 */
package com.lanvitec.core.codec.formats.tiled;

import com.lanvitec.core.codec.common.CodecInfo;
import com.lanvitec.core.tiles.TileSource;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ServiceRegistry;

public class TiledReaderSpi extends ImageReaderSpi {

	private static String[] writerSpiNames;
	private static String[] formatNames;
	private static String[] fileSuffixes;
	private static String[] mimeTypes;
	private boolean registered;
	private static final String[] strings;

	static {
		// The loop runs seven passes, with phase going from -1 through 5. Each pass decodes value
		// by XOR and stores it: phases -1 and 0 fill the two slots of strings, 1 fills
		// writerSpiNames, 2 and 3 fill both slots of formatNames, 4 fills fileSuffixes and 5 fills
		// mimeTypes, and setting phase to 6 ends the loop.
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
					case 0: { encrypted[i] ^= (char)66; break; }
					case 1: { encrypted[i] ^= (char)12; break; }
					case 2: { encrypted[i] ^= (char)70; break; }
					case 3: { encrypted[i] ^= (char)77; break; }
					default: { encrypted[i] ^= (char)70; break; }
				}
			}

			final String decrypted = new String(encrypted).intern();

			switch (last) {
				case 0: { va[varIndex] = decrypted; first = ix; ix = new String[1]; va = ix; varIndex = 0; value = ""; phase = 1; break; }
				case 1: { va[varIndex] = decrypted; writerSpiNames = ix; ix = new String[2]; va = ix; varIndex = 0; value = ""; phase = 2; break; }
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
	 * strings[0] is the reader class name and strings[1] is the description suffix. The static
	 * arrays are already filled because the static initializer runs before any constructor.
	 */
	public TiledReaderSpi() {
		super(
				CodecInfo.getVendorName(), 
				CodecInfo.getVersion(),
				formatNames,
				fileSuffixes,
				mimeTypes,
				strings[0],
				STANDARD_INPUT_TYPE,
				writerSpiNames,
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
	public void onRegistration(ServiceRegistry registry, Class<?> category) {
		// Either branch leaves registered true, so after any registration it is always true.
		if (TiledImageReader.debugMode || !registered)
			registered = true;
	}

	@Override
	public String getDescription(Locale locale) { return (CodecInfo.getProductName() + strings[1]); }

	@Override
	public boolean canDecodeInput(Object source) throws IOException {
		return (source instanceof TileSource);
	}

	@Override
	public ImageReader createReaderInstance(Object extension) throws IIOException {
		return new TiledImageReader(this);
	}
}
