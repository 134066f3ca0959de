package com.quavatro.citrix.ica.com;

import com.quavatro.citrix.ica.CitrixSessionHandle;

import com4j.DISPID;
import com4j.IID;

@IID("{24FD31DB-3560-4C78-8950-30F03352D830}")
public abstract class IcaSessionCallbacks {
    @DISPID(1)
    public void onSessionOpened(CitrixSessionHandle session) {
        throw new UnsupportedOperationException();
    }

    @DISPID(2)
    public void onSessionClosed(CitrixSessionHandle session) {
        throw new UnsupportedOperationException();
    }

    @DISPID(4)
    public void onStatusChanged(String status, int id) {
        throw new UnsupportedOperationException();
    }

    @DISPID(5)
    public void onErrorCode(int code) {
        throw new UnsupportedOperationException();
    }
}
