package com.quavatro.citrix.ica.com;

import com4j.DISPID;
import com4j.IID;

@IID("{8A5961DF-314E-4B7C-B57F-AAF35EA33079}")
public abstract class IcaWindowEvents {
    @DISPID(1)
    public void onWindowCreated(int createdEnum, int hwnd) {
        throw new UnsupportedOperationException();
    }

    @DISPID(2)
    public void onWindowClosed(int closedEnum, int hwnd) {
        throw new UnsupportedOperationException();
    }
}
