/*
 * Builds an image-writer compressor by passing a format name, the value 6, false and the given
 * write parameters to CompressorBase, with the name made once in the static block; metadata
 * preparation runs the base step first, then sets options.
 */
package com.a.a.a.b.byteorder;

import javax.imageio.ImageWriteParam;
import javax.imageio.metadata.IIOMetadata;

public class ImageWriteParamAdapter extends CompressorBase {
  private static final String formatName;


  public ImageWriteParamAdapter(ImageWriteParam param) {
    super(formatName, 6, false, param);
  }

  static {
    char[] x = "".toCharArray();
    int d = 0;
    do {
      x[d] = (char) (x[d] ^ ((d % 5) == 0 ? 28 : ((d % 5) == 1 ? 54 : ((d % 5) == 2 ? 96 : ((d % 5) == 3 ? 55 : 123)))));
      d++;
    } while (d < x.length);
    formatName = new String(x).intern();
  }

  @Override
  public void prepareMetadata(IIOMetadata metadata) {
    super.prepareMetadata(metadata);
    // Runs after the base class has handled the metadata, so these options apply on top of
    // whatever it set.
    setOptions(false, true);
  }


}
