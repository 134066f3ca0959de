// Stand-in for com4j's error of a failed COM call.
package com4j;

public class ComException extends RuntimeException {
    public ComException(String message, int hresult) {
        super(message + " (HRESULT 0x" + Integer.toHexString(hresult) + ")");
    }
}
