package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.SpecialKey;

import java.util.Set;

abstract class KeyProduced {
    private final long timestamp;
    private final Set<KeyModifier> modifiers;

    protected KeyProduced(final long timestamp, final Set<KeyModifier> modifiers) {
        this.timestamp = timestamp;
        this.modifiers = modifiers;
    }

    public Set<KeyModifier> getModifiers(){
        return modifiers;
    }

    public long getTimestamp(){
        return this.timestamp;
    }

    static KeyProduced specialKey(final long timestamp, final SpecialKey specialKey, final Set<KeyModifier> modifiers) {
        return new SpecialKeyProduced(timestamp, specialKey, modifiers);
    }

    static KeyProduced textKey(final long timestamp, final String text, final Set<KeyModifier> modifiers) {
        return new TextKeyProduced(timestamp, text, modifiers);
    }
}
