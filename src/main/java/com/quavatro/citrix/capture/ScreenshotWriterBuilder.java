/*
 * Collects named window rectangles and keyed texts in insertion order, then builds a
 * ScreenshotWriter from them.
 */
package com.quavatro.citrix.capture;

import com.quavatro.action.window.WindowRect;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

final class ScreenshotWriterBuilder {

  private final List<Pair<String, WindowRect>> rects;
  private final List<Pair<String, String>> texts;

  private ScreenshotWriterBuilder() {
    rects = new ArrayList<>();
    texts = new ArrayList<>();
  }

  static ScreenshotWriterBuilder create() {
    return new ScreenshotWriterBuilder();
  }

  protected void addRect(final String id, final WindowRect rect) {
    rects.add(Pair.of(id, rect));
  }

  protected void addText(final String key, final String text) {
    texts.add(Pair.of(key, text));
  }

  ScreenshotWriter build() {
    // At build time each rect is turned into a toString pair in a new list, but the texts list
    // itself is handed over, so addText calls made after build still reach the built writer.
    return ScreenshotWriter.create(
        rects
           .stream()
           .map(ScreenshotWriterBuilder::rectToString)
           .collect(Collectors.toList()),
        texts);
  }

  private static Pair<String, String> rectToString(final Pair<String, WindowRect> pair) {
    return Pair.of(pair.getKey(), pair.getValue().toString());
  }
}
