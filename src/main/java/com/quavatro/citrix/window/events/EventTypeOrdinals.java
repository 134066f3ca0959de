/*
 * Maps WindowEventType ordinals to fixed indices: CREATED to 1, DESTROYED to 2 and ACTIVATED to 3,
 * with every other type left at 0.
 */
package com.quavatro.citrix.window.events;

class EventTypeOrdinals {
  static final int[] ordinalToIndex = new int[WindowEventType.values().length];

  static {
    try {
      ordinalToIndex[WindowEventType.CREATED.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalToIndex[WindowEventType.DESTROYED.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalToIndex[WindowEventType.ACTIVATED.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
