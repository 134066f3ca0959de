/*
 * Registers a TIFF reader with Image I/O: the constructor hands the static name tables to
 * ImageReaderSpi, canDecodeInput sniffs the four-byte header without consuming it, and
 * createReaderInstance builds a TiffImageReader bound to this SPI.
 */
package com.obtalix.endian;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ServiceRegistry;
import javax.imageio.stream.ImageInputStream;

import com.lanvitec.codec.plugins.common.CodecInfo;

public class TiffReaderSpi extends ImageReaderSpi {

    private static final String[] formatNames, fileSuffixes, mimeTypes;
    private static final String spareName;
    private static final String[] writerSpiNames;
    // [0] reader class, [1]/[4] stream metadata name/class, [2]/[3] image metadata name/class, [5] description suffix
    private static final String[] spiStrings;

    static {
        spareName = "";
        spiStrings = new String[] { "", "", "", "", "", "" };
        formatNames = new String[] { "", "", "", "" };
        fileSuffixes = new String[] { "", "" };
        mimeTypes = new String[] { "" };
        writerSpiNames = new String[] { "" };
    }

    private boolean registered = false;

    public TiffReaderSpi() {
        // Stream metadata is offered in its native format only, while image metadata also
        // advertises the standard format; the extra-format arrays are null.
        super(CodecInfo.getVendorName(), CodecInfo.getVersion(), formatNames,
              fileSuffixes, mimeTypes, spiStrings[0], STANDARD_INPUT_TYPE, writerSpiNames, false,
              spiStrings[1], spiStrings[4], null, null, true, spiStrings[2], spiStrings[3], null, null);
    }

    @Override
    public boolean canDecodeInput(Object source) throws IOException {
        if (!(source instanceof ImageInputStream)) {
            return false;
        }

        ImageInputStream stream = (ImageInputStream) source;
        byte[] b = new byte[4];
        // Marking first lets reset rewind to the start, so whatever decodes the stream later sees
        // the header again; a stream shorter than four bytes makes readFully throw instead.
        stream.mark();
        stream.readFully(b);
        stream.reset();

        // TIFF files should begin with the following sequence:
        // <header> = 'II' (intel) or 'MM' (motorola) <version>
        // <version> = 42, stored in the byte order given by the header
        if ((b[0] == 'I' && b[1] == 'I')) {
            // Little-endian stores 42 low byte first, so the bytes 49 49 2A 00 pass.
            return ((b[2] == 42) && (b[3] == 0));
        }
        else if (b[0] == 'M' && b[1] == 'M') {
            // Big-endian stores 42 high byte first, as 4D 4D 00 2A.
            return ((b[2] == 0) && (b[3] == 42));
        }
        else {
            return false;
        }
    }

    @Override
    public ImageReader createReaderInstance(Object extension) {
        return new TiffImageReader(this);
    }

    @Override
    public void onRegistration(ServiceRegistry registry, Class category) {
        // The flag belongs to this instance, so only the first registration of this object sets
        // it.
        if (registered) {
            return;
        }
        registered = true;
    }

    @Override
    public String getDescription(Locale locale) {
        return CodecInfo.getDescriptionPrefix() + spiStrings[5];
    }
}
