/*
 * Loads java.util.Properties from a URL, a File or an InputStream. The URL and File overloads
 * throw NullPointerException on null, open a stream and pass it to the InputStream overload, which
 * loads and closes it.
 */
package app.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Utility class to load properties.
 */
public class PropertiesLoader {
  /**
   * Filled once by the static block; index 0 is used for a null URL, index 1 for a null File.
   */
  private static final String[] messages;
  static {
    String[] decoded = new String[2];
    decoded[0] = decode("");
    decoded[1] = decode("");
    messages = decoded;
  }

  // Removes the XOR mask from an encoded string constant.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key cycles through five values by character position, so applying the same XOR again
      // gives back the input.
      switch (i % 5) {
        case 0: key = 16; break;
        case 1: key = 67; break;
        case 2: key = 80; break;
        case 3: key = 22; break;
        default: key = 96; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public static Properties loadProperties(URL url) throws IOException {
    if (url == null) {throw new NullPointerException(messages[0]);}
    return loadProperties(url.openStream());
  }

  public static Properties loadProperties(File file) throws IOException {
    if (file == null) {throw new NullPointerException(messages[1]);}
    return loadProperties(new FileInputStream(file));
  }

  public static Properties loadProperties(InputStream in) throws IOException {
    Properties properties = new Properties();
    try {
      // A null stream yields an empty Properties.
      if (in != null) {
        properties.load(in);
        // a failed close leaves the stream to be closed quietly below
        in.close();
        in = null;
      }
    } finally {
      // `in` still refers to the stream here only if load or close threw.
      Streams.closeQuietly(in);
    }
    return properties;
  }
}
