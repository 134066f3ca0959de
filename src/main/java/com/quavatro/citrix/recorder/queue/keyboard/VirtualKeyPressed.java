/*
 * Immutable record of one raw key event: its timestamp, its key code, and whether the key went
 * down or up.
 */
package com.quavatro.citrix.recorder.queue.keyboard;

final class VirtualKeyPressed {

    /**
     * DOWN adds the code to the virtual keyboard's held set, and UP removes it.
     */
    enum Event { DOWN, UP }

    private final long timestamp;
    private final int keyCode;
    private final Event event;

    private VirtualKeyPressed(final long timestamp, final int keyCode, final Event event) {
        this.timestamp = timestamp;
        this.keyCode = keyCode;
        this.event = event;
    }

    static VirtualKeyPressed of(final long timestamp, final int keyCode, final Event event) {
        return new VirtualKeyPressed(timestamp, keyCode, event);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public Event getEvent() {
        return event;
    }
}
