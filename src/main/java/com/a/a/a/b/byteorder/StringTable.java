/*
 * Builds one table string once, when the class loads. Each lookup passes that string and a key to
 * the inherited getString.
 */
package com.a.a.a.b.byteorder;

import com.github.jaiimageio.impl.common.I18NImpl;

/**
 * String table resolved through the shared lookup.
 */
final class StringTable extends I18NImpl {

    /**
     * Every key is resolved against the same table string.
     */
    static String lookup(String keyName) {
        return getString(text, keyName);
    }

    private final static String text;
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        // Reverses the XOR masking applied to the table text.
        do {
            int key;
            // The key cycles through five values by position. For example, position 7 gives 7 % 5
            // = 2, so it uses key 42.
            switch (pos % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        // Interned so the lookup always receives one shared String instance.
        text = new String(chars).intern();
    }
}
