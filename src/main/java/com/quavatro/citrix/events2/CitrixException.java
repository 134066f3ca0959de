/*
 * Checked base exception for the Citrix code, with or without a cause.
 */
package com.quavatro.citrix.events2;

public class CitrixException extends Exception {

    public CitrixException() {
    }

    public CitrixException(Throwable cause) {
        super(cause);
    }
}
