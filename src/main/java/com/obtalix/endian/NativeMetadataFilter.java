/*
 * Selects, from a service registry, reader SPIs whose native stream metadata format name matches a
 * fixed constant.
 */
package com.obtalix.endian;

import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ServiceRegistry;

/**
 * Accepts reader SPIs whose native stream metadata format name equals nativeFormat.
 */
class NativeMetadataFilter implements ServiceRegistry.Filter {
    private static final String nativeFormat = "";

    @Override
    public boolean filter(Object elt) {
        ImageReaderSpi spi = ((ImageReaderSpi) elt);
        if (spi == null) {
            return false;
        }

        String s = spi.getNativeStreamMetadataFormatName();
        // A reader without a native stream metadata format is rejected rather than compared.
        return (s == null ? false : s.equals(nativeFormat));
    }
}
