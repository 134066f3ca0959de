/*
 * Holds three interned string constants; the private constructor prevents instantiation.
 */
package com.quavatro.citrix.window.events;

public class ResourceKeys {
  public final static String firstKey = "".intern();
  public final static String secondKey = "".intern();
  public final static String thirdKey = "".intern();

  private ResourceKeys() {}
}
