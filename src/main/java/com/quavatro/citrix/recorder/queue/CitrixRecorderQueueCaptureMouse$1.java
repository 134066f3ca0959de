package com.quavatro.citrix.recorder.queue;

/* synthetic */ class CitrixRecorderQueueCaptureMouse$1 {
}
