/*
 * Runs OCR on a processed copy of the capture. The BMP from convertFormat is passed through a
 * shared ImageInverter into a second temp file, and the OCR engine reads that file by its path.
 * Both temp files are removed whatever the outcome, and OCR errors surface as IOException.
 */
package com.quavatro.citrix.capture;

import com.quavatro.action.screenshot.ScreenshotFormat;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.capture.ocr.OcrEngine;
import com.quavatro.citrix.capture.ocr.OcrException;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.UUID;

class ConvertingOcrScreenshot extends AbstractScreenshotCapture<String> {

    private final OcrEngine ocrEngine;
    /**
     * Static, so one converter serves every instance and thread.
     */
    private static final ImageInverter imageConverter = ImageInverter.create();

    protected ConvertingOcrScreenshot(final ScreenSession session, final OcrEngine ocrEngine) {
        super(session);
        this.ocrEngine = ocrEngine;
    }

    @Override
    public String readRect(Optional<WindowRect> area) throws IOException {
        return recognize(captureImage(area));
    }

    /**
     * Protected so the caching subclass can reuse a driver it has already queried for its cache
     * key.
     */
    protected String recognize(final RetryingDriver driver) throws IOException {
        final File rawImage = convertFormat(ScreenshotFormat.BMP, driver);
        // A fresh UUID name keeps concurrent calls from writing to the same output file.
        final File invertedImage = new File(tempDir, UUID.randomUUID().toString() + extension);
        try {
            imageConverter.convertFormat(rawImage, invertedImage, ScreenshotFormat.BMP);
            return ocrEngine.recognize(invertedImage.getAbsolutePath());
        } catch (OcrException oce) {
            throw new IOException(oce);
        } finally {
            // Deleting in finally covers both converter and OCR failures; a file that was never
            // created just makes delete return false.
            rawImage.delete();
            invertedImage.delete();
        }
    }

    private static final String extension;

    static {
    extension = decode("");
    }
    private static String decode(String s) {
        final char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            switch (i % 5) {
                case 0:
                c[i] ^= 18;
                break;
                case 1:
                c[i] ^= 19;
                break;
                case 2:
                c[i] ^= 12;
                break;
                case 3:
                c[i] ^= 38;
                break;
                default:
                c[i] ^= 13;
            }
        }
        return new String(c).intern();
    }
}
