package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.citrix.keyboard.KeyModifier;

import java.util.Set;

final class KeyPressed {

    private final long timestamp;
    private final int keyCode;
    private final Set<KeyModifier> modifiers;

    private KeyPressed(final long timestamp, final int keyCode, final Set<KeyModifier> modifiers) {
        this.timestamp = timestamp;
        this.keyCode = keyCode;
        this.modifiers = modifiers;
    }

    static KeyPressed   of(final long timestamp, final int keyCode, final Set<KeyModifier> modifiers) {
        return new KeyPressed(timestamp, keyCode, modifiers);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getKeyCode()  {
        return keyCode;
    }

    public Set<KeyModifier> getModifiers() {
        return modifiers;
    }

    @Override
    public String toString() {
        final StringBuilder builder;
        if (this.modifiers.isEmpty()) {
            builder = new StringBuilder().append("").append(keyCode);
        } else {
            builder = new StringBuilder().append(this.modifiers.toString()).append("+").append(keyCode);
        }
        return builder.toString();
    }
}
