/*
 * Image I/O service provider for TIFF writing. The static block decodes the provider's names,
 * suffixes, MIME type and resource table once. The constructor hands them to ImageWriterSpi.
 * canEncodeImage accepts every image type, and createWriterInstance returns a new TiffWriter bound
 * to this provider.
 */
package com.a.a.a.b.byteorder;

import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.spi.ServiceRegistry;

import com.lanvitec.codec.core.common.CodecInfo;

public class TiffWriterSpi extends ImageWriterSpi {
    private static final String[] resources;

    private static final String[] names;
    private static final String[] suffixes;
    private static final String[] mimeTypes;
    private static final String title;
    private static final String[] readerSpiNames;

    private boolean registered = false;

    static {
        title = decode("");
        resources = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
        names = new String[] { decode(""), decode(""), decode(""), decode("") };
        suffixes = new String[] { decode(""), decode("") };
        mimeTypes = new String[] { decode("") };
        readerSpiNames = new String[] { decode("") };
    }

    // Reverses the XOR masking applied to the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int key;
            // Five-value key cycle. Position 3 gives 3 % 5 = 3, so it uses key 40.
            switch (pos % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    public TiffWriterSpi() {
        // In ImageWriterSpi order, resources[4] is the writer class name, resources[2] and
        // resources[1] are the native stream metadata format and its class, false turns off
        // standard image metadata, and resources[5] and resources[3] are the native image metadata
        // format and its class.
        super(CodecInfo.getVendorName(), 
            CodecInfo.getVersion(), names, 
            suffixes, mimeTypes, resources[4], STANDARD_OUTPUT_TYPE, readerSpiNames, 
            false, resources[2], resources[1], null, null, false, resources[5], 
            resources[3], null, null);
    }

    public boolean canEncodeImage(ImageTypeSpecifier specifier) {
        // No check of the specifier is made, so every image type is reported as writable.
        return true;
    }

    public String getDescription(Locale locale) {
        // The shared prefix plus resources[0] gives the same text for every locale.
        return CodecInfo.getDescriptionPrefix() + resources[0];
    }

    public ImageWriter createWriterInstance(Object extension) {
        // Each call yields a fresh writer tied to this provider.
        return new TiffWriter(this);
    }

    public void onRegistration(ServiceRegistry registry, Class category) {
        // After any registration call, registered is true.
        if(ControlFlags.enabled || !this.registered) {
            this.registered = true;
        }

    }
}
