/*
 * Checked CitrixException subtype with only the default constructor.
 */
package com.quavatro.citrix.events2;

public class TimeoutException2 extends CitrixException {
}
