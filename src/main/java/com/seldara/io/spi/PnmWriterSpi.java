/*
 * Registers the matching Image I/O writer provider. Its static tables are built with decode at
 * class load and passed, with the vendor and version from CodecInfo, to ImageWriterSpi.
 * canEncodeImage filters image types by sample data type and band count, and createWriterInstance
 * returns a PnmImageWriter bound to this provider. Settings.skipChecks changes both the type test
 * and the registration guard.
 */
package com.seldara.io.spi;

import com.seldara.info.CodecInfo;

import java.awt.image.DataBuffer;
import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.spi.ServiceRegistry;

public class PnmWriterSpi extends ImageWriterSpi {
    /**
     * The indexes are swapped relative to the reader: descriptions[0] becomes the writer class
     * name and descriptions[1] the description text.
     */
    private static final String[] descriptions;
    private static String[] names;
    private static String[] mimeTypes;
    private static String[] suffixes;
    private static String[] readerSpiNames;

    static {
        descriptions = new String[]{
                decode(""),
                decode("")
        };
        readerSpiNames = new String[]{
                decode("")
        };
        names = new String[]{
                decode(""),
                decode("")
        };
        suffixes = new String[]{
                decode(""),
                decode(""),
                decode("")
        };
        mimeTypes = new String[]{
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    private boolean registered = false;

    public PnmWriterSpi() {
        // STANDARD_OUTPUT_TYPE makes ImageOutputStream the only output type, and readerSpiNames
        // links this writer back to its reader provider.
        super(CodecInfo.getVendorName(), CodecInfo.getVersion(), names, suffixes, mimeTypes, descriptions[0], ImageWriterSpi.STANDARD_OUTPUT_TYPE, readerSpiNames, true, null, null, null, null, true, null, null, null, null);
    }

    /** XOR-decodes an embedded string with a five-step rolling key. */
    private static String decode(String encoded) {
        // Uses a different five-key cycle from the reader's decoder, so index 4 uses key 56 and
        // index 5 wraps back to 65.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public String getDescription(Locale locale) {
        return CodecInfo.getDescriptionPrefix() + descriptions[1];
    }

    @Override
    public void onRegistration(ServiceRegistry registry, Class category) {
        // Both paths end with registered set to true.
        if (registered && !Settings.skipChecks) {
            return;
        }
        registered = true;
    }

    @Override
    public boolean canEncodeImage(ImageTypeSpecifier type) {
        boolean skip = Settings.skipChecks;
        int dataType = type.getSampleModel().getDataType();
        if (skip) {
            return (dataType & 1) != 0;
        }
        // only TYPE_BYTE .. TYPE_INT sample data
        if (dataType < DataBuffer.TYPE_BYTE || dataType > DataBuffer.TYPE_INT) {
            return false;
        }
        // gray (1 band) or RGB (3 bands)
        int bands = type.getSampleModel().getNumBands();
        // For example, TYPE_3BYTE_BGR (byte data, 3 bands) passes, while TYPE_INT_ARGB (int data,
        // 4 bands) and gray-plus-alpha images with 2 bands are rejected.
        return bands == 1 || bands == 3;
    }

    @Override
    public ImageWriter createWriterInstance(Object extension) throws IIOException {
        // A new writer is created on each call, and extension is not used.
        return new PnmImageWriter(this);
    }

}
