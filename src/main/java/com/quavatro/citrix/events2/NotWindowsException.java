/*
 * Adds no members to its parent exception; only its type tells it apart.
 */
package com.quavatro.citrix.events2;

public class NotWindowsException extends CitrixException {
}
