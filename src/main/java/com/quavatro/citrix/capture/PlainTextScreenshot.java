/*
 * Returns the text the RetryingDriver fetches for the chosen area, with no image file, format
 * conversion or OCR involved.
 */
package com.quavatro.citrix.capture;

import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.events2.ScreenSession;

import java.io.IOException;
import java.util.Optional;

final class PlainTextScreenshot extends AbstractScreenshotCapture<String> {

    protected PlainTextScreenshot(final ScreenSession session) {
        super(session);
    }

    @Override
    public String readRect(Optional<WindowRect> area) throws IOException {
        return captureImage(area).fetchWithRetry();
    }

}
