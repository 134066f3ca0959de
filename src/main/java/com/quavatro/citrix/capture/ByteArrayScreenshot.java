/*
 * Returns the raw capture of the whole display or of one rectangle as BMP bytes, delegating all
 * the work to captureBytes, which also removes the temp file.
 */
package com.quavatro.citrix.capture;

import com.quavatro.action.screenshot.ScreenshotFormat;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.events2.ScreenSession;

import java.io.IOException;
import java.util.Optional;

final class ByteArrayScreenshot extends AbstractScreenshotCapture<byte[]> {

    protected ByteArrayScreenshot(final ScreenSession session) {
        super(session);
    }

    @Override
    public byte[] readRect(Optional<WindowRect> area) throws IOException {
        return captureBytes(ScreenshotFormat.BMP, area);
    }

}
