package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.extensions.action.engine.Logger;

import java.util.List;

interface KeyboardAnalyzer {
    void process(final List<VirtualKeyPressed> input);

    static KeyboardAnalyzer of(final KeyboardProducer keyboardProducer, final Logger logger){
        return DefaultKeyboardAnalyzer.of(keyboardProducer,logger);
    }
}
