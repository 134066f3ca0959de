/*
 * Converts colours between RGB and YCbCr for TIFF images using luma weights and reference black
 * and white levels taken from the image metadata. The constructor replaces the defaults only when
 * a tag has exactly the expected number of values. fromRGB and toRGB then share the same fields,
 * so each one inverts the other.
 */
package com.a.a.a.b.byteorder;

import com.github.jaiimageio.impl.plugins.tiff.TIFFImageMetadata;
import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;
import com.github.jaiimageio.plugins.tiff.TIFFField;

public class YCbCrColorConverter extends com.github.jaiimageio.plugins.tiff.TIFFColorConverter {

  private float kr = 0.299f;
  private float kg = 0.587f;
  private float kb = 0.114f;

  private float yMin = 0.0f;
  private float yMax = 255.0f;
  private float cbCenter = 128.0f;
  private float cbMax = 255.0f;
  private float crCenter = 128.0f;
  private float crMax = 255.0f;

  private float yScale = 255.0f;
  private float chromaScale = 127.0f;

  public YCbCrColorConverter(TIFFImageMetadata tagDirectory) {
    super();

    // luma coefficients
    TIFFField field = tagDirectory.getTIFFField(BaselineTIFFTagSet.TAG_Y_CB_CR_COEFFICIENTS);

    // A coefficients tag with any count other than three is ignored, and the defaults of 0.299,
    // 0.587 and 0.114 are kept.
    if (field != null && field.getCount() == 3) {
      kr = field.getAsFloat(0);
      kg = field.getAsFloat(1);
      kb = field.getAsFloat(2);
    }

    // reference black and white
    field = tagDirectory.getTIFFField(BaselineTIFFTagSet.TAG_REFERENCE_BLACK_WHITE);
    if (field == null) {
      return;
    }

    if (field.getCount() == 6) {
      yMin = field.getAsFloat(0);
      yMax = field.getAsFloat(1);
      cbCenter = field.getAsFloat(2);
      cbMax = field.getAsFloat(3);
      crCenter = field.getAsFloat(4);
      crMax = field.getAsFloat(5);
    }
  }

  @Override
  public void fromRGB(float r, float gr, float b, float[] out) {
    float y = kr * r + kg * gr + kb * b;
    float pb = (b - y) / (2.0f - 2.0f * kb);
    float pr = (r - y) / (2.0f - 2.0f * kr);

    // With the default ranges, a grey of 100, 100, 100 gives y = 100 and zero colour differences,
    // so the output is 100, 128, 128.
    out[0] = y * (yMax - yMin) / yScale + yMin;
    out[1] = pb * (cbMax - cbCenter) / chromaScale + cbCenter;
    out[2] = pr * (crMax - crCenter) / chromaScale + crCenter;
  }

  @Override
  public void toRGB(float y, float cb, float cr, float[] out) {
    float ta = (y - yMin) * yScale / (yMax - yMin);
    float tb = (cb - cbCenter) * chromaScale / (cbMax - cbCenter);
    float tc = (cr - crCenter) * chromaScale / (crMax - crCenter);

    out[0] = tc * (2.0f - 2.0f * kr) + ta;
    out[2] = tb * (2.0f - 2.0f * kb) + ta;
    // Green is worked out last from the luma equation, so red and blue must be written to out
    // before this line runs.
    out[1] = (ta - kb * out[2] - kr * out[0]) / kg;
  }
}
