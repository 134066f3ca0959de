/*
 * Reads a PixelSignature for a region by capturing it, converting the capture to a PNG temporary
 * file, and deserializing the signature bytes that SignatureFiles reads from that file.
 */
package com.quavatro.citrix.capture;

import com.quavatro.action.screenshot.ScreenshotFormat;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.events2.ScreenSession;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

final class FilePngScreenshot extends AbstractScreenshotCapture<PixelSignature> {

    protected FilePngScreenshot(ScreenSession session) {
        super(session);
    }

    @Override
    public PixelSignature readRect(Optional<WindowRect> rect) throws IOException {
        RetryingDriver driver = captureImage(rect);
        File temp = convertFormat(ScreenshotFormat.PNG, driver);
        try {
            return PixelSignature.deserialize(SignatureFiles.read(temp));
        } finally {
            // Deleted in finally so the temporary file is removed even when reading or
            // deserializing throws.
            temp.delete();
        }
    }
}
