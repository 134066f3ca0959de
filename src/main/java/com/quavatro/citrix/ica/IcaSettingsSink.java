/*
 * A com4j event set with key-up and key-down calls, each passing a key code and flags and throwing
 * until overridden.
 */
package com.quavatro.citrix.ica;

import com4j.DISPID;
import com4j.IID;

@IID("{8A5961DF-314E-4B7C-B57F-AAF35EA33079}")
public abstract class IcaSettingsSink {
    @DISPID(1)
    public void onKeyUp(int keyCode, int flags) {
        throw new UnsupportedOperationException();
    }

    @DISPID(2)
    public void onKeyDown(int keyCode, int flags) {
        throw new UnsupportedOperationException();
    }
}
