/*
 * CitrixException that requires a cause to wrap.
 */
package com.quavatro.citrix.events2;

public class WrappedException extends CitrixException {

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
