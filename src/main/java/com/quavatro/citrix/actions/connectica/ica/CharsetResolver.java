/*
 * Picks a charset name for a block of text by searching it with a fixed regular expression, taking
 * the first capture group when it matches and the platform default otherwise. The chosen name is
 * then checked with Charset.forName, and any failure there also falls back to the default, so a
 * caller gets either the matched name or the default.
 */
package com.quavatro.citrix.actions.connectica.ica;

import java.nio.charset.Charset;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CharsetResolver implements Function<String, String> {
  private static final Pattern charsetPattern = Pattern.compile(decode(""));
  private static final String defaultCharset = Charset.defaultCharset().name();

  /**
   * A single shared instance, reachable only through this field because the constructor is
   * private.
   */
  static final Function<String, String> instance = new CharsetResolver();

  private CharsetResolver() { }

  // Reverses the XOR masking applied to the embedded strings
  private static String decode(final String encoded) {
    final char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      final int mask;
      // The mask depends only on position modulo five; e.g. index 5 reuses index 0's mask, 29.
      switch (index % 5) {
        case 0:
          mask = 29;
          break;
        case 1:
          mask = 98;
          break;
        case 2:
          mask = 98;
          break;
        case 3:
          mask = 125;
          break;
        default:
          mask = 52;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    return new String(chars).intern();
  }

  @Override
  public String apply(final String contents) {
    final Matcher matcher = charsetPattern.matcher(contents);
    final boolean foundCharsetName = matcher.find();

    final String charset = foundCharsetName ?
      matcher.group(1) : defaultCharset;

    try {
      // Only validates the name; an unsupported or illegal name throws and is caught below.
      Charset.forName(charset);
    }
    catch (Throwable t) {
      return defaultCharset;
    }

    return charset;
  }
}
