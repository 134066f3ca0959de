/*
 * Unchecked exception for this package whose four constructors pass message and cause straight to
 * RuntimeException.
 */
package com.quavatro.citrix.events2;

final class ListenerException extends RuntimeException {
  private static final long serialVersionUID = -1727423444437428486L;

  public ListenerException() {}

  public ListenerException(String s) {
    super(s);
  }

  public ListenerException(String s, Throwable e) {
    super(s, e);
  }

  public ListenerException(Throwable e) {
    super(e);
  }
}
