package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.SpecialKey;

import java.util.Set;

final class SpecialKeyProduced extends KeyProduced {

    private final SpecialKey specialKey;

    private static final String TIMESTAMP_SEPARATOR = unmask("");

    SpecialKeyProduced(final long timestamp, final SpecialKey specialKey, final Set<KeyModifier> modifiers) {
        super(timestamp, modifiers);
        this.specialKey = specialKey;
    }

    public SpecialKey getSpecialKey() {
        return specialKey;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(this.getTimestamp()).append(TIMESTAMP_SEPARATOR).append(this.specialKey.name()).append(this.getModifiers().isEmpty() ? "" : "+" + this.getModifiers()).toString();
    }

    //Strings are stored XOR-masked
    private static String unmask(final String masked) {
        final char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            switch (i % 5) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 13;
                    break;
                case 2:
                    mask = 104;
                    break;
                case 3:
                    mask = 112;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
