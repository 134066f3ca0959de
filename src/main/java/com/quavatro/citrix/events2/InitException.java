/*
 * Checked CitrixException subtype that carries no message or cause.
 */
package com.quavatro.citrix.events2;

public class InitException extends CitrixException {
}
