package com.obtalix.endian;

import com.lanvitec.codec.plugins.common.KeyResolver;

/**
 * Resolves strings for this package through the shared key resolver.
 */
final class TiffKeys extends KeyResolver {
    private static final String key = "";

    static String lookup(String k) {
        return resolve(key, k);
    }
}
