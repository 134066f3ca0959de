/*
 * Declares a com4j event interface, identified by its IID, for drawing and mouse events. Each
 * method binds to an incoming event by DISPID, and the default bodies throw, so subclasses
 * override the events they handle.
 */
package com.quavatro.citrix.ica;

import com4j.DISPID;
import com4j.IID;

@IID("{24013613-FF51-4B50-9832-37FA561594ED}")
public abstract class IcaWindowEvents {

    @DISPID(1)
    public void drawRectangle(int x, int y, int width, int height) {
        throw new UnsupportedOperationException();
    }

    @DISPID(3)
    public void onMouseDown(int button, int modifiers, int x, int y) {
        throw new UnsupportedOperationException();
    }

    /**
     * Dispatch goes by DISPID and not by declaration order, so this method is event 2 even though
     * it comes third.
     */
    @DISPID(2)
    public void drawLine(int x1, int y1, int x2, int y2) {
        throw new UnsupportedOperationException();
    }

    @DISPID(4)
    public void clearScreen() {
        throw new UnsupportedOperationException();
    }
}
