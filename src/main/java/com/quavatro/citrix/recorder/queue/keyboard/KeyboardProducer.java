package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.extensions.action.engine.Logger;

import java.util.List;

interface KeyboardProducer {
    void process(final List<KeyPressed> keys);

    static KeyboardProducer of(final CitrixVirtualKeyboardListener listener, final Logger logger){
        return DefaultKeyboardProducer.of(listener, logger);
    }
}
