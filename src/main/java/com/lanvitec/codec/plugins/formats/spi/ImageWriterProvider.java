/*
 * Describes an Image I/O writer service to the registry and makes ImageWriterImpl instances bound
 * to it. The static block fills the shared name, suffix, MIME-type, label and reader-provider
 * arrays through decode before the constructor passes them to ImageWriterSpi. The label roles are
 * swapped relative to the reader: labels[1] is the writer class name and labels[0] ends the
 * description. Every image type is reported as encodable.
 */
package com.lanvitec.codec.plugins.formats.spi;

import com.lanvitec.codec.plugins.common.CodecInfo;

import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.spi.ServiceRegistry;

public class ImageWriterProvider extends ImageWriterSpi {
	
	private static String[] mimeTypes, names, readerSpiNames, suffixes;
	private final static String[] labels;
	
	static {
		labels = new String[] { decode(""), decode("") };
		readerSpiNames = new String[] { decode("") };
		names = new String[] { decode(""), decode("") };
		suffixes = new String[] { decode("") };
		mimeTypes = new String[] { decode("") };
	}
	
	// Strings are stored XOR-obfuscated and decoded when the class loads
	private static String decode(String code) {
		char[] array = code.toCharArray();
		// Keys repeat every five characters (9, 72, 113, 67, 58), and applying the same XOR twice
		// restores the input.
		for (int i = 0; i < array.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 9;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 113;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 58;
					break;
			}
			array[i] = (char) (array[i] ^ key);
		}
		return new String(array).intern();
	}
	
	private boolean registered;
	
	{
		registered = false;
	}
	
	public ImageWriterProvider() {
		// The two true flags declare support for the standard stream and image metadata formats;
		// every native and extra metadata argument is null.
		super(CodecInfo.getVendorName(),
				CodecInfo.getVersion(), names, suffixes, mimeTypes,
				labels[1], STANDARD_OUTPUT_TYPE, readerSpiNames,
				true, null, null, null, null,
				true, null, null, null, null);
	}
	
	@Override
	public String getDescription(Locale locale) {
		return CodecInfo.getDescriptionPrefix()
				+ labels[0];
	}
	
	@Override
	public void onRegistration(ServiceRegistry registry, Class<?> category) {
		// The flag is per instance, so registering the same object again returns at once.
		if (registered)
			return;
		registered = true;
	}
	
	@Override
	public boolean canEncodeImage(ImageTypeSpecifier image) {
		// Returns true for any specifier, null included, so the registry never filters this writer
		// by image type.
		return true;
	}
	
	@Override
	public ImageWriter createWriterInstance(Object extension) throws IIOException {
		// The extension argument is ignored; each call builds a new writer from this provider.
		return new ImageWriterImpl(this);
	}
	
}
