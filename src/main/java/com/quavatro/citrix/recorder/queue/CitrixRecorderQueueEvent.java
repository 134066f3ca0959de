/*
 * Base for recorded events that become custom actions: subclasses supply the action type and
 * parameters, and the base keeps an immutable timestamp.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.extensions.action.ActionParameter;

import java.util.List;

public abstract class CitrixRecorderQueueEvent {

    private final long timestamp;

    CitrixRecorderQueueEvent(final long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public abstract String toCustomActionType();

    public abstract List<ActionParameter> toCustomActionParameters();
}
