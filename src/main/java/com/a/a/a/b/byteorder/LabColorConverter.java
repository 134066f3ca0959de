/*
 * Converts colour triples between RGB and CIE Lab for TIFF images, with every channel held as a
 * float on a 0 to 255 byte scale. fromRGB goes from RGB through XYZ, scaled by a fixed white
 * point, to Lab. toRGB reverses the same chain. Both directions share the white point constants
 * and the cube-root threshold. The a and b channels are stored as unsigned bytes, so negative
 * values wrap by 256 when written and unwrap when read.
 */
package com.a.a.a.b.byteorder;

public class LabColorConverter extends com.github.jaiimageio.plugins.tiff.TIFFColorConverter {

  private static final float whitePointX = 95.047f;
  private static final float whitePointY = 100.0f;
  private static final float whitePointZ = 108.883f;

  /**
   * The cube root of 0.008856, about 0.2069, which is the f value at which toRGB switches between
   * the linear and cubic inverse.
   */
  private static final float labThreshold = (float) Math.pow(0.008856, 1.0 / 3.0);




  /**
   * Maps a 0 to 100 percentage onto 0 to 255 and clamps values outside that range, so 50 gives
   * 127.5 and -3 gives 0.
   */
  private float percentToByte(float val) {
    if (val < 0) {
      return 0;
    } else if (val > 100) {
      return 255;
    }
    return val * 2.55f;
  }


  private float clampToByte(float val) {
    if (val < 0) {
      return 0;
    } else if (val > 255) {
      return 255;
    }
    return val;
  }

  @Override
  public void fromRGB(float red, float green, float blue, float[] out) {

    // Input channels are on a 0 to 255 scale and are turned into percentages here, so 255 becomes
    // 100.
    float r = red / 2.55f;
    float g = green / 2.55f;
    float bl = blue / 2.55f;

    // convert RGB to XYZ
    float x = (0.412453f * r + 0.357580f * g + 0.180423f * bl);
    float y = (0.212671f * r + 0.715160f * g + 0.072169f * bl);
    float z = (0.019334f * r + 0.119193f * g + 0.950227f * bl);

    // convert XYZ to LAB
    x /= whitePointX;
    y /= whitePointY;
    z /= whitePointZ;

    // Below the 0.008856 ratio the cube root is replaced by a straight line, which avoids its
    // steep slope near zero.
    if (y < 0.008856f) {
      y = 7.787f * y + 4.0f / 29.0f;
    } else  {
      y = (float) Math.pow(y, 1.0 / 3.0);
    }

    if (x < 0.008856f) {
      x = 7.787f * x + 4.0f / 29.0f;
    } else  {
      x = (float) Math.pow(x, 1.0 / 3.0);
    }

    if (z < 0.008856f) {
      z = 7.787f * z + 4.0f / 29.0f;
    } else  {
      z = (float) Math.pow(z, 1.0 / 3.0);
    }

    float l = 116 * y - 16;
    float aa = 500 * (x - y);
    float bb = 200 * (y - z);

    // scale into byte ranges and clamp values
    l = clampToByte(l * 2.55f);

    // wrap negative a/b values into the unsigned byte range
    if (aa < 0) {
      aa += 256;
    }
    if (bb < 0) {
      bb += 256;
    }
    aa = clampToByte(aa);
    bb = clampToByte(bb);

    out[0] = l;
    out[1] = aa;
    out[2] = bb;
  }


  @Override
  public void toRGB(float lChannel, float aChannel, float bChannel, float[] out) {

    float l = lChannel;
    float a = aChannel;
    float b = bChannel;


    l = l * 100.0f / 255.0f;
    // Undoes the wrapping done in fromRGB: a stored 236 becomes -20, while values up to 128 stay
    // positive.
    if (a > 128.0f) {
      a = a - 256.0f;
    }
    if (b > 128.0f) {
      b = b - 256.0f;
    }

    float cy, fy, tmp;

    // Dark values use the linear inverse, so L = 4 gives cy = 4 / 903.3, about 0.0044.
    if (l < 8.0f) {
      cy = l / 903.3f;
      fy = 7.787f * cy + 16.0f / 116.0f;
    } else  {
      tmp = (l + 16.0f) / 116.0f;
      cy = tmp * tmp * tmp;
      fy = (float) Math.pow(cy, 1.0 / 3.0);
    }

    float fx = fy + (a / 500.0f);
    float cx;
    if (fx <= labThreshold)  {
      cx = whitePointX * (fx - 16.0f / 116.0f) / 7.787f;
    } else  {
      cx = whitePointX * fx * fx * fx;
    }

    float fz = fy - b / 200.0f;
    float cz;
    if (fz <= labThreshold) {
      cz = whitePointZ * (fz - 16.0f / 116.0f) / 7.787f;
    } else  {
      cz = whitePointZ * fz * fz * fz;
    }

    // Scales the Y ratio back to the white point's 0 to 100 range before the XYZ to RGB matrix is
    // applied.
    cy = cy * whitePointY;

    float rf = 3.240479f * cx - 1.53715f * cy - 0.498535f * cz;
    float gf = -0.969256f * cx + 1.875992f * cy + 0.041556f * cz;
    float bf = 0.055648f * cx - 0.204043f * cy + 1.057311f * cz;

    rf = percentToByte(rf);
    gf = percentToByte(gf);
    bf = percentToByte(bf);

    out[0] = rf;
    out[1] = gf;
    out[2] = bf;
  }

}
