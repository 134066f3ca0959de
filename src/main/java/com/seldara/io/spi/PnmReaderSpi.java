/*
 * Registers an Image I/O reader provider. A static block builds the name, suffix, MIME type and
 * description tables through decode before any instance exists. The constructor hands these tables
 * to ImageReaderSpi, together with the vendor and version from CodecInfo. Image I/O then asks
 * canDecodeInput whether a stream starts with a PNM header and, on a match, calls
 * createReaderInstance to get a PnmImageReader bound to this provider. Settings.skipChecks changes
 * both the header test and the registration guard.
 */
package com.seldara.io.spi;

import com.seldara.info.CodecInfo;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ServiceRegistry;
import javax.imageio.stream.ImageInputStream;

public class PnmReaderSpi extends ImageReaderSpi {
    /**
     * descriptions[0] is appended to the prefix in getDescription, while descriptions[1] is passed
     * to the superclass as the reader class name.
     */
    private static final String[] descriptions;
    private static String[] names;
    private static String[] mimeTypes;
    private static String[] suffixes;
    private static String[] writerSpiNames;

    static {
        descriptions = new String[]{
                decode(""),
                decode("")
        };
        writerSpiNames = new String[]{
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

    public PnmReaderSpi() {
        // Declares ImageInputStream as the only input type, supports the standard stream and image
        // metadata formats, and declares no native ones. The static arrays are already filled here
        // because class initialization finishes before any constructor runs.
        super(CodecInfo.getVendorName(), CodecInfo.getVersion(), names, suffixes, mimeTypes, descriptions[1], ImageReaderSpi.STANDARD_INPUT_TYPE, writerSpiNames, true, null, null, null, null, true, null, null, null, null);
    }

    /** XOR-decodes an embedded string with a five-step rolling key. */
    private static String decode(String encoded) {
        // Each char is XORed with the key picked by its index modulo 5, so index 7 gives 7 % 5 = 2
        // and key 70. Running the same loop twice restores the input, and intern makes equal
        // results share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void onRegistration(ServiceRegistry registry, Class category) {
        // Either path leaves registered true; the early return only skips setting it again when
        // checks are on.
        if (registered && !Settings.skipChecks) {
            return;
        }
        registered = true;
    }

    @Override
    public String getDescription(Locale locale) {
        // The locale is ignored, so every locale gets the same prefix plus descriptions[0].
        return CodecInfo.getDescriptionPrefix() + descriptions[0];
    }

    @Override
    public boolean canDecodeInput(Object input) throws IOException {
        boolean skip = Settings.skipChecks;
        if (!skip && !(input instanceof ImageInputStream)) {
            return false;
        }
        ImageInputStream stream = (ImageInputStream) input;
        byte[] b = new byte[2];

        // mark and reset put the stream back at its start, so the reader later sees the header
        // bytes again; readFully throws EOFException if fewer than two bytes remain.
        stream.mark();
        stream.readFully(b);
        stream.reset();

        int value = b[0];
        if (skip) {
            return (value & 1) != 0;
        }
        // PNM magic number: 'P' followed by '1'..'6'
        if (value != 80) {
            return false;
        }
        value = b[1];
        return value >= 49 && value <= 54;
    }

    @Override
    public ImageReader createReaderInstance(Object extension) throws IIOException {
        // A new reader is created on each call, and extension is not used.
        return new PnmImageReader(this);
    }

}
