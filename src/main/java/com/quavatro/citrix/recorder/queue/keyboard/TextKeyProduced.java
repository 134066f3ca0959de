/*
 * Produced key that carries typed text along with the timestamp and modifiers held by its
 * KeyProduced base.
 */
package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.citrix.keyboard.KeyModifier;

import java.util.Set;

final class TextKeyProduced extends KeyProduced {

    private final String text;

    TextKeyProduced(final long timestamp, final String text, final Set<KeyModifier> modifiers) {
        super(timestamp, modifiers);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
