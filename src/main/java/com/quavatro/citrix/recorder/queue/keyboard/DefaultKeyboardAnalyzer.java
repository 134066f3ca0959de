/*
 * Turns a list of raw key-down and key-up events into completed key presses, each stamped with its
 * key-down time and the modifiers that applied. process walks the events once, keeping a running
 * set of held modifier keys. Each non-modifier key-up calls onKeyUp, which uses findPreviousDown
 * to find the matching key-down. The resulting list is logged at debug level and passed to the
 * producer in a single call.
 */
package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.extensions.action.engine.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DefaultKeyboardAnalyzer implements KeyboardAnalyzer {
    private final KeyboardProducer producer;
    private final Logger logger;
    private static final String logPrefix = "";

    private DefaultKeyboardAnalyzer(final KeyboardProducer producer, final Logger logger) {
        this.producer = producer;
        this.logger = logger;
    }

    static KeyboardAnalyzer of(final KeyboardProducer producer, final Logger logger) {
        return new DefaultKeyboardAnalyzer(producer, logger);
    }

    @Override
    public void process(final List<VirtualKeyPressed> ops) {
        final List<KeyPressed> ret = new ArrayList<>();
        final Set<KeyModifier> modifiers = new HashSet<>();

        // Modifier events only update the held set and never yield a press, while a non-modifier
        // key-down is skipped until its key-up arrives.
        for (int i = 0; i < ops.size(); ++i) {
            final var op = ops.get(i);
            final var mod = KeyModifier.fromKeyCode(op.getKeyCode());
            if (mod.isPresent()) {
                if (op.getEvent() == VirtualKeyPressed.Event.DOWN) {
                    modifiers.add(mod.get());
                } else {
                    modifiers.remove(mod.get());
                }
            } else {
                if (op.getEvent() == VirtualKeyPressed.Event.UP) {
                    onKeyUp(ops, ret, i, modifiers, op);
                }
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug(logPrefix + ret);
        }

        producer.process(ret);
    }

    private void onKeyUp(final List<VirtualKeyPressed> ops, final List<KeyPressed> ret, final int i, final Set<KeyModifier> outerModifiers,
                         final VirtualKeyPressed op) {
        final Set<KeyModifier> innerModifiers = new HashSet<>();
        final int j = findPreviousDown(ops, i, op.getKeyCode());
        final long timestamp;
        if (j < 0) {
            timestamp = op.getTimestamp();
        } else {
            timestamp = ops.get(j).getTimestamp();
        }
        // When no earlier down exists, j equals i and this loop is empty. Otherwise a modifier
        // seen between the down and the up counts whether pressed or released. For example, down
        // A, down Shift, up Shift, up A yields A with Shift.
        for (int k = j + 1; k < i; ++k) {
            KeyModifier.fromKeyCode(ops.get(k).getKeyCode()).ifPresent(innerModifiers::add);
        }
        // The press carries the union of modifiers still held and those seen inside its own
        // down-up span.
        final Set<KeyModifier> mod = new HashSet<>();
        mod.addAll(outerModifiers);
        mod.addAll(innerModifiers);

        ret.add(KeyPressed.of(timestamp, op.getKeyCode(), mod));
    }

    // Index of the last key-down of the given key before i, or i itself when there is none.
    private int findPreviousDown(final List<VirtualKeyPressed> ops, final int i, final int virtualKey) {
        if (i == 0) {
            return i;
        }
        // Scanning backwards matches the up to the most recent down of that key when the key went
        // down more than once.
        for (int k = i - 1; k >= 0; --k) {
            final var op = ops.get(k);
            if (op.getKeyCode() == virtualKey && op.getEvent() == VirtualKeyPressed.Event.DOWN) {
                return k;
            }
        }
        return i;
    }
}
