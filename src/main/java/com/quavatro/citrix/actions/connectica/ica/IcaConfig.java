/*
 * Loads settings through IniFile from a file or from a string, and reads two keys once at
 * construction to derive an optional window rectangle. A rectangle exists only when both keys are
 * present; unparsable values count as zero. Callers may then override entries with set and write
 * the result out with saveToTempFile. Because the rectangle is computed once in the constructor,
 * later set calls never change what getWindowRect returns.
 */
package com.quavatro.citrix.actions.connectica.ica;

import com.quavatro.action.window.WindowRect;
import com.quavatro.extensions.action.engine.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

public final class IcaConfig {
  private static final String sessionKey = decode("");
  private static final String sessionValue = decode("");
  private static final int defaultWidth = 800;
  private static final int defaultHeight = 600;
  private static final String heightKey = decode("");
  private static final String widthKey = decode("");
  private static final String tempFileSuffix = decode("");
  private static final String tempFilePrefix = decode("");

  /**
   * Holds every loaded entry and receives each set call; saveToTempFile writes it out.
   */
  private final IniFile settings;
  private final Optional<WindowRect> windowRect;

  // Reverses the XOR masking applied to the embedded strings
  private static String decode(final String encoded) {
    final char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      final int mask;
      switch (index % 5) {
        case 0:
          mask = 91;
          break;
        case 1:
          mask = 32;
          break;
        case 2:
          mask = 104;
          break;
        case 3:
          mask = 108;
          break;
        default:
          mask = 84;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    return new String(chars).intern();
  }

  private IcaConfig(Logger logger, IcaSource source) throws IOException {
    // A read or parse failure propagates as IOException, so no instance is created.
    settings = IniFile.open(logger, source);

    final Optional<String> width = settings.lookup(widthKey);
    final Optional<String> height = settings.lookup(heightKey);

    final boolean haveWidth = width.isPresent();
    final boolean haveHeight = height.isPresent();

    // If either key is missing, no rectangle is produced, even when the other value is valid.
    final boolean haveAll = haveWidth && haveHeight;

    if (!haveAll) {
      windowRect = Optional.empty();
    } else {
      // A malformed value is treated as zero
      int widthInt = 0;
      try {
        widthInt = haveWidth ? Integer.parseInt(width.get()) : 0;
      }
      catch (final NumberFormatException ex) {
      }
      int heightInt = 0;
      try {
        heightInt = haveHeight ? Integer.parseInt(height.get()) : 0;
      }
      catch (final NumberFormatException ex) {
      }

      // Fall back to the default size only when neither dimension is set
      if (widthInt == 0 && heightInt == 0) {
        widthInt = defaultWidth;
        heightInt = defaultHeight;
      }

      // The origin is always 0,0. For example, width "abc" with height "768" gives a 0-by-768
      // rectangle, because the 800-by-600 default applies only when both parsed values are zero.
      windowRect = Optional.of(WindowRect.of(0, 0, widthInt, heightInt));
    }
  }

  private static IcaConfig create(final Logger logger, final IcaSource source) throws IOException {
    return new IcaConfig(logger, source);
  }

  /**
   * Both open overloads differ only in where the text comes from; parsing and the rectangle logic
   * are shared.
   */
  public static IcaConfig open(final Logger logger, final File file) throws IOException {
    return create(logger, IcaSource.fromFile(file));
  }

  public static IcaConfig open(final Logger logger, final String contents) throws IOException {
    return create(logger, IcaSource.fromString(contents));
  }

  /**
   * The change affects only the in-memory settings and what a later saveToTempFile writes; the
   * window rectangle is not recomputed.
   */
  public void set(final String section, final String key, final String value) {
    settings.set(section, key, value);
  }

  public Optional<WindowRect> getWindowRect() {
    return windowRect;
  }

  public File saveToTempFile() throws IOException {
    final File tempFile = File.createTempFile(tempFilePrefix, tempFileSuffix);
    try {
      // Registered before saving, so the file is still removed at normal JVM exit even if the save
      // fails.
      tempFile.deleteOnExit();

      settings.save(tempFile);
    }
    catch (final IOException ex) {
      throw ex;
    }

    // The caller receives the written file and may read or pass it on until the JVM exits.
    return tempFile;
  }
}
