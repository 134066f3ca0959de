/*
 * Declares another com4j event interface by its IID, with events bound to dispatch ids 1, 2, 4 and
 * 5. Subclasses override the methods they need; the connect and disconnect-request events receive
 * the session as a Window, and the base methods throw UnsupportedOperationException.
 */
package com.quavatro.citrix.ica;

import com.quavatro.citrix.session2.Window;

import com4j.DISPID;
import com4j.IID;

@IID("{24FD31DB-3560-4C78-8950-30F03352D830}")
public abstract class IcaCallbackEvents {
    @DISPID(1)
    public void onConnect(Window session) {
        throw new UnsupportedOperationException();
    }

    @DISPID(2)
    public void onDisconnectRequest(Window session) {
        throw new UnsupportedOperationException();
    }

    @DISPID(4)
    public void onError(String status, int id) {
        throw new UnsupportedOperationException();
    }

    @DISPID(5)
    public void onStatus(int code) {
        throw new UnsupportedOperationException();
    }
}
