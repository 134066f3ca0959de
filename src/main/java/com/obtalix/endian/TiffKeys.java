package com.obtalix.endian;

import com.github.jaiimageio.impl.common.I18NImpl;

/**
 * Resolves strings for this package through the shared key resolver.
 */
final class TiffKeys extends I18NImpl {
    private static final String key = "";

    static String lookup(String k) {
        return getString(key, k);
    }
}
