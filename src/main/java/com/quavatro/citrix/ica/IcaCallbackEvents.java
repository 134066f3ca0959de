/*
 * A com4j event set for windows. Creation and destruction pass a Window object, activation passes
 * an int id, and errors pass a type text and a code. Each method throws until a subclass overrides
 * it.
 */
package com.quavatro.citrix.ica;

import com.quavatro.citrix.session2.Window;

import com4j.DISPID;
import com4j.IID;

@IID("{24FD31DB-3560-4C78-8950-30F03352D830}")
public abstract class IcaCallbackEvents {
    @DISPID(1)
    public void onWindowCreated(Window window) {
        throw new UnsupportedOperationException();
    }

    @DISPID(2)
    public void onWindowDestroyed(Window window) {
        throw new UnsupportedOperationException();
    }

    @DISPID(4)
    public void onError(String errorType, int errorCode) {
        throw new UnsupportedOperationException();
    }

    @DISPID(5)
    public void onWindowActivated(int windowID) {
        throw new UnsupportedOperationException();
    }
}
