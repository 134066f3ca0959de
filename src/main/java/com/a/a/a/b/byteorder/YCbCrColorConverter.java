package com.a.a.a.b.byteorder;

import com.github.jaiimageio.impl.plugins.tiff.TIFFImageMetadata;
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
    TIFFField bts = tagDirectory.getTIFFField(529);

    if (bts != null && bts.getCount() == 3) {
      kr = bts.getAsFloat(0);
      kg = bts.getAsFloat(1);
      kb = bts.getAsFloat(2);
    }

    // reference black and white
    bts = tagDirectory.getTIFFField(532);
    if (bts == null) {
      return;
    }

    if (bts.getCount() == 6) {
      yMin = bts.getAsFloat(0);
      yMax = bts.getAsFloat(1);
      cbCenter = bts.getAsFloat(2);
      cbMax = bts.getAsFloat(3);
      crCenter = bts.getAsFloat(4);
      crMax = bts.getAsFloat(5);
    }
  }

  @Override
  public void fromRGB(float r, float gr, float b, float[] out) {
    float y = kr * r + kg * gr + kb * b;
    float pb = (b - y) / (2.0f - 2.0f * kb);
    float pr = (r - y) / (2.0f - 2.0f * kr);

    out[0] = (float) (y * (yMax - yMin) / yScale + yMin);
    out[1] = (float) (pb * (cbMax - cbCenter) / chromaScale + cbCenter);
    out[2] = (float) (pr * (crMax - crCenter) / chromaScale + crCenter);
  }

  @Override
  public void toRGB(float a, float b, float c, float[] out) {
    float ta = (a - yMin) * yScale / (yMax - yMin);
    float tb = (b - cbCenter) * chromaScale / (cbMax - cbCenter);
    float tc = (c - crCenter) * chromaScale / (crMax - crCenter);

    out[0] = tc * (2.0f - 2.0f * kr) + ta;
    out[2] = tb * (2.0f - 2.0f * kb) + ta;
    out[1] = (float) ((ta - kb * out[2] - kr * out[0]) / kg);
  }
}
