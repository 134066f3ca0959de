package com.quavatro.citrix.window.events;

import com.google.common.collect.ImmutableSet;
import com.quavatro.citrix.session2.Window;

import java.util.Set;

/**
 * Filters window according to their caption
 */
enum CaptionFilter {
  ;

  private final static Set<String> ignoredCaptions = ImmutableSet.of();

  /**
   * Determines whether a window is purposefully ignored.
   *
   * @param window window object to test.
   * @return true if window is ignored, false otherwise.
   */
  static boolean isIgnored(Window window) {
    final String caption;
    try {
      caption = window.getCaption();
      if (caption.isEmpty()) return false;
      if (ignoredCaptions.contains(caption)) return true;
      return false;
    } catch (Throwable e) {
      // a window whose caption cannot be read is never ignored
      return false;
    }
  }
}
