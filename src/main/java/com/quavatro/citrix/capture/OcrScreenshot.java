/*
 * Runs OCR straight on the BMP capture of the display or of a rectangle, passing the engine the
 * temp file's path and deleting that file afterwards.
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

class OcrScreenshot extends AbstractScreenshotCapture<String> {

    private final OcrEngine ocrEngine;

    protected OcrScreenshot(final ScreenSession session, final OcrEngine ocrEngine) {
        super(session);
        this.ocrEngine = ocrEngine;
    }

    @Override
    public String readRect(Optional<WindowRect> area) throws IOException {
        return recognize(captureImage(area));
    }

    /**
     * OcrException is wrapped so the method keeps the IOException contract of readRect. The
     * caching subclass calls this method after its own lookup misses.
     */
    protected String recognize(final RetryingDriver driver) throws IOException {
        final File image = convertFormat(ScreenshotFormat.BMP, driver);
        try {
            return ocrEngine.recognize(image.getAbsolutePath());
        } catch (OcrException oce) {
            throw new IOException(oce);
        } finally {
            image.delete();
        }
    }
}
