/*
 * Accepts timestamped key-down and key-up events and closes. Its factory chains a default keyboard
 * with a delay, a keyboard analyzer and a producer that reports to the listener.
 */
package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.extensions.action.engine.Logger;

public interface CitrixVirtualKeyboard {
    void keyDown(final long timestamp, final int virtualKey);

    void keyUp(final long timestamp, final int virtualKey);

    void close();

    static CitrixVirtualKeyboard of(final long delayInMillisecond, final CitrixVirtualKeyboardListener processor, final Logger logger) {
        // The nesting shows the order: the producer wraps the listener, the analyzer is given the
        // producer, and the keyboard is given the analyzer.
        return DefaultCitrixVirtualKeyboard.of(delayInMillisecond, KeyboardAnalyzer.of(KeyboardProducer.of(processor, logger), logger), logger);
    }
}
