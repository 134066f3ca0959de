/*
 * Turns an image, read from a file or given in memory, into the serialized text of a pixel
 * signature.
 */
package com.quavatro.citrix.capture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads an image into the serialized pixel signature of its pixels.
 */
public final class SignatureFiles {

    private SignatureFiles() {
    }

    static String read(final File image) throws IOException {
        return read(ImageIO.read(image));
    }

    public static String read(final BufferedImage pixels) throws IOException {
        // ImageIO.read gives null for a format it cannot read, and that null becomes an
        // IOException here.
        if (pixels == null) {
            throw new IOException();
        }
        return PixelSignature.of(pixels.getRGB(0, 0, pixels.getWidth(), pixels.getHeight(), null, 0, pixels.getWidth())).serialize();
    }
}
