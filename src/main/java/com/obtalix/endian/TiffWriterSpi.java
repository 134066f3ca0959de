/*
 * Registers a TIFF writer with Image I/O, passing fixed name tables to ImageWriterSpi and
 * producing TiffImageWriter instances tied to this SPI; encodability is not checked per image
 * type.
 */
package com.obtalix.endian;

import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.spi.ServiceRegistry;

import com.lanvitec.codec.plugins.common.CodecInfo;

/**
 * Service provider interface (SPI) for TiffImageWriter. Allows for
 * an instance of TiffImageWriter to be created, for the purposes of writing
 * images to Tiff format.
 */
public class TiffWriterSpi extends ImageWriterSpi {

    private static final String[] formatNames, fileSuffixes, mimeTypes;
    private static final String spareName;
    private static final String[] readerSpiNames;
    // [2] writer class, [3]/[4] stream metadata name/class, [0]/[1] image metadata name/class, [5] description suffix
    private static final String[] spiStrings;

    static {
        spareName = "";
        spiStrings = new String[] { "", "", "", "", "", "" };
        formatNames = new String[] { "", "", "", "" };
        fileSuffixes = new String[] { "", "" };
        mimeTypes = new String[] { "" };
        readerSpiNames = new String[] { "" };
    }

    private boolean registered = false;

    public TiffWriterSpi() {
        // Unlike the reader SPI, neither stream nor image metadata advertises the standard format;
        // only the native names are offered.
        super(CodecInfo.getVendorName(), CodecInfo.getVersion(), formatNames,
              fileSuffixes, mimeTypes, spiStrings[2], STANDARD_OUTPUT_TYPE, readerSpiNames, false,
              spiStrings[3], spiStrings[4], null, null, false, spiStrings[0], spiStrings[1], null, null);
    }

    @Override
    public boolean canEncodeImage(ImageTypeSpecifier type) {
        // Reports every image type as encodable, without inspecting its color or sample model.
        return true;
    }

    @Override
    public String getDescription(Locale locale) {
        // The locale is ignored; the text is the shared prefix plus the last table entry.
        return CodecInfo.getDescriptionPrefix() + spiStrings[5];
    }

    @Override
    public ImageWriter createWriterInstance(Object extension) {
        // The extension argument is unused; each call returns a new writer.
        return new TiffImageWriter(this);
    }

    @Override
    public void onRegistration(ServiceRegistry registry, Class category) {
        // Only the first registration of this instance flips the flag.
        if (registered) {
            return;
        }
        registered = true;
    }
}
