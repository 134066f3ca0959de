/*
 * Single-method interface giving a window description, so a lambda or method reference can
 * implement it.
 */
package com.quavatro.citrix.events2;

public interface WindowOptions {

    String getDescription();
}
