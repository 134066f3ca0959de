/*
 * Reads a value of type T for an optional window rectangle, and may fail with IOException.
 */
package com.quavatro.citrix.capture;

import com.quavatro.action.window.WindowRect;

import java.io.IOException;
import java.util.Optional;

public interface RectFunction<T> {
  T readRect(final Optional<WindowRect> rect) throws IOException;
}
