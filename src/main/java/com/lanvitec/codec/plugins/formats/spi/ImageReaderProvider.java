/*
 * Describes an Image I/O reader service to the registry and makes ImageReaderImpl instances bound
 * to it. The static block fills the shared name, suffix, MIME-type, label and writer-provider
 * arrays through decode, and the constructor then hands them to ImageReaderSpi. labels[0] is
 * passed as the reader class name and labels[1] ends the description text. Input is accepted only
 * when it is an ImageInputSource.
 */
package com.lanvitec.codec.plugins.formats.spi;

import com.lanvitec.codec.input.ImageInputSource;
import com.lanvitec.codec.plugins.common.CodecInfo;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ServiceRegistry;

public class ImageReaderProvider extends ImageReaderSpi {
	
	/**
	 * Static and shared by all instances; the constructor can read them because class loading runs
	 * the static block first.
	 */
	private static String[] suffixes, names, mimeTypes, writerSpiNames;
	private final static String[] labels;
	
	static {
		labels = new String[] { decode(""), decode("") };
		writerSpiNames = new String[] { decode("") };
		names = new String[] { decode(""), decode("") };
		suffixes = new String[] { decode("") };
		mimeTypes = new String[] { decode("") };
	}
	
	// Strings are stored XOR-obfuscated and decoded when the class loads
	private static String decode(String code) {
		char[] array = code.toCharArray();
		// Keys repeat every five characters, so indexes 0 and 5 both use 39; applying the same XOR
		// twice gives back the input.
		for (int i = 0; i < array.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 68;
					break;
				case 2:
					key = 85;
					break;
				case 3:
					key = 80;
					break;
				default:
					key = 60;
					break;
			}
			array[i] = (char) (array[i] ^ key);
		}
		// Interning makes equal decoded strings share one pooled instance.
		return new String(array).intern();
	}
	
	private boolean registered;
	
	{
		registered = false;
	}
	
	public ImageReaderProvider() {
		// The two true flags declare support for the standard stream and image metadata formats;
		// every native and extra metadata argument is null.
		super(CodecInfo.getVendorName(),
				CodecInfo.getVersion(), names, suffixes, mimeTypes,
				labels[0], STANDARD_INPUT_TYPE, writerSpiNames,
				true, null, null, null, null,
				true, null, null, null, null);
	}
	
	@Override
	public void onRegistration(ServiceRegistry registry, Class<?> category) {
		// The flag is per instance, so registering the same object again returns at once.
		if (registered)
			return;
		registered = true;
	}
	
	@Override
	public String getDescription(Locale locale) {
		return CodecInfo.getDescriptionPrefix()
				+ labels[1];
	}
	
	@Override
	public boolean canDecodeInput(Object source) throws IOException {
		// A null source gives false, since instanceof is false for null.
		return source instanceof ImageInputSource;
	}
	
	@Override
	public ImageReader createReaderInstance(Object extension)
			throws IIOException {
		// The extension argument is ignored; each call builds a new reader from this provider.
		return new ImageReaderImpl(this);
	}
	
}
