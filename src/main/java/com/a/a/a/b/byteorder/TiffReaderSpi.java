/*
 * Image I/O service provider for TIFF reading. The static block fills the name, suffix, MIME type
 * and resource tables before any instance exists, and the constructor passes them to
 * ImageReaderSpi. canDecodeInput checks the first four bytes of a stream without moving it.
 * createReaderInstance then hands each caller a new TiffReader bound to this provider.
 */
package com.a.a.a.b.byteorder;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ServiceRegistry;
import javax.imageio.stream.ImageInputStream;

import com.lanvitec.codec.core.common.CodecInfo;

public class TiffReaderSpi extends ImageReaderSpi {
    private static final String[] resources;

    private static final String[] names;
    private static final String[] suffixes;
    private static final String[] mimeTypes;
    private static final String title;
    private static final String[] writerSpiNames;

    private boolean registered = false;

    static {
        title = decode("");
        // Index 0 is the description text. Indexes 1 to 5 fill the metadata and reader class slots
        // of the superclass constructor.
        resources = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
        names = new String[] { decode(""), decode(""), decode(""), decode("") };
        suffixes = new String[] { decode(""), decode("") };
        mimeTypes = new String[] { decode("") };
        writerSpiNames = new String[] { decode("") };
    }

    // Reverses the XOR masking applied to the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int key;
            // Same five-step key cycle as the other decoders. Position 6 gives 6 % 5 = 1, so it
            // uses key 93.
            switch (pos % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    /**
     * In ImageReaderSpi order, the arguments give resources[2] as the reader class name,
     * resources[1] and resources[4] as the native stream metadata format and its class, true for
     * standard image metadata, and resources[5] and resources[3] as the native image metadata
     * format and its class.
     */
    public TiffReaderSpi() {
        super(CodecInfo.getVendorName(), 
            CodecInfo.getVersion(), names, suffixes, mimeTypes, 
            resources[2], STANDARD_INPUT_TYPE, writerSpiNames, false, resources[1], resources[4], null, null, true, resources[5], resources[3], 
            null, null);
    }

    public String getDescription(Locale locale) {
        return CodecInfo.getDescriptionPrefix() + resources[0];
    }

    public boolean canDecodeInput(Object source) throws IOException {
        boolean enabled = ControlFlags.enabled;
        // Without the flag, anything that is not an ImageInputStream is rejected before the cast.
        if(!enabled && !(source instanceof ImageInputStream)) {
            return false;
        }

        ImageInputStream stream = (ImageInputStream)source;
        byte[] header = new byte[4];
        // Mark and reset leave the stream at its starting position, so the reader later sees the
        // header again.
        stream.mark();
        stream.readFully(header);
        stream.reset();
        if(enabled) {
            // With the flag set, the answer depends only on the lowest bit of the first byte.
            return (header[0] & 1) != 0;
        }

        // Little-endian "II*\0" header
        if(header[0] == 73 && header[1] == 73 && header[2] == 42 && header[3] == 0) {
            return true;
        }

        // Big-endian "MM\0*" header
        return header[0] == 77 && header[1] == 77 && header[2] == 0 && header[3] == 42;
    }

    public ImageReader createReaderInstance(Object extension) {
        // Each call builds a separate reader, so readers never share decoding state.
        return new TiffReader(this);
    }

    public void onRegistration(ServiceRegistry registry, Class category) {
        // Either branch leaves registered true after any registration call.
        if(ControlFlags.enabled || !this.registered) {
            this.registered = true;
        }

    }
}
