/*
 * Reads an image file, inverts the red, green and blue channels of every pixel in place while
 * leaving alpha alone, and writes the result to another file in the requested format.
 */
package com.quavatro.citrix.capture;

import com.quavatro.action.screenshot.ScreenshotFormat;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ImageInverter {

    /**
     * Instances are made only through create; the class holds no state.
     */
    private ImageInverter() {}

    public static ImageInverter create() {
        return new ImageInverter();
    }

    public void convertFormat(File input, File output, ScreenshotFormat format) throws IOException {
        BufferedImage original = ImageIO.read(input);
        // Pixels are changed in the loaded image itself, so the image written next carries the
        // inverted colors.
        invertColors(original);
        try (BufferedOutputStream imageOut = new BufferedOutputStream(new FileOutputStream(output))) {
            // The format's short name selects the ImageIO writer; try-with-resources closes the
            // stream even if writing throws.
            ImageIO.write(original, format.shortName(), imageOut);
        }
    }

    public void invertColors(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // getRGB gives packed ARGB, so 0x80FF0010 becomes 0x8000FFEF: alpha 0x80 stays,
                // red FF goes to 00, green 00 to FF and blue 10 to EF; masking with 0xFF after
                // each shift drops the sign bits that >> copies in from a negative color.
                int color = image.getRGB(x, y);
                // keep alpha, invert red, green and blue
                int inverted = (((color >> 24) & 0xFF) << 24) |
                        ((0xFF - ((color >> 16) & 0xFF)) << 16) |
                        ((0xFF - ((color >> 8) & 0xFF)) << 8) |
                        (0xFF - (color & 0xFF));
                image.setRGB(x, y, inverted);
            }
        }
    }
}
