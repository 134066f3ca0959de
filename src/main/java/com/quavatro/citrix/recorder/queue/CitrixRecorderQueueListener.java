/*
 * Receives recorded events through one overload per event kind, so the method called is chosen by
 * the argument's static type at compile time.
 */
package com.quavatro.citrix.recorder.queue;

public interface CitrixRecorderQueueListener {

    void event(final CitrixRecorderQueueMouseEvent citrixRecorderQueueMouseEvent);

    void event(final CitrixRecorderQueueWindowActivateEvent citrixRecorderQueueWindowActivateEvent);

    void event(final CitrixRecorderQueueSpecialKeyEvent citrixRecorderQueueSpecialKeyEvent);

    void event(final CitrixRecorderQueueTextEvent citrixRecorderQueueTextEvent);

    void event(final CitrixRecorderDesignEvent citrixRecorderDesignEvent);

    void event(final CitrixRecorderConnectEvent citrixRecorderConnectEvent);

}
