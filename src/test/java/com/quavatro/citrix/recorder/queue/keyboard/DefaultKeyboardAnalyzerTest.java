/*
 * Feeds KeyboardAnalyzer a scripted series of key events and checks which keys it reports and with
 * which modifiers. A, pressed while Shift is held, gives [MODIFIER_SHIFT]+65@1. B, pressed after
 * Shift is released, has no modifier. C keeps Ctrl even though Ctrl goes up before C does.
 */
package com.quavatro.citrix.recorder.queue.keyboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.stub.runner.Runner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DefaultKeyboardAnalyzerTest {

    @Test
    void aKeyTakesTheModifiersHeldOrToggledWhileItIsDown() {
        final List<KeyPressed> pressed = new ArrayList<>();
        final int shift = KeyModifier.MODIFIER_SHIFT.getCode();
        final int ctrl = KeyModifier.MODIFIER_CTRL.getCode();
        // Each pair is a key code and an index into VirtualKeyPressed.Event.values(); a char such
        // as 'A' widens to 65.
        final int[][] ops = { {shift, 0}, {'A', 0}, {'A', 1}, {shift, 1}, {'B', 0}, {'B', 1}, {ctrl, 0}, {'C', 0}, {ctrl, 1}, {'C', 1} };
        final List<VirtualKeyPressed> keys = new ArrayList<>();
        for (int i = 0; i < ops.length; i++) {
            // The loop index i is passed as the timestamp, so A's @1 and C's @7 are the positions
            // of their first events in ops.
            keys.add(VirtualKeyPressed.of(i, ops[i][0], VirtualKeyPressed.Event.values()[ops[i][1]]));
        }
        // Modifier events produce no KeyPressed of their own, so only the three letters come out.
        KeyboardAnalyzer.of(pressed::addAll, new Runner.Host()).process(keys);
        assertEquals(List.of("[MODIFIER_SHIFT]+65@1", "[]+66@4", "[MODIFIER_CTRL]+67@7"),
                pressed.stream().map(k -> k.getModifiers() + "+" + k.getKeyCode() + "@" + k.getTimestamp()).collect(Collectors.toList()));
    }
}
