package com.quavatro.citrix.capture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads an image file into the serialized pixel signature of its pixels.
 */
final class SignatureFiles {

    private SignatureFiles() {
    }

    static String read(final File image) throws IOException {
        final BufferedImage pixels = ImageIO.read(image);
        if (pixels == null) {
            throw new IOException(image.getName());
        }
        return PixelSignature.of(pixels.getRGB(0, 0, pixels.getWidth(), pixels.getHeight(), null, 0, pixels.getWidth())).serialize();
    }
}
