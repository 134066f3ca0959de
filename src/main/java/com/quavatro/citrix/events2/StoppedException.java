/*
 * Checked CitrixException subtype with only the default constructor.
 */
package com.quavatro.citrix.events2;

public class StoppedException extends CitrixException {
}
