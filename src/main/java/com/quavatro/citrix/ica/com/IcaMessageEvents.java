/*
 * Declares a com4j event interface with one message event at DISPID 1, which subclasses override.
 */
package com.quavatro.citrix.ica.com;

import com4j.DISPID;
import com4j.IID;

@IID("{785A16E9-4E42-4C87-84AD-BFB4A60570A3}")
public abstract class IcaMessageEvents {
    @DISPID(1)
    public void notifyMessage(String message) {
        throw new UnsupportedOperationException();
    }
}
