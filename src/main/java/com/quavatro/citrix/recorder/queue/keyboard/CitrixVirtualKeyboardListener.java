/*
 * Callback for recognised keystrokes, reported as either a special key or a text string, each with
 * its timestamp and a set of modifiers.
 */
package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.SpecialKey;

import java.util.Set;

public interface CitrixVirtualKeyboardListener {
    void event(final long timestamp, final SpecialKey specialKey, final Set<KeyModifier> modifiers);

    void event(final long timestamp, final String text, final Set<KeyModifier> modifiers);
}
